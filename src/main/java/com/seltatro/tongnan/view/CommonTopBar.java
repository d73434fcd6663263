/*
 * Provides a reusable top bar for screens that host a CommonWebView: a back button, a close
 * button, a text or image title and a right-hand "more" control, inflated once and styled by
 * intent extras, page config or theme. setData must run before any click or back handling, because
 * it stores the web view, list item, fragment and host intent that those paths read. A click on
 * the right control builds a menu label array from the item's contextType and sourceType or from
 * communityId, fills shareDialogBean with ids, flags and share data, and hands both to
 * BaseTools.openShareDialog. Back handling asks the page whether it defines appReturn, then either
 * calls it, moves back in web history or finishes the Activity. Share data and the
 * collected/praised flags come from getData's reply, setBusinessDetail, setShareDialogBean or the
 * IsCollectedInterface callback.
 */
package com.seltatro.tongnan.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.ValueCallback;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ShareDialog;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.common.ActContainer;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.interfacer.IsCollectedInterface;
import com.seltatro.tongnan.mall.vo.index.GoodsDetail;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.TopBarConfig;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;
import com.seltatro.tongnan.webview.view.CommonWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Treats the Context it was built with as an Activity: the close, back, share and permission paths
 * all cast it to Activity, and most of them finish it.
 */
public class CommonTopBar extends LinearLayout implements View.OnClickListener, IsCollectedInterface {

    /**
     * Request code passed to requestPermissions in showShare and matched in
     * onRequestPermissionsResult; a View gets no permission callback itself, so the host has to
     * forward the result.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;

    private TextView tv_top_title;
    /**
     * Image-based twin of tv_right: both share one click path, and setData and setTopBarConfig
     * decide which of the two is visible.
     */
    private ImageView tv_main_search;
    private ImageView img_top_title;

    /**
     * Set from intentParam.isBackMain in setData; when true, the back button opens
     * MainActicityBottomMenu instead of navigating the web page.
     */
    private boolean backMain;

    private LinearLayout ll_back;
    private TextView tv_right;

    private Context context;

    private View view;
    private TextView tv_close;

    private CommentBottomView mCommentBottomView;
    /**
     * Item whose contextType, sourceType, getType and ids drive the menu choice, back handling and
     * the getData request; the menu branches tolerate null, but the fields copied into
     * shareDialogBean afterwards need it non-null.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private CommonWebView commonWebView;

    private ImageView iv_back;
    /**
     * Compared with "MyShoot" and "我的随手拍" when sourceType is "4"; any other value, including the
     * initial empty string, leaves that menu empty.
     */
    private String flag = "";
    /**
     * Any non-empty value replaces the content-type menu with the fixed reading-settings menu; set
     * by setCommunityId or by setData.
     */
    private String communityId;
    private X5Fragment x5fragment;
    /**
     * Host Activity's intent, captured in setData; its "source" and "goodsDetail" extras choose
     * between the done button, the mall share and the generic menu.
     */
    private Intent intent;

    private InfomationDetailDataClass dc;
    /**
     * Payload for openShareDialog: starts empty, is filled by getData's reply or
     * setBusinessDetail, can be replaced as a whole by setShareDialogBean, and is recreated in
     * showShareDialogs if it is null.
     */
    private ShareDialogBean shareDialogBean = new ShareDialogBean();
    private RelativeLayout lltopbar;
    //积分商城分享的sourceType
    private static final String MALL_INTEGRAL = "24";

    /**
     * Once true, showShareDialogs skips getShareValue, so the bean supplied by the page keeps its
     * own share fields.
     */
    private boolean isJsSetShareData;//是否是js设置的分享信息，true-是，false-不是
    /**
     * Read only by showShareDialogs on the non-empty communityId branch, where false drops "举报"
     * from the menu.
     */
    private boolean showReport = true;//是否加载举报
    boolean isBlackTheme = false;//是否是黑暗模式，默认为false，即白色黑字模式

