/*
 * A compound LinearLayout that shows one news column: a header with an icon and a title, and below
 * it either a horizontal RecyclerView of image cards or a MyListView list. setAdapter picks the
 * branch by column title, wires the header click, builds an adapter once per view over the shared
 * mDataList, and then posts an asynchronous news request. The success callback refills mDataList
 * with at most five items and notifies whichever adapter exists. Clicking a card goes through
 * JumpEvent, which opens either a video detail screen or a web view.
 */
package com.seltatro.tongnan.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewMoreNewListActivity;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.adapter.NewsListAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

/**
 * description：主播说、专题片、文艺潼南 栏目公共类
 */
public class CountryHeadNewsView extends LinearLayout {
    /**
     * Cast to Activity by the header click in the two card branches, so for those columns the view
     * must be hosted in an Activity.
     */
    private final Context mContext;
    private final View titleView;
    private final TextView categoryTitleTv;
    private final RecyclerView itemRecyclerView;
    private final ImageView ivLeftIcon;
    /**
     * Used only by the 文艺潼南 column, where it is shown in place of itemRecyclerView.
     */
    private final MyListView xlvinformationitem;
    /**
     * Created at most once; its null state keeps repeated setAdapter calls from adding the
     * divider, layout manager and icon again.
     */
    private ItemRecyclerAdapter mAdapter;
    private NewsListAdapter newsListAdapter;
    private final Handler handler;
    /**
     * 6dp white vertical spacing with no line after the last card, added only when the card
     * adapter is first created.
     */
    private final GridItemDecoration divider;

