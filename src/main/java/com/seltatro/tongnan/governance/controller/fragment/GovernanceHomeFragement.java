/*
 * Shows a paged, filterable list of governance posts with a header that holds a carousel, a search
 * box, a status filter popup, a sort popup, shortcut menus and a banner with today's new-post and
 * new-reply counts. Every query runs through the shared mapParam map and getData, which posts to
 * wz/list.html and appends the results to listDatas (the adapter's list) and bannerList (the
 * carousel). Filter, sort, search, clear, pull-to-refresh, load-more, broadcasts and a successful
 * issue screen each adjust mapParam first and then call getData. onCreate must read the column
 * code before onCreateView builds the views once and runs the first fetch.
 */
package com.seltatro.tongnan.governance.controller.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.InformationActivity;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.bean.response.WzAdd_back;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.governance.adapter.GovernanceListAdapter;
import com.seltatro.tongnan.governance.controller.activity.GovernanceMyPoliticsActivity;
import com.seltatro.tongnan.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.seltatro.tongnan.governance.model.Back_WzList;
import com.seltatro.tongnan.governance.model.SortInfo;
import com.seltatro.tongnan.governance.model.StatusInfo;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.FmToAcDataInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.EncryptUtils;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.util.SingleClickUtil;
import com.seltatro.tongnan.view.ImageCycleView;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.view.XListView.OnXScrollListener;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 问政 首页
 */
public class GovernanceHomeFragement extends BaseFragement implements FmToAcDataInterface {
    /**
     * Divider under the alert banner. It is shown whenever the alert is hidden, and both popups
     * anchor to it on Android N and later.
     */
    private View View_line;
    /**
     * Sort column of the most recent pick in the sort popup. An empty string means the smart
     * (default) order.
     */
    private String rightStatus;
    /**
     * Status code of the most recent pick in the status popup: 5 means all, and 1 to 4 are the
     * specific states.
     */
    private int leftStatus;

    private LinearLayout linear_status, linear_status1, linear_alert;
    private ImageView iv_alert, iv_status, iv_sort, iv_clear;
    private RelativeLayout rl_sort, rl_menu1, rl_menu2, rl_menu3, rl_menu4;
    private PopupWindow popStatus, popSort;
    private EditText et_search;
    private TextView tv_alert, tv_status;
    private ImageCycleView bannerImage;
    private LinearLayout lldaynighmode;
    private ImageView tv_main_head;

    /**
     * Today's new-post and new-reply counts from the last response. clearData resets them to zero,
     * and showAlert shows the banner only when either count is above zero.
     */
    private int newAddCnt, newReplyCnt;

    /**
     * Root view, inflated once and reused when the fragment's view is created again, so the list
     * and filters survive.
     */
    private View mView = null;
    private View viewHeadear = null;
    private GovernanceListAdapter adapter;
    /**
     * URLs and titles for the carousel, kept in parallel at the same index. Each set of banners is
     * rebuilt into these lists and then passed to bannerImage together.
     */
    private ArrayList<String> infos = new ArrayList<>();
    private ArrayList<String> infosTitle = new ArrayList<>();
    private ArrayList<Back_WzList.CarouseItem> bannerList = new ArrayList<>();
    /**
     * Backing list shared with GovernanceListAdapter. Fetches append to it, so each refresh path
     * empties it first through clearData.
     */
    private ArrayList<Back_WzList.WzListItem> listDatas = new ArrayList<>();
    private ArrayList<StatusInfo> listDataStatus = new ArrayList<>();
    private ArrayList<SortInfo> listDataSort = new ArrayList<>();
    private XListView xListView;
    /**
     * Current request parameters: status, sort column, paging cursor (lastId, lastValue,
     * createTime) and others. getData copies them into the signed request.
     */
    private Map mapParam;
    private PoliticsReceiver politicsReceiver;
    private List<GetColumnRequestDataClass.ColumnsInfo> mColumnsChildList;

    /**
     * Set to the fragment each time its view is created. onDestroy clears it only if it still
     * points at this fragment, so a newer fragment's reference is kept.
     */
    public static GovernanceHomeFragement instance;
    private long lastClickTime = 0;


    public static final String KEY = "COLUMNCODE";

    public String columncode = "";

