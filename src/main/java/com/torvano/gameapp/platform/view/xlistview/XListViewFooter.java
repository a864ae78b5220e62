/*
 * Builds the load-more row for XListView in code: a centred horizontal row with a hidden spinner
 * and hint text. setState swaps the text and spinner. The row's bottom margin is the extra space
 * XListView adds as the user pulls up, and XListView reads it back to decide whether release
 * should load.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 的加载更多底部：提示文字和加载中的进度圈。
 * 底部外边距随上拉距离变化，超过一定距离松手即加载。
 */
public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Converts dp to whole pixels by truncating; for example, 10 dp on a density-2 screen is 20
     * px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(dp(10), dp(10), dp(10), dp(10));
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        LayoutParams progressParams = new LayoutParams(dp(25), dp(25));
        progressParams.rightMargin = dp(8);
        mContentView.addView(mProgressBar, progressParams);

        mHintView = new TextView(context);
        mHintView.setText("查看更多");
        mHintView.setTextColor(Color.parseColor("#666666"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentView.addView(mHintView);
    }

    public void setState(int state) {
        // Every call first restores the default look, so each state only sets what differs.
        // Unknown values fall through to the normal hint.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        if (state == STATE_READY) {
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mHintView.setText("查看更多");
        }
    }

    public void setBottomMargin(int height) {
        // A negative height leaves the current margin in place rather than clamping it to zero.
        if (height < 0) {
            return;
        }
        // The margin sits on the inner row, so the footer grows below its content and the hint
        // stays at the top of the pulled space.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 收起底部（不能上拉加载时），不占高度。
     */
    public void hide() {
        // Only the inner row is hidden. The footer stays in the list as an item and keeps any
        // bottom margin.
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        mContentView.setVisibility(View.VISIBLE);
    }
}
