/*
 * Gates ViewPager's touch handling on a single flag that starts true.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭左右滑动的 ViewPager，setScanScroll(false) 时手指滑动不再翻页，setCurrentItem 仍然有效
 */
public class MyViewPagerScrollble extends ViewPager {
    private boolean isCanScroll = true;

    public MyViewPagerScrollble(Context context) {
        super(context);
    }

    public MyViewPagerScrollble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public boolean getScanScroll() {
        return isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, both methods return false without calling the base class, so the
        // pager neither claims drags nor reacts to them, and the events go to its children or
        // parent instead.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
