/*
 * Generic adapter that renders each item as a label inflated from item_mycollect_lable. Only
 * String items get their text set; any other type shows the layout's default text. The data list
 * is owned internally and changes only through onlyAddAll and clearAndAddAll, each of which ends
 * in notifyDataSetChanged.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltatro.tongnan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class MyyItemFlowLayoutAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDataList;

    public MyyItemFlowLayoutAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so nothing from an
        // earlier item carries over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mycollect_lable, null);
        TextView tvCollectLable = view.findViewById(R.id.tvCollectLable);

        T tag = mDataList.get(position);
        if (tag instanceof String) {
            tvCollectLable.setText(((String) tag));
        }

        return view;
    }


    // ------------------------外部调用方法--------------------------------

    /**
     * 添加对外
     *
     * @param dataList 数据集合
     */
    public void onlyAddAll(List<T> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 每次刷新都清空重新添加数据
     *
     * @param dataList 数据集合
     */
    public void clearAndAddAll(List<T> dataList) {
        // Clearing first and then delegating gives a single refresh. A null argument throws from
        // addAll after the list is already empty.
        mDataList.clear();
        onlyAddAll(dataList);
    }


}
