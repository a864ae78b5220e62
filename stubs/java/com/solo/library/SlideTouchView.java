/*
 * Stand-in for the slide-list library's SlideTouchView (com.solo.library, not served by the
 * registry here): a RelativeLayout whose last child is the row content and whose first child is
 * the button area behind it (put it at the right, e.g. alignParentRight). Dragging the content
 * left slides it open by the width of the button area; it snaps open or shut on release.
 */
package com.solo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class SlideTouchView extends RelativeLayout implements ISlide {

    interface OnSlideListener {
        void onOpened(SlideTouchView view);
    }

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private OnSlideListener onSlideListener;
    int position = -1;

    public SlideTouchView(Context context) {
        this(context, null);
    }

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    View getContentView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getMenuWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    boolean isOpened() {
        View content = getContentView();
        return content != null && content.getTranslationX() < 0;
    }

    void open() {
        View content = getContentView();
        if (content != null && getMenuWidth() > 0) {
            content.animate().translationX(-getMenuWidth()).setDuration(150).start();
            if (onSlideListener != null) {
                onSlideListener.onOpened(this);
            }
        }
    }

    @Override
    public void close() {
        View content = getContentView();
        if (content != null) {
            content.animate().translationX(0).setDuration(150).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View content = getContentView();
                startTranslation = content == null ? 0 : content.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && getMenuWidth() > 0) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContentView();
        if (content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float x = startTranslation + event.getX() - downX;
                    content.setTranslationX(Math.max(-getMenuWidth(), Math.min(0, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (content.getTranslationX() < -getMenuWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
