/*
 * Wires a NewPersonFragment to the views of an already inflated layout. The constructor looks up
 * each required view by resource id, stores it in the fragment's fields, and attaches a click
 * listener to nineteen of them, all forwarding to the fragment's single onViewClicked(View)
 * handler. Fifteen further views are stored without any listener. The clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners later. unbind must be
 * called at most once, after the constructor has finished, and it clears the fragment's view
 * fields and then every listener; a second call throws.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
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
 * Holds the bound fragment and the clickable views between construction and unbind; implementing
 * Unbinder lets the caller release everything through one call without knowing the field list.
 */
public class NewPersonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; non-null from construction until unbind, which also uses its null
   * value as the already-unbound marker.
   */
  private NewPersonFragment target;

  /**
   * Each of the nineteen view fields below keeps a reference to one view that received a click
   * listener in the constructor, only so unbind can find it again to remove that listener; they
   * are not read anywhere else in this class.
   */
  private View view2131296770;

  private View view2131296761;

  private View view2131296726;

  private View view2131296791;

  private View view2131296739;

  private View view2131296777;

  private View view2131296752;

  private View view2131296779;

  private View view2131296817;

  private View view2131296748;

  private View view2131296704;

  private View view2131296742;

  private View view2131296759;

  private View view2131296806;

  private View view2131296767;

  private View view2131296757;

  private View view2131296751;

  private View view2131296769;

  private View view2131296758;

  /**
   * Must run on the main thread, since it touches views and sets listeners. source is the root
   * that is searched, so every id looked up below has to exist under it; a missing id or a view of
   * the wrong class makes the lookup throw, and any fields already assigned before that point stay
   * set on the fragment.
   */
  @UiThread
  public NewPersonFragment_ViewBinding(final NewPersonFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a listener; it is
    // reassigned before each use.
    View view;
    // The string passed with each lookup only names the field in the error message when the view
    // is absent or has the wrong type; it does not affect the binding.
    target.torvanoVipLevelImg = Utils.findRequiredViewAsType(source, R.id.torvano_vip_level_img, "field 'torvanoVipLevelImg'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvVoucherNums = Utils.findRequiredViewAsType(source, R.id.tv_voucher_nums, "field 'tvVoucherNums'", TextView.class);
    target.tvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tvRedPacket'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    // Typed as CircleImageView from the hdodenhof library, so the layout must declare that class
    // for this id, not a plain ImageView.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSuperPartner = Utils.findRequiredViewAsType(source, R.id.tv_super_partner, "field 'tvSuperPartner'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvCollectionNums = Utils.findRequiredViewAsType(source, R.id.tv_collection_nums, "field 'tvCollectionNums'", TextView.class);
    // findRequiredView fetches the untyped view once, then castView checks its class for the
    // field; the same instance is reused for the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onViewClicked'");
    target.layoutName = Utils.castView(view, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    // Kept here so unbind can remove this listener later.
    view2131296770 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the next main-loop pass, and that gate is shared by all such listeners, so a rapid second
    // tap on this or any other bound view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view itself, so the fragment's one handler has to tell the nineteen
        // sources apart, for example by view.getId(); the anonymous class captures target, which
        // is why unbind detaches it.
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as layoutName: look up, cast to LinearLayout, remember for unbind, and route
    // clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_mi_coin, "field 'layoutMiCoin' and method 'onViewClicked'");
    target.layoutMiCoin = Utils.castView(view, R.id.layout_mi_coin, "field 'layoutMiCoin'", LinearLayout.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_discount, "field 'layoutDiscount' and method 'onViewClicked'");
    target.layoutDiscount = Utils.castView(view, R.id.layout_discount, "field 'layoutDiscount'", LinearLayout.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_repacket, "field 'layoutRepacket' and method 'onViewClicked'");
    target.layoutRepacket = Utils.castView(view, R.id.layout_repacket, "field 'layoutRepacket'", LinearLayout.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gift_packet, "field 'layoutGiftPacket' and method 'onViewClicked'");
    target.layoutGiftPacket = Utils.castView(view, R.id.layout_gift_packet, "field 'layoutGiftPacket'", LinearLayout.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onViewClicked'");
    target.layoutOrder = Utils.castView(view, R.id.layout_order, "field 'layoutOrder'", LinearLayout.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_integral, "field 'layoutIntegral' and method 'onViewClicked'");
    target.layoutIntegral = Utils.castView(view, R.id.layout_integral, "field 'layoutIntegral'", LinearLayout.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_partner_center, "field 'layoutPartnerCenter' and method 'onViewClicked'");
    target.layoutPartnerCenter = Utils.castView(view, R.id.layout_partner_center, "field 'layoutPartnerCenter'", LinearLayout.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vip_tixian, "field 'layoutVipTixian' and method 'onViewClicked'");
    target.layoutVipTixian = Utils.castView(view, R.id.layout_vip_tixian, "field 'layoutVipTixian'", LinearLayout.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_inivite, "field 'layoutInivite' and method 'onViewClicked'");
    target.layoutInivite = Utils.castView(view, R.id.layout_inivite, "field 'layoutInivite'", LinearLayout.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_me, "field 'layoutAboutMe' and method 'onViewClicked'");
    target.layoutAboutMe = Utils.castView(view, R.id.layout_about_me, "field 'layoutAboutMe'", LinearLayout.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'onViewClicked'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", LinearLayout.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvLine is bound as a plain View with no cast, so whatever class the layout uses for this id
    // is accepted; it gets no listener.
    target.tvLine = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'onViewClicked'");
    // Despite its layout-style name, this id must resolve to an ImageView; the cast fails if the
    // layout declares a LinearLayout here.
    target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", ImageView.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set, "field 'layoutSet' and method 'onViewClicked'");
    // Like layoutMessage, this clickable view is cast to ImageView rather than LinearLayout.
    target.layoutSet = Utils.castView(view, R.id.layout_set, "field 'layoutSet'", ImageView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_game, "field 'layoutMyGame' and method 'onViewClicked'");
    target.layoutMyGame = Utils.castView(view, R.id.layout_my_game, "field 'layoutMyGame'", LinearLayout.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Stored without a listener, unlike the neighbouring layoutMyGame, so taps on it are not
    // forwarded to onViewClicked by this binder.
    target.layoutMyGameAll = Utils.findRequiredViewAsType(source, R.id.layout_my_game_all, "field 'layoutMyGameAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_load_manage, "field 'layoutLoadManage' and method 'onViewClicked'");
    target.layoutLoadManage = Utils.castView(view, R.id.layout_load_manage, "field 'layoutLoadManage'", LinearLayout.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // NestedScrollView and RecyclerView are the support-library classes, so the layout must use
    // those exact classes for these ids or the typed lookup throws.
    target.nestscoller = Utils.findRequiredViewAsType(source, R.id.nestscoller, "field 'nestscoller'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.layout_inivite_prize, "field 'layoutInivitePrize' and method 'onViewClicked'");
    target.layoutInivitePrize = Utils.castView(view, R.id.layout_inivite_prize, "field 'layoutInivitePrize'", LinearLayout.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_welfare, "field 'layoutMyWelfare' and method 'onViewClicked'");
    target.layoutMyWelfare = Utils.castView(view, R.id.layout_my_welfare, "field 'layoutMyWelfare'", LinearLayout.class);
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last of the nineteen listener bindings; a new clickable view needs its own field, lookup,
    // listener and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.layout_manage_small_c, "field 'layoutManageSmallC' and method 'onViewClicked'");
    target.layoutManageSmallC = Utils.castView(view, R.id.layout_manage_small_c, "field 'layoutManageSmallC'", LinearLayout.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonFragment target = this.target;
    // Guards against a second call: the first call nulls target, so calling unbind again throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binder no longer holds the fragment, even though the
    // local copy is still used below.
    this.target = null;

    // Nulls all thirty-four fields the constructor set on the fragment, including the fifteen that
    // never got a listener; fragment code that runs after unbind must check these for null.
    target.torvanoVipLevelImg = null;
    target.tvMoney = null;
    target.tvVoucherNums = null;
    target.tvRedPacket = null;
    target.tvGiftNum = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvSuperPartner = null;
    target.recycler = null;
    target.tvCollectionNums = null;
    target.layoutName = null;
    target.layoutMiCoin = null;
    target.layoutDiscount = null;
    target.layoutRepacket = null;
    target.layoutGiftPacket = null;
    target.layoutOrder = null;
    target.layoutIntegral = null;
    target.layoutPartnerCenter = null;
    target.layoutVipTixian = null;
    target.layoutInivite = null;
    target.layoutAboutMe = null;
    target.layoutHelp = null;
    target.tvLine = null;
    target.layoutMessage = null;
    target.layoutSet = null;
    target.layoutMyGame = null;
    target.layoutMyGameAll = null;
    target.layoutLoadManage = null;
    target.tvTitle = null;
    target.nestscoller = null;
    target.layoutInivitePrize = null;
    target.tvCashMoney = null;
    target.layoutMyWelfare = null;
    target.layoutManageSmallC = null;

    // Removing each listener breaks the reference the anonymous listener holds to the fragment, so
    // a view that outlives the fragment does not keep it reachable; the field is then nulled so
    // this binder drops the view too. These calls rely on the constructor having completed, since
    // a field left null would throw here.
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
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    // The final pair mirrors the last listener set in the constructor; each of the nineteen fields
    // is detached and nulled exactly once.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
  }
}
