/*
 * Shows one scenery spot: its name and place, a banner of photos fetched from the server, a web
 * page loaded from the spot's URL, and a comment bar at the bottom. onCreate reads the spot from
 * the intent, builds the views and comment-bar data, posts the photo-list request, then sets up
 * the WebView. Server replies come back through CallBack, whose type number picks the handler: 1
 * refills the banner, 8 fills the shared shareDialogBean and opens the share dialog. The comment
 * bar calls back into takePhoto and goToCommentGallery, and their activity results are handed back
 * to it through onActivityResult.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SceneryContentVo;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.interfacer.CommentInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.util.WebViewUtils;
import com.seltatro.tongnan.view.CommentBottomView;
import com.seltatro.tongnan.view.ImageCycleViewCount;
import com.seltatro.tongnan.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The comment bar receives this activity as its CommentInterface, so its camera and gallery
 * actions run here.
 */
public class ScenerySpotsActivity extends Activity implements View.OnClickListener, CommentInterface {

	private Context context;
	private RelativeLayout rlLocationView;
	private WebView webView;
	private WebSettings webSettings;
	private TextView tvSceneryName,tvScenerAdd;
	private LoadingDialog progressDialog = null;
	/**
	 * Read from the intent extra and may be null; initControl and requiredata check for that
	 * before using it.
	 */
	private SceneryContentVo sceneryContentVo;
	/**
	 * Built in initControl only when a spot was passed in; getData, showShare and the share
	 * listener read it.
	 */
	private NewListItemDataClass.NewListInfo mNewListInfo;
	/**
	 * Filled in two stages: showShare sets ids and the like flag at once, and the type-8 reply
	 * adds the share URLs and title just before the dialog opens.
	 */
	private ShareDialogBean shareDialogBean = new ShareDialogBean();

	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivPersonHead;
	private ImageCycleViewCount icBannerSubjectPic;
	private CommentBottomView commentBottomView;
	/**
	 * Photo URLs shown in the banner; it always holds at least one entry, an empty string
	 * placeholder, so the banner has a slot before and after loading.
	 */
	private ArrayList<String> infos;

