/*
 * Shows a paged list of scenery entries fetched from a server. The list can be narrowed by area
 * and kind drop-down menus and by an optional keyword, and supports pull-to-refresh and load-more.
 * Setup runs once, when the view is first inflated: init finds and configures the views,
 * requiredata sends the area request and the first list request, and controlOnclickEvent attaches
 * the listeners. Every later list query goes through filter, which turns menu indexes into request
 * fields and calls requireTravelInfo. Both requests post through xUtils to a CallBack whose type
 * field tells the area reply (1) from the list reply (2); replies fill the shared lists and then
 * message handler, which redraws the menus or the list.
 */
package com.seltatro.tongnan.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.SceneryDissertationActivity;
import com.seltatro.tongnan.activity.SceneryOuterLinkActivity;
import com.seltatro.tongnan.activity.ScenerySpotsActivity;
import com.seltatro.tongnan.adapter.SceneryContentAdaper;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.customview.DropMenu;
import com.seltatro.tongnan.conversation.customview.DropMenuClickInterface;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.SceneryContentVo;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*******************************
 * 展示风景页
 ******************************/
public class SceneryFragment extends BaseFragement implements View.OnClickListener, DropMenuClickInterface {

    /**
     * Inflated once and kept across onCreateView calls; getView looks up children in it, so it
     * must be set before init runs.
     */
    private View view;
    private DropMenu dropMenuSort, dropMenuArea, dropMenuKind;
    /**
     * dropAreaList holds the area names shown in the menu and starts with a "全部" entry; areaIdList
     * holds the area codes without that entry, which is why filter subtracts one from the area
     * index.
     */
    private List<String> dropSortList, dropAreaList, dropKindList, areaIdList;
    private ImageView ivSearch;
    private LinearLayout llSceneryDropmenu, llSearch;
    private EditText etSearch;
    private XListView xListView;
    /**
     * Backing list shared with sceneryContentAdaper; CallBack appends to it or clears it, and
     * handler then tells the adapter to redraw.
     */
    private List<SceneryContentVo> sceneryContentVos;
    private SceneryContentAdaper sceneryContentAdaper;
    /**
     * Holds only the page parsed by the most recent list reply, before its items are copied into
     * sceneryContentVos.
     */
    private List<SceneryContentVo> tempSceneryContentVos;
    private boolean searchClickStatus; //搜索框点击转态：默认为false,显示：true
    private boolean linkNetStatus = true;  //网络连接状态，可用时为true，不可用为false，默认可用为true
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo; //栏目信息

    /**
     * Message codes for handler: the area reply uses HANDLE_AREA_LIST and the list reply uses
     * HANDLE_XLISTVIEW_LIST; HANDLE_LOCATIN_SECESS has no branch in handleMessage.
     */
    private final int HANDLE_AREA_LIST = 291;
    private final int HANDLE_LOCATIN_SECESS = 292;
    private final int HANDLE_XLISTVIEW_LIST = 293;

    /**
     * Current menu selections as menu indexes, with -1 meaning "全部"; pull-to-refresh, load-more
     * and keyword search reuse them so every query keeps the chosen filters.
     */
    int kindId = -1;
    int sortId = -1;
    int areaId = -1;

