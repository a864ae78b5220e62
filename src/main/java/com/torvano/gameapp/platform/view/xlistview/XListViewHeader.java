/*
 * Builds the pull-to-refresh header for XListView in code. A zero-height container with bottom
 * gravity holds a 60 dp content row, so as XListView raises the container's height the row is
 * revealed from its bottom edge. setState switches the arrow, spinner and hint between normal,
 * ready and refreshing, and animates the arrow between pointing down and pointing up.
 * getContentHeight reports the full height that XListView uses as its refresh threshold.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * XListView 的下拉刷新头部：箭头、提示文字和上次更新时间。
 * 可见高度由 XListView 随手指拖动设置，从 0 到 content 的高度。
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    /**
     * Length of the arrow flip in milliseconds, used for both directions.
     */
    private final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;
    private RelativeLayout mContent;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * The last state applied. setState compares against it to choose which arrow animation to run.
     */
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // 初始可见高度为 0，头部完全收起
        mContainer = new LinearLayout(context);
        // Bottom gravity aligns the content row with the container's bottom, so a short container
        // shows only the row's lower part.
        mContainer.setGravity(Gravity.BOTTOM);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mContent = new RelativeLayout(context);
        // The fixed 60 dp here is what getContentHeight returns before the row has been laid out.
        mContainer.addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setGravity(Gravity.CENTER);
        // A generated id lets the arrow and spinner be placed with LEFT_OF rules relative to this
        // text block.
        textLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContent.addView(textLayout, textParams);

        mHintTextView = new TextView(context);
        mHintTextView.setText("下拉刷新");
        mHintTextView.setTextColor(Color.parseColor("#666666"));
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textLayout.addView(mHintTextView);

        LinearLayout timeLayout = new LinearLayout(context);
        timeLayout.setOrientation(HORIZONTAL);
        timeLayout.setPadding(0, dp(3), 0, 0);
        TextView timeLabel = new TextView(context);
        timeLabel.setText("上次更新时间：");
        timeLabel.setTextColor(Color.parseColor("#999999"));
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeLayout.addView(timeLabel);
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextColor(Color.parseColor("#999999"));
        mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeLayout.addView(mTimeTextView);
        textLayout.addView(timeLayout);

        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageResource(android.R.drawable.arrow_down_float);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.LEFT_OF, textLayout.getId());
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.rightMargin = dp(20);
        mContent.addView(mArrowImageView, arrowParams);

        // The arrow and spinner share the same spot to the left of the text, and setState keeps
        // only one of them visible.
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(dp(30), dp(30));
        progressParams.addRule(RelativeLayout.LEFT_OF, textLayout.getId());
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressParams.rightMargin = dp(15);
        mContent.addView(mProgressBar, progressParams);

        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // fillAfter keeps the arrow at its end angle after the rotation, so it stays pointing up
        // while READY.
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public void setState(int state) {
        // Repeating the current state does nothing, so XListView can call this on every move
        // without restarting animations.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Coming back from READY plays the rotation back down. Coming from REFRESHING
                // clears any animation, so the arrow shows unrotated.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText("下拉刷新");
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    // Entering READY from NORMAL or REFRESHING flips the arrow up and changes the
                    // hint.
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText("松开刷新数据");
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText("正在加载...");
                break;
            default:
        }
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to zero, so XListView can add negative drag deltas without
        // checking.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        // Setting new layout params triggers a relayout, which is what makes the header grow and
        // shrink in the list.
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the height last set rather than a measured value, so it is correct immediately
        // after setVisiableHeight.
        return mContainer.getLayoutParams().height;
    }

    /**
     * 完全展开时的高度，即刷新中停留的高度。
     */
    public int getContentHeight() {
        int height = mContent.getHeight();
        // Before the first layout the measured height is zero, so the 60 dp layout height is used
        // instead.
        return height > 0 ? height : mContent.getLayoutParams().height;
    }

    public void setRefreshTime(String time) {
        mTimeTextView.setText(time);
    }
}