	/**
	 * Request codes passed to startActivityForResult and requestPermissions; the activity results
	 * are forwarded to the comment bar.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CAMER_REQUEST_CODE = 102;
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
	private static final int CHOOSEPICTURE = 1008;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_spots_activity);
		context = this;
		sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
		// initControl must run first: it creates infos, the banner and mNewListInfo, which the
		// photo-list reply and later clicks use.
		initControl();
		requiredata();
		initWebView();
	}
	private void initControl(){
		rlLocationView= findViewById(R.id.rlLocationView);
		rlLocationView.setOnClickListener(this);
		progressDialog = new LoadingDialog();
		ivBack=findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		tvTitle= findViewById(R.id.tv_top_title);
		tvTitle.setText("旅游");
		tvSceneryName =findViewById(R.id.scenery_spota_palce_name);
		tvScenerAdd=findViewById(R.id.scenery_spots_loaction);
		if(sceneryContentVo!=null){
			tvSceneryName.setText(sceneryContentVo.getName());
			tvScenerAdd.setText(sceneryContentVo.getPlace());
		}
		ivPersonHead=(ImageView) findViewById(R.id.tv_main_search);
		ivPersonHead.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.INVISIBLE);
		ivPersonHead.setOnClickListener(this);
		Bitmap bmCircles=BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse);
		ivPersonHead.setImageBitmap(bmCircles);
		icBannerSubjectPic=findViewById(R.id.icBannerSubjectPic);
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) icBannerSubjectPic.getLayoutParams();
		// Banner height is 9/16 of screen width, divided first; a 1080 px screen gives 1080/16 =
		// 67, times 9 = 603 px.
		lp.height=(ScreenUtils.getScreenWidth(context)/16)*9;
		icBannerSubjectPic.setLayoutParams(lp);
		infos = new ArrayList<String>();
		infos.add("");
		icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);
		commentBottomView =  findViewById(R.id.comment_bottom_view);
		if(sceneryContentVo!=null){
			// id and informationId both take the spot id; sourceType, detailViewType and
			// commentType become strings through concatenation.
			mNewListInfo = new NewListItemDataClass.NewListInfo();
			mNewListInfo.id=String.valueOf(sceneryContentVo.getId());
			mNewListInfo.imgs=sceneryContentVo.getImageUrl();
			mNewListInfo.informationId=String.valueOf(sceneryContentVo.getId());
			mNewListInfo.title=sceneryContentVo.getName();
			mNewListInfo.content=sceneryContentVo.getSynopsis();
			mNewListInfo.sourceType=sceneryContentVo.getSourceType()+"";
			mNewListInfo.detailViewType=sceneryContentVo.getDetailViewType()+"";
			mNewListInfo.shareUrl=sceneryContentVo.getShareUrl();
			mNewListInfo.synopsis=sceneryContentVo.getSynopsis();
			mNewListInfo.url=sceneryContentVo.getUrl();
			mNewListInfo.commentType=""+sceneryContentVo.getCommentType();
			commentBottomView.setData(mNewListInfo,this,null,null);
		}
		// The settings row with id 1 chooses the overlay: isNightStyle 0 gives a transparent
		// background, any other value a translucent black one; any exception is printed and the
		// layout keeps its default.
		try{
			SettingDao settingDao = new SettingDao(getApplicationContext());
			SettingClass settingClass = settingDao.queryForId(1);
			if (settingClass.isNightStyle == 0) {
				LinearLayout infomation_head_copyfrom = findViewById(R.id.lldaynighmode);
				if (infomation_head_copyfrom != null){
					infomation_head_copyfrom.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} else {
				LinearLayout infomation_head_copyfrom = findViewById(R.id.lldaynighmode);
				if (infomation_head_copyfrom != null){
					infomation_head_copyfrom.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	private void requiredata() {
		// 获取缓存的用户信息
		UserDao userDao = new UserDao(context);
		UserClass userClass = userDao.queryForId(1);
		// Posts the cached session and token, with null sent as an empty string, plus the spot id,
		// which is empty when no spot was passed; the reply reaches CallBack type 1.
		RequestParams params = new RequestParams(Net.URL + "tourismImageList.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", userClass.getSessionId() == null ? "":userClass.getSessionId());
		params.addBodyParameter("token", userClass.getToken() == null ? "":userClass.getToken());
		params.addBodyParameter("tourismId", sceneryContentVo!=null ? "" + sceneryContentVo.getId():"");
		RequestParams rp = HttpsUtils.setXtuilsHttps(params);
		x.http().post(rp, new ScenerySpotsActivity.CallBack(false, 1));
	}

	/**
	 * 获取当前新闻的状态
	 */
	public void getData() {
		// 获取缓存的用户信息
		UserDao userDao = new UserDao(context);
		UserClass userClass = userDao.queryForId(1);
		// Asks for the business detail of the current spot; the reply (type 8) carries the share
		// data and opens the share dialog.
		RequestParams params = new RequestParams(Net.URL + "getBusinessDetail.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", userClass.getSessionId() == null ? "":userClass.getSessionId());
		params.addBodyParameter("token", userClass.getToken() == null ? "":userClass.getToken());
		params.addBodyParameter("sourceId", mNewListInfo.id);
		params.addBodyParameter("sourceType", mNewListInfo.getSourceType());
		RequestParams rp = HttpsUtils.setXtuilsHttps(params);
		// With an empty sourceType no request is sent, so the tap on the share icon shows nothing.
		if (!TextUtils.isEmpty(mNewListInfo.sourceType)) {
			x.http().post(rp, new CallBack(false, 8));
		}
	}
	/**
	 * Only onSuccess does work; errors, cancels and progress are ignored, so a failed request
	 * leaves the banner on its current images and opens no dialog.
	 */
	public class CallBack implements Callback.ProgressCallback<String> {

