/*
 * Backs a grid with one CloudQiJiangData record, whose type code picks the list to show: 3 uses
 * the media list, 2 uses the convenience list, and any other value gives an empty grid. Each cell
 * inflates an icon-and-text layout, loads its image through Universal Image Loader and sets its
 * name. A tap on a media cell opens a web view, opens a newspaper screen, or switches the bottom
 * menu tab and scrolls a fragment to a column. Convenience cells get a click handler that does
 * nothing. getCount, getItem and getView each re-read the record's type, so they agree only while
 * the record is unchanged between calls.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewspaperActvity;
import com.seltatro.tongnan.activity.firstpage.F1_firstf;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.threepage.F3_threef;
import com.seltatro.tongnan.activity.webview.BottomLifeWebView;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.AllMediaDataClass;
import com.seltatro.tongnan.dataclass.CloudQiJiangData;
import com.seltatro.tongnan.dataclass.ConvenienceDataClass;
import com.seltatro.tongnan.util.SPreferencesmyy;

import java.util.List;

public class CloudQiJiangGridViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Shared record read on every call; its type decides which of its two lists backs the grid.
	 */
	private CloudQiJiangData mCloudQiJiangData;
	private LayoutInflater inflater;

	public CloudQiJiangGridViewAdapter(Context context, CloudQiJiangData entity) {
		this.mContext=context;
		this.mCloudQiJiangData=entity;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Only types 3 and 2 produce rows. The chosen list must be non-null here, because size()
		// is called on it directly.
		if(mCloudQiJiangData.getType() == 3){
			return mCloudQiJiangData.getMediaList().size();
		}else if(mCloudQiJiangData.getType() == 2){
			return mCloudQiJiangData.getConvenienceList().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(mCloudQiJiangData.getType() == 3){
			return mCloudQiJiangData.getMediaList().get(position);
		}else if(mCloudQiJiangData.getType() == 2){
			return mCloudQiJiangData.getConvenienceList().get(position);
		}
		// Any other type returns null, which matches the zero count from getCount.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the backing list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ConvenienceHolder holder = null ;
		// A recycled cell already carries its holder as a tag, so the child lookups run once per
		// inflated view.
		if (convertView == null) {
			holder=new ConvenienceHolder();
			convertView = inflater.inflate(R.layout.item_convenience, null);
			holder.desTextView = (TextView)convertView.findViewById(R.id.tv_item_gridview_convenience);
			holder.iconImageView = (ImageView)convertView.findViewById(R.id.iv_item_gridview_convenience);
			convertView.setTag(holder);
		} else {
			holder = (ConvenienceHolder) convertView.getTag();
		}
		int type = mCloudQiJiangData.getType();
		if(type == 3){
			final List<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia=mCloudQiJiangData.getMediaList();
			// The guard only checks that the list is non-empty; position is taken to be in range
			// as reported by getCount.
			if(mArrayListAllMedia != null && mArrayListAllMedia.size() > 0){
				ImageLoader.getInstance().displayImage(mArrayListAllMedia.get(position).minImageUrl, holder.iconImageView);
				holder.desTextView.setText(mArrayListAllMedia.get(position).name);
			}
			// The listener is replaced on each bind because a recycled view would otherwise keep a
			// listener pointing at an earlier position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Item type "1" opens the web view with linkUrl under the "qmt" extra. The
					// return keeps the later branches from also running.
					if(mArrayListAllMedia != null && mArrayListAllMedia.size() > position && 
							!TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && mArrayListAllMedia.get(position).type.equals("1")) {
						Intent intent=new Intent(mContext, BottomLifeWebView.class);
						intent.putExtra("qmt",mArrayListAllMedia.get(position).linkUrl);
						mContext.startActivity(intent);
						return;
					}
					// Item type "2" opens the newspaper screen with the column id and the item
					// name as its title.
					if(mArrayListAllMedia != null && mArrayListAllMedia.size() > position && 
							!TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && mArrayListAllMedia.get(position).type.equals("2")) {
						Intent intent=new Intent(mContext, NewspaperActvity.class);
						intent.putExtra("newsid", mArrayListAllMedia.get(position).columnsId);
						intent.putExtra("newsTitle", mArrayListAllMedia.get(position).name);
						mContext.startActivity(intent);
						return;
					}
					//切换到对应的底部菜单并跳转到栏目
					if(mArrayListAllMedia != null && mArrayListAllMedia.size() > position) {
						// mTopInt stays 0 unless topColumnsIndex parses. The parsed value is
						// raised by one before selecting the menu item, so "0" selects item 1 and
						// "1" selects item 2. A non-numeric value throws, is caught, and leaves
						// mTopInt at 0, so no fragment jump happens.
						int mTopInt = 0;
						if(!TextUtils.isEmpty(mArrayListAllMedia.get(position).topColumnsIndex)) {
							try {
								mTopInt = Integer.parseInt(mArrayListAllMedia.get(position).topColumnsIndex);
								++mTopInt;
								if(MainActicityBottomMenu.instance != null) {
									MainActicityBottomMenu.instance.setChoiceItem(mTopInt);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(!TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && !TextUtils.isEmpty(mArrayListAllMedia.get(position).columnsId)){
							try {
								String mColumnsId = mArrayListAllMedia.get(position).columnsId;
								// The column id is stored under MEDIALSCROLL before any jump. It
								// is cleared only after a direct jump on tab 1 or 2; for any other
								// tab it stays stored.
								SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, mColumnsId);
								// If the fragment's static instance is null, the exception is
								// caught below before the clearing call runs, so the stored column
								// id remains.
								if(mTopInt == 1) {
									F1_firstf.instance.jumpToColumn(mColumnsId);
									SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
								}else if(mTopInt == 2) {
									F3_threef.instance.jumpToColumn(mColumnsId);
									SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}else if(type == 2){
			final List<ConvenienceDataClass.ConvenienceInfo> convenienceList=mCloudQiJiangData.getConvenienceList();
			if(convenienceList != null && convenienceList.size() > 0){
				ImageLoader.getInstance().displayImage(convenienceList.get(position).iconMaxUrl, holder.iconImageView);
				holder.desTextView.setText(convenienceList.get(position).name);
			}
			
			// Setting a listener with an empty body makes convenience cells clickable, but a tap
			// does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
		return convertView;
	}
	
	
	/**
	 * Caches the two child views of one cell so a recycled view can be rebound without finding
	 * them again.
	 */
	public class ConvenienceHolder{
		ImageView iconImageView;
		TextView desTextView;
	}

}
