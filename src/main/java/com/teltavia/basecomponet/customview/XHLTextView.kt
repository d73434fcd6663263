/*
 * Shows a single line of text that scrolls sideways like a marquee, driven by a Scroller with a
 * linear interpolator. resumeScroll starts a pass from the saved offset mXPaused across the
 * measured text width. computeScroll detects the end of a pass and either stops (SCROLL_ONCE) or
 * starts the next pass from just off the right edge. mPaused, mXPaused and mFirst are shared
 * between these methods. The first pass is delayed through a Handler runnable, which pauseScroll
 * and stopScroll cancel.
 */
package com.teltavia.basecomponet.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView
import com.teltavia.basecomponet.R

@SuppressLint("AppCompatCustomView")
class XHLTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {

    private var mXPaused: Int = 0
    private var mRollingInterval: Int = 0
    private var mFirstScrollDelay: Int = 0
    private var mScrollMode: Int = 0
    /**
     * Milliseconds for scrolling one full text width; shorter distances get a proportional share
     * of it.
     */
    private val ROLLING_INTERVAL_DEFAULT = 1_0000//滚动间隔
    private val FIRST_SCROLL_DELAY_DEFAULT = 1_000//第一次滚动延迟
    val SCROLL_FOREVER = 100
    val SCROLL_ONCE = 101
    /**
     * When true, a text change that wraps onto more than one line forces single-line mode and
     * starts scrolling.
     */
    var autoScroll = true

    val mScroller: Scroller by lazy { Scroller(this.context, LinearInterpolator()) }
    private var mPaused = true
    private var mFirst = true
    private val mHandler = Handler(Looper.getMainLooper())
    private var mStartRunnable: Runnable? = null

    init {
        initView(context, attrs, defStyleAttr)
    }


    private fun initView(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        context ?: return
        var typeArray = context.obtainStyledAttributes(attrs, R.styleable.XHLTextView)
        mRollingInterval = typeArray.getInt(R.styleable.XHLTextView_xhl_textview_scroll_interval, ROLLING_INTERVAL_DEFAULT)
        mScrollMode = typeArray.getInt(R.styleable.XHLTextView_xhl_textview_scroll_mode, SCROLL_FOREVER)
        mFirstScrollDelay = typeArray.getInt(R.styleable.XHLTextView_xhl_textview_scroll_first_delay, FIRST_SCROLL_DELAY_DEFAULT)
        autoScroll = typeArray.getBoolean(R.styleable.XHLTextView_xhl_textview_auto_scroll, autoScroll)
        typeArray.recycle()
        // Clearing the ellipsis keeps the whole text drawn, so it can scroll instead of being cut
        // off.
        setEllipsize(null)
    }

    /**
     * Resets the offset and flags so the scroll starts from x 0 with the first-pass delay.
     */
    fun startScroll() {
        mXPaused = 0
        mPaused = true
        mFirst = true
        resumeScroll()
    }

    fun resumeScroll() {

        // Only a paused view is restarted, so repeated calls do not reset a running scroll.
        if (!mPaused) return
        // Do we have to enable the horizontal scrolling?
        setHorizontallyScrolling(true)

        // Use scroller to scroll smartly
        super.setScroller(mScroller)
        val scrollingLen = calculateScrollingLen()
        val distance = scrollingLen - mXPaused
        // Time scales with the remaining distance: with interval 10000, width 500 and mXPaused
        // 200, distance is 300 and duration is 6000.
        val duration = (mRollingInterval * distance * 1.00000 / scrollingLen).toInt()

        if (mFirst) {
            // Drops an earlier pending start so two delayed starts are never queued.
            cancelPendingStart()
            val start = Runnable {
                mStartRunnable = null
                mScroller.startScroll(mXPaused, 0, distance, 0, duration)
                invalidate()
                // mPaused turns false only once the scroll has begun, so computeScroll ignores the
                // idle scroller during the delay.
                mPaused = false
            }
            mStartRunnable = start
            mHandler.postDelayed(start, mFirstScrollDelay.toLong())
        } else {
            mScroller.startScroll(mXPaused, 0, distance, 0, duration)
            invalidate()
            mPaused = false
        }

    }

    fun pauseScroll() {
        // The pending delayed start is cancelled even when already paused; currX is saved so
        // resumeScroll continues from there.
        if (mScroller == null) return
        cancelPendingStart()
        if (mPaused) return

        mPaused = true
        mXPaused = mScroller.currX

        mScroller.abortAnimation()
    }

    fun stopScroll() {
        if (mScroller == null) return
        cancelPendingStart()
        mPaused = true
        // A zero-length scroll to 0 puts the next frame back at the start of the text.
        mScroller.startScroll(0, 0, 0, 0, 0)
    }

    private fun cancelPendingStart() {
        mStartRunnable?.let { mHandler.removeCallbacks(it) }
        mStartRunnable = null
    }

    private fun calculateScrollingLen(): Int {
        var tp = paint
        var rect = Rect()
        var strTxt = text
        // Pixel width of the text's bounds under the current paint, which is the length of one
        // pass.
        tp.getTextBounds(strTxt.toString(), 0, strTxt.length, rect)
        return rect.width()
    }

    override fun computeScroll() {
        // TextView's own computeScroll applies the scroller's current position to the view.
        super.computeScroll()
        if (mScroller == null)
            return

        if (mScroller.isFinished && !mPaused) {
            if (mScrollMode == SCROLL_ONCE) {
                stopScroll()
                return
            }
            mPaused = true
            // Starting at minus the view width puts the text just past the right edge; with width
            // 300 and text 500, the pass covers 800 px in 16000 ms.
            mXPaused = -1 * width
            mFirst = false
            resumeScroll()
        }

    }


    /**
     * Milliseconds per text width used by the next resumeScroll.
     */
    var rndDuration: Int
        get() = this.mRollingInterval
        set(duration) {
            this.mRollingInterval = duration
        }

    var scrollMode: Int
        get() = this.mScrollMode
        set(mode) {
            this.mScrollMode = mode
        }

    var scrollFirstDelay: Int
        get() = this.mFirstScrollDelay
        set(delay) {
            this.mFirstScrollDelay = delay
        }

    val isPaused: Boolean
        get() = this.mPaused

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (autoScroll) {
            // Posted so lineCount reflects the new layout; only wrapped text is switched to single
            // line and scrolled.
            post {
                if (lineCount > 1) {
                    setSingleLine()
                    startScroll()
                }
            }
        }
    }


}
