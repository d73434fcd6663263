/*
 * Builds one TextView tab per title inside a LinearLayout in a horizontal scroll view, and draws
 * the indicator itself in dispatchDraw. When tied to a ViewPager, page scrolling moves the
 * indicator between the current tab and the next one. Page selection recolors the tabs and scrolls
 * the chosen one to the center, and tapping a tab sets the pager's page. Every setter that changes
 * layout rebuilds all tabs through resetTabView.
 */
package com.teltavia.basecomponet.customview.slidetablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 可横向滑动的标签栏：一个标题一个标签，选中的标签下画指示线；与 ViewPager 联动
 */
class XHLTabLayout3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val tabContainer = LinearLayout(context)
    private val titles = mutableListOf<String>()
    private var viewPager: ViewPager? = null
    private var textBlurColor = Color.parseColor("#666666")
    private var textFocusColor = Color.parseColor("#2075D5")
    private var isEqual = false
    private var showCount = 0
    private var selectedIndex = 0
    private var indicatorPosition = 0
    private var indicatorOffset = 0
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorHeight = dp(2f)

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            redrawIndicator(position, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            selectTab(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    init {
        isHorizontalScrollBarEnabled = false
        // Fill-viewport stretches the container to at least the view's width, which the weighted
        // equal-width fallback needs.
        isFillViewport = true
        addView(tabContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /** 未选中标签的文字颜色，如 "#666666" */
    fun setTextBlurColor(color: String) {
        textBlurColor = Color.parseColor(color)
        updateTabColors()
    }

    /** 选中标签的文字和指示线颜色 */
    fun setTextFocusColor(color: String) {
        textFocusColor = Color.parseColor(color)
        updateTabColors()
        // The indicator uses the focus color too, so it has to be redrawn.
        invalidate()
    }

    /** 为 true 时标签等宽，一屏放 showCount 个 */
    fun setEqual(equal: Boolean) {
        isEqual = equal
        resetTabView()
    }

    fun setShowCount(count: Int) {
        showCount = count
        resetTabView()
    }

    fun setTitles(titles: List<String>?) {
        this.titles.clear()
        titles?.let { this.titles.addAll(it) }
        resetTabView()
    }

    /** 点标签翻到对应页，翻页时标签跟着变 */
    fun setupWithViewPager(viewPager: ViewPager?) {
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        viewPager?.addOnPageChangeListener(pageChangeListener)
        selectTab(viewPager?.currentItem ?: 0)
    }

    /** 按当前标题重建标签 */
    fun resetTabView() {
        tabContainer.removeAllViews()
        // Example: width 1080 and showCount 4 give 270 per tab. Before layout the width is 0, so
        // tabs share the width by weight until onSizeChanged rebuilds them.
        val tabWidth = if (isEqual && showCount > 0 && width > 0) width / showCount else 0
        titles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(dp(12f), 0, dp(12f), 0)
                // Only moves the pager; the pager's onPageSelected then calls selectTab. Without a
                // pager a tap does nothing.
                setOnClickListener { viewPager?.currentItem = index }
            }
            val params = if (isEqual && showCount > 0) {
                if (tabWidth > 0) LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
                else LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            tabContainer.addView(tab, params)
        }
        // New tabs start uncolored, so the tab is reselected to color them and place the
        // indicator.
        selectTab(viewPager?.currentItem ?: selectedIndex)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the rebuild runs after the current layout pass and uses the real width for
        // fixed tab widths.
        if (isEqual && showCount > 0 && w != oldw) post { resetTabView() }
    }

    /** 指示线移到 position 的标签，再往下一个标签挪 offset（翻页滑过的像素） */
    fun redrawIndicator(position: Int, offset: Int) {
        indicatorPosition = position
        indicatorOffset = offset
        invalidate()
    }

    private fun selectTab(index: Int) {
        selectedIndex = index
        updateTabColors()
        redrawIndicator(index, 0)
        // Posted so tab positions are laid out first. The scroll centers the tab: a 200-wide tab
        // at left 600 in a 1080-wide view scrolls to 160.
        tabContainer.getChildAt(index)?.let { tab ->
            post { smoothScrollTo(tab.left - (width - tab.width) / 2, 0) }
        }
    }

    private fun updateTabColors() {
        for (i in 0 until tabContainer.childCount) {
            (tabContainer.getChildAt(i) as? TextView)?.setTextColor(if (i == selectedIndex) textFocusColor else textBlurColor)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // No tab at that index, for example when there are no titles, means no indicator is drawn.
        val tab = tabContainer.getChildAt(indicatorPosition) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        val next = tabContainer.getChildAt(indicatorPosition + 1)
        val pageWidth = viewPager?.width ?: 0
        // Example: an offset of 540 on a 1080-wide pager is a fraction of 0.5, so both edges sit
        // halfway toward the next tab.
        if (next != null && indicatorOffset > 0 && pageWidth > 0) {
            val fraction = indicatorOffset.toFloat() / pageWidth
            left += (next.left - tab.left) * fraction
            right += (next.right - tab.right) * fraction
        }
        indicatorPaint.color = textFocusColor
        canvas.drawRect(left, (height - indicatorHeight).toFloat(), right, height.toFloat(), indicatorPaint)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
