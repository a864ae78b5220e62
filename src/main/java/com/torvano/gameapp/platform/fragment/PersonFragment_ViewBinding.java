/*
 * Connects PersonFragment's view fields and click handlers to an inflated layout and later undoes
 * that connection. The constructor looks up each view in source by ID, checks its type and stores
 * it in the matching fragment field. For sixteen clickable rows it also keeps the view and sets a
 * listener that calls back into the fragment. unbind reverses all of it, nulling the fragment
 * fields and its own view references and removing each listener, and it may run only once.
 * PersonFragment reaches the constructor through ButterKnife.bind in onCreateView and calls unbind
 * in onDestroyView.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder so PersonFragment can keep it as the value ButterKnife.bind returns and
 * release the bindings later.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a second unbind call is detected.
   */
  private PersonFragment target;

  /**
   * This and the following fifteen View fields each keep one clickable row so unbind can remove
   * its listener after the fragment's own field has been cleared.
   */
  private View view2131296779;

  private View view2131296770;

  private View view2131296761;

  private View view2131296726;

  private View view2131296791;

  private View view2131296739;

  private View view2131296752;

  private View view2131296777;

  private View view2131296757;

  private View view2131296774;

  private View view2131296748;

  private View view2131296704;

  private View view2131296742;

  private View view2131296817;

  private View view2131296759;

  private View view2131296767;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // Reused for each clickable row: found once, cast into the fragment field, saved for unbind,
    // then given its listener.
    View view;
    // Views without a click handler are looked up and cast in one step.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.torvanoVipLevelImg = Utils.findRequiredViewAsType(source, R.id.torvano_vip_level_img, "field 'torvanoVipLevelImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSuperPartner = Utils.findRequiredViewAsType(source, R.id.tv_super_partner, "field 'tvSuperPartner'", TextView.class);
    // The two-step lookup is used here because the raw View is needed both for the saved field and
    // for setting the listener.
    view = Utils.findRequiredView(source, R.id.layout_partner_center, "field 'layoutPartnerCenter' and method 'onViewClicked'");
    target.layoutPartnerCenter = Utils.castView(view, R.id.layout_partner_center, "field 'layoutPartnerCenter'", LinearLayout.class);
    view2131296779 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset it posts to the
    // main thread after each click has run, so a fast double tap on these rows reaches
    // onViewClicked once. The anonymous listener captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Rows other than layout_load_manage use the View overload, whose switch on view.getId()
        // picks the screen.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onViewClicked'");
    target.layoutName = Utils.castView(view, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mi_coin, "field 'layoutMiCoin' and method 'onViewClicked'");
    target.layoutMiCoin = Utils.castView(view, R.id.layout_mi_coin, "field 'layoutMiCoin'", LinearLayout.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_discount, "field 'layoutDiscount' and method 'onViewClicked'");
    target.layoutDiscount = Utils.castView(view, R.id.layout_discount, "field 'layoutDiscount'", LinearLayout.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_repacket, "field 'layoutRepacket' and method 'onViewClicked'");
    target.layoutRepacket = Utils.castView(view, R.id.layout_repacket, "field 'layoutRepacket'", LinearLayout.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gift_packet, "field 'layoutGiftPacket' and method 'onViewClicked'");
    target.layoutGiftPacket = Utils.castView(view, R.id.layout_gift_packet, "field 'layoutGiftPacket'", LinearLayout.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_integral, "field 'layoutIntegral' and method 'onViewClicked'");
    target.layoutIntegral = Utils.castView(view, R.id.layout_integral, "field 'layoutIntegral'", LinearLayout.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onViewClicked'");
    target.layoutOrder = Utils.castView(view, R.id.layout_order, "field 'layoutOrder'", LinearLayout.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_load_manage, "field 'layoutLoadManage' and method 'onViewClicked'");
    target.layoutLoadManage = Utils.castView(view, R.id.layout_load_manage, "field 'layoutLoadManage'", LinearLayout.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // layout_load_manage calls the no-argument onViewClicked, which opens the download manager
        // without the key check of the other overload.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open_number, "field 'layoutOpenNumber' and method 'onViewClicked'");
    target.layoutOpenNumber = Utils.castView(view, R.id.layout_open_number, "field 'layoutOpenNumber'", LinearLayout.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_inivite, "field 'layoutInivite' and method 'onViewClicked'");
    target.layoutInivite = Utils.castView(view, R.id.layout_inivite, "field 'layoutInivite'", LinearLayout.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_me, "field 'layoutAboutMe' and method 'onViewClicked'");
    target.layoutAboutMe = Utils.castView(view, R.id.layout_about_me, "field 'layoutAboutMe'", LinearLayout.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'onViewClicked'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", LinearLayout.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vip_tixian, "field 'layoutVipTixian' and method 'onViewClicked'");
    target.layoutVipTixian = Utils.castView(view, R.id.layout_vip_tixian, "field 'layoutVipTixian'", LinearLayout.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'onViewClicked'");
    target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_game, "field 'layoutMyGame' and method 'onViewClicked'");
    target.layoutMyGame = Utils.castView(view, R.id.layout_my_game, "field 'layoutMyGame'", LinearLayout.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvLine and viewRedDot are declared as plain View, so no cast is needed; tvLine's click is
    // wired by PersonFragment.initViews, not here.
    target.tvLine = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.viewRedDot = Utils.findRequiredView(source, R.id.view_red_dot, "field 'viewRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // A second call finds target null and throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the clearing below, while the null field
    // already marks this binding as unbound.
    this.target = null;

    // After this, code that touches these fields between onDestroyView and the next onCreateView
    // gets a NullPointerException rather than a stale view.
    target.ivPhoto = null;
    target.torvanoVipLevelImg = null;
    target.tvName = null;
    target.tvSuperPartner = null;
    target.layoutPartnerCenter = null;
    target.layoutName = null;
    target.layoutMiCoin = null;
    target.layoutDiscount = null;
    target.layoutRepacket = null;
    target.layoutGiftPacket = null;
    target.layoutIntegral = null;
    target.layoutOrder = null;
    target.layoutLoadManage = null;
    target.layoutOpenNumber = null;
    target.layoutInivite = null;
    target.layoutAboutMe = null;
    target.layoutHelp = null;
    target.layoutVipTixian = null;
    target.layoutMessage = null;
    target.layoutMyGame = null;
    target.tvLine = null;
    target.viewRedDot = null;

    // Removing each listener drops the view's captured reference to the fragment, then the saved
    // view itself is released; this relies on every one of these fields having been set in the
    // constructor.
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
  }
}
