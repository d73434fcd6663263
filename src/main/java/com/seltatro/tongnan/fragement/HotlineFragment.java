/*
 * Shows a list of hotlines fetched from the server, along with two overlay panels that the list
 * adapter fills with phone numbers. Each time the view is created, the views are bound and a new
 * adapter is built over the shared list. The stored session id and token are then read from the
 * local user record, and a POST to hotline.html is sent. The CallBack inner class parses the reply
 * into the list and refreshes the adapter, while this fragment hides the panels on pause and hides
 * the single-number panel on cancel.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.HotlineListAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.HotlineDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HotlineFragment extends BaseFragement {
    private View mViewHotline;
    private LinearLayout layout;
    private LinearLayout layoutSingle;
    private TextView tv_phone_num1;
    private TextView tv_phone_num2;
    private TextView tv_phone_num3;
    private TextView tv_phone_num4;
    private TextView tv_confirm;
    private TextView tv_cancle;
    private TextView tv_single_num;
    private ListView listviewHotlineFragment;
    /**
     * Shared with the adapter and only cleared and refilled in place, so the adapter's reference
     * to it stays current.
     */
    private List<HotlineDataClass.HotlineInfo> list = new ArrayList<>();
    private HotlineListAdapter adapter;

    private String sessionId = "";
    private String token = "";
    /**
     * Sent as is with each hotline request; nothing in this class changes it from empty.
     */
    private String hotlineTypeId = "";
    private String tokenParams;//token参数
    private UserClass user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding both panels here means neither is still open when the user comes back to this
        // screen.
        layout.setVisibility(View.GONE);
        layoutSingle.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so later calls reuse it instead of
        // inflating again.
        if (mViewHotline == null) {
            mViewHotline = LayoutInflater.from(getActivity()).inflate(R.layout.hotline_fragment, null);//关联布局文件
        }
        // A view can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached view is detached from its old container first.
        ViewGroup parent = (ViewGroup) mViewHotline.getParent();
        if (parent != null) {
            parent.removeView(mViewHotline);
        }
        // Runs on every onCreateView, so the views are rebound, a fresh adapter is created and the
        // hotlines are fetched again each time the view is recreated.
        initControl();
        return mViewHotline;
    }


    //控件初始化
    private void initControl() {

        layout = (LinearLayout) mViewHotline.findViewById(R.id.tv_phone_parent);
        layoutSingle = (LinearLayout) mViewHotline.findViewById(R.id.tv_single_phone_parent);
        tv_phone_num1 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num1);
        tv_phone_num2 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num2);
        tv_phone_num3 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num3);
        tv_phone_num4 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num4);
        tv_single_num = (TextView) mViewHotline.findViewById(R.id.tv_single_num_notice);
        tv_confirm = (TextView) mViewHotline.findViewById(R.id.tv_confirm);
        tv_cancle = (TextView) mViewHotline.findViewById(R.id.tv_cancle);
        listviewHotlineFragment = (ListView) mViewHotline.findViewById(R.id.listview_hotline_fragment);

        // The adapter receives the shared list plus the panel layouts, number views and confirm
        // button, so it can work the panels without calling back into this fragment.
        adapter = new HotlineListAdapter(getActivity(), list, layout, layoutSingle, tv_phone_num1, tv_phone_num2, tv_phone_num3, tv_phone_num4, tv_single_num, tv_confirm);
        // onCreateView runs before onResume, so the credentials are loaded here before the
        // first request goes out.
        listviewHotlineFragment.setAdapter(adapter);

        //获取数据
        getSessionIdAndToken();
        getHotline();

        //pupuWindow弹窗
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.requestFocus();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only the single-number panel; the multi-number panel is hidden on
                // pause.
                layoutSingle.setVisibility(View.GONE);
            }
        });
        layoutSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSingle.requestFocus();
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any progress dialog still showing is closed whenever this fragment is shown or hidden.
        dismissProgressDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Credentials are refreshed on resume so the next request uses the current login; the list
        // itself is not refetched here.
        getSessionIdAndToken();
    }

    /**
     * The flag picks what the callback does: with 1, a successful reply is parsed into the hotline
     * list, and with 2, the given layout is re-enabled when the request ends.
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        private int flag;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;

        public CallBack(final int flag, ImageView imageView, TextView textView, LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
        }

        @Override
        public void onCancelled(CancelledException cex) {
            // With flag 2, the layout is re-enabled on cancel, error and finish alike, so it does
            // not stay disabled whatever way the request ends.
            if (flag == 2) {
                if (linearLayout != null)
                    linearLayout.setEnabled(true);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            if (flag == 2) {
                if (linearLayout != null)//防止暴力连击
                    linearLayout.setEnabled(true);
            }
        }

        @Override
        public void onFinished() {
            if (flag == 2) {
                if (linearLayout != null)//防止暴力连击
                    linearLayout.setEnabled(true);
            }
        }

        @Override
        public void onSuccess(String result) {
            if (flag == 1) {
                HotlineDataClass hdc = new HotlineDataClass();
                hdc.getDataClassFromStr(result);
                // If data is null or dataList is empty, nothing changes and the current list stays
                // on screen. Otherwise the list is cleared and refilled only when code is "0"; for
                // example, code "1" with three entries leaves the list empty and shows msg as a
                // toast if it has text.
                if (hdc.data != null && hdc.data.dataList.size() > 0) {
                    list.clear();
                    if (hdc.code != null && hdc.code.equals("0") && hdc.data.dataList.size() > 0) {
                        list.addAll(hdc.data.dataList);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(hdc.msg))
                            showToast(hdc.msg);
                    }
                }
            }

        }

        @Override
        public void onLoading(long total, long current, boolean b) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }
    }

    private void getHotline() {
        // The return value of setXtuilsHttps replaces params, so the request that gets posted is
        // the one that method returns.
        RequestParams params = new RequestParams(Net.URL + "hotline.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("hotlineTypeId", hotlineTypeId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(1, null, null, null));
    }

    //从本地用户读取sessionId和token
    private void getSessionIdAndToken() {
        try {

            // Reads the user row with id 1. A missing row or a failing query ends up in the catch
            // below, leaving sessionId and token at their previous values.
            user = new UserDao(getActivity()).queryForId(1);

            // A null or empty stored value becomes "", so the request always sends a string for
            // these parameters.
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
            tokenParams = " '{\"sessionId\":\"" + sessionId + "\",\"token\":\"" + token + "\"}'";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
