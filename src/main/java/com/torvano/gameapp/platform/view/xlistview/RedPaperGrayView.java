/*
 * A LinearLayout that paints, behind its children, a white disc and then a grey disc two pixels
 * smaller at the same center, leaving a two-pixel white rim. onMeasure stores the width and height
 * in mWidth and mHeight, and onDraw reads only those stored values, so the drawing follows the
 * last measure pass. The center sits at half the width and one tenth of the height above the top
 * edge, and the radius is half the height.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RedPaperGrayView extends LinearLayout {
    public RedPaperGrayView(Context context) {
        super(context);
    }

    public RedPaperGrayView(Context context, @Nullable AttributeSet attrs) {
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
        // EXACTLY specs use the given size; otherwise the size measured by the LinearLayout is
        // reported.
        if (mWithMode == MeasureSpec.EXACTLY) {
            mWidth = mWithSize;
        } else {
            mWidth = getMeasuredWidth();
        }
        if (mHightMode == MeasureSpec.EXACTLY) {
            mHeight = mHightSize;
        } else {
            mHeight = getMeasuredHeight();
        }
        // These stored values are what onDraw uses for the center and radius.
        setMeasuredDimension(mWidth, mHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = (getMeasuredWidth()) / 4;

        canvas.save();
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setAntiAlias(true);
        // Example: height 100 and width 300 put the center at (150, -10) with radius 50, so the
        // white disc's bottom edge is at y 40 and the grey disc's at 38.
        canvas.drawCircle(mWidth / 2, (float) ( - 0.1 * mHeight ), (float) ( 0.5 * mHeight), mPaint);
        mPaint.setColor(Color.parseColor("#757476"));
        mPaint.setAntiAlias(true);
        canvas.drawCircle(mWidth / 2, (float) ( - 0.1 * mHeight ), (float) (0.5 * mHeight ) - 2, mPaint);
    }
}