		private boolean isAdd;
		private int type;

		public CallBack(boolean isAdd, int type) {
			this.type = type;
			this.isAdd = isAdd;
		}

		@Override
		public void onCancelled(CancelledException e) {
		}

		@Override
		public void onError(Throwable e, boolean b) {
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
		}

		@Override
		public void onSuccess(String arg0) {
			try {
				JSONObject jsonObject = new JSONObject(arg0);
				if (type == 1) {
					// Without "data" the list stays as it was; a missing "dataList" throws before
					// infos is cleared, so the banner keeps its images. Each element is cast to
					// String, and any failure falls into the catch below.
					if(jsonObject.has("data")){
						JSONObject data = jsonObject.getJSONObject("data");
						JSONArray jsonArray = data.getJSONArray("dataList");
						if (jsonArray != null) {
							infos.clear();
							for(int i=0;i<jsonArray.length();i++) {
								infos.add((String) jsonArray.get(i));
							}
						}
					}
					// An empty reply list, e.g. dataList [], leaves infos as [""] so the banner
					// still gets one slot.
					if(infos.size() < 1){
						infos.add("");
					}
					icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);
				} else if (type == 8) {
					// The parsed detail goes to the comment bar first, then its share fields are
					// copied into the bean that openShareDialog reads.
					InfomationDetailDataClass iddc = new InfomationDetailDataClass();
					iddc.getDataClassFromStr(arg0);
					commentBottomView.setBusinessDetail(iddc);
					shareDialogBean.shareImageUrl = iddc.data.shareImgUrl;
					shareDialogBean.shareUrlQQ = iddc.data.shareUrlQQ;
					shareDialogBean.shareUrlQzone = iddc.data.shareUrlQzone;
					shareDialogBean.shareUrlWx = iddc.data.shareUrlWx;
					shareDialogBean.shareUrlWxMoments = iddc.data.shareUrlWxMoments;
					shareDialogBean.shareUrlWeibo = iddc.data.shareUrlWeibo;
					shareDialogBean.shareTitle = iddc.data.shareTitle;
					shareDialogBean.shareDescription = iddc.data.shareDescription;
					// Adds a report item (举报) to the dialog; clicks on the dialog's items go to
					// shareListener.
					String[] imageArray = new String[] { "举报"};
					BaseTools.getInstance().openShareDialog((Activity) context, null, imageArray, shareDialogBean, shareListener, 0, null, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {

		}
	}
	private void initWebView() {
		webView = (WebView)findViewById(R.id.secenry_spots_webview);
		webSettings = webView.getSettings();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(false);
		webSettings.setAppCacheMaxSize(1024*1024*9);// 设置缓冲大小，我设的是9M
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		WebViewUtils.setUserAgentString(webView,getApplicationContext());
		//开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);

		// setMediaPlaybackRequiresUserGesture exists only from API 17, so the call is guarded; it
		// lets page media start without a tap.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
		{
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url){
				// Any URL containing "tel:" is taken as a phone link; the number part is
				// everything after the first four characters, e.g. "tel:023-1234" gives
				// "023-1234".
				if(url.contains("tel:")){
					// ACTION_DIAL only opens the dialer with the number filled in, so dialling
					// goes ahead without waiting for the permission answer.
					if (Build.VERSION.SDK_INT >= 23) {
						if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 111);
						}
					}
					String uriPath = url.substring(4, url.length());
					// An empty number part is consumed without dialling, because true is still
					// returned. "tel:023-1234,023-5678" splits into two entries and opens the
					// chooser dialog.
					if (uriPath.length() > 0 ) {
						String[] phones = uriPath.split(",");
						if(phones.length == 1){
							String uriPath2 = "tel:"+phones[0];
							Uri uri = Uri.parse(uriPath2);
							Intent intent = new Intent(Intent.ACTION_DIAL, uri);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}else if(phones.length > 1){
							showCustomeDialog(phones);
						}
					}
					return true;
				}
				// Other links load inside this WebView rather than an outside browser; returning
				// true marks them handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
		webView.loadUrl(sceneryContentVo.getUrl());
	}

	@Override
	protected void onResume() {
		super.onResume();
		//刷新时重新设置浏览模式
		if (webView !=null){
			// The user agent is set again on each resume so a browsing-mode change made on another
			// screen applies here.
			WebViewUtils.setUserAgentString(webView,getApplicationContext());
		}
	}

	@Override
	public void goToCommentGallery() {
		try{
			// Without storage permission it only asks for it and returns; the user has to tap
			// again to open the picker, which allows one picture.
			if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) context,
						new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
						WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
			} else {
				Intent intent = new Intent(context, ReadLocalImageActivity.class);
				intent.putExtra("picNum", 1);
				startActivityForResult(intent,CHOOSEPICTURE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void takePhoto() {
		try{
			// Only the camera permission is checked, but camera and storage are asked for
			// together.
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) context,
						new String[] { Manifest.permission.CAMERA,
								Manifest.permission.WRITE_EXTERNAL_STORAGE },
						CAMER_REQUEST_CODE);
			} else {
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The path is kept on the comment bar so it can find the photo when the
				// TAKE_PICTURE result arrives; the file name is the current time in milliseconds.
				commentBottomView.mCamerPath = Environment.getExternalStorageDirectory()
						+ "/myimage/" + System.currentTimeMillis() + ".jpg";
				File file = new File(commentBottomView.mCamerPath);
				// The camera app writes to this file, so the myimage folder is created when the
				// file is new, and an old file with the same name is removed.
				if (!file.exists()) {
					file.getParentFile().mkdirs();
				} else if (file.exists()) {
					file.delete();
				}
				Uri uri = Uri.fromFile(file);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				BaseTools.getInstance().closeKeyBoard(v);
				finish();
				break;
			case R.id.rlLocationView:
				Intent BaiduMapIntent=new Intent(context, BaiduMapActivity.class);
				BaiduMapIntent.putExtra("sceneryContentVo", sceneryContentVo);
				startActivity(BaiduMapIntent);
				break;
			// The header icon (an ellipse image) starts sharing; the dialog itself opens only when
			// the detail reply arrives.
			case R.id.tv_main_search:
				showShare(mNewListInfo, "");
				break;
		}
	}
	// 展示分享吧
	public void showShare(NewListItemDataClass.NewListInfo info, String userId) {
		// getData posts asynchronously. Its reply fills in the share URLs and title, then opens
		// the dialog with them.
		getData();
		// Read before the reply arrives, so a like made through shareListener shows as collected
		// on the next share.
		shareDialogBean.isCollected = ("1".equals(mNewListInfo.isPraised)) ? true : false;
		shareDialogBean.newsId = mNewListInfo.id;
		shareDialogBean.informationId = mNewListInfo.informationId;
		shareDialogBean.sourceType = mNewListInfo.sourceType;
		shareDialogBean.userId = mNewListInfo.userId;
	}

	/**
	 * Only a checked like item does anything: it marks the spot praised, which showShare reads
	 * next time; the delete item is ignored.
	 */
	ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
		@Override
		public void onClick(ShareItemDataClass sidc, Boolean isChecked, int position) {
			if ("删除".equals(sidc.getShareName())) {

			} else if ("赞".equals(sidc.getShareName())) {

				if (isChecked) {
					mNewListInfo.isPraised = "1";
				}
			}

		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of both the camera and gallery requests are passed on, unfiltered, to the
		// comment bar.
		commentBottomView.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the comment bar, and super is not called for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			commentBottomView.onKeyDown(keyCode, event);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	private ImageCycleViewCount.ImageCycleViewListener mAdCycleViewListener = new
			ImageCycleViewCount.ImageCycleViewListener() {
				@Override
				public void onImageClick(String imageUrl, int position, View imageView) {
					// Joins all banner URLs with commas, e.g. [a, b, c] becomes "a,b,c", and the
					// viewer opens at the clicked position.
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < infos.size(); i++) {
						if (i < infos.size() - 1) {
							stringBuffer.append(infos.get(i)).append(",");
						} else {
							stringBuffer.append(infos.get(i));
						}
					}
					Intent intent = new Intent(context, BigPicActivity2.class);
					intent.putExtra("strImage", stringBuffer.toString());
					intent.putExtra("strImagedescs", "");
					intent.putExtra("indexStart", position);
					intent.putExtra("typeclass", "0");
					intent.putExtra("savedetail", "00");
					startActivity(intent);

				}

				@Override
				public void displayImage(String imageURL, ImageView imageView) {
					try{
						// Images load only when the settings row exists and isNoPic is 0;
						// otherwise the slot is left empty, which is the no-picture mode.
						SettingDao saveNoPicSettingDao = new SettingDao(context);
						SettingClass ssf = saveNoPicSettingDao.queryForId(1);
						if (ssf != null) {
							if (ssf.isNoPic == 0) {
								ImageLoader.getInstance().displayImage(imageURL, imageView);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			};
	/**
	 * 选择要拨打的电话号码
	 *
	 */
	private void showCustomeDialog(String[] phoneArray) {
		// Builds a bottom dialog that lists numbers split from a tel: link, so the user picks
		// which one to dial.
		LayoutInflater inflaterDl = LayoutInflater.from(context);
		View layout = inflaterDl.inflate(
				R.layout.call_phone_dialog, null);
		LinearLayout telephoneContainerLl = layout.findViewById(R.id.telephone_container_ll);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,120);
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		// Each number gets a 1 px divider above a 120 px row, so ["023-1234", "023-5678"] gives
		// divider, row, divider, row.
		for (int i = 0; i < phoneArray.length; i++) {
			final TextView line = new TextView(context);
			line.setLayoutParams(lineLp);
			line.setBackgroundColor(Color.parseColor("#DAD9DB"));
			telephoneContainerLl.addView(line);
			final TextView tv = new TextView(context);
			tv.setLayoutParams(lp);
			tv.setText(phoneArray[i]);
			tv.setTextColor(Color.parseColor("#5BCDB3"));
			tv.setGravity(Gravity.CENTER);
			// A final copy is needed so the anonymous click listener can capture this loop's
			// number.
			final String str = phoneArray[i];
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String uriPath2 = "tel:" + str;
					Uri uri = Uri.parse(uriPath2);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			telephoneContainerLl.addView(tv);
		}

		// Uses the same night-mode rule as initControl, but on the dialog's own layout.
		LinearLayout lldaynighmode = layout.findViewById(R.id.lldaynighmode);
		try{
			SettingDao settingDao = new SettingDao(getApplicationContext());
			SettingClass settingClass = settingDao.queryForId(1);
			if (settingClass.isNightStyle == 0) {
				if (lldaynighmode != null){
					lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} else {
				if (lldaynighmode != null) {
					lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		final Dialog mCameraDialog = new Dialog(context,
				R.style.take_photo_anim);
		mCameraDialog.setContentView(layout);
		Window mWindow = mCameraDialog.getWindow();
		mWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp3 = mWindow.getAttributes();
		// Width and height come from FILL_PARENT and WRAP_CONTENT, so the dialog spans the full
		// width and is as tall as its rows.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.width = rllp.width;
		lp3.height = rllp.height;
		mWindow.setAttributes(lp3);
		// 设置点击外围解散
		mCameraDialog.setCanceledOnTouchOutside(true);
		mCameraDialog.show();
	}
}
