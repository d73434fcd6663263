/*
 * Holds the views of one column tile and sizes each tile to a fifth of the screen width less 30dp,
 * matching a five-column grid. A tap looks up the item at the holder's current layout position in
 * the shared list and hands it to the listener.
 */
package com.seltatro.tongnan.view.homepageview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.seltatro.tongnan.R;

import java.util.ArrayList;

public class HomePageColumnNew  extends RecyclerView.ViewHolder{
    public RelativeLayout layout;
    public ImageView mImg;
    public TextView mTxt;

    public HomePageColumnNew(View itemView, final HomePageColumnView.OnItemClickListener listener, final ArrayList<HomePageColumnView.HomePageColumnData> mListe) {
        super(itemView);
        layout=(RelativeLayout) itemView.findViewById(R.id.item_root_layout);
        // The cast holds only while item_root_layout is the root of the inflated item layout.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
        // For example, on a 1080px-wide screen with 30dp = 90px, each tile is (1080 - 90) / 5 =
        // 198px wide.
        params.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30)) / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);

        mImg=(ImageView) itemView.findViewById(R.id.item_home_page_colums_image);
        mTxt=(TextView) itemView.findViewById(R.id.item_home_page_colums_text);
        layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at construction, because a holder
                // is reused for different positions.
                listener.onItemClick(mListe.get(getLayoutPosition()));
            }
        });
    }
}
