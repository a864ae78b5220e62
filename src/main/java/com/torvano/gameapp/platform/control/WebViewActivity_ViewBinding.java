/*
 * Copies views from a layout into WebViewActivity's fields. The constructor looks up each required
 * view in the source view and assigns it to the matching field, failing at once if an id is
 * missing or has the wrong type. The back icon also gets a click listener that calls
 * onViewClicked. unbind reverses this: it nulls every field and detaches that listener, and may
 * run only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of WebViewActivity and wires its click handlers.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private WebViewActivity target;

    /**
     * Kept apart from target.ivBack because unbind nulls that field first and still needs this
     * view to remove its listener.
     */
    private View ivBackView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The window's decor view is the whole view tree, so every id below is searched across the
        // full screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not the given class;
        // the quoted string names the field in that error.
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        // The back icon is first looked up untyped so that the same View can be cast into ivBack
        // and also kept for its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Butter Knife's debouncing listener ignores a second tap that comes straight after the
        // first, so onViewClicked cannot run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the object no longer points at the activity.
        this.target = null;

        target.layoutBack = null;
        target.ivBack = null;
        target.ivRight = null;
        target.ivTitleRight = null;
        target.tvLeftText = null;
        target.tvRight = null;
        target.tvTitle = null;
        target.viewLine = null;
        target.layoutTitleRoot = null;
        target.webview = null;
        target.layoutRoot = null;
        target.layoutText = null;

        // Detaching the listener drops the anonymous class's link to the activity; after this step
        // the binding holds no view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
