/*
 * SmartRefreshLayout subclass with one call that ends both the pull-down refresh and load-more
 * states, so a shared request callback need not know which one started it.
 */
package com.teltavia.basecomponet.customview.refreshlayout

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 下拉刷新、上拉加载的容器
 */
class XHLSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** 刷新和加载都结束（同一个请求既可能是刷新也可能是加载） */
    fun finishLoadMoreRefresh() {
        finishRefresh()
        finishLoadMore()
    }
}
