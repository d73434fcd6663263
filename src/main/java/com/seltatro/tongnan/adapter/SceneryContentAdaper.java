/*
 * Binds scenery list items: the image, type name and name, plus a distance with a location icon
 * for scenic spots. For each item, convert reads settings row 1. An isNoPic of 0 loads the item's
 * image URL and 1 loads the bundled fzh drawable. A missing row or any other value sets no image.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonBaseAdapter;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonViewHolder;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.SceneryContentVo;
import com.seltatro.tongnan.dataclass.SettingClass;

import java.util.List;

public class SceneryContentAdaper extends CommonBaseAdapter<SceneryContentVo> {

	private Context context;

	public SceneryContentAdaper(Context context, List<SceneryContentVo> list,
								int layoutId) {
		super(context, list, layoutId);
		this.context = context;
	}

	@Override
	public void convert(CommonViewHolder holder, SceneryContentVo o) {
		// Settings are read on every bind, so a change to isNoPic shows on the next redraw.
		SettingDao sd = new SettingDao(context);
		SettingClass sc = sd.queryForId(1);
		if (sc != null) {
			if (sc.isNoPic == 0) {
				holder.setImageLoaderUrl(R.id.scenery_listview_item_image, o.getImageUrl());
			} else if (sc.isNoPic == 1) {
				holder.setImageLoaderUrl(R.id.scenery_listview_item_image,"drawable://" + R.drawable.fzh);
			}
		}
		holder.setText(R.id.scenery_tv_special, o.getTypeName());
		holder.setText(R.id.scenery_listview_item_name, o.getName());
		// Only the type name "景点" gets the formatted distance. For that type, the distance view
		// and the location icon are passed true; every other type passes false for both.
		if(o.getTypeName().equals("景点")){
			holder.setText(R.id.scenery_listview_item_distance, o.getDistanceFormatted());
			holder.setText(R.id.scenery_listview_item_distance, true);
			holder.setImageStatus(R.id.location_icon_imageview, true);
		}else{
			holder.setText(R.id.scenery_listview_item_distance, false);
			holder.setImageStatus(R.id.location_icon_imageview, false);
		}

	}

}
