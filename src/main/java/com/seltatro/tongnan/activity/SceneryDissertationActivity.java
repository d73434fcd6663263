/*
 * Shows the detail page for one tourism item passed in the intent as a serialized
 * SceneryContentVo: a banner of images, a collapsible description, a list of related items, and a
 * bottom bar for comments and sharing. onCreate builds the views and then sends two POST requests.
 * Their responses arrive in the inner CallBack, whose type code decides whether it fills the
 * banner list infos, or the adapter's list sceneryContentVos plus the description text. Tapping
 * the top-right icon sends a third request (type 8) that copies share links into shareDialogBean
 * and opens the share dialog. Camera and gallery screens are started here for the comment bar, and
 * their results are handed back to it in onActivityResult.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.SceneryDisstattionAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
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
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.CommentInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.CommentBottomView;
import com.seltatro.tongnan.view.ImageCycleViewCount;
import com.seltatro.tongnan.view.LoadingDialog;
import com.seltatro.tongnan.view.XListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 旅游详情界面
 */
public class SceneryDissertationActivity extends BaseActivity implements View.OnClickListener, CommentInterface {

    /**
     * Request code for the local image picker started by goToCommentGallery. Its result reaches
     * commentBottomView through onActivityResult.
     */
    private static final int CHOOSEPICTURE = 1008; //本地相册

    private Context context;
    private LoadingDialog progressDialog = null;        //弹窗
    private ImageView ivBack, ivPersonHead;    //返回键
    private TextView tvTitle, tvShowAllContent, tvContent;  //标题
    private CommentBottomView commentBottomView;
    private TextView tvSceneryName;     //旅游就去名称
    private TextView tvScenerAdd;       //旅游地点
    /**
     * False means the description is collapsed to minLine lines and true means it is expanded to
     * maxLine. onClick flips it on each tap of the show-all row.
     */
    private boolean clickStatus;        //点击状态
    private LinearLayout llShowALLContent;   //显示全部内容
    private RelativeLayout rlLocation;      //地址导航
    private ImageView ivContentArrow;       //内容箭头
    private XListView xListView;                //列表
    /**
     * Image URLs for the header banner. The same list is passed to the banner view and joined by
     * the click listener, so replacing its contents changes both.
     */
    private ArrayList<String> infos;

    /**
     * Line limits used when collapsing and expanding the description. A collapsed text shows at
     * most 6 lines and an expanded one at most 40.
     */
    private final int minLine = 6;
    private final int maxLine = 40;
    private int contentLine;

    private ImageCycleViewCount icBannerSubjectPic;  //收索栏目首页图片轮播

    /**
     * May be null when the intent carries no "sceneryContentVo" extra. In that case the header
     * texts stay unset, mNewListInfo is not built and the requests send an empty tourismId.
     */
    private SceneryContentVo sceneryContentVo;              //上个页面传递而来的数据

    private List<SceneryContentVo> sceneryContentVos;        //旅游景点数据list

    /**
     * Holds only the latest page parsed from a type 2 response. Its items are then appended to
     * sceneryContentVos.
     */
    private List<SceneryContentVo> temSceneryContentVos;        //临时旅游景点数据list

    private SceneryDisstattionAdapter sceneryDisstattionAdapter;

