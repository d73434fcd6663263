/*
 * Fills a grid with one cell per convenience service, built in code instead of from a layout. Each
 * cell is an icon above a single-line name, and both views are kept in a small Holder set as the
 * cell's tag. Each bind loads the icon URL through the shared ImageLoader and sets a click
 * listener. That listener opens the service's linkUrl in the X5 web view, with the service name as
 * the title and the bottom bar hidden.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.dataclass.ConvenienceDataClass;
import com.seltatro.tongnan.webview.model.IntentManager;

import java.util.List;

/**
 * 便民服务某一类下的宫格：图标 + 名称，点击在网页中打开该服务的 linkUrl（标题为服务名，无底部评论栏）
 */
public class MyGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<ConvenienceDataClass.ConvenienceInfo> list;

    public MyGridViewAdapter(Context context, List<ConvenienceDataClass.ConvenienceInfo> list) {
        this.context = context;
        this.list = list;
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
        Holder holder;
        if (convertView == null) {
            // 8 dp in pixels; every size in the cell is derived from it. For example, at density 2
            // pad is 16 px and the icon is 80 by 80 px (five times pad, that is 40 dp).
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.icon = new ImageView(context);
            // The icon size is fixed, so icons of any source size take the same space.
            cell.addView(holder.icon, new LinearLayout.LayoutParams(pad * 5, pad * 5));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setGravity(Gravity.CENTER);
            // Long names stay on one line.
            holder.name.setSingleLine(true);
            cell.addView(holder.name);
            cell.setTag(holder);
            convertView = cell;
        } else {
            // The tag was set when the cell was built above; only this method creates cells, so
            // every recycled cell carries a Holder.
            holder = (Holder) convertView.getTag();
        }
        final ConvenienceDataClass.ConvenienceInfo info = list.get(position);
        holder.name.setText(info.name);
        ImageLoader.getInstance().displayImage(info.iconMaxUrl, holder.icon);
        // The listener is replaced on every bind, so a recycled cell opens the item it now shows
        // and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.intentToX5WebView(context, IntentManager.hideBottom(info.name), IntentManager.setInfoUrl(info.linkUrl));
            }
        });
        return convertView;
    }

    /**
     * Holds the two views of a cell so that binding needs no view lookups.
     */
    private static class Holder {
        ImageView icon;
        TextView name;
    }
}
