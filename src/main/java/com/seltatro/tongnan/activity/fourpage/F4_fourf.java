/*
 * Shows a paged list of activities under a two-tab dropdown filter, one tab for time range and one
 * for type. The root view is inflated once and cached. On first creation it fills the fixed time
 * options, builds the filter lists and the pull-to-refresh list, and then starts a list request
 * and a type request. Pull-to-refresh, load-more and both filter taps all end in getDataActList,
 * which posts the current rangeType and showType. Load-more also posts the last item's id, sortNo
 * and startTime as a cursor. Replies come back to the inner callBack, which tells the list reply
 * (flag 1) from the type reply (flag 2) and updates the shared data, typeData and lastId.
 */
package com.seltatro.tongnan.activity.fourpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.adapter.DropDownAdapter_huodong;
import com.seltatro.tongnan.bean.response.ActListItem;
import com.seltatro.tongnan.bean.response.ActListResponseBean;
import com.seltatro.tongnan.bean.response.ActListType;
import com.seltatro.tongnan.bean.response.NameCode;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.DownMenuUtils.DropDownMenu_huodong;
import com.seltatro.tongnan.util.Options;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F4_fourf extends BaseFragement implements View.OnClickListener {
    /**
     * Backing list read directly by MyAdapter. A list reply replaces it on refresh or filter
     * change and appends to it on load-more.
     */
    private ArrayList<ActListItem> data = new ArrayList<>();
    private XListView xlistview;
    private MyAdapter adapter;
    /**
     * Id of the last item in data, set after each successful list reply. Both reply branches use
     * it to choose between the "no data" and "no more data" toasts.
     */
    private String lastId = "";
    /**
     * Tab titles for the dropdown menu. Their order must match popupViews: index 0 is the time
     * list, index 1 is the type list.
     */
    private String headers[] = {"全部活动", "全部类型"};
    private List<View> popupViews = new ArrayList<>();
    private DropDownAdapter_huodong timeAdapter;
    private DropDownAdapter_huodong typeAdapter;
    /**
     * Filled by initData with three fixed entries, but only when the network is available.
     */
    public ArrayList<NameCode> timeData = new ArrayList<NameCode>();
    /**
     * Rebuilt from the type reply, always starting with an "all types" entry whose code is empty.
     */
    public ArrayList<NameCode> typeData = new ArrayList<NameCode>();
    private TextView tv_title;//顶部文字标题
    private TextView tv_right;
    /**
     * Cached root view, so later onCreateView calls reuse the same view, data and listeners
     * instead of inflating again.
     */
    private View mViewSecond = null;
    /**
     * Static handle to the fragment, set when the view is first built.
     */
    public static F4_fourf instance;
    /**
     * Used by MyAdapter to size each picture to 3/7 of the screen width.
     */
    private int screenWidth;

    private ImageView tv_main_search;
    private ImageView tv_main_head;

    /**
     * Reloaded from the stored user row on every list request. An empty sessionId at
     * pull-to-refresh makes the fragment fetch a session first.
     */
    private String sessionId = "";
    private String token = "";
    private DropDownMenu_huodong mDropDownMenu;
    /**
     * Run after a session has been fetched. It reloads the first page with the current filters,
     * replacing the list.
     */
    private BaseTools.GetSessionRequestNetInterFace mInterface;
    /**
     * Set by refreshList and read in the type request's onFinished. There it re-enables the
     * caller's view and switches the menu once, then the flag is cleared.
     */
    private boolean isShowFlag;

    /**
     * Both stay null until a filter item is tapped, and they are posted as they are.
     */
    private String rangeType;
    private String showType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the cached view and loaded
        // list survive a rotation.
        setRetainInstance(true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the theme settings to the whole view tree once it exists.
        ThemeConfigsUtilsJava.getInstance().changeAllView(this.getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view and starts the network requests. Later calls just
        // return the cached view.
        if (mViewSecond == null) {
            mViewSecond = inflater.inflate(R.layout.act_activity, container, false);
            mViewSecond.setClickable(true);
            instance = this;
            mDropDownMenu = (DropDownMenu_huodong) mViewSecond.findViewById(R.id.dropDownMenu);
            // Created before initView because the refresh listener set up there hands this
            // callback to the session request.
            mInterface=new BaseTools.GetSessionRequestNetInterFace() {
                @Override
                public void doMyWork() {
                    getDataActList(false, "", rangeType, showType, "", "");
                }
            };
            // timeAdapter wraps the same timeData list, so filling it here makes the fixed options
            // show when the menu opens.
            initData();
            initView();
            // isAdd is true here, but data is still empty, so appending has the same effect as
            // replacing.
            getDataActList(true, "", rangeType, showType, "", "");
            // Passes null because no caller view needs re-enabling after this first type load.
            getActTypes(null);
        }
        // A View can have only one parent, and adding the cached view to a new container while it
        // is still attached would throw, so it is detached first.
        ViewGroup parent = (ViewGroup) mViewSecond.getParent();
        if (parent != null) {
            parent.removeView(mViewSecond);
        }
        return mViewSecond;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the head image, which onClick disables to stop a second tap from opening the
        // screen twice.
        tv_main_head.setClickable(true);
    }

    private void initData() {
        // noNetNote returns true when the network is available. Offline, timeData keeps whatever
        // it already held.
        if (noNetNote()) {
            timeData.clear();
            NameCode nameCode1 = new NameCode();
            // An empty code posts no range filter. Codes "0" and "1" are labelled as expired and
            // not expired.
            nameCode1.code = "";
            nameCode1.name = "全部活动";
            timeData.add(nameCode1);
            NameCode nameCode2 = new NameCode();
            nameCode2.code = "0";
            nameCode2.name = "已过期";
            timeData.add(nameCode2);
            NameCode nameCode3 = new NameCode();
            nameCode3.code = "1";
            nameCode3.name = "未过期";
            timeData.add(nameCode3);
        }
    }

    private void initView() {
        screenWidth= ScreenUtils.getScreenWidth(getActivity());
        // Hides the back button, the top area and the right text, then sets the fixed page title.
        mViewSecond.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
        tv_title = (TextView) mViewSecond.findViewById(R.id.themeTopTitleTv);
        mViewSecond.findViewById(R.id.ll_all_top).setVisibility(View.GONE);
        tv_right = (TextView) mViewSecond.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.INVISIBLE);
        tv_title.setText("潼南圈");

        tv_main_search = (ImageView) mViewSecond.findViewById(R.id.tv_main_search);
        // The decoded bitmap is placed on the search image, which is then hidden.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_head);
        tv_main_search.setImageBitmap(bitmap);
        tv_main_search.setVisibility(View.GONE);
        tv_main_head = (ImageView) mViewSecond.findViewById(R.id.tv_main_head);
        tv_main_head.setOnClickListener(this);
        tv_main_head.setVisibility(View.GONE);
        //time
        final ListView timeView = new ListView(getActivity());
        timeAdapter = new DropDownAdapter_huodong(getActivity(), timeData);
        timeView.setDividerHeight(0);
        timeView.setAdapter(timeAdapter);

        //类型
        final ListView typeView = new ListView(getActivity());
        typeAdapter = new DropDownAdapter_huodong(getActivity(), typeData);
        typeView.setDividerHeight(0);
        typeView.setAdapter(typeAdapter);

        // Added time first, then type, to line up with headers.
        popupViews.add(timeView);
        popupViews.add(typeView);

        timeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the choice, shows its name on the tab and closes the menu. It then reloads
                // from the first page: isAdd false and empty cursor fields.
                timeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(timeData.get(position).name);
                mDropDownMenu.closeMenu();
                rangeType = timeData.get(position).getCode();
                getDataActList(false, "", rangeType, showType, "", "");
            }
        });

        //类型
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the time filter, but it updates showType and keeps the current
                // rangeType.
                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(typeData.get(position).name);
                mDropDownMenu.closeMenu();
                showType = typeData.get(position).getCode();
                getDataActList(false, "", rangeType, showType, "", "");
            }
        });

        // The list is built in code and sized to the screen width. Its height is the screen height
        // minus 172 dp converted by dip2px: if that gives 516 px, a 1920 px screen leaves 1404 px.
        xlistview = new XListView(getActivity());
        int listHeight= ScreenUtils.getScreenHeight(mContext)- BaseTools.getInstance().dip2px(mContext,172);
        xlistview.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(mContext), listHeight));
        xlistview.setDivider(null);
        adapter = new MyAdapter(getActivity());
        initRefresh();
        xlistview.setAdapter(adapter);
        // Gives the menu its tab titles, the two popup lists and the list as its content view.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, xlistview);

    }

    private void initRefresh() {
        // Clears any running refresh or load-more state before enabling both gestures and
        // attaching the listener.
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.setPullLoadEnable(true);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Without a session, the fragment requests one and lets mInterface reload the
                // list. Otherwise it reloads straight away, replacing the list.
                if(TextUtils.isEmpty(sessionId)){
                    BaseTools.getInstance().getSessionRequestNet(mContext,mInterface);
                    return;
                }else {
                    getDataActList(false, "", rangeType, showType, "", "");
                }
            }

            @Override
            public void onLoadMore() {
                // Uses the last loaded item as the cursor, passing its sortNo and startTime with
                // lastId. With nothing loaded, it just stops the spinners.
                if (data != null && data.size() > 0) {
                    getDataActList(true, lastId, rangeType, showType, data.get(data.size() - 1).sortNo + "", data.get(data.size() - 1).startTime);
                } else {
                    stopLoadAndRefresh();
                }
            }
        });
    }

    private void getActTypes(final TextView textView) {
        // Posts only appId. The reply goes to callBack with flag 2, and textView is carried
        // through to onFinished.
        String path = Net.URL + "actTypes.html";
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("appId", Configs.appId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(2, false, textView));
    }

    /**
     * isAdd is passed to callBack and decides whether the reply appends to data or replaces it.
     * The user row with id 1 is read on every call, and if it is missing, the previous sessionId
     * and token are sent.
     */
    private void getDataActList(Boolean isAdd, String lastId, String rangeType, String showType, String lastSortNo, String lastStartTimestamp) {
        String path = Net.URL + "actList.html";
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("appId", Configs.appId);
        UserDao userDao = new UserDao(mContext);
        UserClass user = userDao.queryForId(1);
        if (user != null) {
            // Null values become "" so the request never carries a null session or token.
            sessionId = (user.getSessionId()) == null ? "" : (user.getSessionId());
            token = (user.getToken()) == null ? "" : (user.getToken());
        }
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("rangeType", rangeType);
        params.addBodyParameter("showType", showType);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastStartTimestamp", lastStartTimestamp);
        // The returned params replace the local ones, so the HTTPS setup applies to the post
        // below.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(1, isAdd, null));
    }

    /**
     * Copies a list item into the structure the web view screen takes. The item id is used as both
     * id and informationId, and numeric fields become strings through concatenation with "".
     */
    private NewListItemDataClass.NewListInfo getNewsInfo(ActListItem item) {
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.id = item.id + "";
        info.informationId = item.id + "";
        info.images = item.imageUrl;
        info.url = item.url;
        info.sourceType = item.sourceType + "";
        info.shareUrl = item.shareUrl;
        info.synopsis = item.synopsis;
        info.title = item.title;
        info.detailViewType = item.detailViewType + "";
        return info;
    }

    /**
     * Reads the outer data list directly, so every change to data must be followed by
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows get their child views looked up once and stored in the tag. Recycled rows
            // reuse the stored holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.act_list_item, null);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.iv_act_end = (ImageView) convertView.findViewById(R.id.iv_act_end);
                viewHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
                viewHolder.iv_act_recommend = (ImageView) convertView.findViewById(R.id.iv_act_recommend);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The cast requires iv_pic's parent in the row layout to be a FrameLayout. Height is
            // screenWidth*3/7 with integer division: 1080 gives 3240/7 = 462.
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) viewHolder.iv_pic.getLayoutParams();
            layoutParams.height=screenWidth*3/7;
            viewHolder.iv_pic.setLayoutParams(layoutParams);
            ActListItem item = data.get(position);
            // Settings are queried for every row bound. A missing settings row, the no-picture
            // setting equal to 1, or an empty URL all show the loading placeholder.
            SettingClass settingClass = new SettingDao(getActivity()).queryForId(1);
            if (settingClass == null || settingClass.isNoPic == 1 || TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.banner_loading, viewHolder.iv_pic);
            } else {
                ImageLoader.getInstance().displayImage(item.getImageUrl(), viewHolder.iv_pic, Options.getListOptions());
            }
            // The end marker shows only for items flagged overdue. The recommend marker shows
            // whenever a recommend image URL is present.
            if (item.overdue) {
                viewHolder.iv_act_end.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_act_end.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getRecommendImageUrl())) {
                viewHolder.iv_act_recommend.setVisibility(View.GONE);
            } else {
                viewHolder.iv_act_recommend.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_item_title.setText(item.getTitle());
            // Only the end time has its hyphens replaced with dots. The start time is shown as
            // received.
            viewHolder.tv_time.setText("活动时间: " + item.getStartTime() + "-" + item.getEndTime().replace("-", "."));
            if (!TextUtils.isEmpty(item.getShowTypeStr())) {
                viewHolder.tv_label.setVisibility(View.VISIBLE);
                viewHolder.tv_label.setText(item.showTypeStr);
            } else {
                viewHolder.tv_label.setVisibility(View.GONE);
            }
            // The listener is set on every bind so it reads the row's current position. It opens
            // the web view with top and bottom bars shown and the back menu on.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewIntentParam param=new WebViewIntentParam();
                    param.setTitleTop("活动");
                    param.setBackMenu(true);
                    param.setHideTopMore(false);
                    param.setHideTop(false);
                    param.setHideBottom(false);
                    IntentManager.intentToX5WebView(getActivity(), param,getNewsInfo(data.get(position)));
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView iv_pic;
            public ImageView iv_act_end;
            public TextView tv_item_title;
            public TextView tv_time;
            public TextView tv_label;
            public ImageView iv_act_recommend;
        }
    }

    /**
     * Ends both pull states and hides the load-more footer.
     */
    private void stopLoadAndRefresh() {
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.mFooterView.hide();
    }

    @Override
    public void onClick(View v) {
        // The head image is disabled before starting the personal center, and onResume re-enables
        // it. The search image opens the same screen without disabling.
        switch (v.getId()) {
            case R.id.tv_main_head:
                tv_main_head.setClickable(false);
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_main_search:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
        }
    }


    /**
     * Returns true when the network is available and false when it is not.
     */
    private boolean noNetNote() {
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            return false;
        }
        return true;
    }

    /**
     * Entry point for outside callers. It records isShowFlag, refills the time options and
     * re-requests the types, and the type request's onFinished later re-enables textView.
     */
    public void refreshList(boolean isShowFlag, TextView textView) {
        this.isShowFlag = isShowFlag;
        initData();
        getActTypes(textView);
    }

    /**
     * One instance per request. flag selects how onMySuccess parses the reply (1 for list, 2 for
     * types), and isAdd matters only for list replies.
     */
    private class callBack extends MainCallBack {
        int flag = -1;
        boolean isAdd;
        private TextView textView;

        public callBack(int flag, boolean isAdd, TextView textView) {
            this.flag = flag;
            this.isAdd = isAdd;
            this.textView = textView;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any network error shows the same generic toast. onFinished still runs afterwards and
            // stops the spinners.
            BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    ActListResponseBean bean = new Gson().fromJson(result, ActListResponseBean.class);
                    // A login-required code opens the login screen and leaves the list as it was.
                    if (bean != null && bean.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(getActivity());
                        return;
                    } else if (bean != null && bean.code == 0) {
                        // Refresh and filter requests replace the list. Load-more requests append
                        // to it.
                        if (!isAdd)
                            data.clear();
                        if (bean.data != null && bean.data.dataList != null)
                            data.addAll(bean.data.dataList);
                        if (data != null && data.size() > 0) {
                            lastId = data.get(data.size() - 1).getId() + "";
                        }
                        // The toast checks run after lastId has been updated above. "No data"
                        // therefore appears only while lastId is still "", meaning no item has
                        // ever been loaded. Once lastId is set, an empty page gives "no more
                        // data". A missing data or dataList also gives "no more data".
                        if (bean.data == null || (bean.data != null && bean.data.dataList == null)) {
                            showToast(Configs.noMoreDataInterface);
                        } else {
                            if (lastId.equals("") && bean != null &&null!= bean.data.dataList && bean.data.dataList.size() == 0) {
                                BaseTools.getInstance().showToast(mContext, Configs.noDataInterface);
                            } else if (!lastId.equals("") && bean != null && bean.data.dataList != null && bean.data.dataList.size() == 0) {
                                BaseTools.getInstance().showToast(mContext, Configs.noMoreDataInterface);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        stopLoadAndRefresh();
                        return;
                    } else {
                        // Any other code shows the server's message. A null bean makes
                        // bean.message throw, which the catch below turns into the parse-error
                        // toast.
                        BaseTools.getInstance().showToast(mContext, bean.message);
                        return;
                    }
                } else if (flag == 2) {
                    ActListType bean = new Gson().fromJson(result, ActListType.class);
                    if (bean != null && bean.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(getActivity());
                        return;
                    } else if (bean != null && bean.code == 0) {
                        // An empty type list shows a toast and returns, leaving typeData and the
                        // type menu unchanged. The toast is chosen by the list's lastId.
                        if (lastId.equals("") && bean.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(mContext, Configs.noDataInterface);
                            return;
                        } else if (!lastId.equals("") && bean.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(mContext, Configs.noMoreDataInterface);
                            return;
                        }
                        // Rebuilds the options so the leading "all types" entry, with empty code,
                        // always comes first.
                        typeData.clear();
                        NameCode nameCode = new NameCode();
                        nameCode.code = "";
                        nameCode.name = "全部类型";
                        typeData.add(nameCode);
                        // each entry maps a single type code to its display name
                        for (int i = 0; i < bean.data.dataList.size(); i++) {
                            NameCode nameCode2 = new NameCode();
                            // Takes the map's first key as the code and looks up its value as the
                            // name: {"3":"Sports"} gives code "3" and name "Sports".
                            nameCode2.setCode(bean.data.dataList.get(i).keySet().iterator().next());
                            nameCode2.setName(bean.data.dataList.get(i).get(nameCode2.getCode()));
                            typeData.add(nameCode2);
                        }
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        BaseTools.getInstance().showToast(mContext, bean.message);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or handling a reply is logged and shown as a data
                // parse error toast.
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }

        @Override
        public void onFinished() {
            // Only a type request made while isShowFlag is set re-enables textView and switches
            // the menu. It then clears the flag, so this happens once per refreshList call.
            if (flag == 2 && isShowFlag) {
                if (null != textView) {
                    textView.setClickable(true);
                }
                isShowFlag = false;
                mDropDownMenu.switchMenuTemp();
            }
            // Runs after every request, including failed ones, so the pull and load-more states
            // never stay active.
            xlistview.stopLoadMore();
            xlistview.stopRefresh();
            xlistview.mFooterView.hide();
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
    }
}
