/*
 * Shows one page of column entries as a grid of tiles with an image and a name, and passes taps to
 * the click listener it is given. Each holder gets the same list as the adapter, so a tapped tile
 * is found by its position in that list. Images come either from a local drawable or from a
 * network URL loaded through Glide.
 */
package com.seltatro.tongnan.view.homepageview;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;

import java.util.ArrayList;

/**
 * Adapter for one page of columns; the list is held as given, so changes to it show only after the
 * adapter is notified.
 */
public class HomePageColumnAdapterNew extends RecyclerView.Adapter<HomePageColumnNew> {

    private FragmentActivity context;
    /**
     * 填充视图
     */
    private LayoutInflater mInflater;
    /**
     * 数据
     */
    private ArrayList<HomePageColumnView.HomePageColumnData> mList;
    /**
     * item点击事件
     */

    private HomePageColumnView.OnItemClickListener mListener;

    public HomePageColumnAdapterNew(FragmentActivity context, ArrayList<HomePageColumnView.HomePageColumnData> list, HomePageColumnView.OnItemClickListener listener) {
        /**
         *  初始化
         */
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mListener = listener;
    }

    @Override
    public HomePageColumnNew onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the item root
        // RecyclerView.LayoutParams, which the holder then casts and resizes.
        View view = mInflater.inflate(R.layout.item_recycler_horizontal, parent, false);
        return new HomePageColumnNew(view, mListener,mList);
    }

    @Override
    public void onBindViewHolder(HomePageColumnNew holder, int position) {
        // A non-zero defaultResID wins, so items built only from network data (defaultResID left
        // at 0) take the Glide branch.
        if (mList.get(position).defaultResID != 0) {
            holder.mImg.setImageResource(mList.get(position).defaultResID);
        } else {
            // The fixed suffix "3.png" is appended to the stored URL, so imageUrl is expected to
            // be a prefix, not a full file name.
            GlideImageLoader.getInstance().loadImage(mList.get(position).imageUrl + "3.png", holder.mImg);
        }
        holder.mTxt.setText(mList.get(position).name);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
