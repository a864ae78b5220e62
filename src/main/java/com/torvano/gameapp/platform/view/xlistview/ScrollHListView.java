/*
 * Makes a horizontal list that claims a gesture as soon as it moves at least as far sideways as up
 * or down, and stops the parent from taking it after that.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torvano.gameapp.platform.utils.HorizontalListView;

public class ScrollHListView extends HorizontalListView {

    private float lastX = 0;
    private float lastY = 0;

    public ScrollHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consume = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept only on ACTION_DOWN, so every later move is measured from where the touch
                // started, not from the previous move.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(ev.getX() - lastX);
                float deltaY = Math.abs(ev.getY() - lastY);
                // For example, down at (10,10) and move to (30,25) gives dx 20 and dy 15, so the
                // list intercepts. A move to (12,40) gives dx 2, which is less than dy 30, so it
                // falls back to the parent class result.
                if ((deltaX > 0 || deltaY > 0) && deltaX >= deltaY) {
                    consume = true;
                    requestDisallowInterceptTouchEvent(true);//控制父布局不要拦截此事件
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lift always ends the interception, whatever the parent class returned.
                consume = false;
                break;
            default:
                break;
        }
        return consume;
    }
}
