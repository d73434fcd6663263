/*
 * Fills each list row from a PoliticsHomeVo with its title, status, view count, reply count and
 * creation time. Rows are laid out from the given layout id by CommonBaseAdapter, which calls
 * convert for each item.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonBaseAdapter;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonViewHolder;
import com.seltatro.tongnan.dataclass.PoliticsHomeVo;

import java.util.List;

public class PoliticsHomeAdapter extends CommonBaseAdapter<PoliticsHomeVo> {

    public PoliticsHomeAdapter(Context context, List<PoliticsHomeVo> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, PoliticsHomeVo bean) {

        holder.setText(R.id.politics_home_title, bean.getTitle());

        // Each of the three known status texts gets its own colour. Any other status is shown
        // as its own text without a colour change, and a null status throws.
        if (bean.getStatus().equals("已回复")){
            holder.setText(R.id.plitics_home_status,bean.getStatus(),R.color.plitics_status_replied);
        }else if (bean.getStatus().equals("已转交")){
            holder.setText(R.id.plitics_home_status,bean.getStatus(),R.color.plitics_status_forwarded);
        }else if (bean.getStatus().equals("已受理")){
            holder.setText(R.id.plitics_home_status,bean.getStatus(),R.color.plitics_status_accepted);
        }else {
            holder.setText(R.id.plitics_home_status,bean.getStatus());
        }

        // Each setText returns the holder, which lets the three count and time texts be set in one
        // chain.
        holder.setText(R.id.plitics_home_read_count,bean.getViewCount())
                .setText(R.id.plitics_home_coment_count,bean.getReplyCount())
                .setText(R.id.pliticts_home_times,bean.getCreateTime());
    }

}
