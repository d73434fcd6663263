/*
 * Feeds NewsEntity pages to XHLAdView. Each holder is either the custom layout inflated at full
 * size or a center-cropped ImageView. Binding first offers each page to the custom bind listener;
 * only if the listener does not claim it is xBannerUrl loaded into an ImageView root. Clicks
 * report the holder's position at the moment of the click.
 */
package com.teltavia.basecomponet.customview.banner.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl

/**
 * 轮播的 Adapter：每页用 customLayout 的布局和绑定；没有自定义布局时整页是一张图，加载时显示 placeholderRes。
 * data 是调用方的列表本身，改了它之后 notifyDataSetChanged 即可
 */
class XHLAdAdapter(
    private val placeholderRes: Int,
    private val customLayout: CustomLayout?,
    private var data: MutableList<NewsEntity>
) : RecyclerView.Adapter<BaseViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    class CustomLayout {
        var customLayoutId = 0
            private set
        var onBindViewListener: OnBindViewListener? = null
            private set

        fun setCustomLayoutId(layoutId: Int): CustomLayout {
            customLayoutId = layoutId
            return this
        }

        fun setOnBindViewListener(listener: OnBindViewListener): CustomLayout {
            onBindViewListener = listener
            return this
        }
    }

    interface OnBindViewListener {
        /** 绑定一页；返回 false 时再按默认方式加载图片 */
        fun onBindView(holder: BaseViewHolder, entity: NewsEntity): Boolean
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: XHLAdAdapter, view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener): XHLAdAdapter {
        onItemClickListener = listener
        return this
    }

    fun getItem(position: Int): NewsEntity? = data.getOrNull(position)

    fun setNewData(newData: MutableList<NewsEntity>?) {
        // Null gives a fresh empty list, which is no longer shared with the caller.
        data = newData ?: mutableListOf()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A customLayout without a layout id (0) still uses the plain ImageView.
        val layoutId = customLayout?.customLayoutId ?: 0
        val view = if (layoutId != 0) {
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        } else {
            ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        }
        // Each page fills the RecyclerView, so one item covers the whole banner.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val holder = BaseViewHolder(view)
        view.setOnClickListener { v ->
            val position = holder.adapterPosition
            // The position is read at click time; NO_POSITION, as during removal, is ignored.
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val entity = data[position]
        // A true result from the listener means the page is fully bound, so the default image load
        // is skipped.
        if (customLayout?.onBindViewListener?.onBindView(holder, entity) == true) return
        // A custom layout whose root is not an ImageView gets no default image.
        val imageView = holder.itemView as? ImageView ?: return
        imageView.loadUrl(entity.xBannerUrl?.toString(), placeholderRes, placeholderRes)
    }
}
