/*
 * Binds live-stream news items in a BaseMultiItemQuickAdapter that registers a single item type.
 * Each item shows a 16:9 cover sized from the screen width, a title, a view count, an online date
 * and a status badge. The statusLabel values "1", "2" and "3" choose the badge drawable and what
 * the time row shows. Any other value hides the badge and the time row. Before the real cover is
 * loaded, the SettingDao record with id 1 is read to choose between the cover and a default
 * drawable.
 */
package com.seltatro.tongnan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;

import java.util.List;

public class LiveQuickAdapter extends BaseMultiItemQuickAdapter<NewListItemDataClass.NewListInfo, BaseViewHolder> {

    public LiveQuickAdapter(List<NewListItemDataClass.NewListInfo> data) {
        super(data);
        // Only item type 0 is registered, mapped to the item_live layout.
        addItemType(0, R.layout.item_live);
    }

    BaseQuickAdapter.OnItemChildClickListener onItemClick;

    @Override
    protected void convert(BaseViewHolder holder, NewListItemDataClass.NewListInfo item) {
        ImageView bigImage = holder.getView(R.id.ivbigpicture);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bigImage.getLayoutParams();
        // For example, on a 1080 px wide screen where 30 dp is 90 px, the width is 990 and the
        // height is 990 * 9 / 16 = 556 after integer division.
        layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
        layoutParams.height = layoutParams.width * 9 / 16;
        bigImage.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(item.images)) {
            // An empty or null images string loads an empty URL with the 16:9 default drawable.
            GlideImageLoader.getInstance().loadImage("", bigImage, R.drawable.icon_default16x9);
        } else {
            try {
                // Only a getIsNoPic() value of 0 loads the real cover. Any exception from reading
                // the setting or starting the load is caught and printed, and the cover is not
                // updated on this bind.
                if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                    // With several comma-separated URLs only the first is used, so "a.jpg,b.jpg"
                    // loads "a.jpg". A string of only commas splits to an empty array, and nothing
                    // is loaded.
                    if (item.images.contains(",")) {
                        String[] strurls = item.images.split(",");
                        if (strurls.length > 0)
                            GlideImageLoader.getInstance().loadImage(strurls[0], bigImage);
                    } else {
                        GlideImageLoader.getInstance().loadImage(item.images, bigImage);
                    }
                } else {
                    GlideImageLoader.getInstance().loadImage("", bigImage, R.drawable.icon_default16x9);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null or empty view count is shown as "0".
        holder.setText(R.id.tvbigtitle, item.title).setText(R.id.tvbigviewCount, TextUtils.isEmpty(item.viewCount) ? "0" : item.viewCount)
                .setText(R.id.tvbigtime, item.onlineDate);
        ImageView ivAllMedio = holder.getView(R.id.multpicture);

        if ("1".equals(item.statusLabel)) {
            ivAllMedio.setVisibility(View.VISIBLE);
            ivAllMedio.setImageResource(R.drawable.icon_live_yugao);
            if (!TextUtils.isEmpty(item.liveBeginTime)) {
                // setGone with true shows the time row, and with false collapses it. Statuses "1"
                // and "3" collapse it when their time text is empty.
                holder.setGone(R.id.rl_time, true);
                holder.setText(R.id.tv_alltime, item.liveBeginTime);
            } else holder.setGone(R.id.rl_time, false);
        } else if ("2".equals(item.statusLabel)) {
            ivAllMedio.setVisibility(View.VISIBLE);
            ivAllMedio.setImageResource(R.drawable.icon_live_zhibo);
            // setVisible(false) makes the row invisible but keeps its space, unlike the collapse
            // used for statuses "1" and "3".
            holder.setVisible(R.id.rl_time, false);
        } else if ("3".equals(item.statusLabel)) {
            ivAllMedio.setVisibility(View.VISIBLE);
            ivAllMedio.setImageResource(R.drawable.icon_live_huigu);
            if (!TextUtils.isEmpty(item.liveDuration)) {
                holder.setGone(R.id.rl_time, true);
                holder.setText(R.id.tv_alltime, item.liveDuration);
            } else holder.setGone(R.id.rl_time, false);
        } else {
            // For an unknown status the badge is collapsed and the time row is made invisible.
            // Both are reset here because views are recycled between items.
            ivAllMedio.setVisibility(View.GONE);
            holder.setVisible(R.id.rl_time, false);
        }

    }


    public interface OnItemClick {
        void OnItemClick(int position);
    }

}
