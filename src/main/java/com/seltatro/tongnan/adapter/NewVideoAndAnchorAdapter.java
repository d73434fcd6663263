/*
 * RecyclerView adapter for a feed with two row kinds, chosen by each item's listViewType. Type 79
 * is a two-column card grid of micro videos; type 80 is a CountryHeadNewsView given the item
 * itself. The video row fetches its own content: each bind posts info/news.html for a fixed column
 * with the current user's token and sessionId. It then converts up to six returned news items to
 * NewsEntity and pushes them into a nested AllProviderMutiRcAdapter. The context must be an
 * Activity, because the video row's more button casts it to one.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewMoreNewListActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.view.CountryHeadNewsView;
import com.seltatro.tongnan.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewVideoAndAnchorAdapter extends RecyclerView.Adapter {
    /**
     * These values serve both as the listViewType read from the data and as the RecyclerView view
     * types.
     */
    public static final int LISTVIEWTYPE79 = 79;
    public static final int LISTVIEWTYPE80 = 80;
    private final Context mContext;
    private final List<NewListItemDataClass.NewListInfo> mData;
    /**
     * 微视频展示
     */
    private final String MICRO_VIDEO_COLUMN_ID = "47012";
    /**
     * Maximum videos shown from one response; with 10 returned, subList(0, 6) keeps indices 0 to
     * 5.
     */
    private static final int MICRO_VIDEO_DISPLAY_NUMBER = 6;


    public NewVideoAndAnchorAdapter(Context context, List<NewListItemDataClass.NewListInfo> data) {
        mContext = context;
        mData = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LISTVIEWTYPE79) {
            //微视频
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_card_video, parent, false);
            return new CardVideoViewHolder(view);
        } else if (viewType == LISTVIEWTYPE80) {
            //轮播
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_top_country_head, parent, false);
            return new RunningLightViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       if(mData!= null && mData.size()!=0) {
           // The video row reloads from the server on every bind. Scrolling it back into view
           // sends another request and replaces the grid contents when the response arrives.
           if (holder instanceof CardVideoViewHolder) {
               ((CardVideoViewHolder) holder).setData();
           } else if (holder instanceof RunningLightViewHolder) {
               ((RunningLightViewHolder) holder).headView.setAdapter(mData.get(position));
           }
       }

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // listViewType is a string parsed to an int, so a non-numeric value throws
        // NumberFormatException; values other than 79 and 80 become view type 0.
        int listViewType = Integer.parseInt(mData.get(position).listViewType);
        switch (listViewType) {
            case LISTVIEWTYPE79:
                type = LISTVIEWTYPE79;
                break;
            case LISTVIEWTYPE80:
                type = LISTVIEWTYPE80;
                break;
        }
        return type;
    }

    private class CardVideoViewHolder extends RecyclerView.ViewHolder {

        protected RecyclerView cardVideoRc;
        protected TextView moreTv;
        /**
         * The same list instance is given to the nested adapter and to the item provider, and
         * setData refills it in place.
         */
        private final List<NewsEntity> entities = new ArrayList();
        private AllProviderMutiRcAdapter adapter;

        public CardVideoViewHolder(View itemView) {
            super(itemView);
            cardVideoRc = itemView.findViewById(R.id.cardVideoRc);
            moreTv = itemView.findViewById(R.id.moreTv);
            // Opens the more-news list for the same column used by the request, with the column
            // title passed alongside.
            moreTv.setOnClickListener(v -> NewMoreNewListActivity.startAction(((Activity) mContext), MICRO_VIDEO_COLUMN_ID, "微视频"));
            // Gives 15dp white spacing horizontally and vertically between the grid cells, with no
            // line after the last row.
            GridItemDecoration spaceItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(R.dimen.dp_15).setVerticalSpan(R.dimen.dp_15).setColorResource(R.color.white).setShowLastLine(false).build();
            cardVideoRc.addItemDecoration(spaceItemDecoration);
            cardVideoRc.setLayoutManager(new GridLayoutManager(mContext, 2));
            adapter = new AllProviderMutiRcAdapter(entities);
            MyNewsVideoItemProvider itemProvider = new MyNewsVideoItemProvider(entities);
            itemProvider.setItemLayoutRes(R.layout.card_list_video_item_new);
            adapter.setItemProvider(itemProvider);
            adapter.bindToRecyclerView(cardVideoRc);
        }


        private void setData() {
            RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
            object.method = "info/news.html";
            object.map.put("appId", Configs.appId);
            object.map.put("token", Configs.getUserInfo().getToken());
            object.map.put("sessionId", Configs.getUserInfo().getSessionId());
            object.map.put("isCarousel", true);
            object.map.put("columnId", MICRO_VIDEO_COLUMN_ID);
            object.map.put("lastId", "");
            object.map.put("lastSortNo", "");
            object.map.put("lastOnlineTime", "");
            object.map.put("v", "5");
            RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new GetDataFromServerCallBackInterface() {
                @Override
                public void success(String result, DataClass dc) {
                    NewListItemDataClass nlidc = (NewListItemDataClass) dc;
                    // If the result, its data or its news list is missing, the current grid stays
                    // as it is.
                    if (nlidc != null && nlidc.data != null && nlidc.data.news != null) {
                        entities.clear();
                        List<NewListItemDataClass.NewListInfo> newData;
                        if (nlidc.data.news.size() > MICRO_VIDEO_DISPLAY_NUMBER) {
                            // subList is a view of the response's own list; it is only read here
                            // while copying into entities.
                            newData = nlidc.data.news.subList(0, MICRO_VIDEO_DISPLAY_NUMBER);
                        } else {
                            newData = nlidc.data.news;
                        }
                        NewsEntity bean;
                        for (NewListItemDataClass.NewListInfo data : newData) {
                            // Each item is copied into a NewsEntity by a JSON round trip, so
                            // fields with matching names carry over. Then rcItemType is set to 11,
                            // the view count is copied explicitly and the image URL is blanked.
                            bean = GsonUtils.fromJson(GsonUtils.toJson(data), NewsEntity.class);
                            bean.setRcItemType(11);
                            bean.setViewCount(data.getViewCount());
                            bean.setImgUrl("");
                            entities.add(bean);
                        }
                        adapter.setNewData(entities);
                    }
                }

                @Override
                public void error(String msg) {

                }

                @Override
                public void finish(int tag) {

                }
            }, new NewListItemDataClass());
        }
    }


    /**
     * Holds only the head view; onBindViewHolder passes it the data item at this row's position.
     */
    private static class RunningLightViewHolder extends RecyclerView.ViewHolder {
        CountryHeadNewsView headView;

        public RunningLightViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.headView);
        }
    }

}
