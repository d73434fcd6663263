/*
 * Shows home page columns as horizontal tiles, each with a name and an icon chosen by the column's
 * templetCode, and opens a matching screen when a tile of a recognised kind is tapped.
 * onBindViewHolder stores each row's position in the item view's tag. The adapter itself is the
 * single click listener for every tile, so onClick reads that tag back to find the column in
 * mdata. Binding and clicking test the same template codes in the same order, and "NOMAL_LINK"
 * matches only when the name is "读报纸".
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.HomePageConvenienceActivity;
import com.seltatro.tongnan.activity.HomePageLookTVActivity;
import com.seltatro.tongnan.activity.ShoppingMallListActivity;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * 首页横向的列表
 */
public class RecyclerViewHomePageAdapter extends RecyclerView.Adapter<RecyclerViewHomePageAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The caller's list, held by reference and not copied; getItemCount and the tag positions both
     * index into it.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mdata;
    /**
     * Context from which onClick starts each target screen.
     */
    private Context mContext;
    private UserClass uClass;
    private boolean isBind;

    public RecyclerViewHomePageAdapter(Context context, ArrayList<GetColumnRequestDataClass.ColumnsInfo> data) {
        this.mdata = data;
        this.mContext = context;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerViewHomePageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent so its layout parameters apply, but with attachToRoot false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_page_horizontal, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        // Every created view shares this adapter as its listener. Which column a view stands for
        // comes only from the tag written on each bind.
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerViewHomePageAdapter.ViewHolder viewHolder, int position) {
        //将数据保存在itemView的Tag中，以便点击时进行获取
        GetColumnRequestDataClass.ColumnsInfo mColumnsInfo = mdata.get(position);
        // The tag is rewritten on every bind, so a recycled view reports the row it was last bound
        // to. For example, a view moved from row 0 to row 3 gives 3 in onClick.
        viewHolder.itemView.setTag(position);

        // The template code picks the placeholder icon, and the URL is imageUrl with "3.png"
        // appended, e.g. ".../col_" loads ".../col_3.png". Other templates clear the image.
        if ("NEWS_CHILD_THIRD_PLF".equals(mdata.get(position).templetCode)) {
            GlideImageLoader.getInstance().loadImage((mColumnsInfo.imageUrl + "3.png"), viewHolder.ivHomePagePic, R.drawable.icon_home_page_look_tv);
        } else if ("NOMAL_LINK".equals(mdata.get(position).templetCode)
                && "读报纸".equals(mdata.get(position).name)) {
            // The "读报纸" check sends every other NOMAL_LINK column to the last branch, which gives
            // it no image.
            GlideImageLoader.getInstance().loadImage(mColumnsInfo.imageUrl + "3.png", viewHolder.ivHomePagePic, R.drawable.icon_home_page_read_newspaper);
        } else if ("NEWS_SHOPPING".equals(mdata.get(position).templetCode)) {
            GlideImageLoader.getInstance().loadImage(mColumnsInfo.imageUrl + "3.png", viewHolder.ivHomePagePic, R.drawable.icon_home_page_shopping);
        } else if ("BIANMING_PLF".equals(mdata.get(position).templetCode)) {
            GlideImageLoader.getInstance().loadImage(mColumnsInfo.imageUrl + "3.png", viewHolder.ivHomePagePic, R.drawable.icon_home_page_life_service);
        } else {
            GlideImageLoader.getInstance().loadImage(null, viewHolder.ivHomePagePic);
        }
        // The name is set for every template, including those that get no image.
        viewHolder.tvHomePageName.setText(mColumnsInfo.name);
    }

    //获取该组件中所包含的View的数量
    @Override
    public int getItemCount() {
        return mdata.size();
    }

    //实现View.OnClickListener接口方法，对所有包含该组件的View点击事件的监听
    @Override
    public void onClick(View v) {
        //使用getTag()方法获取数据
        int position = (int) v.getTag();
        // Uses the same checks as binding. A column that matches none of them, such as a
        // "NOMAL_LINK" not named "读报纸", does nothing when tapped.
        if ("NEWS_CHILD_THIRD_PLF".equals(mdata.get(position).templetCode)) {
            Intent intentRead = new Intent(mContext, HomePageLookTVActivity.class);
            Bundle bundle = new Bundle();
            // The whole column object goes to HomePageLookTVActivity as a Serializable extra under
            // "mColumnsInfo".
            bundle.putSerializable("mColumnsInfo", mdata.get(position));
            intentRead.putExtras(bundle);
            mContext.startActivity(intentRead);
        } else if ("NOMAL_LINK".equals(mdata.get(position).templetCode)
                && "读报纸".equals(mdata.get(position).name)) {
            // Opens columnsUrl in the X5 web view with the bottom bar hidden, the top bar shown
            // without its more button, a back menu, and the column name as the title. The URL is
            // trimmed before IntentManager.setInfoUrl receives it.
            WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
            webViewIntentParam.setHideBottom(true);
            webViewIntentParam.setTitleTop(mdata.get(position).name);
            webViewIntentParam.setBackMenu(true);
            webViewIntentParam.setHideTop(false);
            webViewIntentParam.setHideTopMore(true);
            IntentManager.intentToX5WebView(mContext, webViewIntentParam, IntentManager.setInfoUrl(mdata.get(position).columnsUrl.trim()));
        } else if ("NEWS_SHOPPING".equals(mdata.get(position).templetCode)) {
            // The shopping list screen gets no extras, so it does not know which column was
            // tapped.
            Intent intentRead = new Intent(mContext, ShoppingMallListActivity.class);
            mContext.startActivity(intentRead);
        } else if ("BIANMING_PLF".equals(mdata.get(position).templetCode)) {
            Intent intentRead = new Intent(mContext, HomePageConvenienceActivity.class);
            // Only the column name is passed, under "title".
            intentRead.putExtra("title", mdata.get(position).name);
            mContext.startActivity(intentRead);
        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHomePageName;
        ImageView ivHomePagePic;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not search the layout again.
            tvHomePageName = (TextView) itemView.findViewById(R.id.tvHomePageName);
            ivHomePagePic = (ImageView) itemView.findViewById(R.id.ivHomePagePic);
        }
    }
}
