/*
 * A LinearLayout that paints a #ffc904 disc and then a #ce1012 disc two pixels smaller at the same
 * center. The center is at half the width and one fifth of the height above the top edge, and the
 * radius is seven tenths of the height. Width and height come from mWidth and mHeight, which
 * onMeasure updates only for EXACTLY specs; otherwise they keep their previous values, starting at
 * 0.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RedPaperxView extends LinearLayout {
    public RedPaperxView(Context context) {
        super(context);
    }

    public RedPaperxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int mWidth;
    int mHeight;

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
            int w = (getMeasuredWidth()) / 4;canvas.save();
            mPaint.setColor(Color.parseColor("#ffc904"));
            mPaint.setAntiAlias(true);
            // Example: height 100 and width 200 give center (100, -20) and radius 70, so the outer
            // disc's bottom edge lies at y 50 and the inner one's at 48.
            canvas.drawCircle(mWidth / 2, (float) ( -0.2 * mHeight ), (float) ( 0.7 * mHeight), mPaint);
            mPaint.setColor(Color.parseColor("#ce1012"));
            mPaint.setAntiAlias(true);
            canvas.drawCircle(mWidth / 2, (float) ( -0.2 * mHeight), (float) (0.7 * mHeight ) - 2, mPaint);

    }
}
