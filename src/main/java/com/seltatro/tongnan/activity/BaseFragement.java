/*
 * Gives the app's fragments shared behavior: one loading dialog, request helpers that turn a
 * filled DataClass into an error string, a reused toast, bar-height and network helpers, and an
 * app-update check. The loading dialog is coordinated through the persisted preference
 * isDisMissFlag, where true means a show is allowed. showProgressDialog shows only while the flag
 * is true and then sets it false, and a posted dismissal sets it back to true. The update flow
 * runs in this order: privacy consent, location consent, a version comparison against a stored
 * AppClass row, then a storage-permission request whose result handler starts the download.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavia.privacypolicydialog.ButtonClick;
import com.teltavia.privacypolicydialog.DisAgreeDialog;
import com.teltavia.privacypolicydialog.PrivacyPolicyDialog;
import com.teltavia.privacypolicydialog.TripartiteAuthorityDialog;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.util.IjConnect;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.UpdataAPP;
import com.seltatro.tongnan.util.UpdateInfo;
import com.seltatro.tongnan.view.LoadingDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class BaseFragement extends Fragment {
	public interface BaseThreadCallBack {
		public String sendData() throws Exception;

		public void handleSuccess(String result) throws Exception;

		public void handleEmpty();

		public void handleError(String msg);
	}
	/**
	 * Request code passed to requestPermissions in updateApp and matched again in
	 * onRequestPermissionsResult.
	 */
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
	protected static final String SUCCESS = "200";
	protected static final String FAIL = "400";
	protected Context mContext;
	/**
	 * Per instance. This instance's onDestroy turns its dismissProgressDialog into a no-op
	 * until it sets it false again.
	 */
	private boolean mIsDestroy = true;
	/**
	 * Counts shows that passed the flag check. dismissProgressDialog captures it, and the posted
	 * runnable compares its captured value with the current one, so a dismissal runs only if no
	 * newer show happened between posting and running.
	 */
	private int mShowSeq = 0;
	/**
	 * Static, so the reset in onCreate runs once per process, for the first fragment created. A
	 * false left in preferences from an undismissed dialog would otherwise block every later
	 * showProgressDialog.
	 */
	private static boolean sFlagChecked = false;
	/**
	 * Created in onCreateView and recreated lazily in showProgressDialog if it is null.
	 */
	private LoadingDialog progressDialog = null;
	protected Handler baseHandler;
	protected View loadView;
	protected Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Created when the fragment object is constructed. Dismissals are posted here so they run
	 * after the current message instead of inside it.
	 */
	public Handler mHandler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		if (!sFlagChecked) {
			sFlagChecked = true;
			SPreferencesmyy.setData(mContext, "isDisMissFlag", true);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Re-enables dismissProgressDialog, which returns early while mIsDestroy is true,
		// including before the first onCreateView.
		mIsDestroy = false;
		progressDialog = new LoadingDialog();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		baseHandler = new Handler();
	}

	public void goToLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mIsDestroy = true;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showProgressDialog(){
		try {
			// The cast assumes the stored value is a Boolean; a ClassCastException is caught here.
			// The String overload has no such catch.
			boolean isDismiss = (boolean) SPreferencesmyy.getData(mContext, "isDisMissFlag", true);
			if (isDismiss) {
				showProgressDialog(null);
				SPreferencesmyy.setData(mContext, "isDisMissFlag", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showProgressDialog(String msg) {

		boolean isDismiss = (boolean) SPreferencesmyy.getData(mContext, "isDisMissFlag", true);
		if (isDismiss) {
			// isDisMissFlag 保持为 false，直到调用 dismissProgressDialog 时才重新设置为 true
			dismissProgressDialog();
			// A dismissal posted before this show does not act on the dialog shown below.
			mShowSeq++;
			mIsDestroy = false;
			SPreferencesmyy.setData(mContext, "isDisMissFlag", false);
			// Covers calls made before onCreateView has created the dialog.
			if(progressDialog == null){
				progressDialog = new LoadingDialog();
			}
			// Skips the show if this dialog is already attached, visible or being removed. The
			// flag has still been set false, so a later dismissal is needed to allow another show.
			if (!progressDialog.isAdded() && !progressDialog.isVisible() && !progressDialog.isRemoving()) {
				// Uses the framework fragment manager rather than the support one, matching the
				// android.app.FragmentTransaction that show() receives.
				FragmentTransaction ft2 = getActivity().getFragmentManager().beginTransaction();
				// Removes any leftover fragment tagged "loading" in the same transaction, so two
				// loading dialogs never stack.
				android.app.Fragment existingFragment = getActivity().getFragmentManager().findFragmentByTag("loading");
				if (existingFragment != null) {
					ft2.remove(existingFragment);
				}
				ft2.addToBackStack(null);
				try {
					// show() commits the transaction. An exception is printed, and no dialog
					// appears.
					progressDialog.show(ft2, "loading");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns at once after onDestroy. Otherwise it dismisses asynchronously, and isDisMissFlag
	 * becomes true only when dismiss() succeeds.
	 */
	public void dismissProgressDialog() {
		if (mIsDestroy) {
			return;
		}
		if (mHandler != null) {
			final int seq = mShowSeq;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (seq != mShowSeq) {
						return;
					}
					// An exception from dismiss() is caught before the flag is reset, so the flag
					// stays false in that case.
					if (progressDialog != null && !progressDialog.isHidden()) {
						try {
							progressDialog.isRemoving();
							progressDialog.dismiss();
							SPreferencesmyy.setData(mContext, "isDisMissFlag", true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});
		}
	}

	/**
	 * Builds the URL from obj, lets IjConnect.doRequest fill dataclass, and returns "" on success.
	 * For example, code "1" gives "". Code "0" with msg "no data" gives "no data". A null code or
	 * any exception gives the localized loaddata_exception text.
	 */
	protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject obj, DataClass dataclass) {
		String errorMsg;
		String postUrl = RequestBuilder.build(obj);
		try {
			IjConnect.doRequest(postUrl, dataclass);
			if (dataclass.code == null) {
				errorMsg = getResources().getString(R.string.loaddata_exception);
			} else if (dataclass.code.equals("1")) {
				errorMsg = "";
			} else {
				errorMsg = dataclass.msg;
			}
		} catch (Exception e) {
			errorMsg = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return errorMsg;
	}

	/**
	 * Uses the same code-to-message mapping as requestDataAndGetErrorMsg.
	 */
	protected String requestDataAndGetErrorMsgMyy(RequestBuilder.RequestObject obj, DataClass dataclass) {

		String errorMsg;
		String postUrl = RequestBuilder.build(obj);
		try {
			IjConnect.doRequest(postUrl, dataclass);
			if (dataclass.code == null) {
				errorMsg = getResources().getString(R.string.loaddata_exception);
			} else if (dataclass.code.equals("1")) {
				errorMsg = "";
			} else {
				errorMsg = dataclass.msg;
			}
		} catch (Exception e) {
			errorMsg = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return errorMsg;
	}

	/**
	 * One Toast per fragment is reused. A new message replaces the shown text instead of queueing
	 * another toast.
	 */
	private Toast toast =null ;
	protected void showToast(String message){
		if(toast == null){
			toast =Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		}else {
			toast.setText(message);
		}
		toast.show();
	}

	/**
	 * Posts nameValuePairs instead of using a GET-style request, and treats any non-negative
	 * numeric code as success. For example, "0" or "1" gives "", and "-2" gives dataclass.msg. A
	 * non-numeric code such as "ok" leaves code at -1, which gives msg. A null code fails parseInt
	 * and then takes the null branch, which gives loaddata_exception.
	 */
	protected String requestDataAndGetErrorMsgPost(RequestBuilder.RequestObject obj, DataClass dataclass, List<NameValuePair> nameValuePairs) {
		String errorMsg;
		String postUrl = RequestBuilder.build(obj);
		try {
			IjConnect.doRequestpost(postUrl, dataclass,nameValuePairs);
			int code = -1;
			try {
				code = Integer.parseInt(dataclass.code);
			}catch (Exception e){
				e.printStackTrace();
			}
			if (dataclass.code == null) {
				errorMsg = getResources().getString(R.string.loaddata_exception);
			} else if (code < 0) {
				errorMsg = dataclass.msg;
			} else {
				errorMsg = "";
			}
		} catch (Exception e) {
			errorMsg = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return errorMsg;
	}

	/**
	 * Reads the resource id of status_bar_height from the platform's internal R$dimen class by
	 * reflection, then converts it to pixels. Returns 0 if any step throws.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	public int getActionBarHeight() {
		TypedValue tv = new TypedValue();
		// Resolves the theme's actionBarSize attribute and converts its complex dimension to
		// pixels. Returns 0 if the theme does not define it.
		if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		return 0;
	}

	/**
	 * A null title leaves the view unchanged. The view must contain R.id.tv_title; otherwise
	 * nothing happens.
	 */
	public void setTitleStr(View view, String title) {
		if (title == null)
			return;
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. Returns false if the connectivity
	 * service is missing or none is connected.
	 */
	public static boolean isNetworkAvailable(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Filled by isUpdataApp and read by isMustUpdate and isNeedUpdate, so it must be loaded before
	 * either runs.
	 */
	private UpdateInfo info;
	/**
	 * 更新app
	 */
	protected void UpDataAppMethod(){
		//检测是否已同意隐私政策，未同意时每次调用都会弹出隐私政策对话框
		boolean isAgreePrivacy = (boolean) SPreferencesmyy.getData(mContext, Configs.KET_AGREE_PRIVACY, false);
		// Agreeing saves consent. updateApp runs in the same call only after the location dialog
		// is also accepted. If location was already authorized, agreeing here starts no update
		// until the next call.
		if(!isAgreePrivacy){
			PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext, new ButtonClick() {
				@Override
				public void onAgreeClick(View view) {
					SPreferencesmyy.setData(mContext,Configs.KET_AGREE_PRIVACY, true);
					boolean locationAuthorize = (boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false);
					//同意隐私政策后判断是否已授权定位，未授权则弹出第三方授权对话框
					if(!locationAuthorize){
						new TripartiteAuthorityDialog(mContext, new ButtonClick() {
							@Override
							public void onAgreeClick(View view) {
								SPreferencesmyy.setData(getActivity(),Configs.LOCATION_AUTHORIZE,true);
								updateApp();
							}
							@Override
							public void onDisAgreeClick(View view) {

							}
						});
					}
				}
				@Override
				public void onDisAgreeClick(View view) {
					// Disagreeing saves nothing, so the next call prompts again.
					new DisAgreeDialog(mContext);
				}
			});
		}else {
			updateApp();
		}
	}

	/**
	 * If storage permission is missing, only the permission is requested. The download then starts
	 * from onRequestPermissionsResult.
	 */
	private void updateApp() {
		if(isUpdataApp()){
			if (ContextCompat.checkSelfPermission(mContext,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				try {
					requestPermissions(
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				new UpdataAPP(getActivity()).updateAPP();
			}
		}
	}

	/**
	 * Loads the AppClass row with id 1 from the local database into info. Returns true if the
	 * installed version is below the minimum or below the offered version. A missing row makes ac
	 * null, and the resulting exception is caught, which returns false.
	 */
	private boolean isUpdataApp() {
		info = new UpdateInfo();
		try {
			DatabaseHelper dbHelper = DatabaseHelper.getHelper(mContext);
			AppClass ac = (AppClass) dbHelper.getDao(AppClass.class).queryForId(1);
			info.setVersion(ac.vesionNo);
			info.setUrl(ac.url);
			info.setDescription(ac.updateContext);
			info.setViewVersion(ac.viewVersion);
			info.setMinVersion(ac.getMinVersion());
			if (isMustUpdate()||isNeedUpdate()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false ;
	}

	/**
	 * 强制更新
	 * @return
	 * true 需要更新/false 不需要更新
	 */
	private boolean isMustUpdate() {
		// Example: installed 10 and minimum 12 gives true. getVersion returns -1 when the package
		// lookup fails, so any minimum of 0 or more then forces an update.
		int minVersion = info.getMinVersion();
		int version = getVersion();
		if (version < minVersion) {
			return true;
		}
		return false;
	}

	/**
	 * 是否可以更新
	 * @return
	 * true 需要更新/false 不需要更新
	 */
	private boolean isNeedUpdate() {
		// Example: offered 12 and installed 10 gives true. Equal versions give false.
		int version = info.getVersion();
		Log.i("update",version+"");
		if (version > getVersion()) {
			return true;
		}
		return false;
	}
	private int getVersion() {
		// Stays -1 if the app's own package cannot be found.
		int versionCode = -1;
		try {
			versionCode = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
			// grantResults is empty when the request is interrupted, which counts as a denial
			// here.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showToast("授权成功");
				new UpdataAPP(getActivity()).updateAPP() ;
			} else {
				showToast("授权失败");
			}
		}
	}
}
