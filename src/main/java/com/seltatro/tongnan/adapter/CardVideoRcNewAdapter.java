/*
 * Binds NewsEntity items into card rows whose layout id is chosen by the caller. convert checks
 * each known view id and fills only the views the layout contains. This lets one adapter serve
 * layouts that hold different subsets of cover, avatar, title, view count and time views.
 */
package com.seltatro.tongnan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.base.BaseRcAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;

import java.util.List;

public class CardVideoRcNewAdapter extends BaseRcAdapter<NewsEntity, BaseViewHolder> {

    public CardVideoRcNewAdapter(List<NewsEntity> datas, int layoutId) {
        // The base class takes the layout id first, the reverse of this constructor's order.
        super(layoutId, datas);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final NewsEntity item) {
        // getView returns null when the inflated layout lacks that id, so these checks skip views
        // the layout does not have.
        if (helper.getView(R.id.coverImg) != null) {
            Glide.with(helper.itemView.getContext()).load(item.getImages())
                    .apply(RequestOptions.placeholderOf(R.drawable.loading_place_holder_img))
                    .apply(RequestOptions.errorOf(R.drawable.load_failed_img))
                    .into((ImageView) helper.getView(R.id.coverImg));
        }

        if (helper.getView(R.id.ivonpictureimages) != null) {
            Glide.with(helper.itemView.getContext()).load(item.getImages())
                    .apply(RequestOptions.placeholderOf(R.drawable.loading_place_holder_img))
                    .apply(RequestOptions.errorOf(R.drawable.load_failed_img))
                    .into((ImageView) helper.getView(R.id.ivonpictureimages));
        }

        // This card image uses one default picture as both its placeholder and its error image.
        if (helper.getView(R.id.iv_card_item) != null) {
            Glide.with(helper.itemView.getContext()).load(item.getImages())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default5x4))
                    .apply(RequestOptions.errorOf(R.drawable.icon_default5x4))
                    .into((ImageView) helper.getView(R.id.iv_card_item));
        }

        if (helper.getView(R.id.publisherImg) != null) {
            // The avatar uses the base adapter's mContext and has a placeholder but no error
            // image.
            Glide.with(mContext).load(item.getPublisherHeadImgUrl())
                    .apply(RequestOptions.placeholderOf(R.drawable.personal_head_default))
                    .into((ImageView) helper.getView(R.id.publisherImg));
        }

        if (helper.getView(R.id.tv_view_count) != null) {
            // View count and publish time are shown as the entity gives them, with no formatting
            // here.
            helper.setText(R.id.tv_view_count, item.getViewCount());
        }

        if (helper.getView(R.id.tv_card_item_title) != null) {
            helper.setText(R.id.tv_card_item_title, item.getTitle());
        }

        if (helper.getView(R.id.tv_public_time) != null) {
            helper.setText(R.id.tv_public_time, item.getOnlineDate());
        }
    }
}
