/*
 * Loads and displays the refund progress of one goods item in an order. initView reads the session
 * credentials, binds the status list adapter, takes the goods and order id from the launching
 * intent, shows a progress dialog and posts one request. On success, CallBackRefundProgress fills
 * the header views and replaces the status rows; on failure it shows a toast. It always closes the
 * dialog when the request ends. The contact link opens ContactSellerActivity with a fixed "qmt"
 * value.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.dataclass.RefundProgressDataClass;
import com.seltatro.tongnan.dataclass.RefundProgressDataClass.RefundProgressStatusList;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RefundScheduleActivity extends BaseActivity implements View.OnClickListener {

	@ID("tvAmountItemRefundSchedule")
	private TextView tvAmountItemRefundSchedule;
	@ID("tvPriceItemRefundSchedule")
	private TextView tvPriceItemRefundSchedule;
	@ID("tvTitleItemRefundSchedule")
	private TextView tvTitleItemRefundSchedule;
	@ID("ivItemRefundSchedule")
	private ImageView ivItemRefundSchedule;
	@ID("tvRefundScheduleNum")
	private TextView tvRefundScheduleNum;
	@ID("tvOrderNum")
	private TextView tvOrderNum;
	@ID("mLvRefundProgress")
	private MyListView mLvRefundProgress;
	/**
	 * Backing list for mCommonAdapter; it is refilled in place, so the adapter keeps the same
	 * reference.
	 */
	private ArrayList<RefundProgressStatusList> mAlRefundProgress;

	private CommonAdapter mCommonAdapter;
	@ID("ivBackRefundSchedule")
	private ImageView ivBackRefundSchedule;
	private GoodsVo mGoodsVo;
	private String orderId;
	private String goodsId;
	private UserClass user;
	/**
	 * The empty strings are the defaults sent when no stored user or values are found.
	 */
	private String sessionId = "", token = "";
	@ID("tvcontact")
	private TextView tvcontact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_schedule);
		initView();
	}

	private void initView() {
		// Must run before getRefundProgress, which reads sessionId and token.
		getSessionIdAndToken();

		tvcontact.setOnClickListener(this);

		mAlRefundProgress = new ArrayList<RefundProgressStatusList>();

		mCommonAdapter = new CommonAdapter(mContext, mAlRefundProgress,
				R.layout.item_list_refund_schedule, ViewHolder.class,
				mHandleCallBack);

		mLvRefundProgress.setAdapter(mCommonAdapter);

		// The intent is expected to carry a "goodsList" extra that holds a GoodsVo.
		mGoodsVo = (GoodsVo) getIntent().getExtras().getSerializable("goodsList");
		orderId = getIntent().getStringExtra("orderId");

		// Without a GoodsVo, goodsId stays null and is still passed to the request.
		if (mGoodsVo != null) {
			// Appending "" turns the id into its string form; for example, 42 becomes "42".
			goodsId = mGoodsVo.goodsId + "";
		}

		ivBackRefundSchedule.setOnClickListener(this);

		
		// Shown before the request is posted; CallBackRefundProgress.onFinished dismisses it.
		showProgressDialog();
		getRefundProgress(orderId, goodsId);
	}

	private void getSessionIdAndToken() {
		// A missing user with id 1 throws inside the try and is caught, so both credentials keep
		// their empty defaults.
		try {
			user = new UserDao(getApplicationContext()).queryForId(1);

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBackRefundSchedule:
			finish();
			break;
		case R.id.tvcontact:
			Intent intent = new Intent(mContext,ContactSellerActivity.class);
			// Passes the Net.STOREADDRESSCONTACT value under the "qmt" key.
			intent.putExtra("qmt", Net.STOREADDRESSCONTACT);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View convertView, ViewGroup parent,
				Object holder, Object item) {
			ViewHolder viewHolder = (ViewHolder) holder;

			// Each item is one status step, and its info and time string fill the row.
			RefundProgressStatusList refundProgressStatusList = (RefundProgressDataClass.RefundProgressStatusList) item;
			viewHolder.tvTitleItemListRefundSchedule.setText(refundProgressStatusList.info);
			viewHolder.tvTimeItemListRefundSchedule.setText(refundProgressStatusList.timeStr);

		}
	};

	private void getRefundProgress(String orderId, String goodsId) {

		RequestParams params = new RequestParams(Net.URL+"order/getRefundProgress.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("goodsId", goodsId);

		RequestParams https1 = (RequestParams) HttpsUtils.setXtuilsHttps(params);

		x.http().post(https1, new CallBackRefundProgress());
	}

	private class CallBackRefundProgress implements ProgressCallback<String>{

		@Override
		public void onStarted() {

		}

		@Override
		public void onSuccess(String result) {
			RefundProgressDataClass rpdc = new RefundProgressDataClass();
			rpdc.getDataClassFromStr(result);
			// Success requires code "0" and a non-null data block; anything else goes to the toast
			// branch.
			if (!TextUtils.isEmpty(rpdc.code) && rpdc.code.equals("0") && rpdc.data != null) {
				// Each header field is set only when the server value is non-empty, so blank
				// values leave the layout's existing text.
				if(!TextUtils.isEmpty(rpdc.data.refundMoneyStr)){
					tvRefundScheduleNum.setText(rpdc.data.refundMoneyStr);
				}
				if(!TextUtils.isEmpty(rpdc.data.orderNo)){
					tvOrderNum.setText(rpdc.data.orderNo);
				}
				if(!TextUtils.isEmpty(rpdc.data.goodsName)){
					tvTitleItemRefundSchedule.setText(rpdc.data.goodsName);
				}
				if(!TextUtils.isEmpty(rpdc.data.goodsPrice)){
					tvPriceItemRefundSchedule.setText(rpdc.data.goodsPrice);
				}
				if(!TextUtils.isEmpty(rpdc.data.quantity)){
					// Quantity is shown with an X prefix; for example, "2" becomes "X2".
					tvAmountItemRefundSchedule.setText("X"+ rpdc.data.quantity);
				}
				if(!TextUtils.isEmpty(rpdc.data.goodsImageUrl)){
					ImageLoader.getInstance().displayImage(
							rpdc.data.goodsImageUrl, ivItemRefundSchedule, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
															 View view) {
								}
								@Override
								public void onLoadingFailed(String imageUri,
															View view, FailReason failReason) {
									ImageLoader.getInstance().displayImage(
											"drawable://" + R.drawable.icon_placeholder, ivItemRefundSchedule);
								}
								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									ivItemRefundSchedule.setImageBitmap(loadedImage);
								}
								@Override
								public void onLoadingCancelled(String imageUri,
															   View view) {
								}
							}
					);
				}
				// A null statusList leaves the current rows unchanged; otherwise the rows are
				// replaced, not appended.
				if (rpdc.data.statusList != null) {
					mAlRefundProgress.clear();
					mAlRefundProgress.addAll(rpdc.data.statusList);
					mCommonAdapter.notifyDataSetChanged();
				}
			} else {
				// The server message is shown when present; the generic failure text is used only
				// when it is empty.
				if (!TextUtils.isEmpty(rpdc.msg)) {
					showToast(rpdc.msg);
				} else {
					showToast("查询退款进度失败");
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showToast("查询退款进度失败");
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
			// Runs after success, error or cancellation, so the dialog opened in initView always
			// closes.
			dismissProgressDialog();
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

	}

	public static class ViewHolder {

		TextView tvTitleItemListRefundSchedule,tvTimeItemListRefundSchedule;

	}

}
