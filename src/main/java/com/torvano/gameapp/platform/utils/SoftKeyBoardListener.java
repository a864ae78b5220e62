/*
 * Detects the soft keyboard opening and closing by checking the window's visible frame height on
 * every global layout of the decor view. The first layout records a baseline. After that, a change
 * larger than the threshold reports show or hide, passes the difference as the keyboard height,
 * and moves the baseline. Callers attach a callback through the static setListener, because the
 * setter is private.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出、收起的监听：比较页面可见区域高度的变化，变小超过 200 像素算弹出，变大超过 200 像素算收起
 */
public class SoftKeyBoardListener {

    /**
     * 高度变化小于这个值（像素）不算键盘开合，例如状态栏的显示隐藏
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private View rootView;
    /**
     * 上一次的可见区域高度，0 表示还没记录
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // The layout listener is never removed, so each setListener call on the same activity
        // registers another one.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible display frame excludes the area the keyboard covers, so its height
                // shrinks by about the keyboard height when the keyboard opens.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // An unchanged height, as in most relayouts, does nothing.
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: a baseline of 1800 and a visible height of 1000 call keyBoardShow(800)
                // and set the baseline to 1000.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // A change of 200 pixels or less leaves the baseline as it is. Small shifts
                // therefore add up against the old value: going from 1800 to 1700 and then 1550
                // reports a show of 250.
                if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        /**
         * 键盘弹出，height 为键盘高度
         */
        void keyBoardShow(int height);

        /**
         * 键盘收起，height 为键盘高度
         */
        void keyBoardHide(int height);
    }

    /**
     * The new instance is not returned. It is kept alive only by the layout listener it
     * registered.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
