/*
 * Form for adding or editing a delivery address. onCreate starts a region request whose result
 * fills provinces, the list that the bottom region picker reads. When an "updata_adress" extra is
 * present, the fields, region ids and address id are pre-filled, so the same save call sends that
 * id. Save checks the fields in a fixed order, then posts them to addressAdd.html. A CallBack
 * instance tagged 0 or 1 routes each response to region parsing or save handling.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DeliveryAdressDataClass;
import com.seltatro.tongnan.dataclass.OrderCodeDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.mall.widget.area.OptionsWindowHelper;
import com.seltatro.tongnan.mall.vo.addr.Province;

import java.util.ArrayList;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IncreaseAddressActivity extends BaseActivity implements
		View.OnClickListener {
	/** 更改地区 */
	private RelativeLayout rlCouty;
	/** 所在地区 */
	private TextView tvShowCouty;
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvSave;
	private EditText etConsigneeName;
	private EditText etPhone;
	private EditText etAdress;
	private EditText etPostCode;
	private CheckBox checkBox;
	/** 更改收货地址 */
	private DeliveryAdressDataClass.DeliverAdress deliverAdress;

	/**
	 * Shared with the region picker. It is filled by the type-0 callback and cleared at the start
	 * of each region request.
	 */
	private ArrayList<Province> provinces;
	/**
	 * Region ids set by the picker or by updataAdress, and sent as regionLevel*Id on save. They
	 * stay empty until one of those sets them.
	 */
	private String codeOneId = "";
	private String codeTwoId = "";
	private String codeThreeId = "";
	/** 地址id */
	private String shoppingUserAddressId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incrase_address_activity);
		// This is null when adding a new address, in which case updataAdress leaves the form
		// blank.
		deliverAdress = (DeliveryAdressDataClass.DeliverAdress)getIntent().getSerializableExtra("updata_adress");
		initControl();
		// Asynchronous, so provinces may still be empty if the user opens the region picker before
		// the response arrives.
		requireCodeData();

		// Runs after initControl, because it writes into views that initControl binds.
		updataAdress();
	}

	private void initControl() {
		provinces = new ArrayList<Province>();
		rlCouty = getView(R.id.rl_area);
		rlCouty.setOnClickListener(this);
		tvShowCouty = getView(R.id.tv_core);

		ivBack = getView(R.id.subject_title_back);
		ivBack.setOnClickListener(this);
		tvTitle = getView(R.id.subject_title_tv_name);
		tvTitle.setText("新增收货地址");
		tvSave = getView(R.id.tv_save);
		tvSave.setOnClickListener(this);
		etConsigneeName = getView(R.id.et_consignee);
		etPhone = getView(R.id.et_telphone);
		etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		etAdress = getView(R.id.et_address);
		etPostCode = getView(R.id.et_postcode);
		etPostCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		checkBox = getView(R.id.chectbox);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_area:
			BaseTools.getInstance().closeKeyBoard(v);
			// Closes the keyboard so the bottom picker is not covered, then hands the picker the
			// current provinces list.
			OptionsWindowHelper.builder(mContext,
					new OptionsWindowHelper.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(String areaOne,
								String areaTwo, String areaThree,
								String areaOneId, String areaTwoId,
								String areaThreeId) {
							tvShowCouty.setText(areaOne + " " + areaTwo + " "
									+ areaThree);
							// Store the picker's ids, which are sent on save in place of the
							// displayed names.
							codeOneId = areaOneId;
							codeTwoId = areaTwoId;
							codeThreeId = areaThreeId;
						}
					}, provinces).showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.subject_title_back:
			finish();

			break;
		case R.id.tv_save:
			// Checks run in order and stop at the first failure: name, phone, area text, detail
			// address, the phone format check, then postcode. Only the first problem gets a toast.
			String telphone = etPhone.getText().toString().trim();
			String postcode = etPostCode.getText().toString().trim();

			if (etConsigneeName.getText().toString().trim().isEmpty()) {
				BaseTools.getInstance().showToast(mContext,
						"请输入收货人姓名");
			} else if (telphone.isEmpty()) {
				BaseTools.getInstance().showToast(mContext,
						"请输入电话号码");
			} else if (tvShowCouty.getText().toString().trim().isEmpty()) {
				BaseTools.getInstance().showToast(mContext,
						"请输入所在地区");
			} else if (etAdress.getText().toString().trim().isEmpty()) {
				BaseTools.getInstance().showToast(mContext,
						"请输入详细地址");
			} else if (!BaseTools.getInstance().isNotNumber(telphone)) {
				BaseTools.getInstance().showToast(mContext,
						"无效的手机号码");
			} else if (!postcode.isEmpty()) {
				// The postcode is validated only when it is filled in. A blank postcode skips the
				// check and saves with an empty zip.
				if (!BaseTools.getInstance().isPostCodeNumber(postcode)) {
					BaseTools.getInstance().showToast(mContext,
							"请输入正确的邮编地址");
				} else {
					saveAddress();
				}
			} else {
				saveAddress();
			}
			break;
		}

	}

	/**
	 * Reads the user record stored under id 1 for sessionId and token, sending "" when either is
	 * null.
	 */
	private void saveAddress() {
		UserDao ud = new UserDao(mContext);
		UserClass uc = ud.queryForId(1);
		RequestParams params = new RequestParams(Net.URL
				+ "shoppingUser/addressAdd.html");
		params.addBodyParameter("appId", Configs.appId);
		// Empty for a new address, or the edited address's id, which is what separates an update
		// from an add.
		params.addBodyParameter("shoppingUserAddressId", shoppingUserAddressId);
		params.addBodyParameter("sessionId", uc.getSessionId() == null ? ""
				: uc.getSessionId());
		params.addBodyParameter("token", uc.getToken() != null ? uc.getToken()
				: "");
		params.addBodyParameter("recivier", etConsigneeName.getText()
				.toString().trim());
		params.addBodyParameter("cellphone", etPhone.getText().toString()
				.trim());
		params.addBodyParameter("regionLevelOneId", codeOneId);
		params.addBodyParameter("regionLevelTwoId", codeTwoId);
		params.addBodyParameter("regionLevelThreeId", codeThreeId);
		params.addBodyParameter("address", etAdress.getText().toString().trim());
		params.addBodyParameter("zip", etPostCode.getText().toString().trim());
		// The default-address checkbox is sent as "1" or "0".
		if (checkBox.isChecked()) {
			params.addBodyParameter("isDefault", "1");
		} else {
			params.addBodyParameter("isDefault", "0");
		}

		// The parameters are passed through HttpsUtils before posting, and type 1 marks the
		// response as a save result.
		RequestParams xtuilsHttps = HttpsUtils.setXtuilsHttps(params);
		x.http().post(xtuilsHttps, new CallBack(1));

	}

	/** 请求code值 */
	private void requireCodeData() {
		// Uses the same user record and credentials as saveAddress. Type 0 marks the response as
		// region data.
		UserDao ud = new UserDao(mContext);
		UserClass uc = ud.queryForId(1);
		RequestParams params = new RequestParams(Net.URL
				+ "shoppingUser/regin.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", uc.getSessionId() == null ? ""
				: uc.getSessionId());
		params.addBodyParameter("token", uc.getToken() != null ? uc.getToken()
				: "");

		RequestParams xtuilsHttps = HttpsUtils.setXtuilsHttps(params);
		x.http().post(xtuilsHttps, new CallBack(0));
	}

	/** type 0请求CODE，1提交地址 */
	public class CallBack extends MainCallBack {
		/**
		 * Set once per request, and selects the branch in onMySuccess and the list clearing in
		 * onStarted.
		 */
		private int type;

		public CallBack(int type) {
			this.type = type;
		}

		@Override
		public void onStarted() {
			showProgressDialog();
			// Each region request start empties provinces, so a region reload replaces the list
			// instead of appending to it.
			if (type == 0 && provinces.size() > 0) {
				provinces.clear();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			showProgressDialog();
		}

		// 成功返回
		@Override
		public void onMySuccess(String arg0) {
			try {
				Gson myson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				// Responses are parsed with a Gson that only reads @Expose fields.
				if (type==0) {
					OrderCodeDataClass ocdc = myson.fromJson(arg0,OrderCodeDataClass.class);
					if (ocdc != null) {
						if (ocdc.data != null) {
							if (ocdc.data.dataList != null&& ocdc.data.dataList.size() > 0) {
								// Adds the regions to the list the picker holds, so a picker
								// opened later sees them.
								provinces.addAll(ocdc.data.dataList);
							}
						}
					}
				} else if(type==1){
					AllBackData allBackData = myson.fromJson(arg0, AllBackData.class);
					// A code of 0 counts as a successful save. Any other code shows the server's
					// message and leaves the form open.
					if (allBackData != null&&allBackData.code == 0) {
						// Cleared once the save succeeds; a failed save keeps the id for a retry.
						shoppingUserAddressId = "";
						setResult(RESULT_OK);
						finish();
					}else{
						BaseTools.getInstance().showToast(IncreaseAddressActivity.this, allBackData.message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancelled(CancelledException arg0) {

		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			// A network error shows the generic error text, and the form keeps its input for
			// another attempt.
			BaseTools.getInstance().showToast(IncreaseAddressActivity.this, Configs.INTENT_ERROR);
		}

		@Override
		public void onFinished() {
			// Runs after success, error or cancel, and closes the dialog opened in onStarted.
			dismissProgressDialog();
		}

		@Override
		public void onWaiting() {

		}

	}

	/** 更改地址 */
	private void updataAdress() {
		// Fills the form for editing. Stored ids are copied so that an untouched region is saved
		// unchanged.
		if (deliverAdress != null) {
			etConsigneeName.setText(deliverAdress.recivier);
			etPhone.setText(deliverAdress.cellphone);
			tvShowCouty.setText(deliverAdress.regionLevelOneName+" "+deliverAdress.regionLevelTwoName+" "+deliverAdress.regionLevelThreeName);
			etAdress.setText(deliverAdress.address);
			etPostCode.setText(deliverAdress.zip);
			// An isDefault of 0 leaves the box unchecked, and any other value checks it.
			if (deliverAdress.isDefault==0) {
				checkBox.setChecked(false);
			}else{
				checkBox.setChecked(true);
			}
			codeOneId = deliverAdress.regionLevelOneId;
			codeTwoId = deliverAdress.regionLevelTwoId;
			codeThreeId = deliverAdress.regionLevelThreeId;
			// The numeric id is turned into the string sent as shoppingUserAddressId.
			shoppingUserAddressId = deliverAdress.id+"";
		}
	}

	/**
	 * Unchecked cast to whatever type the caller assigns. A mismatch throws ClassCastException at
	 * that assignment.
	 */
	private <T extends View> T getView(int viewId) {
		return (T) findViewById(viewId);
	}

}
