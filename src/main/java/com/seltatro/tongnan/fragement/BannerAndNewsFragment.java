/*
 * Fragment for one news column: a pull-to-refresh XListView whose header holds an ad banner.
 * newInstance packs the column and a carousel flag into arguments, and onCreate reads them. The
 * first onCreateView builds the list and requests page one. Each request posts the session id,
 * token and column id. CallBackNewsList disables pulling while a request is in flight and fills
 * the banner only on first-page loads when the flag is "true". It then filters and stores the news
 * and re-enables pulling. Load-more requests page by the last item's id, sortNo and online time.
 */
package com.seltatro.tongnan.fragement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.NewsListAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.DataTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.SingleClickUtil;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xListView和广告位都在头部
 */
public class BannerAndNewsFragment extends BaseFragement implements View.OnClickListener {
    /**
     * Set in onCreateView to the latest fragment created; cleared when that fragment is destroyed.
     */
    public static BannerAndNewsFragment instance = null;
    /**
     * mView is inflated once and reused; viewHead is the list header that holds the banner.
     */
    private View mView, viewHead = null;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    private ArrayList<NewListItemDataClass.NewListInfo> mNewsListInfo;
    private NewsListAdapter mNewsListAdapter;
    private XHLAdView ad_view;
    private XHLAdAdapter mBannerAdapter;
    private ArrayList<String> infos, infostitle, infosAdver;
    private XListView xlvinformationitem;
    private Context context;
    private UserClass user;
    /**
     * These default to empty strings so the request body still has values when user info cannot be
     * read.
     */
    private String sessionId = "", token = "";
    /**
     * isViewCreated blocks visibility hints that arrive before the view exists. isFirstIn skips
     * the first hint because onCreateView has already requested page one.
     */
    private boolean isFirstIn = true, isViewCreated = false;
    //是否在首页显示广告条
    private String isCarousel = "true";//是否轮播（null：不轮播 false：正常新闻列表 true：首页轮播）

