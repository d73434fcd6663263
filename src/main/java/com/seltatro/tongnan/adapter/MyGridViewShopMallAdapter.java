/*
 * Fills a GridView with shop goods from the shopping index; each cell shows a square picture,
 * name, current price, struck-through original price and up to two labels or a sold-out mark.
 * getView reuses a recycled cell through the holder stored in its tag, sets the texts, sizes the
 * picture from the screen width read in the constructor, and picks labels from the item's stock.
 * It loads the picture or a placeholder according to the stored no-picture setting. A click on a
 * cell opens ShopMallDetailActivity with that item.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.ShopMallDetailActivity;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MyGridViewShopMallAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ShoppingIndexDataClass.ShoppingIndexDlSecond> mArrayListShopMsg;
	private int screenWidth;//屏幕的宽度
	
	public MyGridViewShopMallAdapter(Context mContext, ArrayList<ShoppingIndexDataClass.ShoppingIndexDlSecond> mArrayListShopMsg) {
		super();
		this.mContext = mContext;
		this.mArrayListShopMsg = mArrayListShopMsg;
		// Stored once, so every picture size uses the width seen when the adapter was built.
		screenWidth = ScreenUtils.getScreenWidth(mContext);
	}
	@Override
	public int getCount() {
		return mArrayListShopMsg.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mArrayListShopMsg.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an item's id changes when the list is reordered.
		return arg0;
	}
	@Override
	public int getViewTypeCount() {
		// Defers to BaseAdapter, which reports one view type, so every recycled cell comes from
		// the same layout.
		return super.getViewTypeCount();
	}
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderGridShopMall holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopmallmodular, null);
			holder = new ViewHolderGridShopMall();
			// BaseActivity.initComponents is handed the new view and the holder; the holder is
			// then kept in the tag so later calls skip this step.
			BaseActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGridShopMall) convertView.getTag();
		}
		holder.tvShopName.setText(mArrayListShopMsg.get(position).name);
		holder.tvShopPrice.setText(mArrayListShopMsg.get(position).price);
		holder.tvShopPriceGray.setText(mArrayListShopMsg.get(position).originalPrice);
		holder.tvShopPriceGray.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
		//获取gridview中图片的控件ImageView
		FrameLayout.LayoutParams lImageView = (FrameLayout.LayoutParams) holder.ivItemShopImage.getLayoutParams();
		//因为图片是均分两个格子显示的，所以图片的长度就是屏幕的一半
		lImageView.width = lImageView.height = (int) (screenWidth - 60) / 2;
		// Two columns share the width minus 60 pixels and each picture is square; a 720-pixel
		// screen gives (720 - 60) / 2 = 330 per side.
		holder.ivItemShopImage.setLayoutParams(lImageView);

		// -1 marks missing or non-numeric stock; neither -1 nor 0 lets the custom labels show.
		int stockInt = -1;
		if(!TextUtils.isEmpty(mArrayListShopMsg.get(position).stock)) {
			try {
				stockInt = Integer.parseInt(mArrayListShopMsg.get(position).stock);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Custom labels need positive stock; stock 0 shows 已售完 even when labels exist, and the
		// final branch hides both views so a recycled cell loses old labels.
		if(!TextUtils.isEmpty(mArrayListShopMsg.get(position).labels) && stockInt > 0) {
			String[] lableString = mArrayListShopMsg.get(position).labels.split(",");
			// Only the first two of several labels are shown, and any label longer than 5
			// characters is cut to its first 4.
			if(lableString.length > 1){
				holder.tvLable1.setVisibility(View.VISIBLE);
				holder.tvLable2.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(lableString[0])&& lableString[0].length()>5){
					holder.tvLable1.setText(lableString[0].substring(0, 4));
				}else{
					holder.tvLable1.setText(lableString[0]);
				}
				if(!TextUtils.isEmpty(lableString[1]) && lableString[1].length() > 5){
					holder.tvLable2.setText(lableString[1].substring(0, 4));
				}else{
					holder.tvLable2.setText(lableString[1]);
				}
			}else if(lableString.length > 0) {
				holder.tvLable1.setVisibility(View.VISIBLE);
				holder.tvLable2.setVisibility(View.GONE);
				holder.tvLable1.setText(lableString[0]);
			}
		}else if(stockInt == 0) {
			holder.tvLable1.setVisibility(View.VISIBLE);
			holder.tvLable2.setVisibility(View.GONE);
			holder.tvLable1.setText("已售完");
		}else {
			holder.tvLable1.setVisibility(View.GONE);
			holder.tvLable2.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(mArrayListShopMsg.get(position).listImageUrl)) {
			try {
				if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
					// A final copy of the holder lets the anonymous listener reach the image view.
					final ViewHolderGridShopMall holder2 = holder;
					ImageLoader.getInstance().displayImage(mArrayListShopMsg.get(position).listImageUrl, holder.ivItemShopImage, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {

						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							// When the download finishes, the background is cleared and the bitmap
							// is set directly; the other callbacks do nothing.
							holder2.ivItemShopImage.setBackgroundResource(0);
							holder2.ivItemShopImage.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
				} else {
					// A no-picture setting other than 0 shows the placeholder instead of the URL.
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, holder.ivItemShopImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, holder.ivItemShopImage);
		}
		// The listener is replaced on every call so a recycled cell opens the item at its current
		// position, sent as a Serializable extra under "shopDetailInfo"; mContext must be an
		// Activity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intenthaved=new Intent(mContext,ShopMallDetailActivity.class);
				Bundle bdhaved = new Bundle();
				bdhaved.putSerializable("shopDetailInfo", (Serializable) mArrayListShopMsg.get(position));
				intenthaved.putExtras(bdhaved);
				((Activity)mContext).startActivity(intenthaved);
			}
		});
		return convertView;
	}
	/**
	 * The fields are not assigned in this class; getView hands each new holder to
	 * BaseActivity.initComponents before using it.
	 */
	public static class ViewHolderGridShopMall {
		ImageView ivItemShopImage;
		TextView tvShopName;
		TextView tvShopPrice;
		TextView tvShopPriceGray;
		TextView tvLable1;
		TextView tvLable2;
	}
}
