/*
 * Adapts a list to a list widget with one row layout: getView reuses or inflates a row through
 * CommonViewHolder and hands it, with the row's item, to the subclass's convert.
 */
package com.seltatro.tongnan.conversation.utils.fzbaseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的列表适配器，子类在 convert 里绑定一行
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Held by reference, so changing this list and then calling notifyDataSetChanged updates the
     * rows; null counts as empty.
     */
    protected List<T> mDatas;
    protected int mItemLayoutId;

    public CommonBaseAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item);
}
