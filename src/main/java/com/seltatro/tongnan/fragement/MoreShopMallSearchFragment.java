/*
 * Shows a shop-mall goods search screen: a two-column grid of goods from the server, a search box,
 * and a flow layout of past search terms stored in a local ORMLite table. Searches, sort keys and
 * categories all end in getShoppingGoodsList, whose callback replaces or appends to the one list
 * the grid adapter is bound to and records the last item's id for the next page. History lives
 * both in the table and in mListSearchRecord (oldest first), which is copied newest-first into
 * mListSearch each time the history view is rebuilt. The category request fills the "全部分类" menu
 * and may reload the grid.
 */
package com.seltatro.tongnan.fragement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.adapter.MyGridViewShopGoodsAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DropDownDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SearchSpDataClass;
import com.seltatro.tongnan.dataclass.ShoppingGoodsListDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.AppUtil;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.AutoLoadRecyclerView;
import com.seltatro.tongnan.view.MyyFlowLayoutView;
import com.seltatro.tongnan.view.OnLoadListener;
import com.seltatro.tongnan.view.OnRefreshListener;
import com.seltatro.tongnan.view.WZMGridLayoutManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**商城搜索
 * MoreShopMallSearchFragment
 *
 */
public class MoreShopMallSearchFragment extends BaseFragement implements View.OnClickListener {
	private LinearLayout llMoreShopParentView;
	private AutoLoadRecyclerView pgvShopMall;
	private MyGridViewShopGoodsAdapter myGridViewShopMallAdapter;
	private String sessionId = "",token = "";
	/**
	 * Set to the first instance that inflates its view, and never cleared here.
	 */
	static public MoreShopMallSearchFragment instance = null;
	
	/**
	 * Maps each menu title ("全部分类", "排序") to its entries; the category list is filled later by
	 * CallBackCategory.
	 */
	private Map<String, ArrayList<DropDownDataClass>> mMapColumnNameAndMenuContent;
	private ArrayList<DropDownDataClass> mArrayColumSorts;
	private ArrayList<DropDownDataClass> mArrayColumClassify;
	
	private View mViewMoreShopMallMsg;
	
	/**
	 * Each successful page adds mAlMoreShopGoodsGridMallMsg to this list again, so its entries are
	 * the same list object.
	 */
	private ArrayList<ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList>> mAlMoreShopGoodsMsg;
	/**
	 * Goods shown by the grid adapter; it is created once in initControl and only cleared or
	 * appended, because the adapter holds this exact instance.
	 */
	private ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList> mAlMoreShopGoodsGridMallMsg;
	private NewListItemDataClass.NewListInfo mNewListInfo;
	
	private UserClass user;
	private Dao dao;
	private SearchSpDataClass searchSpinfo;
	
	/**
	 * Search history, oldest first, mirrored from the record table; searchNewsData keeps a
	 * repeated term at the end as the newest.
	 */
	private ArrayList<String> mListSearchRecord;
	private ArrayList<String> mListSearch;//关键字列表
	private EditText et_news_search;
	
	private ImageView news_search_back,iv_clear;
	private TextView tvNewsSearch;//搜索
	/**
	 * Set when the box is edited to non-empty text; searchNewsData writes the term to history only
	 * while this is true, then resets it.
	 */
	private boolean isInputChange = false;
	private TextView list_news_search_pop_daynight;
	private TextView clearItemTV,tvClearHistory;
	/**
	 * 0 for day style, 1 for night style, as read in onResume; stays -1 until onResume runs.
	 */
	private int isdaynight = -1;
	
	private LinearLayout llnews_search,llHistoryRecordView;
	
	private int oneWordLengthnum = 0;
	private int oneWordLengthnumWord = 0;
	private int oneWordLengthnumenglisth = 0;
	
	private MyyFlowLayoutView mflHistoryRecord;
	
