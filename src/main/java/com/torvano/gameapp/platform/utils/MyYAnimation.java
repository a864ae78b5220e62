/*
 * Flips a view one full turn about its vertical center line, linearly over half a second, and
 * keeps the end state. initialize stores the center, and every applyTransformation call reads it,
 * so initialize must run first; the Animation framework calls it before any frame.
 */
package com.torvano.gameapp.platform.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴翻转一周（抽奖翻牌），以控件中心为轴，一次 0.5 秒
 */
public class MyYAnimation extends Animation {

    private int centerX;
    private int centerY;
    /**
     * One Camera is reused for every frame. save and restore keep each frame's rotation from
     * adding to the previous one.
     */
    private Camera camera = new Camera();

    public MyYAnimation() {
        setDuration(500);
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        camera.save();
        // interpolatedTime runs from 0 to 1, so at 0.25 the view is turned 90 degrees and seen
        // edge-on.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera rotates about the origin. Moving the center to the origin before the rotation
        // and back after makes the view pivot on its center instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
