/*
 * Shows media entries in a RecyclerView, each as an icon loaded through GlideImageLoader plus a
 * name. Each bound row stores its position in its tag. The adapter is registered as every row's
 * click listener and reads that tag to open the entry's linkUrl in the X5 web view.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.AllMediaDataClass;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

public class AllMediaRecycleAdapter extends RecyclerView.Adapter<AllMediaRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mList;

    public AllMediaRecycleAdapter(Context mContext, ArrayList<AllMediaDataClass.DataListAllMediaInfo> AllMediaDataClass) {
        this.mContext = mContext;
        this.mList = AllMediaDataClass;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allmmedia_new_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener, the adapter itself, serves all rows; the tag set in onBindViewHolder tells
        // it which entry was tapped.
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is refreshed on every bind because a reused holder would otherwise keep an older
        // position.
        holder.itemView.setTag(position);
        AllMediaDataClass.DataListAllMediaInfo allmedio = mList.get(position);
        GlideImageLoader.getInstance().loadImage(allmedio.minImageUrl, holder.ivAllMedioIcon, R.drawable.error);
        holder.tvAllMedioText.setText(allmedio.name);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }


    @Override
    public void onClick(final View v) {
        // Unboxes the Integer position stored by onBindViewHolder.
        int position = (int) v.getTag();
        AllMediaDataClass.DataListAllMediaInfo dataListAllMediaInfo = mList.get(position);
        WebViewIntentParam param = new WebViewIntentParam();
        // Shows the top bar while hiding its top-more option, and the link goes through
        // IntentManager.setInfoUrl before launch.
        param.setHideTop(false);
        param.setHideTopMore(true);
        IntentManager.intentToX5WebView(mContext, param, IntentManager.setInfoUrl(dataListAllMediaInfo.linkUrl));
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAllMedioIcon;
        TextView tvAllMedioText;

        ViewHolder(View view) {
            super(view);
            ivAllMedioIcon = (ImageView) view.findViewById(R.id.ivAllMedioIcon);
            tvAllMedioText = (TextView) view.findViewById(R.id.tvAllMedioText);
        }
    }
}
