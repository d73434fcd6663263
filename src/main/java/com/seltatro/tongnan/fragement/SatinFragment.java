/*
 * Shows a paged joke list that supports pull to refresh and load more, and reloads its first page
 * each time the fragment resumes. Each request is a POST to the joke endpoint carrying the cached
 * session id and token. onResume calls getSessionIdAndToken before the request, so those values
 * are current. CallBackJokeInfo receives isAdd, which decides whether a response replaces
 * mListSatin or is appended to it. Its onFinished closes the progress dialog and stops the list's
 * refresh and load indicators.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.SatinListViewAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.SatinDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 咸段子Fragment
 */

public class SatinFragment extends BaseFragement
{
    private View mView;
    private SatinListViewAdapter mAdapterSatin;//咸段子列表适配器
    private XListView mXListViewSatin;
    private UserClass user;
    private String sessionId = "";
    private String token = "";
    private String id = "";
    private ArrayList<SatinDataClass.SatinInfo> mListSatin = new ArrayList<SatinDataClass.SatinInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is built once per instance, and no request is made here; onResume loads the
        // data.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_satin, container, false);

            initControl();
        }
        // 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null)
        {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initControl()
    {
        mXListViewSatin = (XListView) mView.findViewById(R.id.fragment_satin_listview);
        mAdapterSatin = new SatinListViewAdapter(getActivity(), mListSatin);
        mXListViewSatin.setAdapter(mAdapterSatin);
        // ListView下拉刷新上拉加载更多
        mXListViewSatin.setPullRefreshEnable(true);
        mXListViewSatin.setPullLoadEnable(true);
        mXListViewSatin.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh asks for the first page by sending empty paging values.
                getJokeInfo(false, "", "");
            }

            @Override
            public void onLoadMore()
            {
                // Paging continues from the last item shown, whose onlineTime and id become
                // lastOnlineTime and lastId. With an empty list there is nothing to continue from,
                // so the indicators are simply stopped.
                if (mListSatin != null && mListSatin.size() > 0)
                {
                    getJokeInfo(true, mListSatin.get(mListSatin.size() - 1).onlineTime, mListSatin.get(mListSatin.size() - 1).id);
                }
                else
                {
                    stopLoadAndRefresh();
                }
            }
        });
    }

    /**
     * 停止加载和刷新
     */
    private void stopLoadAndRefresh()
    {
        mXListViewSatin.stopLoadMore();
        mXListViewSatin.stopRefresh();
        // The footer is hidden as well each time a request finishes or a load more is skipped.
        mXListViewSatin.mFooterView.hide();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getSessionIdAndToken();
        getJokeInfo(false, "", "");
    }

    /**
     * 咸段子列表分页
     *
     * @param isAdd          如果是上拉加载更多则将新数据添加到底部
     * @param lastOnlineTime 最后一条的上线时间
     * @param lastId         咸段子最后一个id
     */
    private void getJokeInfo(boolean isAdd, String lastOnlineTime, String lastId)
    {
        RequestParams params = new RequestParams(Net.URL + "jokeInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params.addBodyParameter("lastId", lastId);
        RequestParams requestSha256 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(requestSha256, new CallBackJokeInfo(isAdd));
    }

    /**
     * 得到缓存的用户信息
     */
    private void getSessionIdAndToken()
    {
        try
        {
            // Reads user row 1. Any failure, including a missing row, is caught, and sessionId and
            // token keep their previous values; null or empty values become empty strings.
            user = new UserDao(getActivity()).queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId()))
            {
                sessionId = "";
            }
            else
            {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken()))
            {
                token = "";
            }
            else
            {
                token = user.getToken();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 咸段子列表请求回调
     */
    private class CallBackJokeInfo implements Callback.ProgressCallback<String>
    {
        private boolean isAdd;

        public CallBackJokeInfo(boolean isAdd)
        {
            this.isAdd = isAdd;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex)
        {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback)
        {
            showToast("网络不佳");
        }

        @Override
        public void onFinished()
        {
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading)
        {

        }

        @Override
        public void onStarted()
        {
            // The blocking dialog appears only while the list is empty, as on the first load;
            // refreshes with items on screen rely on the list's own indicator.
            if (mListSatin != null && mListSatin.size() == 0)
            {
                showProgressDialog();
            }
        }

        @Override
        public void onWaiting()
        {

        }

        @Override
        public void onSuccess(String result)
        {
            SatinDataClass sdc = new SatinDataClass();
            sdc.getDataClassFromStr(result);
            // On a refresh the old items are cleared before the response is checked. An empty or
            // failed first page therefore leaves the list empty and shows the no-more-data toast.
            if (!isAdd)
            {
                mListSatin.clear();
                mAdapterSatin.notifyDataSetChanged();
            }
            if (sdc.data == null || sdc.data.dataList == null || sdc.data.dataList.size() <= 0)
            {
                showToast("没有更多数据了");
                return;
            }
            // With a code other than "0", the server message is shown if there is one, and the
            // list is left as it is.
            if (sdc.code.equals("0") && sdc.data.dataList.size() > 0)
            {
                mListSatin.addAll(sdc.data.dataList);
                mAdapterSatin.notifyDataSetChanged();
            }
            else
            {
                if (!TextUtils.isEmpty(sdc.msg))
                {
                    showToast(sdc.msg);
                }
            }
        }
    }
}
