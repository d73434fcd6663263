/*
 * Builds the home tab: a carousel banner, a grid of column entries read from the local database, a
 * recommended news list and a hot news list with a "change" button that reshuffles it.
 * onCreateView inflates the layout once, initControl wires the views and adapters, and initData
 * loads the stored session id and token before posting three HTTP requests. Each response comes
 * back through one callback class whose type number picks which shared list it refills before
 * notifying that list's adapter. Pull-to-refresh repeats the requests, and the recommended
 * response is what stops the refresh spinner.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.NewsListAdapter;
import com.seltatro.tongnan.adapter.RecyclerViewHomePageAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.DataTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.InterceptForTimeUtil;
import com.seltatro.tongnan.view.CustomRoundAngleImageView;
import com.seltatro.tongnan.view.MyListView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页Fragment<br>
 * 包含轮播、栏目入口、推荐新闻和热点新闻
 */
public class TNHomePageFragment extends BaseFragement implements View.OnClickListener {
	private View mView;
	private XHLAdView adv_layout_header;


	private XHLAdAdapter mBannerAdapter;
	/**
	 * 用户的sessionId
	 */
	private String sessionId = "";
	private String token = "";
	/**
	 * UserDao
	 */
	private UserClass user;
	/**
	 * Banner entries handed to the banner adapter; it stays final because the adapter keeps this
	 * same list and is only told to redraw after it is cleared and refilled.
	 */
	private final ArrayList<NewsEntity> mBannerListDataInfo = new ArrayList<>();
	/**
	 * Raw carousel items kept in the same order as the banner entries, so a click position indexes
	 * straight into this list.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo = new ArrayList<>();
	private ArrayList<NewListItemDataClass.NewListInfo> mRecommendListDataInfo = new ArrayList<>();
	/**
	 * Backing list of the hot news adapter, filled with the first showCount items or a random pick
	 * from the last hot news response.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mHomeListDataInfo = new ArrayList<>();
	private List<GetColumnRequestDataClass.ColumnsInfo> mThreeListColumns;
	private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mHeadData = new ArrayList<>();


	private SwipeRefreshLayout srlHomePage;

	private MyListView lvRecommendNews;//推荐
	private MyListView lvHomePageHotNews;//热点
	private LinearLayout llHomePageHotNews;
	private TextView tvHotNewsTitle;
	private TextView tvHomePageChange;
	private RecyclerView rvHomePage;

	private NewsListAdapter mRecommendListAdapter;
	private NewsListAdapter mNewsListAdapter;
	private RecyclerViewHomePageAdapter mRecyclerViewHomePageAdapter;
	private NewListItemDataClass mRecommendItemData;
	/**
	 * Number of hot news items to show, taken from the showCount of the column with id "351";
	 * stays 0 when no such column is stored.
	 */
	private int mHotNewsItemNum = 0;
	private String columnsId;
	private String mFragmentCode;

	public TNHomePageFragment() {
		super();
	}

	/**
	 * @param columnsId     轮播的栏目id
	 * @param mFragmentCode 子栏目的父级编码
	 */
	public TNHomePageFragment(String columnsId, String mFragmentCode) {
		this.columnsId = columnsId;
		this.mFragmentCode = mFragmentCode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so initControl and initData run only on the first call and
		// later calls reuse the same view and data.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tn_home_page, container, false);
			initControl();
			initData();
		}

		// A view can only have one parent, so a cached view still attached to an earlier container
		// is detached before it is returned again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}


	private void initData() {
		// Runs first so the three requests below carry the stored sessionId and token rather than
		// empty strings.
		getSessionIdAndToken();
		getBannerData(columnsId);
		getRecommendedData();
		getHotNewsData("351");
	}



