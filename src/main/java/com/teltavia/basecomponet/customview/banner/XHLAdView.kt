/*
 * Wraps a horizontal RecyclerView with a snap helper so it pages like a banner. setAdParams stores
 * the options, moves the lifecycle observer to the new owner, attaches the snap helper once and
 * may start auto scrolling. Auto scroll is a Runnable that reposts itself, and the autoScrolling
 * flag records whether it should run. Pause, detach and destroy remove the pending post, while
 * resume or reattach post it again only if the flag is still set.
 */
package com.teltavia.basecomponet.customview.banner

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.FrameLayout
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter

/**
 * 横向轮播：一页一个条目，可自动翻页（到最后一页后回到第一页）；随页面的生命周期暂停、恢复
 */
class XHLAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class AdParams {
        /** 0：整页轮播 */
        var adType = 0
            private set
        /** 0：一次翻一页；1：按惯性停在最近的一页 */
        var snapHelperType = 0
            private set
        var enableAutoScroll = false
            private set
        /**
         * There is no setter, so the interval is always 3000 ms, used as the postDelayed delay.
         */
        var autoScrollInterval = 3000L
            private set

        fun setAdType(type: Int): AdParams {
            adType = type
            return this
        }

        fun setSnapHelperType(type: Int): AdParams {
            snapHelperType = type
            return this
        }

        fun setEnableAutoScroll(enable: Boolean): AdParams {
            enableAutoScroll = enable
            return this
        }
    }

    private val recyclerView = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private var params = AdParams()
    private var autoScrolling = false
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * A RecyclerView takes only one snap helper and attaching a second throws, so the first
     * setAdParams call fixes snapHelperType.
     */
    private var snapAttached = false

    private val nextPage = object : Runnable {
        override fun run() {
            val count = recyclerView.adapter?.itemCount ?: 0
            if (count > 1) {
                // NO_POSITION (-1), as before layout, is treated as page 0.
                val current = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
                // Example with 3 items: page 2 gives next 0, which jumps back without animation;
                // other pages scroll smoothly.
                val next = (current + 1) % count
                if (next == 0) recyclerView.scrollToPosition(0) else recyclerView.smoothScrollToPosition(next)
            }
            // Reposted unconditionally, so the loop runs until nextPage is removed; with fewer
            // than two items it keeps ticking without moving.
            postDelayed(this, params.autoScrollInterval)
        }
    }

    private val lifecycleObserver = GenericLifecycleObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (autoScrolling) schedule()
            // Only removes the post; autoScrolling stays set, so ON_RESUME restarts the loop.
            Lifecycle.Event.ON_PAUSE -> removeCallbacks(nextPage)
            Lifecycle.Event.ON_DESTROY -> stopAutoScroll()
            else -> {
            }
        }
    }

    init {
        recyclerView.layoutManager = layoutManager
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** owner 是所在的 Fragment 或 Activity */
    fun setAdParams(owner: LifecycleOwner?, adParams: AdParams) {
        params = adParams
        // Removing the observer from the previous owner keeps a single observer per view when
        // setAdParams is called again.
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = owner
        owner?.lifecycle?.addObserver(lifecycleObserver)
        if (!snapAttached) {
            (if (adParams.snapHelperType == 1) LinearSnapHelper() else PagerSnapHelper()).attachToRecyclerView(recyclerView)
            snapAttached = true
        }
        // A params object with auto scroll off does not stop a loop that is already running.
        if (adParams.enableAutoScroll) startAutoScroll()
    }

    fun setAdapter(adapter: XHLAdAdapter) {
        recyclerView.adapter = adapter
    }

    fun startAutoScroll() {
        autoScrolling = true
        schedule()
    }

    fun stopAutoScroll() {
        autoScrolling = false
        removeCallbacks(nextPage)
    }

    private fun schedule() {
        // Removing first keeps a single pending post, so repeated calls never double the paging
        // speed.
        removeCallbacks(nextPage)
        postDelayed(nextPage, params.autoScrollInterval)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScrolling) schedule()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextPage)
        super.onDetachedFromWindow()
    }
}
