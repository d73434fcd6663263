/*
 * Fills a list of goods for an order confirmation screen, with one item_affirmorder row per entry
 * of the list given to the constructor. getView reuses rows through a ViewHolderOrder kept in the
 * row's tag. It then loads the goods image with the global ImageLoader, falling back to a
 * placeholder drawable, and writes the name, prices and quantity.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.dataclass.OrderConfirmDataClass;

import java.util.ArrayList;

public class AffirmOrderAdapter extends BaseAdapter {
	
		private Context mContext;
		private ArrayList<OrderConfirmDataClass.OrderConfirmGoodsList> mGoodsList;
		
	  public AffirmOrderAdapter(Context mContext,
				ArrayList<OrderConfirmDataClass.OrderConfirmGoodsList>  mGoodsList) {
			super();
			this.mContext = mContext;
			this.mGoodsList=mGoodsList;
		}

	@Override
		public int getCount() {
			// The list is held by reference and must not be null.
			return mGoodsList.size();
		}
	  
	@Override
		public Object getItem(int position) {
			return mGoodsList.get(position);
		}
	  
	  @Override
		public long getItemId(int position) {
			return position;
		}
	  
	  @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderOrder mHolder;
			View view;

			if (convertView == null) {
				mHolder = new ViewHolderOrder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_affirmorder, null);
				BaseActivity.initComponents(mContext, view, mHolder);
				view.setTag(mHolder);
				
			} else {	
				view = convertView;
				// A recycled row already carries the holder that was put in its tag when it was
				// first inflated.
				mHolder = (ViewHolderOrder) view.getTag();
			}
			if(!TextUtils.isEmpty(mGoodsList.get(position).goodsImageUrl))
			{
				// Final copy so the anonymous listener can reach the holder's image view.
				final ViewHolderOrder finalViewHolderOrder = mHolder;
				ImageLoader.getInstance().displayImage(mGoodsList.get(position).goodsImageUrl, mHolder.iv_affirm_order,new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view)
					{}
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason)
					{
						// A failed download shows the same placeholder used for rows with no URL.
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, finalViewHolderOrder.iv_affirm_order);
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
					{
						finalViewHolderOrder.iv_affirm_order.setImageBitmap(loadedImage);
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view){}
				});
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, mHolder.iv_affirm_order);
			}
			mHolder.tv_name.setText(mGoodsList.get(position).goodsName);
			mHolder.tv_new_price.setText(mGoodsList.get(position).goodsPrice);
			mHolder.tv_old_price.setText(mGoodsList.get(position).originalPrice);
			// Draws the original price with a line through it.
			mHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// An empty or null quantity shows as X1, and a quantity of "3" shows as X3.
			if(!TextUtils.isEmpty(mGoodsList.get(position).quantity))
			{
			 mHolder.tv_goods_count.setText("X"+mGoodsList.get(position).quantity);
			}
            else {
            	mHolder.tv_goods_count.setText("X1");
			}
			return view;
		}

		/**
		 * Holds the row's views so getView skips repeated lookups; its fields are set through
		 * BaseActivity.initComponents, since nothing in this adapter assigns them.
		 */
		public static class ViewHolderOrder {
			
			ImageView iv_affirm_order;
			TextView tv_name, tv_new_price;
			TextView tv_old_price;
			TextView tv_goods_count;

		}
}
