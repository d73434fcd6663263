/*
 * Shows topic items in a RecyclerView as cards with an image, a title and a year plus month-day
 * date. Tapping a card opens the item in the web view through IntentManager, with the top and
 * bottom bars shown and a back menu enabled. Card size is fixed when each view holder is created:
 * two fifths of the screen width after 36 dp is subtracted, at a 145:110 width-to-height ratio.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.CustomTopRoundAngleImageView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.List;

public class ZhuanTiListItemAdapter extends RecyclerView.Adapter<ZhuanTiListItemAdapter.GravityItemViewHolder> {

    private final Context mContext;
    private final List<NewListItemDataClass.NewListInfo> data;

    public ZhuanTiListItemAdapter(Context context, List<NewListItemDataClass.NewListInfo> list) {
        this.mContext = context;
        this.data = list;
    }

    @Override
    public GravityItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the card's size comes from the layout params set in the
        // holder constructor.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhuanti_list_sub_new, null);

        return new GravityItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GravityItemViewHolder holder, final int position) {
        final NewListItemDataClass.NewListInfo newListInfo = data.get(position);
        // icon_default4x3 is handed to the loader together with the image source.
        GlideImageLoader.getInstance().loadImage(newListInfo.images, holder.imageView, R.drawable.icon_default4x3);
        holder.titleTv.setText(data.get(position).getTitle());
        String year = newListInfo.onlineYear;
        // Missing date parts show dash placeholders so the date area keeps its shape.
        if (TextUtils.isEmpty(year)) {
            year = "----";
        }
        String date = newListInfo.onlineMonthAndDay;
        if (TextUtils.isEmpty(date)) {
            date = "--.--";
        }
        holder.text1.setText(year);
        holder.text2.setText(date);
        // Uses the item captured at bind time, so the click opens the item this holder was last
        // bound to.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setHideBottom(false);
                webViewIntentParam.setBackMenu(true);
                IntentManager.intentToX5WebView(mContext, webViewIntentParam, newListInfo);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return data != null ? data.size() : 0;
    }


    class GravityItemViewHolder extends RecyclerView.ViewHolder {
        View parent;
        private CustomTopRoundAngleImageView imageView;
        private TextView titleTv;
        private TextView text1, text2;
        private RelativeLayout rl_container;

        public GravityItemViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            imageView = (CustomTopRoundAngleImageView) itemView.findViewById(R.id.img_superposition);
            titleTv = (TextView) itemView.findViewById(R.id.title_superposition);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            rl_container = itemView.findViewById(R.id.rl_container);
            // Example: on a 1080 px screen, if dip2px turns 36 dp into 108 px, the width is (1080
            // - 108) * 2 / 5 = 388 px. The height is 388 * 110 / 145 = 294 px, with integer
            // division.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_container.getLayoutParams();
            lp.width = (ScreenUtils.getScreenWidth(mContext) - BaseTools.getInstance().dip2px(mContext, 36)) * 2 / 5;
            lp.height = lp.width * 110 / 145;
            rl_container.setLayoutParams(lp);
        }
    }
}
