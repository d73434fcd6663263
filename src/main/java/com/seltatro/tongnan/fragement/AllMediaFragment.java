/*
 * Fragment that shows every media item in a four-column grid. On the first onCreateView it
 * inflates the layout and builds an adapter over a list the fragment owns. It then posts the app
 * id and the token of the user row with id 1. The callback refills that same list when the code is
 * "0" and otherwise shows a toast, then redraws the grid. The view is cached, so later
 * onCreateView calls reuse it without reloading.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.AllMediaRecycleAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AllMediaDataClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.SingleClickUtil;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AllMediaFragment extends BaseFragement implements
		View.OnClickListener {

	private View mView;
	private RecyclerView rv_allmedia__fragment;
	private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;
	private AllMediaRecycleAdapter allMediaRecycleAdapter;
	/**
	 * Cleared by the first setUserVisibleHint call; nothing else in this class reads it.
	 */
	private boolean isFirstIn = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate and load only once; every later call returns the cached view.
		if (mView == null) {
			mView = LayoutInflater.from(getActivity()).inflate(
					R.layout.allmedia__fragment, null);
			mView.setClickable(true);
			initControl();
			getAllMedia();
		}
		// A cached view can still be attached to the previous container, and adding a child that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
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
		if (isFirstIn) {
			isFirstIn = false;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	private void initControl() {
		mArrayListAllMedia = new ArrayList<>();
		rv_allmedia__fragment = (RecyclerView) mView.findViewById(R.id.rv_allmedia__fragment);
		rv_allmedia__fragment.setLayoutManager(new GridLayoutManager(mContext, 4));
		// The callback clears and refills this same list object rather than assigning a new one,
		// then calls notifyDataSetChanged.
		allMediaRecycleAdapter = new AllMediaRecycleAdapter(mContext.getApplicationContext(), mArrayListAllMedia);
		rv_allmedia__fragment.setAdapter(allMediaRecycleAdapter);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated clicks are dropped before the switch.
		if (SingleClickUtil.isFastClick())
			return;
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取所有文件
	 */
	private void getAllMedia() {
		// The token comes from the local user record with id 1. The request passes through
		// HttpsUtils before it is posted, and the reply is handled by CallBackAllMedia.
		RequestParams requestParams = new RequestParams(Net.URL + "getAllMedia.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("token", new UserDao(getActivity()).queryForId(1).getToken());
		requestParams = HttpsUtils.setXtuilsHttps(requestParams);
		x.http().post(requestParams, new CallBackAllMedia());
	}

	/**
	 * 获取音频、视频列表回调
	 */
	private class CallBackAllMedia extends MainCallBack {
		@Override
		public void onFinished() {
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
		public void onMySuccess(String result) {
			AllMediaDataClass amdc = new AllMediaDataClass();
			amdc.getDataClassFromStr(result);
			// Code "0" means success, and the list is replaced wholesale, not appended to.
			if ("0".equals(amdc.code)) {
				mArrayListAllMedia.clear();
				mArrayListAllMedia.addAll(amdc.data.dataList);
			} else {
				// On failure the server message is shown, or a "no more data" toast if the message
				// is empty.
				if (!TextUtils.isEmpty(amdc.msg))
					showToast(amdc.msg);
				else
					showToast("没有更多数据");
			}
			// This runs in both branches, so after a failure the grid redraws with its previous
			// items.
			allMediaRecycleAdapter.notifyDataSetChanged();
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}
	}
}
