/*
 * Binds a list of shopping goods into a RecyclerView grid whose cells show a square picture, a
 * name, the current price, a struck-through original price and up to two short labels. The
 * constructor reads the screen width once, and onBindViewHolder uses it to size every picture.
 * When isHaveLable is true, onBindViewHolder picks the labels from the item's stock and labels
 * strings. It loads the picture or a placeholder depending on the stored no-picture setting, and
 * wires a click that opens ShopMallDetailActivity with the item. The list passed in is held
 * directly, so changes to it show once the adapter is notified.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ShopMallDetailActivity;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.ShoppingGoodsListDataClass;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.util.ScreenUtils;

import java.util.ArrayList;

public class MyGridViewShopGoodsAdapter extends RecyclerView.Adapter<MyGridViewShopGoodsAdapter.ViewHolderGridShopMall> {

    private Context mContext;
    private ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList> mArrayListShopMsg;
    private int screenWidth;//屏幕的宽度
    /**
     * When false, onBindViewHolder hides both label views for every item and never parses the
     * stock.
     */
    private boolean isHaveLable = true;//是否显示商品名称后面的标签

    public MyGridViewShopGoodsAdapter(boolean isHaveLable, Context mContext, ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList> mArrayListShopMsg) {
        this.mContext = mContext;
        this.isHaveLable = isHaveLable;
        this.mArrayListShopMsg = mArrayListShopMsg;
        // The width is stored once, so every bind sizes pictures with the width seen at
        // construction.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Caches one cell's views, looked up once per inflated layout so binding does not search the
     * view tree again.
     */
    public class ViewHolderGridShopMall extends RecyclerView.ViewHolder {
        ImageView ivItemShopImage;
        TextView tvShopName;
        TextView tvShopPrice;
        TextView tvShopPriceGray;
        TextView tvLable1;
        TextView tvLable2;

        RelativeLayout rlParentLayout;

        public ViewHolderGridShopMall(View view) {
            super(view);
            ivItemShopImage = (ImageView) view.findViewById(R.id.ivItemShopImage);
            tvShopName = (TextView) view.findViewById(R.id.tvShopName);
            tvShopPrice = (TextView) view.findViewById(R.id.tvShopPrice);
            tvShopPriceGray = (TextView) view.findViewById(R.id.tvShopPriceGray);
            tvLable1 = (TextView) view.findViewById(R.id.tvLable1);
            tvLable2 = (TextView) view.findViewById(R.id.tvLable2);
            rlParentLayout = (RelativeLayout) view.findViewById(R.id.rlParentLayout);
        }
    }

    @Override
    public ViewHolderGridShopMall onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopmallmodular, null);
        ViewHolderGridShopMall holder = new ViewHolderGridShopMall(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderGridShopMall holder, int position) {
        holder.tvShopName.setText(mArrayListShopMsg.get(position).name);
        holder.tvShopPrice.setText(mArrayListShopMsg.get(position).price);
        holder.tvShopPriceGray.setText(mArrayListShopMsg.get(position).originalPrice);
        // setFlags replaces all paint flags instead of adding to them, so flags such as
        // anti-aliasing are cleared on this view.
        holder.tvShopPriceGray.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        //获取gridview中图片的控件ImageView
        FrameLayout.LayoutParams lImageView = (FrameLayout.LayoutParams) holder.ivItemShopImage.getLayoutParams();
        //因为图片是均分两个格子显示的，所以图片的长度就是屏幕的一半
        lImageView.width = lImageView.height = (int) (screenWidth - 60) / 2;
        // Two columns share the screen width minus 60 pixels and each picture is square; a
        // 1080-pixel screen gives (1080 - 60) / 2 = 510 per side.
        holder.ivItemShopImage.setLayoutParams(lImageView);

        if (isHaveLable) {
            // Both labels are hidden first so a recycled holder does not keep labels from a
            // previous item; the branches below turn on only what this item needs.
            holder.tvLable1.setVisibility(View.GONE);
            holder.tvLable2.setVisibility(View.GONE);
            // -1 stands for missing or non-numeric stock such as an empty string or "abc", which
            // keeps every label hidden.
            int stockInt = -1;
            if (!TextUtils.isEmpty(mArrayListShopMsg.get(position).stock)) {
                try {
                    stockInt = Integer.parseInt(mArrayListShopMsg.get(position).stock);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Labels are only shown when the labels string is non-empty and stock parsed to 0 or
            // more. Stock 0 shows only 已售完, whatever the labels say.
            if (!TextUtils.isEmpty(mArrayListShopMsg.get(position).labels) && stockInt >= 0) {
                String[] lableString = mArrayListShopMsg.get(position).labels.split(",");
                if (stockInt == 0) {
                    holder.tvLable1.setVisibility(View.VISIBLE);
                    holder.tvLable2.setVisibility(View.GONE);
                    holder.tvLable1.setText("已售完");
                } else {
                    // With two or more comma-separated labels only the first two are shown; a
                    // label longer than 5 characters is cut to its first 4, so a 6-character label
                    // shows 4 characters while a 5-character label shows whole.
                    if (lableString.length > 1) {
                        holder.tvLable1.setVisibility(View.VISIBLE);
                        holder.tvLable2.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(lableString[0]) && lableString[0].length() > 5) {
                            holder.tvLable1.setText(lableString[0].substring(0, 4));
                        } else {
                            holder.tvLable1.setText(lableString[0]);
                        }
                        if (!TextUtils.isEmpty(lableString[1]) && lableString[1].length() > 5) {
                            holder.tvLable2.setText(lableString[1].substring(0, 4));
                        } else {
                            holder.tvLable2.setText(lableString[1]);
                        }
                    } else if (lableString.length > 0) {
                        // A single label is shown with no length cut, and the second view stays
                        // hidden.
                        holder.tvLable1.setVisibility(View.VISIBLE);
                        holder.tvLable2.setVisibility(View.GONE);
                        holder.tvLable1.setText(lableString[0]);
                    }
                }
            }
        } else {
            holder.tvLable1.setVisibility(View.GONE);
            holder.tvLable2.setVisibility(View.GONE);
        }
        // The picture loads from listImageUrl only when the setting row with id 1 has isNoPic
        // equal to 0; any other value, or an empty URL, shows the bundled placeholder.
        if (!TextUtils.isEmpty(mArrayListShopMsg.get(position).listImageUrl)) {
            try {
                if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                    ImageLoader.getInstance().displayImage(mArrayListShopMsg.get(position).listImageUrl, holder.ivItemShopImage);
                } else {
                    // Removes any background so only the placeholder image is drawn.
                    holder.ivItemShopImage.setBackgroundResource(0);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, holder.ivItemShopImage);
                }
            } catch (Exception e) {
                // If reading the setting or starting the load throws, the error is printed and the
                // view keeps whatever image it already had.
                e.printStackTrace();
            }
        } else {
            holder.ivItemShopImage.setBackgroundResource(0);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, holder.ivItemShopImage);
        }
        holder.rlParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The element at the position captured at bind time is cast to
                // ShoppingIndexDataClass.ShoppingIndexDlSecond and sent as a Serializable extra
                // under "shopDetailInfo".
                ShoppingIndexDataClass.ShoppingIndexDlSecond testloocal = (ShoppingIndexDataClass.ShoppingIndexDlSecond) mArrayListShopMsg.get(position);
                // mContext must be an Activity, because startActivity is called through a cast of
                // it.
                Intent intenthaved = new Intent(mContext, ShopMallDetailActivity.class);
                Bundle bdhaved = new Bundle();
                bdhaved.putSerializable("shopDetailInfo", testloocal);
                intenthaved.putExtras(bdhaved);
                ((Activity) mContext).startActivity(intenthaved);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so that list must not be null.
        return mArrayListShopMsg.size();
    }
}