    /**
     * The flag is stored as the string "true" or "false" because isCarousel is later compared as a
     * string. For example, passing false stores "false".
     */
    public static BannerAndNewsFragment newInstance(GetColumnRequestDataClass.ColumnsInfo info, boolean flag) {
        BannerAndNewsFragment bannerAndNewsFragment = new BannerAndNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("columns", info);
        bundle.putString("isCarousel", flag + "");
        bannerAndNewsFragment.setArguments(bundle);
        return bannerAndNewsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before onCreateView, because initControl dereferences columnsInfo
        // for its name, id and templetCode.
        getColumn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call builds everything and loads page one; later calls only reuse the view.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.newslistbannerandnews__fragment, null);
            // The static instance points at whichever fragment most recently built its view.
            instance = this;
            mView.setClickable(true);
            context = getActivity();
            // The session id and token must be loaded before getNewsList posts them.
            getSessionIdAndToken();
            initControl();
            getNewsList(false);
        } else {
            // Detach the cached view from its old container so the framework can attach it again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are re-read on each resume, so the next request uses the current login.
        getSessionIdAndToken();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, visibility changes may trigger reloads.
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated)
            return;
        // The first hint after view creation is ignored. Every later hint that makes the fragment
        // visible reloads page one.
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            /** 加载数据 */
            if (isVisibleToUser) {
                getNewsList(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void getColumn() {
        try {
            // Without arguments, columnsInfo stays null and isCarousel keeps its default of
            // "true".
            if (getArguments() != null) {
                columnsInfo = (GetColumnRequestDataClass.ColumnsInfo) getArguments().getSerializable("columns");
                // A missing key falls back to "true", so the banner is shown by default.
                isCarousel = getArguments().getString("isCarousel", "true");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControl() {
        mNewsListInfo = new ArrayList<>();
        infos = new ArrayList<>();
        infostitle = new ArrayList<>();
        infosAdver = new ArrayList<>();
        xlvinformationitem = (XListView) mView.findViewById(R.id.xlvinformationitem);
        // Pulling starts enabled. Each request disables it in onStarted and restores it in
        // onFinished.
        setXlvinformationitemStatu(true);
        // The adapter gets the same mNewsListInfo that dealNewsListData clears and refills.
        mNewsListAdapter = new NewsListAdapter(getActivity(), mNewsListInfo, columnsInfo.name, columnsInfo.id, columnsInfo.templetCode);
        // The header is attached before setAdapter, so the banner sits above the first news row.
        initViewHead();
        xlvinformationitem.setAdapter(mNewsListAdapter);
        xlvinformationitem.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Fast repeated pulls are dropped. Refresh reloads page one, while load-more
                // fetches the page after the last item.
                if (SingleClickUtil.isFastClick())
                    return;
                getNewsList(false);
            }

            @Override
            public void onLoadMore() {
                if (SingleClickUtil.isFastClick())
                    return;
                getNewsList(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (SingleClickUtil.isFastClick())
            return;
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initViewHead() {
        initHead();
        if (viewHead != null)
            xlvinformationitem.addHeaderView(viewHead);
    }

    private void initHead() {
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_bannerandnews_head, null);
        // Each of the three lists receives a single empty-string entry.
        infos.add("");
        infostitle.add("");
        infosAdver.add("");
        ad_view = (XHLAdView) viewHead.findViewById(R.id.ad_view);
        // The banner view is configured here, but its adapter is only attached once the first
        // carousel data arrives in dealNormalNewsBanner.
        ad_view.setAdParams(
                this,
                new XHLAdView.AdParams()
                        .setAdType(0)
                        .setSnapHelperType(0));
    }

    /**
     * 设置下拉刷新、加载的状态
     */
    private void setXlvinformationitemStatu(boolean flag) {
        // true enables both pull-to-refresh and load-more and false disables both; either way the
        // footer is hidden.
        if (flag) {
            xlvinformationitem.setPullRefreshEnable(true);// true:下拉刷新
            xlvinformationitem.setPullLoadEnable(true);// true:加载更多
            xlvinformationitem.mFooterView.hide();
        } else {
            xlvinformationitem.setPullRefreshEnable(false);// true:下拉刷新
            xlvinformationitem.setPullLoadEnable(false);// true:加载更多
            xlvinformationitem.mFooterView.hide();
        }
    }

    /**
     * 将列表刷新状态改成停止刷新
     */
    private void stopLoadAndRefresh() {
        // Both spinners are ended, since either gesture may have started the request.
        xlvinformationitem.stopLoadMore();
        xlvinformationitem.stopRefresh();
        xlvinformationitem.mFooterView.hide();
    }

    private void getSessionIdAndToken() {
        try {
            // Any failure, such as missing user info, is only logged, and sessionId and token keep
            // their previous values.
            user = Configs.getUserInfo();
            sessionId = user.getSessionId() == null ? "" : user.getSessionId();
            token = user.getToken() != null ? user.getToken() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取新闻列表(加载更多时无banner)
     */
    private void getNewsList(boolean isLoadMore) {
        // Page one sends the carousel flag from the arguments and empty paging keys. Load-more
        // forces the flag to "false" and sends the last item's id, sortNo and onlineTime as the
        // cursor. For example, if the last shown item has id 88, the next request sends lastId=88.
        if (!isLoadMore) {
            getNewsList(isCarousel, columnsInfo.id, "", "", false, "", "", "", "", "");
        } else {
            // With an empty list, no load-more request is sent.
            if (mNewsListInfo != null && mNewsListInfo.size() > 0)
                getNewsList("false", columnsInfo.id, "", "", true, mNewsListInfo.get(mNewsListInfo.size() - 1).id,
                        mNewsListInfo.get(mNewsListInfo.size() - 1).sortNo, mNewsListInfo.get(mNewsListInfo.size() - 1).onlineTime, "", "");
        }
    }

    /**
     * 获取新闻列表
     *
     * @param isCarousel:是否轮播
     * @param columnId:栏目ID
     * @param businessValue:业务属性ID值
     * @param unionValue:条件传参
     * @param isLoadMore：true是加载更多，false是初次刷新
     * @param lastId:最后一条新闻的ID（加载更多时必传此值）
     * @param lastSortNo:最后一条新闻的SortNo（加载更多时必传此值）
     * @param lastOnlineTime:最后一条新闻的上线时间（加载更多时必传此值）
     * @param columnName:当前栏目名称
     * @param templetCode:模板编码
     */
    private void getNewsList(String isCarousel, String columnId, String businessValue, String unionValue,
                             boolean isLoadMore, String lastId, String lastSortNo, String lastOnlineTime, String columnName, String templetCode) {
        // All values are sent as form body fields, and v is always the fixed string "4".
        RequestParams requestParams = new RequestParams(Net.URL + "info/news.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        //是否轮播（true：是  false：否）
        requestParams.addBodyParameter("isCarousel", isCarousel);
        requestParams.addBodyParameter("columnId", columnId);
        requestParams.addBodyParameter("v", "4");
        //业务属性ID值
        requestParams.addBodyParameter("businessValue", businessValue);
        //条件传参
        requestParams.addBodyParameter("unionValue", unionValue);
        //最后一条新闻的ID（加载更多时必传此值）
        requestParams.addBodyParameter("lastId", lastId);
        //最后一条新闻的SortNo（加载更多时必传此值）
        requestParams.addBodyParameter("lastSortNo", lastSortNo);
        //最后一条新闻的上线时间（加载更多时必传此值）
        requestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
        // HttpsUtils returns the request to post, so its result replaces requestParams.
        requestParams = HttpsUtils.setXtuilsHttps(requestParams);
        // The callback keeps this request's load-more flag, template code, carousel flag and
        // column name, so the reply is handled with the settings that produced it.
        x.http().post(requestParams, new CallBackNewsList(isLoadMore, templetCode, isCarousel, columnName));
    }

    private class CallBackNewsList extends MainCallBack {
        private boolean isAdd;// 是否是加载更多（true：加载更多 false：初次加载）
        private String templetCode;//模板编码
        private String isCarousel;//是否轮播（null：不轮播 false：正常新闻列表 true：首页轮播）
        private String columnName;//栏目名称

        public CallBackNewsList(boolean isAdd, String templetCode, String isCarousel, String columnName) {
            this.isAdd = isAdd;
            this.templetCode = templetCode;
            this.isCarousel = isCarousel;
            this.columnName = columnName;
        }

        @Override
        public void onFinished() {
            // xUtils calls onFinished after success, error or cancel, so spinners always stop and
            // pulling is re-enabled.
            stopLoadAndRefresh();
            setXlvinformationitemStatu(true);
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            // Pulling is disabled while a request is in flight, so refresh and load-more cannot
            // overlap through the list gestures.
            setXlvinformationitemStatu(false);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            // A reply with no data block changes nothing and shows no message.
            if (nlidc.data != null) {
                // The banner is only touched on first-page loads; load-more replies leave it as it
                // is.
                if (!isAdd) {
                    // The banner is filled only when this request's flag is the string "true"; any
                    // other value hides the banner view.
                    if ("true".equals(isCarousel)) {
                        dealNormalNewsBanner(ad_view, nlidc.data.carousels);
                    } else {
                        ad_view.setVisibility(View.GONE);
                    }
                }
                if (nlidc.data.news != null) {
                    // Filtering uses the column's templetCode when it is present, otherwise "";
                    // the filtered list replaces data.news before it is stored.
                    nlidc.data.news = DataTools.filterOnSupportNews(nlidc.data.news, "",
                            columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) ? columnsInfo.templetCode : "");
                    dealNewsListData(nlidc.data.news, nlidc.data.carousels, isAdd, templetCode, isCarousel, columnName);
                } else {
                    // A null news list on a load-more reply is reported as "no more data"; on a
                    // first-page load it is silent.
                    if (isAdd) {
                        showToast("没有更多数据");
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast("加载失败");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
    }

    /**
     * 处理新闻列表数据
     */
    private void dealNewsListData(List<NewListItemDataClass.NewListInfo> data, List<NewListItemDataClass.NewListInfo> banner,
                                  boolean isAdd, String templetCode, String isCarousel, String columnName) {
        // A first-page load replaces the list and load-more appends to it. An empty or null first
        // page therefore leaves the list empty.
        if (!isAdd) {
            mNewsListInfo.clear();
        }
        if (data != null && data.size() > 0) {
            mNewsListInfo.addAll(data);
        }
        // The adapter is notified even when nothing was added.
        mNewsListAdapter.notifyDataSetChanged();
    }

    /**
     * 处理不同模板的banner
     */
    private void dealNormalNewsBanner(XHLAdView xhlAdView, List<NewListItemDataClass.NewListInfo> banner) {
        try {
            // A null view or an empty banner list leaves the current banner unchanged.
            if (xhlAdView == null || banner == null || banner.size() <= 0) {
                return;
            }
            List<NewsEntity> cons = new ArrayList<>();
            for (int i = 0; i < banner.size(); i++) {
                // Each item is converted to NewsEntity by a Gson round trip, which copies the
                // fields whose JSON names match.
                cons.add(GsonUtils.fromJson(GsonUtils.toJson(banner.get(i)), NewsEntity.class));
            }
            // The adapter is built and auto-scroll started only on the first call; later calls
            // only swap in the new data.
            if (mBannerAdapter == null) {
                mBannerAdapter = new XHLAdAdapter(
                        R.drawable.icon_default2x1,
                        new XHLAdAdapter.CustomLayout()
                                .setCustomLayoutId(R.layout.banner_common_layout)
                                .setOnBindViewListener((holder, adInfoEntity) -> {
                                    holder.setText(R.id.tv_item_xhl_ad_title, adInfoEntity.getTitle());
                                    ImageView icon = (ImageView) holder.getView(R.id.iv_item_xhl_ad_image);
                                    // An entity with id "-1" shows the local placeholder image
                                    // instead of loading a URL.
                                    if ("-1".equals(adInfoEntity.getId())) {
                                        Glide.with(icon.getContext()).load(R.drawable.icon_default4x3).into(icon);
                                    } else {
                                        String imgUrl;
                                        // images may hold comma-separated URLs, and only the first
                                        // is loaded. For example, "a.jpg,b.jpg" loads "a.jpg".
                                        if (adInfoEntity.getImages().contains(",")) {
                                            imgUrl = adInfoEntity.getImages().split(",")[0];
                                        } else {
                                            imgUrl = adInfoEntity.getImages();
                                        }
                                        GlideImageLoader.getInstance().loadImage(imgUrl, icon, R.drawable.icon_default4x3);
                                    }
                                    return true;
                                }),
                        cons)
                        .setOnItemClickListener((adapter, view, position) -> {
                            NewsEntity entity = (NewsEntity) adapter.getItem(position);
                            if (entity != null) {
                                WebViewIntentParam param = new WebViewIntentParam();
                                param.setHideTop(false);
                                // The bottom bar is hidden only when the source type is 27.
                                param.setHideBottom(entity.getSourceType() == 27);
                                param.setTitleTop(entity.getTitle());
                                param.setColumnsId(entity.getId());
                                // The entity is converted back to NewListInfo by the same JSON
                                // round trip before the web view is opened.
                                IntentManager.intentToX5WebView(mContext, param, GsonUtils.fromJson(GsonUtils.toJson(entity), NewListItemDataClass.NewListInfo.class));
                            }
                        });
                xhlAdView.setAdapter(mBannerAdapter);
                xhlAdView.startAutoScroll();
            } else {
                mBannerAdapter.setNewData(cons);
                mBannerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while building or updating the banner is only logged, and the banner
            // keeps its previous state.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so that visibility hints after destruction do not start loads.
        isViewCreated = false;
        // The static reference is cleared only if no newer fragment has replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