	private String title;
	/**
	 * Sort key sent as "order"; initControl sets it to "n", the first entry of the sort menu.
	 */
	private String orderIdStr = "";//排序
	private ArrayList<String> mArrayColumnNameTemp;
	private ArrayList<String> mArrayColumnNameTypeTmep;
	private String refreshStr;
	/**
	 * Trimmed term sent as "goodsName"; set by a search or a history-tag click and reused by
	 * refresh and paging.
	 */
	private String searchStr = "";//搜索字符串
	
	private String categoryId = "" , categoryName = "";
	
	/**
	 * 客户端分类标签名称列表
	 */
	private ArrayList<String> mArrayColumnName = new ArrayList<String>();

	/**
	 * Inflates and initialises the view only once and returns the cached view afterwards, so state
	 * survives the view being recreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mViewMoreShopMallMsg == null) {			
			mViewMoreShopMallMsg = inflater.inflate(R.layout.fragment_searchmoreshopmall, container, false);
			instance = this;
			initControl();
		}
		
		// The cached view may still sit in its old container; Android rejects adding a view that
		// already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mViewMoreShopMallMsg.getParent();
		if (parent != null) {
			parent.removeView(mViewMoreShopMallMsg);	
		}
		
		return mViewMoreShopMallMsg;
	}
	
	/**
	 * Stores the category, shows the progress dialog, then asks for categories and the first page;
	 * either callback's onFinished dismisses the dialog.
	 */
	public void setInitData(String categoryId, String categoryName) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		showProgressDialog();
		getCategory();
		getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "" , "");
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Only in no-picture mode (isNoPic == 1) is the grid redrawn when the fragment is
			// shown again, so items pick up the current setting.
			if(new SettingDao(mContext).queryForId(1).getIsNoPic()==1){//无图模式
				if(myGridViewShopMallAdapter!=null){
					myGridViewShopMallAdapter.notifyDataSetChanged();//刷新适配器
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears the "isdeleteitem" preference each time the fragment resumes.
		SPreferencesmyy.setData(mContext, "isdeleteitem", "");
		try {
			// Any exception while reading the settings row is caught, leaving isdaynight and the
			// overlay colour as they were.
			if(new SettingDao(mContext).queryForId(1).isNightStyle == 0){//白天模式
				isdaynight = 0;
				list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#00000000"));
				
			}else{//黑夜模式
				isdaynight = 1;
				list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#99000000"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Read from preferences in initControl; when true, the arrival of categories does not reload
	 * the goods list.
	 */
	private boolean noTab = false;
	private void initControl() {
		
		// Initialises views, history, listeners, the sort menu and the grid, then issues the first
		// request; the order matters because listeners read the history lists and dao built just
		// before them.
		noTab = (Boolean) SPreferencesmyy.getData(mContext, "noTab", false);

		pgvShopMall = (AutoLoadRecyclerView) mViewMoreShopMallMsg.findViewById(R.id.pgvShopMall);//商城搜索列表
		
		tvClearHistory = (TextView)mViewMoreShopMallMsg.findViewById(R.id.tvClearHistory);
		tvClearHistory.setOnClickListener(this);
		
		news_search_back = (ImageView) mViewMoreShopMallMsg.findViewById(R.id.news_search_back);//返回
		news_search_back.setOnClickListener(this);
		
		try {
			// Obtains the DAO for the history table; searchSpinfo is one reusable row object that
			// searchNewsData fills and inserts through this DAO.
			this.dao = DatabaseHelper.getHelper(mContext).getDao(SearchSpDataClass.class);
			this.searchSpinfo = new SearchSpDataClass();
			this.searchSpinfo.setDao(this.dao);
			mListSearch = new ArrayList<String>();
			mListSearchRecord = new ArrayList<String>();
			// Loads every stored term into mListSearchRecord in the order queryForAll returns
			// them; on SQLException the lists stay empty.
			ArrayList<SearchSpDataClass> mUserList = (ArrayList<SearchSpDataClass>) dao.queryForAll();
			if(mUserList.size()>0){
				for(int i=0;i<mUserList.size();i++){
					mListSearchRecord.add(mUserList.get(i).getRecord());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		getSessionIdAndToken();
	
		llMoreShopParentView = (LinearLayout)mViewMoreShopMallMsg.findViewById(R.id.llMoreShopParentView);
		llMoreShopParentView.requestFocus();
		llnews_search = (LinearLayout)mViewMoreShopMallMsg.findViewById(R.id.llnews_search);//搜索
		
		mflHistoryRecord = (MyyFlowLayoutView) mViewMoreShopMallMsg.findViewById(R.id.mflHistoryRecord);
		llHistoryRecordView = (LinearLayout) mViewMoreShopMallMsg.findViewById(R.id.llHistoryRecordView);//历史搜索
		llHistoryRecordView.setOnClickListener(this);
		
		et_news_search = (EditText) mViewMoreShopMallMsg.findViewById(R.id.et_news_search);
		
		iv_clear = (ImageView) mViewMoreShopMallMsg.findViewById(R.id.iv_clear);//清除搜索
		iv_clear.setOnClickListener(this);
		
		tvNewsSearch = (TextView) mViewMoreShopMallMsg.findViewById(R.id.tv_news_search);//搜索
		tvNewsSearch.setOnClickListener(this);
		
		// This popup layout is inflated only to get the overlay and clear-history views; it is
		// never attached here, so those views only hold state and listeners.
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_news_search_pop, null);
		list_news_search_pop_daynight = (TextView) view.findViewById(R.id.list_news_search_pop_daynight);
		clearItemTV = (TextView) view.findViewById(R.id.clear_news_search);//清除搜索历史记录
		clearItemTV.setOnClickListener(this);
		
		// Does nothing while history is empty; otherwise rebuilds mListSearch newest-first and
		// swaps between history and grid with focus.
		et_news_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View view, boolean hasFocus) {
				if(mListSearchRecord.size()>0){
					mListSearch.clear();
					for(int i=mListSearchRecord.size()-1;i>=0;i--){//最新历史纪录往前靠，列表是0在上面，所以取值从后面往前取
						mListSearch.add(mListSearchRecord.get(i));
					}
					
					// On focus the history flow view replaces the grid; on losing focus the grid
					// comes back and the soft keyboard is hidden.
					if (hasFocus) {
						if(!TextUtils.isEmpty(et_news_search.getText())){
							iv_clear.setVisibility(View.VISIBLE);
						}
						if(mListSearch.size()==0){
							clearItemTV.setVisibility(View.GONE);
						}else{
							clearItemTV.setVisibility(View.VISIBLE);
						}
						if(isdaynight==1){
							list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#99000000"));
						}else{
							list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#00000000"));
						}
						setHistoryView(mListSearch);
						llHistoryRecordView.setVisibility(View.VISIBLE);
						pgvShopMall.setVisibility(View.GONE);
					}else{
						if(!TextUtils.isEmpty(et_news_search.getText())){
							iv_clear.setVisibility(View.GONE);
						}	
						//收软键盘
						llHistoryRecordView.setVisibility(View.GONE);
						pgvShopMall.setVisibility(View.VISIBLE);
						InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
			}
		});
		et_news_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchHistory();
			}
		});
		// The keyboard's search action hides the keyboard and runs the same search as the search
		// button, consuming the event.
		et_news_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					searchNewsData();
					return true;
				}
				return false;
			}
		});
		et_news_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				if(!TextUtils.isEmpty(et_news_search.getText())){
					iv_clear.setVisibility(View.VISIBLE);
				}	
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(et_news_search.getText())){
					iv_clear.setVisibility(View.VISIBLE);
				}else{
					if(TextUtils.isEmpty(et_news_search.getText())){
						iv_clear.setVisibility(View.GONE);
					}	
				}
				if(!TextUtils.isEmpty(et_news_search.getText().toString())){
					refreshStr = "";
					isInputChange = true;
					if(mListSearchRecord.size()>0){
						mListSearch.clear();
						for(int i=mListSearchRecord.size()-1;i>=0;i--){//最新历史纪录往前靠，列表是0在上面，所以取值从后面往前取
							mListSearch.add(mListSearchRecord.get(i));
						}
						setHistoryView(mListSearch);
					}
				}
			}
		});
		// While history is showing, Back hides it and returns true to consume the key; otherwise
		// Back is left to the default handling.
		et_news_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (llHistoryRecordView != null && llHistoryRecordView.isShown()) {
						//收回软键盘
						InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						manager.hideSoftInputFromWindow(et_news_search.getWindowToken(), 0);
						llHistoryRecordView.setVisibility(View.GONE);
						pgvShopMall.setVisibility(View.VISIBLE);
						return true;
					}
				}
				return false;
			}
		});

		title = et_news_search.getText().toString().trim();
		
        // The two lists are paired by index to build the sort menu, e.g. index 3 gives value "销量"
        // with key "x"; both must keep the same length and order.
        mArrayColumnNameTemp = new ArrayList<String>();
        mArrayColumnNameTypeTmep = new ArrayList<String>();
        mArrayColumnNameTemp.add("新品");
        mArrayColumnNameTemp.add("折扣");
        mArrayColumnNameTemp.add("评价");
        mArrayColumnNameTemp.add("销量");
        mArrayColumnNameTemp.add("价格从高到到低");
        mArrayColumnNameTemp.add("价格从低到到高");
        mArrayColumnNameTypeTmep.add("n");
        mArrayColumnNameTypeTmep.add("d");
        mArrayColumnNameTypeTmep.add("s");
        mArrayColumnNameTypeTmep.add("x");
        mArrayColumnNameTypeTmep.add("jg");
        mArrayColumnNameTypeTmep.add("jd");
        
        mArrayColumClassify = new ArrayList<DropDownDataClass>();
        
		mArrayColumSorts = new ArrayList<DropDownDataClass>();
		mMapColumnNameAndMenuContent = new ArrayMap<String, ArrayList<DropDownDataClass>>();
		mMapColumnNameAndMenuContent.put("全部分类", mArrayColumClassify);
		for (int i = 0; i < mArrayColumnNameTemp.size(); i++) {
			DropDownDataClass dddc = new DropDownDataClass();
			dddc.key = mArrayColumnNameTypeTmep.get(i);
			dddc.value = mArrayColumnNameTemp.get(i);
			mArrayColumSorts.add(dddc);
		}
		mMapColumnNameAndMenuContent.put("排序", mArrayColumSorts);
		
		orderIdStr = "n";
		// Sets the grid to two columns.
		pgvShopMall.setLayoutManager(new WZMGridLayoutManager(2,1,false));
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pgvShopMall
				.getLayoutParams();
		// Sizes the grid to the full screen height minus 20dp.
		lp.height = ScreenUtils.getScreenHeight(mContext)
				- BaseTools.getInstance().dip2px(mContext, 20);
		pgvShopMall.setLayoutParams(lp);
		pgvShopMall.setBackgroundColor(Color.parseColor("#f5f5f5"));
		
		mArrayColumnName.add("全部分类");//分类
		mArrayColumnName.add("排序");//排序
		
		mAlMoreShopGoodsMsg = new ArrayList<ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList>>();
		mAlMoreShopGoodsGridMallMsg = new ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList>();
		myGridViewShopMallAdapter = new MyGridViewShopGoodsAdapter(true, mContext, mAlMoreShopGoodsGridMallMsg);
		pgvShopMall.setAdapter(myGridViewShopMallAdapter);
		// Pull to refresh clears lastId and reloads page one with the current category, order and
		// term.
		pgvShopMall.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onStartRefreshing() {
				lastId = "";
				getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "" , "");
			}
		});
		
		// Paging sends the sort field of the last loaded item and its id, so the server continues
		// after that item.
		pgvShopMall.setOnLoadListener(new OnLoadListener() {
			
			@Override
			public void onStartLoading(int nextStartPageNum) {
				getShoppingGoodsList(true, categoryId, orderIdStr, searchStr, getBusinessValue(orderIdStr), lastId);
			}
		});
		
		// Resets the loading and refresh indicators and dismisses any dialog before the first page
		// request.
		stopLoanAndRefresh();
		getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "" , "");
	}
	
	/**
	showSearchHistory:显示搜索历史记录 <br/> 
	 */
	private void showSearchHistory() {
		// With no stored history the history view is still shown, just without rebuilding its
		// tags.
		if(mListSearchRecord.size()>0){
			mListSearch.clear();
			for(int i=mListSearchRecord.size()-1;i>=0;i--){//最新历史纪录往前靠，列表是0在上面，所以取值从后面往前取
				mListSearch.add(mListSearchRecord.get(i));
			}
			setHistoryView(mListSearch);
			if(mListSearch.size()==0){
				clearItemTV.setVisibility(View.GONE);
			}else{
				clearItemTV.setVisibility(View.VISIBLE);
			}
			if(isdaynight==1){
				list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#99000000"));
			}else{
				list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#00000000"));
			}
		}

		llHistoryRecordView.setVisibility(View.VISIBLE);
		pgvShopMall.setVisibility(View.GONE);
	}

	/**
	setHistoryRecordGone:隐藏搜索历史部分，并且显示出可刷新的下拉列表<br/> 
	 */
	private void setHistoryRecordGone() {
		llHistoryRecordView.setVisibility(View.GONE);
		pgvShopMall.setVisibility(View.VISIBLE);
	}

	
	/**
	 * 
	 * getSessionIdAndToken:(获取sessionid和token，为网络请求做准备工作).<br/> void
	 * 
	 */
	private void getSessionIdAndToken() {
		// Reads user row 1; blank values become "", and any exception leaves sessionId and token
		// at their previous values, "" at first.
		try {
			user = new UserDao(mContext).queryForId(1);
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
	
	/**
	 * Id of the last goods item loaded; set in CallBackShoppingGoodsList.onSuccess and sent when
	 * paging.
	 */
	String lastId = "";
	/**
	 * 获取商城商品列表
	 * @param isAdd
	 * @param categoryId
	 * @param order
	 * @param goodsName
	 * @param lastBusinessValue
	 * @param lastId
	 */
	private void getShoppingGoodsList(boolean isAdd, String categoryId, String order, String goodsName, String lastBusinessValue, String lastId) {
		// Posts the filter as form fields; empty lastBusinessValue and lastId ask for the first
		// page. The callback carries isAdd to decide between replacing and appending.
		RequestParams params = new RequestParams(Net.URL + "shopping/goodsList.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("categoryId", categoryId);
		params.addBodyParameter("order", order);
		params.addBodyParameter("goodsName", goodsName);
		params.addBodyParameter("lastBusinessValue", lastBusinessValue);
		params.addBodyParameter("lastId", lastId);
		
		// Request parameters pass through HttpsUtils before posting.
		params = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params, new CallBackShoppingGoodsList(isAdd));
	}
	
	/**
	 * Handles a goods-list response; only onSuccess and onFinished act, so errors and cancels just
	 * end the loading state.
	 */
	private class CallBackShoppingGoodsList implements Callback.ProgressCallback<String> {

		private boolean isAdd;
		
		public CallBackShoppingGoodsList(boolean isAdd) {
			super();
			this.isAdd = isAdd;
		}

		@Override
		public void onCancelled(Callback.CancelledException arg0) {
			
		}
		
		@Override
		public void onError(Throwable arg0, boolean arg1) {
			
		}
		
		@Override
		public void onFinished() {
			// Runs after success, error or cancel, stopping both list indicators and dismissing
			// the progress dialog.
			stopLoanAndRefresh();
		}
		
		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
			
		}
		
		@Override
		public void onSuccess(String result) {
			ShoppingGoodsListDataClass sgldc = new ShoppingGoodsListDataClass();
			sgldc.getDataClassFromStr(result);
			// Only code "0" changes the list; on a fresh load (isAdd false) old items are cleared
			// first, so an empty page leaves an empty grid plus the toast.
			if (!TextUtils.isEmpty(sgldc.code) && sgldc.code.equals("0")) {
				if (!isAdd) {
					mAlMoreShopGoodsMsg.clear();
					mAlMoreShopGoodsGridMallMsg.clear();
				}
				if (sgldc.data != null && sgldc.data.dataList != null && sgldc.data.dataList.size() > 0) {
					mAlMoreShopGoodsGridMallMsg.addAll(sgldc.data.dataList);
					mAlMoreShopGoodsMsg.add(mAlMoreShopGoodsGridMallMsg);
					myGridViewShopMallAdapter.notifyDataSetChanged();
				} else {
					showToast("没有更多数据");
				}
			}
			
			// Runs whatever the response code, so lastId always reflects the last item currently
			// shown, e.g. after two pages of 10 it is item 20's id.
			if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
				lastId = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).id;
			}
		}
		
		@Override
		public void onWaiting() {
			
		}
		
		@Override
		public void onStarted() {
			
		}
	}
	
	/**
	 * Fetches categories for the classify menu; its onFinished dismisses the progress dialog.
	 */
	private void getCategory(){
		RequestParams params = new RequestParams(Net.URL + "shopping/category.html");
		params.addBodyParameter("appId", Configs.appId);
		params = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params, new CallBackCategory());
	}
	
	private class CallBackCategory implements Callback.ProgressCallback<String>{

		@Override
		public void onCancelled(Callback.CancelledException arg0) {
			
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			
		}

		@Override
		public void onFinished() {
			
			dismissProgressDialog();
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
			
		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onSuccess(String result) {
			
			try {
				// Expects data.dataList as an array; a missing key throws JSONException, which is
				// caught and leaves the menu unchanged.
				JSONObject respJson = new JSONObject(result);
				JSONArray dataJson = null;
				if (respJson != null) {
					dataJson = respJson.getJSONObject("data").getJSONArray("dataList");
					if (dataJson != null && dataJson.length() > 0) {
						// The list is cleared only when the new array has entries, so an empty
						// response keeps the old categories.
						mArrayColumClassify.clear();
						for (int i = 0; i < dataJson.length(); i++) {
							// Each element is read from its text form and split on ":"; only the
							// first two pieces are used and quotes and braces stripped, e.g.
							// {"12":"Shoes"} gives key 12, value Shoes. Elements without ":" are
							// skipped.
							if (!TextUtils.isEmpty(dataJson.get(i).toString()) && -1 != (dataJson.get(i).toString().indexOf(":"))) {
								DropDownDataClass dddc = new DropDownDataClass();
								String[] datas = dataJson.get(i).toString().split(":");
								dddc.key = datas[0].replace("\"", "").replace("{", "").replace("}", "");
								dddc.value = datas[1].replace("\"", "").replace("{", "").replace("}", "");
								mArrayColumClassify.add(dddc);
							}
						}
						mMapColumnNameAndMenuContent.put("全部分类", mArrayColumClassify);
						// When noTab is false, the goods list is loaded again from the first page
						// once categories arrive.
						if (!noTab) {
							showProgressDialog();
							getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "" , "");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onWaiting() {

		}
	}

	/**
	 * Only the search button is blocked when there is no network; other buttons work offline.
	 */
	@Override
	public void onClick(View v) {
		//判断是否有网络
		if (v.getId() == R.id.tv_news_search && !BaseActivity.isNetworkAvailable(mContext)) {
			showToast("当前网络不佳");
			return;
		}
		switch (v.getId()) {
		case R.id.iv_clear:
			et_news_search.setText("");
			iv_clear.setVisibility(View.GONE);
			break;
		case R.id.news_search_back:
			getActivity().finish();
			break;
		case R.id.tv_news_search://搜索
			searchNewsData();
			break;
		case R.id.clear_news_search://清除所有历史记录
		// Both clear buttons delete every history row, then empty both lists and the box and
		// rebuild an empty history view. The DB delete can fail while the in-memory lists are
		// still cleared.
		case R.id.tvClearHistory:
			Dao dao = null;
			try {
				dao = DatabaseHelper.getHelper(mContext).getDao(SearchSpDataClass.class);
				List<SearchSpDataClass> mUserList = dao.queryForAll();
				dao.delete(mUserList);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			mListSearch.clear();
			mListSearch.clear();
			mListSearchRecord.clear();
			et_news_search.setText("");
			setHistoryView(mListSearch);
			break;
		// Tapping the history area outside a tag closes it, shows the grid again and closes the
		// keyboard.
		case R.id.llHistoryRecordView://搜索历史纪录点击事件
			llHistoryRecordView.setVisibility(View.GONE);
			pgvShopMall.completeRefresh();
			pgvShopMall.setVisibility(View.VISIBLE);
			
			//收键盘
			AppUtil.KeyBoard(et_news_search, "close");
			break;

		default:
			break;
		}
	}

	/**
	 * Rejects blank input with a toast; otherwise closes the keyboard, hides history, stores the
	 * term if it was newly typed, and loads page one for the trimmed term.
	 */
	private void searchNewsData() {
		if (TextUtils.isEmpty(et_news_search.getText().toString().trim())) {
			showToast("请输入搜索内容");
		} else {
			//收键盘
			AppUtil.KeyBoard(et_news_search, "close");
			refreshStr = et_news_search.getText().toString();
			setHistoryRecordGone();
			if(isInputChange){
				try {
					searchSpinfo.setRecord("");
					searchSpinfo.setRecord(et_news_search.getText().toString());//新搜索的数据
					// Looks up rows with the same record; a new term is inserted and appended,
					// while an existing one is moved to the end of mListSearchRecord so it becomes
					// newest.
					List<SearchSpDataClass> mUserList = dao.queryBuilder().where().eq("record", et_news_search.getText().toString()).query();
					if(mUserList.size()==0){
						this.searchSpinfo.create();//插入表
						mListSearchRecord.add(et_news_search.getText().toString());
					}
					if(mUserList.size()>0){
						for(int i=0;i<mUserList.size();i++){
							mListSearchRecord.remove(mUserList.get(i).getRecord());
							mListSearchRecord.add(mUserList.get(i).getRecord());
						}
					}
					//如果超过10条则把最早的删除Record
					if(mListSearchRecord!=null){
						// With 11 entries the loop runs once and removes index 0, leaving the 10
						// newest.
						if(mListSearchRecord.size()>10){
							for(int i=0;i<mListSearchRecord.size()-10;i++){
								mListSearchRecord.remove(0);
							}
						}
					}
					//如果超过10条则把最早的删除掉数据库
					if(dao==null){
						try {
							dao = DatabaseHelper.getHelper(mContext).getDao(SearchSpDataClass.class);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					// Removes the table rows that queryForAll returns first beyond the 10 to keep,
					// deleting each by its record text.
					ArrayList<SearchSpDataClass> mUserList2 = (ArrayList<SearchSpDataClass>) dao.queryForAll();
					ArrayList<String> delete = new ArrayList<String>();
					if(mUserList2!=null){
						if(mUserList2.size()>10){
							for (int i = 0; i < mUserList2.size()-10; i++) {
								delete.add(mUserList2.get(i).getRecord());
							}
							if(delete.size()>0){
								for (int i = 0; i < delete.size(); i++) {
									DeleteBuilder<SearchSpDataClass, String> deleteBuilder = dao.deleteBuilder();
									Where<SearchSpDataClass, String> where = deleteBuilder.where();
									where.eq("record", delete.get(i));
									deleteBuilder.delete();
								}
								
							}
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				isInputChange = false;
			}
			// The history stores the text as typed, but the request uses it trimmed.
			searchStr = et_news_search.getText().toString().trim();

			getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "" , "");
		}
	}
	
	/**
	 * 
	 * setHistoryView:(设置搜索历史记录) <br/>
	 * void
	 * 
	 */
	private void setHistoryView(final ArrayList<String> mArrayListHistory) {
		// Rebuilds the flow layout from scratch; an empty list leaves it with no tags.
		mflHistoryRecord.removeAllViews();
		if(mArrayListHistory!=null){
			if(mArrayListHistory.size()>0){
				if(mflHistoryRecord!=null){
					ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
				            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
					lp.leftMargin = 10;
					lp.rightMargin = 10;
					lp.topMargin = 5;
					lp.bottomMargin = 5;
					TextView getTv = new TextView(mContext);
					getTv.setTextColor(Color.BLACK);
					// Measures one digit, one CJK character and one Latin letter in a black
					// TextView and hands the widths to the flow layout for wrapping.
					oneWordLengthnum = (int)BaseTools.getInstance().getTextViewLength(getTv, "1");
					oneWordLengthnumWord = (int)BaseTools.getInstance().getTextViewLength(getTv, "无");
					oneWordLengthnumenglisth = (int)BaseTools.getInstance().getTextViewLength(getTv, "a");
				
					mflHistoryRecord.setOneWordLength(oneWordLengthnum, oneWordLengthnumWord, oneWordLengthnumenglisth);
				
					for (int i = 0; i < mArrayListHistory.size(); i++) {
						final TextView tv = new TextView(mContext);
						tv.setText(mArrayListHistory.get(i));
						tv.setTextColor(Color.BLACK);
						tv.setSingleLine(false);//多行显示
						tv.setBackgroundResource(R.drawable.btn_moreshophistory_selector);
						tv.setPadding(10, 10, 10, 10);
						// All tags share one margin object: 10px left and right, 5px top and
						// bottom.
						mflHistoryRecord.addView(tv, lp);
						
						final int finalI = i;
						tv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								setHistoryRecordGone();
								searchStr = mArrayListHistory.get(finalI);
								et_news_search.setText(searchStr);
								getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "" , "");
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Holds the text view and delete icon of one history row for mHandleCallBack.
	 */
	public static class ViewHolder {
		TextView news_search_item_tv;
		ImageView delete_item_news_search;
	}
	
	/**
	 * Binds one history row: shows its text and wires its delete icon.
	 */
	private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(final int position, View rowView,ViewGroup parent, Object holder, Object item) {
			MoreShopMallMsgFragment.ViewHolder vh = (MoreShopMallMsgFragment.ViewHolder) holder;
			String content = (String) item;
			vh.news_search_item_tv.setText(content);
			vh.delete_item_news_search.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Deleting removes the same index from both lists and every table row whose
					// record equals the shown text.
					String deleteName = mListSearch.get(position);
					mListSearch.remove(position);
					mListSearchRecord.remove(position);
					try {
						DeleteBuilder<SearchSpDataClass, String> deleteBuilder = dao.deleteBuilder();
						Where<SearchSpDataClass, String> where = deleteBuilder.where();
						where.eq("record", deleteName);
						deleteBuilder.delete();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
	};
	
	/*返回商城购物类型下的商品的lastBusinessValue*/
	private String getBusinessValue(String name) {
		String valueString = "";
		if (!TextUtils.isEmpty(name)) {
			if (name.equals("n")) {
				if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
					valueString = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).onlineTime;
				}
			} else if (name.equals("d")) {
				if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
					valueString = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).discount;
				}
			} else if (name.equals("s")) {
				if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
					valueString = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).goodsScore;
				}
			} else if (name.equals("x")) {
				if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
					valueString = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).salesVolume;
				}
			} else if (name.equals("jg")) {
				if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
					valueString = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).priceCents;
				}
			} else if (name.equals("jd")) {
				if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
					valueString = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).priceCents;
				}
			}
		}
		return valueString;
	}
	
	/**停止刷新
	 * 
	 * stopLoanAndRefresh:. <br/>
	 * void
	 * 
	 */
	public void stopLoanAndRefresh() {
		if (pgvShopMall != null) {
			pgvShopMall.completeLoad();
			pgvShopMall.completeRefresh();
		}
		dismissProgressDialog();
	}
}
