/*
 * Builds a GridLayoutManager from span count, orientation and reverse flag alone, passing null as
 * its Context.
 */
package com.seltatro.tongnan.view;

import android.support.v7.widget.GridLayoutManager;

/**
 * 不需要 Context 的网格布局管理器（GridLayoutManager 的这个构造并不使用 Context）
 */
public class WZMGridLayoutManager extends GridLayoutManager {

    public WZMGridLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        super(null, spanCount, orientation, reverseLayout);
    }
}
