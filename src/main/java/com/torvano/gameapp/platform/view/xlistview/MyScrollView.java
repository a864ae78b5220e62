/*
 * Extends ScrollView to report each vertical scroll position to one registered OnScrollListener
 * and turns off the fading edge. It also holds a gesture detector whose listener tells vertical
 * drags from horizontal ones.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{
	
	/**
	 * One listener is kept; a new call replaces the old one and null stops reporting.
	 */
	private OnScrollListener listener;
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new vertical offset t is forwarded; horizontal and previous positions are
            // dropped.
            listener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFadingEdgeLength(0);  //去掉下方的灰色阴影部分
    }


    

    View.OnTouchListener mGestureListener;

    private float lastX = 0;
    private float lastY = 0;

    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());

    //这是一个简单的监听类，仅用来实现onScroll方法，该方法判定当前是否竖直滚动。
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        	
        	Log.e("scroll", distanceX+"---"+distanceY);
            // True when vertical movement dominates, e.g. distanceX 3 and distanceY 10 gives true;
            // equal distances give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

   
    

  
}
