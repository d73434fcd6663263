/*
 * Shows a column's videos as a paged list with pull-to-refresh and load-more. Each page is posted
 * to info/news.html with the column id and a cursor taken from the last loaded item. The raw items
 * pile up in mData, and after each non-empty page resetData rebuilds mVideoData, the list that the
 * adapter and the item provider share, from all of them. A refresh clears both lists and the
 * cursor before asking again, and video playback is paused when the fragment is hidden.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.MyNewsVideoItemProvider;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.VideoListParams;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏视频fragment
 */
public class VideoFragment extends BaseFragment {
    private static final String COLUMN_ID = "columnId";

    /**
     * Display list shared by the adapter and the item provider; resetData clears and refills it in
     * place.
     */
    private List<NewsEntity> mVideoData;
    private AllProviderMutiRcAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private VideoListParams mLiveListParams;
    /**
     * Raw server items from every page loaded since the last refresh; its last entry supplies the
     * load-more cursor.
     */
    private List<NewListItemDataClass.NewListInfo> mData = new ArrayList<>();

    /**
     * The column id also goes into the arguments, so a fragment the system re-creates with the
     * no-argument constructor builds mLiveListParams from them in initView.
     */
    public VideoFragment(String columnId) {
        mLiveListParams = new VideoListParams();
        mLiveListParams.setColumnId(columnId);
        Bundle args = new Bundle();
        args.putString(COLUMN_ID, columnId);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment; mLiveListParams stays null until initView
     * reads the arguments.
     */
    public VideoFragment() {

    }

    @Override
    public void fragmentHidden() {
        super.fragmentHidden();
        // Pauses any playing video through the GSY player manager when the fragment is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // Rebuilds the params only when the column-id constructor did not run, so a value set
        // there is kept.
        if (mLiveListParams == null && getArguments() != null) {
            mLiveListParams = new VideoListParams();
            mLiveListParams.setColumnId(getArguments().getString(COLUMN_ID));
        }
        mVideoData = new ArrayList<>();
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        recyclerview = getView().findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AllProviderMutiRcAdapter(mVideoData);
        MyNewsVideoItemProvider provider = new MyNewsVideoItemProvider(mVideoData);
        provider.setItemLayoutRes(R.layout.list_video_item_news);
        adapter.setItemProvider(provider);
        // The item provider holds the same mVideoData list as the adapter.
        adapter.bindToRecyclerView(recyclerview);

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        // A refresh drops all loaded items, tells the adapter, and resets the paging cursor, so
        // the next request fetches the first page.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mData.clear();
            mVideoData.clear();
            adapter.notifyDataSetChanged();
            mLiveListParams.setLastId("");
            mLiveListParams.setLastOnlineTime("");
            mLiveListParams.setLastSortNo("");
            getListData(mLiveListParams);
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Load-more needs at least two loaded items: with one item, 1 - 1 > 0 fails, so the
            // spinner just stops and no request is made.
            if (mData.size() - 1 > 0) {
                NewListItemDataClass.NewListInfo newListInfo = mData.get(mData.size() - 1);
                // The cursor is the id, online time and sort number of the last raw item loaded.
                mLiveListParams.setLastId(newListInfo.id);
                mLiveListParams.setLastOnlineTime(newListInfo.onlineTime);
                mLiveListParams.setLastSortNo(newListInfo.sortNo);
                getListData(mLiveListParams);
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData() {
        // Uses whatever cursor mLiveListParams holds at that moment; refresh and load-more set the
        // cursor before calling getListData.
        getListData(mLiveListParams);
    }

    private void getListData(VideoListParams videoListParams) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("isCarousel", true);
        requestObject.map.put("columnId", videoListParams.getColumnId());
        requestObject.map.put("lastId", videoListParams.getLastId());
        requestObject.map.put("lastSortNo", videoListParams.getLastSortNo());
        requestObject.map.put("lastOnlineTime", videoListParams.getLastOnlineTime());
        requestObject.map.put("v", "5");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String result, DataClass dataClass) {
                NewListItemDataClass newListItemDataClass = (NewListItemDataClass) dataClass;
                // Every page is appended to mData, but only a non-empty page rebuilds the display
                // list.
                if (newListItemDataClass != null && newListItemDataClass.data != null && newListItemDataClass.data.news != null) {
                    mData.addAll(newListItemDataClass.data.news);
                    if (newListItemDataClass.data.news.size() > 0) {
                        resetData(mData);
                    }
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void finish(int requestStatus) {
                // Both spinners are stopped whichever gesture started the request, and this also
                // happens after an error.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }, new NewListItemDataClass());
    }

    private void resetData(List<NewListItemDataClass.NewListInfo> data) {
        // data holds every loaded item, so rebuild the display list from scratch
        mVideoData.clear();
        for (NewListItemDataClass.NewListInfo newListInfo : data) {
            // Each item is copied into a NewsEntity by a Gson round trip, so only fields whose
            // JSON names match are carried over.
            NewsEntity newsEntity = GsonUtils.fromJson(GsonUtils.toJson(newListInfo), NewsEntity.class);
            // Every entity gets item type 11 and a view-count label made of the count followed by
            // 浏览, and its image URL is cleared.
            newsEntity.setRcItemType(11);
            newsEntity.setViewCount(newListInfo.getViewCount() + "浏览");
            newsEntity.setImgUrl("");
            mVideoData.add(newsEntity);
        }
        // The same mVideoData list is handed back to the adapter, which then redraws it.
        adapter.setNewData(mVideoData);
    }
}