    /**
     * Created without a looper argument, so it runs on the looper of the thread that constructs
     * the fragment; CallBack sends it empty messages instead of touching the menus or adapter
     * directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == HANDLE_AREA_LIST) {
                // Pushes the filled name lists into the three menus; dropAreaList now holds "全部"
                // plus the area names from the reply.
                dropMenuSort.setDataSouece(dropSortList);
                dropMenuArea.setDataSouece(dropAreaList);
                dropMenuKind.setDataSouece(dropKindList);
            } else if (msg.what == HANDLE_XLISTVIEW_LIST) {
                sceneryContentAdaper.notifyDataSetChanged();
            }
        }
    };

    /**
     * Keeps the column info supplied by the caller.
     */
    public SceneryFragment(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        this.columnsInfo = columnsInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, setup and the first requests happen only on the first call; later calls
        // return the cached view with its loaded data and listeners intact.
        if (view == null) {
            view = inflater.inflate(R.layout.scenery_fragment_home_page,
                    container, false);
            init();
            requiredata();
            controlOnclickEvent();
        }

        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is handed back, otherwise adding it again would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /*****************************
     * 初始化
     ********************************/
    private void init() {
        // Every lookup goes through getView, which searches the just-inflated view.
        llSceneryDropmenu = getView(R.id.scenery_dropmenu_ll);
        //风景下拉菜单初始化
        dropMenuSort = getView(R.id.dropmenu_scenery_sort);
        dropMenuSort.setBackgroud(R.color.white);
        dropMenuSort.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuSort.setChoiceFrontColor(R.color.app_theme_color);
        //设置dropmenu回调接口
        dropMenuSort.setDropMenuClickInterface(this);

        dropMenuArea = getView(R.id.dropmenu_scenery_area);
        dropMenuArea.setBackgroud(R.color.white);
        dropMenuArea.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuArea.setChoiceFrontColor(R.color.app_theme_color);
        //设置dropmenu回调接口
        dropMenuArea.setDropMenuClickInterface(this);

        dropMenuKind = getView(R.id.dropmenu_scenery_kind);
        dropMenuKind.setBackgroud(R.color.white);
        dropMenuKind.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuKind.setChoiceFrontColor(R.color.app_theme_color);
        //设置dropmenu回调接口
        dropMenuKind.setDropMenuClickInterface(this);

        // Only the area list is filled later from the server; the sort list has the single entry
        // "离我最近", and the kind list's indexes 1 and 2 are sent to the server as type "1" (景点) and
        // "2" (专题).
        dropAreaList = new ArrayList<>();
        dropAreaList.add("全部");
        areaIdList = new ArrayList<>();
        dropSortList = new ArrayList<>();
        dropSortList.add("离我最近");
        dropKindList = new ArrayList<>();
        dropKindList.add("全部");
        dropKindList.add("景点");
        dropKindList.add("专题");

        //风景搜索图标
        ivSearch = getView(R.id.scenery_dropmenu_search);
        ivSearch.setOnClickListener(this);

        //网络监听
        if (!noNetNote()) {
            linkNetStatus = false;
            llSceneryDropmenu.setVisibility(View.GONE);
        }

        //搜索编辑框
        llSearch = getView(R.id.scenery_search_ll);
        etSearch = getView(R.id.scenery_search_editext);

        //xlistview
        sceneryContentVos = new ArrayList<>();
        xListView = getView(R.id.scenery_home_page_listview);
        sceneryContentAdaper = new SceneryContentAdaper(mContext, sceneryContentVos, R.layout.scenery_xlistview_item);
        // Both pull directions are enabled, but the footer starts hidden until a load-more is in
        // progress.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.mFooterView.hide();
        xListView.setAdapter(sceneryContentAdaper);
    }

    //加载首页的数据
    private void requiredata() {
        // Starting load: area codes for the menu, plus the first page with no region, type or
        // keyword and no paging cursor.
        requireArea();
        requireTravelInfo(false, "", "", "", "", "");
    }

    /****************************
     * 控件事件
     ******************************/
    private void controlOnclickEvent() {
        xlistviewEvent();
        //搜索框监听事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search, go and done actions run a query. The keyboard is hidden first,
                // an empty keyword sends no request, and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im.isActive()) {
                        im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String keyWrod = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWrod)) {
                        // A new keyword starts a fresh list (isAdd false, empty cursor) under the
                        // current menu filters.
                        filter(false, sortId, areaId, kindId, keyWrod, "", "");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //xlistview监听事件
    private void xlistviewEvent() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Offline: empties the list, hides the menus and ends the refresh animation at
                // once, because no request (and so no onFinished) will do it.
                if (!noNetNote()) {
                    linkNetStatus = false;
                    llSceneryDropmenu.setVisibility(View.GONE);
                    sceneryContentVos.clear();
                    sceneryContentAdaper.notifyDataSetChanged();
                    stopLoadAndRefresh();
                } else {
                    // Coming back online after an offline state re-shows the menus and fetches the
                    // areas again before querying.
                    if (!linkNetStatus) {
                        llSceneryDropmenu.setVisibility(View.VISIBLE);
                        requireArea();
                        linkNetStatus = true;
                    }
                    String keyWrod = etSearch.getText().toString().trim();
                    filter(false, sortId, areaId, kindId, keyWrod, "", "");
                }
            }

