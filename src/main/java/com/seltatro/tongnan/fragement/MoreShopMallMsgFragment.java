/*
 * Shows a two-column grid of shop goods fetched from the server, filtered by a category drop-down
 * and a sort drop-down, with a search box backed by a stored search history. setInitData requests
 * the categories. When they arrive they fill the first drop-down and, unless the noTab preference
 * is set, load the first page of goods. Paging is cursor-based: a refresh sends empty cursors and
 * replaces the list, while load-more sends the last item's id plus the value of the field the
 * current sort uses. categoryId, orderIdStr and searchStr are the shared filter state passed into
 * each goods request, and history lives both in an ORMLite table and in an in-memory list.
 */
package com.seltatro.tongnan.fragement;

import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.MoreSearchShopMallMsgActivity;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.adapter.MyGridViewShopGoodsAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DropDownDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SearchSpDataClass;
import com.seltatro.tongnan.dataclass.ShoppingGoodsListDataClass;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.AppUtil;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.ScreenBarUtil;
import com.seltatro.tongnan.view.AutoLoadRecyclerView;
import com.seltatro.tongnan.view.MyyDropDownMenuNoPop;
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

/**
 * Also the click listener for the back arrow, search button, history-clear buttons, history
 * overlay and go-to-search bar; onClick dispatches on the view id.
 */
public class MoreShopMallMsgFragment extends BaseFragement implements View.OnClickListener {

    private View mViewMoreShopMallMsg;
    private View item_moreshopmallmsgcontent;

    /**
     * Receives a reference to the grid list after each non-empty goods response, and is cleared
     * together with the grid list whenever results start over.
     */
    private ArrayList<ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList>> mAlMoreShopGoodsMsg;
    /**
     * Backing list of the grid adapter. It is cleared and appended in place, never reassigned, so
     * the adapter keeps pointing at the same object; its last element also supplies the paging
     * cursor.
     */
    private ArrayList<ShoppingGoodsListDataClass.ShoppingGoodsDataList> mAlMoreShopGoodsGridMallMsg;
    private MyGridViewShopGoodsAdapter myGridViewShopMallAdapter;

    private MyyDropDownMenuNoPop myMoreShopDropDown;
    private String sessionId = "";
    private String token = "";
    private UserClass user;

    private Dao dao;
    private TextView tvNewsSearch;
    private ImageView news_search_back;
    private TextView et_news_search;
    private TextView clearItemTV;

    private LinearLayout llnews_search;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    /**
     * History as shown in the chips, rebuilt newest first by reversing mListSearchRecord.
     */
    private ArrayList<String> mListSearch;
    /**
     * History in oldest-first order, loaded from the table at start and appended on each new
     * search, so its tail is the most recent entry.
     */
    private ArrayList<String> mListSearchRecord;
    private MyyFlowLayoutView mflHistoryRecord;
    /**
     * Set when non-empty text is edited; searchNewsData writes history only while it is true and
     * resets it afterwards, so repeating a search without edits does not add or move entries.
     */
    private boolean isInputChange = false;
    private int isdaynight = -1;// 0表示白天，1表示夜间

    private String title;
    private TextView list_news_search_pop_daynight;

    /**
     * Pixel widths of a digit, a CJK character and a Latin letter, measured in setHistoryView and
     * handed to the flow layout.
     */
    private int oneWordLengthnum = 0;
    private int oneWordLengthnumWord = 0;
    private int oneWordLengthnumenglisth = 0;

    private ArrayList<String> mArrayColumnNameTemp;
    private ArrayList<String> mArrayColumnNameTypeTmep;
    private ArrayList<DropDownDataClass> mArrayColumClassify;
    private ArrayList<DropDownDataClass> mArrayColumSorts;
    private Map<String, ArrayList<DropDownDataClass>> mMapColumnNameAndMenuContent;
    /**
     * Sort code sent as the order parameter; initControl sets it to n and the sort menu replaces
     * it.
     */
    private String orderIdStr = "";
    /**
     * Trimmed text of the last search, sent as goodsName with every goods request, including
     * refresh and load-more.
     */
    private String searchStr = "";
    private String refreshStr;
    /**
     * Set when the view is first inflated and cleared in onDestroy only while it still refers to
     * this fragment, so a newer fragment's reference is not wiped.
     */
    public static MoreShopMallMsgFragment instance = null;

