/*
 * Both methods describe motion as fractions of the run time and bundle the keyframes into
 * PropertyValuesHolders. They bind these to one view on a single ObjectAnimator with a fixed
 * duration, so all the properties play in lockstep.
 */
package com.torvano.gameapp.platform.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * 属性动画：tada（放大缩小并左右摇摆，提示有奖励）和 nope（左右抖动，表示可删除）。
 * 返回的动画没有启动，由调用方设置重复次数后 start。
 */
public class AnimatorUtils {

    /**
     * 缩放到 0.9 再到 1.1 并左右摇摆，一次 1 秒；shakeFactor 是摇摆角度的倍数（1 为 ±3 度）
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        // Scale X and Y use identical keyframes, so the view resizes uniformly. It drops to 0.9 by
        // 100 ms and holds there until 200 ms, grows to 1.1 by 300 ms and holds until 900 ms, then
        // returns to 1 at 1000 ms.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        // Rotation stays negative through the first two keyframes, then flips sign at every
        // keyframe from 30% on. With shakeFactor 2 the view swings between -6 and +6 degrees. It
        // starts and ends at 0, so repeated runs join without a jump.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0));
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
    }

    /**
     * 左右抖动，一次 0.5 秒；delta 是抖动的像素
     */
    public static ObjectAnimator nope(View view, int delta) {
        // Translation X alternates between -delta and +delta at keyframes 16% apart, which is 80
        // ms each in the 500 ms run. With delta 10 the view moves 10 px to either side and ends
        // back at its laid-out position.
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
    }
}
