/*
 * One item style for XHLBaseProviderMultiAdapter: the adapter keys it by getItemViewType(),
 * inflates layoutId() for holders of that type and calls convert to bind each item.
 */
package com.teltavia.basecomponet.base;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 多布局列表里一种条目的样式：布局 layoutId()，类型 getItemViewType()，在 convert 里绑定数据
 */
public abstract class XHLBaseItemProvider<T> {

    /**
     * context and adapter are filled in by XHLBaseProviderMultiAdapter through the package-private
     * setters, so both are null until the provider is registered.
     */
    private Context context;

    private BaseQuickAdapter adapter;

    /** 条目里的控件被点击时的回调 */
    public OnProviderItemClick providerItemClick;

    public abstract int layoutId();

    public abstract int getItemViewType();

    /**
     * Empty by default, which leaves the inflated layout unbound.
     */
    public void convert(BaseViewHolder helper, T data) {
    }

    public Context getContext() {
        return context;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public interface OnProviderItemClick {
        void onChildViewClick(BaseQuickAdapter adapter, int position, View view);
    }

    /** 列表滚动时报告第一个和最后一个可见的位置 */
    public interface NowFirstLastItemCallBack {
        void onNowIndex(int firstIndex, int lastIndex);
    }
}