    private String categoryId = "";
    private String categoryName = "";

    private LinearLayout llHistoryRecordView;
    private LinearLayout llGotoSearch;

    private AutoLoadRecyclerView pgvShopMall;
    private TextView tvClearHistory;

    /**
     * Id of the last loaded item, used as the load-more cursor; reset to empty before requests
     * that start the list over.
     */
    String lastId = "";
    private LinearLayout llMoreShopParentView;
    /**
     * Read from preferences in initControl. When true, the drop-down tabs are collapsed, tab
     * labels are not set and the arrival of categories does not load goods.
     */
    private boolean noTab = false;
    private SearchSpDataClass searchSpinfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused across onCreateView calls, so initControl and its
        // listeners run only on first creation.
        if (mViewMoreShopMallMsg == null) {
            mViewMoreShopMallMsg = inflater.inflate(R.layout.fragment_moreshopmall, container, false);
            instance = this;
            initControl();
        }
        // A reused view may still be attached to the previous container; a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mViewMoreShopMallMsg.getParent();
        if (parent != null) {
            parent.removeView(mViewMoreShopMallMsg);
        }
        return mViewMoreShopMallMsg;
    }

    private ArrayList<String> mArrayColumnName = new ArrayList<String>();

    /**
     * Must run after onCreateView, since it uses the drop-down built in initControl. It shows the
     * progress dialog and requests categories; the goods request follows from CallBackCategory.
     * orderId only labels the sort tab and is not copied into orderIdStr.
     */
    public void setInitData(String categoryId, String categoryName, String orderId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        showProgressDialog();
        getCategory();
        if (!noTab && !TextUtils.isEmpty(categoryName)) {
            myMoreShopDropDown.setShowDropDownName(categoryName, 0);
        }
        if (!noTab && !TextUtils.isEmpty(orderId)) {
            myMoreShopDropDown.setShowDropDownName(orderId, 1);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment becomes visible again and the settings row with id 1 has the
            // no-picture flag equal to 1, the grid rebinds its items.
            if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 1) {
                if (myGridViewShopMallAdapter != null) {
                    myGridViewShopMallAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SPreferencesmyy.setData(mContext, "isdeleteitem", "");// 清空删除标记
        try {
            // Night style comes from the settings row with id 1; any exception, such as a missing
            // row, leaves isdaynight unchanged. #99000000 is black at alpha 0x99, #00000000 fully
            // transparent.
            if (new SettingDao(mContext).queryForId(1).isNightStyle == 0) {
                isdaynight = 0;
                list_news_search_pop_daynight
                        .setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                isdaynight = 1;
                list_news_search_pop_daynight
                        .setBackgroundColor(Color.parseColor("#99000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControl() {

        // noTab has to be known before the drop-down is configured below.
        noTab = (boolean) SPreferencesmyy.getData(mContext, "noTab", false);
        llGotoSearch = (LinearLayout) mViewMoreShopMallMsg.findViewById(R.id.llGotoSearch);
        llGotoSearch.setOnClickListener(this);
        tvClearHistory = (TextView) mViewMoreShopMallMsg.findViewById(R.id.tvClearHistory);
        tvClearHistory.setOnClickListener(this);
        news_search_back = (ImageView) mViewMoreShopMallMsg.findViewById(R.id.news_search_back);
        news_search_back.setOnClickListener(this);
        // Loads every stored history row into mListSearchRecord in the order the query returns
        // them; searchSpinfo is one reusable entity used later to insert new records.
        try {
            dao = DatabaseHelper.getHelper(mContext).getDao(SearchSpDataClass.class);
            searchSpinfo = new SearchSpDataClass();
            searchSpinfo.setDao(dao);
            mListSearch = new ArrayList<String>();
            mListSearchRecord = new ArrayList<String>();
            ArrayList<SearchSpDataClass> mLisSearchinfor = (ArrayList<SearchSpDataClass>) dao
                    .queryForAll();
            if (mLisSearchinfor.size() > 0) {
                for (int i = 0; i < mLisSearchinfor.size(); i++) {
                    mListSearchRecord.add(mLisSearchinfor.get(i).getRecord());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        myMoreShopDropDown = (MyyDropDownMenuNoPop) mViewMoreShopMallMsg.findViewById(R.id.myMoreShopDropDown);
        if (noTab) {
            myMoreShopDropDown.setTabHeightZ();
        }
        // Picking a menu entry stores its value as category or order, then starts over: both lists
        // cleared, cursor reset and page one requested with the current search text. An empty key
        // does nothing.
        myMoreShopDropDown.setOnMenuOnClickListener(new MyyDropDownMenuNoPop.OnMenuOnClickListener() {
            @Override
            public void onClick(String key, String value) {
                if (!TextUtils.isEmpty(key)) {
                    if (key.equals("category")) {
                        categoryId = value;
                    } else if (key.equals("order")) {
                        orderIdStr = value;
                    }
                    mAlMoreShopGoodsGridMallMsg.clear();
                    mAlMoreShopGoodsMsg.clear();
                    showProgressDialog();
                    lastId = "";
                    getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "", "");
                }
            }
        });
        // Reads session id and token from the user row; empty strings remain if reading fails.
        getSessionIdAndToken();
        llMoreShopParentView = (LinearLayout) mViewMoreShopMallMsg.findViewById(R.id.llMoreShopParentView);
        llMoreShopParentView.requestFocus();

        llnews_search = (LinearLayout) mViewMoreShopMallMsg.findViewById(R.id.llnews_search);
        mflHistoryRecord = (MyyFlowLayoutView) mViewMoreShopMallMsg.findViewById(R.id.mflHistoryRecord);
        llHistoryRecordView = (LinearLayout) mViewMoreShopMallMsg.findViewById(R.id.llHistoryRecordView);
        llHistoryRecordView.setOnClickListener(this);
        et_news_search = (TextView) mViewMoreShopMallMsg.findViewById(R.id.et_news_search);
        tvNewsSearch = (TextView) mViewMoreShopMallMsg.findViewById(R.id.tv_news_search);
        tvNewsSearch.setOnClickListener(this);
        // The pop layout is inflated only to reach its overlay view and clear button; the inflated
        // view is not attached in this class.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_news_search_pop, null);
        list_news_search_pop_daynight = (TextView) view.findViewById(R.id.list_news_search_pop_daynight);

        clearItemTV = (TextView) view.findViewById(R.id.clear_news_search);
        clearItemTV.setOnClickListener(this);
        // Acts only when history exists: gaining focus shows the chips and hides the drop-down,
        // losing focus reverses that and closes the keyboard. With no history, focus changes
        // change nothing.
        et_news_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListSearchRecord.size() > 0) {
                    mListSearch.clear();
                    // Reversed copy so the most recent search comes first; records [a, b, c]
                    // display as c, b, a.
                    for (int i = mListSearchRecord.size() - 1; i >= 0; i--) {
                        mListSearch.add(mListSearchRecord.get(i));
                    }
                    if (hasFocus) {
                        if (mListSearch.size() == 0) {
                            clearItemTV.setVisibility(View.GONE);
                        } else {
                            clearItemTV.setVisibility(View.VISIBLE);
                        }
                        if (isdaynight == 1) {
                            list_news_search_pop_daynight
                                    .setBackgroundColor(Color
                                            .parseColor("#99000000"));
                        } else {
                            list_news_search_pop_daynight
                                    .setBackgroundColor(Color
                                            .parseColor("#00000000"));
                        }

                        setHistoryView(mListSearch);
                        llHistoryRecordView.setVisibility(View.VISIBLE);
                        myMoreShopDropDown.setVisibility(View.GONE);
                    } else {
                        llHistoryRecordView.setVisibility(View.GONE);
                        myMoreShopDropDown.setVisibility(View.VISIBLE);
                        // 当焦点失去的时候关闭键盘
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }
            }
        });

        // A tap shows the history panel even when the box already has focus, a case in which the
        // focus listener does not fire.
        et_news_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchHistory();
            }
        });
        et_news_search
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // 3 is EditorInfo.IME_ACTION_SEARCH, sent by the keyboard's search key;
                        // other actions fall through to default handling.
                        if (actionId == 3) {
                            // 隐藏键盘
                            InputMethodManager imm = (InputMethodManager) v
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            searchNewsData();
                            return true;
                        }
                        return false;
                    }
                });

        et_news_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text marks the input as changed and clears refreshStr; the chips
                // are rebuilt so the panel stays current while typing. setText, as used when a
                // chip is tapped, also reaches this watcher.
                if (!TextUtils.isEmpty(et_news_search.getText().toString())) {
                    refreshStr = "";
                    isInputChange = true;
                    if (mListSearchRecord.size() > 0) {
                        mListSearch.clear();
                        for (int i = mListSearchRecord.size() - 1; i >= 0; i--) {
                            mListSearch.add(mListSearchRecord.get(i));
                        }
                        setHistoryView(mListSearch);
                    }
                }
            }
        });

        et_news_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the history panel and is consumed only while the panel is visible;
                // otherwise it falls through to the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (llHistoryRecordView != null) {
                        if (llHistoryRecordView.isShown()) {
                            // 隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    et_news_search.getWindowToken(), 0);
                            llHistoryRecordView.setVisibility(View.GONE);
                            myMoreShopDropDown
                                    .setVisibility(View.VISIBLE);
                            return true;
                        }
                    }
                }
                return false;
            }

        });

        // Starts with history hidden and the drop-down shown.
        setHistoryRecordGone();
        title = et_news_search.getText().toString().trim();
        // Labels and sort codes are parallel lists: index i of one names index i of the other,
        // e.g. index 4 pairs the high-to-low price label with jg. The codes match the order
        // parameter values.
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

        // Menu contents keyed by tab title; the category list stays empty until CallBackCategory
        // fills it and calls upDateDropDownMenu.
        mMapColumnNameAndMenuContent = new ArrayMap<String, ArrayList<DropDownDataClass>>();
        mMapColumnNameAndMenuContent.put("全部分类", mArrayColumClassify);

        DropDownDataClass dddc = null;
        for (int i = 0; i < mArrayColumnNameTemp.size(); i++) {
            dddc = new DropDownDataClass();
            dddc.key = mArrayColumnNameTypeTmep.get(i);
            dddc.value = mArrayColumnNameTemp.get(i);
            mArrayColumSorts.add(dddc);
        }
        mMapColumnNameAndMenuContent.put("排序", mArrayColumSorts);
        orderIdStr = "n";
        // The goods grid lives inside the drop-down's content area, passed to addDropDownView
        // below.
        item_moreshopmallmsgcontent = LayoutInflater.from(mContext).inflate(R.layout.item_moreshopmallmsgcontent, null);
        pgvShopMall = (AutoLoadRecyclerView) item_moreshopmallmsgcontent.findViewById(R.id.pgvShopMall);
        pgvShopMall.setLayoutManager(new WZMGridLayoutManager(2, 1, false));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pgvShopMall.getLayoutParams();
        // Grid height is ScreenBarUtil's value for the activity, minus 135, plus 5dp converted to
        // pixels.
        params.height = ScreenBarUtil.getInstance().removeBarTopAndBottom(getActivity()) - 135 + BaseTools.getInstance().dip2px(getActivity(), 5.0F);
        pgvShopMall.setLayoutParams(params);
        pgvShopMall.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Tab order fixes the indices used with setShowDropDownName: 0 is the category tab, 1 the
        // sort tab.
        mArrayColumnName.add("全部分类");
        mArrayColumnName.add("排序");
        myMoreShopDropDown.addDropDownView(null, mArrayColumnName,
                mMapColumnNameAndMenuContent, item_moreshopmallmsgcontent);

        mAlMoreShopGoodsMsg = new ArrayList<>();
        mAlMoreShopGoodsGridMallMsg = new ArrayList<>();
        myGridViewShopMallAdapter = new MyGridViewShopGoodsAdapter(true, mContext, mAlMoreShopGoodsGridMallMsg);
        pgvShopMall.setAdapter(myGridViewShopMallAdapter);
        // Pull-to-refresh resets the cursor and requests page one; the lists are cleared in the
        // callback only after a successful response, so old items stay visible while it loads.
        pgvShopMall.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                lastId = "";
                getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "", "");
            }
        });
        // Load-more sends the last item's sort field and id as the cursor; e.g. with order x and a
        // last item whose salesVolume is 120 and id 55, the request carries lastBusinessValue 120
        // and lastId 55.
        pgvShopMall.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int curPage) {
                getShoppingGoodsList(true, categoryId, orderIdStr, searchStr, getBusinessValue(orderIdStr), lastId);
            }
        });

    }

    /**
     * Unlike the focus listener, this always shows the panel and hides the drop-down, even with no
     * stored history; chips and overlay colour are refreshed only when history exists.
     */
    private void showSearchHistory() {
        if (mListSearchRecord.size() > 0) {
            mListSearch.clear();
            for (int i = mListSearchRecord.size() - 1; i >= 0; i--) {
                mListSearch.add(mListSearchRecord.get(i));
            }
            setHistoryView(mListSearch);
            if (mListSearch.size() == 0) {
                clearItemTV.setVisibility(View.GONE);
            } else {
                clearItemTV.setVisibility(View.VISIBLE);
            }
            if (isdaynight == 1) {
                list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#99000000"));
            } else {
                list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
        llHistoryRecordView.setVisibility(View.VISIBLE);
        myMoreShopDropDown.setVisibility(View.GONE);


    }

    private void setHistoryRecordGone() {
        llHistoryRecordView.setVisibility(View.GONE);
        myMoreShopDropDown.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the user row with id 1; blank values become empty strings, and any exception, such as
     * a missing row, leaves both fields as they were.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(mContext).queryForId(1);
            sessionId = TextUtils.isEmpty(user.getSessionId()) ? "" : user.getSessionId();
            token = TextUtils.isEmpty(user.getToken()) ? "" : user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取商品列表
     */
    private void getShoppingGoodsList(boolean moreShopList, String categoryId, String order, String goodsName, String lastBusinessValue, String lastId) {
        // All values go as form body fields; empty lastBusinessValue and lastId ask for the first
        // page. moreShopList decides whether the callback appends or replaces.
        RequestParams params = new RequestParams(Net.URL + "shopping/goodsList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("order", order);// 排序类型：
        // 新品（默认）：n
        // 折扣：d
        // 评价：s
        // 销量：x
        // 价格从高到低：jg
        // 价格从低到高：jd
        params.addBodyParameter("goodsName", goodsName);
        params.addBodyParameter("lastBusinessValue", lastBusinessValue);
        params.addBodyParameter("lastId", lastId);
        // The request actually posted is the one returned by HttpsUtils, not the original params.
        RequestParams newParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(newParams, new CallBackShoppingGoodsList(moreShopList));
    }

    /**
     * Requests the category list; its callback fills the category menu and, when tabs are shown,
     * loads the first goods page.
     */
    private void getCategory() {
        RequestParams params = new RequestParams(Net.URL + "shopping/category.html");
        params.addBodyParameter("appId", Configs.appId);
        RequestParams newParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(newParams, new CallBackCategory());
    }

    /**
     * 获取分类
     */
    private class CallBackCategory implements Callback.ProgressCallback<String> {

        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // A failure only shows a toast; the menu keeps its previous categories.
            showToast("当前网络不佳");
        }

        @Override
        public void onFinished() {
            // Runs after success or failure, closing the dialog shown by setInitData.
            dismissProgressDialog();

        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // A missing data or dataList key throws JSONException, caught below, leaving the
                // menu unchanged; an empty array also leaves it unchanged.
                JSONArray array = object.getJSONObject("data").getJSONArray("dataList");
                if (array != null && array.length() > 0) {
                    mArrayColumClassify.clear();
                    // The all-categories entry has an empty key, so choosing it sends an empty
                    // categoryId.
                    DropDownDataClass dddc2 = new DropDownDataClass();
                    dddc2.key = "";
                    dddc2.value = "全部分类";
                    mArrayColumClassify.add(dddc2);
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is read as a one-pair object: its text is split on the
                        // colon and quotes and braces stripped, so {"12":"Shoes"} gives key 12 and
                        // value Shoes. Elements without a colon are skipped.
                        if (!TextUtils.isEmpty(array.get(i).toString()) && -1 != array.get(i).toString().indexOf(":")) {
                            DropDownDataClass dddc = new DropDownDataClass();
                            String[] strs = array.get(i).toString().split(":");
                            dddc.key = strs[0].replace("\"", "").replace("{", "").replace("}", "");
                            dddc.value = strs[1].replace("\"", "").replace("{", "").replace("}", "");
                            mArrayColumClassify.add(dddc);
                        }

                    }
                    mMapColumnNameAndMenuContent.put("全部分类", mArrayColumClassify);
                    myMoreShopDropDown.upDateDropDownMenu(mMapColumnNameAndMenuContent);
                    // Re-applies the category label after the menu contents are replaced.
                    if (!noTab && !TextUtils.isEmpty(categoryName)) {
                        myMoreShopDropDown.setShowDropDownName(categoryName, 0);
                    }

                    if (!noTab) {
                        showProgressDialog();
                        // lastId is passed here instead of an empty string; on the first load it
                        // is still empty because nothing has been fetched.
                        getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "", lastId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 商品列表
     */
    private class CallBackShoppingGoodsList implements Callback.ProgressCallback<String> {
        /**
         * True for load-more, where results are appended; false for requests that start the list
         * over.
         */
        private boolean isAdd;

        public CallBackShoppingGoodsList(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onFinished() {
            // Stops the refresh and load indicators and the dialog after success or failure;
            // errors and cancellation give no other feedback.
            stopLoanAndRefresh();

        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onSuccess(String result) {
            ShoppingGoodsListDataClass data = new ShoppingGoodsListDataClass();
            data.getDataClassFromStr(result);
            // Only code 0 counts as success; any other code leaves both lists as they were.
            if (!TextUtils.isEmpty(data.code) && data.code.equals("0")) {
                if (!isAdd) {// 刷新
                    mAlMoreShopGoodsMsg.clear();
                    mAlMoreShopGoodsGridMallMsg.clear();
                }
                // An empty page on refresh leaves the grid empty; on load-more it shows a
                // no-more-data toast.
                if (data.data != null && data.data.dataList != null && data.data.dataList.size() > 0) {
                    mAlMoreShopGoodsGridMallMsg.addAll(data.data.dataList);
                    mAlMoreShopGoodsMsg.add(mAlMoreShopGoodsGridMallMsg);
                    myGridViewShopMallAdapter.notifyDataSetChanged();
                } else {
                    if (isAdd) {
                        showToast("没有更多数据");
                    }
                }
            }
            // The cursor is taken from the last item whenever the list is non-empty, even when the
            // response code was not 0.
            if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
                lastId = mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).id;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search button is blocked while the network is unavailable.
        if (v.getId() == R.id.tv_news_search && !BaseActivity.isNetworkAvailable(mContext)) {
            showToast("当前网络不佳");
            return;
        }
        switch (v.getId()) {
            case R.id.news_search_back:
                getActivity().finish();
                break;
            case R.id.tv_news_search:
                searchNewsData();

                break;
            case R.id.clear_news_search:
            // Both clear buttons delete every stored record, empty both in-memory lists and the
            // search box, then redraw the now empty chip layout.
            case R.id.tvClearHistory:
                try {
                    Dao dao = DatabaseHelper.getHelper(mContext).getDao(SearchSpDataClass.class);
                    dao.delete(dao.queryForAll());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                mListSearch.clear();
                mListSearch.clear();
                mListSearchRecord.clear();
                et_news_search.setText("");
                setHistoryView(mListSearch);
                break;
            // Tapping the overlay around the chips closes the panel and the keyboard.
            case R.id.llHistoryRecordView:
                llHistoryRecordView.setVisibility(View.GONE);
                myMoreShopDropDown.setVisibility(View.VISIBLE);
                AppUtil.KeyBoard(et_news_search, "close");
                break;
            // Opens the search activity, passing an empty ShoppingIndexDlSecond under
            // shopDetailInfo.
            case R.id.llGotoSearch:
                ShoppingIndexDataClass.ShoppingIndexDlSecond info = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                Intent moreShopintent = new Intent(mContext, MoreSearchShopMallMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopDetailInfo", info);
                moreShopintent.putExtras(bundle);
                mContext.startActivity(moreShopintent);
                break;
        }
    }

    /**
     * Shared by the search button and the keyboard search action; blank input only shows a toast.
     */
    private void searchNewsData() {
        if (TextUtils.isEmpty(et_news_search.getText().toString().trim())) {
            showToast("请输入搜索内容");
            return;
        }
        AppUtil.KeyBoard(et_news_search, "close");
        refreshStr = et_news_search.getText().toString();
        setHistoryRecordGone();
        // History is written only after the text was edited, so re-running the same search leaves
        // it untouched.
        if (isInputChange) {
            try {
                searchSpinfo.setRecord("");
                searchSpinfo.setRecord(et_news_search.getText().toString());
                // New text is inserted and appended; for text already stored, each matching record
                // is moved to the end of the in-memory list so it becomes the most recent.
                List<SearchSpDataClass> list = dao.queryBuilder().where().eq("record",et_news_search.getText().toString()).query();
                if(list.size() == 0){
                    searchSpinfo.create();
                    mListSearchRecord.add(et_news_search.getText().toString());
                }

                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mListSearchRecord.remove(list.get(i).getRecord());
                        mListSearchRecord.add(list.get(i).getRecord());
                    }
                }

                // 只保留最近 10 条记录
                if (mListSearchRecord != null) {
                    // Removes from the front, where the oldest entries sit; 11 entries lose index
                    // 0.
                    while (mListSearchRecord.size() > 10) {
                        mListSearchRecord.remove(0);
                    }
                }

                if (dao == null) {
                    dao = DatabaseHelper.getHelper(mContext).getDao(SearchSpDataClass.class);
                }

                ArrayList<SearchSpDataClass> lisSearchinfor = (ArrayList<SearchSpDataClass>) dao.queryForAll();
                ArrayList<String> itemtoDeletelist = new ArrayList<>();
                // The table is trimmed on its own: with 12 rows, the records of the first two rows
                // returned are deleted. Deletion matches on record text, so every row with that
                // text goes.
                if (lisSearchinfor != null && lisSearchinfor.size() > 10) {
                    for (int i = 0; i < lisSearchinfor.size() - 10; i++) {
                        itemtoDeletelist.add(lisSearchinfor.get(i).getRecord());
                    }

                    if (itemtoDeletelist.size() > 0) {

                        for (int i = 0; i < itemtoDeletelist.size(); i++) {
                            DeleteBuilder<SearchSpDataClass, String> db = dao.deleteBuilder();
                            db.where().eq("record", itemtoDeletelist.get(i));
                            db.delete();
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            isInputChange = false;
        }
        // The request uses the trimmed text while history keeps the text as typed; each new search
        // starts from page one.
        searchStr = et_news_search.getText().toString().trim();
        getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "", "");
    }

    /**
     * Row holder for history items bound by mHandleCallBack.
     */
    public static class ViewHolder {
        TextView news_search_item_tv;
        ImageView delete_item_news_search;
    }

    /**
     * Binds a history row: shows its text and, on the delete icon, removes the entry at that
     * position from both in-memory lists and deletes every table row whose record equals the shown
     * list's entry.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object viewHolder, Object itemData) {
            ViewHolder vh = (ViewHolder) viewHolder;
            final String item = (String) itemData;
            vh.news_search_item_tv.setText(item);
            vh.delete_item_news_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchText = (String) mListSearch.get(position);
                    mListSearch.remove(position);
                    mListSearchRecord.remove(position);
                    try {
                        DeleteBuilder<SearchSpDataClass, String> db = dao.deleteBuilder();
                        db.where().eq("record", searchText);
                        db.delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    /**
     * Rebuilds the chip layout from scratch on each call; a null or empty list leaves it empty.
     */
    private void setHistoryView(final ArrayList<String> mArrayListHistory) {
        mflHistoryRecord.removeAllViews();
        if (mArrayListHistory != null && mArrayListHistory.size() > 0 && mflHistoryRecord != null) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            TextView temp = new TextView(mContext);
            temp.setTextColor(Color.BLACK);
            // Sample character widths are measured in a fresh black TextView and passed to the
            // flow layout before any chip is added.
            oneWordLengthnum = (int) BaseTools.getInstance().getTextViewLength(temp, "1");
            oneWordLengthnumWord = (int) BaseTools.getInstance().getTextViewLength(temp, "无");
            oneWordLengthnumenglisth = (int) BaseTools.getInstance().getTextViewLength(temp, "a");
            mflHistoryRecord.setOneWordLength(oneWordLengthnum, oneWordLengthnumWord, oneWordLengthnumenglisth);
            for (int i = 0; i < mArrayListHistory.size(); i++) {
                TextView tvHistory = new TextView(mContext);
                tvHistory.setText(mArrayListHistory.get(i));
                tvHistory.setTextColor(Color.BLACK);
                tvHistory.setSingleLine(false);
                tvHistory.setBackgroundResource(R.drawable.btn_moreshophistory_selector);
                tvHistory.setPadding(10, 10, 10, 10);
                mflHistoryRecord.addView(tvHistory, lp);

                // Copy of the loop index captured by the click listener.
                final int finalI = i;
                // A chip click hides the panel, fills the box and requests page one directly,
                // bypassing searchNewsData, so this path does not reorder history.
                tvHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHistoryRecordGone();
                        searchStr = mArrayListHistory.get(finalI);
                        et_news_search.setText(searchStr);
                        getShoppingGoodsList(false, categoryId, orderIdStr, searchStr, "", "");
                    }
                });

            }
        }
    }

    /**
     * Returns the last loaded item's value for the field the sort code orders by: n onlineTime, d
     * discount, s goodsScore, x salesVolume, jg and jd both priceCents. An empty list, empty code
     * or unknown code yields an empty string, the same value a first-page request sends.
     */
    private String getBusinessValue(String sortId) {
        if (!TextUtils.isEmpty(sortId)) {
            if (sortId.equals("n")) {
                if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
                    return mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).onlineTime;
                }
            } else if (sortId.equals("d")) {
                if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
                    return mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).discount;
                }
            } else if (sortId.equals("s")) {
                if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
                    return mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).goodsScore;
                }
            } else if (sortId.equals("x")) {
                if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
                    return mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).salesVolume;
                }
            } else if (sortId.equals("jg")) {
                if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
                    return mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).priceCents;
                }
            } else if (sortId.equals("jd")) {
                if (mAlMoreShopGoodsGridMallMsg != null && mAlMoreShopGoodsGridMallMsg.size() > 0) {
                    return mAlMoreShopGoodsGridMallMsg.get(mAlMoreShopGoodsGridMallMsg.size() - 1).priceCents;
                }
            }
        }
        return "";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Called from the goods callback's onFinished; ends both loading and refreshing states
     * regardless of which one started, then closes the dialog.
     */
    public void stopLoanAndRefresh() {
        if (pgvShopMall != null) {
            pgvShopMall.completeLoad();
            pgvShopMall.completeRefresh();
        }
        dismissProgressDialog();
    }

}