	private void initControl() {
		srlHomePage = (SwipeRefreshLayout) mView.findViewById(R.id.srlHomePage);
		adv_layout_header = (XHLAdView) mView.findViewById(R.id.adv_layout_header);
		// Ad type 0 and snap helper type 0 are passed as they are, with auto scroll turned on.
		adv_layout_header.setAdParams(this, new XHLAdView.AdParams()
				.setAdType(0)
				.setSnapHelperType(0)
				.setEnableAutoScroll(true));
		mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default2x1, new XHLAdAdapter
				.CustomLayout().setCustomLayoutId(R.layout.banner_common_layout)
				.setOnBindViewListener((holder, entity) -> {
					holder.setText(R.id.tv_item_xhl_ad_title, entity.getTitle());
					CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) holder.getView(R.id.iv_item_xhl_ad_image);
					// An entry with id "-1" gets the local default picture instead of a network
					// image.
					if ("-1".equals(entity.getId())) {
							Glide.with(imageView.getContext())
									.load(R.drawable.icon_default4x3)
									.into(imageView);
					} else {
						// The images field can hold several comma-separated URLs; only the first
						// is shown, e.g. "a.jpg,b.jpg" loads "a.jpg".
						String url = entity.getImages().contains(",") ?
								entity.getImages().split(",")[0] : entity.getImages();
						GlideImageLoader.getInstance().loadImage(url, imageView, R.drawable
								.icon_default4x3);
					}
					return true;
				}), mBannerListDataInfo)
				.setOnItemClickListener((adapter, view, position) -> {
					// A banner holding only the single "-1" entry ignores clicks.
					if (mListBannerListInfo.size() == 1 && "-1".equals(mListBannerListInfo.get(0).id)){
						return;
					}
					if (mListBannerListInfo.size()>0){
						WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
						webViewIntentParam.setHideTop(false);
						// mListBannerListInfo != null   预防空指针
						boolean hideBottom;
						// The bottom bar of the web page is hidden only when the clicked item's
						// sourceType is "27".
						hideBottom = mListBannerListInfo != null
								&& mListBannerListInfo.get(position).sourceType != null
								&& mListBannerListInfo.get(position).sourceType.equals("27");
						webViewIntentParam.setHideBottom(hideBottom);
						webViewIntentParam.setTitleTop(mListBannerListInfo.get(position).getTitle());
						webViewIntentParam.setColumnsId(mListBannerListInfo.get(position).id);
						IntentManager.intentToX5WebView(mContext, webViewIntentParam,
								mListBannerListInfo.get(position));
					}
				});
		adv_layout_header.setAdapter(mBannerAdapter);


		lvRecommendNews = (MyListView) mView.findViewById(R.id.lvRecommendNews);
		lvHomePageHotNews = (MyListView) mView.findViewById(R.id.lvHomePageHotNews);
		llHomePageHotNews = (LinearLayout) mView.findViewById(R.id.llHomePageHotNews);
		tvHotNewsTitle = (TextView) mView.findViewById(R.id.tvHotNewsTitle);
		tvHomePageChange = (TextView) mView.findViewById(R.id.tvHomePageChange);
		rvHomePage = (RecyclerView) mView.findViewById(R.id.rvHomePage);
		mRecommendListAdapter = new NewsListAdapter(mContext, mRecommendListDataInfo, "", "", "");
		lvRecommendNews.setAdapter(mRecommendListAdapter);

		mNewsListAdapter = new NewsListAdapter(mContext, mHomeListDataInfo, "", "", "",true);
		lvHomePageHotNews.setAdapter(mNewsListAdapter);
		try {
			// Reads the child columns whose parentCode equals mFragmentCode; on SQLException the
			// list stays null and the grid and hot news section keep their defaults.
			mThreeListColumns = DatabaseHelper.getHelper(getActivity())
					.getDao(GetColumnRequestDataClass.ColumnsInfo.class)
					.queryBuilder()
					.where()
					.eq("parentCode", mFragmentCode)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// When columns exist, the hot news section is shown only if one of them has id "351",
		// which also sets the hot item count; every other column goes to the grid.
		if (mThreeListColumns != null && mThreeListColumns.size()>0){
			llHomePageHotNews.setVisibility(View.GONE);
			for (int i = 0; i < mThreeListColumns.size(); i++) {
				if ("351".equals(mThreeListColumns.get(i).id)){
					llHomePageHotNews.setVisibility(View.VISIBLE);
					mHotNewsItemNum = mThreeListColumns.get(i).showCount;
				}else {
					mHeadData.add(mThreeListColumns.get(i));
				}
			}
		}
		// The column entries are laid out four per row.
		rvHomePage.setLayoutManager(new GridLayoutManager(mContext,4));
		rvHomePage.setItemAnimator(new DefaultItemAnimator());
		mRecyclerViewHomePageAdapter = new RecyclerViewHomePageAdapter(mContext,mHeadData);
		rvHomePage.setAdapter(mRecyclerViewHomePageAdapter);
		/*****************************************监听***********************************************/
		tvHomePageChange.setOnClickListener(this);
		srlHomePage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reacts only while the layout is in its refreshing state.
				if (srlHomePage.isRefreshing()) {
					setRefreshData();
				}
			}
		});
	}

	/**
	 * 刷新(下拉刷新)数据
	 */
	private void setRefreshData() {
		// Recommended data is always re-requested, so its callback can stop the spinner even when
		// the rest of the refresh is skipped.
		getRecommendedData();
		// When isInterceptTime returns true for this appId, the banner and hot news are not
		// reloaded.
		if (InterceptForTimeUtil.getInstance().isInterceptTime(Configs.appId)) {
			return;
		}
		getBannerData(columnsId);
		getHotNewsData("351");
	}

	/**
	 * 停止刷新
	 */
	private void stopRefreshData() {
		if (srlHomePage.isRefreshing()) {
			srlHomePage.setRefreshing(false);
		}
	}

	/**
	 * Banner and hot news share the same endpoint; only the column id and the callback type (1 or
	 * 2) differ.
	 */
	private void getBannerData(String columnId) {
		getInfoNewsData(columnId, 1);
	}

	/**
	 * 推荐数据
	 */
	private void getRecommendedData() {
		String getRecommendedUrl = Net.URL + "getRecommended.html";
		RequestParams RecommendedParams = new RequestParams(getRecommendedUrl);
		RecommendedParams.addBodyParameter("appId", Configs.appId);
		RecommendedParams.addBodyParameter("sessionId", sessionId);
		RecommendedParams.addBodyParameter("token", token);
		RequestParams params = HttpsUtils.setXtuilsHttps(RecommendedParams);
		// Callback type 3 routes the response to the recommended list.
		x.http().post(params, new callBack(3));
	}

	/**
	 * 热点数据
	 */
	private void getHotNewsData(String columnId) {
		getInfoNewsData(columnId, 2);
	}

	private void getInfoNewsData(String columnId,int callBackInt) {
		String getInfoNewsUrl = Net.URL + "info/news.html";
		RequestParams infoNewsParams = new RequestParams(getInfoNewsUrl);
		infoNewsParams.addBodyParameter("appId", Configs.appId);
		infoNewsParams.addBodyParameter("sessionId", sessionId);
		infoNewsParams.addBodyParameter("token", token);

		// Every call sends isCarousel as "true" and leaves the three paging markers empty.
		infoNewsParams.addBodyParameter("isCarousel", "true");
		infoNewsParams.addBodyParameter("columnId", columnId);

		infoNewsParams.addBodyParameter("lastId", "");
		infoNewsParams.addBodyParameter("lastSortNo", "");
		infoNewsParams.addBodyParameter("lastOnlineTime", "");
		RequestParams params = HttpsUtils.setXtuilsHttps(infoNewsParams);
		x.http().post(params, new callBack(callBackInt));
	}



	@Override
	public void onResume() {
		super.onResume();
	}





	/**
	 * 打开后获取下sessionId, token
	 */
	private void getSessionIdAndToken() {
		try {
			// Reads the user row with id 1; if it is missing or any read fails, the exception is
			// caught and sessionId and token keep their earlier values, empty strings on first
			// load.
			user = new UserDao(getActivity()).queryForId(1);
			if (TextUtils.isEmpty(user.getSessionId())) {
				sessionId = "";
			} else {
				sessionId = user.getSessionId();
			}
			if (TextUtils.isEmpty(user.getToken())) {
				token = "";
			} else {
				token = user.getToken();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvHomePageChange://更换
				// 热点数据尚未加载成功时不处理
				if (mRecommendItemData == null || mRecommendItemData.data == null
						|| mRecommendItemData.data.news == null) {
					break;
				}
				mHomeListDataInfo.clear();
				HashSet<String> hs = new HashSet<String>();
				Random rand = new Random();
				// If more items are wanted than exist, all of them are shown in server order with
				// no shuffle.
				if (mHotNewsItemNum > mRecommendItemData.data.news.size()) {
					mHomeListDataInfo.addAll(mRecommendItemData.data.news);
				} else {
					// Distinct random indexes are collected in a set until it holds exactly
					// mHotNewsItemNum of them; e.g. 10 news and a count of 4 gives 4 different
					// indexes, and a count of 0 picks nothing.
					while (mHotNewsItemNum != hs.size()) {
						hs.add(rand.nextInt(mRecommendItemData.data.news.size()) + "");
					}
					for (String s : hs) {
						mHomeListDataInfo.add(mRecommendItemData.data.news.get(Integer.parseInt(s)));
					}
					// Shuffled because the set's iteration order does not follow the random picks.
					Collections.shuffle(mHomeListDataInfo);
				}
				mNewsListAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * Shared response handler; type selects which list a response fills: 1 banner, 2 hot news, 3
	 * recommended.
	 */
	private class callBack implements Callback.ProgressCallback<String> {
		/**
		 * 1.轮播数据 2.热点数据 3.推荐数据
		 */
		private int type;

		private callBack(int type) {
			this.type = type;
		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		@Override
		public void onSuccess(String result) {
			NewListItemDataClass itemdc = new NewListItemDataClass();
			switch (type){
				case 1://轮播数据
					itemdc.getDataClassFromStr(result);
					List<NewListItemDataClass.NewListInfo> carousels =
							itemdc.data != null ? itemdc.data.carousels : null;
					// Only a response with code "0" and at least one carousel replaces the banner;
					// any other result hides the banner and leaves the old entries in the lists.
					if (itemdc.data != null
							&& "0".equals(itemdc.code)
							&& carousels != null
							&& carousels.size() > 0) {
						mBannerListDataInfo.clear();
						mListBannerListInfo.clear();
						mListBannerListInfo.addAll(itemdc.data.carousels);
						mBannerListDataInfo.addAll(BaseTools.paresNewsInfo(itemdc.data
								.carousels));
						mBannerAdapter.notifyDataSetChanged();
						adv_layout_header.setVisibility(View.VISIBLE);
					} else {
						adv_layout_header.setVisibility(View.GONE);
					}
					break;
				case 2://热点数据
					itemdc.getDataClassFromStr(result);
					// The whole response is kept so the change button can later pick from all its
					// news, not only the ones shown.
					mRecommendItemData = itemdc;
					mHomeListDataInfo.clear();
					if (itemdc.data != null && "0".equals(itemdc.code) && itemdc.data.news != null){
						if (itemdc.data.news.size()>0){
							// Adds the first min(showCount, size) items; e.g. a count of 5 with 3
							// news adds all 3.
							for (int i = 0; i < (mHotNewsItemNum>itemdc.data.news.size()?itemdc.data.news.size():mHotNewsItemNum); i++) {
								mHomeListDataInfo.add(itemdc.data.news.get(i));
							}
						}else {
							// An empty news list hides the whole hot news section.
							llHomePageHotNews.setVisibility(View.GONE);
						}
					}
					// Filtering runs on every type 2 response, with empty strings for both extra
					// arguments.
					mHomeListDataInfo = DataTools.filterOnSupportNews(mHomeListDataInfo,"","");
					mNewsListAdapter.notifyDataSetChanged();
					break;
				case 3://推荐数据
					// The spinner is stopped before parsing, so it ends whatever the response
					// holds.
					stopRefreshData();
					itemdc.getDataClassFromStr(result);
					mRecommendListDataInfo.clear();
					// On a non-"0" code or missing dataList the recommended list is left empty.
					if (itemdc.data != null && "0".equals(itemdc.code) && itemdc.data.dataList != null) {
						mRecommendListDataInfo.addAll(itemdc.data.dataList);
					}
					mRecommendListDataInfo = DataTools.filterOnSupportNews(mRecommendListDataInfo,"","");
					mRecommendListAdapter.notifyDataSetChanged();
					break;
			}
		}

		//请求失败
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// A failed recommended request also ends the refresh spinner.
			if (type == 3) {
				stopRefreshData();
			}
			// Error toasts appear only when Net.SHOW_TEST_TOAST is set; otherwise failures are
			// silent.
			if (Net.SHOW_TEST_TOAST) {
				switch (type){
					case 1://轮播数据
						showToast("设置轮播数据失败       " + ex);
						break;
					case 2://热点数据
						showToast("设置热点新闻失败       " + ex);
						break;
					case 3://推荐数据
						stopRefreshData();
						showToast("设置推荐新闻数据失败       " + ex);
						break;
				}
			}
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {

		}

		@Override
		public void onFinished() {

		}
	}

}
