package com.seltatro.tongnan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for TypefaceViewPagerIndicator. It keeps only one page on each side (the least a
 * ViewPager allows), and takes the listener type the indicator implements.
 */
public class NoLoadViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoLoadViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(1);
    }

    public NoLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }
}
