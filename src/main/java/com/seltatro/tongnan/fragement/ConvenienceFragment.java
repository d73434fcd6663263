/*
 * Shows a pull-to-refresh list of convenience entries grouped by category. initControl connects
 * the XListView to the adapter, reads the stored session credentials and posts the first request.
 * CallBack parses the reply into the flat list and records each distinct typeName in
 * listclassification, in first-seen order. getdata then builds one group per category into list1,
 * which is the list the adapter displays. A pull-down refresh posts the same request with isAdd
 * false, so all three lists are cleared before they are refilled. Load-more only ends the loading
 * indicators, because the request carries no paging parameter.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.adapter.MyListViewFragmentConvenienceAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.ConvenienceDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConvenienceFragment extends BaseFragement implements View.OnClickListener {
    private TextView tv_top_title, tv_right;
    private View mViewConvenience;
    private XListView listview_fragment_convenience2;
    private MyListViewFragmentConvenienceAdapter adapter;
    /**
     * Flat list of the entries from the response, in server order. It is created in the
     * constructor, so it is non-null before any reply arrives.
     */
    private List<ConvenienceDataClass.ConvenienceInfo> list;
    private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo;
    private ArrayList<ArrayList<ConvenienceDataClass.ConvenienceInfo>> mItemList;
    /**
     * Grouped entries handed to the adapter: one ConvenienceDataInfo per category, holding that
     * category's entries. The adapter keeps this same list instance, so the list is cleared and
     * refilled in place rather than replaced.
     */
    private List<ConvenienceDataClass.ConvenienceDataInfo> list1;
    private UserClass user;
    private String sessionId = "", token = "";
    /**
     * The order of first appearance in the response decides the order of the groups in list1.
     */
    private List<String> listclassification; //方便统计有哪些类
    private ImageView tv_main_head;

    public ConvenienceFragment() {
        list = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once. Later calls return the same view, so
        // initControl and the first request run once per fragment instance.
        if (mViewConvenience == null) {
            mViewConvenience = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_convenience, null);
            // A clickable root consumes touches, so taps do not fall through to views beneath this
            // fragment.
            mViewConvenience.setClickable(true);
            mViewConvenience.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            mViewConvenience.findViewById(R.id.iv_back).setOnClickListener(this);
            tv_right = (TextView) mViewConvenience.findViewById(R.id.tv_right);
            tv_right.setVisibility(View.INVISIBLE);
            tv_top_title = (TextView) mViewConvenience.findViewById(R.id.tv_top_title);
            // The title comes from the "title" argument. With no arguments, or no such key, the
            // bar title is empty.
            Bundle b = getArguments();
            if (b != null) {
                String title = b.getString("title", "");
                tv_top_title.setText(title);
            } else {
                tv_top_title.setText("");
            }
            mViewConvenience.findViewById(R.id.tv_main_search).setVisibility(View.GONE);
            tv_main_head = (ImageView) mViewConvenience.findViewById(R.id.tv_main_head);
            tv_main_head.setOnClickListener(this);
            tv_main_head.setVisibility(View.GONE);
            listview_fragment_convenience2 = (XListView) mViewConvenience.findViewById(R.id.listview_fragment_convenience2);

            initControl();
        }
        // A reused view may still be attached to the container from an earlier onCreateView. It is
        // detached first, because a view that has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) mViewConvenience.getParent();
        if (parent != null) {
            parent.removeView(mViewConvenience);
        }
        return mViewConvenience;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are re-read on every resume so a login made on another screen reaches the
        // next request. onCreateView runs before onResume, so initControl reads them itself before
        // the first request.
        getSessionIdAndToken();
        tv_main_head.setClickable(true);
    }

    /**
     * Ends both the refresh and load-more animations and hides the footer. It runs from onFinished
     * after every request, whether the request succeeded or failed, and directly from onLoadMore.
     */
    private void stopLoadAndRefresh() {
        listview_fragment_convenience2.stopLoadMore();
        listview_fragment_convenience2.stopRefresh();
        listview_fragment_convenience2.mFooterView.hide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any progress dialog is closed whenever the fragment is shown or hidden.
        dismissProgressDialog();
    }

    private void initControl() {
        listview_fragment_convenience2.setPullRefreshEnable(true);
        listview_fragment_convenience2.setPullLoadEnable(true);
        listview_fragment_convenience2.mFooterView.hide();
        // Refresh reloads everything with isAdd false. Load-more fetches nothing and only ends its
        // animation, since the whole list comes in one response.
        listview_fragment_convenience2.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getconvenience(false);
            }

            @Override
            public void onLoadMore() {
                stopLoadAndRefresh();
            }
        });
        listclassification = new ArrayList<>();
        list1 = new ArrayList<>();
        adapter = new MyListViewFragmentConvenienceAdapter(getActivity(), list1);
        listview_fragment_convenience2.setAdapter(adapter);
        getSessionIdAndToken();
        getconvenience(true);
    }

    /**
     * Posts appId and the current sessionId and token to the convenience endpoint, using the
     * HTTPS-configured params. isAdd is passed on to CallBack, where false clears the old data
     * before the new data is added. Flag 1 selects the only reply branch CallBack handles.
     */
    private void getconvenience(boolean isAdd) {
        mItemList = new ArrayList<>();
        RequestParams params = new RequestParams(Net.URL + "convenience.html");
        // 为请求的URL添加基本参数
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams entity = HttpsUtils.setXtuilsHttps(params);
        x.http().post(entity, new CallBack(isAdd, 1, null, null, null));
    }

    /**
     * 根据用户的情况获取sessionId和token
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(getActivity()).queryForId(1);
            // An empty or null value on the stored user becomes an empty string, so each parameter
            // is always sent. If the lookup of user id 1 throws, or returns no user, the exception
            // is printed and the previous sessionId and token stay in place.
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
     * 将数据整理
     */
    private void getdata() {
        // For each category in listclassification, collects the entries of list with the same
        // typeName into a new group and appends that group to list1. Example: entries typed A, B,
        // A give categories [A, B] and groups [{A, A}, {B}]. The full list is scanned once per
        // category.
        if (list != null) {
            for (int i = 0; i < listclassification.size(); i++) {
                String type = listclassification.get(i);
                convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
                convenienceDataInfo.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
                for (int j = 0; j < list.size(); j++) {
                    if (type.equals(list.get(j).typeName)) {
                        convenienceDataInfo.dataList.add(list.get(j));
                    }
                }
                // Groups are appended to list1, never replaced, so list1 holds only the current
                // groups when onSuccess has cleared it first.
                list1.add(convenienceDataInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 接口回调实现类
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        /**
         * onSuccess acts only when flag is 1. The one-argument constructor leaves flag at 0, so a
         * callback built that way ignores the reply.
         */
        private int flag;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;
        private boolean isAdd;

        public CallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        public CallBack(boolean isAdd, int flag, ImageView imageView, TextView textView, LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
            this.isAdd = isAdd;
        }

        @Override
        public void onSuccess(String result) {
            if (flag == 1) {
                ConvenienceDataClass cdc = new ConvenienceDataClass();
                cdc.getDataClassFromStr(result);
                // On a refresh the old data is cleared, and the adapter notified, before the reply
                // is checked. A reply with an error code or no data therefore leaves the list
                // empty.
                if (!isAdd) {
                    list.clear();
                    list1.clear();
                    listclassification.clear();
                    adapter.notifyDataSetChanged();
                }
                if (cdc != null && cdc.data != null && cdc.data.dataList != null) {
                    // Entries are added only for code "0" with a non-empty dataList, and the
                    // server message is shown as a toast only in that case.
                    if (cdc.code != null && cdc.code.equals("0")) {
                        if (cdc.data.dataList.size() > 0) {
                            list.addAll(cdc.data.dataList);
                            if (list != null && list.size() > 0) {
                                // Walks the whole list, not only the new entries, and adds each
                                // typeName not yet in listclassification. The linear search keeps
                                // categories in first-seen order.
                                for (int i = 0; i < list.size(); i++) {
                                    //判断是否存在 不存在 就加入集合 统计有哪些不同的分类type
                                    boolean b = false;
                                    String type = list.get(i).typeName;
                                    for (int j = 0; j < listclassification.size(); j++) {
                                        if (type.equals(listclassification.get(j))) {
                                            b = true;
                                            break;
                                        }
                                    }
                                    if (b == false) {
                                        listclassification.add(list.get(i).typeName);
                                    }
                                }
                            }
                            getdata();
                            if (!TextUtils.isEmpty(cdc.msg)) {
                                showToast(cdc.msg);
                            }
                        }
                    }
                }


            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Errors and cancellations only show a toast. onFinished still runs afterwards and
            // stops the list animations.
            showToast("当前网络不佳");
        }

        @Override
        public void onCancelled(CancelledException cex) {
            showToast("当前网络不佳");
        }

        @Override
        public void onFinished() {
            stopLoadAndRefresh();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_main_head:
                // Clicking stays off until onResume turns it back on, so repeated taps cannot open
                // the personal center more than once before this screen returns.
                tv_main_head.setClickable(false);
                Intent intent_personal = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent_personal);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
