/*
 * A recommendation page: a pull-to-refresh list whose header holds an auto-scrolling banner and a
 * row of seven fixed shortcut columns, with news items below. The view is inflated and loaded
 * once, then reused on later onCreateView calls. Session id and token come from the local user
 * table, and a POST to the news endpoint returns carousels, top news and news. The callback
 * refills the banner lists and fills or extends the shared recommendation list. Refresh reloads
 * from the start, while load-more sends the last item's id, sort number and online time as a
 * paging cursor.
 */
package com.seltatro.tongnan.fragement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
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
import com.seltatro.tongnan.util.UpdataAPP;
import com.seltatro.tongnan.view.CustomRoundAngleImageView;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.view.homepageview.HomePageColumnView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecommendFragment extends BaseFragement {


	/**
	 * Cached root view; keeping it means a recreated view shows the same list and data without
	 * reloading.
	 */
	private View mView;
	private View mHeadView;
	private XListView lvHomePageHotNews;

	private RecommendPageAdapter recommendPageAdapter;

	private XHLAdView adv_layout_header;
	private XHLAdAdapter mBannerAdapter;
	// 轮播图数据集顶部广告,设置轮播数据
	private final ArrayList<NewsEntity> mBannerListDataInfo = new ArrayList<NewsEntity>();// 传新闻信息及点击事件、广告信息及点击
	/**
	 * Must stay index-aligned with mBannerListDataInfo, because the click handler uses the banner
	 * position to index this list; onSuccess clears and fills both together.
	 */
	private final ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();// 点击打开H5需要对象数据，需要跟banner对应
	/**
	 * Shared by reference with RecommendPageAdapter and changed in place before
	 * notifyDataSetChanged; its last element supplies the load-more cursor.
	 */
	private final ArrayList< NewListItemDataClass.NewListInfo> mRecommendList = new ArrayList<NewListItemDataClass.NewListInfo>();

	/**
	 * Starts empty so the request still sends empty strings if reading the user row fails.
	 */
	private String sessionId = "";
	private String token = "";
	/**
	 * Stays null when the no-argument constructor is used, and is sent as the columnId body
	 * parameter.
	 */
	private String columnsId;
	private final ArrayList<HomePageColumnView.HomePageColumnData> mHeadData = new ArrayList<>();
	/**
	 * These five arrays are parallel and read by the same index in initControl; the loop runs over
	 * this array's length, so the others need at least as many entries.
	 */
	private final int[] recommendImages = {
			R.drawable.recommend_activity,
			R.drawable.recommend_watch_tv,
			R.drawable.recommend_live_broadcast,
			R.drawable.recommend_convenience,
			R.drawable.recommend_propagation_matrix,
			R.drawable.recommend_shadow,
			R.drawable.recommend_civilized_practice
	};

	private final String[] recommendTitles = {"活动", "看电视", "直播", "便民", "传播矩阵", "成渝光影", "文明实践"};

	private final String[] recommendIds = {"330.47003.345", "47000.47014", "47000.6379", "330.47003.47004", "47001.47021", "47005", "47006"};
    private final String[] recommendTemplateCodes = {"ACTIVITY_PLF", "TV_PLF", "NEWS_LIVE", "NOMAL_LINK", "JJ_DUOMEITI", "NEWS_NORMAL_TOP_PLF", "NOMAL_LINK"};
	/**
	 * The array is final but its contents are not: entries 3 and 6 can be replaced from stored
	 * column records in initControl before the header data is built.
	 */
	private final String[] recommendColumnsUrls = {"", "", "", "http://convenience.example:82/#/service/service-page?app_id=YOUR_APP_ID", "", "", "https://cn.bing.com"};


	public RecommendFragment() {
	}

	public RecommendFragment(String columnsId) {
		this.columnsId = columnsId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates and starts loading; later calls return the cached view with
		// its data.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_recommend, container, false);
			mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_recommend, null);
			initControl();
			initData();

		}

        // A reused view may still be attached to an earlier container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
		return mView;
	}

	private void initData() {

		// Must run before the request, since the request body reads sessionId and token.
		getSessionIdAndToken();
		// Empty cursor values request the first page, and isAdd false clears the list before
		// filling it.
		getBannerAndNewsData(false, columnsId, "", "", "");
	}


	private void initControl() {
		lvHomePageHotNews = (XListView) mView.findViewById(R.id.lvHomePageHotNews);
		// The header is added before the adapter is set further below.
		lvHomePageHotNews.addHeaderView(mHeadView);

		adv_layout_header = mHeadView.findViewById(R.id.adv_layout_header);
		adv_layout_header.setAdParams(this, new XHLAdView.AdParams()
				.setAdType(0)
				.setSnapHelperType(0)
				.setEnableAutoScroll(true));
		mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default2x1, new XHLAdAdapter.CustomLayout()
				.setCustomLayoutId(R.layout.banner_common_layout)
				.setOnBindViewListener((holder, entity) -> {
					holder.setText(R.id.tv_item_xhl_ad_title, entity.getTitle());
					CustomRoundAngleImageView view = (CustomRoundAngleImageView) holder.getView(R.id.iv_item_xhl_ad_image);
					// An entity with id "-1" is treated as a placeholder and shows the bundled
					// default image instead of loading a URL.
					if ("-1".equals(entity.getId())) {
						Glide.with(view.getContext()).load(R.drawable.icon_default4x3).into(view);
					} else {
						// Images may hold a comma-separated list and only the first is shown, so
						// "a.jpg,b.jpg" loads "a.jpg"; a value with no comma is used whole.
						String[] urls = entity.getImages().contains(",") ? entity.getImages().split(",") : new String[]{entity.getImages()};
						String imageUrl = urls[0];
						GlideImageLoader.getInstance().loadImage(imageUrl, view, R.drawable.icon_default4x3);
					}
					return true;
				}), mBannerListDataInfo);
		mBannerAdapter.setOnItemClickListener((p, itemView, position) -> {
			// A lone placeholder banner with id "-1" ignores clicks.
			if (mListBannerListInfo.size() == 1 && "-1".equals(mListBannerListInfo.get(0).id)) return;
			if (mListBannerListInfo.size() > 0) {
				WebViewIntentParam param = new WebViewIntentParam();
				param.setHideTop(false);
				// The bottom bar is hidden only when sourceType is "27"; a null sourceType keeps
				// it shown.
				param.setHideBottom(mListBannerListInfo.get(position).sourceType != null && mListBannerListInfo.get(position).sourceType.equals("27"));
				param.setTitleTop(mListBannerListInfo.get(position).getTitle());
				param.setColumnsId(mListBannerListInfo.get(position).id);
				IntentManager.intentToX5WebView(mContext, param, mListBannerListInfo.get(position));
			}

		});
		adv_layout_header.setAdapter(mBannerAdapter);
		lvHomePageHotNews.setPullLoadEnable(true);
		lvHomePageHotNews.setPullRefreshEnable(true);
		lvHomePageHotNews.mFooterView.hide();
		lvHomePageHotNews.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getBannerAndNewsData(false, columnsId, "", "", "");
			}

			@Override
			public void onLoadMore() {
				// With no items there is no cursor to send, so the indicators are stopped at once
				// instead of waiting on a request.
				if (mRecommendList.isEmpty()) {
					stopRefreshData();
					return;
				}
				// The cursor is the id, sortNo and onlineTime of the last loaded item, so the
				// server can continue after it.
				getBannerAndNewsData(true,
						columnsId,
						mRecommendList.get(mRecommendList.size() - 1).id,
						mRecommendList.get(mRecommendList.size() - 1).sortNo,
						mRecommendList.get(mRecommendList.size() - 1).onlineTime);
			}
		});

		recommendPageAdapter = new RecommendPageAdapter(mContext, mRecommendList);
		lvHomePageHotNews.setAdapter(recommendPageAdapter);

		// Returns the selected child columns ordered by sortid, or null after an SQL error, which
		// the check below allows for.
		ArrayList<GetColumnRequestDataClass.ColumnsInfo> coumnsData = getCoumnsDataFromDb("330.47003");
		if (coumnsData != null && coumnsData.size() > 0) {
			for (GetColumnRequestDataClass.ColumnsInfo columnsInfo : coumnsData) {
				// Only ids 47004 and 47006 are mapped, onto indexes 3 and 6, whose recommendIds
				// end in the same ids; an empty stored URL keeps the default.
				if ("47004".equals(columnsInfo.id)) {
					if (!TextUtils.isEmpty(columnsInfo.columnsUrl)) {
						recommendColumnsUrls[3] = columnsInfo.columnsUrl;
					}
				} else if ("47006".equals(columnsInfo.id)) {
					if (!TextUtils.isEmpty(columnsInfo.columnsUrl)) {
						recommendColumnsUrls[6] = columnsInfo.columnsUrl;
					}
				}
			}
		}

		HomePageColumnView recommendColumns = mHeadView.findViewById(R.id.recommend_column);
		for (int i = 0; i < recommendImages.length; i++) {
			// Each header entry combines the title, id, URL, template code and image at the same
			// index.
			mHeadData.add(new HomePageColumnView.HomePageColumnData(
					recommendTitles[i],
					recommendIds[i],
					recommendColumnsUrls[i],
					recommendTemplateCodes[i],
					recommendImages[i]));
		}
		recommendColumns.setData(getFragmentManager(), mHeadData);
	}


	/**
	 * 停止刷新数据
	 */
	private void stopRefreshData() {
		// One method ends both indicators, because refresh and load-more share the same callback
		// path.
		lvHomePageHotNews.stopRefresh();// 加载以后需要停止刷新
		lvHomePageHotNews.stopLoadMore();
	}

	/**
	 * 请求类型
	 */
	private static final int GET_BANNER_DATA = 1;
	private static final int GET_HOTSPOT_DATA = 2;
	private static final int GET_RECOMMEND_DATA = 3;

	// 获取轮播图和推荐新闻数据
	private void getBannerAndNewsData(boolean isAdd, String columnId, String lastId,String lastSortNo,String lastOnlineTime) {
		// All values are sent as form body parameters; isCarousel "true" and v "2" are fixed for
		// every call, first page or not.
		RequestParams request = new RequestParams(Net.URL + "info/news.html");
		request.addBodyParameter("appId", Configs.appId);
		request.addBodyParameter("sessionId", sessionId);
		request.addBodyParameter("token", token);
		request.addBodyParameter("isCarousel", "true");
		request.addBodyParameter("columnId", columnId);
		request.addBodyParameter("v", "2");
		request.addBodyParameter("lastId", lastId);
		request.addBodyParameter("lastSortNo", lastSortNo);
		request.addBodyParameter("lastOnlineTime", lastOnlineTime);
		// The request passes through HttpsUtils before posting, and the callback keeps isAdd and
		// the request type for onSuccess.
		RequestParams params = HttpsUtils.setXtuilsHttps(request);
		x.http().post(params, new callBack(isAdd, GET_BANNER_DATA));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 获取sessionId和token
	 */
	private void getSessionIdAndToken() {
		try {
			UserDao dao = new UserDao(getActivity());
			// The current user is read from the row with id 1; if this throws, or data is null and
			// the getters throw, the catch keeps the previous sessionId and token.
			UserClass data = dao.queryForId(1);
			if (TextUtils.isEmpty(data.getSessionId())) {
				sessionId = "";
			} else {
				sessionId = data.getSessionId();
			}
			if (TextUtils.isEmpty(data.getToken())) {
				token = "";
			} else {
				token = data.getToken();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 100 leads to UpdataAPP only when the first result is granted; any other
		// code is ignored here.
		if (requestCode == 100) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showToast("授权成功");
				new UpdataAPP(getActivity()).updateAPP();
			} else {
				showToast("授权失败");
			}
		}
	}

	/**
	 * Callback回调类
	 *
	 */
	private class callBack implements Callback.ProgressCallback<String> {

		/**
		 * type selects the branch in onSuccess and onError; isAdd tells onSuccess whether to
		 * append to the list or replace it.
		 */
		private int type;
		private boolean isAdd;

		private callBack(boolean isAdd, int type) {
			this.type = type;
			this.isAdd = isAdd;
		}

		@Override
		public void onCancelled(Callback.CancelledException arg0) {

		}

		@Override
		public void onError(Throwable ex, boolean arg1) {
			// Errors appear only as toasts when Net.SHOW_TEST_TOAST is set; the indicators are
			// still stopped in onFinished.
			if (Net.SHOW_TEST_TOAST) {
				switch (type) {
					case GET_BANNER_DATA: {
						showToast("设置轮播数据失败       " + ex);
					}
					break;
					case GET_HOTSPOT_DATA: {
						showToast("设置热点新闻失败       " + ex);
					}
					break;
					case GET_RECOMMEND_DATA: {
						stopRefreshData();
						showToast("设置推荐新闻数据失败       " + ex);
					}
					break;
				}
			}

		}

		@Override
		public void onFinished() {
			// xUtils calls onFinished after success, error or cancel, so the refresh and load-more
			// indicators stop in every case.
			stopRefreshData();
		}

		@Override
		public void onLoading(long TotalSize, long CurrentSize, boolean arg2) {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onSuccess(final String result) {
			NewListItemDataClass newsListData = new NewListItemDataClass();
			switch (type) {

				case GET_BANNER_DATA: {
					// 轮播图数据
					if (!isAdd) mRecommendList.clear();
					newsListData.getDataClassFromStr(result);
					List<NewListItemDataClass.NewListInfo> carousels = newsListData.data.carousels;
					List< NewListItemDataClass.NewListInfo> news = newsListData.data.news;
					// The banner is replaced only when code is "0" and carousels is non-empty;
					// otherwise a refresh hides it and load-more leaves it unchanged.
					if ("0".equals(newsListData.code) && carousels != null && carousels.size() > 0) {
						// 有轮播图数据时，设为可见，没数据显示默认，不可见
						mBannerListDataInfo.clear();
						mListBannerListInfo.clear();
						mListBannerListInfo.addAll(newsListData.data.carousels);
						mBannerListDataInfo.addAll(BaseTools.paresNewsInfo(newsListData.data.carousels));
						mBannerAdapter.notifyDataSetChanged();
						adv_layout_header.setVisibility(View.VISIBLE);
					} else {
						if (!isAdd) adv_layout_header.setVisibility(View.GONE);
						// 没有轮播图数据时，设置为不可见
					}
					// Top news, at most two items, is put in front of this page's news whatever
					// isAdd is; with five top items only the first two are inserted, and nothing
					// is added when news is null.
					if (newsListData.data.topNews != null && newsListData.data.topNews.size() > 0) {
						if (news != null) {
							if (newsListData.data.topNews.size() > 2){
								news.addAll(0, newsListData.data.topNews.subList(0, 2));
							}else {
								news.addAll(0, newsListData.data.topNews);
							}
						}
					}

					if ("0".equals(newsListData.code) && news != null && news.size() > 0) {
						mRecommendList.addAll(news);
					}
					// Notified even when nothing was added, so a failed refresh shows the cleared,
					// empty list.
					recommendPageAdapter.notifyDataSetChanged();
				}
				break;

			}
		}
	}

	private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String columnId) {
		try {
			// Keeps records whose parentCode equals columnId and isSelected is "1", sorted by
			// ascending sortid; the cast relies on the query returning an ArrayList.
			return (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) DatabaseHelper.getHelper(getActivity())
					.getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().orderBy("sortid", true)
					.where().eq("parentCode", columnId).and().eq("isSelected", "1").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

}
