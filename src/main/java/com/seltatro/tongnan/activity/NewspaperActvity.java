/*
 * Shows a pageable news list for one column, with the title and column id taken from intent
 * extras. initControl loads the stored session id and token, wires the pull-to-refresh list and
 * sends the first POST. CallBackNewsList receives the result. On success it merges the page into
 * mListArticleListInfo, the list the adapter was built on, and then caches the rows in the local
 * ORMLite table. On error it pages through that cache ten rows at a time using queryCurrentId.
 * Because the adapter holds mListArticleListInfo, that list is only ever cleared and appended to,
 * never replaced.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.NewsListAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.DataTools;
import com.seltatro.tongnan.view.XListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewspaperActvity extends BaseActivity implements View.OnClickListener {
	@ID("xlvJiuLongQunTuan")
	private XListView xlvJiuLongQunTuan;
	@ID("iv_back")
	private ImageView iv_back;
	@ID("tv_top_title")
	private TextView tv_top_title;

	/**
	 * Backs the adapter. Pages are appended here on load-more and it is cleared before a first
	 * load or refresh. Its last element is the cursor for the next page.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
	/**
	 * True only while a pull-refresh request is in flight. onFinished resets it.
	 */
	private boolean isRefresh = false;
	private NewsListAdapter mNewsListAdapter;
	/**
	 * Offline paging cursor for onError: the highest cached index already shown. It is reset to 0
	 * when a first page fails, so the cache is read again from the start.
	 */
	private int queryCurrentId = 0;

	/**
	 * Scratch lists refilled on each onError. Cached non-banner rows go into mNewListInfoData and
	 * banner rows into mNewListInfo.
	 */
	private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<NewListItemDataClass.NewListInfo>();
	private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
	private String sessionId = "";
	private String token = "";
	private UserClass user;
	private String newsTitle,newsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_newspaper);

		initControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter exists only after initControl has run, so this guard skips the first resume.
		// Later resumes redraw rows whose data may have changed while another screen was open.
		if (mNewsListAdapter != null) {
			mNewsListAdapter.notifyDataSetChanged();
		}
	}

	private void initControl() {
		// Covers the first request. onFinished dismisses it whether that request succeeds or
		// fails.
		showProgressDialog();
		// Must run before the first getNewsList below, because that call reads the sessionId and
		// token fields at call time.
		getSessionIdAndToken();
		iv_back.setOnClickListener(this);
		newsTitle = getIntent().getStringExtra("newsTitle");
		tv_top_title.setText(newsTitle);
		newsid = getIntent().getStringExtra("newsid");
		mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
		mNewsListAdapter = getNewsListAdapter();
		xlvJiuLongQunTuan.setAdapter(mNewsListAdapter);
		xlvJiuLongQunTuan.setPullRefreshEnable(true);
		xlvJiuLongQunTuan.setPullLoadEnable(true);
		// Keeps the load-more footer hidden until the user actually pulls up. stopLoadAndRefresh
		// hides it again after each request.
		xlvJiuLongQunTuan.mFooterView.hide();

		xlvJiuLongQunTuan.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (!BaseActivity.isNetworkAvailable(mContext)) {
					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
					stopLoadAndRefresh();
				} else {
					isRefresh = true;
					getNewsList(Configs.appId, sessionId, token, "true", newsid, "", "", 0, false, true, "", "", "",
							"九龙群团", "NEWS_NOMAR");
				}
			}

			@Override
			public void onLoadMore() {
				if (!BaseActivity.isNetworkAvailable(mContext)) {
					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
					stopLoadAndRefresh();
				} else {
					isRefresh = false;
					// Load-more is keyset paging. The server receives the id, sortNo and
					// onlineTime of the last shown item instead of a page number. With nothing
					// shown there is no cursor, so the pull indicator is just stopped.
					if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
						getNewsList(Configs.appId, sessionId, token, "true", newsid, "", "", 0, true, false,
								mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
								mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
								mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, "九龙群团", "NEWS_NOMAR");
					} else {
						stopLoadAndRefresh();
					}
				}

			}
		});

		// Initial request: isAdd is false, so the callback clears the list and the cache is
		// rewritten for this column.
		getNewsList(Configs.appId, sessionId, token, "true", newsid, "", "", 0, false, true, "", "", "", "九龙群团",
				"NEWS_NOMAR");
	}

	private void getSessionIdAndToken() {
		try {
			// Reads the stored user with id 1. If that row is missing or the read fails, the
			// exception is caught and both values keep their empty defaults, so requests are sent
			// with empty credentials.
			user = new UserDao(getApplicationContext()).queryForId(1);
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
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 九龙群团
	 * 
	 * @param isAdd
	 *            true:加载下一页数据，false:刷新第一页数据
	 * @param lastId
	 *            最后一条的id
	 * @param lastSortNo
	 *            最后一条的置顶顺序
	 * @param lastOnlineTime
	 *            最后一条的发布时间
	 * @param isCarousel
	 *            是否获取banner false:不获取，true:获取
	 * @param columnId
	 *            栏目id
	 * @param businessValue
	 *            业务类型
	 * @param columnName
	 *            栏目名称，不发送给服务器，用于查询本地缓存数据
	 * @param templetCode
	 *            模板标识
	 */
	private void getNewsList(String appId, String sessionId, String tokens, String isCarousel, String columnId,
			String businessValue, String unionValue, int pageIndex, boolean isAdd, boolean isRefresh, String lastId,
			String lastSortNo, String lastOnlineTime, String columnName, String templetCode) {
		// Only the fields added below go into the body. pageIndex, isAdd and isRefresh are not
		// sent. isAdd, templetCode, isCarousel and columnName travel to the callback instead, so
		// the response can be merged correctly.
		RequestParams requestParams = new RequestParams(Net.URL + "info/news.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", sessionId);
		requestParams.addBodyParameter("token", tokens);
		requestParams.addBodyParameter("isCarousel", isCarousel);
		requestParams.addBodyParameter("columnId", columnId);
		requestParams.addBodyParameter("businessValue", businessValue);
		requestParams.addBodyParameter("unionValue", unionValue);
		requestParams.addBodyParameter("lastId", lastId);
		requestParams.addBodyParameter("lastSortNo", lastSortNo);
		requestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
		// Wraps the parameters for HTTPS before posting. The request runs asynchronously and the
		// result arrives on CallBackNewsList.
		RequestParams params = HttpsUtils.setXtuilsHttps(requestParams);
		x.http().post(params,
				new CallBackNewsList(isAdd, templetCode, isCarousel, columnName));
	}

	/**
	 * 新闻List数据整理
	 * 
	 * @param mListArticleListInfo
	 *            获取当前栏目的新闻集合实体
	 * @param mListFocusInfo
	 *            获取当前栏目的焦点图实体
	 * @param isAdd
	 *            true：继续加载下一页，false:刷新当前页
	 */
	private void dealNewsListData(List<NewListItemDataClass.NewListInfo> mListArticleListInfo,
			List<NewListItemDataClass.NewListInfo> mListFocusInfo, boolean isAdd, String templetCode,
			String isCarousel, String columnName) {
		// Replaces the parameter with the filtered list. The this.-qualified field below is the
		// adapter's list, while the unqualified name is the incoming page.
		mListArticleListInfo = DataTools.filterOnSupportNews(mListArticleListInfo, "", "");

		// A first load or refresh clears the shown items even when the new page turns out empty. A
		// load-more with no items leaves the list untouched.
		if (!isAdd) {
			this.mListArticleListInfo.clear();
		}

		if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
			this.mListArticleListInfo.addAll(mListArticleListInfo);
			mNewsListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 向本地数据库中写入准备展示的数据
	 * 
	 * @param mType
	 *            获取数据类型：newslist(新闻数据),banner(焦点图数据)
	 * @param plfType
	 *            为FORUM_PLF时使用plfType2作为类型
	 * @param list
	 *            写入数据库的集合数据
	 * @param columnName
	 *            栏目名称
	 * @param templetCode
	 *            模板标识
	 * @param plfType2
	 *            plfType为FORUM_PLF时写入的类型
	 * @param isRefresh
	 *            是否是刷新，true ：刷新(先删除旧数据)；false:加载下一页
	 */
	private void writeDatabase(String mType, String plfType,
			List<NewListItemDataClass.NewListInfo> list, String columnName, String templetCode, String plfType2,
			boolean isRefresh) {
		// Writes each row of a fetched page into the cache. Nothing happens for a null or empty
		// list, so an empty refresh does not wipe the cached column.
		Dao<NewListItemDataClass.NewListInfo, Integer> mDao = null;
		try {
			if (list != null && list.size() > 0) {
				mDao = DatabaseHelper.getHelper(mContext).getDao(NewListItemDataClass.NewListInfo.class);

				/** 将所有的新闻数据存入到数据库中 */
				if (isRefresh) {
					// 删除对应栏目的List数据
					DeleteBuilder<NewListItemDataClass.NewListInfo, Integer> db = mDao.deleteBuilder();
					// On refresh, every cached row whose indexname is this column is deleted
					// first, so the cache matches the newest first page.
					Where<NewListItemDataClass.NewListInfo, Integer> or = db.where();
					or.eq("indexname", "九龙群团");
					db.delete();
				}

				// A single entity object is reused for all rows. Each create() inserts its current
				// field values, so every field must be overwritten on every pass.
				NewListItemDataClass.NewListInfo articleListInfo = new NewListItemDataClass.NewListInfo();
				articleListInfo.setDao(mDao);
				for (int ii = 0; ii < list.size(); ii++) {
				}
				for (int i = 0; i < list.size(); i++) {
					articleListInfo.setId(list.get(i).id);
					// Every request in this activity passes "NEWS_NOMAR", so the else branch runs
					// here. That stores the column name that the delete above and the onError
					// query match on.
					if ((!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF"))
							|| (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF"))) {
						articleListInfo.setThreeindexname(columnName);
					} else {
						articleListInfo.setIndexname("九龙群团");
					}
					articleListInfo.setSortNo(list.get(i).sortNo);
					articleListInfo.setTitlename(list.get(i).titlename);
					articleListInfo.setListViewType(list.get(i).listViewType);
					articleListInfo.setTitle(list.get(i).title);
					articleListInfo.setInfoSource(list.get(i).infoSource);
					articleListInfo.setOnlineDate(list.get(i).onlineDate);
					articleListInfo.setOnlineTime(list.get(i).onlineTime);
					articleListInfo.setReplyCount(list.get(i).replyCount);
					articleListInfo.setViewCount(list.get(i).viewCount);
					// plfType is always "" from onMySuccess, so each row keeps its own type.
					if (!TextUtils.isEmpty(plfType) && plfType.equals("FORUM_PLF")) {
						articleListInfo.setType(plfType2);
					} else {
						articleListInfo.setType(list.get(i).type);
					}
					articleListInfo.setInfoLabel(list.get(i).infoLabel);
					articleListInfo.setImages(list.get(i).images);
					articleListInfo.setMultipleImgCount(list.get(i).multipleImgCount);
					articleListInfo.setInformationId(list.get(i).informationId);
					articleListInfo.setContentUrl(list.get(i).contentUrl);
					articleListInfo.setIsDataType(mType);
					articleListInfo.setDetailViewType(list.get(i).detailViewType);
					articleListInfo.setSourceType(list.get(i).sourceType);
					articleListInfo.setContent(list.get(i).content);
					articleListInfo.setUserId(list.get(i).userId);
					articleListInfo.setPriseCount(list.get(i).priseCount);
					articleListInfo.setShootType((list.get(i).shootType));
					articleListInfo.setCreateTime(list.get(i).createTime);
					articleListInfo.setPlace(list.get(i).place);
					articleListInfo.setUserImg(list.get(i).userImg);
					articleListInfo.setNickname(list.get(i).nickname);
					articleListInfo.setDescs(list.get(i).descs);
					articleListInfo.setIsPraised(list.get(i).isPraised);
					articleListInfo.setStatus(list.get(i).status);
					articleListInfo.create();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新闻列表的适配器
	 * 
	 * @return 返回新闻列表适配器实例
	 */
	private NewsListAdapter getNewsListAdapter() {
		// Builds the adapter once around mListArticleListInfo. That list must already exist, which
		// initControl ensures by creating it first.
		if (mNewsListAdapter == null) {
			try {
				mNewsListAdapter = new NewsListAdapter(mContext, mListArticleListInfo, "九龙群团", newsid, "NEWS_NOMAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mNewsListAdapter;
	}

	/**
	 * 停止加载数据和刷新数据
	 */
	private void stopLoadAndRefresh() {
		// Called from the listener paths and from onFinished. Any exception is swallowed, so a
		// missing footer cannot stop the callback.
		try {
			xlvJiuLongQunTuan.stopLoadMore();
			xlvJiuLongQunTuan.stopRefresh();
			xlvJiuLongQunTuan.mFooterView.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Carries the request's settings into the response so each result is merged with the mode it
	 * was sent with. One instance is created per request.
	 */
	private class CallBackNewsList extends MainCallBack {
		private boolean isAdd;
		private String templetCode;
		private String isCarousel;
		private String columnName;

		public CallBackNewsList(boolean isAdd, String templetCode, String isCarousel, String columnName) {
			super();
			this.isAdd = isAdd;
			this.templetCode = templetCode;
			this.isCarousel = isCarousel;
			this.columnName = columnName;
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			Dao<NewListItemDataClass.NewListInfo, Integer> mArticleListInfoDao = null;
			try {
				// A failed first load or refresh restarts offline paging at the start of the
				// cache. A failed load-more continues from the last cached index shown.
				if (!isAdd) {
					queryCurrentId = 0;
				}
				// Both branches run the same query and differ only in the column field they match.
				// With "NEWS_NOMAR" the indexname branch below is the one taken.
				if ((!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF"))
						|| (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF"))) {
					/** 获取新闻List数据 ，并根据不同的栏目名称获取其不同的集合数据 */
					mArticleListInfoDao = DatabaseHelper.getHelper(mContext)
							.getDao(NewListItemDataClass.NewListInfo.class);
					QueryBuilder<NewListItemDataClass.NewListInfo, Integer> mQueryBuilder = mArticleListInfoDao
							.queryBuilder();
					mQueryBuilder.limit(10);
					Where<NewListItemDataClass.NewListInfo, Integer> mWhere = mQueryBuilder.where();
					// Reads up to 10 rows of this column with index greater than the cursor. For
					// example, if the first failure returns rows with index 1 to 10, the cursor
					// becomes 10, and the next failed load-more reads index 11 onward.
					mWhere.gt("index", queryCurrentId).and().eq("threeindexname", columnName);
					List<NewListItemDataClass.NewListInfo> mListArticleListInfo = mQueryBuilder.query();

					mNewListInfoData.clear();
					mNewListInfo.clear();
					if (mListArticleListInfo.size() > 0) {
						for (int i = 0; i < mListArticleListInfo.size(); i++) {
							if (!TextUtils.isEmpty(mListArticleListInfo.get(i).getListViewType())
									&& mListArticleListInfo.get(i).getIsDataType().equals("banner")) {
								mNewListInfo.add(mListArticleListInfo.get(i));
							} else {
								mNewListInfoData.add(mListArticleListInfo.get(i));
							}
						}
						// Advances the cursor to the index of the last non-banner row, so the next
						// offline page starts after it.
						queryCurrentId = mNewListInfoData.get(mNewListInfoData.size() - 1).getIndex();
					}
					dealNewsListData(mNewListInfoData, null, isAdd, templetCode, isCarousel, columnName);

				} else {
					/** 获取新闻List数据 ，并根据不同的栏目名称获取其不同的集合数据 */
					mArticleListInfoDao = DatabaseHelper.getHelper(mContext)
							.getDao(NewListItemDataClass.NewListInfo.class);
					QueryBuilder<NewListItemDataClass.NewListInfo, Integer> mQueryBuilder = mArticleListInfoDao
							.queryBuilder();
					mQueryBuilder.limit(10);
					Where<NewListItemDataClass.NewListInfo, Integer> mWhere = mQueryBuilder.where();
					mWhere.gt("index", queryCurrentId).and().eq("indexname", columnName);
					List<NewListItemDataClass.NewListInfo> mListArticleListInfo = mQueryBuilder.query();

					mNewListInfoData.clear();
					mNewListInfo.clear();
					if (mListArticleListInfo.size() > 0) {
						for (int i = 0; i < mListArticleListInfo.size(); i++) {
							if (!TextUtils.isEmpty(mListArticleListInfo.get(i).getListViewType())
									&& mListArticleListInfo.get(i).getIsDataType().equals("banner")) {
								mNewListInfo.add(mListArticleListInfo.get(i));
							} else {
								mNewListInfoData.add(mListArticleListInfo.get(i));
							}
						}
						queryCurrentId = mNewListInfoData.get(mNewListInfoData.size() - 1).getIndex();
					}
					dealNewsListData(mNewListInfoData, null, isAdd, templetCode, isCarousel, columnName);
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFinished() {
			// Runs after success or error. It ends the pull animation, closes the dialog and
			// clears the refresh flag.
			stopLoadAndRefresh();
			dismissProgressDialog();
			isRefresh = false;
		}

		@Override
		public void onMySuccess(String result) {
			NewListItemDataClass mNewListDataClass = new NewListItemDataClass();
			mNewListDataClass.getDataClassFromStr(result);

			// The page is shown before it is cached. A database error in writeDatabase is caught
			// there and does not affect what is shown.
			dealNewsListData(mNewListDataClass.data.news, mNewListDataClass.data.carousels, isAdd, templetCode,
					isCarousel, columnName);

			// Caching happens after the page is shown. It uses !isAdd, so old rows are cleared on
			// the first load and on a pull-refresh, but not on load-more.
			writeDatabase("newslist", "", mNewListDataClass.data.news, columnName, templetCode, "", !isAdd);
		}

		@Override
		public void onStarted() {
			// Shows the dialog only while nothing is listed yet. A refresh or load-more over
			// existing items relies on the list's own pull indicator.
			if (mListArticleListInfo != null && mListArticleListInfo.size() == 0) {
				showProgressDialog();
			}
		}

		@Override
		public void onCancelled(CancelledException arg0) {

		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {

		}

		@Override
		public void onWaiting() {

		}

	}
}
