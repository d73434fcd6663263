/*
 * Shows the paginated list of reviews for one shop item, identified by the "gid" intent extra, and
 * offers a report dialog for comments. initControl wires the views and the pull-to-refresh list,
 * then calls getDataComments. Its CallBackComments result either replaces the shared
 * mListShopComment list or appends to it, then advances lastId for the next page. Each review row
 * builds its own nested CommonAdapter of image cells, and tapping a cell opens a full-screen
 * viewer. Report choices are kept in mListrReportCode, capped at three, and posted by
 * getReportNews with the reply id that was last stored in replyId.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CollectedDataClass;
import com.seltatro.tongnan.dataclass.GetCommentsDataClass;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShopCommentsDataClass;
import com.seltatro.tongnan.dataclass.ShopCommonImageDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;
import com.seltatro.tongnan.view.CircleImageView;
import com.seltatro.tongnan.view.DialogView;
import com.seltatro.tongnan.view.MyGridView;
import com.seltatro.tongnan.view.MyyCustomStarView;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fields marked with BaseActivity.ID carry a view id name as a string and are used in initControl
 * without being looked up in this class; the report-dialog views declared further down are instead
 * found by hand inside the inflated report layout.
 */
public class ShopCommodityReviewActivity extends BaseActivity implements View.OnClickListener {
    @BaseActivity.ID("iv_back")
    private ImageView iv_back;
    @BaseActivity.ID("tv_top_title")
    private TextView tv_top_title;
    @BaseActivity.ID("tvlistcommont")
    private TextView tvlistcommont;
    @BaseActivity.ID("xlvnewsdetailcomments")
    private XListView xlvnewsdetailcomments;
    @BaseActivity.ID("tv_top_title")
    private TextView tvClose;
    @BaseActivity.ID("tv_right")
    private TextView tv_right;
    /**
     * Sent as the gid body field of every comment page request; getStringExtra leaves it null when
     * the intent has no such extra.
     */
    private String gid = "";//商品的ID
    @BaseActivity.ID("llnewdetaillayout")
    private LinearLayout llnewdetaillayout;
    /**
     * Read from the "newscontent" serializable extra; its sourceType goes into report requests,
     * and the object is passed on unchanged to the image viewer.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private List<ShopCommentsDataClass.ShopCommentsDataList> mListShopComment;
    private CommonAdapter mCommonAdapter;
    /**
     * Paging cursor: an empty string asks for the first page; otherwise it holds the id of the
     * last comment loaded so far.
     */
    private String lastId = "";
    private BottomDiaogThreeButton dialog;
    public LocationClient mLocationClient = null;
    private View mReportView;
    private DialogView mDialogReport;
    /**
     * Holds at most three codes, each one of "1" to "11", in the order the rows were tapped; the
     * onClick cases keep that cap.
     */
    private ArrayList<String> mListrReportCode;// 保存举报类型
    private String newsid;
    private String informationId;
    private String title;
    private String sourceType = "";
    private String sessionId;
    private String token;
    private UserClass user;
    /**
     * Set together with passiveReplyName and replyId when the user picks reply in the comment
     * action dialog.
     */
    private String passiveReplyId;
    private String passiveReplyName;
    /**
     * Callback run once a session request finishes; it rereads the stored user and, if the session
     * id is still empty, asks for a session again with itself as the callback, so it repeats until
     * a session id exists.
     */
    private BaseTools.GetSessionRequestNetInterFace mInterface;
    /**
     * Holds the theme color's int value wrapped in single quotes, e.g. an int of -16777216 gives
     * the text '-16777216'.
     */
    private String replayColor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcommodityreview);
        // Computed before initControl so the value exists before any list row is bound.
        replayColor = "'" + getResources().getColor(R.color.app_theme_color) + "'";
        initControl();
    }

    /**
     * Copies the session id and token of user row 1 into the fields, turning null or empty values
     * into "". If the lookup throws, for example because no row exists, the trace is printed and
     * the fields keep their previous values.
     */
    private void getSessionIdAndToken() {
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

    /**
     * Reads the intent extras, sets up the title bar and list, and starts loading. The report
     * dialog views are built only when a session id already exists at this point, so
     * rladvertisement and the other report fields, mReportView and mDialogReport stay null when
     * the session was empty.
     */
    private void initControl() {
        if (getIntent() != null) {
            // getExtras can return null when the intent has no extras, and the next line calls
            // getSerializable on it without a check.
            gid = getIntent().getStringExtra("gid");
            Bundle extras = getIntent().getExtras();
            mNewListInfo = (NewListItemDataClass.NewListInfo) extras.getSerializable("newscontent");
        }
        // Runs after BaseTools has fetched a session; it loads the first comment page only once a
        // non-empty session id is stored.
        mInterface = new BaseTools.GetSessionRequestNetInterFace() {
            @Override
            public void doMyWork() {
                getSessionIdAndToken();
                if (TextUtils.isEmpty(sessionId)) {
                    BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                } else {
                    getDataComments(false, gid, "");
                }
            }
        };
        tv_top_title.setText("评价");
        tv_top_title.setTextColor(Color.parseColor("#ffffff"));
        tv_top_title.setTextSize(20f);
        // Looks up R.id.tv_close by hand, replacing the view injected through the annotation, and
        // shows it with empty text.
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setVisibility(View.VISIBLE);
        tvClose.setText("");
        UserDao userDao = new UserDao(getApplicationContext());
        user = userDao.queryForId(1);
        sessionId = user.getSessionId();
        token = user.getToken();
        //初始化定位服务
        mLocationClient = new LocationClient(getApplicationContext());
        // The news fields stay null when no "newscontent" extra was given.
        if (mNewListInfo != null) {
            newsid = mNewListInfo.id;
            informationId = mNewListInfo.informationId;
            title = mNewListInfo.title;
            sourceType = mNewListInfo.sourceType;
        }
        mListrReportCode = new ArrayList<>();
        tv_right.setVisibility(View.INVISIBLE);
        tv_right.setOnClickListener(this);
        tv_right.setText("");
        // The ImageSpan covers characters 0 to 4, the whole length of "icon", so tv_right shows
        // only the ellipse drawable. The button is made invisible above, so the icon is not seen.
        SpannableString spannableString = new SpannableString("icon");    //设置spannableString内容为icon字符串
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse);    //将图片转换为Bitmap对象
        ImageSpan imageSpan = new ImageSpan(this, bitmap);    //创建ImageSpan对象
        spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //将imageSpan覆盖到字符串上
        tv_right.setText(spannableString);
        iv_back.setOnClickListener(this);
        mListShopComment = new ArrayList<>();
        // The adapter keeps mListShopComment and renders it, so that list must be changed in place
        // and followed by notifyDataSetChanged, never replaced.
        mCommonAdapter = new CommonAdapter(getApplicationContext(), mListShopComment, R.layout.item_shopcommodityreview, ViewHolderListComment.class, mHandleCallBackListComment);
        // Pull-to-load and pull-to-refresh are both on, but the footer is hidden until the user
        // pulls up.
        xlvnewsdetailcomments.setPullLoadEnable(true);
        xlvnewsdetailcomments.setPullRefreshEnable(true);
        xlvnewsdetailcomments.stopLoadMore();
        xlvnewsdetailcomments.mFooterView.hide();
        xlvnewsdetailcomments.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting lastId first makes the request fetch page one; the callback then
                // clears the old rows because isAdd is false.
                lastId = "";
                getDataComments(false, gid, "");
            }

            @Override
            public void onLoadMore() {
                // Sends the id of the last row on screen, so the server returns the comments after
                // it and the callback appends them.
                getDataComments(true, gid, lastId);
            }
        });
        // 初始化列表的适配器
        xlvnewsdetailcomments.setAdapter(mCommonAdapter);
        // With no session yet, a session is requested and mInterface loads the comments
        // afterwards. Otherwise a progress dialog is shown, which stopLoadAndRefresh dismisses,
        // and the report dialog is built.
        if (TextUtils.isEmpty(sessionId)) {
            BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
        } else {
            showProgressDialog();
            // Each report row and the submit and close buttons route to this activity's onClick,
            // which switches on the view id.
            mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
            lldaynighmode = (LinearLayout) mReportView.findViewById(R.id.lldaynighmode);
            mDialogReport = new DialogView(mContext, mReportView);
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
            rlContentformaterror = (RelativeLayout) mReportView.findViewById(R.id.rlContentformaterror);
            rlContentformaterror.setOnClickListener(this);
            rlArticlesuspectedplagiarism = (RelativeLayout) mReportView.findViewById(R.id.rlArticlesuspectedplagiarism);
            rlArticlesuspectedplagiarism.setOnClickListener(this);
            rlArticlequalitydifference = (RelativeLayout) mReportView.findViewById(R.id.rlArticlequalitydifference);
            rlArticlequalitydifference.setOnClickListener(this);
            rlclosedialog = (RelativeLayout) mReportView.findViewById(R.id.rlclosedialog);
            rlclosedialog.setOnClickListener(this);
            btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
            btreportsubmit.setOnClickListener(this);
        }
        // Runs in both branches, so without a session the first page is requested here and again
        // from mInterface once the session arrives.
        getDataComments(false, gid, "");
    }

    /**
     * Binds one review row: text fields, a grid of the review's images, the star rating and the
     * avatar.
     */
    private CommonAdapter.HandleCallBack mHandleCallBackListComment = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
            ViewHolderListComment mHolder = (ViewHolderListComment) holder;
            ShopCommentsDataClass.ShopCommentsDataList info = (ShopCommentsDataClass.ShopCommentsDataList) item;
            mHolder.tvcommentTime.setText(info.createTime);
            mHolder.tvcontent.setText(info.content);
            mHolder.tvuserName.setText(info.userName);
            ArrayList<ShopCommonImageDataClass> imageList = new ArrayList<>();
            // listImageUrls is split on commas, one grid cell per piece: "a.jpg,b.jpg" gives two
            // cells. An empty or null string gives an empty grid.
            if (!TextUtils.isEmpty(info.listImageUrls)) {
                String[] strArray = info.listImageUrls.split(",");
                if (strArray.length > 0) {
                    for (int i = 0; i < strArray.length; i++) {
                        ShopCommonImageDataClass shopCommonImageDataClass = new ShopCommonImageDataClass();
                        // Every cell carries the review's whole imageUrls string for the viewer,
                        // while mAlImgestr holds that cell's own URL.
                        shopCommonImageDataClass.listImageUrls = info.imageUrls;
                        shopCommonImageDataClass.mAlImgestr = strArray[i];
                        imageList.add(shopCommonImageDataClass);
                    }
                }
            }

            // A new adapter is built on every bind, so a recycled row never shows the images of
            // the review it held before.
            CommonAdapter adapter = new CommonAdapter(mContext, imageList, R.layout.item_shop_comment,
                    ViewHolderCommentImage.class, mHandleCallBackCommentImage);
            mHolder.gvShopCommentmoreimage.setAdapter(adapter);
            // An empty score shows no stars. A score that is not an integer falls back to 1: "4"
            // gives 4, "4.5" gives 1.
            if (!TextUtils.isEmpty(info.goodsScore)) {
                int i = 1;
                try {
                    i = Integer.parseInt(info.goodsScore);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mHolder.start_view.setRatingCurrentChoose(i);
            } else {
                mHolder.start_view.setRatingCurrentChoose(0);
            }
            // With no avatar, any pending load for this reused view is cancelled and the image is
            // cleared, so a recycled row cannot keep or later receive the previous user's picture.
            if (TextUtils.isEmpty(info.avatar)) {
                ImageLoader.getInstance().cancelDisplayTask(mHolder.ivheaderImg);
                mHolder.ivheaderImg.setImageDrawable(null);
            } else {
                ImageLoader.getInstance().displayImage(info.avatar, mHolder.ivheaderImg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.personal_head_default, mHolder.ivheaderImg);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        mHolder.ivheaderImg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
    };

    /**
     * Binds one image cell of a review's grid and makes it open the full-screen viewer.
     */
    private CommonAdapter.HandleCallBack mHandleCallBackCommentImage = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View view, ViewGroup parent, Object holder, Object item) {
            final ViewHolderCommentImage mViewHolderCommentImage = (ViewHolderCommentImage) holder;
            final ShopCommonImageDataClass iamgeUrlInfo = (ShopCommonImageDataClass) item;
            ImageLoader.getInstance().displayImage(iamgeUrlInfo.mAlImgestr, mViewHolderCommentImage.ivShopCommentImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // On failure the cell shows the bundled placeholder drawable.
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, mViewHolderCommentImage.ivShopCommentImage);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mViewHolderCommentImage.ivShopCommentImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // The position captured here is the cell's index in its grid, so tapping the third of
            // "a,b,c" sends indexStart 2 to the viewer.
            mViewHolderCommentImage.ivShopCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BigPicActivity2.class);
                    // strImage is the review's whole imageUrls string, which the viewer receives
                    // together with the start index.
                    intent.putExtra("strImage", iamgeUrlInfo.listImageUrls);
                    intent.putExtra("typeclass", "" + 0);
                    intent.putExtra("savedetail", "00");
                    intent.putExtra("fromActivtiy", "newdetail");
                    intent.putExtra("indexStart", position);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("newscontent", mNewListInfo);
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                }
            });
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so it can finish any share flow started from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each report row toggles its own code in mListrReportCode. When three codes are already
        // chosen, tapping an unselected row returns at once, while tapping a selected one still
        // removes it, e.g. with "1","3","5" chosen, a tap on rlTypos does nothing but a tap on
        // rladvertisement leaves "3","5".
        switch (view.getId()) {
            case R.id.iv_back:
                // Back in the title bar finishes with RESULT_OK, the same as the hardware back key
                // in onKeyDown.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.rladvertisement:
                // The cap check must run before the toggle; otherwise a fourth code could be
                // added.
                if (mListrReportCode.size() == 3) {
                    if (!rladvertisement.isSelected()) {
                        return;
                    }
                }
                if (rladvertisement.isSelected()) {
                    rladvertisement.setSelected(false);
                    mListrReportCode.remove("1");
                } else {
                    rladvertisement.setSelected(true);
                    mListrReportCode.add("1");
                }
                break;
            case R.id.rlobsolete:
                if (mListrReportCode.size() == 3) {
                    if (!rlobsolete.isSelected()) {
                        return;
                    }
                }
                if (rlobsolete.isSelected()) {
                    rlobsolete.setSelected(false);
                    mListrReportCode.remove("2");
                } else {
                    rlobsolete.setSelected(true);
                    mListrReportCode.add("2");
                }
                break;
            case R.id.rlrepeat:
                if (mListrReportCode.size() == 3) {
                    if (!rlrepeat.isSelected()) {
                        return;
                    }
                }
                if (rlrepeat.isSelected()) {
                    rlrepeat.setSelected(false);
                    mListrReportCode.remove("3");
                } else {
                    rlrepeat.setSelected(true);
                    mListrReportCode.add("3");
                }
                break;
            case R.id.rlTypos:
                if (mListrReportCode.size() == 3) {
                    if (!rlTypos.isSelected()) {
                        return;
                    }
                }
                if (rlTypos.isSelected()) {
                    rlTypos.setSelected(false);
                    mListrReportCode.remove("4");
                } else {
                    rlTypos.setSelected(true);
                    mListrReportCode.add("4");
                }
                break;
            case R.id.rlObscene:
                if (mListrReportCode.size() == 3) {
                    if (!rlObscene.isSelected()) {
                        return;
                    }
                }
                if (rlObscene.isSelected()) {
                    rlObscene.setSelected(false);
                    mListrReportCode.remove("5");
                } else {
                    rlObscene.setSelected(true);
                    mListrReportCode.add("5");
                }
                break;
            case R.id.rlTitleexaggeration:
                if (mListrReportCode.size() == 3) {
                    if (!rlTitleexaggeration.isSelected()) {
                        return;
                    }
                }
                if (rlTitleexaggeration.isSelected()) {
                    rlTitleexaggeration.setSelected(false);
                    mListrReportCode.remove("6");
                } else {
                    rlTitleexaggeration.setSelected(true);
                    mListrReportCode.add("6");
                }
                break;
            case R.id.rlErropointview:
                if (mListrReportCode.size() == 3) {
                    if (!rlErropointview.isSelected()) {
                        return;
                    }
                }
                if (rlErropointview.isSelected()) {
                    rlErropointview.setSelected(false);
                    mListrReportCode.remove("7");
                } else {
                    rlErropointview.setSelected(true);
                    mListrReportCode.add("7");
                }
                break;
            case R.id.rlopposedfact:
                if (mListrReportCode.size() == 3) {
                    if (!rlopposedfact.isSelected()) {
                        return;
                    }
                }
                if (rlopposedfact.isSelected()) {
                    rlopposedfact.setSelected(false);
                    mListrReportCode.remove("8");
                } else {
                    rlopposedfact.setSelected(true);
                    mListrReportCode.add("8");
                }
                break;
            case R.id.rlContentformaterror:
                if (mListrReportCode.size() == 3) {
                    if (!rlContentformaterror.isSelected()) {
                        return;
                    }
                }
                if (rlContentformaterror.isSelected()) {
                    rlContentformaterror.setSelected(false);
                    mListrReportCode.remove("9");
                } else {
                    rlContentformaterror.setSelected(true);
                    mListrReportCode.add("9");
                }
                break;
            case R.id.rlArticlesuspectedplagiarism:
                if (mListrReportCode.size() == 3) {
                    if (!rlArticlesuspectedplagiarism.isSelected()) {
                        return;
                    }
                }
                if (rlArticlesuspectedplagiarism.isSelected()) {
                    rlArticlesuspectedplagiarism.setSelected(false);
                    mListrReportCode.remove("10");
                } else {
                    rlArticlesuspectedplagiarism.setSelected(true);
                    mListrReportCode.add("10");
                }
                break;
            case R.id.rlArticlequalitydifference:
                if (mListrReportCode.size() == 3) {
                    if (!rlArticlequalitydifference.isSelected()) {
                        return;
                    }
                }
                if (rlArticlequalitydifference.isSelected()) {
                    rlArticlequalitydifference.setSelected(false);
                    mListrReportCode.remove("11");
                } else {
                    rlArticlequalitydifference.setSelected(true);
                    mListrReportCode.add("11");
                }
                break;
            case R.id.rlclosedialog:
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                break;
            case R.id.btreportsubmit:
                // An empty selection only shows a toast and sends nothing.
                if (mListrReportCode.size() == 0) {
                    showToast("至少选择一个举报类型才可以提交");
                } else {
                    // Joins the codes with a trailing comma: "2","7" gives "2,7,".
                    String strCode = "";
                    for (int i = 0; i < mListrReportCode.size(); i++) {
                        strCode = strCode + mListrReportCode.get(i) + ",";
                    }
                    // Reports the comment whose id the action dialog last stored in replyId, with
                    // report type "1".
                    getReportNews(strCode, "1", replyId);
                }
                break;
            // Opens the report dialog with every row cleared and the background matched to the
            // night-mode setting.
            case R.id.llrepoetnewsdetail:
                setReportSelectFalse();
                mListrReportCode.clear();
                setDayAndNight();
                mDialogReport.show();
                break;
        }
    }

    /**
     * 请求评论数据
     *
     * @param isAdd 是否是上拉加载更多 true 是， false 不是
     */
    private void getDataComments(boolean isAdd, String gid, String lastId) {
        // The no-network toast does not stop the request; it is still posted, and its failure
        // reaches onError.
        noNetNote();
        String url = Net.URL + "shopping/evaluateList.html";
        RequestParams params = new RequestParams(url);
        // lastId goes in as given: "" for page one, or the id of the last loaded comment for the
        // next page.
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("gid", gid);
        params.addBodyParameter("lastId", lastId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackComments(isAdd));
    }

    /**
     * 回调
     */
    private class CallBackComments extends MainCallBack {

        /**
         * Set per request, so a refresh and a load-more that finish in either order still clear or
         * append as each one asked.
         */
        private boolean isAdd = false;

        public CallBackComments(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onMySuccess(String result) {
            ShopCommentsDataClass commentsDataClass = new ShopCommentsDataClass();
            commentsDataClass.getDataClassFromStr(result);
            // Only code "0" counts as success; any other code shows the server message, or a
            // generic failure text if there is none.
            if (!TextUtils.isEmpty(commentsDataClass.code) && commentsDataClass.code.equals("0")) {//请求成功
                // A refresh clears the old rows and redraws at once, so if the new page has no
                // data list the list is left empty.
                if (!isAdd) {
                    mListShopComment.clear();
                    mCommonAdapter.notifyDataSetChanged();
                }
                if (commentsDataClass.data != null && commentsDataClass.data.dataList != null) {
                    mListShopComment.addAll(commentsDataClass.data.dataList);
                    // The header shows how many comments are loaded so far, not a server total:
                    // two pages of 10 show 评论(20).
                    tvlistcommont.setText("评论(" + mListShopComment.size() + ")");
                    if (mListShopComment != null && mListShopComment.size() > 0) {
                        // The cursor becomes the id of the last row, e.g. rows with ids 31..40
                        // make the next load-more send "40".
                        lastId = mListShopComment.get(mListShopComment.size() - 1).id;
                    }
                    mCommonAdapter.notifyDataSetChanged();
                }
            } else {
                if (!TextUtils.isEmpty(commentsDataClass.msg)) {
                    showToast(commentsDataClass.msg);
                } else {
                    showToast("获取评论数据失败");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A transport failure leaves the current rows and lastId untouched, so pulling again
            // retries the same page.
            showToast("获取评论数据失败");
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success or error, so the pull headers and the progress dialog are always
            // closed.
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    /**
     * 回调 ReplyCount
     */
    private class CallBackReplyCount extends MainCallBack {

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onMySuccess(String result) {
            InfomationDetailDataClass infomationDetailDataClass = new InfomationDetailDataClass();
            infomationDetailDataClass.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(infomationDetailDataClass.code) && infomationDetailDataClass.code.equals("0")) {
                // Shows the server's replyCount in the header in place of the loaded row count;
                // nothing changes on a non-zero code.
                tvlistcommont.setText("评论(" + infomationDetailDataClass.data.replyCount + ")");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK and still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes both pull indicators, hides the footer and dismisses the progress dialog. All of this
     * is skipped if the list view is null.
     */
    private void stopLoadAndRefresh() {
        if (xlvnewsdetailcomments != null) {
            xlvnewsdetailcomments.stopLoadMore();
            xlvnewsdetailcomments.stopRefresh();
            xlvnewsdetailcomments.mFooterView.hide();
            dismissProgressDialog();
        }

    }

    /**
     * Click handler for a comment that opens a three-button sheet: copy the given text, reply to
     * the comment, or report it.
     */
    private class ItemOnClick implements View.OnClickListener {
        private String commentStr;
        private GetCommentsDataClass.CommentsInfo info;

        public ItemOnClick(String commentStr, GetCommentsDataClass.CommentsInfo info) {
            this.commentStr = commentStr;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // A new sheet is built on each click and kept in the dialog field, so
            // CallBackReportNews can close it after a report.
            dialog = new BottomDiaogThreeButton(ShopCommodityReviewActivity.this);
            dialog.btn_cancel_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btn_copy = (Button) dialog.getButton1();
            Button btn_comment = (Button) dialog.getButton2();
            Button btn_report = (Button) dialog.getButton3();
            Button cancelBT = (Button) dialog.getButtonCancel();
            btn_copy.setText("复制");
            btn_comment.setText("回复");
            btn_report.setText("举报");
            btn_copy.setTextColor(Color.parseColor("#00a0e7"));
            btn_comment.setTextColor(Color.parseColor("#00a0e7"));
            btn_report.setTextColor(Color.parseColor("#00a0e7"));
            cancelBT.setTextColor(Color.parseColor("#FF4711"));
            dialog.btn_1_Listener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    // Uses the older android.text.ClipboardManager, which holds plain text only;
                    // setText replaces what the clipboard held.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.getText();
                    cmb.setText(commentStr);
                    showToast("成功复制到剪贴板");
                    dialog.dismiss();
                }
            });

            dialog.btn_2_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Stores who is being replied to and then toggles the soft keyboard so the
                    // user can type the reply.
                    replyId = info.replyId;
                    passiveReplyName = info.userName;
                    passiveReplyId = info.userId;
                    InputMethodManager m = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            dialog.btn_3_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the target comment before opening the report dialog, because the
                    // submit button reads replyId when the report is sent.
                    replyId = info.replyId;
                    setReportSelectFalse();
                    mListrReportCode.clear();
                    setDayAndNight();
                    mDialogReport.show();
                }
            });
        }

    }


    /**
     * Deselects all eleven report rows; callers clear mListrReportCode alongside it so the row
     * state and the code list stay in step.
     */
    private void setReportSelectFalse() {
        rladvertisement.setSelected(false);
        rlrepeat.setSelected(false);
        rlTypos.setSelected(false);
        rlObscene.setSelected(false);
        rlTitleexaggeration.setSelected(false);
        rlErropointview.setSelected(false);
        rlopposedfact.setSelected(false);
        rlContentformaterror.setSelected(false);
        rlArticlesuspectedplagiarism.setSelected(false);
        rlArticlequalitydifference.setSelected(false);
        rlobsolete.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a report. The type argument goes out as reportCodes and reportType goes out as type;
     * sourceType is read from mNewListInfo, which must be non-null.
     */
    private void getReportNews(String type, String reportType, String sourceId) {
        noNetNote();
        String url = Net.URL + "/commentReport.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("content", "");
        params.addBodyParameter("sourceId", sourceId);
        params.addBodyParameter("sourceType", mNewListInfo.sourceType);
        params.addBodyParameter("type", reportType);
        params.addBodyParameter("reportCodes", type);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackReportNews());
    }

    /**
     * 回调
     */
    private class CallBackReportNews extends MainCallBack {

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onMySuccess(String result) {
            // Both dialogs close before the result is read, so they are dismissed whether the
            // report succeeded or failed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (mDialogReport != null && mDialogReport.isShowing()) {
                mDialogReport.dismiss();
            }
            CollectedDataClass collectedDataClass = new CollectedDataClass();
            collectedDataClass.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(collectedDataClass.code) && collectedDataClass.code.equals("0")) {
                showToast("举报成功");
                // After a successful report the selection is cleared, so the next report starts
                // empty.
                mListrReportCode.clear();
                setReportSelectFalse();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (!TextUtils.isEmpty(collectedDataClass.msg)) {
                showToast(collectedDataClass.msg);
            } else {
                showToast("举报失败");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Also dismisses the progress dialog and resets the comment list's pull indicators.
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }
    }

    /**
     * Only warns; callers go on to send their request either way.
     */
    private void noNetNote() {
        boolean networkConnected = BaseActivity.isNetworkAvailable(mContext);
        if (!networkConnected) {
            showToast("网络不可用");
        }
    }

    /**
     * Report-dialog rows and buttons, assigned in initControl only when a session existed at
     * startup.
     */
    private RelativeLayout rladvertisement;
    private RelativeLayout rlrepeat;
    private RelativeLayout rlTypos;
    private RelativeLayout rlObscene;
    private RelativeLayout rlTitleexaggeration;
    private RelativeLayout rlErropointview;
    private RelativeLayout rlopposedfact;
    private RelativeLayout rlContentformaterror;
    private RelativeLayout rlArticlesuspectedplagiarism;
    private RelativeLayout rlArticlequalitydifference;
    private RelativeLayout rlobsolete;
    private RelativeLayout rlclosedialog;
    private Button btreportsubmit;
    private LinearLayout lldaynighmode;

    /**
     * Reads setting row 1: isNightStyle 0 gives a fully transparent background, any other value
     * gives a translucent black overlay. If the read throws, for example because no row exists,
     * the background is left as it was.
     */
    private void setDayAndNight() {
        try {
            if (new SettingDao(mContext).queryForId(1).isNightStyle == 0) {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Id of the comment chosen in the action sheet; the submit button sends it as sourceId.
     */
    private String replyId;

    /**
     * Holder type given to CommonAdapter for review rows; mHandleCallBackListComment fills these
     * views.
     */
    public static class ViewHolderListComment {
        CircleImageView ivheaderImg;
        TextView tvuserName;
        TextView tvcommentTime;
        TextView tvcontent;
        MyyCustomStarView start_view;
        MyGridView gvShopCommentmoreimage;
    }

    /**
     * Requests the business detail for a source and lets CallBackReplyCount put its replyCount in
     * the header.
     */
    private void getReplyCount(String sourceId, String sourceType) {
        String url = Net.URL + "getBusinessDetail.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("sourceId", sourceId);
        params.addBodyParameter("sourceType", sourceType);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackReplyCount());
    }

    /**
     * Holder type for one image cell in a review's grid, filled by mHandleCallBackCommentImage.
     */
    public static class ViewHolderCommentImage {
        ImageView ivShopCommentImage;

    }
}
