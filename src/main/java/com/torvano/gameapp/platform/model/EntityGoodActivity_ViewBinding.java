/*
 * Connects EntityGoodActivity's annotated view fields to the views in its layout and wires the
 * back row's click to onViewClicked. The constructor looks up each view by id under a root view
 * and stores it directly in the activity's package-visible fields. It also keeps the back row so
 * that its listener can be removed later. unbind reverses this by clearing every field and the
 * listener so the views can be released, and it may be called only once per binding.
 */
package com.torvano.gameapp.platform.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class EntityGoodActivity_ViewBinding implements Unbinder {
  private EntityGoodActivity target;

  private View layoutBackView;

  @UiThread
  public EntityGoodActivity_ViewBinding(EntityGoodActivity target) {
    // With no explicit root, the window's decor view is searched, so this form needs
    // setContentView to have run first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntityGoodActivity_ViewBinding(final EntityGoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type, so a layout change fails here at bind time instead of as a later
    // null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // layout_back is looked up once and serves both the field and the click listener, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    // Kept so that unbind can detach the listener from this exact view.
    layoutBackView = view;
    // DebouncingOnClickListener ignores a second tap that follows too quickly, so onViewClicked,
    // and therefore finish, is not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'tvIntegration'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIntegrationNum = Utils.findRequiredViewAsType(source, R.id.tv_integration_num, "field 'tvIntegrationNum'", TextView.class);
    target.tvConcatPerson = Utils.findRequiredViewAsType(source, R.id.tv_concat_person, "field 'tvConcatPerson'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExpressNum = Utils.findRequiredViewAsType(source, R.id.tv_express_num, "field 'tvExpressNum'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    // viewLine is declared as a plain View, so it needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EntityGoodActivity target = this.target;
    // target doubles as the bound flag: it is cleared before anything else, so a second unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.layoutText = null;
    target.ivRight = null;
    target.tvRight = null;
    target.layoutTitleRoot = null;
    target.ivPhoto = null;
    target.tvGoodName = null;
    target.tvIntegration = null;
    target.tvOrderState = null;
    target.tvTime = null;
    target.tvIntegrationNum = null;
    target.tvConcatPerson = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvExpressNum = null;
    target.tvBeizhu = null;
    target.tvLeftText = null;
    target.viewLine = null;

    // Removing the listener drops the back row's reference to the anonymous class, which holds the
    // activity.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
