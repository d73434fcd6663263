/*
 * Shows the live news list of one column in a RecyclerView inside a SmartRefreshLayout; the
 * fragment is created through getInstance so the column info arrives in its arguments. The first
 * onCreateView inflates and wires everything and requests the first page. Pull-to-refresh clears
 * the list and requests it again, while load-more passes the last item's id, sort number and
 * online time as the paging cursor. getNewsList posts to info/liveNews.html with the stored
 * credentials, and CallBackNewsList hands the reply to dealNewsListData, which replaces or appends
 * items in mList. Tapping an item increases its local view count and opens it in the web view.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.LiveQuickAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.dataclass.UserMessageDataClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveFragment extends BaseFragement {
    private String sessionId = "";
    private String token = "";
    RecyclerView mXRecyclerView;
    View mView;
    View view_line;
    List<NewListItemDataClass.NewListInfo> mList;
    LiveQuickAdapter mAdapter;
    SmartRefreshLayout smartRefreshLayout;
    String mType = "";

    /**
     * onCreateView reads ColumnsInfo back from the arguments, so a LiveFragment created without
     * them fails when getArguments() returns null.
     */
    public static LiveFragment getInstance(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("ColumnsInfo", columnsInfo);
        fragment.setArguments(args);
        return fragment;

    }

    GetColumnRequestDataClass.ColumnsInfo mColumnsInfo;//本フラグメントに関連つけた情報

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup and the first request happen only when the view is first inflated; later calls
        // reuse the cached view.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_live,container,false);
            mColumnsInfo = (GetColumnRequestDataClass.ColumnsInfo) getArguments().getSerializable("ColumnsInfo");
            mXRecyclerView = (RecyclerView) mView.findViewById(R.id.xrv);
            smartRefreshLayout = (SmartRefreshLayout)mView.findViewById(R.id.smartRefreshLayout);
            smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.FixedBehind));
            ClassicsHeader mClassicsHeader = new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.FixedBehind);
            smartRefreshLayout.setRefreshHeader(mClassicsHeader);
            smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
                // Clearing before the request makes old items vanish immediately instead of
                // staying on screen until the reply arrives.
                if (mList != null) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // With no network, a toast is shown and the indicators are stopped right away, so
                // no request is sent and the spinner does not hang.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                    stopLoadAndRegresh();
                } else {
                    getNewsList(false, "", "", "");
                }
            });
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    if (!BaseActivity.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                        stopLoadAndRegresh();
                    } else {
                        // The last item's id, sortNo and onlineTime form the paging cursor; with
                        // an empty list there is nothing to page from, so loading just stops.
                        if (mList != null && mList.size() > 0)
                            getNewsList(true, mList.get(mList.size() - 1).id, mList.get(mList.size() - 1).sortNo, mList.get(mList.size() - 1).onlineTime);
                        else
                            stopLoadAndRegresh();
                    }
                }
            });

            view_line = mView.findViewById(R.id.view_line);
            mList = new ArrayList<>();
            mAdapter = new LiveQuickAdapter(mList);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Only positions inside mList are handled, so a stale position from the adapter
                // cannot cause an out-of-range get.
                if (position >= 0 && null != mList && mList.size() >= position && null != mList && mList.size() > position) {
                    // Local view count: empty becomes "1", "12" becomes "13", and a non-numeric
                    // value is left unchanged after the exception is printed.
                    if (TextUtils.isEmpty(mList.get(position).viewCount))
                        mList.get(position).viewCount = "1";
                    else
                        try {
                            int temp = Integer.parseInt(mList.get(position).viewCount);
                            mList.get(position).viewCount = (temp + 1) + "";
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    // Only this row is redrawn, so the updated count shows without rebinding the
                    // whole list.
                    mAdapter.notifyItemChanged(position);
                    WebViewIntentParam param = new WebViewIntentParam();
                    param.setHideTop(false);
                    param.setHideBottom(false);
                    // For item types "4" and "2", the top "more" control is explicitly set not
                    // hidden; other types keep the parameter's default.
                    if (!TextUtils.isEmpty(mList.get(position).type) && (mList.get(position).type.equals("4") || mList.get(position).type.equals("2"))) {
                        param.setHideTopMore(false);
                    }
                    IntentManager.intentToX5WebView(mContext, param, mList.get(position));
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mXRecyclerView.setLayoutManager(layoutManager);
            mXRecyclerView.setAdapter(mAdapter);
            // The first page is requested once, at first inflation.
            getNewsList(false, "", "", "");
        }
        // The cached view may still belong to an earlier container, and a view with a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    private void getNewsList(boolean isOrangeMap, String lastID, String lastSortNo, String lastOnlineTime) {
        RequestParams params = new RequestParams(Net.URL + "info/liveNews.html");
        params.addBodyParameter("appId", Configs.appId);
        // Credentials are reread from user row 1 before every request; if there is no such row,
        // sessionId and token are not sent at all.
        UserClass uc = new UserDao(mContext).queryForId(1);
        if (null != uc) {
            sessionId = uc.getSessionId() == null ? "" : uc.getSessionId();
            token = uc.getToken() == null ? "" : uc.getToken();

            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token", token);
        }
        // statusLabel is sent only when mType is non-empty.
        if (!TextUtils.isEmpty(mType))
            params.addBodyParameter("statusLabel", mType);
        params.addBodyParameter("columnId", mColumnsInfo.id);
        // v is always "4" and isCarousel always "true"; the three cursor values are "" for a
        // first-page request.
        params.addBodyParameter("v", "4");
        params.addBodyParameter("lastId", lastID);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params.addBodyParameter("isCarousel", "true");

        // The params returned by setXtuilsHttps replace the original ones and are what gets
        // posted.
        params = HttpsUtils.setXtuilsHttps(params);
        // isOrangeMap is passed through as the callback's isAdd, so true appends the reply and
        // false replaces the list.
        x.http().post(params, new CallBackNewsList(isOrangeMap));
    }

    private class CallBackNewsList implements Callback.ProgressCallback<String> {
        private boolean isAdd;

        public CallBackNewsList(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onFinished() {
            // xUtils calls onFinished after the request ends whether or not it succeeded, so the
            // indicators and any progress dialog are cleared even on error.
            stopLoadAndRegresh();
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            // An empty page shows the no-more-data toast, but the list is still passed on so a
            // refresh can clear it.
            if (nlidc.data.news == null || nlidc.data.news.size() == 0) {
                BaseTools.getInstance().showToast(mContext, Configs.noMoreDataInterface);
            }
            dealNewsListData(nlidc.data.news, isAdd);

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onWaiting() {

        }
    }

    private void dealNewsListData(List<NewListItemDataClass.NewListInfo> list, boolean isAdd) {
        // A refresh clears the old items even when the new page is empty; a load-more keeps them.
        if (!isAdd) {
            mList.clear();
        }
        // Only a non-empty page is appended and handed to the adapter with setNewData.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mAdapter.setNewData(mList);
        }

    }

    private void stopLoadAndRegresh() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the cached credentials on resume, although getNewsList reloads them from the
        // user record before each request anyway.
        UserMessageDataClass umdc = BaseTools.getInstance().getSessionIdAndToken(mContext);
        sessionId = umdc.sessionId;
        token = umdc.token;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
