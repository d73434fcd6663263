/*
 * ScrollView that intercepts touch events only when its own interception check agrees and the
 * gesture is mainly vertical, so horizontal drags stay with the child views.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyyScrollView extends ScrollView {
    /**
     * 手势监听
     */
    private GestureDetector mGestureDetector = new GestureDetector(new MyycrollDetector());
    View.OnTouchListener mGestureListener;

    public MyyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the fading edge drawn at the scroll ends.
        setFadingEdgeLength(0);
    }

    // Return false if we're scrolling in the x direction
    //判断Y方向和X方向滑动的距离
    class MyycrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }

    // Return false if we're scrolling in the x direction  
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

}
