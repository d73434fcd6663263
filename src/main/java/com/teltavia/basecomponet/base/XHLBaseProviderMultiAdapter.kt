/*
 * Keeps providers in a SparseArray keyed by view type. Each position's type comes from
 * getItemType, a holder is inflated from that type's provider layout, and binding is handed to the
 * same provider.
 */
package com.teltavia.basecomponet.base

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 按条目类型分派给各 XHLBaseItemProvider 的列表 Adapter；没有对应样式的条目显示为空行
 */
open class XHLBaseProviderMultiAdapter<T>(data: MutableList<T>?) : BaseQuickAdapter<T, BaseViewHolder>(data) {

    private val providers = SparseArray<XHLBaseItemProvider<T>>()

    /** 注册样式；同类型的旧样式被替换 */
    fun addItemProvider(provider: XHLBaseItemProvider<*>) {
        // The cast is unchecked: a provider registered here must accept items of T, or convert
        // fails at run time with a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val p = provider as XHLBaseItemProvider<T>
        p.setAdapter(this)
        // Before the adapter is attached there is no RecyclerView; the context is then set in
        // onAttachedToRecyclerView or onCreateDefViewHolder.
        recyclerView?.let { p.setContext(it.context) }
        providers.put(p.itemViewType, p)
    }

    fun getItemProvider(viewType: Int): XHLBaseItemProvider<*>? = providers.get(viewType)

    /** 条目的类型 */
    protected open fun getItemType(item: T?): Int = 0

    override fun getDefItemViewType(position: Int): Int = getItemType(getItem(position))

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        for (i in 0 until providers.size()) providers.valueAt(i).setContext(recyclerView.context)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // An unregistered type gets a blank View, and convert then finds no provider and binds
        // nothing.
        val provider = providers.get(viewType) ?: return BaseViewHolder(View(parent.context))
        provider.setContext(parent.context)
        return createBaseViewHolder(parent, provider.layoutId())
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        providers.get(helper.itemViewType)?.convert(helper, item)
    }
}
