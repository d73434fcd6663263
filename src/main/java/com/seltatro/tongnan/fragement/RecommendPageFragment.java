/*
 * Shows a recommendation page with three parts: a banner carousel and a news list, both filled
 * from one POST to the news endpoint, and a fixed grid of seven shortcut columns built from
 * parallel arrays. onCreateView inflates the view once and calls initControl, which wires the
 * banner, the list and the shortcut grid, and then initData. initData reads the cached session id
 * and token before sending the request, so the request carries them. The callback replaces the
 * shared lists mListBannerListInfo, mBannerListDataInfo and mRecommendList and then notifies the
 * adapters. A pull to refresh repeats the same request unless InterceptForTimeUtil blocks it, and
 * onFinished stops the spinner.
 */
package com.seltatro.tongnan.fragement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.j256.ormlite.dao.Dao;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.RecommendPageAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.InterceptForTimeUtil;
import com.seltatro.tongnan.util.UpdataAPP;
import com.seltatro.tongnan.view.CustomRoundAngleImageView;
import com.seltatro.tongnan.view.MyListView;
import com.seltatro.tongnan.view.homepageview.HomePageColumnView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecommendPageFragment extends BaseFragement
{
    /**
     * Key under which the column id is stored in the fragment arguments, written by the
     * one-argument constructor and read back in onCreate.
     */
    private static final String COLUMN_ID = "columnsId";
    private View mView;
    /**
     * Session id and token start empty and are filled by getSessionIdAndToken; if no cached user
     * can be read they keep their previous values, and the request then sends empty strings.
     */
    private String sessionId = "";
    private String token = "";
    private SwipeRefreshLayout srlHomePage;
    private RecommendPageAdapter recommendPageAdapter;
    private XHLAdView adv_layout_header;
    private XHLAdAdapter mBannerAdapter;
    private final ArrayList<NewsEntity> mBannerListDataInfo = new ArrayList<>();                // 上半部分轮播数据信息
    /**
     * The click handler indexes this list with the adapter position of the converted list, so both
     * lists are cleared and refilled together from the same carousels.
     */
    private final ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo = new ArrayList<>();    // 轮播数据信息
    private final ArrayList<NewListItemDataClass.NewListInfo> mRecommendList = new ArrayList<>();//推荐
    private final ArrayList<HomePageColumnView.HomePageColumnData> mHeadData = new ArrayList<>();//栏目
    /**
     * The five arrays below are parallel: index i of each gives the image, title, id, template
     * code and link of the i-th shortcut. The building loop runs over recommendImages.length, so
     * every array needs at least seven entries.
     */
    private final int[] recommendImages = new int[]{R.drawable.recommend_activity, R.drawable.recommend_watch_tv, R.drawable.recommend_live_broadcast,
            R.drawable.recommend_convenience, R.drawable.recommend_propagation_matrix, R.drawable.recommend_shadow, R.drawable.recommend_civilized_practice};
    private final String[] recommendTitles = new String[]{"活动", "看电视", "直播", "便民", "传播矩阵", "成渝光影", "文明实践"};
    private final String[] recommendIds = new String[]{"330.47003.345", "47000.47014", "47000.6379", "330.47003.47004",
            "47001.47021", "47005", "47006"};
    private final String[] recommendTemplateCodes = new String[]{"ACTIVITY_PLF", "TV_PLF", "NEWS_LIVE", "NOMAL_LINK",
            "JJ_DUOMEITI", "NEWS_NORMAL_TOP_PLF", "NOMAL_LINK"};
    /**
     * Entries 3 and 6 may be replaced in initControl by links stored locally for column ids 47004
     * and 47006; the empty entries stay empty.
     */
    private final String[] recommendColumnsUrls = new String[]{"", "", "", "http://service.example:82/#/service/service-page?app_id=YOUR_APP_ID", "", "", "https://cn.bing.com"};
    private String columnsId;
    public RecommendPageFragment()
    {

    }
    /**
     * columnsId is sent as columnId in getBannerAndNewsData. It also goes into the arguments, so a
     * fragment the system re-creates with the no-argument constructor reads it back in onCreate.
     */
    public RecommendPageFragment(String columnsId)
    {
        this.columnsId=columnsId;
        Bundle args = new Bundle();
        args.putString(COLUMN_ID, columnsId);
        setArguments(args);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the no-argument constructor is used and nothing is set,
        // columnsId stays null.
        if (getArguments() != null)
        {
            columnsId = getArguments().getString(COLUMN_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is kept in mView and built only on the first call, so initControl, initData and
        // the first request run once per fragment instance, even when the view is requested again.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_recommend_page, container, false);
            initControl();
            initData();
        }
        // 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
        ViewGroup parent = (ViewGroup) mView.getParent();
        // A view can have only one parent, so the cached view must be detached from its old
        // container before it is returned for a new one.
        if (parent != null)
        {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    private void initData()
    {
        getSessionIdAndToken();
        getBannerAndNewsData(columnsId);
    }

    private void initControl()
    {
        srlHomePage = (SwipeRefreshLayout) mView.findViewById(R.id.srlHomePage);
        adv_layout_header = (XHLAdView) mView.findViewById(R.id.adv_layout_header);
        adv_layout_header.setAdParams(this, new XHLAdView.AdParams()
                .setAdType(0)
                .setSnapHelperType(0)
                .setEnableAutoScroll(true));
        mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default2x1, new XHLAdAdapter.CustomLayout()
                .setCustomLayoutId(R.layout.banner_common_layout)
                .setOnBindViewListener((holder, model) ->
                {
                    holder.setText(R.id.tv_item_xhl_ad_title, model.getTitle());
                    CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) holder.getView(R.id.iv_item_xhl_ad_image);
                    // An item with id "-1" shows the local default picture instead of loading a
                    // remote one.
                    if ("-1".equals(model.getId()))
                    {
                        Glide.with(imageView.getContext()).load(R.drawable.icon_default4x3).into(imageView);
                    }
                    else
                    {
                        String images = model.getImages();
                        // images may hold several addresses joined by commas, and only the first
                        // is loaded; for example "a.jpg,b.jpg" loads a.jpg.
                        if (images.contains(","))
                        {
                            String[] imagesArr = images.split(",");
                            images = imagesArr[0];
                        }
                        GlideImageLoader.getInstance().loadImage(images, imageView, R.drawable.icon_default4x3);
                    }
                    return true;
                }), mBannerListDataInfo)
                .setOnItemClickListener((adapter, view, position) ->
                {
                    // A single carousel with id "-1" is treated as a placeholder, and clicks on it
                    // do nothing.
                    if (mListBannerListInfo.size() == 1 && "-1".equals(mListBannerListInfo.get(0).id))
                    {
                        return;
                    }
                    if (mListBannerListInfo.size() > 0)
                    {
                        WebViewIntentParam param = new WebViewIntentParam();
                        param.setHideTop(false);
                        // The bottom bar is hidden only for items whose sourceType is "27"; a null
                        // sourceType keeps it shown.
                        param.setHideBottom(mListBannerListInfo.get(position).sourceType != null && mListBannerListInfo.get(position).sourceType.equals("27"));
                        param.setTitleTop(mListBannerListInfo.get(position).getTitle());
                        param.setColumnsId(mListBannerListInfo.get(position).id);
                        // The clicked carousel's own id is passed as the columns id, and the whole
                        // item is passed along with the parameters.
                        IntentManager.intentToX5WebView(mContext, param, mListBannerListInfo.get(position));
                    }
                });
        adv_layout_header.setAdapter(mBannerAdapter);
        MyListView lvHomePageHotNews =(MyListView) mView.findViewById(R.id.lvHomePageHotNews);
        recommendPageAdapter = new RecommendPageAdapter(mContext,mRecommendList);
        lvHomePageHotNews.setAdapter(recommendPageAdapter);
        // Before the grid is built, locally stored child columns of parent code 330.47003 that are
        // marked selected can override the default shortcut links. If the query fails it returns
        // null, and the defaults are kept.
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> coumnsData = getCoumnsDataFromDb("330.47003");
        if (coumnsData != null && coumnsData.size() > 0)
        {
            for (GetColumnRequestDataClass.ColumnsInfo info : coumnsData)
            {
                // Id 47004 maps to index 3 and id 47006 to index 6, matching the recommendIds
                // entries that end in those ids; an empty stored link keeps the default.
                if ("47004".equals(info.id))
                {
                    if (!TextUtils.isEmpty(info.columnsUrl))
                    {
                        recommendColumnsUrls[3] = info.columnsUrl;
                    }

                }else if ("47006".equals(info.id))
                {
                    if (!TextUtils.isEmpty(info.columnsUrl))
                    {
                        recommendColumnsUrls[6] = info.columnsUrl;
                    }
                }
            }
        }
        HomePageColumnView recommendColumn =(HomePageColumnView) mView.findViewById(R.id.recommend_column);
        // mHeadData is only appended to, and initControl runs once per instance, so the grid gets
        // exactly one entry per image, which is seven.
        for (int i=0;i<recommendImages.length;i++)
        {
            mHeadData.add(new HomePageColumnView.HomePageColumnData(recommendTitles[i],recommendIds[i],recommendColumnsUrls[i],recommendTemplateCodes[i], recommendImages[i]));
        }
        recommendColumn.setData(getFragmentManager(),mHeadData);
        srlHomePage.setOnRefreshListener(() ->
        {
            // Only a refresh that is actually in progress sends a new request.
            if (srlHomePage.isRefreshing())
            {
                setRefreshData();
            }
        });
    }

    private void setRefreshData()
    {
        // When InterceptForTimeUtil reports the interval as intercepted, no request is sent and
        // the spinner is stopped here, as onFinished would.
        if (InterceptForTimeUtil.getInstance().isInterceptTime(Configs.appId))
        {
            stopRefreshData();
            return;
        }
        // 刷新内容
        getBannerAndNewsData(columnsId);
    }

    /**
     * 下拉刷新的情况下，停止界面刷新
     */
    private void stopRefreshData()
    {
        // The guard makes this harmless after a load that was not started by a pull, such as the
        // first one.
        if (srlHomePage.isRefreshing())
        {
            srlHomePage.setRefreshing(false);
        }
    }

    /**
     * Posts with isCarousel set to true and empty paging fields, so each response covers the first
     * page: carousels, top news and news. The session id and token come from the fields, so a
     * refresh reuses the values read when the fragment was created.
     */
    private void getBannerAndNewsData(String columnId)
    {
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", "true");
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("v", "2");
        params.addBodyParameter("lastId", "");
        params.addBodyParameter("lastSortNo", "");
        params.addBodyParameter("lastOnlineTime", "");
        RequestParams requestTop = HttpsUtils.setXtuilsHttps(params);
        x.http().post(requestTop, new callBack(1));
    }

    /**
     * type selects how a response is handled: onSuccess reacts only to 1, and onError has messages
     * for 1, 2 and 3.
     */
    private class callBack implements Callback.ProgressCallback<String>
    {
        private int type;

        private callBack(int type)
        {
            this.type = type;
        }

        @Override
        public void onSuccess(String result)
        {

            NewListItemDataClass nlidc = new NewListItemDataClass();
            switch (type)
            {
                case 1:
                    nlidc.getDataClassFromStr(result);
                    List<NewListItemDataClass.NewListInfo> carousels = nlidc.data.carousels;//轮播图
                    List<NewListItemDataClass.NewListInfo> news = nlidc.data.news;
                    // The banner is shown only when the code is "0" and at least one carousel came
                    // back. Otherwise it is hidden, and its old items stay in the lists but are
                    // not visible.
                    if ("0".equals(nlidc.code) && carousels != null && carousels.size() > 0)
                    {
                        mBannerListDataInfo.clear();
                        mListBannerListInfo.clear();
                        mListBannerListInfo.addAll(nlidc.data.carousels);
                        mBannerListDataInfo.addAll(BaseTools.paresNewsInfo(nlidc.data.carousels));
                        mBannerAdapter.notifyDataSetChanged();
                        adv_layout_header.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        adv_layout_header.setVisibility(View.GONE);
                    }
                    // Up to two top news items are put at the front of the parsed news list in
                    // their order. For example, top news [t1, t2, t3] and news [n1] become [t1,
                    // t2, n1]. If news is null, the top news are dropped.
                    if (nlidc.data.topNews != null && nlidc.data.topNews.size() > 0 && news != null)
                    {

                        if (nlidc.data.topNews.size() > 2)
                        {
                            news.addAll(0,nlidc.data.topNews.subList(0, 2));
                        }
                        else
                        {
                            news.addAll(0,nlidc.data.topNews);
                        }
                    }
                    // The shown list is replaced only when the code is "0" and the list is
                    // non-empty; an empty or failed response leaves the previous items on screen.
                    if ("0".equals(nlidc.code) && news != null && news.size() > 0)
                    {
                        mRecommendList.clear();
                        mRecommendList.addAll(news);
                        recommendPageAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onError(Throwable e, boolean isOnCallback)
        {
            // Errors are shown only when the test toast flag is on; otherwise a failure is silent,
            // and onFinished still stops the spinner.
            if (Net.SHOW_TEST_TOAST)
            {
                switch (type)
                {
                    case 1:
                        showToast("设置轮播数据失败       " + e);
                        break;
                    case 2:
                        showToast("设置热点新闻失败       " + e);
                        break;
                    case 3:
                        stopRefreshData();
                        showToast("设置推荐新闻数据失败       " + e);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFinished()
        {
            // xUtils calls this once the request has ended, whether it succeeded or failed, so the
            // pull spinner stops in both cases.
            stopRefreshData();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex)
        {

        }

        @Override
        public void onWaiting()
        {

        }

        @Override
        public void onStarted()
        {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading)
        {

        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * 得到缓存的用户信息
     */
    private void getSessionIdAndToken()
    {
        UserClass uc;
        try
        {
            // ORMLite returns null when row 1 does not exist. The resulting exception is caught
            // like any other failure, and sessionId and token keep their previous values.
            uc = new UserDao(getActivity()).queryForId(1);
            // A null or empty value is stored as an empty string, so these fields never hold null.
            if (TextUtils.isEmpty(uc.getSessionId()))
            {
                sessionId = "";
            }
            else
            {
                sessionId = uc.getSessionId();
            }
            if (TextUtils.isEmpty(uc.getToken()))
            {
                token = "";
            }
            else
            {
                token = uc.getToken();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled: if the first permission is granted, the app update
        // starts. An empty grantResults, as happens when the request is interrupted, counts as a
        // denial.
        switch (requestCode)
        {
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    showToast("授权成功");
                    new UpdataAPP(getActivity()).updateAPP();
                }
                else
                {
                    showToast("授权失败");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 从本地得到栏目数据
     *
     * @return 栏目数据
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String parentCode)
    {
        try
        {
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(
                    getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            // Returns only rows whose parentCode equals the argument and whose isSelected is "1",
            // in ascending sortid order. On SQLException it returns null, which the caller checks
            // for.
            return (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) dao.queryBuilder().orderBy("sortid", true).where()
                    .eq("parentCode", parentCode).and().eq("isSelected", "1").query();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
