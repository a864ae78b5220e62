/*
 * Looks up each view that SellingSmallAccountTwoStepActivity needs inside a source view and stores
 * it in the activity's fields. Clicks on three of those views (the back row, the description row
 * and the next-step text) go to the activity's one onViewClicked handler through debouncing
 * listeners. The constructor must run on the UI thread once the views exist, because every lookup
 * is required and throws if its id is missing or the view has another type. unbind reverses the
 * work: it clears the activity's fields and detaches the three listeners, and it may succeed only
 * once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of SellingSmallAccountTwoStepActivity and wires its click handlers.
 */
public class SellingSmallAccountTwoStepActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, held until unbind; null here means the bindings are already cleared, and
     * unbind uses that as its guard.
     */
    private SellingSmallAccountTwoStepActivity target;

    /**
     * This and the next two fields keep the clickable views apart from the activity's fields, so
     * unbind can still reach them to remove their listeners after it has nulled the activity's
     * references.
     */
    private View layoutBackView;

    private View layoutDescView;

    private View tvNextStepView;

    @UiThread
    public SellingSmallAccountTwoStepActivity_ViewBinding(SellingSmallAccountTwoStepActivity target) {
        // Binds against the whole window's decor view, so the activity's content view must already
        // be set; otherwise each required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellingSmallAccountTwoStepActivity_ViewBinding(final SellingSmallAccountTwoStepActivity target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        // The description string only feeds the exception message raised when R.id.layout_back is
        // absent from the source view.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // All three listeners call the same onViewClicked, so that method has to tell the back
        // row, the description row and the next-step text apart by the clicked view; the
        // debouncing base class drops a repeat click that arrives before the first one has been
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etServername = Utils.findRequiredViewAsType(source, R.id.et_servername, "field 'etServername'", EditText.class);
        target.rvAddImage = Utils.findRequiredViewAsType(source, R.id.rv_add_image, "field 'rvAddImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_desc, "field 'layoutDesc' and method 'onViewClicked'");
        target.layoutDesc = Utils.castView(view, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
        layoutDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        tvNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.etSecontpw = Utils.findRequiredViewAsType(source, R.id.et_secontpw, "field 'etSecontpw'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellingSmallAccountTwoStepActivity target = this.target;
        // A second call throws instead of doing nothing, because the first call has already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind reaches the guard above.
        this.target = null;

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
        target.etTitle = null;
        target.etServername = null;
        target.rvAddImage = null;
        target.layoutDesc = null;
        target.tvNextStep = null;
        target.tvDesc = null;
        target.etMoney = null;
        target.etSecontpw = null;

        // Removing the listeners drops the anonymous classes, which capture the activity, from
        // views that may outlive it.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        layoutDescView.setOnClickListener(null);
        layoutDescView = null;
        tvNextStepView.setOnClickListener(null);
        tvNextStepView = null;
    }
}
