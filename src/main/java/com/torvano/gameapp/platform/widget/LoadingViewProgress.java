/*
 * A loading dialog that replaces ProgressDialog's own layout with a dark rounded box holding a
 * spinner and an optional message. setMessage may be called before or after the dialog is created.
 * The text is stored in mMessage, and updateMessage pushes it to mMessageView once that view
 * exists, hiding the view when the message is empty.
 */
package com.torvano.gameapp.platform.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹框：半透明深色圆角块，中间转圈，下面是提示文字（为空时不显示）。
 * 由 ProgressDialogUtil 创建和关闭。
 */
public class LoadingViewProgress extends ProgressDialog {
    private TextView mMessageView;
    /**
     * Kept separately because the message TextView does not exist until onCreate.
     */
    private CharSequence mMessage;

    public LoadingViewProgress(Context context) {
        super(context);
    }

    public LoadingViewProgress(Context context, int theme) {
        super(context, theme);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不调用 ProgressDialog 的默认布局，使用自己的内容
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the rounded box shows. The dim amount of
            // 0.2 lightly darkens what is behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setMinimumWidth(dp(110));
        root.setMinimumHeight(dp(100));
        root.setPadding(dp(20), dp(18), dp(20), dp(18));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#cc000000"));
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(getContext());
        // The spinner is fixed at 40dp square, whatever its default size.
        root.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mMessageView = new TextView(getContext());
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        root.addView(mMessageView, textParams);

        setContentView(root);
        // Applies any message that was set before onCreate.
        updateMessage();
    }

    @Override
    public void setMessage(CharSequence message) {
        // Overrides ProgressDialog's own message handling, so the text goes only to mMessageView.
        mMessage = message;
        updateMessage();
    }

    private void updateMessage() {
        // Before onCreate there is no view yet. The stored message is applied later, from
        // onCreate.
        if (mMessageView == null) {
            return;
        }
        if (TextUtils.isEmpty(mMessage)) {
            mMessageView.setVisibility(View.GONE);
        } else {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageView.setText(mMessage);
        }
    }
}
