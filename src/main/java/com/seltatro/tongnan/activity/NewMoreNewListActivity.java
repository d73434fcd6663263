/*
 * Shows a two-column grid of news for one column, opened through startAction, with pull-to-refresh
 * and load-more through SmartRefreshLayout. initView reads the column id and title from the
 * intent, sets up the grid and an adapter over the shared entities list, and loads the first page.
 * getData posts a paged request to info/news.html whose cursor is the last loaded item's id, sort
 * number and online time, converts each returned item to a NewsEntity, appends it to entities and
 * hands the list back to the adapter. JumpEvent builds web view options from an item's type and
 * content type, then opens the item.
 */
package com.seltatro.tongnan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CardVideoRcNewAdapter;
import com.seltatro.tongnan.adapter.MyNewsVideoItemProvider;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.view.GridItemDecoration;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class NewMoreNewListActivity extends BaseActivity {
    private RecyclerView cardVideoRc;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Single list backing both the adapter and the item provider; refresh clears it and every page
     * appends to it.
     */
    private final List<NewsEntity> entities = new ArrayList<>();

    private TextView tv_top_title;
    private String title;
    public final static String TITLE = "TITLE";
    public final static String COLUMN_ID = "COLUMN_ID";
    private String columnId;

    private AllProviderMutiRcAdapter adapter;


    /**
     * Callers pass the column to load and the header text; both travel as intent extras under
     * COLUMN_ID and TITLE.
     */
    public static void startAction(Activity activity, String columnId, String title) {
        Intent intent = new Intent(activity, NewMoreNewListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(COLUMN_ID, columnId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_more_new_list);
        initView();
    }

    private void initView() {
        cardVideoRc = findViewById(R.id.cardVideoRc);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.FixedBehind));

        findViewById(R.id.ll_back).setOnClickListener(v -> {
            finish();
        });
        tv_top_title = findViewById(R.id.tv_top_title);
        title = getIntent().getStringExtra(TITLE);
        columnId = getIntent().getStringExtra(COLUMN_ID);
        // With no title the activity title is set empty, and the header keeps its layout text.
        if (!TextUtils.isEmpty(title)) {
            tv_top_title.setText(title);
        } else {
            setTitle("");
        }
        // Puts 15dp white gaps between grid cells in both directions, with the last line not
        // drawn.
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(NewMoreNewListActivity.this)
                .setHorizontalSpan(R.dimen.dp_15)
                .setVerticalSpan(R.dimen.dp_15)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();
        cardVideoRc.addItemDecoration(gridItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        cardVideoRc.setLayoutManager(gridLayoutManager);

        // Adapter and provider share entities, so appending to it and notifying the adapter
        // updates both.
        adapter = new AllProviderMutiRcAdapter(entities);
        MyNewsVideoItemProvider newsVideoItemProvider = new MyNewsVideoItemProvider(entities);
        newsVideoItemProvider.setItemLayoutRes(R.layout.card_list_video_item_new);
        adapter.setItemProvider(newsVideoItemProvider);
        adapter.bindToRecyclerView(cardVideoRc);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh clears and redraws first, then loads with no cursor so the first page fills
            // the empty list.
            entities.clear();
            adapter.notifyDataSetChanged();
            getData(adapter, null);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more needs at least two items: with one item, size - 1 is 0, so no request is
            // sent and the footer is closed.
            if (entities.size() - 1 > 0) {
                getData(adapter, entities.get(entities.size() - 1));
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });

        getData(adapter, null);
    }

    private void getData(AllProviderMutiRcAdapter adapter, NewsEntity newsEntity) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        // Token and session id are read from Configs.getUserInfo() on each call.
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("isCarousel", true);
        requestObject.map.put("columnId", columnId);
        // A null entity asks for the first page with empty cursor fields; otherwise all three
        // cursor fields come from that entity.
        if (newsEntity != null) {
            requestObject.map.put("lastId", newsEntity.getId());
            requestObject.map.put("lastSortNo", newsEntity.getSortNo());
            requestObject.map.put("lastOnlineTime", newsEntity.getOnlineTime());
        } else {
            requestObject.map.put("lastId", "");
            requestObject.map.put("lastSortNo", "");
            requestObject.map.put("lastOnlineTime", "");
        }

        requestObject.map.put("v", "5");

        // The empty NewListItemDataClass passed last is the parse target and is cast back from
        // jsonBaseEntity in success.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String jsonResult, DataClass jsonBaseEntity) {
                NewListItemDataClass newListItemDataClass = (NewListItemDataClass) jsonBaseEntity;

                // A reply missing data or news leaves entities unchanged; finish still closes the
                // spinners.
                if (newListItemDataClass != null && newListItemDataClass.data != null && newListItemDataClass.data.news != null) {

                    for (NewListItemDataClass.NewListInfo info : newListItemDataClass.data.news
                    ) {
                        // Each item is copied into a NewsEntity by serialising it to JSON and
                        // parsing it back, so only fields with matching names carry over; view
                        // count is then set explicitly, the item type set to 11 and the image URL
                        // blanked.
                        NewsEntity entity = GsonUtils.fromJson(GsonUtils.toJson(info), NewsEntity.class);
                        entity.setRcItemType(11);
                        entity.setViewCount(info.getViewCount());
                        entity.setImgUrl("");
                        entities.add(entity);
                    }
                    // entities is handed back to the adapter once all items of the page are
                    // appended.
                    adapter.setNewData(entities);
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void finish(int source) {
                // Runs after both refresh and load-more requests, so both indicators are closed
                // whichever one started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }, new NewListItemDataClass());
    }

    /**
     * Counts a view locally, then opens the item in the X5 web view with options derived from its
     * type and content type.
     */
    private void JumpEvent(NewsEntity newsEntity, CardVideoRcNewAdapter adapter) {
        //更新阅读量
        if (!TextUtils.isEmpty(newsEntity.getViewCount())) {
            // The count is a string: "41" becomes "42"; a non-numeric value is caught and left as
            // it was, and navigation still happens.
            try {
                newsEntity.setViewCount((Integer.parseInt(newsEntity.getViewCount()) + 1) + "");
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WebViewIntentParam infoWebViewIntentParam = new WebViewIntentParam();
        infoWebViewIntentParam.setHideTop(false);
        infoWebViewIntentParam.setHideBottom(false);
        infoWebViewIntentParam.setColumnsId(columnId);//所属栏目id

        if (!TextUtils.isEmpty(String.valueOf(newsEntity.getType()))) {
            // Types 2 and 4 turn on the top more button; other types keep the default.
            if (newsEntity.getType() == 4 || newsEntity.getType() == 2) {
                infoWebViewIntentParam.setHideTopMore(false);
            }
        }

        if (!TextUtils.isEmpty(String.valueOf(newsEntity.getContextType()))) {
            if (newsEntity.getContextType() == 7) {
                //显示点赞、收藏，隐藏评论
                infoWebViewIntentParam.setHideBottomCollect(false);
                infoWebViewIntentParam.setHideBottomZan(false);
                infoWebViewIntentParam.setHideBottomComment(true);
            }
        }

        // The entity is turned back into a NewListInfo by the same JSON round trip, since that is
        // the type IntentManager takes.
        NewListItemDataClass.NewListInfo newListInfo = GsonUtils.fromJson(GsonUtils.toJson(newsEntity), NewListItemDataClass.NewListInfo.class);
        IntentManager.intentToX5WebView(mContext, infoWebViewIntentParam, newListInfo);
    }
}
