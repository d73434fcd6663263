/*
 * Binds scenery items with an image, name, ticket price and distance. The image follows settings
 * row 1: isNoPic 0 loads the item's URL, 1 loads the bundled fzh drawable, and a missing row or
 * another value sets no image. The price shows as "门票:" followed by the price, so "50" gives
 * "门票:50", while an empty or null price gives "门票:暂无".
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonBaseAdapter;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonViewHolder;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.SceneryContentVo;
import com.seltatro.tongnan.dataclass.SettingClass;

import java.util.List;

public class SceneryDisstattionAdapter extends CommonBaseAdapter<SceneryContentVo> {

	private Context context;

	public SceneryDisstattionAdapter(Context context, List<SceneryContentVo> list,
									 int layoutId) {
		super(context, list, layoutId);
		this.context = context;
	}

	@Override
	public void convert(CommonViewHolder holder, SceneryContentVo o) {
		// Settings are queried on every bind, so a change to isNoPic applies to rows drawn
		// afterwards.
		SettingDao sd = new SettingDao(context);
		SettingClass sc = sd.queryForId(1);
		if (sc != null){
			if (sc.isNoPic == 0) {
				holder.setImageLoaderUrl(R.id.disstation_item_xlistview_item_ivHead, o.getImageUrl());
			} else if (sc.isNoPic == 1) {
				holder.setImageLoaderUrl(R.id.disstation_item_xlistview_item_ivHead,"drawable://" + R.drawable.fzh);
			}
		}
		holder.setText(R.id.disstation_item_xlistview_item_tv_name, o.getName());
		if (!TextUtils.isEmpty(o.getPrice())){
			holder.setText(R.id.disstation_item_xlistview_item_tv_initiator, "门票:"+o.getPrice());
		}else{
			holder.setText(R.id.disstation_item_xlistview_item_tv_initiator, "门票:"+"暂无");
		}
		// The distance is shown for every item, whatever its type.
		holder.setText(R.id.disstation_item_xlistview_item_tv_distan, o.getDistanceFormatted());

	}

}
