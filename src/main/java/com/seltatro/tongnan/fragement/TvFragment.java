/*
 * Shows a column's TV page: a live TV header above a list with two news sections, filled from the
 * server for the column's first two selected child columns. The column comes in through the
 * arguments and is read in onCreate. The view is built once in onCreateView, where initView must
 * run before initViewHead and initData because both use the list view or the section list it
 * creates. initData reads the child columns from the local database and starts the first news
 * request. When that request finishes, its callback starts the second one, and the adapter is
 * refreshed once the chain ends.
 */
package com.seltatro.tongnan.fragement;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.dao.Dao;
import com.teltavia.radiotvcomponent.tv.LiveTvFragment;
import com.xiaojinzi.component.impl.Router;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.TvChildAdapter;
import com.seltatro.tongnan.bean.response.TvData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.SingleClickUtil;
import com.seltatro.tongnan.view.XListView;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TvFragment extends BaseFragement implements View.OnClickListener {

    private View mView;
    /**
     * Two fixed sections, index 0 and 1, created in initView; the news callbacks write into them
     * by index, so their order must stay as it is.
     */
    private ArrayList<TvData> mlist;
    private TvChildAdapter tvChildAdapter;
    /**
     * Child columns read from the database; null when the query fails, and at most the first two
     * are used.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mColumnInfoList;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    private static final String column = "columns";
    private View viewHead = null;
    private XListView xListView;

    /**
     * Stores the column as a Serializable under the columns key; getColumn reads it back in
     * onCreate.
     */
    public static TvFragment newInstance(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        TvFragment fragment = new TvFragment();
        Bundle args = new Bundle();
        args.putSerializable(column, columnsInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private void getColumn() {
        try {
            if (getArguments() != null) {
                // A failure while reading the argument is only printed, and columnsInfo keeps its
                // previous value.
                columnsInfo = (GetColumnRequestDataClass.ColumnsInfo) getArguments().getSerializable(column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getColumn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call and then kept, so coming back to this fragment
        // reuses the same list, header and loaded news instead of requesting them again.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tv, null);
            mView.setClickable(true);
            initView();
            initViewHead();
            initData();
        }
        // A kept view may still be attached to the container from an earlier onCreateView; it is
        // detached first, because a view that has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initData() {

        // Only the selected child columns of this column are returned, ordered by sortid
        // ascending.
        mColumnInfoList = getCoumnsDataFromDb(columnsInfo.code);

        // With no child columns, neither section gets a column, no request is made and the adapter
        // is never notified.
        if (mColumnInfoList != null && mColumnInfoList.size() > 0) {
            mlist.get(0).setColumnsInfo(mColumnInfoList.get(0));
            if (mColumnInfoList.size() > 1) {
                mlist.get(1).setColumnsInfo(mColumnInfoList.get(1));
            }
            // Request flag 0 fills section 0; the empty strings leave every paging cursor blank.
            getNewsList(0, mColumnInfoList.get(0).id, "", "", "", "", "", "", "");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void initView() {
        mlist = new ArrayList<>();
        mlist.add(new TvData("单条新闻", new ArrayList<>()));
        mlist.add(new TvData("潼南新闻", new ArrayList<>()));
        xListView = mView.findViewById(R.id.xListView);
        // The adapter holds mlist itself, so changes made to the sections show up after
        // notifyDataSetChanged.
        tvChildAdapter = new TvChildAdapter(mContext, mlist);
        xListView.setAdapter(tvChildAdapter);
        setListViewStatue(xListView);

        // setNestedScrollingEnabled exists on views only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            xListView.setNestedScrollingEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks that SingleClickUtil treats as too fast are dropped before any id is matched.
        if (SingleClickUtil.isFastClick()) return;
        switch (view.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取新闻列表
     */
    private void getNewsList(int flag, String columid, String businessValue, String unionValue, String lastId, String lastSortNo, String lastOnlineTime, String sortType, String partnerId) {
        // Posts a page request for one column; the result goes to a CallBackNewsList tagged with
        // flag, which picks the section to fill.
        RequestParams rParams = new RequestParams(Net.URL + "info/news.html");
        rParams.addBodyParameter("appId", Configs.appId);
        rParams.addBodyParameter("sessionId", Configs.getUserSession());
        rParams.addBodyParameter("token", Configs.getUserToken());
        rParams.addBodyParameter("isCarousel", "false");
        rParams.addBodyParameter("columnId", columid);
        rParams.addBodyParameter("v", "4");
        rParams.addBodyParameter("businessValue", businessValue);
        rParams.addBodyParameter("unionValue", unionValue);
        rParams.addBodyParameter("lastId", lastId);
        rParams.addBodyParameter("lastSortNo", lastSortNo);
        rParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
        // HttpsUtils returns the params to use, so its result replaces rParams before posting.
        rParams = HttpsUtils.setXtuilsHttps(rParams);
        x.http().post(rParams, new CallBackNewsList(flag));
    }

    private class CallBackNewsList extends MainCallBack {

        /**
         * 0 targets the single-item section and 1 targets the section of up to three items.
         */
        private int flag;

        public CallBackNewsList(int flag) {
            this.flag = flag;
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
        public void onMySuccess(String str) {
            final NewListItemDataClass nlidc = new NewListItemDataClass();
            // The response string is parsed into nlidc; with no data or an empty news list, both
            // sections are left as they were.
            nlidc.getDataClassFromStr(str);

            if (nlidc.data != null) {
                if (nlidc.data.news != null && nlidc.data.news.size() > 0) {
                    if (flag == 0) {
                        // Section 0 keeps a single item: any old entry is removed and only the
                        // first news item is added.
                        if (mlist.get(0).getmList().size() > 0) {
                            mlist.get(0).getmList().clear();
                        }

                        mlist.get(0).getmList().add(nlidc.data.news.get(0));

                    } else if (flag == 1) {
                        // Section 1 keeps up to three items; for example, five returned items give
                        // the first three, and two give both.
                        if (mlist.get(1).getmList().size() > 0) {
                            mlist.get(1).getmList().clear();
                        }
                        mlist.get(1).getmList().add(nlidc.data.news.get(0));
                        if (nlidc.data.news.size() > 1) {
                            mlist.get(1).getmList().add(nlidc.data.news.get(1));
                        }
                        if (nlidc.data.news.size() > 2) {
                            mlist.get(1).getmList().add(nlidc.data.news.get(2));
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().showLog("mgl", flag + "");
            // onFinished runs after success or error, so the second request starts even if the
            // first one failed.
            if (flag == 0) {
                if (mColumnInfoList != null) {
                    if (mColumnInfoList.size() > 1) {
                        getNewsList(1, mColumnInfoList.get(1).id, "", "", "", "", "", "", "");
                    }
                }

            }
            // The adapter is notified only after the last request, so both sections appear
            // together.
            if (flag == 1 || mColumnInfoList == null || mColumnInfoList.size() < 2) {
                // For example, with one child column, flag 0 both ends the chain and notifies;
                // with two, only flag 1 notifies.
                tvChildAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The list is fixed: pull-to-refresh and load-more are turned off and the footer is hidden.
     */
    private void setListViewStatue(XListView xListView) {
        if (xListView != null) {
            xListView.setPullRefreshEnable(false);
            xListView.setPullLoadEnable(false);
            xListView.mFooterView.hide();
        }


    }

    /**
     * Returns null if the query throws SQLException; otherwise the ORMLite result is cast to
     * ArrayList.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String code) {
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> lists = null;
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(getActivity());
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> saveInfo_dao = helper.getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            lists = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) saveInfo_dao.queryBuilder().orderBy("sortid", true).where().eq("parentCode", code).and().eq("isSelected", "1").query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lists;
    }


    /*********************************** listView头部 ***************************************/
    /**
     * 初始化头部
     */
    private void initViewHead() {

        // The header is added to xListView, so initView must already have run.
        initHead();
        if (viewHead != null) {
            //listView初始化头部布局
            xListView.addHeaderView(viewHead);
        }
    }

    private void initHead() {
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.head_tv_fragment, null);
        // The live TV page is a child of this fragment, so R.id.fl_top is looked up in this
        // fragment's view and the page lives and goes with it. replace drops the page that the
        // child manager restored when this fragment is re-created, so only one stays.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // The live TV page is built through the component router by its route name, with the
        // direction extra set to 2, and cast to LiveTvFragment.
        LiveTvFragment tv = (LiveTvFragment) Router.with("radiotv.tvfragment").putInt("radiotv.tvfragment.direction", 2).navigate();
        ft.replace(R.id.fl_top, tv);

        // commit is asynchronous, so the page is attached later on the main thread, not before
        // this method returns.
        ft.commit();

    }

    /*********************************** listView头部 ***************************************/

}