    /**
     * Passed to every openShareDialog call; when the "赞" item reports checked, the item is marked
     * praised with "1", and an unchecked report leaves the mark as it was.
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {

        @Override
        public void onClick(ShareItemDataClass data, Boolean isCheked, int viewType) {
            if ("删除".equals(data.getShareName())) {

            } else if ("赞".equals(data.getShareName())) {
                if (isCheked) {
                    mNewListInfo.isPraised = "1";
                }
            }
        }
    };

    /**
     * Takes effect the next time the menu opens; it has no effect while communityId is empty.
     */
    public void setShowReport(boolean isShow){
        showReport = isShow;
    }

    /**
     * Passing null still sets the flag: showShareDialogs then creates a fresh empty bean and still
     * skips getShareValue.
     */
    public void setShareDialogBean(ShareDialogBean dialogBean){
        this.shareDialogBean = dialogBean;
        isJsSetShareData = true;
    }

    /**
     * Inflating from XML runs init at once, so every child view exists before any setter or
     * setData call.
     */
    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    private void init() {
        // With a null parent the layout_ attributes of all_top's root are not applied; addView at
        // the end attaches the inflated view as this bar's child.
        view = LayoutInflater.from(context).inflate(R.layout.all_top, null);

        //顶部条
        lltopbar = (RelativeLayout) view.findViewById(R.id.lltopbar);

        //返回
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        ll_back.setOnClickListener(this);

        //关闭
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);

        tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);

        // INVISIBLE keeps the title's space in the layout until setData, setTitle or
        // setTopBarConfig supplies text.
        tv_top_title.setVisibility(INVISIBLE);

        tv_main_search = (ImageView) view.findViewById(R.id.tv_main_search);

        //标题
        img_top_title = (ImageView) view.findViewById(R.id.img_top_title);

        //头部右边部分
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_main_search.setOnClickListener(this);
        // The four-character placeholder "icon" is fully covered by an ImageSpan (range 0 to 4),
        // so tv_right shows only the icon_ellipse bitmap; setThemeConfig rebuilds this span with
        // theme-specific drawables.
        tv_right.setText("");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse);
        ImageSpan span = new ImageSpan(getContext(), bitmap);
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_right.setText(spannableString);

        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Clicks on all three controls arrive here because init registered this bar as their
        // listener.
        switch (v.getId()) {
            //返回
            case R.id.ll_back:
                // Uses isBackMain, which skips the appReturn check that onBack performs.
                isBackMain();
                break;
            // Close ignores web history: the Activity is removed from ActContainer and finished
            // with RESULT_OK even if the page could go back.
            case R.id.tv_close:
                //webview的关闭按钮
                ActContainer.getInstance().removeActivity((Activity) context);
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();

                break;
            //分享图标
            case R.id.tv_right:
            // Both right-hand controls open the same dialog path; setData decides which of them is
            // visible.
            case R.id.tv_main_search:
                showShareDialogs();

                break;
            default:
                break;
        }
    }

    /**
     * Needs setData first because intent and x5fragment are read at once. The "finish" and
     * "ExchangeRecordsAdapter" sources turn the click into the fragment's back press, matching the
     * done label setData puts on tv_right. A "mall" source with a goodsDetail extra shares the
     * goods, and every other case builds a label menu from the list item.
     */
    private void showShareDialogs() {
        // Recreated here because setShareDialogBean(null) can leave the field null.
        if (shareDialogBean == null) {
            shareDialogBean = new ShareDialogBean();
        }
        /**
         * 完成(发表)按钮
         * */
        if ("finish".equals(intent.getStringExtra("source")) || "ExchangeRecordsAdapter".equals(intent.getStringExtra("source"))) {
            //●完成(发表)按钮点击事件
            x5fragment.onBackPressed();
        } else if (intent.hasExtra("source") && "mall".equals(intent.getStringExtra("source").trim()) && intent.hasExtra("goodsDetail")) {
            //●从商品商城进来
            //分享来源为积分商城的参数
            GoodsDetail goodsDetail = (GoodsDetail) Objects.requireNonNull(intent.getExtras()).getSerializable("goodsDetail");

            // An empty goods share image falls back to Configs.shareImageUrl; sourceType becomes
            // MALL_INTEGRAL ("24") and newsId becomes the goods id.
            String imageUrl = !TextUtils.isEmpty(goodsDetail.getShareImg()) ? goodsDetail.getShareImg() : Configs.shareImageUrl;
            shareDialogBean.shareUrl = goodsDetail.getShareUrl();
            shareDialogBean.shareImageUrl = imageUrl;//分享icon图片
            shareDialogBean.shareTitle = goodsDetail.getShareTitle();
            shareDialogBean.shareContext = goodsDetail.getShareContent();
            shareDialogBean.sourceType = MALL_INTEGRAL;
            shareDialogBean.newsId = goodsDetail.getGoodsId();

            // Passes null instead of a label array, so this branch builds no menu labels.
            BaseTools.getInstance().openShareDialog((Activity) context, commonWebView.getWebview(), null, shareDialogBean, shareListener, 0, null, commonWebView, this);
        } else {
            /**
             * 右上角更多
             * */
            String[] arrs2 = new String[]{};

            //没有communityId时按内容类型决定更多操作
            if (TextUtils.isEmpty(communityId)) {

                // Checks run in order and the first match wins. contextType "5" gives 赞/收藏/举报
                // whatever the sourceType is. sourceType "4" depends on flag. Both "2" and "6"
                // give only 举报, and "6" is caught by that branch before the next one is tried. "1"
                // gives the five-item reading menu. Any other value keeps the empty array.
                if (mNewListInfo != null && mNewListInfo.contextType != null && mNewListInfo.contextType.equals("5")) {
                    //●广告
                    arrs2 = new String[]{"赞", "收藏", "举报"};
                } else if (mNewListInfo != null && mNewListInfo.sourceType != null && mNewListInfo.sourceType.equals("4")) {
                    //●随手拍
                    if ("MyShoot".equals(flag)) {
                        arrs2 = new String[]{"赞", "举报"};
                    } else if ("我的随手拍".equals(flag)) {
                        //●我的随手拍
                        arrs2 = new String[]{"删除", "举报"};
                    }

                } else if (mNewListInfo != null && mNewListInfo.sourceType != null && (mNewListInfo.sourceType.equals("2") || mNewListInfo.sourceType.equals("6"))) {
                    //●视频&混合
                    arrs2 = new String[]{"举报"};
                } else if (mNewListInfo != null && mNewListInfo.sourceType != null && (mNewListInfo.sourceType.equals("1") || mNewListInfo.sourceType.equals("6"))) {
                    arrs2 = new String[]{"无图模式", "夜间模式", "字体设置", "举报", "收藏"};
                }

            } else {

                // With a community id, the reading-settings menu is used whatever the item type,
                // and 举报 appears only while showReport is true.
                if(showReport){
                    arrs2 = new String[]{"无图模式", "夜间模式", "字体设置", "举报"};
                }else{
                    arrs2 = new String[]{"无图模式", "夜间模式", "字体设置"};
                }
            }
            /**
             * 获取/判断各个分享的icon
             * */

            shareDialogBean.isPraised = isPraised;
            // The current flags and item ids are copied on every open, so collection changes
            // reported back by the dialog show up the next time it opens.
            shareDialogBean.isCollected = isCollected;
            shareDialogBean.newsId = mNewListInfo.id;
            shareDialogBean.informationId = mNewListInfo.informationId;
            shareDialogBean.sourceType = mNewListInfo.sourceType;

            // getShareValue is given the labels, the fetched detail in dc and the item together
            // with the bean, unless the page already supplied share data.
            if(!isJsSetShareData){
                BaseTools.getInstance().getShareValue(arrs2, dc, mNewListInfo, shareDialogBean);
            }

            //●分享
            BaseTools.getInstance().openShareDialog((Activity) context, commonWebView.getWebview(), arrs2, shareDialogBean, shareListener, 0, null, commonWebView, this);
        }
    }

    //返回处理：优先交给页面的appReturn，否则网页后退或关闭页面
    public void onBack() {
        // For item type "99" the page owns the back action: offline the Activity is removed and
        // finished, otherwise the page's appReturn is called without first checking that it
        // exists.
        if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.getType()) && mNewListInfo.getType().trim().equals("99")) {
            //类型为99时，由页面处理返回事件

            if (!BaseTools.getInstance().isNetworkOK(context)) {
                ActContainer.getInstance().removeActivity((Activity) context);
                ((Activity) context).finish();
            } else {
                commonWebView.loadUrl("javascript:appReturn();");
            }
        } else {
            if (commonWebView != null && commonWebView.canGoBack()) {
                // The typeof comparison makes evaluateJavascript report "true" or "false"; an
                // empty result returns without doing anything, so the back press is ignored.
                commonWebView.getWebview().evaluateJavascript("javascript:typeof appReturn =='function'", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        if (value.equals("true")) {
                            commonWebView.loadUrl("javascript:appReturn()");
                        } else {
                            // No appReturn handler, so the web view steps back one page and the
                            // close button is shown so the user can leave directly.
                            commonWebView.goBack();
                            tv_close.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // With no history left, the same probe decides between the page handler and
                // closing: the close button is hidden, the web view paused and the Activity
                // finished with RESULT_OK.
                commonWebView.getWebview().evaluateJavascript("javascript:typeof appReturn =='function'", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        if (value.equals("true")) {
                            commonWebView.loadUrl("javascript:appReturn()");


                        } else {
                            findViewById(R.id.tv_close).setVisibility(INVISIBLE);
                            commonWebView.onPause();
                            ActContainer.getInstance().removeActivity((Activity) context);
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            ((Activity) context).finish();

                        }
                    }
                });
            }
        }
    }

    /**
     * 收藏、点赞状态
     */
    public boolean isCollected;
    /**
     * Both flags are copied into shareDialogBean each time the menu opens; they are written by
     * getData's reply, setBusinessDetail, setCollect and callBackIsCollected.
     */
    public boolean isPraised;

    /**
     * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setCollect(Boolean b) {
        isCollected = b;
    }

    /**
     * x5fragment must be attached, since its Activity's intent is read here. The web view, item
     * and fragment are stored before the null check on intentParam, so clicks and back handling
     * still work when no param is given. In that case the title and buttons keep their init state.
     */
    public void setData(WebViewIntentParam intentParam, CommonWebView commonWebView, NewListItemDataClass.NewListInfo ni, X5Fragment x5fragment, CommentBottomView cb) {
        this.commonWebView = commonWebView;
        this.mCommentBottomView = cb;
        this.mNewListInfo = ni;
        this.x5fragment = x5fragment;
        intent = x5fragment.getActivity().getIntent();

        if (intentParam == null) {
            return;
        }
        // Overwrites any id set earlier through setCommunityId.
        this.communityId = intentParam.communityId;

        /**
         * 设置顶部右边图标
         * */

        if (!TextUtils.isEmpty(intentParam.getTitleTop())) {
            if ("积分任务".equals(intentParam.getTitleTop())) {
                tv_top_title.setText("积分任务");
            } else {
                tv_top_title.setText(intentParam.getTitleTop());
            }
            tv_top_title.setVisibility(VISIBLE);
        }

        // tv_main_search ends up GONE either way; the source-extra block below can show it again.
        if (intentParam.getHideTopMore()) {
            tv_right.setVisibility(INVISIBLE);
            tv_main_search.setVisibility(GONE);
        } else {
            tv_right.setVisibility(VISIBLE);
            tv_main_search.setVisibility(GONE);
        }

        backMain = intentParam.isBackMain();

        // Only the value "0" shows the close button; null or any other value leaves it as the
        // layout defines it.
        if (intentParam.getIsHideClose() != null && intentParam.getIsHideClose().trim().equals("0")) {
            tv_close.setVisibility(View.VISIBLE);
        }

        /**
         * 完成(发表)按钮
         * */
        if (x5fragment.getActivity().getIntent().hasExtra("source")) {
            // These overrides apply only when the intent carries a "source" extra; without one,
            // the hideTopMore choice above stands.
            if ("finish".equals(intent.getStringExtra("source"))) {
                //●完成(发表)按钮
                ll_back.setVisibility(View.GONE);
                // tv_right's icon span is replaced by the done string in black, and the back
                // button is hidden so the done action is the way out.
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(context.getString(R.string.mis_action_done));
                tv_right.setTextColor(context.getResources().getColor(R.color.black));
            } else if ("ExchangeRecordsAdapter".equals(intent.getStringExtra("source"))) {
                //●完成按钮
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(context.getString(R.string.mis_action_done));
                tv_right.setTextColor(context.getResources().getColor(R.color.black));
                tv_main_search.setVisibility(GONE);
            } else if (intentParam.getHideTopMore()) {
                //hideTopShare:是否隐藏分享图标
                //moreDrawable:不为0时显示的图标

                if (intentParam.getHideTopShare()) {
                    //●无分享图标
                    tv_right.setVisibility(View.GONE);
                    tv_main_search.setVisibility(GONE);
                } else {
                    // Example: hideTopMore true, hideTopShare false and moreDrawable 0 shows the
                    // default icon_more_mall_share image; a non-zero resource id shows that
                    // drawable instead, and tv_right is hidden in both cases.
                    if(intentParam.getMoreDrawable() != 0){

                        tv_main_search.setVisibility(View.VISIBLE);
                        tv_main_search.setImageResource(intentParam.getMoreDrawable());

                        tv_right.setText("");
                        tv_right.setVisibility(View.GONE);
                    }else{
                        //●显示默认分享图标
                        tv_main_search.setVisibility(View.VISIBLE);
                        tv_main_search.setImageResource(R.drawable.icon_more_mall_share);

                        tv_right.setVisibility(View.GONE);
                    }
                }
            } else {
                //●显示默认分享图标
                tv_main_search.setVisibility(View.VISIBLE);
                // Any other source value without hideTopMore shows the image share button and
                // hides tv_right.
                tv_main_search.setImageResource(R.drawable.icon_more_mall_share);

                tv_right.setText("");
                tv_right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A title starting with "http" is treated as an image address and loaded into img_top_title
     * through ImageLoader; any other text is shown in tv_top_title with the image view removed
     * from layout.
     */
    public void setTitle(String title) {
        if (title.trim().startsWith("http") || title.trim().startsWith("https")) {
            tv_top_title.setVisibility(INVISIBLE);
            img_top_title.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(title, img_top_title);


        } else {
            tv_top_title.setVisibility(View.VISIBLE);
            img_top_title.setVisibility(GONE);
            tv_top_title.setText(title);
        }
    }

    /**
     * Builds a new WebViewIntentParam only to tell commonWebView.onRefreshHeight which bars are
     * hidden. Values other than "0" or "1" leave the matching visibility unchanged. The show-top,
     * back-button and more-button values are trimmed, so they must be non-null.
     */
    public void setTopBarConfig(TopBarConfig topBarConfig) {
        WebViewIntentParam intentParam = new WebViewIntentParam();
        //是否隐藏顶部bar
        if (topBarConfig.getIsShowTop().trim().equals("0")) {
            this.setVisibility(View.GONE);
            intentParam.setHideTop(true);
        } else if (topBarConfig.getIsShowTop().trim().equals("1")) {
            this.setVisibility(VISIBLE);
            intentParam.setHideTop(false);
        }

        //是否隐藏底部bar
        if (mCommentBottomView != null) {
            // The bottom bar's state is read from the view's current visibility rather than from
            // the config.
            if (mCommentBottomView.getVisibility() == GONE) {
                intentParam.setHideBottom(true);
            } else {
                intentParam.setHideBottom(false);
            }
        }

        //是否显示返回按钮
        if (topBarConfig.getIsShowBackBtn().trim().equals("0")) {
            ll_back.setVisibility(INVISIBLE);
        } else if (topBarConfig.getIsShowBackBtn().trim().equals("1")) {
            ll_back.setVisibility(View.VISIBLE);
        }

        if (commonWebView != null) {
            commonWebView.onRefreshHeight(intentParam);
        }

        // A null title leaves the current title as it is; unlike setTitle, the text case hides the
        // image with INVISIBLE rather than GONE.
        if (topBarConfig.getIsShowTitle() != null) {
            if (!topBarConfig.getIsShowTitle().startsWith("http") && !topBarConfig.getIsShowTitle().startsWith("https")) {
                img_top_title.setVisibility(INVISIBLE);
                tv_top_title.setVisibility(View.VISIBLE);
                tv_top_title.setText(topBarConfig.getIsShowTitle());
            } else {
                tv_top_title.setVisibility(INVISIBLE);
                img_top_title.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(topBarConfig.getIsShowTitle(), img_top_title);
            }
        }

        //是否显示更多分享
        if (topBarConfig.getIsShowMoreBtn().trim().equals("0")) {
            // "0" hides only tv_right and leaves tv_main_search as it was; "1" shows tv_right and
            // hides tv_main_search.
            tv_right.setVisibility(INVISIBLE);
        } else if (topBarConfig.getIsShowMoreBtn().trim().equals("1")) {
            tv_right.setVisibility(View.VISIBLE);
            tv_main_search.setVisibility(INVISIBLE);
        }

    }

    /**
     * The ImageGetter returns a bundled icon_default5x4 bitmap at its intrinsic size straight
     * away, so Html.fromHtml never waits on the network. The download runs on an AsyncTask with a
     * 50-second connect timeout, and its result goes to onPostExecute, which does not change the
     * returned Spanned.
     */
    private Spanned getSpanned(String content) {

        return Html.fromHtml(content, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                new AsyncTask<String, Float, Drawable>() {

                    @Override
                    protected Drawable doInBackground(String... params) {
                        Drawable drawable = null;
                        URL url;
                        try {
                            url = new URL(params[0]);
                            URLConnection connection = url.openConnection();
                            //设置超时时间为50秒
                            connection.setConnectTimeout(50000);
                            InputStream is = connection.getInputStream();
                            try {
                                drawable = Drawable.createFromStream(is, "");
                            } finally {
                                is.close();
                            }
                            //设置图片显示大小，此处默认,原始尺寸
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return drawable;
                    }

                    @Override
                    protected void onPostExecute(Drawable result) {

                    }

                }.execute(source);




                BitmapDrawable bd = new BitmapDrawable(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.icon_default5x4));

                bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd
                        .getIntrinsicHeight());
                return bd;
            }
        }, null);

    }

    /**
     * Uses the stored user with id 1 for sessionId and token, sending empty strings when there is
     * no user or a field is null. Ad items, as judged by Configs.isAdver, send informationId as
     * sourceId and other items send their id. The request is posted only when sourceType is
     * non-empty, and any exception, including a null mNewListInfo, is printed and swallowed.
     */
    public void getData() {
        try {
            UserDao userDao = new UserDao(context);
            UserClass uc = userDao.queryForId(1);

            RequestParams requestParams = new RequestParams(Net.URL + "getBusinessDetail.html");
            requestParams.addBodyParameter("appId", Configs.appId);

            if (uc == null) {
                requestParams.addBodyParameter("sessionId", "");
                requestParams.addBodyParameter("token", "");
            } else {
                requestParams.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
                requestParams.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
            }

            if (Configs.isAdver(mNewListInfo)) {
                requestParams.addBodyParameter("sourceId", mNewListInfo.informationId);

            } else {
                requestParams.addBodyParameter("sourceId", mNewListInfo.getId());
            }
            requestParams.addBodyParameter("sourceType", mNewListInfo.getSourceType());
            if (!TextUtils.isEmpty(mNewListInfo.sourceType)) {
                x.http().post(requestParams, new CallBack());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only onSuccess acts; the empty error, cancel and progress callbacks leave the bean and flags
     * as they were.
     */
    public class CallBack implements Callback.ProgressCallback<String> {

        @Override
        public void onSuccess(String result) {
            dc = new InfomationDetailDataClass();
            dc.getDataClassFromStr(result);
            // A reply without a data block returns early, keeping the share fields already in the
            // bean.
            if (dc.data == null) {
                return;
            }
            shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
            shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
            shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
            shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
            shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
            shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
            shareDialogBean.shareTitle = dc.data.shareTitle;
            shareDialogBean.shareDescription = dc.data.shareDescription;
            try {
                if (dc.data != null) {
                    // Besides the share fields, the reply updates the item's praise count and this
                    // bar's collected and praised flags for the next menu.
                    mNewListInfo.setPriseCount(dc.data.praiseCount);
                    isCollected = dc.data.isCollected;
                    isPraised = dc.data.isPraised;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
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

    }

    /**
     * openShareDialog receives this bar as its IsCollectedInterface, so a collection change in the
     * dialog updates the flag that the next menu opening copies.
     */
    @Override
    public void callBackIsCollected(Boolean b) {
        isCollected = b;
    }

    /**
     * The isPraised field is not updated here; the share listener marks praise on the item
     * instead.
     */
    @Override
    public void callBackIsPraised(Boolean b) {
    }

    @Override
    public void settinglldaynighmode() {
        // Does nothing until setData has supplied the fragment.
        if (x5fragment != null) {
            x5fragment.settinglldaynighmode();
        }
    }

    /**
     * Dark mode gives a black bar with white back, close, title and more icons, and light mode the
     * reverse. tv_right's icon span is rebuilt the same way init builds it, using icon_more_black
     * rather than init's icon_ellipse in light mode.
     */
    public void setThemeConfig(boolean isBlackTheme) {
        this.isBlackTheme = isBlackTheme;
        if(isBlackTheme){
            lltopbar.setBackgroundColor(ContextCompat.getColor(context,R.color.black));
            iv_back.setImageResource(R.drawable.icon_back_white);
            tv_close.setTextColor(ContextCompat.getColor(context,R.color.white));
            tv_top_title.setTextColor(ContextCompat.getColor(context,R.color.white));
            tv_main_search.setImageResource(R.drawable.icon_ellipse_white);
            tv_right.setTextColor(ContextCompat.getColor(context,R.color.white));
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse_white);
            ImageSpan span = new ImageSpan(getContext(), bitmap);
            SpannableString spannableString = new SpannableString("icon");
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_right.setText(spannableString);
        }else{
            lltopbar.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            iv_back.setImageResource(R.drawable.icon_back_black);
            tv_close.setTextColor(ContextCompat.getColor(context,R.color.black));
            tv_top_title.setTextColor(ContextCompat.getColor(context,R.color.black));
            tv_main_search.setImageResource(R.drawable.iconc_sharecomunent);
            tv_right.setTextColor(ContextCompat.getColor(context,R.color.black));
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_black);
            ImageSpan span = new ImageSpan(getContext(), bitmap);
            SpannableString spannableString = new SpannableString("icon");
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_right.setText(spannableString);
        }
    }

    /**
     * The dialog opens at once if storage write permission is held; otherwise it opens later from
     * onRequestPermissionsResult, once the host forwards the grant.
     */
    private void showShare() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            showShareDialog();
        }
    }

    /**
     * Same menu rules as showShareDialogs, except that showReport is ignored and "收藏" needs
     * sourceType "1". It also fills informationId and userId and never calls getShareValue.
     * mNewListInfo and commonWebView must be non-null.
     */
    private void showShareDialog() {
        String[] arrs2 = new String[]{};

        //没有communityId时按内容类型决定更多操作
        if (TextUtils.isEmpty(communityId)) {

            if (mNewListInfo != null && mNewListInfo.contextType != null && mNewListInfo.contextType.equals("5")) {
                //●广告
                arrs2 = new String[]{"赞", "收藏", "举报"};
            } else if (mNewListInfo != null && mNewListInfo.sourceType != null && mNewListInfo.sourceType.equals("4")) {
                //●随手拍
                if ("MyShoot".equals(flag)) {
                    arrs2 = new String[]{"赞", "举报"};
                } else if ("我的随手拍".equals(flag)) {
                    //●我的随手拍
                    arrs2 = new String[]{"删除", "举报"};
                }

            } else if (mNewListInfo != null && mNewListInfo.sourceType != null && (mNewListInfo.sourceType.equals("2") || mNewListInfo.sourceType.equals("6")) && !TextUtils.isEmpty(communityId)) {
                //●视频&混合
                arrs2 = new String[]{"举报"};
            } else if (mNewListInfo != null && mNewListInfo.sourceType != null && mNewListInfo.sourceType.equals("1")) {
                arrs2 = new String[]{"无图模式", "夜间模式", "字体设置", "举报", "收藏"};
            }

        } else {

            arrs2 = new String[]{"无图模式", "夜间模式", "字体设置", "举报"};
        }
        /**
         * 获取/判断各个分享的icon
         * */
        shareDialogBean.isPraised = isPraised;
        shareDialogBean.isCollected = isCollected;
        shareDialogBean.newsId = mNewListInfo.id;
        shareDialogBean.informationId = mNewListInfo.informationId;

        shareDialogBean.sourceType = mNewListInfo.sourceType;
        shareDialogBean.userId = mNewListInfo.userId;

        BaseTools.getInstance().openShareDialog((Activity) context, commonWebView.getWebview(), arrs2, shareDialogBean, shareListener, 0, null, commonWebView, this);
    }

    /**
     * An empty grantResults array, which is what a cancelled request delivers, is treated like a
     * denial and only shows the failure toast.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(context, "授权成功");
                    showShareDialog();
                } else {
                    BaseTools.getInstance().showToast(context, "授权失败");
                }
                break;
            }
        }
    }

    /**
     * Applies detail data the caller already has, with the same effect as a successful getData
     * reply; data and its data field must be non-null because the share fields are read before
     * anything is checked.
     */
    public void setBusinessDetail(InfomationDetailDataClass data) {
        dc = data;
        shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
        shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
        shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
        shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
        shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
        shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
        shareDialogBean.shareTitle = dc.data.shareTitle;
        shareDialogBean.shareDescription = dc.data.shareDescription;
        try {
            if (dc.data != null) {
                mNewListInfo.setPriseCount(dc.data.praiseCount);
                isCollected = dc.data.isCollected;
                isPraised = dc.data.isPraised;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onBack, this path never probes the page for appReturn. In the offline type-"99" case
     * it finishes the Activity without removing it from ActContainer.
     */
    public void isBackMain() {
        if (backMain) {
            Intent intent = new Intent(context, MainActicityBottomMenu.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.getType()) && mNewListInfo.getType().trim().equals("99")) {
                //类型为99时，由页面处理返回事件

                if (!BaseTools.getInstance().isNetworkOK(context)) {
                    ((Activity) context).finish();
                } else {
                    commonWebView.loadUrl("javascript:appReturn();");
                }
            } else {
                // With web history, only the page goes back and the close button appears; without
                // it, the close button is hidden, the web view paused and the Activity finished
                // with RESULT_OK.
                if (commonWebView != null && commonWebView.canGoBack()) {
                    commonWebView.goBack();
                    tv_close.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_close).setVisibility(INVISIBLE);
                    commonWebView.onPause();
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                }
            }


        }
    }
}