    /**
     * Creates the fragment with the column code stored in its arguments. getColumn later reads it
     * back with getString, which works because the stored value is a String.
     */
    public static GovernanceHomeFragement getInstance(String columncode) {
        GovernanceHomeFragement fragement = new GovernanceHomeFragement();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, columncode);
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because the column-list query there filters by columncode.
        getColumn();
    }

    /**
     * Copies the column code from the arguments into columncode. With no arguments or no key, the
     * value stays an empty string.
     */
    private void getColumn() {
        try {
            if (getArguments() != null) {
                columncode = getArguments().getString(KEY, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registers two receivers. The first, PoliticsReceiver, reloads the list when the fixed
        // custom action arrives. The second, mBroadcastReceiver, updates one row's reply count on
        // Configs.ADD_COMMENT. The null check keeps a re-attached activity from registering them
        // twice.
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter.addAction("mypolictsFragment.activity.chongqing.teltavia.com");
        intentFilter1.addAction(Configs.ADD_COMMENT);
        if (politicsReceiver == null) {
            politicsReceiver = new PoliticsReceiver();
            getActivity().registerReceiver(politicsReceiver, intentFilter);
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered through mContext, matching their registration on the
        // host activity.
        mContext.unregisterReceiver(politicsReceiver);
        mContext.unregisterReceiver(mBroadcastReceiver);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Handles Configs.ADD_COMMENT by writing the new reply count into the row at newsIndex and
     * redrawing the list. An index of -1 is ignored. An out-of-range index or a count that is not
     * a number throws, and the catch only logs it.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Configs.ADD_COMMENT)) {
                    int index = intent.getIntExtra("newsIndex", -1);
                    String addcommentnum = intent.getStringExtra("addcommentnum");
                    if (index != -1) {
                        listDatas.get(index).replyCount = Integer.parseInt(addcommentnum);
                        adapter.notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        // The keyboard starts hidden, and the window pans instead of resizing when the keyboard
        // opens for the search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (mView == null) {
            mView = inflater.inflate(R.layout.governance_home_fragment, container, false);
            // The order matters. The status and sort choices come first, then initView, which
            // builds the header views. showAlert and initBannerImage depend on those views, and
            // the first fetch reads et_search.
            initStatusData();
            initSortData();
            initView();
            showAlert();
            initBannerImage();
            initData();
            // Loads the column's selected child columns, sorted by sortid. The second and third
            // menu shortcuts use the entries at index 1 and 2.
            mColumnsChildList = getCoumnsDataFromDb(columncode, "1");
        }

        // A cached view may still be attached to the container from an earlier creation. Android
        // lets a view have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * Fills the status popup in display order. The first entry, code 5, stands for all and is sent
     * as an empty status. No entry starts selected, so no row is highlighted until the user picks
     * one.
     */
    private void initStatusData() {
        StatusInfo info;
        info = new StatusInfo();
        info.name = "全部";
        info.status = 5;
        listDataStatus.add(info);
        info = new StatusInfo();
        info.name = "已回复";
        info.status = 1;
        listDataStatus.add(info);
        info = new StatusInfo();
        info.name = "已受理";
        info.status = 2;
        listDataStatus.add(info);
        info = new StatusInfo();
        info.name = "已转交";
        info.status = 3;
        listDataStatus.add(info);
        info = new StatusInfo();
        info.name = "已解决";
        info.status = 4;
        listDataStatus.add(info);
    }

    /**
     * Fills the sort popup. The first entry has an empty column, meaning the server's smart order,
     * and starts selected. The other entries map to the server columns create_time, reply_count
     * and view_count.
     */
    private void initSortData() {
        SortInfo info;
        info = new SortInfo();
        info.sortColumn = "";
        info.name = "智能";
        info.isSelect = true;
        listDataSort.add(info);
        info = new SortInfo();
        info.sortColumn = "create_time";
        info.name = "最新";
        listDataSort.add(info);
        info = new SortInfo();
        info.sortColumn = "reply_count";
        info.name = "评论";
        listDataSort.add(info);
        info = new SortInfo();
        info.sortColumn = "view_count";
        info.name = "浏览";
        listDataSort.add(info);
    }

    /**
     * Builds mapParam with every key blank except isCarousel set to "true", then runs the first
     * fetch.
     */
    private void initData() {
        mapParam = new HashMap();
        mapParam.put("status", "");    //状态-1已回复2已受理3已转交4已解决
        mapParam.put("sortColumn", "");    //排序顺序
        mapParam.put("sortType", "");    //排序方式
        mapParam.put("lastValue", "");    //最后一条排序列的值
        mapParam.put("lastId", "");    //最后一条id
        mapParam.put("type", "");    //列表类型
        mapParam.put("query", "");    //查询条件
        mapParam.put("isCarousel", "true");    //是否轮播图
        mapParam.put("objId", "");
        mapParam.put("createTime", "");    //时间
        mapParam.put("sourceType", "");    //信息类型
        mapParam.put("regionCode", "");    //地区编码

        getData(true, mapParam);
    }

    /**
     * Starts a new status-filtered list. If no sort is active, all parameters are reset first,
     * which also clears any old cursor. Code 5 becomes an empty status; for example, the replied
     * entry, code 1, sends "1".
     */
    private void searchStatus(int status) {
        clearData();
        if (mapParam != null && mapParam.get("sortColumn").equals("")) {
            resetMapparm();
        }
        if (status == 5) {
            mapParam.put("status", "");    //状态-1已回复2已受理3已转交4已解决
        } else {
            mapParam.put("status", status + "");
        }
        getData(true, mapParam);
    }

    /**
     * Runs a search from the keyboard action. The query text is read from et_search inside
     * getData, not from mapParam. Only when neither a status nor a sort is active are all
     * parameters reset.
     */
    private void searchEdit() {
        clearData();
        if (mapParam != null && mapParam.get("status").equals("") && mapParam.get("sortColumn").equals("")) {
            resetMapparm();
        }
        getData(false, mapParam);
    }

    /**
     * Starts a new sorted list. resetMapparmNotSearch then clears the cursor and other fields but
     * keeps status, so an active status filter still applies under the new sort.
     */
    private void searchSort(String sort) {
        clearData();
        if (mapParam != null && mapParam.get("status").equals("")) {
            resetMapparm();
        }
        resetMapparmNotSearch();
        mapParam.put("sortColumn", sort);    //排序顺序
        getData(true, mapParam);
    }

    @Override
    public void transmitData(String data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the fragment returns to the foreground, so counts changed by the
        // broadcast receiver appear.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("rawtypes")
    private void initView() {

        // The release button first posts to wz/add.html through isNeedLogin, which opens either
        // the login screen or the issue screen.
        mView.findViewById(R.id.iv_wz_release).setOnClickListener(v -> {
            if (SingleClickUtil.isFastClick()) {
                return;
            }
            isNeedLogin();
        });
        mView.findViewById(R.id.iv_wz_myself).setOnClickListener(v -> {
            if (SingleClickUtil.isFastClick()) {
                return;
            }
            // Signed-out users go to login with request code 296, which onActivityResult does not
            // handle. Signed-in users open their own posts.
            if (Configs.getUserInfo().getIs_login() == 0) {
                startActivityForResult(new Intent(mContext, LoginActivity.class), 296);
            } else {
                startActivity(new Intent(getActivity(), GovernanceMyPoliticsActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        xListView = mView.findViewById(R.id.xlistview);
        tv_main_head = mView.findViewById(R.id.tv_main_head);
        tv_main_head.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        adapter = new GovernanceListAdapter(getActivity(), listDatas);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer stays hidden until a load-more gesture. stopLoadAndRefresh hides it again
        // after each request.
        xListView.mFooterView.hide();
        // The header with the carousel, filters and search must be added before setAdapter so that
        // it scrolls with the rows.
        xListView.addHeaderView(getListHeaderView());
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            // Pull-to-refresh empties the list and blanks the paging cursor so the server returns
            // the first page. The current status, sort and query are kept unless none is active.
            @Override
            public void onRefresh() {
                clearData();
                if (mapParam.get("status").equals("") && mapParam.get("sortColumn").equals("")) {
                    resetMapparm();
                }
                mapParam.put("lastId", "");
                mapParam.put("isBottom", "");
                mapParam.put("createTime", "");
                mapParam.put("lastValue", "");

                getData(true, mapParam);
            }

            // Builds the paging cursor from the last loaded row: lastId and createTime always, and
            // lastValue from the field the list is sorted by. For example, under view_count with a
            // last row whose viewCount is 37, lastValue becomes "37". Under reply_time, lastValue
            // keeps its old value.
            @Override
            public void onLoadMore() {
                if (mapParam.get("status").equals("") && mapParam.get("sortColumn").equals("")) {
                    resetMapparm();
                }
                try {
                    // With an empty list, index -1 throws here. The catch logs it and the request
                    // still goes out with the previous cursor values.
                    mapParam.put("lastId", String.valueOf(listDatas.get(listDatas.size() - 1).id));
                    mapParam.put("createTime", String.valueOf(listDatas.get(listDatas.size() - 1).createTimeObj));
                    String sortColumn = mapParam.get("sortColumn").toString();
                    if (!TextUtils.isEmpty(sortColumn)) {
                        if (sortColumn.equals("view_count")) {
                            mapParam.put("lastValue", String.valueOf(listDatas.get(listDatas.size() - 1).viewCount));
                        } else if (sortColumn.equals("reply_count")) {
                            mapParam.put("lastValue", String.valueOf(listDatas.get(listDatas.size() - 1).replyCount));
                        } else if (sortColumn.equals("create_time")) {
                            mapParam.put("lastValue", String.valueOf(listDatas.get(listDatas.size() - 1).createTimeObj));
                        } else if (sortColumn.equals("reply_time")) {
                            // 按回复时间排序时不设置 lastValue
                        } else if (sortColumn.equals("hot_count")) {
                            mapParam.put("lastValue", String.valueOf(listDatas.get(listDatas.size() - 1).createTimeObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // loadBannerImage rebuilds the carousel from all of bannerList. Emptying the list
                // before the next page stops a repeated carousel in the response from showing
                // twice.
                if (bannerList != null && bannerList.size() > 0) {
                    bannerList.clear();
                }
                getData(false, mapParam);
            }
        });
        xListView.setOnScrollListener(new OnXScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            // Scrolling the list dismisses any open filter or sort popup.
            @Override
            public void onXScrolling(View view) {
                closePopwindowSort();
                closePopwindowStatus();

            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list passes the list view to closeKeyBoard. Returning false
                // lets the list still handle the touch.
                BaseTools.getInstance().closeKeyBoard(view);
                return false;
            }
        });
    }

    @SuppressWarnings("rawtypes")
    private void resetMapparm() {
        mapParam.put("status", "");    //状态-1已回复2已受理3已转交4已解决
        mapParam.put("sortColumn", "");    //排序顺序
        mapParam.put("sortType", "");    //排序方式
        mapParam.put("lastValue", "");    //最后一条排序列的值
        mapParam.put("lastId", "");    //最后一条id
        mapParam.put("type", "");    //列表类型
        mapParam.put("query", "");    //查询条件
        mapParam.put("isCarousel", "true");    //是否轮播图
        mapParam.put("objId", "");
        mapParam.put("createTime", "");    //时间
        mapParam.put("sourceType", "");    //信息类型
        mapParam.put("regionCode", "");    //地区编码
    }

    @SuppressWarnings("rawtypes")
    private void resetMapparmNotSearch() {
        mapParam.put("sortType", "");    //排序方式
        mapParam.put("lastValue", "");    //最后一条排序列的值
        mapParam.put("lastId", "");    //最后一条id
        mapParam.put("type", "");    //列表类型
        mapParam.put("query", "");    //查询条件
        mapParam.put("isCarousel", "true");    //是否轮播图
        mapParam.put("objId", "");
        mapParam.put("createTime", "");    //时间
        mapParam.put("sourceType", "");    //信息类型
        mapParam.put("regionCode", "");    //地区编码
    }

    /**
     * Empties the rows and the banners and zeroes today's counts before a new first page is
     * fetched. The adapter is notified at once so no stale rows show while the request is in
     * flight.
     */
    private void clearData() {
        listDatas.clear();
        adapter.notifyDataSetChanged();
        bannerList.clear();
        newAddCnt = 0;
        newReplyCnt = 0;
    }

    /**
     * 获取 列表 头部
     */
    private View getListHeaderView() {

        // Inflates the list header and wires its controls: the status and sort popups, the search
        // box with its clear icon, the alert banner and the three menu shortcuts.
        viewHeadear = LayoutInflater.from(getActivity())
                .inflate(R.layout.governance_home_listview_header, null);// 获取轮播视图
        //轮播部分初始化
        bannerImage = viewHeadear.findViewById(R.id.mImageCycleView);
        linear_status = viewHeadear.findViewById(R.id.linear_status);
        linear_status1 = viewHeadear.findViewById(R.id.linear_status1);
        tv_status = viewHeadear.findViewById(R.id.tv_status);
        iv_status = viewHeadear.findViewById(R.id.iv_status);
        linear_status.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupWindowStatus();
            }
        });

        et_search = viewHeadear.findViewById(R.id.et_search);
        iv_clear = viewHeadear.findViewById(R.id.iv_clear);
        iv_clear.setVisibility(View.GONE);
        // Shows the clear icon only when the search text is not blank after trimming.
        et_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (et_search.getText().toString().trim().isEmpty()) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        et_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search box calls forceOpenSoftKeyboard, which asks the input method
                // to show the keyboard for et_search.
                forceOpenSoftKeyboard(getActivity());
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key sends both a down and an up event. Events other than down are
                // consumed here, so one key press searches only once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                /*判断是否是“搜索”键*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_NONE) {
                    // 关闭键盘，并搜索
                    BaseTools.getInstance().closeKeyBoard(et_search);
                    searchEdit();
                    return true;
                }
                return false;
            }
        });
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the clear icon through the text watcher. The list
                // is then reloaded from its first page without a query.
                et_search.setText("");
                clearData();
                if (mapParam != null && mapParam.get("status").equals("") && mapParam.get("sortColumn").equals("")) {
                    resetMapparm();
                }
                mapParam.put("lastId", "");
                mapParam.put("isBottom", "");
                mapParam.put("createTime", "");
                mapParam.put("lastValue", "");
                getData(true, mapParam);
            }
        });
        rl_sort = viewHeadear.findViewById(R.id.rl_sort);
        iv_sort = viewHeadear.findViewById(R.id.iv_sort);
        rl_sort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowSort();
            }
        });

        linear_alert = viewHeadear.findViewById(R.id.linear_alert);
        tv_alert = viewHeadear.findViewById(R.id.tv_alert);
        iv_alert = viewHeadear.findViewById(R.id.iv_alert);
        iv_alert.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the alert shows the divider in its place, the same swap showAlert does
                // when both counts are zero.
                linear_alert.setVisibility(View.GONE);
                View_line.setVisibility(View.VISIBLE);
            }
        });

        View_line = viewHeadear.findViewById(R.id.View_line);
        rl_menu1 = viewHeadear.findViewById(R.id.rl_menu1);
        rl_menu2 = viewHeadear.findViewById(R.id.rl_menu2);
        rl_menu3 = viewHeadear.findViewById(R.id.rl_menu3);
        rl_menu1.setOnClickListener(v -> {
            if (SingleClickUtil.isFastClick()) {
                return;
            }
            // InformationActivity opens only with a stored user token. Otherwise the login screen
            // opens with isOnlyPhoneLogin set.
            if (!TextUtils.isEmpty(Configs.getUserToken())) {
                startActivity(new Intent(mContext, InformationActivity.class));
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("isOnlyPhoneLogin", true);
                startActivity(intent);
            }
        });
        rl_menu2.setOnClickListener(v -> {
            // Does nothing when the database holds fewer than two child columns.
            if (mColumnsChildList.size() > 1) {
                GetColumnRequestDataClass.ColumnsInfo columninfo = mColumnsChildList.get(1);
                NewsListActivity.start(mContext, columninfo, columninfo.name);
            }
        });
        rl_menu3.setOnClickListener(v -> {
            if (mColumnsChildList.size() > 2) {
                GetColumnRequestDataClass.ColumnsInfo columninfo = mColumnsChildList.get(2);
                NewsListActivity.start(mContext, columninfo, columninfo.name);
            }
        });
        return viewHeadear;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 12000 is the request code isNeedLogin uses for the issue screen. A RESULT_OK from it
        // reloads the first page so a new post can appear.
        if (requestCode == 12000) {
            if (resultCode == Activity.RESULT_OK) {
                clearData();
                if (mapParam != null && mapParam.get("status").equals("") && mapParam.get("sortColumn").equals("")) {
                    resetMapparm();
                }
                mapParam.put("lastId", "");
                mapParam.put("isBottom", "");
                mapParam.put("createTime", "");
                mapParam.put("lastValue", "");
                getData(true, mapParam);
            }
        }

    }

    /**
     * 停止上滑下拉
     */
    private void stopLoadAndRefresh() {
        // Ends both the refresh and the load-more indicators, whichever gesture started the
        // request, and hides the footer.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    /**
     * 获取数据
     */
    private void getData(boolean isRefresh, Map map) {
        // Without a network, a toast is shown and the pull indicators are stopped, since
        // onFinished will not run to stop them.
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            Toast.makeText(getActivity(), "当前网络不佳", Toast.LENGTH_LONG).show();
            stopLoadAndRefresh();
            return;
        }

        UserDao dao = new UserDao(getActivity());
        UserClass userinfo = dao.queryForId(1);
        TreeMap<String, String> map1 = new TreeMap<String, String>();
        map1.put("appId", Configs.appId);
        // A missing stored user, or a null session or token, is sent as an empty string rather
        // than omitted.
        if (userinfo == null) {
            map1.put("sessionId", "");
            map1.put("token", "");
        } else {
            map1.put("sessionId", userinfo.getSessionId() == null ? "" : userinfo.getSessionId());
            map1.put("token", userinfo.getToken() == null ? "" : userinfo.getToken());
        }

        map1.put("status", String.valueOf(map.get("status")));    //状态-1已回复2已受理3已转交4已解决
        map1.put("sortColumn", String.valueOf(map.get("sortColumn")));    //排序顺序
        map1.put("sortType", String.valueOf(map.get("sortType")));    //排序方式
        map1.put("lastValue", String.valueOf(map.get("lastValue")));    //最后一条排序列的值
        map1.put("lastId", String.valueOf(map.get("lastId")));    //最后一条id
        map1.put("type", String.valueOf(map.get("type")));    //列表类型
        map1.put("query", et_search.getText().toString().trim());    //查询条件
        map1.put("isCarousel", String.valueOf(map.get("isCarousel")));    //是否轮播图
        map1.put("objId", String.valueOf(map.get("objId")));
        map1.put("createTime", String.valueOf(map.get("createTime")));    //时间
        map1.put("sourceType", String.valueOf(map.get("sourceType")));    //信息类型
        map1.put("regionCode", String.valueOf(map.get("regionCode")));    //地区编码
        // The map also carries v set to "1".
        map1.put("v", "1");
        try {
            RequestParams rp = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(map1, Net.URL + "wz/list.html"));

            x.http().post(rp, new MainCallBack() {
                @Override
                public void onMySuccess(String result) {
                    try {
                        Back_WzList back_info = new Gson().fromJson(result, Back_WzList.class);
                        if (back_info != null) {
                            // Rows are appended only when the page is not empty, so an empty page
                            // leaves the existing rows unchanged.
                            if (back_info.data.dataList != null && back_info.data.dataList.size() > 0) {
                                listDatas.addAll(back_info.data.dataList);
                                adapter.notifyDataSetChanged();
                            }
                            // 显示轮播图
                            if (back_info.data.carouselList != null && back_info.data.carouselList.size() > 0) {
                                bannerList.addAll(back_info.data.carouselList);
                                loadBannerImage();
                            } else if (back_info.data.carouselList != null && back_info.data.carouselList.size() == 0 && bannerImage != null) {
                                infos.clear();
                                infosTitle.clear();
                                infos.add("");
                                infosTitle.add("");
                                bannerList.clear();
                                bannerImage.setImageResources(infos, infosTitle, mAdCycleViewListener);

                            }
                            //更新今日提问数和回复数
                            if (back_info.data.others != null) {
                                // Only positive counts overwrite the stored ones, so a response
                                // reporting zero keeps the previous value. clearData zeroes them
                                // before each fresh load.
                                if (back_info.data.others.newAddCnt > 0) {
                                    newAddCnt = back_info.data.others.newAddCnt;
                                }
                                if (back_info.data.others.newReplyCnt > 0) {
                                    newReplyCnt = back_info.data.others.newReplyCnt;
                                }
                                showAlert();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.d("");
                    // The toast is guarded because the fragment may already be detached when the
                    // request fails.
                    if (mContext != null) {
                        Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the pull indicators always stop.
                    stopLoadAndRefresh();
                }
            });

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the banner when either count is above zero and hides the divider, or does the reverse.
     * For example, 3 new posts and 0 replies shows the banner with 3 in blue and 0 in green.
     */
    private void showAlert() {
        if (newAddCnt > 0 || newReplyCnt > 0) {
            linear_alert.setVisibility(View.VISIBLE);
            tv_alert.setText(Html.fromHtml("今日新增问政 <font size='28' color ='#4A94F7'>" + newAddCnt + "</font>条 "
                    + "新增回复<font size='28' color ='#3dbb7a'>" + newReplyCnt + "</font>条"));
            View_line.setVisibility(View.GONE);
        } else {
            linear_alert.setVisibility(View.GONE);
            View_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 强制打开软键盘
     */
    public void forceOpenSoftKeyboard(Context context) {
        // Toggles the soft input and then requests it forcibly for et_search.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Connects the carousel to the app. displayImage loads an image only when the setting row
     * exists and its isNoPic is 0, and otherwise leaves the image view unchanged. onImageClick
     * opens the tapped banner in the web view.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                SettingDao dao = new SettingDao(mContext);
                SettingClass sc = dao.queryForId(1);
                if (sc != null && sc.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImageClick(String url, int position, View imageView) {
            // While only the blank placeholder is shown, bannerList is empty, so taps are ignored.
            if (bannerList.size() > 0) {
                Bundle bdl1 = new Bundle();
                // The carousel item's fields are copied into a NewListInfo, turning numbers into
                // strings, so the web view and sharing get the same shape as a news item.
                Back_WzList.CarouseItem carouseItem = bannerList.get(position);
                NewListItemDataClass.NewListInfo info4share = new NewListItemDataClass.NewListInfo();
                info4share.id = carouseItem.getId() + "";
                info4share.informationId = carouseItem.getId() + "";
                info4share.title = carouseItem.title;
                info4share.status = carouseItem.getStatus();
                info4share.viewCount = carouseItem.getViewCount() + "";
                info4share.replyCount = carouseItem.getReplyCount() + "";
                info4share.createTime = carouseItem.getCreateTime();
                info4share.url = carouseItem.getUrl();
                info4share.shareUrl = carouseItem.getShareUrl();
                info4share.shareTitle = carouseItem.getShareTitle();
                info4share.detailViewType = carouseItem.getDetailViewType() + "";
                info4share.sourceType = carouseItem.getSourceType() + "";
                info4share.shareImgUrl = carouseItem.getShareImgUrl();
                info4share.setContent(carouseItem.getSynopsis() + "");

                // An empty share title falls back to the item's title.
                if (TextUtils.isEmpty(carouseItem.getShareTitle())) {
                    info4share.shareTitle = carouseItem.getTitle();
                } else {
                    info4share.shareTitle = carouseItem.getShareTitle();
                }

                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setHideBottom(false);
                param.titleTop = "";
                param.isBackMenu = true;
                IntentManager.intentToX5WebView(getActivity(), param, info4share);
            }

        }
    };

    /**
     * 初始化轮播控件的尺寸
     */
    private void initBannerImage() {

        //设置轮播图尺寸
        LinearLayout.LayoutParams ImageParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        // Sets the carousel to a 16:9 ratio of the screen width, using integer division. For
        // example, a width of 1080 gives 1080 / 16 = 67, and 67 × 9 = 603 pixels.
        ImageParams.height = (ScreenUtils.getScreenWidth(getContext()) / 16) * 9;
        bannerImage.setLayoutParams(ImageParams);
        // Starts with one blank entry so the carousel has an item before the first response
        // arrives.
        infos.add("");
        infosTitle.add("");
        bannerImage.setImageResources(infos, infosTitle, mAdCycleViewListener);
    }

    /**
     * 加载轮播图
     */
    private void loadBannerImage() {
        // Rebuilds the URL and title lists from bannerList. For each banner, only the first of
        // comma-separated images is used; for example, "a.jpg,b.jpg" gives "a.jpg". An empty
        // images field gives a blank entry.
        infos.clear();
        infosTitle.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            try {
                if (bannerList != null && bannerList.size() > i) {
                    if (!TextUtils.isEmpty(bannerList.get(i).images)) {
                        if (-1 != bannerList.get(i).images.indexOf(",")) {
                            infos.add(bannerList.get(i).images.split(",")[0]);
                        } else {
                            infos.add(bannerList.get(i).images);
                        }
                    } else {
                        infos.add("");
                    }
                } else {
                    infos.add("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The title is added outside the try, so a failure in the image step still leaves one
            // title for the banner.
            infosTitle.add(bannerList.get(i).title);
        }

        // An empty bannerList still yields one blank entry, so the carousel is never given empty
        // lists.
        if (bannerList.size() < 1) {
            infos.add("");
            infosTitle.add("");
        }
        bannerImage.setImageResources(infos, infosTitle, mAdCycleViewListener);
    }

    /**
     * Reacts to the custom action by dropping every filter, sort and cursor, emptying the list and
     * fetching the first page again.
     */
    class PoliticsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetMapparm();
            clearData();
            getData(false, mapParam);
        }
    }

    /**
     * Builds a new full-screen, focusable popup with the status choices each time it opens. The
     * transparent layout background keeps the list behind it visible.
     */
    private void showPopupWindowStatus() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.governance_status_popwindow, null);
        ListView listviewPop = (ListView) view.findViewById(R.id.listview_status_pop);
        PopStatusAdpter adpter = new PopStatusAdpter();
        listviewPop.setAdapter(adpter);
        lldaynighmode = view.findViewById(R.id.lldaynighmode);
        lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
        popStatus = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popStatus.setOutsideTouchable(true);
        popStatus.setTouchable(true);
        // Setting a background drawable lets the outside-touch setting dismiss the popup.
        popStatus.setBackgroundDrawable(new BitmapDrawable());

        // On N and later, the popup is anchored to the divider. Its height is the screen height
        // minus the divider's visible bottom, less 129 pixels; for example, 1920 - 600 - 129 =
        // 1191. Earlier versions drop the popup below linear_status1 at full size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断当前view是否对用户可见
            Rect mRect = new Rect();
            //定位View
            int[] mLocation = new int[2];
            View_line.getGlobalVisibleRect(mRect);
            //定一个PopUp显示的高度
            int mHeight = View_line.getResources().getDisplayMetrics().heightPixels - mRect.bottom;
            int x = mLocation[0] - BaseTools.getInstance().dip2px(mContext, 50);
            int y = mLocation[1] + BaseTools.getInstance().dip2px(mContext, -8);
            popStatus.setHeight(mHeight - 129);
            popStatus.showAsDropDown(View_line, x, y);
        } else {
            popStatus.showAsDropDown(linear_status1);
        }
    }

    @Override
    public void isChange(boolean isChange) {
        if (isChange) {
            getData(true, mapParam);
        }
    }

    /**
     * Lists the status choices and marks the selected one with a gray background. A tap closes the
     * popup, updates the label and filters the list.
     */
    class PopStatusAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            return listDataStatus.size();
        }

        @Override
        public Object getItem(int position) {
            return listDataStatus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderStatus holder = null;
            // Row views are recycled, and the holder stored in the tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolderStatus();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.governance_statuslist_item, null);
                holder.linear_bg = convertView.findViewById(R.id.linear_bg);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.iv_select = convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderStatus) convertView.getTag();
            }

            if (listDataStatus.get(position).isSelect) {
                holder.linear_bg.setBackgroundColor(getResources().getColor(R.color.all_bg_color_gray));
            } else {
                holder.linear_bg.setBackgroundColor(Color.WHITE);
            }
            holder.tv_name.setText(listDataStatus.get(position).name);

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindowStatus();
                    tv_status.setText(listDataStatus.get(position).name);
                    // Keeps a single selection by clearing every flag before setting the tapped
                    // one, so the popup highlights it the next time it is built.
                    for (int i = 0; i < listDataStatus.size(); i++) {
                        listDataStatus.get(i).isSelect = false;
                    }
                    listDataStatus.get(position).isSelect = true;
                    leftStatus = listDataStatus.get(position).status;
                    searchStatus(leftStatus);
                }
            });
            return convertView;
        }
    }

    class ViewHolderStatus {
        LinearLayout linear_bg;
        TextView tv_name;
        ImageView iv_select;
    }

    public void closePopwindowStatus() {
        if (popStatus != null && popStatus.isShowing()) {
            popStatus.dismiss();
        }
    }

    /**
     * Builds the sort popup the same way as the status popup, with the same anchor and height
     * rule, listing the sort choices.
     */
    private void showPopupWindowSort() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.governance_sort_popwindow, null);
        ListView listviewPop = (ListView) view.findViewById(R.id.listview_sort_pop);
        PopSortAdpter adpter = new PopSortAdpter();
        listviewPop.setAdapter(adpter);
        lldaynighmode = view.findViewById(R.id.lldaynighmode);
        lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
        popSort = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popSort.setOutsideTouchable(true);
        popSort.setTouchable(true);
        popSort.setBackgroundDrawable(new BitmapDrawable());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断当前view是否对用户可见
            Rect mRect = new Rect();
            //定位View
            int[] mLocation = new int[2];
            View_line.getGlobalVisibleRect(mRect);
            //定一个PopUp显示的高度
            int mHeight = View_line.getResources().getDisplayMetrics().heightPixels - mRect.bottom;
            int x = mLocation[0] - BaseTools.getInstance().dip2px(mContext, 50);
            int y = mLocation[1] + BaseTools.getInstance().dip2px(mContext, -8);
            popSort.setHeight(mHeight - 129);
            popSort.showAsDropDown(View_line, x, y);
        } else {
            popSort.showAsDropDown(linear_status1);
        }
    }

    /**
     * Lists the sort choices, each with an icon chosen by its column and the selected one shaded
     * gray. A tap applies that sort.
     */
    class PopSortAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            return listDataSort.size();
        }

        @Override
        public Object getItem(int position) {
            return listDataSort.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderSort holder = null;
            if (convertView == null) {
                holder = new ViewHolderSort();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.governance_sortlist_item, null);
                holder.linear_bg = convertView.findViewById(R.id.linear_bg);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderSort) convertView.getTag();
            }

            if (listDataSort.get(position).isSelect) {
                holder.linear_bg.setBackgroundColor(getResources().getColor(R.color.all_bg_color_gray));
            } else {
                holder.linear_bg.setBackgroundColor(Color.WHITE);
            }
            // The empty column is the smart order. A column with no matching branch keeps whatever
            // icon the recycled view had.
            if (listDataSort.get(position).sortColumn.equals("")) {
                holder.iv_icon.setImageResource(R.drawable.governance_sort_auto);
            } else if (listDataSort.get(position).sortColumn.equals("view_count")) {
                holder.iv_icon.setImageResource(R.drawable.governance_sort_viewcount);
            } else if (listDataSort.get(position).sortColumn.equals("reply_count")) {
                holder.iv_icon.setImageResource(R.drawable.governance_sort_reply_count);
            } else if (listDataSort.get(position).sortColumn.equals("create_time")) {
                holder.iv_icon.setImageResource(R.drawable.governance_sort_time);
            }
            holder.tv_name.setTextColor(Color.parseColor("#666666"));
            holder.tv_name.setText(listDataSort.get(position).name);

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindowSort();
                    for (int i = 0; i < listDataSort.size(); i++) {
                        listDataSort.get(i).isSelect = false;
                    }
                    listDataSort.get(position).isSelect = true;
                    // The tapped column is sorted on, and the header's sort icon and column are
                    // passed to setGovernanceSortBG.
                    rightStatus = listDataSort.get(position).sortColumn;
                    searchSort(rightStatus);
                    Configs.setGovernanceSortBG(iv_sort, rightStatus);
                }
            });
            return convertView;
        }
    }

    class ViewHolderSort {
        LinearLayout linear_bg;
        TextView tv_name;
        ImageView iv_icon;
    }

    public void closePopwindowSort() {
        if (popSort != null && popSort.isShowing()) {
            popSort.dismiss();
        }
    }

    /**
     * Posts the stored credentials to wz/add.html before the issue screen opens. With no stored
     * user or token, the login screen opens. If the response code equals Configs.WANT_LOGIN_CODE,
     * nothing opens. Otherwise the issue screen opens with request code 12000, and receives the
     * raw response when its data list is not empty.
     */
    private void isNeedLogin() {
        UserDao dao2 = new UserDao(mContext);
        final UserClass userinfo = dao2.queryForId(1);

        RequestParams requestParams = new RequestParams(Net.URL + "wz/add.html");
        requestParams.addBodyParameter("appId", Configs.appId);

        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }
        RequestParams params = HttpsUtils.setXtuilsHttps(requestParams);

        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    WzAdd_back back_info = new Gson().fromJson(result, WzAdd_back.class);
                    if (userinfo == null || TextUtils.isEmpty(userinfo.getToken())) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("isOnlyPhoneLogin", true);
                        startActivity(intent);
                        return;
                    }
                    if (back_info.code != Configs.WANT_LOGIN_CODE) {
                        Intent intent = new Intent(mContext, GovernancePoliticsIssueActivity.class);
                        if (back_info.data != null && back_info.data.size() > 0) {
                            intent.putExtra("collectUserString", result);
                        }
                        startActivityForResult(intent, 12000);
                        getActivity().overridePendingTransition(com.seltatro.tongnan.R.anim.slide_in_right, com.seltatro.tongnan.R.anim.slide_out_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Stops the list's pull indicators even though this request is not a list load.
                stopLoadAndRefresh();
            }
        });
    }

    //获取子栏目信息
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String parentCode, String isSelected) {

        // Queries the local column table with ORMLite for rows whose parentCode matches and whose
        // isSelected equals the given flag, sorted by sortid ascending. A null result or a
        // SQLException gives an empty list, so callers can check the size without a null check.
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> columnsList;
        try {
            columnsList =
                    (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder()
                            .orderBy("sortid", true).where().eq("parentCode", parentCode).and().eq("isSelected", isSelected).query();

            if (columnsList == null)
                columnsList = new ArrayList<>();
        } catch (SQLException e) {
            e.printStackTrace();
            columnsList = new ArrayList<>();
        }

        return columnsList;
    }

}
