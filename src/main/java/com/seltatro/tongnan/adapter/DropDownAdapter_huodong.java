/*
 * Backs a filter drop-down whose rows are plain TextViews built in code, one for each NameCode.
 * The selected index is kept in checkItemPosition and starts at the first row. setCheckItem moves
 * it and redraws the list, so only that row is drawn in the accent colour.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltatro.tongnan.bean.response.NameCode;

import java.util.List;

/**
 * 活动筛选下拉列表：每行显示 NameCode 的名称，setCheckItem 标出当前选中项
 */
public class DropDownAdapter_huodong extends BaseAdapter {
    private final Context context;
    private final List<NameCode> list;
    private int checkItemPosition = 0;

    public DropDownAdapter_huodong(Context context, List<NameCode> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * There is no range check: an index outside the list leaves every row in the normal colour.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast straight to TextView, because this adapter creates only
        // TextViews.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // 12 dp converted to pixels; on a density-3 screen this is 36 px on each side.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setBackgroundColor(Color.WHITE);
        }
        tv.setText(list.get(position).name);
        // The colour is set on every call, not only when the view is created, so a recycled row
        // that was selected goes back to the normal colour.
        tv.setTextColor(position == checkItemPosition ? Color.parseColor("#298CF7") : Color.parseColor("#333333"));
        return tv;
    }
}
