/*
 * Shows a special-topic page built from native views: a list header holding a cover image, a
 * synopsis and a row of theme tabs, followed by a paged news list and a bottom comment bar.
 * onCreate reads the list item from the intent extras, and initControl wires the XListView and
 * starts the detail request. That request's callback fills the header, builds two copies of the
 * theme tabs (one inside the list header, one pinned above the list) and adds the first page of
 * articles. Tab clicks and load-more go through getNewsList, which appends into
 * mListArticleListInfo, the list the adapter is bound to. onResume refreshes the session, reloads
 * the business detail that carries the collection state and share links, and requests reading
 * points; camera and gallery results are passed on to CommentBottomView.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.adapter.NewsListAdapter;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetSpecialDetailClass;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.CommentInterface;
import com.seltatro.tongnan.interfacer.IsCollectedInterface;
import com.seltatro.tongnan.interfacer.NewDetailZhuanTiInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.DataTools;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.util.VisitRecord;
import com.seltatro.tongnan.view.CommentBottomView;
import com.seltatro.tongnan.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 源生专题页
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends BaseActivity
	implements
		View.OnClickListener,
		NewDetailZhuanTiInterface,
		CommentInterface,
		IsCollectedInterface
{
private @ID("iv_back") ImageView			iv_back;
/**
 * Shows the image span built in initControl, and opens the share dialog when tapped.
 */
private @ID("tv_right") TextView			tv_right;					//右邊按鈕  
private @ID("tv_top_title") TextView 		tv_top_title;
private @ID("xListView") XListView			xListView;
/**
 * Pinned copy of the theme tabs that sits outside the list; showView swaps it with the list-header
 * copy depending on the last scroll direction.
 */
private @ID("linear_type_title_top") LinearLayout	linear_type_title_top;
/**
 * Set in onCreate and passed to VisitRecord twice: with a null exit time on entry, and with the
 * exit time in onDestroy.
 */
Date intoDate;//进入界面时间
/**
 * Backing list of mNewsListAdapter. Refresh, tab change and paging all change this same instance
 * in place and then notify the adapter, so assigning a new list here would leave the adapter
 * showing the old one.
 */
private ArrayList<NewListItemDataClass.NewListInfo>	mListArticleListInfo;			//列表对象
private NewsListAdapter mNewsListAdapter;							//列表对象
private UserClass					user;
/**
 * sessionId and token are copied from the stored user by getSessionIdAndToken, are empty when the
 * user has none, and are sent with getBusinessDetail.
 */
private String						sessionId		= "";
private String						token			= "";
/**
 * Item passed in the "newscontent" extra. It supplies newsid, informationId, the title and
 * sourceType, and it stays null when the extra is missing or of another type.
 */
private NewListItemDataClass.NewListInfo mNewListInfo;
private ImageView iv_zhuanti_detail;
private TextView tv_zhuanti_detail_describe;
private LinearLayout linear_type_title_listHeader;
private LinearLayout llZhuantiTopView;
private HorizontalScrollView hsHeader;
/**
 * Both are set to the screen width minus 60 pixels by the detail callback when the tab row is
 * narrower than the screen.
 */
private View line1,line2;//ListHeader的下划线
/**
 * Inflated once in onCreate and attached as the XListView header, so the cover, synopsis and
 * list-header tabs scroll with the list.
 */
private View mXlistViewHeadView;
/**
 * newsid is the topic id: it is sent as infoClassifyId in the detail and list requests and as
 * sourceId in the business-detail request.
 */
private String newsid,informationId,newsTitle="";

private String columnsId;//列表对象的标识  
private int newsIndex;//这是点击的是第几条 
/**
 * Selected theme. It is set to the first theme once the detail loads and on each tab click, and it
 * is sent with every list request, including refresh and load more.
 */
private String themeId = "";
/**
 * Themes from the detail response. Their order matches the tab cells in both rows, which lets
 * clearColor find each tab's colour by child index.
 */
