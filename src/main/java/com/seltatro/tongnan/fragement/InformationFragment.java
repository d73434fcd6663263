/*
 * Shows a pull-to-refresh, load-more feed of moments with list type "u", and lets the user open
 * the post-release screen or close the host activity. A single MomentsParams object holds the
 * request fields. refreshData resets it to a first-page request on every resume and
 * pull-to-refresh, while load-more sets isAdd and the last shown id as the cursor. getMoments
 * turns those fields into a moments/getMoments.html request, and MomentsCallBack replaces or
 * appends the results, then toggles the no-data view and stops the list indicators.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.ReleasePostActivity;
import com.seltatro.tongnan.adapter.InformationAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.MomentsParamsDataClass;
import com.seltatro.tongnan.dataclass.MomentsParamsDataLisInfo;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.util.SingleClickUtil;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;

public class InformationFragment extends BaseFragement implements View.OnClickListener {

    private boolean isFirstIn = true;

    private ImageView iv_release;
    private View mView;
    private ConstraintLayout cl_no_data;
    private XListView xListView;
    /**
     * Shared with the adapter and changed only in place, so the adapter keeps seeing the current
     * items.
     */
    private ArrayList<MomentsParamsDataLisInfo> mMomentsParamsDataClass;
    private InformationAdapter informationRecycleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view setup and list-state setup happen only the first time; later calls just
        // reuse and detach the cached view.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_information, null);//関連布局文件
            // Making the root clickable lets it consume taps on blank areas instead of passing
            // them to whatever is behind this fragment.
            mView.setClickable(true);

            initView();
            setListViewStatue(xListView);
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from another screen reloads the first
        // page and replaces the items shown.
        refreshData();//データを取得する

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstIn) {

            isFirstIn = false;
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shared by refresh and load-more and created in initView, so refreshData and load-more rely
     * on initView having run first, which onCreateView ensures before onResume.
     */
    private MomentsParams momentsParams;

    /**
     * 控制
     */
    private void initView() {
        momentsParams = new MomentsParams();
        mMomentsParamsDataClass = new ArrayList<>();

        cl_no_data = (ConstraintLayout) mView.findViewById(R.id.cl_no_data);
        iv_release = (ImageView) mView.findViewById(R.id.iv_release);
        iv_release.setOnClickListener(this);
        mView.findViewById(R.id.rl_back).setOnClickListener(this);
        xListView = (XListView) mView.findViewById(R.id.rv_information_fragment);
        informationRecycleAdapter = new InformationAdapter(getActivity(), mMomentsParamsDataClass);
        xListView.setAdapter(informationRecycleAdapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // The next page starts after the last moment shown and is appended; with none
                // shown there is nothing to page from, so the footer is just stopped.
                if (mMomentsParamsDataClass.size() > 0) {
                    momentsParams.isAdd = true;
                    // The cursor is the id of the last item shown; with 20 items, this is the id
                    // at index 19.
                    momentsParams.lastId = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).id;
                    getMoments(momentsParams);
                } else {
                    stopLoadAndRegresh(xListView);
                }
            }
        });

    }


    private void refreshData() {
        // Every paging field is reset and isAdd is cleared, so the reply replaces the list rather
        // than appending to it.
        momentsParams.listType = "u";
        momentsParams.appId = Configs.appId;
        // Token and session are read from Configs on each refresh, so a change of login is picked
        // up the next time the fragment resumes.
        momentsParams.token = Configs.getUserToken();
        momentsParams.sessionId = Configs.getUserSession();
        momentsParams.isAdd = false;
        momentsParams.userId = "";
        momentsParams.lastId = "";
        momentsParams.lastBusinessValue = "";
        momentsParams.lastReplyCountValue = "";
        momentsParams.topicId = "";
        getMoments(momentsParams);
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too quickly after the previous one are dropped, so one press cannot
        // start the release screen twice.
        if (SingleClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.iv_release:
                startActivity(new Intent(mContext, ReleasePostActivity.class));
                break;
            case R.id.rl_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Mutable request state copied field by field into the request map by getMoments; isAdd is not
     * sent and only decides how the reply is applied.
     */
    private class MomentsParams {
        private String listType;
        private String appId;
        private String token;
        private String sessionId;
        public boolean isAdd;
        private String userId;
        private String lastId;
        private String lastBusinessValue;
        private String lastReplyCountValue;
        private String topicId;
    }

    private class MomentsCallBack implements GetDataFromServerCallBackInterface {
        /**
         * Captured when the request is made, so a later change to momentsParams.isAdd cannot
         * change how an earlier reply is applied.
         */
        private boolean isAdd;

        public MomentsCallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void success(String result, DataClass dc) {
            try {
                MomentsParamsDataClass mpdc = (MomentsParamsDataClass) dc;

                // A null result or null data shows the generic note message and leaves the current
                // items untouched.
                if (mpdc != null && mpdc.data != null) {
                    // On a refresh, old items are removed first; on a load-more, the new page is
                    // appended after them.
                    if (!isAdd)
                        mMomentsParamsDataClass.clear();

                    mMomentsParamsDataClass.addAll(mpdc.data.dataList);

                    informationRecycleAdapter.notifyDataSetChanged();

                } else {

                    showToast(Configs.NOTE_MSG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void error(String message) {
            // The server message is preferred; an empty one falls back to the general
            // network-error text.
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            } else {
                showToast(Configs.INTENT_ERROR);
            }
        }

        @Override
        public void finish(int status) {
            // Runs after success or error, so the no-data view always matches the final list size,
            // and both pull indicators are stopped.
            if (mMomentsParamsDataClass.size() > 0) {
                cl_no_data.setVisibility(View.GONE);
            } else {
                cl_no_data.setVisibility(View.VISIBLE);
            }
            stopLoadAndRegresh(xListView);
        }
    }

    /**
     * Enables pull-to-refresh and pull-to-load and hides the footer until a load starts.
     */
    private void setListViewStatue(XListView xListView) {
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.mFooterView.hide();
    }

    /**
     * Ends both loading states, then enables both pulls again and hides the footer, so the list is
     * ready for the next gesture.
     */
    private void stopLoadAndRegresh(XListView xListView) {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.mFooterView.hide();
    }


    private void getMoments(MomentsParams params) {

        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        object.method = "moments/getMoments.html";
        object.map.put("appId", params.appId);
        object.map.put("sessionId", params.sessionId);
        object.map.put("token", params.token);
        object.map.put("lastId", params.lastId);
        object.map.put("userId", params.userId);
        object.map.put("topicId", params.topicId);
        object.map.put("lastBusinessValue", params.lastBusinessValue);
        object.map.put("listType", params.listType);
        // The value sent under this key comes from lastReplyCountValue, which refreshData resets
        // to "".
        object.map.put("lastReplayCountValue", params.lastReplyCountValue);

        MomentsParamsDataClass mpdc = new MomentsParamsDataClass();
        // The empty MomentsParamsDataClass is handed in as the object the reply is parsed into,
        // and the callback gets the isAdd value as it stood when this request was made.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new MomentsCallBack(params.isAdd), mpdc);


    }


}
