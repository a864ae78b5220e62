/*
 * Connects a BuyTrainDaiLianActivity to the views in its layout. The constructor finds each
 * required view by id, casts it to its declared type and stores it in the activity. It wires seven
 * clickable views to the activity's onViewClicked handlers through debounced listeners and keeps
 * them in its own fields. A missing or mistyped view throws while binding rather than later.
 * unbind clears the activity's fields, detaches the seven listeners, and throws if called again.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.torvano.gameapp.platform.R;

public class BuyTrainDaiLianActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, so a repeat unbind can be
   * detected and rejected.
   */
  private BuyTrainDaiLianActivity target;

  /**
   * The seven clickable views are saved here so unbind can remove their listeners without reading
   * the activity's fields, which it has already nulled by then.
   */
  private View view2131296710;

  private View view2131296397;

  private View view2131296657;

  private View view2131298014;

  private View view2131298041;

  private View view2131297823;

  private View view2131296644;

  @UiThread
  public BuyTrainDaiLianActivity_ViewBinding(BuyTrainDaiLianActivity target) {
    // The decor view is the search root, so the activity must have set its content view before
    // binding, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTrainDaiLianActivity_ViewBinding(final BuyTrainDaiLianActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is looked up once, cast into the
    // activity field, saved for unbind, then given a listener.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // RecyclerView and SwitchButton are looked up like any other view. The class argument only
    // guards the cast, so the layout must declare these types or their subclasses.
    target.rvAddImage = Utils.findRequiredViewAsType(source, R.id.rv_add_image, "field 'rvAddImage'", RecyclerView.class);
    // The field sbInsure is filled from the view with id sb_ios. Because field name and layout id
    // differ, renaming either one means updating this line.
    target.sbInsure = Utils.findRequiredViewAsType(source, R.id.sb_ios, "field 'sbInsure'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    view2131296397 = view;
    // The handler passes the clicked view, so onViewClicked(View) must branch on its id to tell
    // apart the six views that share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // ivImage is both stored and made clickable, so taps on the image reach onViewClicked with
    // this view as the argument.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTrainTitle = Utils.findRequiredViewAsType(source, R.id.tv_train_title, "field 'tvTrainTitle'", TextView.class);
    target.tvGoodsSale = Utils.findRequiredViewAsType(source, R.id.tv_goods_sale, "field 'tvGoodsSale'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    // These EditText fields are only bound. This class reads none of their text; reading and
    // checking it is up to the activity.
    target.etGameAccount = Utils.findRequiredViewAsType(source, R.id.et_game_account, "field 'etGameAccount'", EditText.class);
    target.etGamePwd = Utils.findRequiredViewAsType(source, R.id.et_game_pwd, "field 'etGamePwd'", EditText.class);
    target.etAgentName = Utils.findRequiredViewAsType(source, R.id.et_agent_name, "field 'etAgentName'", EditText.class);
    target.etOrderServicename = Utils.findRequiredViewAsType(source, R.id.et_order_servicename, "field 'etOrderServicename'", EditText.class);
    target.etGameUsername = Utils.findRequiredViewAsType(source, R.id.et_game_username, "field 'etGameUsername'", EditText.class);
    target.etGameMobile = Utils.findRequiredViewAsType(source, R.id.et_game_mobile, "field 'etGameMobile'", EditText.class);
    target.etGameWxqq = Utils.findRequiredViewAsType(source, R.id.et_game_wxqq, "field 'etGameWxqq'", EditText.class);
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    // tvSelectSystem, tvSub and tvAdd all route to the same handler. Any per-view behaviour must
    // be decided inside onViewClicked by the view's id, not here.
    view = Utils.findRequiredView(source, R.id.tv_select_system, "field 'tvSelectSystem' and method 'onViewClicked'");
    target.tvSelectSystem = Utils.castView(view, R.id.tv_select_system, "field 'tvSelectSystem'", TextView.class);
    view2131298014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131297823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInsurePrice = Utils.findRequiredViewAsType(source, R.id.tv_insure_price, "field 'tvInsurePrice'", TextView.class);
    // layoutRoot and tvAllMoney are bound without listeners. The activity updates them, but
    // nothing here reacts to clicks on them.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_concat_we, "field 'ivConcatWe' and method 'onViewClicked'");
    target.ivConcatWe = Utils.castView(view, R.id.iv_concat_we, "field 'ivConcatWe'", ImageView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other six handlers, this one calls the no-argument onViewClicked. The
        // activity must therefore declare both signatures, and the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyTrainDaiLianActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, using the local copy, so this object drops its
    // activity reference.
    this.target = null;

    // Nulling all thirty-five bound fields stops the activity from holding its views after
    // unbinding. Any field added to the constructor needs a matching line here.
    target.ivBack = null;
    target.tvLeftText = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.layoutText = null;
    target.ivRight = null;
    target.tvRight = null;
    target.layoutTitleRoot = null;
    target.viewLine = null;
    target.rvAddImage = null;
    target.sbInsure = null;
    target.btnBuy = null;
    target.tvInfo = null;
    target.ivImage = null;
    target.tvTrainTitle = null;
    target.tvGoodsSale = null;
    target.tvPrice = null;
    target.tvGoodsNum = null;
    target.etGameAccount = null;
    target.etGamePwd = null;
    target.etAgentName = null;
    target.etOrderServicename = null;
    target.etGameUsername = null;
    target.etGameMobile = null;
    target.etGameWxqq = null;
    target.etBeizhu = null;
    target.tvSelectSystem = null;
    target.tvSub = null;
    target.tvAdd = null;
    target.tvInsurePrice = null;
    target.layoutRoot = null;
    target.tvAllMoney = null;
    target.ivConcatWe = null;
    target.tvDesc = null;

    // The anonymous listeners capture target. Detaching them through the saved references keeps
    // the views from keeping the activity reachable.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131298014.setOnClickListener(null);
    view2131298014 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
