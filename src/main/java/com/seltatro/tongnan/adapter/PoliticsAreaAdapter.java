/*
 * Fills each list row from a PoliticsAreaVo, setting the row's name text to the item's name. The
 * base CommonBaseAdapter supplies the data list, the row layout and the view-holder reuse.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonBaseAdapter;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonViewHolder;
import com.seltatro.tongnan.dataclass.PoliticsAreaVo;

import java.util.List;

public class PoliticsAreaAdapter extends CommonBaseAdapter<PoliticsAreaVo> {

    public PoliticsAreaAdapter(Context context, List<PoliticsAreaVo> data, int itemId) {
        super(context, data, itemId);
    }

    @Override
    public void convert(CommonViewHolder holder, PoliticsAreaVo bean) {

        holder.setText(R.id.politics_area_item_tv_name, bean.getName());

    }
}
