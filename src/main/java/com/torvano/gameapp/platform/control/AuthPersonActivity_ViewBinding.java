/*
 * Connects AuthPersonActivity's title bar, the name and ID-card fields, the phone label and the
 * submit button to the views of its layout. The constructor looks up each required id and stores
 * the view in the activity's field. It gives the back layout and the submit button debounced
 * listeners that both call onViewClicked, so that method must tell them apart by the view passed
 * in. unbind undoes this once, nulling every field and detaching both listeners; calling it twice
 * throws.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of AuthPersonActivity and wires its click handlers.
 */
public class AuthPersonActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private AuthPersonActivity target;

    private View layoutBackView;

    private View btnSumbitView;

    @UiThread
    public AuthPersonActivity_ViewBinding(AuthPersonActivity target) {
        // Searches the activity's whole window, starting from its decor view, for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthPersonActivity_ViewBinding(final AuthPersonActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent from source or the view is not of the given
        // class, so a layout lacking one of these views fails at binding time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        // The id and field are spelled btn_sumbit and btnSumbit; renaming the layout id without
        // this lookup makes binding fail.
        view = Utils.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onViewClicked'");
        target.btnSumbit = Utils.castView(view, R.id.btn_sumbit, "field 'btnSumbit'", Button.class);
        btnSumbitView = view;
        // The debounced listener lets one click through and ignores repeats until it has run, so a
        // double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthPersonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.tvLeftText = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.viewLine = null;
        target.layoutTitleRoot = null;
        target.etName = null;
        target.etIdCard = null;
        target.btnSumbit = null;
        target.tvPhone = null;

        // The kept references to the two clicked views let their listeners, which capture target,
        // be removed here.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        btnSumbitView.setOnClickListener(null);
        btnSumbitView = null;
    }
}