private ArrayList<GetSpecialDetailClass.Themes> mThemes = new ArrayList<GetSpecialDetailClass.Themes>();
/**
 * Tab labels for each row, in theme order; setSelectorTab indexes them by theme position.
 */
private ArrayList<TextView> mlist_tv_listHeader,mlist_tv_top;//主题系列
/**
 * Underline views for each row. They are created inside layout callbacks, so they exist only after
 * the first layout pass of each label.
 */
private ArrayList<View> mlist_view_listHeader,mlist_view_top;//主题下划线
private Activity activity;
/**
 * oldVisibleItem and isDown change only while the first visible position is 0 or 1. For example,
 * going from 0 to 1 sets isDown false and going from 1 to 0 sets it true, so scrolling deep in the
 * list leaves the last direction as it was.
 */
private int oldVisibleItem = 0;// 上一次第一个可见元素
private boolean isDown = true;
private CommentBottomView commentBottomView;
private ShareDialogBean shareDialogBean = new ShareDialogBean();
/**
 * Widths of the list-header tab labels, in the order their layout callbacks ran.
 * createTypeTitleTop sizes each top underline from integerList at the same index, so the top row
 * depends on the list-header row having been measured first.
 */
private int textViewWidth = 0;
private List<Integer> integerList = new ArrayList<Integer>();
private CommonAdapter.HandleCallBack mHandleCallBackZhuantiTop = new CommonAdapter.HandleCallBack() {
    @Override
    public void handle(int position, View view, ViewGroup parent, Object item, Object extra) {
    }
};
/**
 * 相机拍照
 */
private final static int TAKE_PICTURE = 0; 
/**
 * 打开相册
 */
private final static int CHOOSEPICTURE = 1008;	
/**
 * 模拟定位
 */
private static final int ACCESS_COARSE_LOCATION_CODE = 100;
/**
 * 申请访问SD权限
 */
private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
/**
 * 申请访问Camera权限
 */
private static final int CAMER_REQUEST_CODE = 102;
    /**
     * Each resume refreshes credentials, clears the stored deletion flag, redraws the list,
     * re-syncs the comment bar and requests the business detail again. This lets the collection
     * state and share data follow changes made on other screens.
     */
    @Override
