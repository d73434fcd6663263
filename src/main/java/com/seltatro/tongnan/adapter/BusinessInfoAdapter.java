/*
 * Lists shops in a ListView, with one busniess_listview_item row per ShopInfoDataInfo. getView
 * reuses rows through a ViewHolder kept in the row's tag and sizes the cover image to a 16:9 box
 * across the screen width. It shows or hides the label and tvSetTop markers, picks the cover from
 * a stored no-picture setting, and attaches a click handler. That handler copies the shop's fields
 * into a NewListInfo and opens it in the X5 web view with the columnsId given at construction.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.ShopInfoDataclass;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * 商家信息
 */
public class BusinessInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ShopInfoDataclass.ShopInfoDataInfo> mShopInfoDataInfo;
    /**
     * Column id passed through unchanged to every detail page opened from this list.
     */
    private String columnsId;

    public BusinessInfoAdapter(Context context, ArrayList<ShopInfoDataclass.ShopInfoDataInfo> mShopInfoDataInfo, String columnsId) {
        this.mShopInfoDataInfo = mShopInfoDataInfo;
        this.context = context;
        this.columnsId = columnsId;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The list must not be null; the adapter reads it in place without making a copy.
        return mShopInfoDataInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopInfoDataInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.busniess_listview_item, null);
            holder.buniess_listview_item_image = (ImageView) view.findViewById(R.id.buniess_listview_item_image);
            holder.buniess_listview_item_shopname = (TextView) view.findViewById(R.id.buniess_listview_item_shopname);
            holder.buniess_listview_item_add = (TextView) view.findViewById(R.id.buniess_listview_item_add);
            holder.buniess_listview_item_comments = (TextView) view.findViewById(R.id.buniess_listview_item_comments);
            holder.tvSetTop = (TextView) view.findViewById(R.id.tvSetTop);
            holder.tvinfoLabel = (TextView) view.findViewById(R.id.tvinfoLabel);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        RelativeLayout.LayoutParams rlbParams = (RelativeLayout.LayoutParams) holder.buniess_listview_item_image.getLayoutParams();
        // Height for a 16:9 cover at full screen width; the integer division runs first, so a
        // screen 1080 px wide gives 1080 / 16 = 67, then 67 * 9 = 603 px.
        rlbParams.height = ScreenUtils.getScreenWidth(context) / 16 * 9;
        holder.buniess_listview_item_image.setLayoutParams(rlbParams);

        // Both markers are set on every bind, to visible or GONE, so a reused row never keeps the
        // previous shop's state.
        if (!TextUtils.isEmpty(mShopInfoDataInfo.get(position).label)) {
            holder.tvinfoLabel.setText(mShopInfoDataInfo.get(position).label);
            holder.tvinfoLabel.setVisibility(View.VISIBLE);
        } else {
            holder.tvinfoLabel.setVisibility(View.GONE);
        }
        // Only a topType of exactly "1" shows the tvSetTop marker; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(mShopInfoDataInfo.get(position).topType) && mShopInfoDataInfo.get(position).topType.equals("1")) {
            holder.tvSetTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvSetTop.setVisibility(View.GONE);
        }

        // The settings row with id 1 is read through a new SettingDao on every bind; an isNoPic of
        // 0 loads the shop's coverImg, and 1 shows the bundled default cover.
        SettingDao settingDao = new SettingDao(context);
        SettingClass settingClass = settingDao.queryForId(1);
        // With no settings row, or an isNoPic other than 0 or 1, no image is set in this bind.
        if (settingClass != null) {
            if (settingClass.isNoPic == 0) {
                ImageLoader.getInstance().displayImage(mShopInfoDataInfo.get(position).coverImg, holder.buniess_listview_item_image);
            } else if (settingClass.isNoPic == 1) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_shop_cover, holder.buniess_listview_item_image);
            }
        }
        holder.buniess_listview_item_shopname.setText(mShopInfoDataInfo.get(position).name);
        holder.buniess_listview_item_add.setText(mShopInfoDataInfo.get(position).address);
        // replyCount is joined with a space and the label for comments.
        holder.buniess_listview_item_comments.setText(mShopInfoDataInfo.get(position).replyCount + " 评论");
        // A new listener replaces the old one on each bind and captures this row's position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
                info.id = mShopInfoDataInfo.get(position).id;
                // The shop id fills both id and informationId of the item handed to the web view.
                info.informationId = mShopInfoDataInfo.get(position).id;
                info.replyCount = mShopInfoDataInfo.get(position).replyCount;
                info.url = mShopInfoDataInfo.get(position).url;
                info.images = mShopInfoDataInfo.get(position).coverImg;
                info.shareUrl = mShopInfoDataInfo.get(position).shareUrl;
                info.detailViewType = mShopInfoDataInfo.get(position).detailViewType;
                info.sourceType = mShopInfoDataInfo.get(position).sourceType;
                info.title = mShopInfoDataInfo.get(position).title;
                info.synopsis = mShopInfoDataInfo.get(position).synopsis;
                info.commentType = mShopInfoDataInfo.get(position).commentType;

                WebViewIntentParam param = new WebViewIntentParam();
                // The detail page shows both its top and bottom bars.
                param.setHideTop(false);
                param.setHideBottom(false);
                param.setColumnsId(columnsId);
                IntentManager.intentToX5WebView(context, param, info);
            }
        });
        return view;
    }


    private class ViewHolder {
        TextView buniess_listview_item_shopname;
        TextView buniess_listview_item_add;
        TextView buniess_listview_item_comments;
        ImageView buniess_listview_item_image;
        TextView tvSetTop;
        TextView tvinfoLabel;
    }


}
