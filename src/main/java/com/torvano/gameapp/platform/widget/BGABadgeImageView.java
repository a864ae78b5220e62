/*
 * Draws a red badge over the top-right corner of the image, after the normal image drawing. It
 * draws a small dot when the badge text is null or empty, and otherwise a rounded pill holding the
 * text. showTextBadge and hiddenBadge only set the two state fields and call invalidate, so the
 * badge appears or disappears on the next onDraw.
 */
package com.torvano.gameapp.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 右上角可显示徽标的 ImageView（标题栏的消息、下载图标）：
 * showCirclePointBadge 显示红点，showTextBadge 显示带数字/文字的红色圆角块，hiddenBadge 隐藏。
 */
public class BGABadgeImageView extends AppCompatImageView {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    /**
     * Checked first in onDraw. While false, mBadgeText is kept but nothing is drawn.
     */
    private boolean mIsShowBadge;
    private String mBadgeText;

    public BGABadgeImageView(Context context) {
        this(context, null);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void showCirclePointBadge() {
        // A null text selects the dot branch in onDraw.
        showTextBadge(null);
    }

    public void showTextBadge(String badgeText) {
        mIsShowBadge = true;
        mBadgeText = badgeText;
        invalidate();
    }

    public void hiddenBadge() {
        mIsShowBadge = false;
        invalidate();
    }

    public boolean isShowBadge() {
        return mIsShowBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsShowBadge) {
            return;
        }
        if (TextUtils.isEmpty(mBadgeText)) {
            // The dot has a radius of 4dp and is centered so it touches both the top and right
            // edges of the view.
            float radius = dp(4);
            canvas.drawCircle(getWidth() - radius, radius, radius, mBadgePaint);
        } else {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The pill height is the font's full ascent-to-descent height plus 2dp. The width is
            // never less than that height, so a single digit gives a circle and longer text
            // stretches left from the right edge.
            float height = fm.descent - fm.ascent + dp(2);
            float width = Math.max(height, mTextPaint.measureText(mBadgeText) + dp(6));
            mBadgeRect.set(getWidth() - width, 0, getWidth(), height);
            canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBadgePaint);
            // Ascent is negative, so subtracting half of ascent+descent moves the baseline until
            // the glyphs sit centered vertically in the rect. The paint's center alignment handles
            // the horizontal centering.
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mBadgeText, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }
}
