/*
 * A LinearLayout that paints a disc in #ffc904 and then a disc in #ce1012 two pixels smaller at
 * the same center, leaving a two-pixel rim of the first color. The center is at half the width and
 * one tenth of the height above the top edge, and the radius is half the height. All of these
 * values come from mWidth and mHeight as stored by onMeasure.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RedPaperView extends LinearLayout {
    public RedPaperView(Context context) {
        super(context);
    }

    public RedPaperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int mWidth;
    int mHeight;
    int start;
    int end;
    int med;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWithSize = MeasureSpec.getSize(widthMeasureSpec);
        int mWithMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mHightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY specs update the stored size. Under AT_MOST or UNSPECIFIED the previous
        // values are reported, and those start at 0, so a view never measured with exact specs
        // reports 0 by 0.
        if (mWithMode == MeasureSpec.EXACTLY) {
            mWidth = mWithSize;
        }
        if (mHightMode == MeasureSpec.EXACTLY) {
            mHeight = mHightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = (getMeasuredWidth()) / 4;

        canvas.save();

        mPaint.setColor(Color.parseColor("#ffc904"));
        mPaint.setAntiAlias(true);
        canvas.drawCircle(mWidth / 2, (float) ( -0.1 * mHeight ), (float) ( 0.5 * mHeight), mPaint);
        mPaint.setColor(Color.parseColor("#ce1012"));
        mPaint.setAntiAlias(true);
        canvas.drawCircle(mWidth / 2, (float) ( -0.1 * mHeight), (float) (0.5 * mHeight ) - 2, mPaint);
    }
}
