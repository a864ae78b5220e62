/*
 * Plays an animated GIF resource with android.graphics.Movie. setMovieResource decodes the
 * resource, onMeasure picks one uniform scale that fits the spec, and onLayout centres the scaled
 * frame. onDraw chooses the frame from elapsed uptime and re-invalidates itself while visible, so
 * playback loops. mMovieStart stays zero until the first draw, which then starts the clock.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 GIF 动图的 View：用 Movie 解码资源，按系统时间逐帧绘制，循环播放。
 */
public class GifView extends View {

    /** 单帧 GIF 的 Movie 时长为 0，按这个时长处理 */
    private static final int DEFAULT_MOVIE_DURATION = 1000;

    private Movie mMovie;
    /**
     * Uptime in milliseconds of the first frame drawn. Zero means the clock starts on the next
     * draw.
     */
    private long mMovieStart;
    private float mScale = 1f;
    private float mLeft;
    private float mTop;
    private int mMeasuredMovieWidth;
    private int mMeasuredMovieHeight;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie 在硬件加速下无法绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置要播放的 GIF 资源（raw、drawable 或 mipmap 中的 .gif 文件）。
     */
    public void setMovieResource(int movieResId) {
        InputStream is = getResources().openRawResource(movieResId);
        mMovie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resetting the start time makes a newly set GIF begin at its first frame. requestLayout
        // is needed because the new movie may have a different size.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int movieWidth = mMovie.width();
        int movieHeight = mMovie.height();
        float scaleW = 1f;
        float scaleH = 1f;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            // An exact spec always sets the scale, so a GIF can be enlarged. An at-most spec only
            // shrinks the GIF, and only when it is wider than the limit.
            if (widthMode == MeasureSpec.EXACTLY || movieWidth > maximumWidth) {
                scaleW = (float) maximumWidth / movieWidth;
            }
        }
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY || movieHeight > maximumHeight) {
                scaleH = (float) maximumHeight / movieHeight;
            }
        }
        // 等比缩放，完整显示在给定区域内
        mScale = Math.min(scaleW, scaleH);
        mMeasuredMovieWidth = (int) (movieWidth * mScale);
        mMeasuredMovieHeight = (int) (movieHeight * mScale);
        // An exact dimension is kept as given even if the scaled movie is smaller; otherwise the
        // view wraps the scaled movie.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : mMeasuredMovieWidth;
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : mMeasuredMovieHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 居中绘制
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        if (duration <= 0) {
            duration = DEFAULT_MOVIE_DURATION;
        }
        // Frame time is elapsed time modulo duration. With an 800 ms GIF, 2000 ms after the start
        // shows the frame at 400 ms.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        canvas.save();
        // Drawing happens in scaled canvas units, so the pixel offsets are divided by the scale to
        // land at mLeft and mTop on screen.
        canvas.scale(mScale, mScale);
        mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
        canvas.restore();
        // The next frame is only scheduled while the view is VISIBLE. Once it is hidden the loop
        // stops, and a later redraw restarts it.
        if (getVisibility() == View.VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
