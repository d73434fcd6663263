/*
 * Shows an order-confirmation screen. It reads a ConfirmOrderDataClass extra carrying the address
 * id, goods ids, goods counts and receive type, posts them to order/confirm.html, and fills the
 * address block, goods list, totals and shipping fare from the reply. Picking an address (request
 * 1005) or adding one (request 2006) updates recAddressId and selectReceiveType and runs confirm
 * again, so the shown totals always come from the server. The pay button posts order/create.html
 * with either an existing orderId or the goods and address fields, and on success opens
 * PaymentOrderActivity. Session id and token are read once from the local user record and sent
 * with every request.
 */
package com.seltatro.tongnan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.AffirmOrderAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AddressDetailsDataClass;
import com.seltatro.tongnan.dataclass.ConfirmOrderDataClass;
import com.seltatro.tongnan.dataclass.DeliveryAdressDataClass;
import com.seltatro.tongnan.dataclass.OrderConfirmDataClass;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.MyListView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单确认界面
 * 
 */
public class AffirmOrderActivity extends BaseActivity implements
		View.OnClickListener {
	// 订单确认的参数
	private String recAddressId;// 收货地址
	/**
	 * Copied from the intent extra and passed unchanged to both the confirm and create requests.
	 */
	private String goodsIds;// 商品id
	private String goodsNums;// 商品数量
	/**
	 * Stays at the cart's value and is sent to confirm on every call, while selectReceiveType
	 * starts equal to it and is overwritten by the address picker result.
	 */
	private String selectReceiveTypeFromCart;
	private String selectReceiveType = "";
	private ConfirmOrderDataClass mConfirmOrderDataClass;
	// 网络请求参数
	private String sessionId = "";
	private String token = "";
	private UserClass user;
	// 选择地址
	private DeliveryAdressDataClass.DeliverAdress mDeliverAdress = new DeliveryAdressDataClass.DeliverAdress();
	private String orderUserAddressId = "";
	// 订单确认的数据
	@ID("rlReceiptAddress")
	private RelativeLayout rlReceiptAddress;// 收货地址界面
	@ID("rlToAddress")
	private RelativeLayout rlToAddress;// 添加地址
	@ID("listview")
	private MyListView listview;
	/**
	 * The adapter gets this same list, so clearing and refilling it in place, then calling
	 * notifyDataSetChanged, updates the rows.
	 */
	private AffirmOrderAdapter mAffirmOrderAdapter;
	private ArrayList<OrderConfirmDataClass.OrderConfirmGoodsList> mGoodsList;
	private RelativeLayout rlDeliveryAddress;// 选择收货地址
	private LinearLayout ll_container_self_taking_address;// 自提地址
	@ID("tv_name")
	private TextView tv_name;
	@ID("tv_telephone")
	private TextView tv_telephone;
	@ID("tv_address")
	private TextView tv_address;
	private TextView tv_self_taking_address;// 自提地址
	@ID("tv_finally_sum_price")
	private TextView tv_finally_sum_price;
	@ID("tv_shop_number")
	private TextView tv_shop_number;
	@ID("et_leave_message")
	private EditText et_leave_message;
	@ID("tv_sum_price")
	private TextView tv_sum_price;
	@ID("tv_transportation_price")
	private TextView tv_transportation_price;
	private TextView tvPayMoney;
	/**
	 * From the "orderId" extra. When it is non-empty, create sends only this id and skips the
	 * goods fields and the address check.
	 */
	private String orderId = "";
	/**
	 * Set by each successful confirm reply and handed to the address picker. While it is null,
	 * create refuses with the address toast.
	 */
	private OrderConfirmDataClass.OrderConfirmRecAddress mOrderConfirmRecAddress;
	// 标题
	private ImageView ivBack;
	private TextView tvTitle;
	private String fromtype  = "";
	/**
	 * While true, the pay button creates an order; otherwise it opens OrderDetailActivity for
	 * orderId.
	 */
	private boolean isFirstInto = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affirm_order_activity);
		// Keeps the keyboard closed on entry and pans the window rather than resizing it when the
		// leave-message field takes focus.
		mContext.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initControl();

	}

	private void initControl() {
		orderId = getIntent().getStringExtra("orderId");
		if (getIntent() != null && getIntent().hasExtra("fromType")) {
			fromtype = getIntent().getStringExtra("fromType");
		}
		// Must run before getOrderConfirm at the end of this method, since confirm sends sessionId
		// and token.
		getSessionIdAndToken();
		registerBoradcastReceiver();
		rlReceiptAddress.setOnClickListener(this);
		rlToAddress.setOnClickListener(this);
		mGoodsList = new ArrayList<OrderConfirmDataClass.OrderConfirmGoodsList>();
		// getExtras() returns null when the intent has no extras, and a wrong type fails the cast.
		// Both throw here and are caught, leaving mConfirmOrderDataClass null and the four request
		// fields unset.
		try {
			mConfirmOrderDataClass = (ConfirmOrderDataClass) getIntent()
					.getExtras().getSerializable("ConfirmOrderData");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mConfirmOrderDataClass != null) {
			recAddressId = mConfirmOrderDataClass.recAddressId;
			goodsIds = mConfirmOrderDataClass.goodsIds;
			goodsNums = mConfirmOrderDataClass.goodsNums;
			selectReceiveTypeFromCart = mConfirmOrderDataClass.selectReceiveTypeFromCart;
			selectReceiveType = mConfirmOrderDataClass.selectReceiveTypeFromCart;
		}
		mAffirmOrderAdapter = new AffirmOrderAdapter(mContext, mGoodsList);
		listview.setAdapter(mAffirmOrderAdapter);
		// 标题的内容
		tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
		tvPayMoney.setOnClickListener(this);
		ivBack = (ImageView) findViewById(R.id.subject_title_back);
		ivBack.setOnClickListener(this);
		tv_self_taking_address = (TextView) findViewById(R.id.tv_self_taking_address);
		tvTitle = (TextView) findViewById(R.id.subject_title_tv_name);
		tvTitle.setText("确认订单");
		ll_container_self_taking_address = (LinearLayout) findViewById(R.id.ll_container_self_taking_address);
		ll_container_self_taking_address.setOnClickListener(this);
		rlDeliveryAddress = (RelativeLayout) findViewById(R.id.rl_delivery_address);
		// Closed by CallBackOrderConfirm.onFinished once the confirm request ends.
		showProgressDialog();
		getOrderConfirm();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Create disables the pay button and a successful reply never enables it again, so
		// returning to this screen (for example from PaymentOrderActivity) makes it usable again.
		tvPayMoney.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// Every click except back is ignored with a toast while the network is unavailable.
		if (v.getId() != R.id.subject_title_back && !BaseActivity.isNetworkAvailable(mContext)) {
			showToast("网络不可用");
			return;
		}
		switch (v.getId()) {
		case R.id.subject_title_back:
			finish();
			break;
		// Both the pickup block and the address row open the same picker with the current confirm
		// address; the choice returns through onActivityResult as 1005.
		case R.id.ll_container_self_taking_address:
		case R.id.rlReceiptAddress:
			Intent intent = new Intent(mContext, DeliveryAddressActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("OrderConfirmRecAddress",
					mOrderConfirmRecAddress);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1005);
			break;
		case R.id.rlToAddress:
			// 跳转添加地址
			Intent intent2 = new Intent(AffirmOrderActivity.this,
					IncreaseAddressActivity.class);
			// A RESULT_OK for 2006 fetches the new address details before confirming again.
			startActivityForResult(intent2, 2006);
			break;
		case R.id.tv_pay_money:
			if (isFirstInto) {
				if (!BaseActivity.isNetworkAvailable(mContext)) {
					showToast("网络不可用");
					return;
				}
				// The leave-message text goes to the server as descn.
				getOrderCreate(recAddressId, goodsIds, goodsNums,
						et_leave_message.getText().toString());
			} else {
				Intent intent3 = new Intent(mContext, OrderDetailActivity.class);
				intent3.putExtra("orderId", orderId);
				intent3.putExtra("keyType", orderId);
				intent3.putExtra("orderId", orderId);
				intent3.putExtra("fromType", "affirmorder");
				startActivity(intent3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 从数据库中获取sessionId和token
	 */
	private void getSessionIdAndToken() {
		try {
			// Reads the record with id 1. A missing record or any failure is caught, and sessionId
			// and token keep their empty defaults.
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

	/**
	 * Handles the confirm reply: it fills the address fields, totals, freight and goods list, and
	 * picks which address block to show from the receive type.
	 */
	private class CallBackOrderConfirm extends MainCallBack {

		@Override
		public void onMySuccess(String result) {
			try {
				OrderConfirmDataClass ocdc = new OrderConfirmDataClass();
				ocdc.getDataClassFromStr(result);
				// Only code "0" counts as success; any other code shows the server's msg, or a
				// generic failure toast when msg is empty.
				if (!TextUtils.isEmpty(ocdc.code)&&ocdc.code.equals("0")) {
					// 收货地址信息
					recAddressId = ocdc.data.recAddress.orderUserAddressId;
					tv_name.setText(ocdc.data.recAddress.receiverName);
					tv_telephone.setText(ocdc.data.recAddress.receiverPhone);
					tv_address.setText(ocdc.data.recAddress.receiverAddress);
					tv_finally_sum_price.setText(ocdc.data.totalMoney);
					// 商品详情
					mGoodsList.clear();
					// 显示商品总金额
					tv_sum_price.setText(ocdc.data.totalMoney);
					// 运费
					tv_transportation_price.setText(ocdc.data.shippingFare);
					// The count is the number of goods entries, not the sum of quantities: two
					// lines of three items each shows "共2件商品".
					if (ocdc.data != null && ocdc.data.goodsList != null) {
						tv_shop_number.setText("共" + ocdc.data.goodsList.size()
								+ "件商品");
						mGoodsList.addAll(ocdc.data.goodsList);
						mAffirmOrderAdapter.notifyDataSetChanged();
					}
					// 收货地址信息
					if (ocdc.data != null && ocdc.data.recAddress != null) {
						mOrderConfirmRecAddress = ocdc.data.recAddress;
						// Type "1" is delivery: the address row shows when an address id exists,
						// and the add-address row when it does not. Type "2" is pickup and shows
						// the take address. Any other value leaves visibility as it was.
						if ("1".equals(ocdc.data.recAddress.selectReceiveType)) {
							if (!TextUtils
									.isEmpty(ocdc.data.recAddress.orderUserAddressId)) {
								orderUserAddressId = ocdc.data.recAddress.orderUserAddressId;
								rlReceiptAddress.setVisibility(View.VISIBLE);
								rlToAddress.setVisibility(View.GONE);
								ll_container_self_taking_address.setVisibility(View.GONE);
							} else {
								rlReceiptAddress.setVisibility(View.GONE);
								ll_container_self_taking_address.setVisibility(View.GONE);
								rlToAddress.setVisibility(View.VISIBLE);
							}
						} else if ("2".equals(ocdc.data.recAddress
								.selectReceiveType)) {
							tv_self_taking_address
									.setText(ocdc.data.recAddress.takeAddress);
							ll_container_self_taking_address.setVisibility(View.VISIBLE);
							rlReceiptAddress.setVisibility(View.GONE);
							rlToAddress.setVisibility(View.GONE);
						}
					}
				} else {
					if (!TextUtils.isEmpty(ocdc.msg)) {
						showToast(ocdc.msg);
					} else {
						showToast("获取数据失败");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFinished() {
			// Runs after success and failure alike, so the dialog never stays open.
			dismissProgressDialog();
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException e) {
		}

		@Override
		public void onError(Throwable e, boolean isOnCallback) {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}
	}

	/**
	 * 获取订单确认信息
	 */

	private void getOrderConfirm() {
		RequestParams params = new RequestParams(Net.URL + "order/confirm.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		params.addBodyParameter("recAddressId", recAddressId);
		params.addBodyParameter("goodsIds", goodsIds);
		params.addBodyParameter("goodsNums", goodsNums);
		params.addBodyParameter("selectReceiveTypeFromCart",
				selectReceiveTypeFromCart);
		params.addBodyParameter("selectReceiveType", selectReceiveType);
		// The params returned by HttpsUtils, not the original ones, are posted.
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params1, new CallBackOrderConfirm());
	}

	/**
	 * Handles the create reply by opening the payment screen with the created order, or
	 * re-enabling the pay button and showing the error.
	 */
	private class CallBackOrderCreate extends MainCallBack {

		@Override
		public void onMySuccess(String result) {
			OrderCreateDataClass ocdc = new OrderCreateDataClass();
			ocdc.getDataClassFromStr(result);
			if(!TextUtils.isEmpty(ocdc.code)&&ocdc.code.equals("0")){
				// Code "0" with null data opens nothing, and the button stays disabled until the
				// next onResume.
				if (ocdc.data != null) {
					Intent intent = new Intent(mContext,
							PaymentOrderActivity.class);
					Bundle bundle = new Bundle();
					// The payment screen receives the created order under the key "OrderInfo".
					bundle.putSerializable("OrderInfo", ocdc.data);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else{
				tvPayMoney.setEnabled(true);
				if(!TextUtils.isEmpty(ocdc.msg)){
					showToast(ocdc.msg);
				}else{
					showToast("获取数据失败");
				}
			}
		}

		@Override
		public void onFinished() {
			// The pay button is disabled when the create request is sent. A failure code enables it
			// again, otherwise onResume does.
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException e) {
		}

		@Override
		public void onError(Throwable e, boolean isOnCallback) {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}
	}

	/**
	 * 创建订单
	 */
	private void getOrderCreate(String recAddressId, String goodsIds,
			String goodsNums, String descn) {
		try {
			RequestParams params = new RequestParams(Net.URL
					+ "order/create.html");
			params.addBodyParameter("appId", Configs.appId);
			params.addBodyParameter("sessionId", sessionId);
			params.addBodyParameter("token", token);
			// An existing order is resubmitted by id alone, with no goods, message or receive
			// type.
			if(!TextUtils.isEmpty(orderId)){
				params.addBodyParameter("orderId",orderId);
			}else{
			// Order creation is refused without a confirm response, with an empty receive type, or
			// with type "1" and a null or empty address id. Type "2" (pickup) passes without any address
			// id.
			if(mOrderConfirmRecAddress == null||TextUtils.isEmpty(mOrderConfirmRecAddress.selectReceiveType)||("1".equals(mOrderConfirmRecAddress.selectReceiveType))&&(TextUtils.isEmpty(mOrderConfirmRecAddress.orderUserAddressId))){
				showToast("请选择收货地址");
				return;
			}
			// This recAddressId is the method parameter, which onClick fills from the field.
			params.addBodyParameter("recAddressId", recAddressId);
			params.addBodyParameter("goodsIds", goodsIds);
			params.addBodyParameter("goodsNums", goodsNums);
			params.addBodyParameter("descn", descn);
			// The receive type comes from the last confirm reply, not from selectReceiveType.
			params.addBodyParameter("selectReceiveType", mOrderConfirmRecAddress.selectReceiveType);
			}
			RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
			// Disabled only once the request is about to be sent; the early return above leaves
			// the button enabled.
			tvPayMoney.setEnabled(false);
			x.http().post(params1, new CallBackOrderCreate());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the address-details reply after an address is added. It shows the address when an id
	 * exists, and reruns confirm on any success so totals follow the new address.
	 */
	private class CallBackShoppingUserAddressAdd extends MainCallBack {

		@Override
		public void onMySuccess(String result) {
			AddressDetailsDataClass addc = new AddressDetailsDataClass();
			addc.getDataClassFromStr(result);
			if(!TextUtils.isEmpty(addc.code)&&addc.code.equals("0")){
				if (addc.data != null
						&& !TextUtils.isEmpty(addc.data.id)) {
					tv_name.setText(addc.data.recivier);
					tv_telephone.setText(addc.data.cellphone);
					tv_address.setText(addc.data.fullAddress);
					orderUserAddressId = addc.data.id;
					recAddressId = addc.data.id;
					rlReceiptAddress.setVisibility(View.VISIBLE);
					rlToAddress.setVisibility(View.GONE);
				} else {
					rlReceiptAddress.setVisibility(View.GONE);
					rlToAddress.setVisibility(View.VISIBLE);
				}
				// Runs even when no address id came back, so the address block and totals are
				// rebuilt from the server.
				getOrderConfirm();
			}else{
				if(!TextUtils.isEmpty(addc.msg)){
					showToast(addc.msg);
				}else{
					showToast("获取收获地址失败");
				}
			}
			
		}

		@Override
		public void onFinished() {
			// Closes the dialog opened for request 2006.
			dismissProgressDialog();
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException e) {
		}

		@Override
		public void onError(Throwable e, boolean isOnCallback) {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}
	}

	/**
	 * 获取地址详情
	 */
	private void getShoppingUserAddressAdd() {
		// Sends only the app id and credentials; no address id is given.
		RequestParams params = new RequestParams(Net.URL
				+ "shoppingUser/addressDetails.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params1, new CallBackShoppingUserAddressAdd());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the previous address and receive type stay
		// in place.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 1005:
				if (data != null) {
					mDeliverAdress = (DeliveryAdressDataClass.DeliverAdress) data
							.getSerializableExtra("harvestAddress");
				}
				if (mDeliverAdress != null) {
					// Any select value other than "2" is treated as delivery. The id is joined to
					// "" so it becomes text whatever its type.
					if (!"2".equals(mDeliverAdress.select)) {
						tv_name.setText(mDeliverAdress.recivier);
						tv_telephone.setText(mDeliverAdress.cellphone);
						tv_address.setText(mDeliverAdress.fullAddress);
						orderUserAddressId = "" + mDeliverAdress.id;
						recAddressId = "" + mDeliverAdress.id;
						selectReceiveType = mDeliverAdress.select;
					} else {
						// Pickup needs no delivery address, so the id is cleared and confirm sends
						// an empty recAddressId.
						recAddressId = "";
						selectReceiveType = mDeliverAdress.select;
					}
				} else {
					// Reached when the result carried a null "harvestAddress" extra; the
					// add-address row replaces the address row.
					recAddressId = "";
					rlReceiptAddress.setVisibility(View.GONE);
					rlToAddress.setVisibility(View.VISIBLE);
				}
				// Confirm runs again on every picker result so freight, totals and the address
				// layout match the new choice.
				getOrderConfirm();
				break;
			case 2006:
				showProgressDialog();
				getShoppingUserAddressAdd();
				break;
			default:
				break;
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBoradcastReceiverShop();
	}

	/**
	 * Registered during initControl and undone in onDestroy, so the receiver lives as long as the
	 * screen.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("BROADCASTACTIVITYTONGNAN");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void unRegisterBoradcastReceiverShop() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Exit codes 2001 to 2004 each close this screen. A missing extra reads as 0 and, like
			// any other code, is ignored.
			if (action.equals("BROADCASTACTIVITYTONGNAN")) {
				int exitType = intent.getIntExtra(
						"BROADCASTACTIVITYTAGTONGNAN", 0);
				switch (exitType) {
				case 2001:
					finish();
					break;
				case 2002:
					finish();
					break;
				case 2003:
					finish();
					break;
				case 2004:
					finish();
					break;

				default:
					break;
				}

			}
		}

	};

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// Reports every fling as unhandled.
		return false;
	}

}
