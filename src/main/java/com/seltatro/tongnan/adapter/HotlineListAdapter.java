/*
 * Feeds a list view with hotline entries. Each row shows a name and a phone number joined by a
 * full-width colon. Tapping a row opens HotLineCallPhone with that entry's phone string under the
 * "phonesString" extra. Row views are recycled through a HotlineHolder stored as the view's tag,
 * so inflation and view lookup happen once per row view.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.HotLineCallPhone;
import com.seltatro.tongnan.dataclass.HotlineDataClass;

import java.util.ArrayList;
import java.util.List;

public class HotlineListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private TextView tv_phone_num1, tv_phone_num2, tv_phone_num3, tv_phone_num4, tv_phone_num5, tv_phone_num6;
    private LinearLayout layoutSingle, layout;

    private List<String> phones = new ArrayList<>();
    /**
     * The caller's list is held by reference, not copied. getItem, getView and the tap handler
     * guard against an empty or shrunk list, but getCount does not check for null.
     */
    private List<HotlineDataClass.HotlineInfo> list;

    public HotlineListAdapter(Context context, List<HotlineDataClass.HotlineInfo> list, LinearLayout layout
            , LinearLayout layoutSingle, TextView tv_phone_num1, TextView
                                      tv_phone_num2, TextView tv_phone_num3, TextView tv_phone_num4, TextView tv_phone_num5, TextView tv_phone_num6) {
        this.context = context;
        // The inflater is built once from the same context that later starts the call screen.
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.layout = layout;
        this.tv_phone_num1 = tv_phone_num1;
        this.tv_phone_num2 = tv_phone_num2;
        this.tv_phone_num3 = tv_phone_num3;
        this.tv_phone_num4 = tv_phone_num4;
        this.tv_phone_num5 = tv_phone_num5;
        this.tv_phone_num6 = tv_phone_num6;

        this.layoutSingle = layoutSingle;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the backing list, so the list must be non-null
        // whenever the view asks for a count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of indexing it. With a non-empty list, an
        // out-of-range position still throws from List.get.
        if (list != null && list.size() > 0) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names an entry only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotlineHolder myHolder = null;
        // A null convertView means a fresh row: inflate it and cache its text view in a holder
        // kept as the tag. Recycled rows skip both steps.
        if (convertView == null) {
            myHolder = new HotlineHolder();
            convertView = inflater.inflate(R.layout.item_hotline, null);
            myHolder.itemHotlineContent = (TextView) convertView.findViewById(R.id.item_hotline_content);
            convertView.setTag(myHolder);
        } else {
            myHolder = (HotlineHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            // For example, name "A" with phone "123" is shown as "A：123".
            myHolder.itemHotlineContent.setText(list.get(position).name + "：" + list.get(position).phone);
        }
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled view opens its current entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is checked again at tap time because the list may have shrunk since the
                // row was bound. A stale position then does nothing.
                if (list.size() > position) {
                    Intent intent = new Intent(context, HotLineCallPhone.class);
                    intent.putExtra("phonesString", list.get(position).phone);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public class HotlineHolder {
        TextView itemHotlineContent;
    }


}
