/*
 * Builds the personal center screen. It reads the stored user row (id 1) through UserDao to choose
 * between a logged-in view and a guest view, fetches badge counts and points hints from the
 * server, and routes taps to login, profile, sharing, scanning and points screens. onResume
 * refreshes the cached token and phone fields before getPointMessage and ItemOnClick read them.
 * getData and getUnreadCommentInfo run as a chain through the callBack class, and the second
 * request is started only from the first one's success handler. Results from login, register,
 * phone-only login and the QR scanner come back through onActivityResult, keyed by request codes
 * 1, 2, 200 and 0.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.android.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.AboutUsActivity;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BindThirdAccountActivity;
import com.seltatro.tongnan.activity.MyShoppingMallActivity;
import com.seltatro.tongnan.activity.webview.WebUrlActivity;
import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.bean.response.UnreadCountResponseBean;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.IntegrationTaskDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpCallBack;
import com.seltatro.tongnan.http.HttpHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.IntegralInterface;
import com.seltatro.tongnan.mall.activity.MallMainActivity;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.Options;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.CircleImageView;
import com.seltatro.tongnan.view.DiaogUserIntegralSystemBindPhone;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文件名：PersonalCenterActivity
 * 
 * 文件用途：个人中心界面的初始化
 * 
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener, IntegralInterface {
	private LinearLayout linear_my_shopping_mall,linear_personalInfo, linear_setting, linear_call_us,
			linear_fankui;
	private FrameLayout linear_head;
	@ID("linear_myShare") private LinearLayout linear_myShare;
	@ID("llScan") private LinearLayout llScan;
	@ID("llShareQQ") private LinearLayout llShareQQ;
	@ID("llShareZone") private LinearLayout llShareZone;
	@ID("llShareWeiXin") private LinearLayout llShareWeiXin;
	@ID("llShareFriend") private LinearLayout llShareFriend;
	@ID("llShareSina") private LinearLayout llShareSina;
	private CircleImageView iv_headPic;
	private TextView tv_noReadFeedbackCount, tv_name, tv_user_name, tv_level_count, tv_integral_count;
	/**
	 * Same object as this, kept so inner classes and callbacks can pass the activity as a context
	 * without a qualified this.
	 */
	private Activity activity;
	private ImageView iv_level_icon;
	private LinearLayout ll_integral_count,ll_signed;
	private LinearLayout lldaynighmode;
	private ImageView iv_sign ;
	private TextView tv_bind_mobile_for_sign,unreadComment;
	private RelativeLayout rl_name_and_level;
	/**
	 * Bind-phone prompt built when a phone-only login returns with no phone; ItemOnClick keeps its
	 * own separate field of the same type.
	 */
	private DiaogUserIntegralSystemBindPhone dialog;
	private ScrollView scrollView;

	/**
	 * 我评论的上次统计时间
	 */
	public static final String COMMENT_STATISTICS_TIME = "commentStatisticsTime";

	/** 扫一扫的请求码和返回数据的键 */
	private static final int REQUEST_CODE_SCAN = 0;
	/**
	 * Extra keys used in onActivityResult to read the scanner's result Intent: the decoded text
	 * and a bitmap of the scanned code.
	 */
	private static final String DECODED_CONTENT_KEY = "codedContent";
	private static final String DECODED_BITMAP_KEY = "codedBitmap";

	/**
	 * session
	 */
	private String sessionId = "";

	/**
	 * Avatar display options and loader; both must be set before initUserData runs, since it calls
	 * displayImage with them.
	 */
	private DisplayImageOptions options;
	/**
	 * Numeric share channel code set on each share tap, for example "3" for QQ; shareUMeng takes a
	 * SHARE_MEDIA value instead, and its parameter of the same name hides this field.
	 */
	private String platform;
	private ImageLoader imageLoader;
	private ImageView iv_red;
	private TextView tv_register;
	private UserClass user;
	/**
	 * Cached from the user row by getSessionIdAndToken; an empty string means no login token, and
	 * the mall entry and ItemOnClick test against it.
	 */
	private String token = "";
	/**
	 * Cached telephone; empty means no phone is bound, which makes ItemOnClick and the request-200
	 * result build the bind-phone prompt instead of acting.
	 */
	private String phone = "";
	private TextView inviteCodeHint,undoneTaskHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.personalcenter_intergral_activity);
		// UMImage takes the activity as its context, so the share thumbnail is created here rather
		// than with the other share fields; shareUMeng reads it on every share tap.
		image = new UMImage(this, Configs.shareImageUrl);//分享图
		// initView must run before initUserData, getData and the theme pass, which all touch the
		// views it looks up.
		initView();
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		initUserData();
		getData();
		getSessionIdAndToken();
		// Applies the current theme to the whole view tree once every view is bound.
		ThemeConfigsUtilsJava.getInstance().changeAllView(getWindow().getDecorView());
	}

	/**
	 * 查询有没有邀请码消息和任务未完成消息
	 */
	private void getPointMessage() {
		// Uses the cached token field rather than reading the user row, so callers refresh it
		// first; onResume calls getSessionIdAndToken before this.
		Map<String,String> params = new HashMap<>();
		params.put("v","1");
		params.put("appId", Configs.appId);
		params.put("sessionId", Configs.getUserSession());
		params.put("token", token);
		HttpHelper.getInstance().post(null, Net.GET_POINT_MESSAGE, params, new HttpCallBack<IntegrationTaskDataClass>() {
			@Override
			public void onSuccess(IntegrationTaskDataClass integrationTaskDataClass) {
				// Only code "0" can show hints, and each hint is shown only when its text is
				// non-empty. INVISIBLE rather than GONE keeps each hint's space, so the rows do
				// not shift when hints come and go.
				if ("0".equals(integrationTaskDataClass.code)) {
					if (!TextUtils.isEmpty(integrationTaskDataClass.data.getInviteMessage())) {
						inviteCodeHint.setVisibility(View.VISIBLE);
						inviteCodeHint.setText(integrationTaskDataClass.data.getInviteMessage());
					} else {
						inviteCodeHint.setVisibility(View.INVISIBLE);
					}
					if (!TextUtils.isEmpty(integrationTaskDataClass.data.getTaskMessageShow())) {
						undoneTaskHint.setVisibility(View.VISIBLE);
						undoneTaskHint.setText(integrationTaskDataClass.data.getTaskMessageShow());
					} else {
						undoneTaskHint.setVisibility(View.INVISIBLE);
					}
				} else {
					inviteCodeHint.setVisibility(View.INVISIBLE);
					undoneTaskHint.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onFailure( String msg) {
				super.onFailure(msg);
				inviteCodeHint.setVisibility(View.INVISIBLE);
				undoneTaskHint.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void getSessionIdAndToken() {
		try {
			UserDao dao = new UserDao(getApplicationContext());
			// Only row id 1 is read, here and everywhere else in this class. If that row is
			// missing, the getSessionId call throws and the catch swallows it, so sessionId, token
			// and phone keep their previous values (empty strings on first run).
			user = dao.queryForId(1);
			// Each field falls back to an empty string, so later TextUtils.isEmpty checks and
			// request parameters never see null.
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
			if (TextUtils.isEmpty(user.getTelephone())) {
				phone = "";
			} else {
				phone = user.getTelephone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * IntegralInterface callback. This activity passes itself as the listener to userIntegralSign,
	 * so a successful sign-in lands here and redraws the level and points row.
	 */
	@Override
	public void onSingSuccess() {
		// 签到成功后切换个人中心的用户等级和积分具体数字
		UserIntegralSystem.getInstance().userIntegralCenterInfo(this, iv_level_icon, tv_level_count,
                tv_integral_count, ll_integral_count,tv_bind_mobile_for_sign);
	}

	private void initView() {
		inviteCodeHint = (TextView) findViewById(R.id.invite_code_hint);
		undoneTaskHint = (TextView) findViewById(R.id.undone_task_hint);

		rl_name_and_level = (RelativeLayout) findViewById(R.id.rl_name_and_level);
		ll_integral_count = (LinearLayout) findViewById(R.id.ll_integral_count);
		ll_signed = (LinearLayout) findViewById(R.id.ll_signed);
		linear_my_shopping_mall = (LinearLayout) findViewById(R.id.linear_my_shopping_mall);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_level_count = (TextView) findViewById(R.id.tv_level_count);
		tv_integral_count = (TextView) findViewById(R.id.tv_integral_count);
		tv_bind_mobile_for_sign = (TextView) findViewById(R.id.tv_bind_mobile_for_sign);

		iv_level_icon = (ImageView) findViewById(R.id.iv_level_icon);
		iv_sign = (ImageView) findViewById(R.id.iv_sign);
		// ItemOnClick types: 1 signs in, 2 opens the points task web page, 3 opens the points
		// mall; the other rows use this activity's onClick.
		iv_sign.setOnClickListener(new ItemOnClick(1));

		findViewById(R.id.linear_task_center).setOnClickListener(new ItemOnClick(2));
		findViewById(R.id.linear_integral_mall).setOnClickListener(new ItemOnClick(3));
		findViewById(R.id.linear_invite_code).setOnClickListener(this);
		unreadComment = (TextView) findViewById(R.id.personal_unread_comment);
		// The unread comment badge starts hidden; callBack flag 2 shows it only when the server
		// reports a count other than "0".
		unreadComment.setVisibility(View.GONE);
		llScan.setOnClickListener(this);
		llShareQQ.setOnClickListener(this);
		llShareZone.setOnClickListener(this);
		llShareWeiXin.setOnClickListener(this);
		llShareFriend.setOnClickListener(this);
		llShareSina.setOnClickListener(this);

		linear_my_shopping_mall.setOnClickListener(this);
		// The back arrow finishes with a left-slide animation, the reverse of the right-slide used
		// when opening screens from here.
		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonalCenterActivity.this.finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		iv_headPic = (CircleImageView) findViewById(R.id.iv_headPic);
		// Placeholder until initUserData picks the stored avatar or the default head.
		iv_headPic.setImageResource(R.drawable.icon_news_img);
		linear_head = (FrameLayout) findViewById(R.id.linear_head);
		linear_head.setOnClickListener(this);

		tv_noReadFeedbackCount = (TextView) findViewById(R.id.tv_noReadFeedbackCount);

		tv_name = (TextView) findViewById(R.id.tv_name);
		findViewById(R.id.mine_shoucang_layout).setOnClickListener(this);
		findViewById(R.id.mine_comment_layout).setOnClickListener(this);
		findViewById(R.id.mine_zan_layout).setOnClickListener(this);

		iv_red = (ImageView) findViewById(R.id.iv_red);
		linear_personalInfo = (LinearLayout) findViewById(R.id.linear_personalInfo);
		linear_personalInfo.setOnClickListener(this);
		linear_setting = (LinearLayout) findViewById(R.id.linear_setting);
		linear_setting.setOnClickListener(this);
		linear_call_us = (LinearLayout) findViewById(R.id.linear_call_us);
		linear_call_us.setOnClickListener(this);
		linear_fankui = (LinearLayout) findViewById(R.id.linear_fankui);
		linear_fankui.setOnClickListener(this);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);
		lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
		scrollView = (ScrollView) findViewById(R.id.person_scrollview);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the day/night overlay at least as tall as the screen. The listener measures on the
		// first draw after resume, then removes itself. With a 1920 px screen and a 2400 px scroll
		// view the height is 2400; with a 1700 px scroll view it is 1920.
		scrollView.getViewTreeObserver().
				addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						FrameLayout.LayoutParams ds = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT
								, ScreenUtils.getScreenHeight(PersonalCenterActivity.this)
								<= scrollView.getHeight()?
								scrollView.getHeight()
								:ScreenUtils.getScreenHeight(PersonalCenterActivity.this));
						lldaynighmode.setLayoutParams(ds);
						scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						// Returning true lets this frame draw rather than being skipped.
						return true;
					}
				});
		// Reloads the cached credentials first, so a login or logout done on another screen shows
		// up in the name row, the badge requests and the points hints below.
		getSessionIdAndToken();
		initUserData();
		getData();
		//显示积分
		UserIntegralSystem.getInstance().userIntegralCenterInfo(this, iv_level_icon, tv_level_count,
                tv_integral_count, ll_integral_count,tv_bind_mobile_for_sign);
		//判断是否签到
		UserIntegralSystem.getInstance().userIntegralIsSign(this, iv_sign, ll_signed,null);

		getPointMessage();
	}

	/**
	 * 初始化用户数据，并显示在界面上
	 */
	private void initUserData() {
		// Login state comes from is_login on row 1; a missing row counts as logged out and shows
		// the tap-to-login prompt together with the register link.
		UserDao userDao = new UserDao(this);
		UserClass uc = userDao.queryForId(1);
		if (uc == null || uc.getIs_login() == 0) {
			tv_name.setText("点击登录");
			tv_register.setVisibility(View.VISIBLE);
			tv_user_name.setVisibility(View.GONE);
			tv_name.setVisibility(View.VISIBLE);
		} else {
			tv_name.setText("");
			tv_name.setVisibility(View.GONE);
			tv_register.setVisibility(View.GONE);
			tv_user_name.setText(uc.getNickname());
			tv_user_name.setVisibility(View.VISIBLE);
		}
		// The stored avatar is loaded only when both a token and an image URL are present; a
		// logged-in row with an empty img_url still gets the default head.
		if (uc == null || uc.getToken() == null || "".equals(uc.getToken()) || uc.getImg_url() == null
				|| "".equals(uc.getImg_url())) {
			iv_headPic.setImageResource(R.drawable.personal_head_default);
		} else {
			imageLoader.displayImage(uc.getImg_url(), iv_headPic, options);
		}
	}

	@Override
	public void onClick(View v) {
		// The user row is re-read on every tap, so the login checks below see the current state
		// even if onResume has not run since.
		UserDao userDao1 = new UserDao(activity);
		UserClass uc = userDao1.queryForId(1);
		switch (v.getId()) {
		case R.id.llScan:
			// Without camera permission this only requests it under code CAMERA; the scanner is
			// not opened when permission is granted, so the user must tap again.
			int permissionCheck = ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA");
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				startActivityForResult(
						new Intent(mContext, CaptureActivity.class),
						REQUEST_CODE_SCAN);
			} else {
				ActivityCompat.requestPermissions(mContext, new String[]{"android.permission.CAMERA"}, CAMERA);
			}
			break;
		case R.id.llShareQQ:
			// Each share row records its numeric channel code and hands the matching SHARE_MEDIA
			// to shareUMeng, along with the shared title, link, thumbnail and text.
			platform = "3";
			shareUMeng(url, title, image, text, SHARE_MEDIA.QQ);
			break;
		case R.id.llShareZone:
			platform = "2";
			shareUMeng(url, title, image, text, SHARE_MEDIA.QZONE);
			break;
		case R.id.llShareWeiXin:
			platform = "1";
			shareUMeng(url, title, image, text, SHARE_MEDIA.WEIXIN);
			break;
		case R.id.llShareFriend:
			platform = "0";
			shareUMeng(url, title, image, text, SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.llShareSina:
			platform = "4";
			shareUMeng(url, title, image, text, SHARE_MEDIA.SINA);
			break;
		case R.id.linear_call_us:
			Intent intent = new Intent(activity, AboutUsActivity.class);
			startActivity(intent);

			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.linear_fankui:
			Intent intent1 = new Intent(activity, FeedBackActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.linear_head:
			if (uc == null || uc.getIs_login() == 0) {
				// Request code 1: on RESULT_OK, onActivityResult reloads the avatar and nickname.
				Intent intent3 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent3, 1);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Intent intent3 = new Intent(activity, MyInfoActivity.class);
				startActivity(intent3);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}

			break;
		case R.id.linear_personalInfo:
			if (uc == null || uc.getIs_login() == 0) {
				Intent intent4 = new Intent(activity, LoginActivity.class);
				startActivity(intent4);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Intent intent4 = new Intent(activity, MyInfoActivity.class);
				startActivity(intent4);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}

			break;
		case R.id.linear_my_shopping_mall:
			// Checks the cached token field rather than the row's is_login flag, so this entry
			// follows whatever getSessionIdAndToken last read.
			if (!TextUtils.isEmpty(token)) {
				startActivity(new Intent(mContext, MyShoppingMallActivity.class));
			} else {
				goToLogin();
			}
			break;
		case R.id.linear_setting:
			Intent intent5 = new Intent(activity, SettingActivity.class);
			startActivity(intent5);

			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.linear_invite_code:
			if (uc == null || uc.getIs_login() == 0) {// 未登录
				Intent intent6 = new Intent(activity, LoginActivity.class);
				// Request code 16 has no branch in onActivityResult; only the share SDK forwarding
				// runs for it.
				startActivityForResult(intent6, 16);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {// 已登录
				Intent intent7 = new Intent(activity, InviteFriendsActivity.class);
				startActivity(intent7);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		case R.id.tv_register:
			// 登陆页面输入验证码后进入注册页面
			Intent intent8 = new Intent(activity, RegisterActivity.class);
			// Request code 2: on RESULT_OK, the telephone from the user row is shown in the name
			// field.
			startActivityForResult(intent8, 2);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			break;
		case R.id.mine_shoucang_layout:
			if (uc == null || uc.getIs_login() == 0) {
				Intent intent9 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent9, 1);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Intent intent10 = new Intent(activity, MyCollectionActivity.class);
				startActivity(intent10);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		case R.id.mine_zan_layout:
			if (uc == null || uc.getIs_login() == 0) {
				Intent intent9 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent9, 1);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Intent intent10 = new Intent(activity, MyPraisedActivity.class);
				startActivity(intent10);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		case R.id.mine_comment_layout:
			if (uc == null || uc.getIs_login() == 0) {
				Intent intent9 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent9, 1);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Intent intent10 = new Intent(this, MyCommentActivity.class);
				// Passes the badge's current text: "0", the last server count, or whatever the
				// view held before any count arrived.
				intent10.putExtra("commentNumber", unreadComment.getText().toString().trim());
				startActivity(intent10);

				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Share thumbnail; null until onCreate assigns it.
	 */
	private UMImage image;
	private String title = "掌心潼南APP";
	private String url = "http://www.app-portal.example/install/index.html?id=37";
	/**
	 * Field initializers run in declaration order, so url already holds the link when it is
	 * appended to text.
	 */
	private String text ="掌心潼南手机客户端，是基于智能手机上的移动应用程序，以本地资讯服务为基础，整合本地新闻、政务公开、公共服务、周边查询等资讯内容为网民提供更为便捷的服务" + "\n" + "分享链接：" +url;
	/**
	 * umeng分享
	 * @param url
	 * @param title
	 * @param img
	 * @param text
	 * @param platform
	 */
	private void shareUMeng(String url,String title,UMImage img,String text,SHARE_MEDIA platform){
		// Wraps the link as a UMWeb card with title, thumbnail and description; the platform
		// parameter hides the field of the same name.
		UMWeb umWeb = new UMWeb(url);
		umWeb.setTitle(title);
		umWeb.setThumb(img);
		umWeb.setDescription(text);
		// 已授权
		if ((Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)) {
			//初始化appkey
			XinhualongApplication.getInstance().initUmengSetting();
			// Reached only when the SHARE_AUTHORIZE preference is true. The share SDK settings are
			// initialized right before each share, and results go to umShareListener.
			new ShareAction(mContext)
					.withMedia(umWeb)
					.setPlatform(platform)
					.setCallback(umShareListener)
					.share();
		} else {// 未授权
			// Reached when SHARE_AUTHORIZE is false or was never stored; nothing is shared and a
			// toast asks the user to enable it.
			BaseTools.getInstance().showToast(mContext,mContext.getString(R.string.toast_please_open_um));
		}
	}
	private UMShareListener umShareListener = new UMShareListener() {

		public void onStart(SHARE_MEDIA platform) {

		}

		public void onResult(SHARE_MEDIA platform) {
			// Compares the enum name, so saving to WeChat favorites gets its own message; every
			// other platform gets the generic success text.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				BaseTools.getInstance().showToast(mContext,"收藏成功啦");
			} else {
				BaseTools.getInstance().showToast(mContext, "分享成功啦");
			}
		}

		public void onError(SHARE_MEDIA platform, Throwable t) {
			BaseTools.getInstance().showToast(mContext, "分享失败啦");
		}

		public void onCancel(SHARE_MEDIA platform) {
			BaseTools.getInstance().showToast(mContext, "分享取消了");
		}
	};

	/**
	 * Request code for the camera permission prompt; it is separate from REQUEST_CODE_SCAN, which
	 * identifies the scanner's activity result.
	 */
	private final static int CAMERA = 102;
	/**
	 * 请求相机权限
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode==CAMERA){
			// An empty grantResults array, which occurs when the request is interrupted, counts as
			// a failure.
			if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
				showToast("授权成功");
			}else{
				showToast("授权失败");
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 微信分享后，接口回调的处理
		try {
			// Every result is forwarded to the share SDK first, so share callbacks reach
			// umShareListener; errors there are logged and do not stop the handling below.
			UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Request code 200 comes from ItemOnClick's phone-only login for signing in. The
		// credentials are re-read because that login has just changed them.
		if (resultCode == Activity.RESULT_OK && requestCode == 200) {
			getSessionIdAndToken();
			if (TextUtils.isEmpty(phone)) {

				dialog = null;
				// If there is still no phone after login, a bind-phone dialog is built: its first
				// option opens BindThirdAccountActivity and its second only dismisses it.
				dialog = new DiaogUserIntegralSystemBindPhone(this);
				dialog.setTextView1ClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, BindThirdAccountActivity.class);
						startActivity(intent);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});

				dialog.setTextView2ClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			} else {
				//获取签到状态
				UserIntegralSystem.getInstance().userIntegralIsSign(
						PersonalCenterActivity.this, iv_sign,ll_signed, null);
				// Signs in only when the sign button is currently shown on screen after the status
				// check; isShown also requires every ancestor view to be visible.
				if (iv_sign != null && iv_sign.isShown()) {
					UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(),
							PersonalCenterActivity.this, iv_sign,ll_signed, this,null,false);
				}
			}
		}

		// Login finished from one of the guarded rows: the fresh row supplies the avatar and
		// nickname.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 返回
			UserDao userDao = new UserDao(activity);
			UserClass uc = userDao.queryForId(1);
			imageLoader.displayImage(uc.getImg_url(), iv_headPic, options);
			tv_user_name.setText(uc.getNickname());
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			UserDao userDao = new UserDao(activity);
			UserClass uc = userDao.queryForId(1);
			// After registration the name field shows the telephone, not a nickname.
			tv_user_name.setText(uc.getTelephone());
		}else if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String content = data.getStringExtra(DECODED_CONTENT_KEY);
				Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
				// Only http and https results open the in-app web page, with the trimmed text as
				// the URL; anything else is shown raw in a dialog. The prefix test runs on the
				// untrimmed text, so a result with leading spaces goes to the dialog.
				if(content.startsWith("http://")||content.startsWith("https://")){
					Intent intent = new Intent(mContext,WebUrlActivity.class);
					intent.putExtra("intentUrl", content.trim());
					intent.putExtra("title","扫一扫");
					startActivity(intent);
				}else{
					BaseTools.getInstance().alertDialog(mContext, "扫描结果", content);
				}
            }
		}
	}

	private void getData() {
		// Asks for the unread reply count with type "1". The token comes straight from row 1
		// rather than the cached field, so this works even before getSessionIdAndToken runs in
		// onCreate.
		RequestParams params = new RequestParams(Net.URL + "my/unreadCount.html");
		params.addBodyParameter("appId", Configs.appId);
		UserDao userDao = new UserDao(activity);
		UserClass uc = userDao.queryForId(1);
		params.addBodyParameter("sessionId", Configs.getUserSession());
		params.addBodyParameter("token", (uc == null || uc.getToken() == null) ? "" : uc.getToken());
		params.addBodyParameter("type", "1");
		// HttpsUtils wraps the params for HTTPS before posting; callBack(1) handles this result
		// and then starts getUnreadCommentInfo.
		RequestParams entityRequest = HttpsUtils.setXtuilsHttps(params);
		x.http().post(entityRequest, new callBack(1));
	}

	/**
	 * Shared xUtils callback for both badge requests. flag picks the parser: 1 parses the reply
	 * count with Gson, 2 parses the comment count with JSONObject.
	 */
	private class callBack extends MainCallBack {
		// 1：获取未读回复数量，2：获取评论未读数量
		int flag = -1;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onCancelled(CancelledException arg0) {
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			// A network error only shows a toast; for flag 1 the comment request is then never
			// sent, since only onMySuccess starts it.
			BaseTools.getInstance().showToast(activity, "当前网络不佳");
		}

		@Override
		public void onFinished() {
			// Closes the shared progress dialog after success, error or cancel alike.
			BaseTools.getInstance().closeProgressDialog();
		}

		@Override
		public void onMySuccess(String result) {
			if (flag == 1) {// 回复信息
				try {
					UnreadCountResponseBean bean = (UnreadCountResponseBean) new Gson().fromJson(result, UnreadCountResponseBean.class);
					// The login-required code is ignored, so a guest sees no toast. With code 0
					// and data 3 the red dot shows and the text reads "3条"; data 0 hides the dot
					// but still writes "0条".
					if (bean != null && bean.code == Configs.WANT_LOGIN_CODE) {
						// 需要登录时不做处理
					} else if (bean != null && bean.code == 0) {
						if (bean.data > 0) {
							iv_red.setVisibility(View.VISIBLE);
						} else {
							iv_red.setVisibility(View.GONE);
						}
						tv_noReadFeedbackCount.setText(bean.data + "条");
					} else {
						// Any other code shows the server message as a toast; a null bean would
						// throw here and be caught below.
						BaseTools.getInstance().showToast(activity, bean.message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after every successful flag 1 response, whether or not it parsed, so the
				// comment badge is always refreshed second.
				getUnreadCommentInfo();
			} else if (flag == 2) {// 评论信息
				try {
					JSONObject obj = new JSONObject(result);
					// Any code of zero or more counts as success. Data "5" shows the badge with
					// "5"; data "0" writes "0" and hides the badge; a JSON null makes optString
					// return "null", so the badge is made visible but keeps its previous text;
					// missing data only hides it.
					if (obj.has("code") && obj.optInt("code") >= 0) { // 成功
						if (obj.has("data") && !obj.optString("data").equals("0")) {
							unreadComment.setVisibility(View.VISIBLE);
							if (!obj.optString("data").equals("null")) {
								unreadComment.setText(obj.optString("data"));
							}
						} else { // 没有未读消息或者返回数据为null
							if (obj.has("data") && !obj.optString("data").equals("null")) {
								unreadComment.setText(obj.optString("data"));
							}
							unreadComment.setVisibility(View.GONE);
						}
					} else {
						// A missing or negative code, like a parse failure below, resets the badge
						// to "0" and hides it, so MyCommentActivity then receives "0".
						unreadComment.setText("0");
						unreadComment.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					unreadComment.setText("0");
					unreadComment.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}
	}

	private class ItemOnClick implements View.OnClickListener {
		/**
		 * 1 signs in, 2 opens the points task page, 3 opens the points mall; the no-argument
		 * constructor leaves 0, which matches no case.
		 */
		private int type;
		/**
		 * Separate from the activity's dialog field; each tap that needs a prompt replaces it with
		 * a new one.
		 */
		private DiaogUserIntegralSystemBindPhone dialog;

		public ItemOnClick() {
		}

		public ItemOnClick(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			WebViewIntentParam paramCompat = new WebViewIntentParam();
			// Reads the phone and token cached by the last getSessionIdAndToken call. With
			// neither, signing in sends the user to a phone-only login, while the task page and
			// the mall open anyway.
			if (TextUtils.isEmpty(phone)) {
				if (TextUtils.isEmpty(token)) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("isOnlyPhoneLogin",true);
					switch (type) {
						case 1:
							// Request code 200 brings the result back to onActivityResult, which
							// signs in right after login if a phone is then known.
							startActivityForResult(intent, 200);
							return;
						case 2:
							paramCompat.setHideBottom(true);
							paramCompat.setHideTop(false);
							paramCompat.setHideTopMore(true);
							paramCompat.setTitleTop("积分任务");
							IntentManager.intentToX5WebView(PersonalCenterActivity.this.mContext, paramCompat,
									IntentManager.setInfoUrl(Net.HTML5 + "point/view.html?appId=" + Configs.appId));
							return;
						case 3:
							startActivity(new Intent(PersonalCenterActivity.this,MallMainActivity.class));
							PersonalCenterActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							return;
					}
				}

				// Reached with no phone but a token, or with no credentials and a type outside 1
				// to 3. A bind-phone prompt is built with the same two options as in
				// onActivityResult.
				dialog = null;
				dialog = new DiaogUserIntegralSystemBindPhone(PersonalCenterActivity.this);
				dialog.setTextView1ClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, BindThirdAccountActivity.class);
						startActivity(intent);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});

				dialog.setTextView2ClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			} else {
				// With a phone bound, each type acts directly; the activity is passed as the
				// sign-in listener, so onSingSuccess refreshes the points row.
				switch (type) {
					case 1://签到
						UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(), PersonalCenterActivity.this,
								PersonalCenterActivity.this.iv_sign,PersonalCenterActivity.this.ll_signed, PersonalCenterActivity.this,null,false);
						break;
					case 2://积分任务
						paramCompat.setHideBottom(true);
						paramCompat.setHideTopMore(true);
						paramCompat.setHideTop(false);
						paramCompat.setTitleTop("积分任务");
						IntentManager.intentToX5WebView(PersonalCenterActivity.this.mContext, paramCompat,
								IntentManager.setInfoUrl(Net.HTML5 + "point/view.html?appId=" + Configs.appId));
						break;
					case 3://积分商城
						startActivity(new Intent(PersonalCenterActivity.this,MallMainActivity.class));
						PersonalCenterActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						break;
				}
			}
		}
	}

	private void getUnreadCommentInfo() {
		// Second request of the chain, started only from callBack flag 1; its result is handled by
		// callBack flag 2.
		RequestParams params = new RequestParams(Net.URL + "getUnreadReplyCount.html");
		params.addBodyParameter("appId", Configs.appId);
		UserDao userDao = new UserDao(activity);
		UserClass uc = userDao.queryForId(1);
		params.addBodyParameter("sessionId", Configs.getUserSession());
		params.addBodyParameter("token", (uc == null || uc.getToken() == null) ? "" : uc.getToken());
		/**
		 * 上次统计时间的本地存储
		 */
		String lastReadTime = (String) SPreferencesmyy.getData(this, COMMENT_STATISTICS_TIME, "");
		// lastReadTime comes from the COMMENT_STATISTICS_TIME preference and is sent empty if it
		// was never stored; nothing in this class writes that key.
		params.addBodyParameter("lastReadTime", lastReadTime);
		RequestParams entityRequest = HttpsUtils.setXtuilsHttps(params);
		x.http().post(entityRequest, new callBack(2));
	}

}
