/*
 * Shows the pictures of one news or information item in a full-screen pager and adds a bottom bar
 * for commenting, collecting, sharing and reporting it. The picture URLs and per-picture
 * descriptions come from the launching intent or, when the intent has none, from a POST to
 * getImageTexts. Both paths fill mPicUrls and mPicDescriptions before getIntentParams builds one
 * page per URL. Every other request posts through xUtils with a shared CallBack, and its integer
 * flag picks how onSuccess reads the reply. A successful comment triggers a detail refresh, and
 * that refresh opens the comment list.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.longclickvertifyqrcomponent.VertifyQrCodeTools;
import com.teltavia.longclickvertifyqrcomponent.VertifyQrCodeTools.QrVerfityDialogClickListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.adapter.ViewPagerAdapter;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CollectedDataClass;
import com.seltatro.tongnan.dataclass.CommentDataClass;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareLogDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.interfacer.IsCollectedInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.ImageFactory;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.DialogView;
import com.seltatro.tongnan.view.MyViewPager;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 
 * 类描述： 查看大图
 * 
 */
public class BigPicActivity2 extends BaseActivity implements OnClickListener,
		IsCollectedInterface {

	/**
	 * Title bar holding the page counter and the more button. It is hidden for the "readilyshoot"
	 * and "newdetail" callers, and otherwise a tap on a picture shows or hides it.
	 */
	@ID("rlbigpicturebar")
	private RelativeLayout rlbigpicturebar;

	/**
	 * Holds one inflated page view per entry of mPicUrls, in the same order, and is handed to
	 * ViewPagerAdapter as its page list.
	 */
	private List<View> mAdvPics = new ArrayList<View>();
	/**
	 * Entries are cleaned of backslashes in getIntentParams and written back, so the save and QR
	 * actions read the cleaned URL.
	 */
	private List<String> mPicUrls = new ArrayList<String>(); // 图片地址列表
	/**
	 * Kept the same length as mPicUrls by padding with "", so get(i) works for every page index i.
	 */
	private List<String> mPicDescriptions = new ArrayList<String>();
	private MyViewPager mVpBigPic;
	private ViewPagerAdapter mBigPicAdpter;
	@ID("tvTitle_titlelayout")
	private TextView mTvTitle;
	@ID("tv_right")
	private TextView tv_right;

	@ID("llDescriptions")
	private LinearLayout llDescriptions; // 下层的背景
	@ID("tvDescriptions")
	private TextView tvDescriptions; // 图片描述，要注意文本内容多的情况下，要适当调整View的滚动；

	/**
	 * Index of the page on screen. It starts from the "indexStart" extra (default 0), and
	 * onPageSelected updates it. Saving and QR scanning use it to choose which URL to act on.
	 */
	private int mIndexStart = 0; 
	/**
	 * Comma-separated picture URLs from the intent. When this is empty, getImageView fetches the
	 * pictures instead.
	 */
	private String strImage; // 需要获取data中的images 字段
	private String strImagedescs; // 下层的文展描描述文本
	/**
	 * Holds the result of splitting strImagedescs on its separator; element i describes picture i.
	 */
	private String[] strImageDecesArray; // 下层的文展描描述文本，进行转换
	/**
	 * Stays 0 when there are no descriptions, so the pairing loop in onCreate gives every picture
	 * "".
	 */
	private int decesLength = 0; // 下形文展描描述文本的长度

	/**
	 * The values "readilyshoot" and "newdetail" change the layout: a hidden title bar, a tap that
	 * closes the screen, and no title in the description.
	 */
	private String fromActivtiy;
	/**
	 * Taken from mNewListInfo.id in initControls. It is the sourceId for the detail, view-count,
	 * collect and report requests, and it stays null when no "newscontent" extra was passed.
	 */
	private String newsid;
	private String title;

	@ID("ivlocation")
	private ImageView ivlocation;
	@ID("lldellocation")
	private LinearLayout lldellocation;
	@ID("tvplaceposition")
	private TextView tvplaceposition;
	@ID("rlcommentview")
	private RelativeLayout rlcommentview;
	@ID("tvcommentcancel")
	private TextView tvcommentcancel;
	@ID("llAddCommentPic")
	private LinearLayout llAddCommentPic;
	@ID("llwritecomment")
	private LinearLayout llwritecomment;
	@ID("lleditcontent")
	private LinearLayout lleditcontent;
	@ID("btsendcomment")
	private Button btsendcomment;
	@ID("etinputcommont")
	private EditText etinputcommont;
	@ID("tvlistcommont")
	private TextView tvlistcommont;
	@ID("cbwhetheranonymous")
	private CheckBox cbwhetheranonymous;
	@ID("ivcollect")
	private ImageView ivcollect;
	@ID("ivcommentshare")
	private ImageView ivcommentshare;
	@ID("llplaceposition")
	private LinearLayout llplaceposition;
	@ID("comment_line")
	private View comment_line;
	@ID("comment_bg")
	private RelativeLayout commentBg = null;
	@ID("svNewDetail")
	private ScrollView svNewDetail;
	@ID("flnewdetaillayout")
	private FrameLayout flnewdetaillayout;
	@ID("llnewdetaillayout")
	private LinearLayout llnewdetaillayout;
	@ID("flCommentShow")
	private FrameLayout flCommentShow;
	@ID("comments_parent")
	private LinearLayout comments_parent;
	private ImageView ivcollectpop;

	@ID("rlcomments")
	private RelativeLayout rlcomments;
	@ID("lldescrible")
	private LinearLayout lldescrible;

	@ID("tvpraiseCount")
	private TextView tvpraiseCount;

	@ID("tvreplyCount")
	private TextView tvreplyCount;

	@ID("icon_messagecoumnet1")
	private ImageView icon_messagecoumnet1;

	private ImageView ivpopzan;

	@ID("ivAddCommentPic")
	private ImageView ivAddCommentPic;

	@ID("llAddCommentShowPic")
	private LinearLayout llAddCommentShowPic;

	@ID("tvDeleteCommentPic")
	private TextView tvDeleteCommentPic;

	@ID("ivCommentGallery")
	private ImageView ivCommentGallery; // 打开相册

	@ID("ivCommentCamera")
	private ImageView ivCommentCamera; // 打开相机
	@ID("tvSavePicture")
	private TextView tvSavePicture;

	/** 页面的popwindow布局 **/
	private RelativeLayout rlObscene;
	private RelativeLayout rlopposedfact;
	private RelativeLayout rlTypos;
	private RelativeLayout rlTitleexaggeration;
	private RelativeLayout rlErropointview;
	private RelativeLayout rladvertisement;
	private RelativeLayout rlobsolete;
	private RelativeLayout rlrepeat;

	private Button btreportsubmit;// 提交
	private RelativeLayout rlclosedialog; // 隐藏弹出框
	/**
	 * Read from the "newscontent" extra and possibly null, which is why most requests add
	 * sourceType only behind a null check.
	 */
	private NewListItemDataClass.NewListInfo mNewListInfo;// 新闻中的列表某一夹
	private String columnsId; // 栏目Id

	// 定位使用
	private ArrayList<String> mListLocation; // 返回的地址信息
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private LocationClientOption option;

	// 举报成功以后，需要将listview 上的举报监听事件更改 弹出框的控件，
	private DialogView mDialogReport;

	private View mReportView;

	private String sessionId = "";
	private String token = "";
	/**
	 * Report reasons chosen in the report dialog as the codes "1" to "8". The toggle handlers in
	 * onClick keep it at three entries or fewer.
	 */
	private ArrayList<String> mListrReportCode; // 选中的举报类型

	/**
	 * Place text sent with a comment. It is "" while the location row still shows its placeholder
	 * prompt.
	 */
	private String location;
	/**
	 * replyId, passiveReplyName and passiveReplyId are reset to "" each time the comment panel
	 * opens, so comments from this screen are sent as top-level comments.
	 */
	private String replyId;
	private String passiveReplyName;
	private String passiveReplyId;

	/**
	 * Set after a comment is accepted. The next detail response (flag 8) then opens the comment
	 * list once and clears the flag.
	 */
	private boolean isCommentSuccess = false;
	private UserClass user;
	private String typeclass;
	private String savedetail;

	/**
	 * "0" while the item is collected and "1" while it is not. It is sent as the type of the next
	 * collect request, and the flag 3, 4 and 8 replies update it.
	 */
	private String typecollect;
	/**
	 * Collected state that is copied into shareDialogBean before the more dialog opens; the detail
	 * reply and callBackIsCollected set it.
	 */
	private Boolean isCollected = false;

	/** 分享入口 **/
	private String platform;
	/**
	 * Share parameters. The ids are filled when the more button is tapped, and the share URLs,
	 * title and description come from the detail reply.
	 */
	private ShareDialogBean shareDialogBean = new ShareDialogBean(); // 分享参数bena类
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// A completed share is logged to the server before the toast, using the current item's
			// id.
			shareLog(mNewListInfo.id); 
			// The WEIXIN_FAVORITE platform is a save-to-favourites target, so it gets the
			// "collected" wording instead of "shared".
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(BigPicActivity2.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BigPicActivity2.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(BigPicActivity2.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(BigPicActivity2.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	/** 分享入口 **/

	private String informationId;

	/**
	 * Last parsed detail reply; it is stored even when its code is not "0".
	 */
	private InfomationDetailDataClass newBusinessDetailInfo = null;

	@Override
	protected void onCreate(Bundle arg0) {
		// The view fields marked with @ID are used right after setContentView without a
		// findViewById, so they must already hold their views at this point.
		super.onCreate(arg0);
		setContentView(R.layout.activity_big_pic1);

		commentBg.setBackgroundColor(Color.parseColor("#999999"));
		comment_line.setBackgroundColor(Color.parseColor("#999999"));

		// This value is used by getImageView below; initControls may later replace it with
		// mNewListInfo.informationId, but only after that request has been sent.
		informationId = getIntent().getStringExtra("informationId");

		mIndexStart = getIntent().getIntExtra("indexStart", 0);
		strImage = getIntent().getStringExtra("strImage");
		fromActivtiy = getIntent().getStringExtra("fromActivtiy");
		strImagedescs = getIntent().getStringExtra("strImagedescs");
		tvDescriptions.setMovementMethod(new ScrollingMovementMethod());
		mListrReportCode = new ArrayList<String>();
		// Descriptions pair with URLs by position: with four URLs and three description parts,
		// pages 0 to 2 get their parts and page 3 gets "".
		if (!TextUtils.isEmpty(strImagedescs)) {
			strImageDecesArray = strImagedescs.split("фи");
			decesLength = strImageDecesArray.length;
		}

		if (!TextUtils.isEmpty(strImage)) {
			String[] urls = strImage.split(",");
			if (urls.length > 0) {
				for (int i = 0; i < urls.length; i++) {
					mPicUrls.add(urls[i]);
					if (decesLength > i) {
						mPicDescriptions.add(strImageDecesArray[i]);
					} else {
						mPicDescriptions.add("");
					}

				}
			}
			// On the intent path the pages are built right away, before initControls, so title is
			// still null here and the first description shows no title line; later page changes do
			// show it.
			getIntentParams();
		} else {
			// With no URLs in the intent, the pages are built later in
			// CallBackGetImageText.onSuccess, once the server replies.
			getImageView();
		}

		initControls();
		// The session and token are read only after the image request above, which sends neither.
		getSessionIdAndToken(); // 获取sessionID 和toke
		// The "readilyshoot" caller gets a translucent description background and skips the detail
		// request here; onResume still runs after onCreate and requests the detail anyway.
		if (!TextUtils.isEmpty(fromActivtiy) && fromActivtiy.equals("readilyshoot")) {
			lldescrible.setBackgroundColor(Color.parseColor("#88000000"));
		} else {
			getBusinessDetail(); //获取详情
		}
		 // The view-count request uses newsid, which is null when no "newscontent" extra was
		 // given.
		 getIncreaseViewCount(newsid);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, for example after login or after the comment list, so
		// the reply count and collected state are refreshed.
		getBusinessDetail();
	}

	private void getSessionIdAndToken() {
		// Reads the local user row with id 1, and empty session or token values become "". If the
		// query or a getter throws, the exception is printed and both fields keep their earlier
		// values (initially "").
		try {
			user = new UserDao(getApplicationContext()).queryForId(1);
			if (TextUtils.isEmpty(user.getSessionId()))
				sessionId = "";
			else
				sessionId = user.getSessionId();
			if (TextUtils.isEmpty(user.getToken()))
				token = "";
			else
				token = user.getToken();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 方法描述：初始化控件
	 * 
	 * @see
	 */
	protected void initControls() {
		// Holds the paths returned by the gallery picker; only the first one is used as the
		// comment picture.
		mListPictureAdd = new ArrayList<String>();
		ivCommentCamera.setOnClickListener(this);
		ivCommentGallery.setOnClickListener(this);
		tvDeleteCommentPic.setOnClickListener(this);
		llAddCommentPic.setVisibility(View.VISIBLE);
		tvSavePicture.setOnClickListener(this);
		findViewById(R.id.btnLeft_titlelayout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// getExtras() must not be null here, because the launching intent is expected to carry at
		// least the "newscontent" key.
		mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getExtras().getSerializable("newscontent");
		if (null != mNewListInfo) {
			newsid = mNewListInfo.id;
			title = mNewListInfo.title;
			informationId = mNewListInfo.informationId;
		}
		columnsId = getIntent().getStringExtra("columnsId");
		mListLocation = new ArrayList<String>();
		// The client is created and its listener registered once. Locating only starts from a tap
		// on llplaceposition, and the listener stops it after one result.
		mLocationClient = new LocationClient(getApplicationContext()); // 获取定位信息
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		typeclass = getIntent().getStringExtra("typeclass");
		savedetail = getIntent().getStringExtra("savedetail");
		// Every typeclass other than "0", including a missing one, shows the more button. "0"
		// hides the comment bar instead.
		if (!"0".equals(typeclass)) {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("");
			// The icon is drawn by an ImageSpan over all four characters of the text "icon", so
			// the TextView shows the bitmap and not the word.
			Bitmap bitmap = BitmapFactory.decodeResource(BigPicActivity2.this.getResources(), R.drawable.icon_more_white);
			ImageSpan imgspan = new ImageSpan(this, bitmap);
			String icon = "icon";
			SpannableString ss = new SpannableString(icon);
			ss.setSpan(imgspan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_right.setText(ss);
		} else {
			comments_parent.setVisibility(View.INVISIBLE);
		}
		
		// The save-to-gallery button is shown only when the "savedetail" extra is exactly "00".
		if ("00".equals(savedetail)) {
			tvSavePicture.setVisibility(View.VISIBLE);
		} else {
			tvSavePicture.setVisibility(View.INVISIBLE);
		}
		tv_right.setOnClickListener(this);
		tvcommentcancel.setOnClickListener(this);
		ivcommentshare.setOnClickListener(this);
		ivcollect.setOnClickListener(this);
		llwritecomment.setOnClickListener(this);
		rlcommentview.setOnClickListener(this);
		// Passing null still makes the editor row clickable, so taps inside it are consumed and do
		// not reach rlcommentview, whose click handler clears and closes the panel.
		lleditcontent.setOnClickListener(null);
		btsendcomment.setOnClickListener(this);
		flCommentShow.setOnClickListener(this);
		lldellocation.setOnClickListener(this);
		llplaceposition.setOnClickListener(this);

		etinputcommont.setFocusable(true);
		etinputcommont.setFocusableInTouchMode(true);
		etinputcommont.requestFocus();

		// 初始化举报的popwindow 界面
		mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
		// The report dialog is inflated once and reused. Each reason row and the submit and close
		// buttons send their clicks to onClick, which tells them apart by view id.
		mDialogReport = new DialogView(mContext, mReportView);
		rlclosedialog = (RelativeLayout) mReportView.findViewById(R.id.rlclosedialog);
		rlclosedialog.setOnClickListener(this);

		rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);
		rladvertisement.setOnClickListener(this);

		rlobsolete = (RelativeLayout) mReportView.findViewById(R.id.rlobsolete);
		rlobsolete.setOnClickListener(this);

		rlrepeat = (RelativeLayout) mReportView.findViewById(R.id.rlrepeat);
		rlrepeat.setOnClickListener(this);

		rlTypos = (RelativeLayout) mReportView.findViewById(R.id.rlTypos);
		rlTypos.setOnClickListener(this);

		rlObscene = (RelativeLayout) mReportView.findViewById(R.id.rlObscene);
		rlObscene.setOnClickListener(this);

		rlTitleexaggeration = (RelativeLayout) mReportView.findViewById(R.id.rlTitleexaggeration);
		rlTitleexaggeration.setOnClickListener(this);

		rlErropointview = (RelativeLayout) mReportView.findViewById(R.id.rlErropointview);
		rlErropointview.setOnClickListener(this);

		rlopposedfact = (RelativeLayout) mReportView.findViewById(R.id.rlopposedfact);
		rlopposedfact.setOnClickListener(this);

		btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
		btreportsubmit.setOnClickListener(this);

		// Both embedded callers hide the title bar; for them a tap on a picture closes the screen
		// instead of toggling the bars.
		if (!TextUtils.isEmpty(fromActivtiy) && fromActivtiy.equals("readilyshoot") || !TextUtils.isEmpty(fromActivtiy) && fromActivtiy.equals("newdetail")) {
			rlbigpicturebar.setVisibility(View.GONE);
		}

	}

	/**
	 * 
	 * 方法描述：界面上显示的内容
	 * 
	 * @see
	 */
	private void getIntentParams() {
		if (mPicUrls != null) {
			// The counter is 1-based; for example mIndexStart 2 with 10 URLs shows "3/10".
			// mIndexStart must be a valid index into mPicDescriptions for the lines below.
			mTvTitle.setText((mIndexStart + 1) + "/" + mPicUrls.size());
			if ("".equals(title)) {
				title = "";
			}
			// The title line is added above the description only when a title exists and the
			// caller is not "readilyshoot"; lineFeeds_Html turns the description into HTML line
			// breaks.
			if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(fromActivtiy) || !fromActivtiy.equals("readilyshoot"))) {
				tvDescriptions.setText(Html.fromHtml("<font size='40'> <big>" + title + "</big><br/></font>" + "<font size='15'>" + BaseTools.getInstance().lineFeeds_Html(mPicDescriptions.get(mIndexStart)) + "</font>"));
			} else {
				tvDescriptions.setText(Html.fromHtml("<font size='15'>" + BaseTools.getInstance().lineFeeds_Html(mPicDescriptions.get(mIndexStart)) + "</font>"));
			}
			// With neither a title nor a non-blank description there is nothing to show, so the
			// description panel is removed.
			if (TextUtils.isEmpty(title) && TextUtils.isEmpty(mPicDescriptions.get(mIndexStart).trim())) {
				llDescriptions.setVisibility(View.GONE);
			}
		}

		mVpBigPic = (MyViewPager) findViewById(R.id.viewpagerCompanyIntroduce);
		mVpBigPic.setOnClickListener(this);
		
		// Adds the spacing between neighbouring pages while swiping, taken from a dimension
		// resource.
		mVpBigPic.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.describeviewpager));
		for (int i = 0; i < mPicUrls.size(); i++) {
			// Each page is a loading layout whose progress bar is hidden right away; the ImageView
			// inside receives the picture.
			View view = View.inflate(this, R.layout.big_pic_loading, null);
			ImageView ivBigPic = (ImageView) view.findViewById(R.id.iv_big_pic_loading);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.probar_big_pic_loading);
			progressBar.setVisibility(View.GONE);
			mAdvPics.add(view);
			String url = mPicUrls.get(i);
			url = url.replace("\\", "");
			mPicUrls.set(i, url);
			if (!TextUtils.isEmpty(url)) {
				try {
					// The picture is loaded only when the no-picture setting is 0. If reading the
					// settings fails, the exception is printed and the page stays blank.
					if (new SettingDao(mContext).queryForId(1).getIsNoPic()==0) {
						GlideImageLoader.getInstance().loadImage(url, ivBigPic);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ivBigPic.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// A long press hands the current page's URL to the QR tool. When the
						// decoded code is an address (type 2), it opens in the in-app web view
						// with the bottom bar and the top more-button hidden.
						VertifyQrCodeTools.getInstance().setClickListener(new QrVerfityDialogClickListener() {

							@Override
							public void confirmClick(int isTxtOrUrl, String qrCode) {
								if (isTxtOrUrl == 2) { // 判断是否为地址
									WebViewIntentParam mWebViewIntentParam = new WebViewIntentParam();
									mWebViewIntentParam.setHideBottom(true);
									mWebViewIntentParam.setHideTopMore(true);
									mWebViewIntentParam.setHideTop(false);
									IntentManager.intentToX5WebView(mContext, mWebViewIntentParam, IntentManager.setInfoUrl(qrCode)); // 内置浏览器打开url地址
								}
							}

							@Override
							public void cancelClick() {
							}
						}).vertifyQrCode(mContext, mPicUrls.get(mIndexStart));
						return true;
					}
				});

				if (!TextUtils.isEmpty(fromActivtiy) && fromActivtiy.equals("readilyshoot") || !TextUtils.isEmpty(fromActivtiy) && fromActivtiy.equals("newdetail")) {
					if (!TextUtils.isEmpty(fromActivtiy) && fromActivtiy.equals("readilyshoot") || !TextUtils.isEmpty(fromActivtiy) && fromActivtiy.equals("newdetail")) {
						ivBigPic.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The "isRespondClick" preference defaults to true, so a tap
								// normally closes the screen with the scale and fade animation.
								// When it is false, the tap only sets it back to true, so exactly
								// one tap is ignored.
								if ((Boolean) SPreferencesmyy.getData(mContext, "isRespondClick", true)) {
									BigPicActivity2.this.overridePendingTransition(R.anim.my_scale_action_close, R.anim.my_alpha_action_close);
									finish();
								} else {
									SPreferencesmyy.setData(mContext, "isRespondClick", true);
								}
							}
						});
					}
				} else {
					ivBigPic.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Shows or hides the comment bar, description and title bar together,
							// based on whether the description text is visible now.
							if (tvDescriptions != null && tvDescriptions.isShown()) {
								rlcomments.setVisibility(View.INVISIBLE);
								lldescrible.setVisibility(View.INVISIBLE);
								rlbigpicturebar.setVisibility(View.INVISIBLE);

							} else {
								lldescrible.setVisibility(View.VISIBLE);
								rlbigpicturebar.setVisibility(View.VISIBLE);
								rlcomments.setVisibility(View.VISIBLE);
							}
						}
					});
				}

			}
		}
		// The adapter is set only after all pages are added, and the page listener is attached
		// before jumping to the start page.
		mBigPicAdpter = new ViewPagerAdapter(mAdvPics);
		mVpBigPic.setAdapter(mBigPicAdpter);
		mVpBigPic.setOnPageChangeListener(new GuidePageChangeListener());// 要注意这个监听
		mVpBigPic.setCurrentItem(mIndexStart);

	}

	@Override
	public void callBackIsCollected(Boolean isCollected) {
		// Called back through IsCollectedInterface; the value is copied into shareDialogBean the
		// next time the more button is tapped.
		this.isCollected = isCollected;
	}

	@Override
	public void callBackIsPraised(Boolean isCollected) {

	}

	private void getImageView() {
		// 发送post 请求
		RequestParams params = new RequestParams(Net.URL + "/info/getImageTexts.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("informationId", informationId);
		params = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params, new CallBackGetImageText(1));
	}

	private final class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			if (mPicUrls != null) {
				// Updates the counter, empties the description and scrolls it to the top so that a
				// long text from the previous page does not keep its offset, then records the new
				// index.
				mTvTitle.setText((arg0 + 1) + "/" + mPicUrls.size());
				tvDescriptions.setText("");
				mIndexStart = arg0;
				tvDescriptions.scrollTo(0, 0);
				// In the title branch the panel's visibility is left as it was, so a panel hidden
				// for a blank page stays hidden unless the check below applies; only the branch
				// without a title shows or hides it from the description.
				if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(fromActivtiy) || !fromActivtiy.equals("readilyshoot"))) {
					tvDescriptions.setText(Html.fromHtml("<font size='40'> <big>" + title + "</big><br/></font>" + "<font size='15'>" + BaseTools.getInstance().lineFeeds_Html(mPicDescriptions.get(arg0)) + "</font>"));
				} else {
					if (mPicDescriptions != null && mPicDescriptions.size() > arg0 && TextUtils.isEmpty(mPicDescriptions.get(arg0).trim())) {
						llDescriptions.setVisibility(View.GONE);
					} else {
						llDescriptions.setVisibility(View.VISIBLE);
					}
					tvDescriptions.setText(Html.fromHtml("<font size='15'>" + BaseTools.getInstance().lineFeeds_Html(mPicDescriptions.get(arg0)) + "</font>"));
				}

				if (TextUtils.isEmpty(title) && TextUtils.isEmpty(mPicDescriptions.get(mIndexStart).trim())) {
					llDescriptions.setVisibility(View.GONE);
				}

			}
		}

	}

	/**
	 * 权限回调
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the storage request gets a toast. The camera request code reaches only super here,
		// so the camera opens on the next tap of the camera icon.
		if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showToast("授权成功");
			} else {
				showToast("授权失败");
			}
		}
	}

	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
	private static final int CAMER_REQUEST_CODE = 102;

	/** 拍照，并存在某一路径 */
	public void takePhoto() {
		// The photo goes to a new file named by the current millisecond time under "myimage" on
		// external storage, and its parent folders are created when needed.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
		File file = new File(mCamerPath);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else {
			if (file.exists()) {
				// 删除文件
				file.delete();
			}
		}
		Uri imageUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		} else {
			imageUri = Uri.fromFile(file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 设置Action为存储，并存储到某一个指定路径
		// The camera writes to mCamerPath; onActivityResult with TAKE_PICTURE shows the file, and
		// a cancel clears the path.
		startActivityForResult(intent, TAKE_PICTURE);
	}

	/**
	 * These request codes, together with GETLOCATION, choose the branch in onActivityResult.
	 */
	private final static int TAKE_PICTURE = 0; // 拍照
	private final static int CHOOSEPICTURE = 1008; // 打开相册选择图片
	/**
	 * Path of the comment picture, set by the camera or the gallery. It is cleared on delete, on
	 * camera cancel, on closing the panel and after a successful comment.
	 */
	private String mCamerPath; // 图片的存储地址信息
	private ArrayList<String> mListPictureAdd;
	/**
	 * Encoded picture sent as "img". When mCamerPath is empty, dealPicture leaves it unchanged,
	 * and it is cleared in the same places as mCamerPath.
	 */
	private String uploadPictureStr;

	private void dealPicture(String strAnonymous) {
		// The picture is encoded only at send time, so switching pictures before sending costs no
		// encoding work.
		if (!TextUtils.isEmpty(mCamerPath)) { // 得到压缩过的照片；--》得到base64位照片
			uploadPictureStr = ImageFactory.bitmapToString(mCamerPath);
		}
		// The reply fields come from the last time the panel opened, and the content is trimmed of
		// outer whitespace.
		sendCommentSave(newsid, location, Configs.lng, Configs.lat, replyId, passiveReplyName, passiveReplyId, etinputcommont.getText().toString().trim(), strAnonymous, uploadPictureStr);

	}

	@Override
	public void onClick(View view) {
		// One handler serves both the screen's views and the report dialog's rows, told apart by
		// view id.
		switch (view.getId()) {
		case R.id.ivCommentCamera:
			BaseTools.getInstance().closeKeyBoard(view);
			try {
				// 做权限判断并请求权限
				if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					// 启动动态权限请求
					ActivityCompat.requestPermissions(mContext, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, CAMER_REQUEST_CODE);
				} else {
					// The photo is taken right away only when the camera permission is already
					// granted. Otherwise the camera and storage permissions are requested and the
					// user has to tap again.
					takePhoto();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.ivCommentGallery:
			// 调用相册操作
			BaseTools.getInstance().closeKeyBoard(view);
			try {
				// 做权限判断并请求权限
				if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// 启动动态权限请求
					ActivityCompat.requestPermissions(mContext, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
				} else {
					// The local image picker is limited to one picture, and its result arrives
					// under CHOOSEPICTURE.
					Intent intent = new Intent(this, ReadLocalImageActivity.class);
					intent.putExtra("picNum", 1);
					startActivityForResult(intent, CHOOSEPICTURE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.tvSavePicture:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("是否保存图片到相册");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String sdCardDir = null;
					// Without storage permission the dialog only requests it and saves nothing.
					// Once it is granted, the current page's URL is saved into an "image" folder
					// under the app's save directory.
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// 启动动态权限请求
						try {
							ActivityCompat.requestPermissions(mContext, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									WRITE_EXTERNAL_STORAGE_REQUEST_CODE);// 去启动权限请求

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Configs.APPSAVEADDRESS + "/image";
						RequestDataAndGetNoteMsg.getInstance().saveImageToGallery(BigPicActivity2.this, mPicUrls.get(mIndexStart), sdCardDir, new GetDataFromServerCallBackInterface() {

							@Override
							public void success(String content, DataClass dc) {
								showToast("保存图片成功");
							}

							@Override
							public void error(String error) {
								showToast("保存图片失败");
							}

							@Override
							public void finish(int code) {
							}
						});
					}

				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
			break;

		case R.id.tvDeleteCommentPic: // 删除一张图片
			// Clears both the encoded string and the path, so a later send carries no picture.
			uploadPictureStr = "";
			mCamerPath = "";
			ivAddCommentPic.setImageResource(0);
			llAddCommentShowPic.setVisibility(View.GONE);
			break;

		case R.id.tv_right:
			String item[] = { "无图模式", "夜间模式", "字体设置", "举报" };
			// The more dialog gets the collected state and the item ids, and this activity as the
			// IsCollectedInterface that receives collect changes.
			shareDialogBean.isCollected = isCollected;
			if (null != mNewListInfo) {
				shareDialogBean.newsId = mNewListInfo.id;
				shareDialogBean.informationId = mNewListInfo.informationId;
				shareDialogBean.sourceType = mNewListInfo.sourceType;
				shareDialogBean.userId = mNewListInfo.userId;
			}
			BaseTools.getInstance().openShareDialog(this, null, item, shareDialogBean, null, 0, null, null, this);

			break;

		case R.id.flCommentShow:
			/** 进入新闻的评论帖子列表界面 */
			Intent intent = new Intent(mContext, NewCommentActivity.class); // 全部评论
			Bundle bundle = new Bundle();
			bundle.putSerializable("newscontent", mNewListInfo); // 传递新闻的列表dataclass
			intent.putExtras(bundle);
			intent.putExtra("columnsId", columnsId);
			mContext.startActivity(intent);
			/** 进入新闻的评论帖子列表界面 */
			break;
		case R.id.btsendcomment: // 发布评论
			// Whitespace-only input counts as empty and is cleared from the box.
			if (TextUtils.isEmpty(etinputcommont.getText().toString().trim())) {
				showToast("请输入评论内容");
				etinputcommont.setText("");
			} else {
				try {
					// The placeholder text means no place was chosen, so "" is sent as the place.
					if (!TextUtils.isEmpty(tvplaceposition.getText().toString()) && tvplaceposition.getText().toString().equals("点击获取位置")) {
						location = "";
					} else {
						location = tvplaceposition.getText().toString();
					}
					String strAnonymous = "false";
					if (cbwhetheranonymous.isChecked()) {
						strAnonymous = "true";
					} else {
						strAnonymous = "false";
					}
					// Disabled to block a second send while the request runs; CallBack.onFinished
					// enables it again whatever the result.
					btsendcomment.setEnabled(false); // 禁用发送按钮
					dealPicture(strAnonymous);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.lldellocation:
			// Restores the placeholder text, which makes the send code send an empty place, and
			// hides the clear button.
			tvplaceposition.setText("点击获取位置");
			lldellocation.setVisibility(View.GONE);
			ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
			break;

		case R.id.llplaceposition:
			// Locating starts only if the location-authorize preference is true. Clearing the list
			// first keeps POIs from an earlier run out of the picker.
			if ((boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
				mListLocation.clear();
				mLocationClient.start();
			} else {
				BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_location));
			}

			break;

		case R.id.llwritecomment: // 掉出评论输入框
			// The token is read again so that a login finished since the screen opened is seen.
			// Without a token the login screen opens and no panel is shown.
			getSessionIdAndToken();
			if (TextUtils.isEmpty(token)) {
				showToast("请登录后评论");
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				replyId = "";
				passiveReplyName = "";
				passiveReplyId = "";
				rlcommentview.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(token)) {
					cbwhetheranonymous.setVisibility(View.GONE);
				} else {
					cbwhetheranonymous.setVisibility(View.VISIBLE);
				}

				// 输入法弹起
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// 动画效果
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
				rlcommentview.setAnimation(animation);
				// The more button stays unclickable while the panel is open, until cancel, a tap
				// on the backdrop, or the end of any request.
				tv_right.setClickable(false);
			}
			break;

		case R.id.tvcommentcancel: // 隐藏评论输入框

			// Cancel hides the panel but keeps the typed text and the chosen picture, unlike a tap
			// on the backdrop below.
			tv_right.setClickable(true);
			rlcommentview.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out);
			rlcommentview.setAnimation(animation);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0);
			break;

		case R.id.rlcommentview:
			// A tap on the backdrop discards the draft: picture, path and text are cleared before
			// the panel closes.
			if (rlcommentview.isShown()) {
				uploadPictureStr = "";
				mCamerPath = "";
				ivAddCommentPic.setImageResource(0);
				llAddCommentShowPic.setVisibility(View.GONE);
				etinputcommont.setText("");
				InputMethodManager imms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imms.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0);
				rlcommentview.setVisibility(View.GONE);
				Animation animation_1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out);
				rlcommentview.setAnimation(animation_1);
				tv_right.setClickable(true);
			}
			break;
		case R.id.ivcollect: // 收藏按钮
			// The login screen opens with request code 1003; onActivityResult passes that code on
			// to the share API only, and the collected state is refreshed by the detail request in
			// onResume.
			if (TextUtils.isEmpty(token)) {
				showToast("请登录后收藏");
				startActivityForResult(new Intent(mContext, com.seltatro.tongnan.activity.firstpage.LoginActivity.class),1003);
			} else {
				getDataCollect(title, newsid, ivcollect, columnsId);
			}
			break;
		case R.id.ivcommentshare: 
			BaseTools.getInstance().openShareDialog(this, null, null, shareDialogBean, null, 0, null, null,this);
			break;
		case R.id.llcollect:
			if (TextUtils.isEmpty(token)) {
				showToast("请登录后收藏");			
				startActivityForResult(new Intent(mContext, com.seltatro.tongnan.activity.firstpage.LoginActivity.class),1003);
			} else {
				// Same as the ivcollect case, except that ivcollectpop is passed as the image to
				// update in the flag 4 reply.
				getDataCollect(title, newsid, ivcollectpop, columnsId);
			}
			break;

		case R.id.rladvertisement: // 广告
			// Each reason row toggles its code. For example, with three codes already chosen, a
			// tap on an unselected row does nothing, while a tap on a selected row unselects it
			// and removes its code.
			if (mListrReportCode.size() == 3 && !rladvertisement.isSelected()) {
				return;
			} else if (rladvertisement.isSelected()) {
				rladvertisement.setSelected(false);
				mListrReportCode.remove("1");
			} else {
				rladvertisement.setSelected(true);
				mListrReportCode.add("1");
			}
			break;
		case R.id.rlobsolete:
			if (mListrReportCode.size() == 3 && !rlobsolete.isSelected()) {
				return;
			} else if (rlobsolete.isSelected()) {
				rlobsolete.setSelected(false);
				mListrReportCode.remove("2");
			} else {
				rlobsolete.setSelected(true);
				mListrReportCode.add("2");
			}
			break;
		case R.id.rlrepeat:
			if (mListrReportCode.size() == 3 && !rlrepeat.isSelected()) {
				return;
			} else if (rlrepeat.isSelected()) {
				rlrepeat.setSelected(false);
				mListrReportCode.remove("3");
			} else {
				rlrepeat.setSelected(true);
				mListrReportCode.add("3");
			}
			break;
		case R.id.rlTypos:
			if (mListrReportCode.size() == 3 && !rlTypos.isSelected()) {
				return;
			} else if (rlTypos.isSelected()) {
				rlTypos.setSelected(false);
				mListrReportCode.remove("4");
			} else {
				rlTypos.setSelected(true);
				mListrReportCode.add("4");
			}
			break;
		case R.id.rlObscene:
			if (mListrReportCode.size() == 3 && !rlObscene.isSelected()) {
				return;
			} else if (rlObscene.isSelected()) {
				rlObscene.setSelected(false);
				mListrReportCode.remove("5");
			} else {
				rlObscene.setSelected(true);
				mListrReportCode.add("5");
			}
			break;
		case R.id.rlTitleexaggeration:
			if (mListrReportCode.size() == 3 && !rlTitleexaggeration.isSelected()) {
				return;
			} else if (rlTitleexaggeration.isSelected()) {
				rlTitleexaggeration.setSelected(false);
				mListrReportCode.remove("6");
			} else {
				rlTitleexaggeration.setSelected(true);
				mListrReportCode.add("6");
			}
			break;
		case R.id.rlErropointview:
			if (mListrReportCode.size() == 3 && !rlErropointview.isSelected()) {
				return;
			} else if (rlErropointview.isSelected()) {
				rlErropointview.setSelected(false);
				mListrReportCode.remove("7");
			} else {
				rlErropointview.setSelected(true);
				mListrReportCode.add("7");
			}
			break;
		case R.id.rlopposedfact:
			if (mListrReportCode.size() == 3 && !rlopposedfact.isSelected()) {
				return;
			} else if (rlopposedfact.isSelected()) {
				rlopposedfact.setSelected(false);
				mListrReportCode.remove("8");
			} else {
				rlopposedfact.setSelected(true);
				mListrReportCode.add("8");
			}
			break;
		case R.id.rlclosedialog: // 关闭这个按钮
			// Closing the dialog keeps the chosen reasons; only a successful report clears them.
			if (mDialogReport != null && mDialogReport.isShowing()) {
				mDialogReport.dismiss();
			}
			break;
		case R.id.btreportsubmit: // 点击提交按钮的时候
			String reportCodes = "";
			if (mListrReportCode.size() == 0) {
				showToast("至少选择一个举报类型才可以提交");
			} else {
				// Codes are joined with a trailing comma, for example ["1","4"] becomes "1,4,".
				for (int i = 0; i < mListrReportCode.size(); i++) {
					reportCodes += mListrReportCode.get(i) + ",";
				}
				getReportNews(reportCodes, "1");
			}

			break;
		default:
			break;
		}

	}

	/** 评论的帖子数 **/
	private void getDataComments(String lastReplyId) {
		// The reply comes back with flag 1, which has no branch in CallBack.onSuccess, so its only
		// effect is dismissing the progress dialog.
		RequestParams params1 = new RequestParams(Net.URL + "comments.html");
		params1.addBodyParameter("appId", Configs.appId);
		params1.addBodyParameter("sessionId", sessionId);
		params1.addBodyParameter("token", token);
		params1.addBodyParameter("sourceId", informationId);
		if (null != mNewListInfo)
			params1.addBodyParameter("sourceType", mNewListInfo.sourceType);
		params1.addBodyParameter("lastReplyId", lastReplyId);
		params1 = HttpsUtils.setXtuilsHttps(params1);
		x.http().post(params1, new CallBack(1, null, null, null));

	}

	private void getDataCollect(String title, String sourceId, ImageView ivcollect, String columnsId) {
		RequestParams params = new RequestParams(Net.URL + "collect.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		// typecollect tells the server which way to toggle, and the flag 4 reply sets the icons
		// from it.
		params.addBodyParameter("type", typecollect);
		params.addBodyParameter("columnsId", columnsId);
		params.addBodyParameter("title", title);
		params.addBodyParameter("sourceId", sourceId);
		if (null != mNewListInfo)
			params.addBodyParameter("sourceType", mNewListInfo.sourceType);

		params = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params, new CallBack(4, ivcollect, null, null));
	}

	/** 发布评论 **/
	private void sendCommentSave(String sourceId, String place, String lng, String lat, String replyId, String passiveReplyName, String passiveReplyId, String content, String isAnonymous, String img) {
		// Posts the comment with version "1". The flag 7 reply closes the panel and, on success,
		// starts the detail refresh that leads to the comment list.
		RequestParams params1 = new RequestParams(Net.URL + "/commentSave.html");
		params1.addBodyParameter("appId", Configs.appId);
		params1.addBodyParameter("v", "1");
		params1.addBodyParameter("sessionId", sessionId);
		params1.addBodyParameter("token", token);
		params1.addBodyParameter("sourceId", sourceId);
		if (null != mNewListInfo)
			params1.addBodyParameter("sourceType", mNewListInfo.sourceType);
		params1.addBodyParameter("place", place);
		params1.addBodyParameter("lng", lng);
		params1.addBodyParameter("lat", lat);
		params1.addBodyParameter("replyId", replyId);
		params1.addBodyParameter("passiveReplyName", passiveReplyName);
		params1.addBodyParameter("passiveReplyId", passiveReplyId);
		params1.addBodyParameter("content", content);
		params1.addBodyParameter("isAnonymous", isAnonymous);
		params1.addBodyParameter("img", img);
		params1 = HttpsUtils.setXtuilsHttps(params1);
		x.http().post(params1, new CallBack(7, null, null, null));

	}

	
	
	private void getBusinessDetail() { //资讯列表里面的点击资讯请求资讯详情
		// All steps are inside the try. With no news item, reading its sourceType throws and the
		// catch skips the request; an item with an empty sourceType also sends nothing.
		try {
			RequestParams params1 = new RequestParams(Net.URL + "getBusinessDetail.html");
			params1.addBodyParameter("appId", Configs.appId);
			params1.addBodyParameter("sessionId", sessionId);
			params1.addBodyParameter("token", token);
			params1.addBodyParameter("sourceId", newsid);
			if (null != mNewListInfo)
				params1.addBodyParameter("sourceType", mNewListInfo.getSourceType());
			params1 = HttpsUtils.setXtuilsHttps(params1);
			if (!TextUtils.isEmpty(mNewListInfo.sourceType)) {
				x.http().post(params1, new CallBack(8, null, null, null));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 分享 */
	private void shareLog(String sourceId) {
		// The place and coordinates come from the global Configs values, which network location
		// fixes in MyLocationListener overwrite.
		RequestParams params1 = new RequestParams(Net.URL + "/shareLog.html");
		params1.addBodyParameter("appId", Configs.appId);
		params1.addBodyParameter("sessionId", sessionId);
		params1.addBodyParameter("token", token);
		params1.addBodyParameter("platform", platform);
		params1.addBodyParameter("sourceId", sourceId);
		if (null != mNewListInfo)
			params1.addBodyParameter("sourceType", mNewListInfo.sourceType);
		params1.addBodyParameter("place", Configs.place);
		params1.addBodyParameter("lat", Configs.lat);
		params1.addBodyParameter("lng", Configs.lng);
		params1 = HttpsUtils.setXtuilsHttps(params1);
		x.http().post(params1, new CallBack(9, null, null, null));

	}

	private void initLocation() {
		// The location options ask for an address, a place description and a POI list, which the
		// listener turns into the picker's choices.
		option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度，LowPower
																					// 低功耗模式；
																					// Device_Sensors
																					// 仅设备(Gps)定位模式；Hight_Accuracy
																					// 高精度定位模式。
		option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型，默认gcj02，gcj02
										// 国测局加密经纬度坐标；bd09ll
										// 百度加密经纬度坐标；bd09 百度加密墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
		option.setScanSpan(0);
		// The listener stops the client after its first result, so each tap on the location row
		// produces a single fix.
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);// 可选，默认false,设置是否使用gps
		option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
		option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
		mLocationClient.setLocOption(option);
	}

	/**
	 * Keeps the last address it received in locationAddress across calls. A network fix also
	 * writes its coordinates and address into the Configs globals; a GPS fix stores only the
	 * address.
	 */
	public class MyLocationListener implements BDLocationListener {
		String cityname = "";
		private String locationAddress;

		@Override
		public void onReceiveLocation(BDLocation location) {

			// The text built in sb collects the diagnostic fields of the fix; only the POI names
			// and address go on to the picker.
			final StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());// 单位：公里每小时
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());// 单位：米
				sb.append("\ndirection : ");
				sb.append(location.getDirection());// 单位度
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				locationAddress = location.getAddrStr();
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
				cityname = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				// 运营商信息
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				Configs.lat = location.getLatitude() + "";
				Configs.lng = location.getLongitude() + "";
				sb.append("\ndescribe : ");
				Configs.location = locationAddress = location.getAddrStr();
				sb.append("网络定位成功");
				cityname = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());// 位置语义化信息
			List<Poi> list = location.getPoiList();// POI数据
			if (list != null) {
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
					// Every POI name becomes a choice in the location picker, in the order the SDK
					// returns them.
					mListLocation.add(p.getName());
				}
			}

			// When there are no POIs, the last known address is offered as the only choice.
			if (mListLocation.size() == 0) {
				mListLocation.add(locationAddress);
			}

			Intent intent = new Intent(mContext, MyLocationActivity.class);
			intent.putExtra("listlocation", (ArrayList<String>) mListLocation);
			// Stopping before launching the picker ensures that a single fix opens only one
			// picker; the chosen place comes back under GETLOCATION.
			mLocationClient.stop();
			startActivityForResult(intent, GETLOCATION);

		}
	}

	private Bitmap createBitmap(View listView) {

		// 创建对应大小的bitmap
		Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), listView.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		// 将View绘制到bitmap上
		listView.draw(canvas);
		return bitmap;
	}

	/**
	 * Shared reply handler. The flag says which request it belongs to: 3 collected check, 4
	 * collect toggle, 5 report, 7 comment, 8 detail, 9 share log. For flags that use them,
	 * imageView and linearLayout come from the caller.
	 */
	private class CallBack implements ProgressCallback<String> {

		private ImageView imageView;
		private TextView textView;
		private LinearLayout linearLayout;
		private int flag;

		public CallBack(int flag, ImageView imageView, TextView textView, LinearLayout linearLayout) {
			this.flag = flag;
			this.imageView = imageView;
			this.textView = textView;
			this.linearLayout = linearLayout;
		}

		@Override
		public void onCancelled(CancelledException arg0) {
			// Only flag 2 is given a layout to enable again after a cancel.
			if (flag == 2 && linearLayout != null) {
				linearLayout.setEnabled(true);
			}
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			dismissProgressDialog();
		}

		@Override
		public void onFinished() {
			// Runs after every request, whether it succeeded or failed, which is what brings back
			// the more button and the send button after a comment.
			tv_right.setClickable(true);
			btsendcomment.setEnabled(true);
		}

		@Override
		public void onSuccess(String arg0) {
			if (flag == 3) { // 是否收藏
				CollectedDataClass iscollected = new CollectedDataClass();
				iscollected.getDataClassFromStr(arg0);
				if (!TextUtils.isEmpty(iscollected.code) && iscollected.code.equals("0")) {
					// In a successful check, data true means collected, so typecollect becomes "0"
					// and the next request cancels the collect.
					if (iscollected.data) {
						typecollect = "0";
						imageView.setSelected(true);
					} else {
						imageView.setSelected(false);
						typecollect = "1";
					}
				} else {
					ivcollectpop.setSelected(false);
					ivcollect.setSelected(false);
					typecollect = "1";
					if (!TextUtils.isEmpty(iscollected.msg)) {
						showToast(iscollected.msg);

					}
				}
			} else if (flag == 4) { // 收藏或取消收藏
				CollectedDataClass iscollected = new CollectedDataClass();
				iscollected.getDataClassFromStr(arg0);
				if (!TextUtils.isEmpty(iscollected.code) && iscollected.code.equals("0")) {

					// When data is true, the toggle follows the earlier state. For example,
					// typecollect "0" (collected) becomes unselected, "1" and the "cancel collect"
					// toast, while "1" becomes selected, "0" and "collect success".
					if (iscollected.data) {
						if (!TextUtils.isEmpty(typecollect) && typecollect.equals("0")) {
							if (null != imageView)
								imageView.setSelected(false);
							ivcollect.setSelected(false);
							typecollect = "1";
							showToast("取消收藏");

						} else {
							if (null != imageView)
								imageView.setSelected(true);
							ivcollect.setSelected(true);
							typecollect = "0";
							showToast("收藏成功");
						}
					} else {
						if (null != imageView)
							imageView.setSelected(false);
						ivcollect.setSelected(false);
						showToast("取消收藏");
						typecollect = "1";
					}

				} else {
					// A failed or unparsable reply is shown as not collected; the "cancel collect"
					// toast and the server's own message, if any, are both shown.
					typecollect = "1";
					showToast("取消收藏");
					if (null != imageView)
						imageView.setSelected(false);
					ivcollect.setSelected(false);
					if (!TextUtils.isEmpty(iscollected.msg)) {
						showToast(iscollected.msg);
					}
				}

			} else if (flag == 5) { // 举报
				CollectedDataClass iscollected = new CollectedDataClass();
				iscollected.getDataClassFromStr(arg0);
				if (!TextUtils.isEmpty(iscollected.code) && iscollected.code.equals("0")) { // 请求是否成功
					showToast("举报成功");
					// A successful report clears the chosen codes and row selections and closes
					// the dialog, so the next report starts fresh.
					mListrReportCode.clear();
					setReportSelectFalse(); // 清除举报弹出框的选中状态
					if (mDialogReport != null && mDialogReport.isShowing()) {
						mDialogReport.dismiss();
					}
				} else {
					if (!TextUtils.isEmpty(iscollected.msg)) {
						showToast(iscollected.msg);
					} else {
						showToast("举报失败");
					}
				}
			} else if (flag == 7) { // 发布评论
				
				
				CommentDataClass appBanner = new CommentDataClass();
				appBanner.getDataClassFromStr(arg0);
				// Both "0" and "1" count as accepted. When points are returned, a points dialog
				// appears instead of a toast, and it shows the server message or "comment
				// success".
				if (!TextUtils.isEmpty(appBanner.code) && (appBanner.code.equals("0") || appBanner.code.equals("1"))) {
					if (null != appBanner.data && !TextUtils.isEmpty(appBanner.data.getPoint())) {
						UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, TextUtils.isEmpty(appBanner.msg) ? "评论成功" : appBanner.msg, appBanner.data.getPoint());
					} else if (!TextUtils.isEmpty(appBanner.msg)) {
						BaseTools.getInstance().showToast(mContext,  appBanner.msg);
					} else {
						BaseTools.getInstance().showToast(mContext, "评论成功");
					}
					BaseTools.getInstance().clearCommentData(uploadPictureStr,mCamerPath,ivAddCommentPic,llAddCommentShowPic);
					uploadPictureStr = "";
					mCamerPath = "";
					// Setting this before getBusinessDetail makes the detail reply open the
					// comment list.
					isCommentSuccess = true;
					getBusinessDetail();
				} else if (!TextUtils.isEmpty(appBanner.msg)) {
					showToast(appBanner.msg);
				} else {
					showToast("评论失败");
				}
				// The panel is closed and the text cleared for every reply, accepted or not.
				etinputcommont.setText("");
				rlcommentview.setVisibility(View.GONE);
				Animation animationss = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out);
				rlcommentview.setAnimation(animationss);
				InputMethodManager imms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imms.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0);
			} else if (flag == 8) { //列表上要显示的评论的帖子的条数,
				InfomationDetailDataClass iddc = new InfomationDetailDataClass();
				iddc.getDataClassFromStr(arg0);
				newBusinessDetailInfo = iddc;
				if (!TextUtils.isEmpty(iddc.code) && iddc.code.equals("0")) {
					if (!TextUtils.isEmpty(iddc.data.replyCount)) {
						tvreplyCount.setText(iddc.data.replyCount);
						// The reply count is also saved to the "listdatatypecount" preference.
						SPreferencesmyy.setData(mContext,"listdatatypecount", iddc.data.replyCount);
					} else {
						tvreplyCount.setText("");
					}

					// The detail reply is the source of the collected state on every open and
					// resume: both typecollect and isCollected are set from it.
					if (iddc.data.isCollected) {
						typecollect = "0";
						ivcollect.setSelected(true);
						isCollected = true;
					} else {
						ivcollect.setSelected(false);
						typecollect = "1";
						isCollected = false;
					}
				}

				/** 判断评论跳转的逻辑 */
				if (isCommentSuccess) { // 发表评论成功
					isCommentSuccess = false;
					Intent intent = new Intent(mContext, NewCommentActivity.class); // 全部评论
					Bundle bundle = new Bundle();
					if (null != mNewListInfo)
						bundle.putSerializable("newscontent", mNewListInfo); // 传递新闻的列表dataclass
					intent.putExtras(bundle);
					intent.putExtra("columnsId", columnsId);
					mContext.startActivity(intent);
				}
				/** 判断评论跳转的逻辑  **/

				shareDialogBean.shareImageUrl = iddc.data.shareImgUrl;
				shareDialogBean.shareUrlQQ = iddc.data.shareUrlQQ;
				shareDialogBean.shareUrlQzone = iddc.data.shareUrlQzone;
				shareDialogBean.shareUrlWx = iddc.data.shareUrlWx;
				shareDialogBean.shareUrlWxMoments = iddc.data.shareUrlWxMoments;
				shareDialogBean.shareUrlWeibo = iddc.data.shareUrlWeibo;
				shareDialogBean.shareTitle = iddc.data.shareTitle;
				shareDialogBean.shareDescription = iddc.data.shareDescription;

			} else if (flag == 9) {
				ShareLogDataClass appBanner = new ShareLogDataClass();
				appBanner.getDataClassFromStr(arg0);
				if (!TextUtils.isEmpty(appBanner.code) && appBanner.code.equals("0")) {
				}
			}
			// Every flag ends by dismissing the progress dialog.
			dismissProgressDialog();
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {

		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}
	}

	private void setReportSelectFalse() {
		// Clears all eight reason rows, matching the codes that were emptied just before this
		// call.
		rladvertisement.setSelected(false);
		rlrepeat.setSelected(false);
		rlTypos.setSelected(false);
		rlObscene.setSelected(false);
		rlTitleexaggeration.setSelected(false);
		rlErropointview.setSelected(false);
		rlopposedfact.setSelected(false);
		rlobsolete.setSelected(false);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVpBigPic != null) {
			// Removes the page views from the pager, and stops the location client so that no fix
			// arrives after the screen has closed.
			mVpBigPic.removeAllViews();
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void settinglldaynighmode() {

	}

	private void getReportNews(String reportCodes, String type) {
		RequestParams params1 = new RequestParams(Net.URL + "/commentReport.html");
		params1.addBodyParameter("appId", Configs.appId);
		params1.addBodyParameter("sessionId", sessionId);
		params1.addBodyParameter("token", token);
		// Reports carry no text; only the chosen codes and the type value "1" are sent, and the
		// flag 5 reply handles the outcome.
		params1.addBodyParameter("content", "");
		params1.addBodyParameter("type", type);
		params1.addBodyParameter("sourceId", newsid);
		if (null != mNewListInfo)
			params1.addBodyParameter("sourceType", mNewListInfo.sourceType);
		params1.addBodyParameter("reportCodes", reportCodes);
		params1 = HttpsUtils.setXtuilsHttps(params1);
		x.http().post(params1, new CallBack(5, null, null, null));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the share SDK first, so share callbacks work alongside the request
		// codes handled below.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == TAKE_PICTURE) { // 如果是拍照取得照片
				llAddCommentShowPic.setVisibility(View.VISIBLE);
				ivAddCommentPic.setImageResource(0);
				ImageLoader.getInstance().displayImage("file://" + mCamerPath, ivAddCommentPic);

			} else if (requestCode == GETLOCATION) { // 如果是获取到当前位置
				// The picker returns the chosen name under "location", and data must not be null
				// on RESULT_OK. If the placeholder text comes back, the clear button stays hidden.
				String resultStr = data.getStringExtra("location"); // 获得选择的位置信息
				tvplaceposition.setText(resultStr);
				if (!TextUtils.isEmpty(tvplaceposition.getText().toString()) && tvplaceposition.getText().toString().equals("点击获取位置")) {
					lldellocation.setVisibility(View.GONE);
					ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
				} else {
					lldellocation.setVisibility(View.VISIBLE);
					ivlocation.setBackground(getResources().getDrawable(R.drawable.comment_location));
				}

			} else if (requestCode == CHOOSEPICTURE) { // 如果是选择系统或第三方相册里面的照片，在此得到图像地址信息
				// Only the first selected path is used; an empty or missing list leaves the
				// current picture unchanged.
				mListPictureAdd = (ArrayList<String>) data.getStringArrayListExtra("selectorpicture");
				if (null != mListPictureAdd && mListPictureAdd.size() > 0) {
					mCamerPath = mListPictureAdd.get(0);
					llAddCommentShowPic.setVisibility(View.VISIBLE);
					ivAddCommentPic.setImageResource(0);
					ImageLoader.getInstance().displayImage("file://" + mCamerPath, ivAddCommentPic);
				}
			}
		} else if (resultCode == RESULT_CANCELED && requestCode == TAKE_PICTURE) {
			// This clears the picture path only when taking a photo is cancelled.
			mCamerPath = ""; // 用户取消操作时清空图片地址
		}
	}

	private static final int GETLOCATION = 1000; // 功能性 获取到当前的位置

	// 联网返回的图片地址和描述文本
	private class CallBackGetImageText implements ProgressCallback<String> {

		/**
		 * Only flag 1 is handled. On error a toast is shown and no pages are built.
		 */
		private int flag;

		public CallBackGetImageText(int flag) {
			this.flag = flag;
		}
		@Override
		public void onCancelled(CancelledException arg0) {
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			showToast("图片加载失败");
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onSuccess(String arg0) {
			if (flag == 1) {
				if (!TextUtils.isEmpty(arg0)) {
					try {
						// "data" and its "images" array are required; "descriptions" is optional.
						// A missing required key throws a JSONException, which is printed, and the
						// lists are left as they are.
						JSONObject data = new JSONObject(arg0).getJSONObject("data");
						JSONArray images = data.getJSONArray("images");
						JSONArray descriptions = data.optJSONArray("descriptions");

						if (null != images && images.length() > 0) {
							String str = images.toString();
							// JSONArray.toString escapes "/" as "\/". Stripping the brackets and
							// quotes, for example ["a","b"] to a,b, leaves a comma list, and
							// getIntentParams then removes the backslashes.
							str = str.replace("[", "").replace("]", "").replace("\"", "");
							String[] urls = str.split(",");
							for (int i = 0; i < urls.length; i++) {
								mPicUrls.add(urls[i]);
							}
						}

						if (null != descriptions && descriptions.length() > 0) {
							for (int i = 0; i < descriptions.length(); i++) {
								mPicDescriptions.add(descriptions.get(i).toString());
							}
						}
						// Pads the descriptions to the number of URLs, so every page index has a
						// description string.
						while (mPicDescriptions.size() < mPicUrls.size()) {
							mPicDescriptions.add("");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs even when the reply was empty or failed to parse, so the pager is always
				// built, possibly with no pages.
				getIntentParams();// 初始化图片数据内容

			}

		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}

	}

	// 增加阅读量
	private void getIncreaseViewCount(String sourceId) {
		// Sent once from onCreate without waiting for the result; its callback ignores every
		// outcome.
		RequestParams params = new RequestParams(Net.URL + "increaseViewCount.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		if (null != mNewListInfo)
			params.addBodyParameter("sourceType", mNewListInfo.sourceType);
		params.addBodyParameter("sourceId", sourceId);
		params = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params, new CallBackIncreaseViewCount());
	}

	private class CallBackIncreaseViewCount implements ProgressCallback<String> {

		@Override
		public void onCancelled(CancelledException arg0) {

		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {

		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onSuccess(String arg0) {
		}

		@Override
		public void onWaiting() {

		}
	}
}
