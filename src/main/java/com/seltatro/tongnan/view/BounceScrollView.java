/*
 * HorizontalScrollView with no scrollbar that lets a finger drag past either end by 40dp and
 * leaves the framework's scroller to spring back. setScrolledTo is a plain scrollTo.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的标签栏容器：拖过两端时可多拉出一段，松手后回弹
 */
public class BounceScrollView extends HorizontalScrollView {
    private static final int MAX_OVER_SCROLL_DP = 40;
    private int maxOverScroll;

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp in px, e.g. 120 at density 3.
        maxOverScroll = (int) (MAX_OVER_SCROLL_DP * context.getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 滚动到指定位置（指示器跟随 ViewPager 时调用）
     */
    public void setScrolledTo(int x, int y) {
        scrollTo(x, y);
    }

    /**
     * Only touch drags get the larger horizontal limit; flings and other calls keep the
     * maxOverScrollX the framework passes in, and the vertical limit is never changed.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Dragging may pass either end by maxOverScroll; the scroller springs back on release.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                isTouchEvent ? maxOverScroll : maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