    /**
     * Request code for the camera intent in takePhoto. The captured image is written to
     * commentBottomView.mCamerPath.
     */
    private static final int TAKE_PICTURE = 0;       //拍照
    /**
     * Permission request codes. onRequestPermissionsResult only shows a toast for each of them, so
     * the user has to repeat the action after granting.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101; //读写
    private static final int ACCESS_COARSE_LOCATION_CODE = 100; //定位
    private static final int CAMER_REQUEST_CODE = 102;                  //相机

    private NewListItemDataClass.NewListInfo mNewListInfo;
    /**
     * Filled from the type 8 response and read when the share dialog opens. It is created once, so
     * values from an earlier response stay until a newer one overwrites them.
     */
    private ShareDialogBean shareDialogBean = new ShareDialogBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initControl, because every findViewById there depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_dissertation_activity);
        // Views and requests below use context. It must be set before initControl and requiredata
        // run.
        context = this;
        //得到ItemBean
        sceneryContentVo = (SceneryContentVo) this.getIntent().getSerializableExtra("sceneryContentVo");
        //初始化控件
        initControl();
        //请求到那个数据
        requiredata();
        //xlist事件
        xlistviewEvent();
    }

    //初始化控件
    private void initControl() {
        progressDialog = new LoadingDialog();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("旅游");
        // Header layout inflated without a parent. It is added to the list with addHeaderView at
        // the end of this method, so it scrolls together with the list rows.
        View view = LayoutInflater.from(context).inflate(R.layout.scenery_dissertation_head_xlist, null);
        tvContent = (TextView) view.findViewById(R.id.tv_description);
        rlLocation = (RelativeLayout) view.findViewById(R.id.rlLocation);
        rlLocation.setOnClickListener(this);
        tvSceneryName = (TextView) view.findViewById(R.id.scenery_dissertation_palce_name);
        tvScenerAdd = (TextView) view.findViewById(R.id.scenery_dissertation_loaction);
        // The name and place come from the intent data, so they show before any network response
        // arrives.
        if (sceneryContentVo != null) {
            tvSceneryName.setText(sceneryContentVo.getName());
            tvScenerAdd.setText(sceneryContentVo.getPlace());
        }
        llShowALLContent = (LinearLayout) view.findViewById(R.id.ll_show_all_cotent);
        llShowALLContent.setOnClickListener(this);
        tvShowAllContent = (TextView) view.findViewById(R.id.tv_show_all_cotent);
        ivContentArrow = (ImageView) view.findViewById(R.id.image_scenery_disserta_arrow);
        //判断内容有多少行
        setShowContentControlStatus();
        //右上角分享菜单图标
        ivPersonHead = (ImageView) findViewById(R.id.tv_main_search);
        ivPersonHead.setVisibility(View.VISIBLE);
        ivPersonHead.setOnClickListener(this);
        // Replaces the search icon with the ellipsis image, which turns this view into the share
        // menu button.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.icon_ellipse);
        ivPersonHead.setImageBitmap(bitmap);
        //顶部大图
        icBannerSubjectPic = (ImageCycleViewCount) view.findViewById(R.id.icBannerSubjectPic);
        // Gives the banner a 16:9 shape from the screen width using integer division. For example,
        // a width of 1080 gives 1080/16 = 67, and 67 * 9 = 603 pixels high.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icBannerSubjectPic
                .getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth(context)
                / 16 * 9;
        icBannerSubjectPic.setLayoutParams(layoutParams);

        //顶部数据
        infos = new ArrayList<>();
        // A single empty entry gives the banner one slot before the type 1 response replaces the
        // list.
        infos.add("");
        icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);

        commentBottomView = (CommentBottomView)findViewById(R.id.comment_bottom_view);
        // Copies the incoming item into a NewListInfo for the comment bar and the share dialog.
        // Both id and informationId take the item id as a string. The activity is passed to
        // setData as the CommentInterface, and the bar calls back into takePhoto and
        // goToCommentGallery through it.
        if(sceneryContentVo!=null){
            mNewListInfo = new NewListItemDataClass.NewListInfo();
            mNewListInfo.id=sceneryContentVo.getId()+"" ;
            mNewListInfo.imgs=sceneryContentVo.getImageUrl();
            mNewListInfo.informationId=sceneryContentVo.getId()+"";
            mNewListInfo.title=sceneryContentVo.getName();
            mNewListInfo.content=sceneryContentVo.getSynopsis();
            mNewListInfo.sourceType=sceneryContentVo.getSourceType()+"";
            mNewListInfo.detailViewType=sceneryContentVo.getDetailViewType()+"";
            mNewListInfo.shareUrl =sceneryContentVo.getShareUrl() ;
            mNewListInfo.synopsis=sceneryContentVo.getSynopsis() ;
            mNewListInfo.url=sceneryContentVo.getUrl() ;
            mNewListInfo.commentType = sceneryContentVo.getCommentType()+"";
            commentBottomView.setData(mNewListInfo,this,null,null);
        }
        //夜间模式遮罩
        try {
            // Reads settings row 1. An isNightStyle of 0 makes the overlay fully transparent. Any
            // other value makes it black at alpha 0x99, about 60% dark. A missing row or an absent
            // overlay view is absorbed by the null check or the catch.
            SettingDao settingDao = new SettingDao(getApplicationContext());
            SettingClass settingClass = settingDao.queryForId(1);
            if (settingClass.isNightStyle == 0) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
                if (linearLayout != null) {
                    linearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
                if (linearLayout != null) {
                    linearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The adapter is given this list, and type 2 responses append to it. It starts empty, so
        // the list shows only the header until data arrives.
        sceneryContentVos = new ArrayList<SceneryContentVo>();
        sceneryDisstattionAdapter = new SceneryDisstattionAdapter(context, sceneryContentVos, R.layout.scenery_disstation_xlist_item);
        //xlist
        xListView = (XListView) findViewById(R.id.scenery_dissertation_xlist);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // Hides the load-more footer at start, even though pull loading is enabled.
        // stopLoadAndRefresh hides it again after each request ends.
        xListView.mFooterView.hide();
        xListView.addHeaderView(view);
        xListView.setAdapter(sceneryDisstattionAdapter);
    }

    //请求数据
    private void requiredata() {
        // Both requests are sent at once and may complete in either order. Each one updates
        // separate views through its own CallBack type.
        requireTopImageInterface();
        requireDissertationInterface();
    }

    //列表点击与刷新事件
    private void xlistviewEvent() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter held by the list view, not from
                // sceneryDisstattionAdapter directly. A null item leaves detailViewType at -1,
                // which falls to the default branch, and nothing opens.
                SceneryContentVo sceneryContentVo = (SceneryContentVo) parent.getAdapter().getItem(position);
                int detailViewType = -1;
                if (sceneryContentVo != null) {
                    detailViewType = sceneryContentVo.getDetailViewType();
                }
                // Only types 3 (external link page) and 10 (list of related spots) open another
                // screen. Each one forwards the tapped item under the same "sceneryContentVo" key
                // this activity reads.
                switch (detailViewType) {
                    case 3://点击跳转至第三方网站
                        Intent intent = new Intent(context, SceneryOuterLinkActivity.class);
                        intent.putExtra("sceneryContentVo", sceneryContentVo);
                        startActivity(intent);
                        break;
                    case 10://点击进入相关景点列表
                        Intent scenerySpotsIintent = new Intent(context, ScenerySpotsActivity.class);
                        scenerySpotsIintent.putExtra("sceneryContentVo", sceneryContentVo);
                        startActivity(scenerySpotsIintent);
                        break;
                    default:
                        break;
                }
            }
        });
        //listviewListener
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            // Pull to refresh and load more only end the indicators. Neither one sends a new
            // request, so the list keeps the data from onCreate.
            @Override
            public void onRefresh() {
                stopLoadAndRefresh();
            }

            @Override
            public void onLoadMore() {
                stopLoadAndRefresh();
            }
        });
    }

    //请求顶部大图接口
    private void requireTopImageInterface() {
        // Credentials come from user row 1. A null session id or token is sent as an empty string.
        UserDao wbDao = new UserDao(context);
        UserClass wbc = wbDao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL
                + "tourismImageList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId",
                wbc.getSessionId() == null ? "" : wbc.getSessionId());
        params.addBodyParameter("token",
                wbc.getToken() == null ? "" : wbc.getToken());
        // An empty tourismId is sent when the activity has no item.
        params.addBodyParameter("tourismId", sceneryContentVo != null ? "" + sceneryContentVo.getId() : "");

        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        // Type 1 sends the response to the banner branch of CallBack.
        x.http().post(params1, new CallBack(false, 1));
    }

    //请求旅游列表接口
    private void requireDissertationInterface() {
        UserDao wbDao = new UserDao(context);
        UserClass wbc = wbDao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL
                + "tourismInfoSubList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId",
                wbc.getSessionId() == null ? "" : wbc.getSessionId());
        params.addBodyParameter("token",
                wbc.getToken() == null ? "" : wbc.getToken());
        // Six fraction digits, grouping every six integer digits. For example, 31.2304 is sent as
        // "31.230400", and a latitude or longitude never reaches the grouping size.
        DecimalFormat df = new DecimalFormat("#,#####0.000000");
        // Configs.lat and Configs.lng must hold decimal text, because parseDouble throws
        // NumberFormatException on anything else, for example on empty text.
        Double latd = Double.parseDouble(Configs.lat);
        Double lngd = Double.parseDouble(Configs.lng);
        params.addBodyParameter("lat", df.format(latd));
        params.addBodyParameter("lng", df.format(lngd));
        params.addBodyParameter("tourismId", sceneryContentVo != null ? "" + sceneryContentVo.getId() : "");

        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        // Type 2 sends the response to the list and description branch of CallBack.
        x.http().post(params1, new CallBack(false, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are not handled here. They are forwarded to the comment bar,
        // which started those flows through the CommentInterface methods.
        commentBottomView.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Sends one response to one UI update, chosen by type: 1 fills the banner, 2 fills the list
     * and description, 8 fills the share data. Any other type only parses the JSON.
     */
    public class CallBack extends MainCallBack {

        private boolean isAdd;
        private int type;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onMySuccess(String result) {
            JSONObject object;
            try {
                object = new JSONObject(result);
                // Replaces all banner URLs with the string elements of data.dataList. When "data"
                // is absent the old list stays, but the banner is still reset with it.
                if (this.type == 1) {
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("dataList");
                        if (jsonArray != null) {
                            infos.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                infos.add((String) jsonArray.get(i));
                            }
                        }
                    }
                    icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);
                } else if (this.type == 2) {
                    if (object.has("data")) {
                        // New items are appended and not swapped in, so a second type 2 response
                        // adds to the rows already shown.
                        temSceneryContentVos = JsonUtil.getListObject(SceneryContentVo.class,
                                object.getJSONObject("data"), "dataList");
                        for (int i = 0; i < temSceneryContentVos.size(); i++) {
                            sceneryContentVos.add(temSceneryContentVos.get(i));
                        }
                        //通知adapter
                        sceneryDisstattionAdapter.notifyDataSetChanged();
                        //处理描述
                        String description = object.getJSONObject("data").getString("description");
                        // An empty description shows the placeholder text "暂无描述" ("no description
                        // yet").
                        if (!description.equals("")) {
                            tvContent.setText(description);
                        } else {
                            tvContent.setText("暂无描述");
                        }
                    }
                } else if (this.type == 8) {
                    // The detail object is passed to the comment bar first and parsed from the raw
                    // response afterwards. The share fields are then copied from its data section
                    // into shareDialogBean.
                    InfomationDetailDataClass iddc = new InfomationDetailDataClass();
                    commentBottomView.setBusinessDetail(iddc);
                    iddc.getDataClassFromStr(result);
                    shareDialogBean.shareImageUrl = iddc.data.shareImgUrl;
                    shareDialogBean.shareUrlQQ = iddc.data.shareUrlQQ;
                    shareDialogBean.shareUrlQzone =iddc.data.shareUrlQzone;
                    shareDialogBean.shareUrlWx = iddc.data.shareUrlWx;
                    shareDialogBean.shareUrlWxMoments = iddc.data.shareUrlWxMoments;
                    shareDialogBean.shareUrlWeibo =iddc.data.shareUrlWeibo ;
                    shareDialogBean.shareTitle =iddc.data.shareTitle;
                    shareDialogBean.shareDescription = iddc.data.shareDescription;
                }
            } catch (Exception ex) {
                // A parse failure is only logged. Views updated before the failing step keep their
                // new state.
                ex.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // Runs after success or failure, so the refresh and load indicators are always ended
            // once a request finishes.
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }
    }

    //停止刷新与加载
    private void stopLoadAndRefresh() {
        // Ends both indicators and hides the footer. Callers do not need to know which gesture
        // started them.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    /**
     * 顶部图片轮播监听
     */
    private ImageCycleViewCount.ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewCount.ImageCycleViewListener() {
        @Override
        public void onImageClick(String url, int position, View imageView) {
            // Joins all banner URLs with commas for the full-screen viewer. For example, ["a",
            // "b", "c"] becomes "a,b,c", with no trailing comma. indexStart tells the viewer which
            // image was tapped.
            StringBuffer images = new StringBuffer();
            for (int i = 0; i < infos.size(); i++) {
                if (i < infos.size() - 1) {
                    images.append(infos.get(i));
                    images.append(",");
                } else {
                    images.append(infos.get(i));
                }
            }
            Intent intent = new Intent(context, BigPicActivity2.class);
            intent.putExtra("strImage", images.toString());
            intent.putExtra("strImagedescs", "");
            intent.putExtra("indexStart", position);
            intent.putExtra("typeclass", "0");
            intent.putExtra("savedetail", "00");
            startActivity(intent);
        }

        @Override
        public void displayImage(String url, ImageView imageView) {
            try {
                SettingDao settingDao = new SettingDao(context);
                SettingClass settingClass = settingDao.queryForId(1);
                // Images load only when settings row 1 exists and isNoPic is 0. Otherwise the slot
                // is left without an image.
                if (settingClass != null && settingClass.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(url, imageView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    //判断内容有多少行
    private void setShowContentControlStatus() {
        ViewTreeObserver vto = tvContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the line count is taken once,
                // after the first layout. API 16 renamed the removal method, and the old name is
                // kept for earlier versions.
                if (Build.VERSION.SDK_INT >= 16) {
                    tvContent.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                contentLine = tvContent.getLineCount();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回键
                BaseTools.getInstance().closeKeyBoard(view);
                finish();
                break;
            case R.id.ll_show_all_cotent://点击显示全部
                // Toggles between collapsed and expanded. It updates the label, the line limit and
                // the arrow image together, so all three always match clickStatus.
                if (!clickStatus) {
                    tvShowAllContent.setText("收起专题内容");
                    tvContent.setMaxLines(maxLine);
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.scenery_arrow_up);
                    ivContentArrow.setImageBitmap(bitmap);
                    clickStatus = true;
                } else {
                    tvShowAllContent.setText("点击显示全部");
                    tvContent.setMaxLines(minLine);
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.scenery_arrow_down);
                    ivContentArrow.setImageBitmap(bitmap);
                    clickStatus = false;
                }
                break;
            case R.id.rlLocation:
                // Opens the map screen with the same item, which provides the place for
                // navigation.
                Intent intent = new Intent(context, BaiduMapActivity.class);
                intent.putExtra("sceneryContentVo", sceneryContentVo);
                startActivity(intent);
                break;
            case R.id.tv_main_search:
                // An empty isNews argument is passed.
                showShare(mNewListInfo,"");
                break;
            default:
                break;
        }
    }

    /**
     * getData only starts an asynchronous request, so the dialog opens at once with whatever
     * shareDialogBean holds right now. The share links from this call's type 8 response are stored
     * only when it arrives. The collect state and ids are read from mNewListInfo, not from the
     * arguments.
     */
    public void showShare(NewListItemDataClass.NewListInfo newListInfo, String isNews) {
        getData();
        String[] lastItemTitles = new String[]{"举报"};
        // Collected is true only when isPraised is exactly "1". The share listener sets that after
        // a successful "赞" ("like") tap.
        shareDialogBean.isCollected = "1".equals(mNewListInfo.isPraised);

        shareDialogBean.newsId =mNewListInfo.id;
        shareDialogBean.informationId = mNewListInfo.informationId;
        shareDialogBean.sourceType = mNewListInfo.sourceType;//来源
        shareDialogBean.userId = mNewListInfo.userId;
        BaseTools.getInstance().openShareDialog(this, null, lastItemTitles, shareDialogBean, shareListener, 0, null, null, null);
    }


    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {

        @Override
        public void onClick(final ShareItemDataClass resultBean, Boolean clickFlag, int clickPosition) {
            // Only a "赞" ("like") item with clickFlag true changes state. It marks mNewListInfo as
            // praised, so the next showShare opens the dialog as collected.
            if (!"删除".equals(resultBean.getShareName()) && "赞".equals(resultBean.getShareName())) {
                if (clickFlag) {
                    mNewListInfo.isPraised = "1";
                }
            }
        }
    };

    /**
     * Sends the item id and source type to the business-detail endpoint as a type 8 request. The
     * request is skipped when sourceType is empty.
     */
    public void getData() {
        UserDao wbDao = new UserDao(context);
        UserClass wbc = wbDao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL
                + "getBusinessDetail.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId",
                wbc.getSessionId() == null ? "" : wbc.getSessionId());
        params.addBodyParameter("token",
                wbc.getToken() == null ? "" : wbc.getToken());
        params.addBodyParameter("sourceId", mNewListInfo.id);
        params.addBodyParameter("sourceType", mNewListInfo.getSourceType());

        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        if (!TextUtils.isEmpty(mNewListInfo.sourceType)) {
            x.http().post(params1, new CallBack(false, 8));
        }
    }

    @Override
    public void goToCommentGallery() {
        try {
            // When write access is missing this only asks for it. The picker opens on a later tap
            // after the permission has been granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);            // 权限获取
            } else {
                Intent photoIntent = new Intent(context,
                        ReadLocalImageActivity.class);
                // Asks the picker for one image. The result comes back with CHOOSEPICTURE and goes
                // to the comment bar.
                photoIntent.putExtra("picNum",1);
                startActivityForResult(photoIntent, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMER_REQUEST_CODE:
                // Only the first grant result is checked. For the camera request that is CAMERA,
                // even though storage was asked for too.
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
            case ACCESS_COARSE_LOCATION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
        }
    }

    @Override
    public void takePhoto() {
        try {
            // Only CAMERA is checked, but CAMERA and storage are requested together. The photo is
            // taken on a later tap.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMER_REQUEST_CODE);            // 权限获取
            } else {
                // 调用相机拍照
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Each photo gets a new path under the external storage "myimage" folder, named by
                // the current time in milliseconds. The comment bar reads this field when the
                // camera result arrives.
                commentBottomView.mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
                File file = new File(commentBottomView.mCamerPath);
                // A new file only needs its parent folders created. An existing file with the same
                // name is deleted first, so the camera writes a fresh image.
                if (!file.exists()) {//如果不存在创建这个文件
                    file.getParentFile().mkdirs();
                } else {        //如果存在，先删除原图片，在保存新图片
                    if (file.exists()) {
                        file.delete();
                    }
                }

                Uri uri = Uri.fromFile(file);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                this.startActivityForResult(intent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*键盘监听*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the comment bar, and super is not called for it. The default back
        // handling in super.onKeyDown therefore does not run, while other keys keep the normal
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commentBottomView.onKeyDown(keyCode,event);
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
