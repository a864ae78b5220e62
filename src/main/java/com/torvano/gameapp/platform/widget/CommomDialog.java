/*
 * Builds a confirm dialog in code with an optional title, content text, and a cancel/confirm
 * button row. The constructor only stores the content and listener. The views exist only after
 * onCreate, where createView builds the tree and initView fills it. A setTitle call made earlier
 * just stores the title for initView to apply. Button clicks go through onClick to OnCloseListener
 * with a confirm flag.
 */
package com.torvano.gameapp.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认弹框：标题（可空）、内容、“取消”“确定”两个按钮。
 * 点击任一按钮都回调 OnCloseListener.onClick(dialog, confirm)，由调用方决定是否 dismiss。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    private Context mContext;
    private CharSequence content;
    private OnCloseListener listener;
    private String title;

    /**
     * The listener may be null; clicks then produce no callback, but cancel still dismisses.
     */
    public CommomDialog(Context context, int themeResId, CharSequence content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * 设置标题，传空字符串则不显示标题栏。
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        // titleTxt is null until onCreate runs. Before then the title is only stored, and
        // showTitle runs later from initView.
        if (titleTxt != null) {
            showTitle();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createView must run before initView, because initView dereferences the TextViews that
        // createView creates.
        setContentView(createView());
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private int dp(float value) {
        // The result is truncated to int; for example, 8dp at density 2.75 gives 22 px rather than
        // 22.0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private View createView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(280));

        titleTxt = new TextView(mContext);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setTextColor(Color.parseColor("#333333"));
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTxt.setPadding(dp(15), dp(15), dp(15), 0);
        root.addView(titleTxt, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentTxt = new TextView(mContext);
        contentTxt.setGravity(Gravity.CENTER);
        contentTxt.setTextColor(Color.parseColor("#333333"));
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentTxt.setLineSpacing(dp(3), 1f);
        contentTxt.setPadding(dp(20), dp(25), dp(20), dp(25));
        root.addView(contentTxt, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // A one-pixel-high separator between the content and the buttons, given in raw pixels
        // rather than dp.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(45)));

        cancelTxt = new TextView(mContext);
        cancelTxt.setGravity(Gravity.CENTER);
        cancelTxt.setText("取消");
        cancelTxt.setTextColor(Color.parseColor("#999999"));
        cancelTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Both buttons use width 0 with weight 1, so they split the row equally around the 1px
        // divider.
        buttons.addView(cancelTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        View divider = new View(mContext);
        divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));

        submitTxt = new TextView(mContext);
        submitTxt.setGravity(Gravity.CENTER);
        submitTxt.setText("确定");
        submitTxt.setTextColor(Color.parseColor("#ff253e"));
        submitTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        buttons.addView(submitTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    private void initView() {
        contentTxt.setText(content);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        showTitle();
    }

    private void showTitle() {
        // A null or empty title hides the title view with GONE, so the content's own padding then
        // starts at the top of the dialog.
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel reports confirm=false and then always dismisses. Confirm reports true and leaves
        // the dialog open, so the listener must dismiss it itself.
        if (v == cancelTxt) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        } else if (v == submitTxt) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
