/*
 * Connects WmCoinActivity to its layout. The constructor looks up each required view, assigns it
 * to the activity's field and attaches debounced click listeners that forward to the activity's
 * onViewClicked handlers; unbind reverses all of that. The five clickable views are also kept in
 * this binding's own fields, because unbind needs them to detach the listeners after the
 * activity's fields are cleared. unbind may run only once per binding; a second call throws.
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
 * Binds the annotated views of WmCoinActivity and wires its click handlers.
 */
public class WmCoinActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private WmCoinActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners, each of which holds
     * a reference to target.
     */
    private View layoutBackView;

    private View tvSumbitView;

    private View layoutSelectGameView;

    private View layoutSelectDistrictView;

    private View ivHistoryView;

    @UiThread
    public WmCoinActivity_ViewBinding(WmCoinActivity target) {
        // Binds against the window's decor view, so any view in the activity's content can be
        // found. It must run after the content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmCoinActivity_ViewBinding(final WmCoinActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        // For a clickable view, the view is looked up once, cast for the field and kept for
        // unbind, then given a listener.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread runs its
        // re-enable step. The flag is shared by all such listeners, so a rapid double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The pressed view is passed on, so one handler can tell the sources apart by id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_select_game, "field 'layoutSelectGame' and method 'onViewClicked'");
        target.layoutSelectGame = Utils.castView(view, R.id.layout_select_game, "field 'layoutSelectGame'", LinearLayout.class);
        layoutSelectGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelectDistrict = Utils.findRequiredViewAsType(source, R.id.tv_select_district, "field 'tvSelectDistrict'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_select_district, "field 'layoutSelectDistrict' and method 'onViewClicked'");
        target.layoutSelectDistrict = Utils.castView(view, R.id.layout_select_district, "field 'layoutSelectDistrict'", LinearLayout.class);
        layoutSelectDistrictView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        // Field recycler is bound to the rv_open_service id, not to an id named after the field.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
        target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        ivHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The history icon calls the no-argument onViewClicked, not the View overload used
                // by the other four clickable views.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
        target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
        tvSumbitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmCoinActivity target = this.target;
        // Clearing target right after this check makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views of the old layout.
        target.ivBack = null;
        target.tvLeftText = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivTitleRight = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;
        target.tvGameName = null;
        target.layoutSelectGame = null;
        target.tvSelectDistrict = null;
        target.layoutSelectDistrict = null;
        target.etAccount = null;
        target.recycler = null;
        target.ivHistory = null;
        target.tvSumbit = null;
        target.tvMoney = null;
        target.layoutText = null;
        target.layoutRoot = null;

        // Removing each listener breaks its link back to the activity; each view is then dropped
        // from this binding.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        tvSumbitView.setOnClickListener(null);
        tvSumbitView = null;
        layoutSelectGameView.setOnClickListener(null);
        layoutSelectGameView = null;
        layoutSelectDistrictView.setOnClickListener(null);
        layoutSelectDistrictView = null;
        ivHistoryView.setOnClickListener(null);
        ivHistoryView = null;
    }
}
