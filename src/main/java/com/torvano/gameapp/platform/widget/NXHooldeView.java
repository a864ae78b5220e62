/*
 * Animates a circle of diameter 2*mRadius from a start point to an end point along a quadratic
 * Bezier curve, then removes itself from its parent. The circle shows a loaded bitmap clipped
 * round, or a red dot until the bitmap arrives. The caller sets both points, optionally calls
 * setPath, then calls startBeizerAnimation. Each animator frame stores the evaluated Point in
 * currentPosition and invalidates, and onDraw paints the circle there. Positions mark the circle's
 * top-left corner, so the drawn center is offset by mRadius.
 */
package com.torvano.gameapp.platform.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * “加入下载”飞入动画：游戏图标缩成一个圆点，沿二阶贝塞尔曲线从点击处飞到下载图标，
 * 结束后把自己从父布局中移除。调用方把它加到 DecorView，起点、终点都是窗口坐标。
 */
public class NXHooldeView extends View implements ValueAnimator.AnimatorUpdateListener {
    private static final int ANIM_DURATION = 800;

    /**
     * setStartPosition must run before drawing or animating. onDraw draws nothing while
     * currentPosition is null.
     */
    private Point startPosition;
    private Point endPosition;
    private Point currentPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 15dp in whole pixels. Both the circle diameter and the bitmap request size are twice this
     * value.
     */
    private final int mRadius;
    private Bitmap mBitmap;

    public NXHooldeView(Context context) {
        super(context);
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        mPaint.setColor(Color.parseColor("#ff253e"));
    }

    /**
     * 起点（窗口坐标，图标左上角）。
     */
    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
        // A copy, so the first onDraw has a position before the animator produces one.
        this.currentPosition = new Point(startPosition);
    }

    /**
     * 终点（窗口坐标，下载图标左上角）。
     */
    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    /**
     * 飞行中显示的图标地址；图片加载完成前显示一个红色圆点。
     */
    public void setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Requests the bitmap at the circle's diameter. Until onResourceReady stores it, onDraw
        // paints the red dot.
        Glide.with(getContext()).load(path).asBitmap().into(new SimpleTarget<Bitmap>(mRadius * 2, mRadius * 2) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mBitmap = resource;
                invalidate();
            }
        });
    }

    /**
     * 开始沿贝塞尔曲线飞行，控制点在两点中间、比较高的那个点再往上一段。
     */
    public void startBeizerAnimation() {
        // Without both points there is no path, so the view removes itself at once instead of
        // animating.
        if (startPosition == null || endPosition == null) {
            removeSelf();
            return;
        }
        int pointX = (startPosition.x + endPosition.x) / 2;
        // The control point sits midway horizontally and 8 radii above the higher of the two
        // points. For example, start (100,800), end (600,100) and mRadius 45 give a control point
        // of (350,-260), which lifts the path into an arc.
        int pointY = Math.min(startPosition.y, endPosition.y) - mRadius * 8;
        Point controlPoint = new Point(pointX, pointY);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPosition, endPosition);
        animator.setDuration(ANIM_DURATION);
        // The accelerating timing makes the circle start slowly and speed up toward the end point
        // over 800 ms.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the flight finishes, so the view leaves the hierarchy on its own.
                removeSelf();
            }
        });
        animator.start();
    }

    private void removeSelf() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        currentPosition = (Point) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentPosition == null) {
            return;
        }
        float cx = currentPosition.x + mRadius;
        float cy = currentPosition.y + mRadius;
        if (mBitmap != null) {
            // 图标按圆形裁剪
            BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Scales the bitmap so its shorter side fits the diameter; for example, 90x120 with
            // mRadius 15 gives a scale of 30/90. It then shifts the bitmap's top-left to the
            // circle's top-left. CLAMP fills any gap with edge pixels.
            float scale = mRadius * 2f / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(cx - mRadius, cy - mRadius);
            shader.setLocalMatrix(matrix);
            mBitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, mRadius, mBitmapPaint);
        } else {
            canvas.drawCircle(cx, cy, mRadius, mPaint);
        }
    }

    /**
     * 二阶贝塞尔曲线：B(t) = (1-t)²P0 + 2t(1-t)P1 + t²P2。
     */
    private static class BezierEvaluator implements TypeEvaluator<Point> {
        private final Point controlPoint;

        BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // Using the example points above at t=0.5: x = 0.25*100 + 0.5*350 + 0.25*600 = 350,
            // and y = 0.25*800 + 0.5*(-260) + 0.25*100 = 95. The results are truncated to int.
            int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x);
            int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y);
            return new Point(x, y);
        }
    }
}
