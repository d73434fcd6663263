/*
 * Shows a list of favorited goods. Each row shows the first image of a comma-separated list, the
 * title, the current price, the original price struck through, a collect count, short label tags
 * in a flow layout, and a delete checkbox that is visible only when the "isdeleteitem" preference
 * is "1". Each item's checked state is kept in its isCheck field, where non-empty means checked.
 * Toggling the checkbox writes that field, recomputes the all-selected state for the
 * SelectorHandleBack callback and refreshes the list. Tapping a row opens ShopMallDetailActivity
 * with the item serialized into the intent.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.ShopMallDetailActivity;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.FavoritesShoppingDataClass;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.tabFlowLayoutView;

import java.util.ArrayList;

public class CollectCommodityAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Held by reference, so the caller's changes to this list show up after notifyDataSetChanged.
	 */
	private ArrayList<FavoritesShoppingDataClass.FavoritesShoppingDataList> mArrayCommodity;
	private int oneWordLengthnum = 0;
	private int oneWordLengthnumWord = 0;
	private int oneWordLengthnumenglisth = 0;
	/**
	 * Read once in the constructor and used to size each row's image.
	 */
	private int screentWidth = 0;
	private SelectorHandleBack mSelectorHandleBack;
	public CollectCommodityAdapter(Context context, ArrayList<FavoritesShoppingDataClass.FavoritesShoppingDataList> cArrayCommodity, SelectorHandleBack selector) {
		mContext = context;
		mArrayCommodity = cArrayCommodity;
		mSelectorHandleBack = selector;
		screentWidth  = ScreenUtils.getScreenWidth(mContext);
	}

	@Override
	public int getCount() {
		return mArrayCommodity.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayCommodity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The defaults give a single view type, so any recycled row can be rebound to any position.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	
	
	@Override
	public View getView(final int positions, View convertView, ViewGroup arg2) {
		ViewHoldrCommodity holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_shopping, null);
			holder = new ViewHoldrCommodity();
			BaseActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		}else {
			holder = (ViewHoldrCommodity)convertView.getTag();
		}
		
		// Edit mode is read from preferences on every bind, so changing the flag and refreshing
		// the list shows or hides every checkbox.
		if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString().equals("1")) {
			holder.cbisdelete.setVisibility(View.VISIBLE);
		}else {
			holder.cbisdelete.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(mArrayCommodity.get(positions).listImageUrl)) {
			String mUrl = mArrayCommodity.get(positions).listImageUrl;
			// A non-empty string always splits into at least one piece, so the first piece is
			// taken: "a.jpg,b.jpg" gives "a.jpg". A value such as ",b.jpg" gives an empty first
			// piece and falls through to the placeholder branch.
			if(mArrayCommodity.get(positions).listImageUrl.split(",").length > 0) {
				mUrl = mArrayCommodity.get(positions).listImageUrl.split(",")[0];
			}
			// The image is sized to a third of the screen width by a quarter of it, so a 1080 px
			// screen gives 360 by 270. The cast requires a LinearLayout parent.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivShoppingCart.getLayoutParams();
			layoutParams.width  = screentWidth / 3;
			layoutParams.height = screentWidth / 4;
			holder.ivShoppingCart.setLayoutParams(layoutParams);
			
			if(!TextUtils.isEmpty(mUrl)) {
			
			try {
				// Remote images load only when the settings row with id 1 has isNoPic 0; otherwise
				// the placeholder is shown. Any exception here, including from the settings
				// lookup, is printed and leaves the image view as it was.
				if(new SettingDao(mContext).queryForId(1).getIsNoPic()==0){
					final ViewHoldrCommodity finalViewHoldrCommodity = holder;
					ImageLoader.getInstance().displayImage(mUrl , holder.ivShoppingCart,new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_goods_collect,finalViewHoldrCommodity.ivShoppingCart);
						}

						@Override
						public void onLoadingComplete(String uri, View view,Bitmap arg2) {
							// The background is cleared so that only the loaded bitmap shows.
							finalViewHoldrCommodity.ivShoppingCart.setBackgroundResource(0);
							finalViewHoldrCommodity.ivShoppingCart.setImageBitmap(arg2);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							
						}
					});
				}else{
					holder.ivShoppingCart.setBackgroundResource(0);
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_goods_collect,holder.ivShoppingCart);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}else {
				holder.ivShoppingCart.setBackgroundResource(0);
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_goods_collect,holder.ivShoppingCart);
			}
		}else {
			// With no URL, any pending load is cancelled so that a request started for this
			// recycled view's earlier row cannot fill it later.
			ImageLoader.getInstance().cancelDisplayTask(holder.ivShoppingCart);
			holder.ivShoppingCart.setImageDrawable(null);
		}
		holder.tvTitleShoppingCart.setText(mArrayCommodity.get(positions).name);
		holder.tvNowPrice.setText(mArrayCommodity.get(positions).price);
		holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间添加一根线
		holder.tvOldPrice.setText(mArrayCommodity.get(positions).originalPrice);
		// An empty or "0" count hides the line entirely instead of showing a zero.
		if(TextUtils.isEmpty(mArrayCommodity.get(positions).collectCount) || "0".equals(mArrayCommodity.get(positions).collectCount)) {
			holder.tvDescribe.setText("");
			holder.tvDescribe.setVisibility(View.GONE);
		}else {
			holder.tvDescribe.setText("已有" + mArrayCommodity.get(positions).collectCount + "人收藏");
			holder.tvDescribe.setVisibility(View.VISIBLE);
		}
		
		
		//运用动态集合存放标签名称
		ArrayList<String> bundleList = new ArrayList<String>();
		// Status "2" or "0" produces a single status label, and the item's own labels are then
		// ignored. Labels are split on commas, so a lone label with no comma produces one tag.
		if(!TextUtils.isEmpty(mArrayCommodity.get(positions).status) && mArrayCommodity.get(positions).status.equals("2")) {
			bundleList.add("已售完");
		}else if(!TextUtils.isEmpty(mArrayCommodity.get(positions).status) && mArrayCommodity.get(positions).status.equals("0")) {
			bundleList.add("已下架");
		}else if(mArrayCommodity != null && mArrayCommodity.size() > positions && !TextUtils.isEmpty(mArrayCommodity.get(positions).labels)) {
			for(int i = 0; i < mArrayCommodity.get(positions).labels.split(",").length; ++i) {
				bundleList.add(mArrayCommodity.get(positions).labels.split(",")[i]);
			}
		}
		//标签超过三个字时截断
		if(bundleList.size() > 0){
			// For example, "限时特价" becomes "限时特..", while a three-character label is left
			// unchanged.
			for(int i = 0; i < bundleList.size(); ++i) {
				if(!TextUtils.isEmpty(bundleList.get(i)) && bundleList.get(i).length() > 3) {
					bundleList.set(i, bundleList.get(i).substring(0, 3) + "..");
				}
				
			}
		}
		
		if(bundleList.size() > 0) {
			// A new flow adapter is made on each bind. A null adapter clears tags left on a
			// recycled row.
			MyyItemFlowLayoutAdapter adapter=new MyyItemFlowLayoutAdapter(mContext);
			holder.myFlowLayoutView.setAdapter(adapter);
			adapter.onlyAddAll(bundleList);
		}else {
			holder.myFlowLayoutView.setAdapter(null);
		}
		final CheckBox mCbIsdelete = (CheckBox) holder.cbisdelete;
		// Any non-empty isCheck counts as checked, not only "1".
		if(!TextUtils.isEmpty(mArrayCommodity.get(positions).isCheck)) {
			holder.cbisdelete.setChecked(true);
		}else {
			holder.cbisdelete.setChecked(false);
		}
		holder.cbisdelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// CompoundButton toggles its state before the click listener runs, so isChecked()
				// already holds the new value here.
				if(mCbIsdelete.isChecked()) {
					mArrayCommodity.get(positions).isCheck = "1";
					
				} else {
					mArrayCommodity.get(positions).isCheck = "";
				}
				// The all-selected state is recomputed here, since the last row may not be re-bound.
				updateSelectorAll();
				notifyDataSetChanged();
			}
		});
		//判断是否全部选中
		if(mArrayCommodity != null && mArrayCommodity.size() > 0 && mArrayCommodity.size() - 1 == positions) {
			for(int i = 0; i < mArrayCommodity.size(); ++i) {
				if(TextUtils.isEmpty(mArrayCommodity.get(i).isCheck)) {
					mSelectorHandleBack.setSelectorAllOrNot(false);
					break;
				}else {
					mSelectorHandleBack.setSelectorAllOrNot(true);
				}
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = null;
				// The favorite entry is cast to the detail type. When its id is empty, sourceId is
				// copied into the list entry itself before it is serialized.
				ShoppingIndexDataClass.ShoppingIndexDlSecond second = (ShoppingIndexDataClass.ShoppingIndexDlSecond) mArrayCommodity.get(positions);
				if(second != null && TextUtils.isEmpty(second.id)) {
					second.id = mArrayCommodity.get(positions).sourceId;
				}
				mIntent = new Intent(mContext, ShopMallDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("shopDetailInfo", second);
				mIntent.putExtras(bundle);
				((Activity)mContext).startActivity(mIntent);
			}
		});
		return convertView;
	}
	/**
	 * Reports true only when no item has an empty isCheck, so an empty list reports true.
	 */
	private void updateSelectorAll() {
		boolean all = true;
		for(int i = 0; i < mArrayCommodity.size(); ++i) {
			if(TextUtils.isEmpty(mArrayCommodity.get(i).isCheck)) {
				all = false;
				break;
			}
		}
		mSelectorHandleBack.setSelectorAllOrNot(all);
	}
	public static class ViewHoldrCommodity {

		ImageView ivShoppingCart;
		TextView tvTitleShoppingCart;
		TextView tvNowPrice;
		TextView tvOldPrice;
		TextView tvDescribe;
		tabFlowLayoutView myFlowLayoutView;
		CheckBox cbisdelete;
	}
	/**
	 * Lets the owner mirror the all-selected state, for example in a select-all control.
	 */
	public interface SelectorHandleBack {
		void setSelectorAllOrNot(boolean mIsSelector);
	}
	
	
}