            @Override
            public void onLoadMore() {
                String keyWrod = etSearch.getText().toString().trim();
                SceneryContentVo vo;
                // The cursor is the distance and id of the last loaded row; for an empty list a
                // fresh SceneryContentVo supplies its default values instead.
                if (sceneryContentVos.size() > 0) {
                    vo = sceneryContentVos.get(sceneryContentVos.size() - 1);
                } else {
                    vo = new SceneryContentVo();
                }
                String lastBusinessValue = "" + vo.getDistance();
                String lastId = "" + vo.getId();
                // isAdd true tells CallBack to append the new page rather than replace the list.
                filter(true, sortId, areaId, kindId, keyWrod, lastBusinessValue, lastId);
            }
        });

        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling while the search box has focus removes the focus from it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && etSearch.hasFocus()) {
                    etSearch.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's own adapter, so the position matches the row that
                // was tapped.
                SceneryContentVo mSceneryContentVo = (SceneryContentVo) parent.getAdapter().getItem(position);
                int type;
                // A null item gives type -1, which matches no case, so the tap opens nothing.
                if (mSceneryContentVo != null) {
                    type = mSceneryContentVo.getDetailViewType();
                } else type = -1;
                // Detail type chooses the screen: 10 opens a scenery spot, 11 a special topic, 3
                // an outer link. Each gets the whole row object under the key "sceneryContentVo",
                // and any other value opens nothing.
                switch (type) {
                    case 10: // 景点详情
                        Intent intent = new Intent(mContext, ScenerySpotsActivity.class);
                        intent.putExtra("sceneryContentVo", mSceneryContentVo);
                        startActivity(intent);
                        break;
                    case 11: // 专题详情
                        Intent intent1 = new Intent(mContext, SceneryDissertationActivity.class);
                        intent1.putExtra("sceneryContentVo", mSceneryContentVo);
                        startActivity(intent1);
                        break;

                    case 3: // 外链
                        Intent intent2 = new Intent(mContext, SceneryOuterLinkActivity.class);
                        intent2.putExtra("sceneryContentVo", mSceneryContentVo);
                        startActivity(intent2);
                        break;
                }
            }
        });

        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard.
                InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                //在返回fasle,可以传递长按事件
                return false;
            }
        });
    }

    // 请求行政区域列表
    private void requireArea() {
        // Session fields come from the stored user with id 1. A missing user or a null field sends
        // an empty string, so the request always carries both keys.
        UserDao udDao = new UserDao(mContext);
        UserClass uc = udDao.queryForId(1);

        RequestParams params = new RequestParams(Net.URL + "tourismRegion.html");
        params.addBodyParameter("appId", Configs.appId);
        if (uc == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
            params.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        }

        // The params pass through HttpsUtils before posting; CallBack type 1 routes the reply to
        // the area branch.
        RequestParams rps = HttpsUtils.setXtuilsHttps(params);
        x.http().post(rps, new CallBack(false, 1));
    }

    // 请求旅游信息
    private void requireTravelInfo(boolean isAdd, String regionCode, String type, String tourismName, String lastBusinessValue, String lastId) {
        UserDao udDao = new UserDao(mContext);
        UserClass uc = udDao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "tourismInfoList.html");
        params.addBodyParameter("appId", Configs.appId);
        if (uc == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
            params.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        }
        //精度与纬度保留6个小数点
        DecimalFormat fnum = new DecimalFormat("#,#####0.000000");
        // Configs.lat and Configs.lng must hold numeric text, otherwise parseDouble throws before
        // any request is sent.
        Double dlat = Double.parseDouble(Configs.lat);
        Double dlng = Double.parseDouble(Configs.lng);
        params.addBodyParameter("lat", fnum.format(dlat));
        params.addBodyParameter("lng", fnum.format(dlng));
        // Empty strings mean "no filter" for region, type and keyword, and "first page" for the
        // two cursor fields.
        params.addBodyParameter("regionCode", regionCode);
        params.addBodyParameter("type", type);
        params.addBodyParameter("tourismName", tourismName);
        params.addBodyParameter("lastBusinessValue", lastBusinessValue);
        params.addBodyParameter("lastId", lastId);

        RequestParams rps = HttpsUtils.setXtuilsHttps(params);
        // CallBack type 2 routes the reply to the list branch; isAdd decides whether it appends or
        // replaces.
        x.http().post(rps, new CallBack(isAdd, 2));
    }

    /**
     * Records the chosen index for whichever menu was tapped and then runs a fresh query. For
     * example, picking area index 2 sets areaId to 2, and filter then sends areaIdList.get(1).
     */
    @Override
    public void dropMenuItemClick(int index, int rootViewId) {
        //判断那个控件跟以个点击事件
        if (rootViewId == dropMenuSort.getId()) {
            dropMenuSort.setIndex(index);
            // Picking "全部" restores the menu's default title and resets the filter to -1; any
            // other entry stores its menu index.
            if (dropSortList.get(index).equals("全部")) {
                dropMenuSort.setTitleText("排序");
                sortId = -1;
            } else {
                sortId = index;
            }
        } else if (rootViewId == dropMenuArea.getId()) {
            dropMenuArea.setIndex(index);
            if (dropAreaList.get(index).equals("全部")) {
                dropMenuArea.setTitleText("区域");
                areaId = -1;
            } else {
                areaId = index;
            }
        } else if (rootViewId == dropMenuKind.getId()) {
            dropMenuKind.setIndex(index);
            if (dropKindList.get(index).equals("全部")) {
                dropMenuKind.setTitleText("种类");
                kindId = -1;
            } else {
                kindId = index;
            }
        }

        //传入搜索框key
        String keyword = etSearch.getText().toString().trim();
        // Menu changes always start a fresh list with no cursor, keeping the current keyword.
        filter(false, sortId, areaId, kindId, keyword, "", "");
    }

    /**************************************
     * 筛选方法
     * <p/>
     * 1--由下拉菜单触发search显示
     * 2--由上拉加载触发search显示
     * 3--由下拉刷新触发search显示
     * search参数使用详解
     * area 区域下拉菜单的序号，-1为全部
     * kind 种类下拉菜单的序号（1 景点 2 专题），-1为全部
     * keyword 输入框关键字
     * lastBusinessValue 最后一条记录的业务值（距离）
     * lastId 最后一条记录的id
     *****************************************/
    private void filter(boolean isAdd, int sort, int area, int kind, String keyword, String lastBusinessValue, String lastId) {
        // Each branch fills regionCode and type for requireTravelInfo, which sends an empty string
        // for whichever filter is -1.
        String regionCode;
        String type;
        if (kind == -1 && area == -1) {
            requireTravelInfo(isAdd, "", "", keyword, lastBusinessValue, lastId);
        } else if (kind == -1 && area != -1) {
            //这个区域的所有
            type = "";
            // Area index 0 is "全部", which has no code in areaIdList, so menu index n maps to
            // areaIdList entry n-1.
            regionCode = String.valueOf(areaIdList.get(area - 1));
            requireTravelInfo(isAdd, regionCode, type, keyword, lastBusinessValue, lastId);
        } else if (kind != -1 && area == -1) {
            //所有区域的这个种类
            regionCode = "";
            // The kind index is sent as it is, e.g. 1 becomes "1" for 景点.
            type = String.valueOf(kind);
            requireTravelInfo(isAdd, regionCode, type, keyword, lastBusinessValue, lastId);
        } else if (kind != -1 && area != -1) {
            //这个区域的这个种类
            regionCode = String.valueOf(areaIdList.get(area - 1));
            type = String.valueOf(kind);
            requireTravelInfo(isAdd, regionCode, type, keyword, lastBusinessValue, lastId);
        }
    }

    //按钮监听事件
    @Override
    public void onClick(View v) {
        // Toggles the search bar, tracked by searchClickStatus, and swaps the icon between close
        // and search to match.
        if (v.getId() == R.id.scenery_dropmenu_search) {
            if (!searchClickStatus) { //点击状态默认false
                llSearch.setVisibility(View.VISIBLE);
                searchClickStatus = true;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.close);
                ivSearch.setImageBitmap(bitmap);
            } else {
                llSearch.setVisibility(View.GONE);
                searchClickStatus = false;
                // Closing clears the keyword, so later refreshes and menu picks query without it.
                // Clearing the text does not fire the editor action, so no request is sent here.
                etSearch.setText("");
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search);
                ivSearch.setImageBitmap(bitmap);
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        }
    }

    /*********************************
     * 结束刷新
     *****************************/
    private void stopLoadAndRefresh() {
        // Ends both pull animations and hides the footer again; called from onFinished after every
        // request and from the offline refresh path.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    /**
     * Generic lookup in the fragment's own inflated view; the cast to the caller's type is
     * unchecked.
     */
    private <T extends View> T getView(int id) {
        @SuppressWarnings("unchecked")
        T vResult = (T) view.findViewById(id);
        return vResult;
    }

    /********************************
     * 网络监听
     ***********************************/
    private boolean noNetNote() {
        // Returns true when the network is available. When it is not, it shows a toast and returns
        // false.
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            showToast("网络不可用");
            return false;
        } else {
            return true;
        }
    }


    /**
     * One instance per request. type 1 is the area reply and type 2 is the list reply; isAdd
     * matters only for type 2.
     */
    public class CallBack implements org.xutils.common.Callback.ProgressCallback<String> {
        private boolean isAdd = false;
        private int type = -1;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onFinished() {
            // Runs after the request ends, so the dialog and both pull animations are reset on
            // every outcome.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Called on each progress update, so the dialog appears once loading has begun.
            showProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jobj = new JSONObject(result);
                if (type == 1) {
                    if (jobj.has("data")) {
                        // Fills the area codes and names from data.dataList. The menu is refreshed
                        // only when the reply has a "data" key.
                        JsonUtil.getDictionaryListObject(areaIdList, dropAreaList, jobj.getJSONObject("data"), "dataList");
                        handler.sendEmptyMessage(HANDLE_AREA_LIST);
                    }
                } else if (type == 2) {
                    if (isAdd) {//上拉加载
                    } else {//首次加载、下拉刷新
                        // A first load or a refresh replaces the list; load-more keeps the
                        // existing rows and appends.
                        if (sceneryContentVos != null && sceneryContentVos.size() > 0) {
                            sceneryContentVos.clear();
                        }
                    }
                    // Reads data.dataList from the reply; if "data" is missing, getJSONObject
                    // throws and the catch below runs.
                    tempSceneryContentVos = JsonUtil.getListObject(SceneryContentVo.class, jobj.getJSONObject("data"), "dataList");
                    if (tempSceneryContentVos != null && tempSceneryContentVos.size() >= 1) {
                        for (int i = 0; i < tempSceneryContentVos.size(); i++) {
                            sceneryContentVos.add(tempSceneryContentVos.get(i));
                        }
                    } else {
                        // An empty page only shows "没有更多数据"; the list keeps whatever it held, or
                        // stays empty after a replace.
                        BaseTools.getInstance().showToast(mContext, "没有更多数据");
                    }
                    handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (type == 2) {
                    // For list replies the list may already have been cleared before the parse
                    // failed, so the adapter is still told to redraw and stays in step with its
                    // data.
                    handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                }
            }
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }
    }
}
