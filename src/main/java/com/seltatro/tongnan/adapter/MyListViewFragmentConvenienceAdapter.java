/*
 * Shows convenience categories as a list whose rows each have a title, an optional icon and a
 * nested grid of the category's entries. The title and icon both come from the typeName of the
 * category's first entry, written as a name and an image URL separated by a comma. The whole entry
 * list goes to a new MyGridViewAdapter on each bind, and rows are reused through a holder kept in
 * the view's tag.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.seltatro.tongnan.dataclass.ConvenienceDataClass;
import com.seltatro.tongnan.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyListViewFragmentConvenienceAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ConvenienceDataClass.ConvenienceInfo> list;
	private List<ConvenienceDataClass.ConvenienceDataInfo> list1=new ArrayList<ConvenienceDataClass.ConvenienceDataInfo>();

	private MyGridViewAdapter adapter;
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo;
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo1;
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo2;
	private String classification = "";
	private boolean flag1 = true;
	private boolean flag2 = false;
	private boolean flag3 = false;
	/**
	 * The category list is held as passed in; getCount calls size on it directly, so it must not
	 * be null.
	 */
	public MyListViewFragmentConvenienceAdapter(Context context, List<ConvenienceDataClass.ConvenienceDataInfo> list1) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list1 = list1;
		convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
		convenienceDataInfo.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
		convenienceDataInfo1 = new ConvenienceDataClass.ConvenienceDataInfo();
		convenienceDataInfo1.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
		convenienceDataInfo2 = new ConvenienceDataClass.ConvenienceDataInfo();
		convenienceDataInfo2.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
	}

	@Override
	public int getCount() {
		return list1.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of indexing it.
		if (list1 !=null && list1.size() > 0) {
			return list1.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemListViewConvenienceHolder holder;
		if (convertView == null) {
			holder = new ItemListViewConvenienceHolder();
			// Views are looked up only when a row is inflated; recycled rows reuse the holder from
			// the tag.
			convertView = inflater.inflate(R.layout.item_adapter_listview_convenience, null);
			holder.tvItemListViewConvenience = (TextView) convertView.findViewById(R.id.tv_item_adapter_listview_convenience);
			holder.gridViewItemListViewConvenience = (MyGridView) convertView.findViewById(R.id.mygridview_item_adapter_listview_convenience);
			holder.ivItemListViewConvenience = (ImageView) convertView.findViewById(R.id.iv_item_adapter_listview_convenience);
			convertView.setTag(holder);
		} else {
			holder = (ItemListViewConvenienceHolder) convertView.getTag();
		}
		if (list1 != null && list1.size() > 0) {
			if(list1.get(position).dataList != null && list1.get(position).dataList.size() > 0) {
				// For a typeName of "Repairs,iconUrl" the row shows "Repairs" and loads "iconUrl"
				// as its icon; any parts after the second are ignored.
				String[] string = list1.get(position).dataList.get(0).typeName.split(",");
				if (string != null && string.length > 1) {
					holder.tvItemListViewConvenience.setText(string[0]);
					ImageLoader.getInstance().displayImage(string[1], holder.ivItemListViewConvenience, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {

						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							// A failed load hides the icon view.
							holder.ivItemListViewConvenience.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							// Made visible again because a recycled row may have had its icon
							// hidden by an earlier failure or by a typeName without a comma.
							holder.ivItemListViewConvenience.setVisibility(View.VISIBLE);
							holder.ivItemListViewConvenience.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
				} else {
					// Without a comma the whole typeName becomes the title and no icon is loaded.
					holder.ivItemListViewConvenience.setVisibility(View.GONE);
					holder.tvItemListViewConvenience.setText(list1.get(position).dataList.get(0).typeName);
				}
				// A new grid adapter is built on every bind; the adapter field keeps only the most
				// recent one.
				adapter = new MyGridViewAdapter(context, list1.get(position).dataList);
				holder.gridViewItemListViewConvenience.setAdapter(adapter);
			} else {
				// Cancelling the pending load stops a late callback from an earlier item from
				// showing its icon in this reused row; the title and grid are cleared for the
				// empty category.
				ImageLoader.getInstance().cancelDisplayTask(holder.ivItemListViewConvenience);
				holder.ivItemListViewConvenience.setVisibility(View.GONE);
				holder.tvItemListViewConvenience.setText("");
				holder.gridViewItemListViewConvenience.setAdapter(null);
			}
		}
		return convertView;
	}
	
	/**
	 * Holds one row's title, icon and nested grid, and is stored in the row's tag.
	 */
	public class ItemListViewConvenienceHolder {
		TextView tvItemListViewConvenience;
		MyGridView gridViewItemListViewConvenience;
		ImageView ivItemListViewConvenience;
	}
}
