/*
 * A RecyclerView that reads divider settings from XML attributes and installs one default item
 * decoration whenever a layout manager is set. Grid and unknown managers get a
 * GridSpaceItemDecoration, while linear managers get a SpacesItemDecoration using the configured
 * color and size. The decoration is built lazily on first access, so the type, span count and
 * orientation at that moment fix it for later calls. addItemDecoration is overridden to clear
 * existing decorations first, so each call leaves only the decoration just added.
 */
package com.teltavia.basecomponet.customview.recycleview.itemdecoration

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.blankj.utilcode.util.ColorUtils
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.utils.dp

/**
 * recycleview
 * 给rc设置layoutManager后，会自动添加 itemdecoation，默认添加实现为 SpacesItemDecoration
 */
class XHLRecycleView : RecyclerView {

    /**
     * Filled from the xhl_rc_itemdecoration_item_special_list attribute, and null when XML does
     * not define it.
     */
    var sortListByXml: Array<CharSequence>? = arrayOf<CharSequence>()
    var itemDecorationType = 2 //1、gridlayout     2、linearlayout
    var itemDecorationColor = ColorUtils.getColor(R.color.transparent)
    /**
     * Replaced by the pixel size from xhl_rc_itemdecoration_size when that attribute is set.
     */
    var itemDecorationSize = 1.dp()
    var itemDecorationIncludEdge: Boolean = false

    /**
     * 默认列表的分隔线
     */
    val itemDecoration: RecyclerView.ItemDecoration by lazy {
        // Read once: with a GridLayoutManager of 3 spans this becomes GridSpaceItemDecoration(3,
        // itemDecorationIncludEdge); without one it falls back to 2 spans.
        when (itemDecorationType) {
            1 -> {
                GridSpaceItemDecoration((this.layoutManager as? GridLayoutManager)?.spanCount ?: 2, itemDecorationIncludEdge)
                        .apply {
                            setEndFromSize(0)
                        }
            }
            else -> {
                // Falls back to vertical when the current manager is not linear.
                SpacesItemDecoration(context, (this.layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL,
                        0, 0).apply {
                    setParam(itemDecorationColor, itemDecorationSize.toInt(), false)
                }
            }
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttr(attrs, defStyle)
    }

    private fun initAttr(attrs: AttributeSet?, defStyle: Int) {
        // Without attributes, the field defaults stay in place.
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.XHLRecycleView, defStyle, 0)
        itemDecorationType = typedArray.getInt(R.styleable.XHLRecycleView_xhl_rc_itemdecoration_type, itemDecorationType)
        itemDecorationSize = typedArray.getDimensionPixelSize(R.styleable.XHLRecycleView_xhl_rc_itemdecoration_size, itemDecorationSize)
        itemDecorationColor = typedArray.getColor(R.styleable.XHLRecycleView_xhl_rc_itemdecoration_color, itemDecorationColor)
        itemDecorationIncludEdge = typedArray.getBoolean(R.styleable.XHLRecycleView_xhl_rc_itemdecoration_is_include_edge, itemDecorationIncludEdge)
        sortListByXml = typedArray.getTextArray(R.styleable.XHLRecycleView_xhl_rc_itemdecoration_item_special_list)
        typedArray.recycle()
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        // GridLayoutManager extends LinearLayoutManager, so it is checked first
        when (layout) {
            is GridLayoutManager -> {
                itemDecorationType = 1
            }
            is LinearLayoutManager -> {
                itemDecorationType = 2
            }
            else -> {
                // Managers that are neither grid nor linear are treated as grid.
                itemDecorationType = 1
            }
        }
        // Because itemDecoration is lazy, only the first call decides its kind; later calls re-add
        // that same object.
        addItemDecoration(itemDecoration)
    }

    override fun addItemDecoration(decor: ItemDecoration) {
        if (itemDecorationCount > 0) {
            (itemDecorationCount - 1 downTo 0).forEach {
                removeItemDecorationAt(it)
            }
        }
        super.addItemDecoration(decor)
    }

}