    /**
     * Rebuilt on every setAdapter call; the header clicks and JumpEvent read it when they run, so
     * they see the latest column.
     */
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    public CountryHeadNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Because the layout is attached to this view, inflate returns this view, so
        // view.findViewById and findViewById search the same tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_country_head, this, true);
        titleView = view.findViewById(R.id.categoryTitleView);
        categoryTitleTv = view.findViewById(R.id.categoryNameTv);
        ivLeftIcon = findViewById(R.id.categoryIconImg);
        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        xlvinformationitem = findViewById(R.id.xlvinformationitem);
        // A Handler built with no Looper binds to the constructing thread, which for an inflated
        // view is the main thread.
        handler = new Handler();
        divider = new GridItemDecoration.Builder(mContext)
                .setVerticalSpan(R.dimen.dp_6)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();
    }

    /**
     * Each call sends a new request, even for the same column. A title matching none of the three
     * cases sets no adapter, icon or header click, but the request still runs and fills mDataList;
     * a null title throws NullPointerException at the switch.
     */
    public void setAdapter(NewListItemDataClass.NewListInfo newListInfo) {
        categoryTitleTv.setText(newListInfo.getTitle());

        columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
        columnsInfo.setId(newListInfo.id);
        // This fixed template code is passed to NewsListAdapter and, through columnsInfo, to
        // NewsListActivity.
        columnsInfo.setTempletCode("NEWS_NORMAL");
        columnsInfo.setName(newListInfo.getTitle());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        // The two card branches differ only in their icon; both open NewMoreNewListActivity with
        // the column id and title.
        switch (newListInfo.getTitle()) {
            case "专题片":
                titleView.setOnClickListener(v -> NewMoreNewListActivity.startAction((Activity) mContext, columnsInfo.getId(), newListInfo.getTitle()));
                if (mAdapter == null) {
                    itemRecyclerView.addItemDecoration(divider);
                    mAdapter = new ItemRecyclerAdapter(R.layout.item_recycler_img_text, mDataList);
                    // A new manager is created on each call, but only the first call, which
                    // creates mAdapter, installs one.
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ivLeftIcon.setImageResource(R.drawable.icon_special);

                    itemRecyclerView.setVisibility(VISIBLE);
                    xlvinformationitem.setVisibility(GONE);

                    itemRecyclerView.setLayoutManager(manager);
                    itemRecyclerView.setAdapter(mAdapter);
                }
                break;
            case "主播说":
                titleView.setOnClickListener(v -> NewMoreNewListActivity.startAction((Activity) mContext, columnsInfo.getId(), newListInfo.getTitle()));
                if (mAdapter == null) {
                    itemRecyclerView.addItemDecoration(divider);
                    mAdapter = new ItemRecyclerAdapter(R.layout.item_recycler_img_text, mDataList);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ivLeftIcon.setImageResource(R.drawable.icon_the_host_said);

                    itemRecyclerView.setVisibility(VISIBLE);
                    xlvinformationitem.setVisibility(GONE);
                    itemRecyclerView.setLayoutManager(manager);
                    itemRecyclerView.setAdapter(mAdapter);
                }
                break;
            case "文艺潼南":
                // This column passes the whole columnsInfo to NewsListActivity rather than only
                // the id.
                titleView.setOnClickListener(v -> NewsListActivity.start(mContext, columnsInfo, newListInfo.getTitle()));
                if (newsListAdapter == null) {
                    // The adapter holds mDataList itself, so refilling that list later shows up
                    // once the adapter is notified.
                    newsListAdapter = new NewsListAdapter(mContext, mDataList, "", columnsInfo.getId(), columnsInfo.getTempletCode());
                    ivLeftIcon.setImageResource(R.drawable.icon_literature);
                    itemRecyclerView.setVisibility(GONE);
                    xlvinformationitem.setVisibility(VISIBLE);
                    xlvinformationitem.setAdapter(newsListAdapter);
                }
                break;
        }


        // Empty lastId, lastSortNo and lastOnlineTime values request the first page of the column.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("isCarousel", true);
        requestObject.map.put("columnId", newListInfo.id);
        requestObject.map.put("lastId", "");
        requestObject.map.put("lastSortNo", "");
        requestObject.map.put("lastOnlineTime", "");
        requestObject.map.put("v", "5");

        // error and finish do nothing, so after a failed request the view keeps the items it
        // already shows.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void error(String errormsg) {
            }

            @Override
            public void finish(int itemnumber) {
            }

            @Override
            public void success(String jsonValueKeyName, DataClass newDataClass) {
                // The last argument to postAsynGetData is a NewListItemDataClass instance, and the
                // result is cast back to that type here.
                NewListItemDataClass myDataClassInstance = (NewListItemDataClass) newDataClass;
                if (myDataClassInstance == null || myDataClassInstance.data == null
                        || myDataClassInstance.data.news == null) {
                    return;
                }
                // Clearing and refilling keeps the same list instance that both adapters hold.
                mDataList.clear();
                // With 8 news items, subList(0, 5) keeps the first five; with 3 items, all three
                // are added.
                if (myDataClassInstance.data.news.size() > RECOMMENDED_TOPICS_DISPLAY_NUMBER) {
                    mDataList.addAll(myDataClassInstance.data.news.subList(0, RECOMMENDED_TOPICS_DISPLAY_NUMBER));
                } else {
                    mDataList.addAll(myDataClassInstance.data.news);
                }

                if (newsListAdapter != null) {
                    // The list adapter is notified 100 ms later through the handler, while the
                    // card adapter below is notified at once.
                    handler.postDelayed(() -> newsListAdapter.notifyDataSetChanged(), 100);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new NewListItemDataClass());
    }


    /**
     * Inner, not static, so each card click can call the outer JumpEvent, which reads columnsInfo.
     */
    public class ItemRecyclerAdapter extends BaseQuickAdapter<NewListItemDataClass.NewListInfo, BaseViewHolder> {

        public ItemRecyclerAdapter(int layoutResId, List<NewListItemDataClass.NewListInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewListItemDataClass.NewListInfo item) {
            // 加载第一张封面图
            ImageView imageView = helper.getView(R.id.ivImage);
            try {
                // Only the first comma-separated image is loaded. A null images string throws here
                // and is caught, and the image view is then cleared.
                String[] imgs = item.getImages().split(",");
                GlideImageLoader.getInstance().loadImage(imgs[0], imageView);
            } catch (Exception e) {
                e.printStackTrace();
                imageView.setImageDrawable(null);
            }
            // ============开始重置数据
            if (helper.getView(R.id.tvText) != null) {
                helper.setText(R.id.tvText, item.getTitle());
            }
            if (helper.getView(R.id.tvoneviewCount) != null) {
                helper.setText(R.id.tvoneviewCount, item.getViewCount());
            }

            if (helper.getView(R.id.tvoneviewCount) != null) {
                helper.setText(R.id.tvoneviewCount, item.getViewCount());
            }
            if (helper.getView(R.id.tvonpictureonlineDate) != null) {
                helper.setText(R.id.tvonpictureonlineDate, item.getOnlineDate());
            }
            if (helper.getView(R.id.tvonpicturetitle) != null) {
                helper.setText(R.id.tvonpicturetitle, item.getTitle());
            }
            if (helper.getView(R.id.tv_card_item_title) != null) {
                helper.setText(R.id.tv_card_item_title, item.getTitle());
            }
            // The label shows the first non-empty comma-separated tag: ",hot,new" splits into "",
            // "hot", "new", and "hot" is shown. If no piece is non-empty, mTag stays null and the
            // label is still made visible.
            if (helper.getView(R.id.tvinfoLabel) != null && !TextUtils.isEmpty(item.getInfoLabel())) {
                String[] tags = item.getInfoLabel().split(",");
                String mTag = null;
                for (String tag : tags) {
                    if (!"".equals(tag)) {
                        mTag = tag;
                        break;
                    }
                }
                helper.setText(R.id.tvinfoLabel, mTag);
                helper.getView(R.id.tvinfoLabel).setVisibility(View.VISIBLE);
            } else if (helper.getView(R.id.tvinfoLabel) != null) {
                helper.getView(R.id.tvinfoLabel).setVisibility(GONE);
            }

            // The adapter is passed along so JumpEvent can refresh the cards after it raises the
            // view count.
            helper.itemView.setOnClickListener(v -> JumpEvent(item, this));
        }
    }

    /**
     * Items with videoFormat "2" are converted to NewsEntity by a JSON round trip and opened in
     * TikTokDetailActivity with mode 2, skipping the count and the web view. Any other item has
     * its view count raised and then opens the X5 web view.
     */
    private void JumpEvent(NewListItemDataClass.NewListInfo newAllItemDataClass, ItemRecyclerAdapter adapter) {
        if (!ObjectUtils.isEmpty(newAllItemDataClass.getVideoFormat()) && "2".equals(newAllItemDataClass.getVideoFormat())) {
            String s = GsonUtils.toJson(newAllItemDataClass);
            TikTokDetailActivity.start(mContext, GsonUtils.fromJson(s, NewsEntity.class), 2);
            return;
        }

        if (!TextUtils.isEmpty(newAllItemDataClass.viewCount)) {
            try {
                // A count of "41" becomes "42" on the local item only; a value that is not an
                // integer throws NumberFormatException, which is caught, and the count is left
                // unchanged.
                newAllItemDataClass.setViewCount((Integer.parseInt(newAllItemDataClass.viewCount) + 1) + "");
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
        webViewIntentParam.setHideTop(false);
        webViewIntentParam.setHideBottom(false);
        webViewIntentParam.setColumnsId(columnsInfo.getId());

        // Items of type "4" or "2" show the more button in the web view's top bar.
        if (!TextUtils.isEmpty(newAllItemDataClass.type) && (newAllItemDataClass.type.equals("4") || newAllItemDataClass.type.equals("2")))
            webViewIntentParam.setHideTopMore(false);

        // For contextType "7" the bottom bar shows collect and like but hides comment.
        if (!TextUtils.isEmpty(newAllItemDataClass.contextType) && (newAllItemDataClass.contextType.equals("7"))) {
            webViewIntentParam.setHideBottomCollect(false);
            webViewIntentParam.setHideBottomZan(false);
            webViewIntentParam.setHideBottomComment(true);
        }
        IntentManager.intentToX5WebView(mContext, webViewIntentParam, newAllItemDataClass);
    }

    /**
     * Cap on how many fetched items are shown; longer responses are cut to this many.
     */
    private static final int RECOMMENDED_TOPICS_DISPLAY_NUMBER = 5;//推荐专题显示的数量
    /**
     * Field initializers run before the constructor body, so this list exists before any adapter
     * built in setAdapter receives it.
     */
    private final ArrayList<NewListItemDataClass.NewListInfo> mDataList = new ArrayList<>();
}
