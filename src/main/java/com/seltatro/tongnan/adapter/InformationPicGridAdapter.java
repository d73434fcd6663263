/*
 * Supplies the cells of a post's image grid. Each cell loads one URL from the list into its
 * ImageView through the shared GlideImageLoader, passing the R.drawable.icon_default4x3 drawable.
 * Cells are recycled through a ViewHolder kept as the view tag.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;

import java.util.List;

public class InformationPicGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mlist;
    public InformationPicGridAdapter(Context context, List<String> list) {
        mContext = context;
        mlist = list;
    }

    @Override
    public int getCount() {
            // The list must be non-null. InformationAdapter always passes a freshly built list,
            // which may be empty.
            return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_information_pic, null);
            convertView.setTag(holder);
            // iv_pic is never assigned here, so it relies on BaseActivity.initComponents filling
            // the holder from the inflated cell.
            BaseActivity.initComponents(mContext, convertView, holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested again on every bind, so a recycled cell gets the URL for its new
        // position.
        GlideImageLoader.getInstance().loadImage(mlist.get(position),holder.iv_pic, R.drawable.icon_default4x3);
        return convertView;
    }

    public static class ViewHolder {
        ImageView iv_pic;


    }
}