protected void onResume() {
    super.onResume();
    getSessionIdAndToken();
    //删除了item后，刷新当前listview
    SPreferencesmyy.setData(mContext, "isdeleteitem", "");
    if (mNewsListAdapter != null) {
        mNewsListAdapter.notifyDataSetChanged();
    }
    commentBottomView.getSessionIdAndToken();
    getBusinessDetail();
    // Reading points are requested only when the id and item are present and sourceType is "1" or
    // "2".
    if(!TextUtils.isEmpty(newsid) && mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.sourceType) && (mNewListInfo.sourceType.equals("1")
            || mNewListInfo.sourceType.equals("2"))){
        UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(this,newsid,mNewListInfo.sourceType);
    }
}
	/**
	 * The header view and its children are looked up before initControl, which sizes the cover and
	 * attaches the header. The intent is also read before initControl, so newsid is ready for the
	 * detail request.
	 */
	@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this ;
    setContentView(R.layout.activity_newdetailzhuanti_androidcreate);
    mlist_tv_listHeader = new ArrayList<TextView>();
    mlist_view_listHeader = new ArrayList<View>();
    mlist_tv_top = new ArrayList<TextView>();
    mlist_view_top = new ArrayList<View>() ;
    // Inflated without a parent because it is handed to XListView.addHeaderView.
    mXlistViewHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_androidcreatzhuanti, null);
    iv_zhuanti_detail = (ImageView) mXlistViewHeadView.findViewById(R.id.iv_zhuanti_detail);
    tv_zhuanti_detail_describe = (TextView) mXlistViewHeadView.findViewById(R.id.tv_zhuanti_detail_describe);
    linear_type_title_listHeader = (LinearLayout) mXlistViewHeadView.findViewById(R.id.linear_type_title_listHeader);
    llZhuantiTopView = (LinearLayout) mXlistViewHeadView.findViewById(R.id.llZhuantiTopView);
    hsHeader = (HorizontalScrollView) mXlistViewHeadView.findViewById(R.id.hsHeader);
    line1 = mXlistViewHeadView.findViewById(R.id.line1);
    line2 = mXlistViewHeadView.findViewById(R.id.line2);
    
    Intent intent = getIntent();
    newsIndex = intent.getIntExtra("newsIndex", 0);
    columnsId = getIntent().getStringExtra("columnsId");//获取列表对象的标识
    // A missing extras bundle or a wrong extra type throws here and is only logged. mNewListInfo,
    // newsid and informationId then stay null and newsTitle stays empty.
    try {
        Bundle bl = getIntent().getExtras();
        mNewListInfo = (NewListItemDataClass.NewListInfo) bl.getSerializable("newscontent");
        if(mNewListInfo != null){
        	newsid = mNewListInfo.id;
            informationId = mNewListInfo.informationId;
        	newsTitle = mNewListInfo.title;	
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    
    initControl(); 
    //初始底部评论
    initBottom();
    // The entry time is taken after setup and recorded now with no exit time; onDestroy records
    // the pair again with the exit time.
    intoDate = new Date();
    VisitRecord.visitIntoDetailRecord(mContext,mNewListInfo,intoDate,null);
}

	/**
	 * Passes this activity, which implements the comment and collection interfaces, to the comment
	 * bar together with the item.
	 */
	private void initBottom() {
		commentBottomView = (CommentBottomView) findViewById(R.id.comment_bottom_view);
		commentBottomView.setData(mNewListInfo,this,null,null);
	}
	/**
	 * The progress dialog opened here is closed by the detail callback's onFinished, whether the
	 * request succeeds or fails.
	 */
	private void initControl()
	{
		showProgressDialog();
		getSessionIdAndToken();
        iv_back.setOnClickListener(this);
        tv_top_title.setVisibility(View.INVISIBLE);
        tv_top_title.setText(newsTitle);
        // The right button shows an icon instead of text: an ImageSpan covers the whole
        // four-character placeholder, and span 0 to 4 matches its length.
        Bitmap bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_more_white);
        ImageSpan imageSpan =new ImageSpan(this, bitmap);
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(spannableString);
        tv_right.setOnClickListener(this);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_zhuanti_detail
                .getLayoutParams();
        // The cover height is half the screen width, so a 1080-pixel-wide screen gives a
        // 540-pixel-high image area.
        linearParams.height = ScreenUtils.getScreenWidth(mContext) / 2;
        iv_zhuanti_detail.setLayoutParams(linearParams);

        mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
        // getNewsListAdapter binds the adapter to mListArticleListInfo, so the list has to be
        // created first.
        mNewsListAdapter = getNewsListAdapter();

        // The header is added before setAdapter so that the ListView includes it with the
        // adapter's rows.
        xListView.addHeaderView(mXlistViewHeadView);
        xListView.setAdapter(mNewsListAdapter);
        xListView.setPullRefreshEnable(false);//取消下来刷新  
        xListView.setPullLoadEnable(true);
        // The footer starts hidden; stopLoadAndRefresh hides it again after each request ends.
        xListView.mFooterView.hide();

        xListView.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View view) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Visibility is switched only on scroll-state changes, using the direction that
				// onScroll last recorded.
				showView();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only positions 0 and 1, the top of the list, update the direction. Deeper
				// positions are ignored.
				if (firstVisibleItem <= 1) {
					if (firstVisibleItem > oldVisibleItem) {// 上滑
						isDown = false;
					}
					if (firstVisibleItem < oldVisibleItem) {
						isDown = true;
					}
					oldVisibleItem = firstVisibleItem;
				}
			}
		});  
        //滚动加载
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // With no network, the spinners are stopped and the current list is kept.
                if (!isNetworkAvailable(mContext)) {
  					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
  					stopLoadAndRefresh();
  					return;
  				}

              // Refresh empties the list and reloads the current theme from its first page, using
              // empty paging keys.
              mListArticleListInfo.clear();
              getNewsList(themeId,"","","");
            }

            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable(mContext)) {
 					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
 					stopLoadAndRefresh();
 					return;
 				}
             // The paging cursor comes from the last loaded item: its id, sortNo and onlineTime.
             // An empty list has no cursor, so loading just stops.
             if(mListArticleListInfo!=null&&mListArticleListInfo.size()>0){
                  getNewsList(themeId, mListArticleListInfo.get(mListArticleListInfo.size()-1).id
                  		, mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,
                  		mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime);
             } else {
                  stopLoadAndRefresh();
             }
               
            }
        });
        // The detail request is sent last, so the list, adapter and header are ready when its
        // callback runs.
        getZhuanTiDetail();
	}	
	//显示方式隐藏方式切换
	private void showView() {
		if (isDown) {
			linear_type_title_top.setVisibility(View.GONE);
			linear_type_title_listHeader.setVisibility(View.VISIBLE);
			iv_zhuanti_detail.setVisibility(View.VISIBLE);
			if (!tv_zhuanti_detail_describe.getText().toString().trim().equals("")) {
				tv_zhuanti_detail_describe.setVisibility(View.VISIBLE);
			}
			if (linear_type_title_top.getVisibility() == linear_type_title_listHeader.getVisibility()) {
				linear_type_title_top.setVisibility(View.VISIBLE);
			} 
		} else {
			linear_type_title_listHeader.setVisibility(View.GONE);
			linear_type_title_top.setVisibility(View.VISIBLE);
			iv_zhuanti_detail.setVisibility(View.GONE);
			tv_zhuanti_detail_describe.setVisibility(View.GONE);

		}
	}
	/**
	 * Reads the user with id 1 from the local database. If the lookup throws or returns no user,
	 * the exception is logged and sessionId and token keep their earlier values.
	 */
	private void getSessionIdAndToken() {
		try {
			user = (new UserDao(getApplicationContext())).queryForId(1);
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
protected void onDestroy() {
		super.onDestroy();
    // Records the visit again with the entry time from onCreate and the current time as exit.
    VisitRecord.visitIntoDetailRecord(mContext,mNewListInfo,intoDate,new Date());
}
	@Override
	public void onClick(View v)
	{
		 // Only the back arrow and the right icon are registered with this listener.
		 int viewId = v.getId();
         switch (viewId) {
         case R.id.iv_back:
             finish();
             break;
         case R.id.tv_right:
        	 showShareDialog(false);
             break;
         default:
             break;
         }
	}
	/**
	 * Passing true sends null menu names instead of the night-mode, report and collect entries.
	 * The bean gets the current collection flag and item ids here; its share links and text come
	 * from the business-detail callback.
	 */
	private void showShareDialog(Boolean isHorizontal) {
    	String[] menuNames = new String[]{"夜间模式", "举报", "收藏"};
    	if(isHorizontal)
    		menuNames = null;
        shareDialogBean.isCollected = isCollected;
        shareDialogBean.newsId = mNewListInfo.id;
        shareDialogBean.informationId = mNewListInfo.informationId;
        shareDialogBean.sourceType = mNewListInfo.sourceType;
        shareDialogBean.userId = mNewListInfo.userId ;
        BaseTools.getInstance().openShareDialog(mContext,null,menuNames,shareDialogBean,shareListener,0,null,null,this);
    }
    
    @Override
	public void settinglldaynighmode() {
	}
    /**
     * 分享，夜间模式
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass shareItem, Boolean isChecked, int which) {
            // Reacts only to entries named night mode or day mode; other entries are left to the
            // dialog itself.
            if (shareItem.getShareName().equals("夜间模式") || shareItem.getShareName().equals("日间模式")) {
                showNightStyle();
            }
        }
    };
    
    /**
     * Reads the night flag from settings row 1: a value of 1 selects one overlay colour and any
     * other value selects the other. A lookup failure is logged and leaves the overlay unchanged.
     */
    private void showNightStyle() {
        try {
            SettingDao settingDao = new SettingDao(mContext);
            if (settingDao.queryForId(1).getIsNightStyle() == 1) {
                ((LinearLayout) findViewById(R.id.lldaynighmode)).setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                ((LinearLayout) findViewById(R.id.lldaynighmode)).setBackgroundColor(Color.parseColor("#99000000"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取专题详情
     */
    private void getZhuanTiDetail()
	{
		getSessionIdAndToken();		
        // Posts appId and the topic id through the HTTPS setup helper; CallBackZhuanTiDetail fills
        // the header and the first page.
        RequestParams params = new RequestParams(Net.URL+"info/getSpecialDetail.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("infoClassifyId", newsid);
        RequestParams params2 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params2, new CallBackZhuanTiDetail());
        
	}
    /**
     * 获取源生列表
     */
    private void getNewsList(String themeId,String lastId,String lastSortNo,String lastOnlineTime)
	{
		getSessionIdAndToken(); 	
        RequestParams params = new RequestParams(Net.URL+"info/getSpecialSubList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("infoClassifyId", newsid);
        params.addBodyParameter("themeId", themeId);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        RequestParams params2 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params2, new CallBackNewsList());
	}
    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false leaves fling gestures unconsumed.
        return false;
    }

    @Override
    public void goToCommentGallery() {
        try {
            // Without storage permission it only requests the permission and returns, and
            // onRequestPermissionsResult just shows a toast, so the user taps again. With
            // permission it opens the local image picker for one picture under CHOOSEPICTURE.
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
                intent.putExtra("picNum", 1);
                startActivityForResult(intent, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takePhoto() {
        try {
            // Access depends on the camera permission, while the request asks for camera and
            // storage together.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //用户点击了从照相机获取
                commentBottomView.mCamerPath = Environment.getExternalStorageDirectory()
                        + "/myimage/" + System.currentTimeMillis() + ".jpg";
                File file = new File(commentBottomView.mCamerPath);
                // A new file gets its parent folders created; an existing file with the same name
                // is deleted so the camera writes a fresh one.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else if (file.exists()) {
                    file.delete();
                }
                Uri uri;
                // From API 24, file URIs may not be passed to another app, so a MediaStore record
                // is inserted and its content URI is used. Older versions pass the file URI
                // directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    // 7.0及以上通过ContentResolver插入图片记录获取uri
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    uri = Uri.fromFile(file);
                }
                // 指定调用相机拍照后照片的储存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void callBackIsPraised(Boolean isPraised) {

    }
    /**
     * Copied into shareDialogBean each time the dialog opens. It is set by the comment bar
     * callback and by the business-detail response.
     */
    private Boolean isCollected = false;
    /**
     * Last parsed business-detail response, stored whatever its result code.
     */
    private InfomationDetailDataClass newBusinessDetailInfo=null;
    /**
     * 是否收藏
     * @param isCollected
     */
    @Override
    public void callBackIsCollected(Boolean isCollected) {
        this.isCollected = isCollected ;
    }

    /**
     * 主题添加标签
     */
    private void createTypeTitleListHeader(){
        mlist_tv_listHeader.clear();
        mlist_view_listHeader.clear();
        for (int i = 0; i < mThemes.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(4);
            //添加一个textView
            final TextView textView = new TextView(activity);
            mlist_tv_listHeader.add(textView);
            textView.setText(mThemes.get(i).name);
            if(i == 0){
                textView.setTextColor(getResources().getColor(R.color.app_theme_color));
            }else {
                textView.setTextColor(Color.parseColor(mThemes.get(i).color));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(5,0,5,10);
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params0.gravity = Gravity.CENTER;
            params0.setMargins(20, 0, 20, 0);
            textView.setLayoutParams(params0);
            linearLayout.addView(textView);
            //添加一个view
            final int finalI1 = i;
            /*得到view的宽度*/
            ViewTreeObserver vto00 = textView.getViewTreeObserver();
            // The label's width is known only after layout, so the underline is made in a one-shot
            // global-layout listener that removes itself. Before API 16 the older removal method
            // is used.
            vto00.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    textViewWidth = textView.getWidth();//textView显示宽度
                    // Widths are stored in the order the callbacks run, and createTypeTitleTop
                    // reads them by theme index.
                    integerList.add(textViewWidth);
                    TextView view = new TextView(activity);
                    mlist_view_listHeader.add(view);
                    if (finalI1 == 0){
                        view.setBackgroundResource(R.color.app_theme_color);
                    }else {
                        view.setBackgroundResource(R.color.white);
                    }
                    // The underline is 20 pixels wider than the label, so an 80-pixel label gets a
                    // 100-pixel bar, with the same 20-pixel side margins as the label.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textViewWidth+20, 5);
                    params.setMargins(20, 10, 20, 0);
                    view.setLayoutParams(params);
                    linearLayout.addView(view);
                }
            });
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    themeId = mThemes.get(finalI1).id;
                    setSelectorTab(finalI1);
                    // The list is cleared and redrawn before the request, so items of the previous
                    // theme disappear while the new page loads and the empty list makes onStarted
                    // show the dialog.
                    mListArticleListInfo.clear();
                    mNewsListAdapter.notifyDataSetChanged();
                    getNewsList(themeId,"","","");
                }
            });
            linear_type_title_listHeader.addView(linearLayout);
        }
    }
    /**
     * Builds the same cells for the pinned top row, but each underline takes its width from
     * integerList at the same index instead of measuring. That entry has to exist when this row's
     * layout callback runs.
     */
    private void createTypeTitleTop() {
        mlist_tv_top.clear();
        mlist_view_top.clear();
            for (int i = 0; i < mThemes.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(4);
                //添加一个textView
                final TextView textView = new TextView(activity);
                mlist_tv_top.add(textView);
                textView.setText(mThemes.get(i).name);
                if(i == 0){
                    textView.setTextColor(getResources().getColor(R.color.app_theme_color));
                }else {
                    textView.setTextColor(Color.parseColor(mThemes.get(i).color));
                }
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(5,0,5,10);
                LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params0.gravity = Gravity.CENTER;
                params0.setMargins(20, 0, 20, 0);
                textView.setLayoutParams(params0);
                linearLayout.addView(textView);
                //添加一个view
                final int finalI1 = i;
                /*得到view的宽度*/
                ViewTreeObserver vto00 = textView.getViewTreeObserver();
                vto00.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        TextView view = new TextView(activity);
                        mlist_view_top.add(view);
                        if (finalI1 == 0){
                            view.setBackgroundResource(R.color.app_theme_color);
                        }else {
                            view.setBackgroundResource(R.color.white);
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(integerList.get(finalI1)+20,5);
                        params.setMargins(20, 10, 20, 0);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                    }
                });
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        themeId = mThemes.get(finalI1).id;
                        setSelectorTab(finalI1);
                        mListArticleListInfo.clear();
                        mNewsListAdapter.notifyDataSetChanged();
                        getNewsList(themeId,"","","");
                    }
                });
                linear_type_title_top.addView(linearLayout);
            }
    }
    /**
     * Resets both rows to their unselected colours, then highlights the label and underline at
     * index i in each row. All four lists need more than i entries, and for underlines that means
     * their layout callbacks have already run.
     */
    private void setSelectorTab(int i) {
        clearColorActivity();
        clearColor();
        mlist_tv_listHeader.get(i).setTextColor(getResources().getColor(R.color.app_theme_color));
        mlist_view_listHeader.get(i).setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        mlist_tv_top.get(i).setTextColor(getResources().getColor(R.color.app_theme_color));
        mlist_view_top.get(i).setBackgroundColor(getResources().getColor(R.color.app_theme_color));
    }
    /**
     * Restores each list-header tab to its theme colour and a white underline. Child 0 is the
     * label and child 1 is the underline added after layout.
     */
    private void clearColor() {
        for (int i = 0; i < linear_type_title_listHeader.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) linear_type_title_listHeader.getChildAt(i);
            TextView textView = (TextView) linearLayout.getChildAt(0);
            textView.setTextColor(Color.parseColor(mThemes.get(i).color));
            View view = linearLayout.getChildAt(1);
            view.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * Applies the same reset to the pinned top row, again indexing mThemes by child position.
     */
    private void clearColorActivity() {
        for (int i = 0; i < linear_type_title_top.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) linear_type_title_top.getChildAt(i);
            TextView textView = (TextView) linearLayout.getChildAt(0);
            textView.setTextColor(Color.parseColor(mThemes.get(i).color));
            View view = linearLayout.getChildAt(1);
            view.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * 获取列表对象
     */
    private NewsListAdapter getNewsListAdapter()
    {
        if (mNewsListAdapter == null)
        {
        	  try {
 					mNewsListAdapter = new NewsListAdapter(mContext,
 							mListArticleListInfo,"源生专题",newsid,"NEWS_NOMAR");
 				} catch (Exception e) {
 					e.printStackTrace();
 				}
            
        }
        return mNewsListAdapter;
    }
    /**
     * Ends both spinners and hides the footer. It is called from each request's onFinished and
     * when loading is attempted offline.
     */
    private void stopLoadAndRefresh() {
        try {
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each result goes to the share SDK first and then to the comment bar, which receives the
     * camera and picker results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            commentBottomView.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, the key goes to the comment bar and super.onKeyDown is skipped, so the
        // activity's default back handling does not start here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commentBottomView.onKeyDown(keyCode, event);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    //网络请求2
    private class CallBackZhuanTiDetail extends MainCallBack{
        @Override
		public void onMySuccess(String result)
		{
        try {
            Log.d("111",result);
            Gson gson = new Gson();
            GetSpecialDetailClass gsdc = gson.fromJson(result, GetSpecialDetailClass.class);
        	if(gsdc!=null){
                try {
                    ImageLoader.getInstance().displayImage(gsdc.data.contentUrl, iv_zhuanti_detail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_zhuanti_detail_describe.setText(gsdc.data.synopsis);
                if(gsdc.data.themes!=null&&gsdc.data.themes.size()>0){
                    themeId = gsdc.data.themes.get(0).id;
	        		mThemes.addAll(gsdc.data.themes);
	        		createTypeTitleListHeader();
                    createTypeTitleTop();
	        	 }
	        	 if(gsdc.data.firstPageData!=null&&gsdc.data.firstPageData.dataList!=null&&gsdc.data.firstPageData.dataList.size()>0){
	        			mListArticleListInfo.addAll(gsdc.data.firstPageData.dataList);
	        	        mNewsListAdapter.notifyDataSetChanged();
                 }
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
		}
		

		@Override
		public void onCancelled(Callback.CancelledException e)
		{
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback)
		{
		}

		/**
		 * Runs after success or failure: it stops the spinners, closes the dialog from
		 * initControl, hides an empty synopsis and then schedules the divider check.
		 */
		@Override
		public void onFinished()
		{
            stopLoadAndRefresh();
            dismissProgressDialog();
            if(tv_zhuanti_detail_describe.getText().toString().trim().equals("")){
            	tv_zhuanti_detail_describe.setVisibility(View.GONE);
            }
            linear_type_title_listHeader.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The one-second delay lets the tab row lay out first. If it is narrower than
                    // the screen, both lines become screen width minus 60 by 2 pixels, for example
                    // 1020 by 2 on a 1080-pixel screen.
                    if (linear_type_title_listHeader.getWidth() < ScreenUtils.getScreenWidth(mContext)) {
                    	LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)-60,2);
                        line1.setLayoutParams(linearParams);
                        line2.setLayoutParams(linearParams);
                    }
                }
            }, 1000);
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading)
		{
		}

		@Override
		public void onStarted()
		{
		}

		@Override
		public void onWaiting()
		{
		}
    	
    }
    //网络请求2
    private class CallBackNewsList extends MainCallBack{
        @Override
		public void onMySuccess(String result)
		{

        	 NewListItemDataClass nlidc = new NewListItemDataClass();
        	 nlidc.getDataClassFromStr(result);
        	 if(nlidc.data.dataList!=null&&nlidc.data.dataList.size()>0){
        		 mListArticleListInfo.addAll(nlidc.data.dataList);
                 // The filtered items go back into the same list, the one the adapter shows.
                 ArrayList<NewListItemDataClass.NewListInfo> supported = DataTools.filterOnSupportNews(mListArticleListInfo, "", "");
                 mListArticleListInfo.clear();
                 mListArticleListInfo.addAll(supported);
        		 mNewsListAdapter.notifyDataSetChanged();
        	 }
		}

		@Override
        public void onFinished()
        {
            // Closes the spinners and the dialog whether or not the request succeeded.
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

		@Override
		public void onStarted() {
			// The dialog appears only while the list is empty, as on the first page or after a tab
			// switch, and not while paging.
			if (mListArticleListInfo != null && mListArticleListInfo.size() == 0) {
				showProgressDialog();
			}
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		@Override
		public void onWaiting() {

		}
    }
    // 请求权限回掉
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code only toasts the outcome, judged from the first result alone. The
        // gallery or camera action is not started again after a grant.
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case CAMER_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            default:
                break;
        }

    }
    /**
     * Posts the credentials, topic id and the item's sourceType; flag 8 routes the reply in
     * CallBack. It reads mNewListInfo directly, so it relies on the item extra being present.
     */
    private void getBusinessDetail() {
        RequestParams params = new RequestParams(Net.URL+"/getBusinessDetail.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("sourceId", newsid);
        params.addBodyParameter("sourceType", mNewListInfo.sourceType);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(8,null,null,null));
    }

    /**
     * Callback whose flag selects the handling; only flag 8 has handling here.
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        private int flag ;
        private ImageView imageView;
        private LinearLayout linearLayout ;
        private TextView textView ;
        public CallBack(int flag,ImageView imageView,TextView textView,LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView ;
            this.textView = textView ;
            this.linearLayout = linearLayout ;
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
        public void onSuccess(String s) {
            // A reply counts only when its code is "0". The comment bar then gets the detail, the
            // collection flag is taken from the data, and the share title, description, image and
            // per-platform links are copied into shareDialogBean for the next dialog.
            if(flag == 8){//获取数据详情
            	InfomationDetailDataClass iddc = new InfomationDetailDataClass();
            	iddc.getDataClassFromStr(s);
            	// Stored before the code check, so replies with other codes are kept as well.
            	newBusinessDetailInfo = iddc;
            	if(!TextUtils.isEmpty(iddc.code) && iddc.code.equals("0")){
            		commentBottomView.setBusinessDetail(iddc);
                    if(iddc.data.isCollected){
                        isCollected = true ;
                    }else{
                        isCollected = false ;
                    }
                    shareDialogBean.shareImageUrl = iddc.data.shareImgUrl ;
                    shareDialogBean.shareUrlQQ = iddc.data.shareUrlQQ ;
                    shareDialogBean.shareUrlQzone = iddc.data.shareUrlQzone ;
                    shareDialogBean.shareUrlWx = iddc.data.shareUrlWx ;
                    shareDialogBean.shareUrlWxMoments = iddc.data.shareUrlWxMoments ;
                    shareDialogBean.shareUrlWeibo = iddc.data.shareUrlWeibo ;
                    shareDialogBean.shareTitle = iddc.data.shareTitle ;
                    shareDialogBean.shareDescription = iddc.data.shareDescription ;
            	}
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {

        }
    }
  }
