/*
 * Shows a pull-to-refresh, load-more list of PoliticsHomeVo items fetched by POST from the
 * wz/myList.html endpoint through xUtils. requireData builds each request from the user record
 * stored under id 1 and the current query, and hands it to a CallBack that either replaces or
 * appends to pliticsHomeVos, the list the adapter reads from, then stops the list's refresh and
 * load indicators. A full reload from the start comes from becoming visible, pull-to-refresh, a
 * broadcast on a fixed action, or isChange(true); load-more passes the last shown item's id as the
 * cursor. Tapping a row opens that item in a web view.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.MyPoliticsPlfActivity;
import com.seltatro.tongnan.adapter.MyPoliticsAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.PoliticsHomeVo;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.interfacer.FmToAcDataInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The host activity must be a MyPoliticsPlfActivity, because onCreateView casts to it and
 * registers this fragment as its data interface.
 */
public class MyPolictsFragment extends BaseFragement implements FmToAcDataInterface {

    private List<PoliticsHomeVo> pliticsHomeVos;
    private List<PoliticsHomeVo> tempPliticsHomeVos;
    private View view;
    XListView xListView;
    MyPoliticsAdapter myPoliticsAdapter;
    /**
     * Search text sent with every request; only transmitData changes it, and the new value takes
     * effect on the next fetch.
     */
    private String query = "";
    private PoliticsReceiver politicsReceiver;
    private boolean isFullScreen = false;
    /**
     * Keeps the token from the last fetch that found a user record; it is not cleared when a later
     * fetch finds none. It decides whether the empty-result toast is shown.
     */
    private String token = "";
    public final int WANTPOLIT_BACK_SUCESS = 291;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("mypolictsFragment.activity.tongnan.seltatro.com");
        // The null check keeps the receiver from being registered twice if onActivityCreated runs
        // again for the same instance.
        if (politicsReceiver == null) {
            politicsReceiver = new PoliticsReceiver();
            getActivity().registerReceiver(politicsReceiver, filter);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setup, the first fetch and listener wiring run only once
        // per fragment instance, even when the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.mypolitics_frgment, container, false);
            ((MyPoliticsPlfActivity) getActivity()).setFragmentDataInterface(this);
            init(view);
            requireData(false, "", "");
            xlistViewEvent();

        }
        // A cached view may still be attached to its old container, and Android throws if a view
        // that already has a parent is added elsewhere, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(politicsReceiver);
    }

    private void init(View view) {
        pliticsHomeVos = new ArrayList<>();
        xListView = view.findViewById(R.id.mypolicts_xlistview);
        // The adapter holds the same list object that CallBack clears and fills, so
        // notifyDataSetChanged is enough to show new data.
        myPoliticsAdapter = new MyPoliticsAdapter(mContext, pliticsHomeVos, R.layout.xlist_home_politics_item);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer starts hidden and is hidden again after every request in stopLoadAndRefresh.
        xListView.mFooterView.hide();
        xListView.setAdapter(myPoliticsAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can be called before onCreateView, when the context and adapter may not exist
            // yet.
            requireData(false, query, "");
        }
    }

    /**
     * isAdd tells the callback whether to append (true) or to replace the current list (false). An
     * empty lastId asks for the first page.
     */
    private void requireData(boolean isAdd, String query, String lastId) {
        UserDao userDao = new UserDao(getContext());
        // A missing user record still sends the request, with an empty sessionId and token.
        UserClass uc = userDao.queryForId(1);


        RequestParams params = new RequestParams(Net.URL + "wz/myList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc == null ? "" : uc.getSessionId());
        if (uc == null) {
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("token", uc.getToken());
            token = uc.getToken();
        }
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("query", query);
        // The request goes out only after HttpsUtils.setXtuilsHttps has applied its HTTPS settings
        // to the parameters.
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);

        x.http().post(params1, new CallBack(isAdd));

    }

    private void xlistViewEvent() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the list's own adapter, not pliticsHomeVos directly, so any position
                // shift from XListView's header is handled there.
                PoliticsHomeVo politicsHomeVo = (PoliticsHomeVo) parent.getAdapter().getItem(position);
                if (politicsHomeVo != null) {
                    NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
                    // The numeric id fills both id and informationId, and the content doubles as
                    // the synopsis, so the web view gets everything it needs from one list item.
                    newListInfo.id = (String.valueOf(politicsHomeVo.getId()));
                    newListInfo.informationId = (String.valueOf(politicsHomeVo.getId()));
                    newListInfo.title = (politicsHomeVo.getTitle());
                    newListInfo.shareTitle = (politicsHomeVo.getTitle());
                    newListInfo.content = (politicsHomeVo.getContent());
                    newListInfo.sourceType = (String.valueOf(politicsHomeVo.getSourceType()));
                    newListInfo.detailViewType = (String.valueOf(politicsHomeVo.getDetailViewType()));
                    newListInfo.shareUrl = (politicsHomeVo.getShareUrl());
                    newListInfo.synopsis = (politicsHomeVo.getContent());
                    newListInfo.url = (politicsHomeVo.getUrl());
                    WebViewIntentParam param = new WebViewIntentParam();
                    param.setHideTop(false);
                    param.setHideBottom(false);
                    param.setHideTopMore(false);
                    param.setTitleTop(newListInfo.getTitle());
                    IntentManager.intentToX5WebView((Activity) mContext, param, newListInfo, WANTPOLIT_BACK_SUCESS);
                }
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requireData(false, query, "");
            }

            @Override
            public void onLoadMore() {
                // Cursor paging: if the last shown item has id 57, the request sends lastId "57"
                // with isAdd true and the results are appended. An empty list sends "", which
                // gives the first page again but appended.
                String lastIdss = "";
                if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
                    lastIdss = String.valueOf(pliticsHomeVos.get(pliticsHomeVos.size() - 1).getId());
                }
                requireData(true, query, lastIdss);
            }
        });
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Becomes true once the list holds more rows than fit on screen, and nothing here
                // sets it back to false.
                if (totalItemCount > visibleItemCount) {
                    isFullScreen = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any touch on the list hides the soft keyboard, if one is up, for example after
                // typing a search.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }


    @Override
    public void isChange(boolean isNeedfetch) {
        if (isNeedfetch) {
            requireData(false, query, "");
        }
    }

    @Override
    public void transmitData(String query) {
        this.query = query;
    }


    public class CallBack implements Callback.ProgressCallback<String> {

        private boolean isAdd = false;

        public CallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jsonOb = new JSONObject(result);
                // A response without a "data" key leaves the list untouched; a parse failure is
                // only printed, and onFinished still stops the indicators.
                if (jsonOb.has("data")) {
                    // On a reload the old rows are cleared only after a response with "data"
                    // arrives, so a failed request keeps what is shown.
                    if (!isAdd) {
                        if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
                            pliticsHomeVos.clear();
                        }
                    }
                    tempPliticsHomeVos = JsonUtil.getListObject(PoliticsHomeVo.class, jsonOb.getJSONObject("data"), "dataList");
                    if (tempPliticsHomeVos != null && tempPliticsHomeVos.size() >= 1) {
                        for (int i = 0; i < tempPliticsHomeVos.size(); i++) {
                            pliticsHomeVos.add(tempPliticsHomeVos.get(i));
                        }
                        myPoliticsAdapter.notifyDataSetChanged();
                    } else {
                        if (!TextUtils.isEmpty(token)) {
                            BaseTools.getInstance().showToast(mContext, "没有更多数据");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel alike, so the progress dialog opened in
            // onStarted and the pull indicators are always closed.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    class PoliticsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast on the registered action reloads from the first page with the current
            // query.
            requireData(false, query, "");
            myPoliticsAdapter.notifyDataSetChanged();

        }
    }

}
