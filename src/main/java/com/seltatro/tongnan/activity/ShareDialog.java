/*
 * Shows a full-width dialog with a grid of share targets and article actions, plus a second dialog
 * for choosing report reasons. The constructor inflates both views and fills the grid list. That
 * list holds five fixed platforms followed by the optional entries named in shareItem. The
 * constructor then loads the stored session id and token and shows the dialog itself. A platform
 * tap builds a UMWeb for ShareAction, whose success callback logs the share to the server and
 * notifies the CommonWebView. Other taps send praise, collect, delete or report requests, or flip
 * the no-picture and night flags stored in settings row 1. Server replies reach CallBack, whose
 * flag selects the reply type and whose position names the grid cell to update before
 * MyDialogListener or IsCollectedInterface is told.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CollectedDataClass;
import com.seltatro.tongnan.dataclass.DeleteShootInfoDataClass;
import com.seltatro.tongnan.dataclass.DoPraiseDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareItemDataClass;
import com.seltatro.tongnan.dataclass.ShareLogDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.fragement.HomePagerReadilyShootFragement;
import com.seltatro.tongnan.fragement.NewListFragement;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.IsCollectedInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.DialogView;
import com.seltatro.tongnan.webview.view.CommonWebView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分享,点赞等按钮弹窗
 *
 */

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Root of the inflated share_dialog layout. It becomes the dialog's content, so the dialog's
     * own findViewById later reaches views inside it, such as the overlay repainted by the night
     * toggle.
     */
    private View view;
    /**
     * Kept as an Activity rather than a plain Context because it is used for getWindowManager,
     * startActivity and getLayoutInflater, and as the host passed to ShareAction.
     */
    private Activity mContext;
    private LinearLayout lldaynighmode;
    private GridView gvshareview;
    /**
     * Backing list of the grid. Entries are added only in initData and afterwards only their
     * pictures change, so a grid position stays a valid index into this list for the dialog's
     * lifetime.
     */
    private ArrayList<ShareItemDataClass> mListShareData;
    private CommonAdapter mCommonAdapter;
    /**
     * Scratch reference reused while filling mListShareData. Each add stores a newly created
     * object, so reassigning it never alters earlier entries.
     */
    private ShareItemDataClass mShareData;
    private WebView webView;
    private CommonWebView commonWebView;
    private RelativeLayout rlsharecancel;
    private RelativeLayout llshareview;
    /**
     * Supplies titles, URLs, ids and the starting isCollected and isPraised states. isCollected is
     * flipped in place by a successful collect reply, so the next collect tap sends the opposite
     * type.
     */
    private ShareDialogBean shareDialogBean;
    /**
     * Names of the extra grid entries wanted after the five platforms. Only the exact strings
     * matched in initData add an entry, and they are added in the order given.
     */
    private String[] shareItem;
    private MyDialogListener listener;
    private View mReportView;
    private DialogView mDialogReport;
    private Button btreportsubmit;
    // 举报类型选项
    private RelativeLayout rladvertisement, rlTypos, rlrepeat, rlobsolete, rlObscene, rlTitleexaggeration, rlErropointview, rlopposedfact, rlContentformaterror, rlArticlesuspectedplagiarism, rlArticlequalitydifference, rlclosedialog;
    /**
     * Report codes currently selected, in tap order. The option handlers keep it at three entries
     * or fewer and remove a code when its row is deselected.
     */
    private ArrayList<String> mListrReportCode;
    /**
     * Holds the joined codes, for example "1,3,", from the most recent submit. It is replaced on
     * each submit and is not cleared after a successful report.
     */
    private String reportCodeTemp="";
    /**
     * Empty string when the stored user has no session. An empty value makes the report submit
     * request a session first instead of posting directly.
     */
    private String sessionId;
    /**
     * Platform code of the last platform tapped, "0" to "4". shareLog and the web page callback
     * read it after the share completes, so it is set before shareUMeng runs.
     */
    private String token;private String platFormNum;
    private UserClass user;
    /**
     * Caller-supplied index handed back unchanged to MyDialogListener after a praise or collect
     * reply. It is separate from the grid position used to update icons.
     */
    private int backPosition=0;
    private BaseTools.GetSessionRequestNetInterFace mInterface;
    /**
     * When present, a successful delete refreshes this fragment. When null, the static shoot list
     * instances are refreshed instead.
     */
    private NewListFragement mNewListFragement;
    /**
     * Optional. It is told of collect state changes and asked to repaint its overlay after the
     * night setting flips.
     */
    private IsCollectedInterface isCollectedInterface;

    /**
     * Constructing the dialog also shows it, because setDialogView ends with show, so callers need
     * not call show. listener, commonWebView, webView and isCollectedInterface are null-checked
     * where used, while shareDialogBean is read on every grid tap.
     */
    public ShareDialog(Activity context, WebView webView, String[] shareItem, ShareDialogBean shareDialogBean, MyDialogListener listener,
                       int backPosition, NewListFragement mNewListFragement, CommonWebView commonWebView,IsCollectedInterface isCollectedInterface) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.isCollectedInterface=isCollectedInterface;
        this.webView = webView;
        this.commonWebView=commonWebView;
        this.shareItem = shareItem;
        this.shareDialogBean = shareDialogBean;
        this.listener = listener;
        this.backPosition=backPosition;
        this.mNewListFragement = mNewListFragement;
        setDialogView();
    }

    /**
     * Order matters: initView must run before initData because initData attaches the adapter to
     * gvshareview, which initView looks up. The window is configured only after setContentView,
     * and show comes last.
     */
    private void setDialogView() {
        // Inflated without a parent, so the root's own layout params are not applied.
        // setContentView below supplies full width and wrap-content height instead.
        view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        initView();
        initData();
        // Credentials are read once here; afterwards only mInterface reads them again.
        getSessionIdAndToken();
        // Runs after a session request from the report's submit: re-reads the credentials and
        // posts the report with the codes kept in reportCodeTemp.
        mInterface = new BaseTools.GetSessionRequestNetInterFace() {
            @Override
            public void doMyWork() {
                getSessionIdAndToken();
                getReportNews(reportCodeTemp);
            }
        };
        super.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取窗体
        Window window = super.getWindow();
        // 设置打开关闭动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 设置显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        // getAttributes returns the window's live params. The vertical offset becomes the display
        // height in pixels, for example 1920 on a 1080×1920 screen, and the match-parent width
        // lets the sheet span the screen. onWindowAttributesChanged then passes the edited object
        // on.
        params.x = 0;
        params.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(params);
        // 设置点击外的地方Dismiss
        super.setCanceledOnTouchOutside(true);
        // The dialog is already visible when the constructor returns.
        super.show();
    }

    /**
     * Prepares both dialogs. The share sheet gets its overlay colour and two dismiss targets. The
     * report dialog's eleven option rows, close row and submit button all send their clicks to
     * onClick in this class.
     */
    private void initView() {
        try {
            // Settings live in a single row with id 1. If that row is missing, reading
            // isNightStyle throws, the catch prints the trace, and the overlay keeps its layout
            // colour.
            SettingClass settingClass = new SettingDao(getContext()).queryForId(1);
            if (settingClass.isNightStyle == 0) {
                // This local shadows the lldaynighmode field, so the field is not set by this
                // block.
                LinearLayout lldaynighmode = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null) {
                    // isNightStyle 0 clears the overlay (alpha 0). Any other value paints it
                    // #99000000, black at alpha 0x99, about 60% opacity.
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                LinearLayout lldaynighmode = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gvshareview = (GridView) view.findViewById(R.id.gvshareview);
        llshareview = (RelativeLayout) view.findViewById(R.id.llshareview);
        rlsharecancel = (RelativeLayout) view.findViewById(R.id.rlsharecancel);
        mListrReportCode=new ArrayList<>();
        //初始化举报 View
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        mDialogReport = new DialogView(mContext, mReportView);
        rlsharecancel.setOnClickListener(this);
        llshareview.setOnClickListener(this);

        rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);
        // Unlike the local above, the field points at the overlay inside the report layout, which
        // follows the same night rule.
        lldaynighmode = (LinearLayout) mReportView.findViewById(R.id.lldaynighmode);
        try {
            SettingClass settingClass = new SettingDao(mContext).queryForId(1);
            if (settingClass.isNightStyle == 0) {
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

        // Each option row acts as a toggle in onClick. Its selected state mirrors whether its code
        // is in mListrReportCode.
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
        // Submitting joins the selected codes and sends them; see the btreportsubmit case in
        // onClick.
        btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
        btreportsubmit.setOnClickListener(this);
    }

    /**
     * The five share platforms always come first, at positions 0 to 4, followed by one entry per
     * recognised name in shareItem. With shareItem {"赞","收藏"} the list holds seven entries and the
     * praise entry sits at position 5. Unrecognised names add nothing, repeated names add repeated
     * entries, and a null or empty shareItem leaves only the platforms.
     */
    private void initData() {
        mListShareData = new ArrayList<>();

        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ好友");
        mShareData.setSharePicture(R.drawable.share_qq);
        mListShareData.add(mShareData);

        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ空间");
        mShareData.setSharePicture(R.drawable.share_zone);
        mListShareData.add(mShareData);

        mShareData = new ShareItemDataClass();
        mShareData.setShareName("微信好友");
        mShareData.setSharePicture(R.drawable.share_weixin);
        mListShareData.add(mShareData);

        mShareData = new ShareItemDataClass();
        mShareData.setShareName("朋友圈");
        mShareData.setSharePicture(R.drawable.share_pengyouquan);
        mListShareData.add(mShareData);

        mShareData = new ShareItemDataClass();
        mShareData.setShareName("新浪微博");
        mShareData.setSharePicture(R.drawable.share_weibo);
        mListShareData.add(mShareData);

        // The names compared here must match the labels tested in the click handler, which
        // dispatches on getShareName.
        if (shareItem != null && shareItem.length > 0) {
            for (int i = 0; i < shareItem.length; i++) {
//          无图模式
                if ("无图模式".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("无图模式");
                    mShareData.setSharePicture(R.drawable.photo);
                    mListShareData.add(mShareData);
                } else
//                    夜间模式
                if ("夜间模式".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("夜间模式");
                    mShareData.setSharePicture(R.drawable.light);
                    mListShareData.add(mShareData);
                } else
//                    字体设置
                if ("字体设置".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("字体设置");
                    mShareData.setSharePicture(R.drawable.size_setting);
                    mListShareData.add(mShareData);
                } else
//                    举报
                if ("举报".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("举报");
                    mShareData.setSharePicture(R.drawable.share_jubao);
                    mListShareData.add(mShareData);
                } else
//                    收藏
                if ("收藏".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("收藏");
                    // The collect icon reflects the bean's state when the dialog opens. Later
                    // changes come from CallBack flag 2.
                    if (shareDialogBean.isCollected) {
                        mShareData.setSharePicture(R.drawable.share_soucang_yes);
                    }else{
                        mShareData.setSharePicture(R.drawable.share_soucang_no);
                    }
                    mListShareData.add(mShareData);
                } else
//                    删除
                if ("删除".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("删除");
                    mShareData.setSharePicture(R.drawable.shoot_delete_btn);
                    mListShareData.add(mShareData);
                } else
//                    点赞
                if ("赞".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("赞");
                    // The praise icon starts pressed if the bean says the item is already praised.
                    // A successful praise reply sets it pressed but never back.
                    if (shareDialogBean.isPraised) {
                        mShareData.setSharePicture(R.drawable.icon_new_zan_press);
                    } else {
                        mShareData.setSharePicture(R.drawable.icon_new_zan_bg);
                    }
                    mListShareData.add(mShareData);
                }
            }
        }
        // CommonAdapter receives the cell layout, the ViewHolder class and mHandleCallBack. For
        // each row, handle gets the filled holder and that row's list item.
        mCommonAdapter = new CommonAdapter(mContext, mListShareData, R.layout.item_share, ShareDialog.ViewHolder.class, mHandleCallBack);
        gvshareview.setAdapter(mCommonAdapter);
    }

    /**
     * Holder for one grid cell; mHandleCallBack reads its three fields after the adapter fills
     * them.
     */
    public static class ViewHolder {
        LinearLayout llshare_item;
        ImageView ivshare_picture;
        TextView tvshare_name;
    }

    /**
     * Called with isPraiseOrCollect false on every grid tap, before the action runs. It is called
     * with true after a praise or collect reply succeeds, and then carries a fresh item named "赞"
     * or "收藏" and backPosition rather than the grid position.
     */
    public interface MyDialogListener {
        /**
         * Click item.
         *
         * @param shareItemDataClass the share item
         * @param isPraiseOrCollect  the is praise or collect
         * @param position  the position
         */
        public void onClick(ShareItemDataClass shareItemDataClass ,Boolean isPraiseOrCollect,int position);
    }

    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        // Binds one cell and installs its click handler. The label of the picture and night
        // entries is recomputed from the settings row on every bind, so the label shown can differ
        // from the stored name. The checks below therefore accept both spellings.
        @Override
        public void handle(final int position, View view, ViewGroup parentView, Object holder, Object data) {
            final ViewHolder mHolder = (ViewHolder) holder;
            final ShareItemDataClass info = (ShareItemDataClass) data;
            // The base icon is set as the background. For the picture and night entries,
            // setImageResource below draws a state icon on top of it.
            mHolder.ivshare_picture.setBackgroundResource(info.getSharePicture());
            mHolder.tvshare_name.setText(info.getShareName());
            try {
//              无图模式
                SettingClass settingClass = new SettingDao(mContext).queryForId(1);
                // && binds tighter than ||, so this reads as (non-empty and "有图模式") or (non-empty
                // and "无图模式"). isNoPic 1 shows "无图模式" with non_photo; any other value shows "有图模式"
                // with photo.
                if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("有图模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("无图模式")) {
                    if (settingClass.getIsNoPic() == 1) {
                        mHolder.tvshare_name.setText("无图模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
                    } else {
                        mHolder.tvshare_name.setText("有图模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.photo);
                    }
                }

//              夜间模式
                if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("夜间模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("日间模式")) {
                    // isNightStyle 1 labels the cell "夜间模式" with the night icon; otherwise it
                    // shows "日间模式" with the light icon. The label names the mode currently in
                    // effect.
                    if (settingClass.getIsNightStyle() == 1) {
                        mHolder.tvshare_name.setText("夜间模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.night);
                    } else {
                        mHolder.tvshare_name.setText("日间模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.light);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

// 点击分享逻辑
            mHolder.llshare_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears every tap first, always with false, whatever the item
                    // does next.
                    if(listener!=null){
                        listener.onClick(info,false,position);
                    }
                    final String titleUm = shareDialogBean.shareTitle;
                    String url = getShareContent(shareDialogBean);
                    // An empty or null description becomes four spaces, so the web share always
                    // gets a non-empty description.
                    if (url == null || "".equals(url)){
                        url = "    ";
                    }
                    final String contentUm = url;
                    // The item's own image URL is used when given; otherwise the default URL from
                    // Configs.
                    final UMImage imageUm = new UMImage(mContext, !TextUtils.isEmpty(shareDialogBean.shareImageUrl) ? shareDialogBean.shareImageUrl : Configs.shareImageUrl);
                    // Only the five platform names match a case, and each sets platFormNum before
                    // sharing: 朋友圈 "0", 微信好友 "1", QQ空间 "2", QQ好友 "3", 新浪微博 "4". Every other name
                    // falls to default and is handled by the chain below.
                    switch (info.getShareName()) {
                        case "QQ好友":
                            platFormNum = "3";
                            SHARE_MEDIA qq = SHARE_MEDIA.QQ;
                            String shareUrl = getShareUrl(qq);
                            shareUMeng(shareUrl, titleUm, imageUm, contentUm, qq);
                            break;
                        case "朋友圈":
                            platFormNum = "0";
                            SHARE_MEDIA wxMoments = SHARE_MEDIA.WEIXIN_CIRCLE;
                            String shareUrlWxMoments = getShareUrl(wxMoments);
                            shareUMeng(shareUrlWxMoments, titleUm, imageUm, contentUm, wxMoments);

                            break;
                        case "微信好友":
                            platFormNum = "1";
                            SHARE_MEDIA wx = SHARE_MEDIA.WEIXIN;
                            String shareUrlWx = getShareUrl(wx);
                            shareUMeng(shareUrlWx, titleUm, imageUm, contentUm, wx);

                            break;
                        case "QQ空间":
                            platFormNum = "2";
                            SHARE_MEDIA qZone = SHARE_MEDIA.QZONE;
                            String shareUrlQZone = getShareUrl(qZone);
                            shareUMeng(shareUrlQZone, titleUm, imageUm, contentUm, qZone);
                            break;
                        case "新浪微博":
                            platFormNum = "4";
                            SHARE_MEDIA weiBo = SHARE_MEDIA.SINA;
                            String shareUrlWeiBo = getShareUrl(weiBo);
                            shareUMeng(shareUrlWeiBo, titleUm, imageUm, contentUm, weiBo);
                            break;
                        default:
                            break;
                    }

//                  点赞
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("赞")) {
                        doPraise(position);
                    } else
//                  举报
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("举报")) {
                        // Only opens the report dialog; codes are sent only from its submit
                        // button.
                        mDialogReport.show();
                    } else
//                    收藏
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("收藏")) {
                        collect(position);
                    } else
// 删除
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("删除")) {
                        // Deletion uses newsId as the id. Its reply goes to
                        // CallBackDeleteShootInfo, not CallBack.
                        deleteShootInfo(shareDialogBean.newsId);
                    } else     //字体设置
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("字体设置")) {
                        // The font dialog needs the page's WebView. Without one, only a toast is
                        // shown.
                        if (webView != null) {
                            Configs.showFontSizeAlert(mContext, webView);
                        } else {
                            BaseTools.getInstance().showToast(mContext, "当前页非新闻页,不支持改变字体大小");
                        }

                    } else         //无图模式
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("有图模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("无图模式")) {
                        try {
                            // Flips isNoPic between 0 and 1, saves it, and relabels the cell with
                            // the mode just turned on, matching the bind rule above. The cell is
                            // changed directly, without notifyDataSetChanged.
                            SettingClass settingClass = new SettingDao(mContext).queryForId(1);
                            if (settingClass.getIsNoPic() == 1) {
                                mHolder.tvshare_name.setText("有图模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.photo);
                                settingClass.setIsNoPic(0);
                                SettingDao settingDao = new SettingDao(mContext);
                                settingDao.update(settingClass);
                            } else {

                                mHolder.tvshare_name.setText("无图模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
                                settingClass.setIsNoPic(1);
                                SettingDao settingDao = new SettingDao(mContext);
                                settingDao.update(settingClass);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else         //夜间模式
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("夜间模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("日间模式")) {
                        try {
                            SettingClass settingClass = new SettingDao(mContext).queryForId(1);
                            if (settingClass.getIsNightStyle() == 1) {
                                // setId(1) makes the update write row 1. The cell label then names
                                // the new mode, matching the bind rule above.
                                settingClass.setId(1);
                                settingClass.setIsNightStyle(0);
                                SettingDao settingDao = new SettingDao(mContext);
                                settingDao.update(settingClass);
                                mHolder.tvshare_name.setText("日间模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.light);
                                // findViewById on the dialog searches its content view, so this is
                                // the share sheet's overlay, not the report dialog's. It takes the
                                // colour for the new mode at once.
                                LinearLayout lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
                                lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                            } else {
                                settingClass.setId(1);
                                settingClass.setIsNightStyle(1);
                                SettingDao settingDao = new SettingDao(mContext);
                                settingDao.update(settingClass);
                                mHolder.tvshare_name.setText("夜间模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.night);
                                LinearLayout lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
                                lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                            }
                            // The page behind the sheet repaints its overlay from the new setting.
                            if (isCollectedInterface != null) {
                                isCollectedInterface.settinglldaynighmode();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Loads sessionId and token from user row 1, turning null or empty values into "". If the row
     * is missing, getSessionId throws and the catch prints the trace. Both fields then keep their
     * earlier values, which are null before the first successful load.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(mContext).queryForId(1);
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
     * Handles the sheet's own dismiss targets and the report dialog's rows. Every report option
     * follows one rule: a fourth selection is refused by returning early, while deselecting is
     * always allowed. With codes ["1","3","4"], a tap on an unselected row does nothing, but a tap
     * on rlrepeat removes "3".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the cancel row and the frame around the grid close the sheet. The report dialog
            // is a separate DialogView, closed only by rlclosedialog or by a successful report.
            case R.id.rlsharecancel:
//              点击取消
                dismiss();
                break;
            case R.id.llshareview:
// 点击框架余下部分
                dismiss();

                break;
            case R.id.rlclosedialog:
//              点击关闭弹出框
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                break;
            case R.id.rladvertisement:
                // Row-to-code mapping: advertisement 1, obsolete 2, repeat 3, Typos 4, Obscene 5,
                // Titleexaggeration 6, Erropointview 7, opposedfact 8, Contentformaterror 9,
                // Articlesuspectedplagiarism 10, Articlequalitydifference 11.
                if(mListrReportCode.size()==3&&!rladvertisement.isSelected()){
                    return;
                }
                if (rladvertisement.isSelected()) {
                    rladvertisement.setSelected(false);
                    // remove(Object) deletes by value, so the code leaves the list wherever it
                    // sits in tap order.
                    mListrReportCode.remove("1");
                } else {
                    rladvertisement.setSelected(true);
                    mListrReportCode.add("1");
                }
                break;
            case R.id.rlrepeat:
                if(mListrReportCode.size()==3&&!rlrepeat.isSelected()){
                    return;
                }
                if (rlrepeat.isSelected()) {
                    rlrepeat.setSelected(false);
                    mListrReportCode.remove("3");
                } else {
                    rlrepeat.setSelected(true);
                    mListrReportCode.add("3");
                }
                break;
            case R.id.rlobsolete:
                if(mListrReportCode.size()==3&&!rlobsolete.isSelected()){
                    return;
                }
                if (rlobsolete.isSelected()) {
                    rlobsolete.setSelected(false);
                    mListrReportCode.remove("2");
                } else {
                    rlobsolete.setSelected(true);
                    mListrReportCode.add("2");
                }
                break;
            case R.id.rlTypos:
                if(mListrReportCode.size()==3&&!rlTypos.isSelected()){
                    return;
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
                if(mListrReportCode.size()==3&&!rlObscene.isSelected()){
                    return;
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
                if(mListrReportCode.size()==3&&!rlTitleexaggeration.isSelected()){
                    return;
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
                if(mListrReportCode.size()==3&&!rlErropointview.isSelected()){
                    return;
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
                if(mListrReportCode.size()==3&&!rlopposedfact.isSelected()){
                    return;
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
                if(mListrReportCode.size()==3&&!rlContentformaterror.isSelected()){
                    return;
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
                if(mListrReportCode.size()==3&&!rlArticlesuspectedplagiarism.isSelected()){
                    return;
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
                if(mListrReportCode.size()==3&&!rlArticlequalitydifference.isSelected()){
                    return;
                }
                if (rlArticlequalitydifference.isSelected()) {
                    rlArticlequalitydifference.setSelected(false);
                    mListrReportCode.remove("11");
                } else {
                    rlArticlequalitydifference.setSelected(true);
                    mListrReportCode.add("11");
                }
                break;
            case R.id.btreportsubmit:
                //              点击提交按钮
                if (mListrReportCode.size() == 0) {
                    BaseTools.getInstance().showToast(mContext, "至少选择一个举报类型才可以提交");
                } else {
                    String mReportCode = "";
                    for (int i = 0; i < mListrReportCode.size(); i++) {
                        // Codes are joined in tap order with a trailing comma, so selecting the
                        // rows for 4 and then 1 yields "4,1,".
                        mReportCode = mReportCode + mListrReportCode.get(i) + ",";
                    }
                    // The joined codes are kept in a field so they remain after this click. When
                    // there is no session, the report is not posted here; the session request path
                    // is taken instead, and mInterface posts it once a session is stored.
                    reportCodeTemp = mReportCode;
                    if (TextUtils.isEmpty(sessionId)) {
                        BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                    } else {
                        getReportNews(reportCodeTemp);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交举报
     */
    private void getReportNews(String reportCodeTemp) {
        // Posts a report on newsId with type "0", an empty content and the given codes. The
        // parameter shadows the field of the same name. The reply goes to CallBack flag 3, which
        // never reads its position of -1.
        String url = Net.URL + "/commentReport.html";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("content","");
        requestParams.addBodyParameter("sourceId", shareDialogBean.newsId);
        requestParams.addBodyParameter("type", "0");
        requestParams.addBodyParameter("sourceType", shareDialogBean.sourceType);
        requestParams.addBodyParameter("reportCodes", reportCodeTemp);
        RequestParams params = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(params, new CallBack(3, -1));
    }

    /**
     * 点赞
     */
    private void doPraise(int position) {
        // Unlike the collect, report and delete requests, this one sends informationId as
        // sourceId, along with the bean's userId and title. The position lets CallBack flag 1 set
        // the pressed icon on the tapped cell.
        String url = Net.URL + "/doPraise.html";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("v", "1");
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("userId", shareDialogBean.userId);
        requestParams.addBodyParameter("title", shareDialogBean.shareTitle);
        requestParams.addBodyParameter("type", "0");
        requestParams.addBodyParameter("sourceId", shareDialogBean.informationId);
        requestParams.addBodyParameter("sourceType", shareDialogBean.sourceType);

        RequestParams params = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(params, new CallBack(1, position));
    }

    /**
     * 收藏、取消收藏
     */
    private void collect(int position) {
        // Sends type "0" when the bean says collected and "1" otherwise, so one tap toggles. The
        // bean changes only when a reply arrives, so the type sent always follows the last
        // completed reply.
        String url = Net.URL + "collect.html";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        if (shareDialogBean.isCollected) {
            requestParams.addBodyParameter("type", "0");
        } else {
            requestParams.addBodyParameter("type", "1");
        }
        requestParams.addBodyParameter("title", shareDialogBean.shareTitle);
        requestParams.addBodyParameter("sourceId", shareDialogBean.newsId);
        requestParams.addBodyParameter("sourceType", shareDialogBean.sourceType);
        RequestParams params = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(params, new CallBack(2, position));
    }

    /**
     * 删除我的随手拍
     *
     * @param newsId 新闻id
     */
    private void deleteShootInfo(String newsId) {
        // Asks the server to remove the shoot item whose id is newsId, using the stored session
        // and token.
        String url = Net.URL + "/shootInfoRemove.html";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("id", newsId);

        RequestParams params = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(params, new CallBackDeleteShootInfo());
    }

    /**
     * Only a reply whose code is "0" has an effect: a toast, dismissal, then a list refresh. Any
     * other code, an error or a cancel does nothing visible.
     */
    private class CallBackDeleteShootInfo extends MainCallBack {
        @Override
        public void onMySuccess(String result) {

            DeleteShootInfoDataClass dataClass = new DeleteShootInfoDataClass();
            dataClass.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(dataClass.code) && dataClass.code.equals("0")) {
                BaseTools.getInstance().showToast(mContext, "删除我的随手拍成功");
                dismiss();

                if (mNewListFragement != null) {
                    // "2" and null are passed through to refreshShootList as they stand.
                    mNewListFragement.refreshShootList("2",null);
                } else {
                    // Without a fragment, both static instances are refreshed, so both must be set
                    // whenever this branch runs.
                    HomePagerReadilyShootFragement.instance.refreshShootList();
                    MyReadilyShootActivity.instance.refreshShootList();
                }

            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onFinished() {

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
     * One reply handler serves four request kinds, and flag decides how the body is parsed: 1
     * praise, 2 collect, 3 report, 4 share log. position is the tapped cell's grid index for flags
     * 1 and 2. It is -1 for the others, where it is never read.
     */
    private class CallBack extends MainCallBack {
        private int flag;
        private int position;

        public CallBack(int flag, int position) {
            this.flag = flag;
            this.position = position;
        }

        @Override
        public void onFinished() {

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

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            // Cancel and error show the same toast for every flag and change no icon or state.
            BaseTools.getInstance().showToast(mContext, "获取数据失败");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            BaseTools.getInstance().showToast(mContext, "获取数据失败");
        }

        @Override
        public void onMySuccess(String result) {
            if (flag == 1) {
                //                    点赞
                DoPraiseDataClass doPraiseDataClass = new DoPraiseDataClass();
                doPraiseDataClass.getDataClassFromStr(result);
                // Success means code "0". When data.point is non-empty, the points dialog is shown
                // instead of the toast.
                if (!TextUtils.isEmpty(doPraiseDataClass.code) && doPraiseDataClass.code.equals("0")) {
                    if (doPraiseDataClass.data != null && !TextUtils.isEmpty(doPraiseDataClass.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(),mContext, "点赞成功", doPraiseDataClass.data.point);
                    }else{
                        BaseTools.getInstance().showToast(mContext, "点赞成功");
                    }
                    // The icon is set to pressed, not toggled. notifyDataSetChanged then rebinds
                    // every cell, which also recomputes the picture and night labels.
                    mListShareData.get(position).setSharePicture(R.drawable.icon_new_zan_press);
                    mCommonAdapter.notifyDataSetChanged();
                    if(listener!=null){
                        ShareItemDataClass shareItemDataClass=new ShareItemDataClass();
                        shareItemDataClass.setShareName("赞");
                        listener.onClick(shareItemDataClass,true,backPosition);
                    }

                } else {
                    // The server's message is preferred; Configs.INTENT_ERROR is shown when that
                    // message is empty.
                    if (!TextUtils.isEmpty(doPraiseDataClass.msg)) {
                        BaseTools.getInstance().showToast(mContext, doPraiseDataClass.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
                    }
                }

            } else if (flag == 2) {
//                    收藏
                CollectedDataClass collectedDataClass = new CollectedDataClass();
                collectedDataClass.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(collectedDataClass.code) && collectedDataClass.code.equals("0")) {

                    // data true means the server changed the state. The local flag is flipped, and
                    // the icon, toast and IsCollectedInterface follow the new value: isCollected
                    // false becomes true, shows share_soucang_yes and calls back with true. data
                    // false changes nothing and only toasts "已收藏".
                    if (collectedDataClass.data) {
                        shareDialogBean.isCollected = !shareDialogBean.isCollected;
                        if (shareDialogBean.isCollected) {
                            mListShareData.get(position).setSharePicture(R.drawable.share_soucang_yes);
                            BaseTools.getInstance().showToast(mContext, "收藏成功");
                            if(isCollectedInterface!=null){
                                isCollectedInterface.callBackIsCollected(true);
                            }
                        } else {
                            mListShareData.get(position).setSharePicture(R.drawable.share_soucang_no);
                            BaseTools.getInstance().showToast(mContext, "取消收藏");
                            if(isCollectedInterface!=null){
                                isCollectedInterface.callBackIsCollected(false);
                            }
                        }
                        mCommonAdapter.notifyDataSetChanged();
                        if(listener!=null){
                            ShareItemDataClass shareItemDataClass=new ShareItemDataClass();
                            shareItemDataClass.setShareName("收藏");
                            listener.onClick(shareItemDataClass,true,backPosition);
                        }

                    } else {
                        BaseTools.getInstance().showToast(mContext, "已收藏");
                    }

                } else if ((Configs.WANT_LOGIN_CODE + "").equals(collectedDataClass.code)) {
                    dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // Any other code shows the server's msg as given.
                    BaseTools.getInstance().showToast(mContext, collectedDataClass.msg);
                }
            } else if (flag == 3) {
//                    举报
                CollectedDataClass reportDataClass = new CollectedDataClass();
                reportDataClass.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(reportDataClass.code) && reportDataClass.code.equals("0")) {
                    // The list and the row states are cleared together, so they stay in step and
                    // the next opening starts empty. On failure both are kept, so the same
                    // selection can be submitted again.
                    mListrReportCode.clear();
                    setReportSelectFalse();
                    BaseTools.getInstance().showToast(mContext, "举报成功");
                    if (mDialogReport != null && mDialogReport.isShowing()) {
                        mDialogReport.dismiss();
                    }
                } else {
                    if (!TextUtils.isEmpty(reportDataClass.msg)) {
                        BaseTools.getInstance().showToast(mContext, reportDataClass.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext, "举报失败");
                    }
                }
            } else if (flag == 4) {
                //                    分享日志
                ShareLogDataClass shareLogDataClass = new ShareLogDataClass();
                shareLogDataClass.getDataClassFromStr(result);
                // Whether or not code is "0", the same dialog-or-toast choice is made, depending
                // only on data.point.
                if (!TextUtils.isEmpty(shareLogDataClass.code) && shareLogDataClass.code.equals("0")) {
                    if (shareLogDataClass.data != null && !TextUtils.isEmpty(shareLogDataClass.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", shareLogDataClass.data.point);
                    }else{
                        BaseTools.getInstance().showToast(mContext, "分享成功");
                    }
                } else {
                    if (shareLogDataClass.data != null && !TextUtils.isEmpty(shareLogDataClass.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", shareLogDataClass.data.point);
                    }else{
                        BaseTools.getInstance().showToast(mContext, "分享成功");
                    }
                }
            }
        }
    }

    /**
     * Deselects all eleven option rows. It leaves mListrReportCode untouched, so callers clear
     * that list themselves, as flag 3 does just before this call.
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

    /**
     * 根据不同的平台获取不同的分享链接
     * @param platForm 平台
     * @return 分享链接
     */
    private String getShareUrl(SHARE_MEDIA platForm) {
        // Uses the platform's own URL from the bean when it is non-empty, and shareUrl otherwise.
        // For WEIXIN, with getShareUrlWx() returning "", the result is shareUrl. Platforms without
        // a case use shareUrl directly.
        String url;
            switch (platForm) {
                case WEIXIN:
                    url = shareDialogBean != null ? !TextUtils.isEmpty(shareDialogBean.getShareUrlWx())?shareDialogBean.getShareUrlWx():shareDialogBean.shareUrl : shareDialogBean.shareUrl;
                    break;
                case WEIXIN_CIRCLE:
                    url = shareDialogBean != null ? !TextUtils.isEmpty(shareDialogBean.getShareUrlWxMoments())?shareDialogBean.getShareUrlWxMoments():shareDialogBean.shareUrl : shareDialogBean.shareUrl;
                    break;
                case SINA:
                    url = shareDialogBean != null ? !TextUtils.isEmpty(shareDialogBean.getShareUrlWeibo())?shareDialogBean.getShareUrlWeibo():shareDialogBean.shareUrl : shareDialogBean.shareUrl;
                    break;
                case QQ:
                    url = shareDialogBean != null ? !TextUtils.isEmpty(shareDialogBean.getShareUrlQQ())?shareDialogBean.getShareUrlQQ():shareDialogBean.shareUrl : shareDialogBean.shareUrl;
                    break;
                case QZONE:
                    url = shareDialogBean != null ? !TextUtils.isEmpty(shareDialogBean.getShareUrlQzone()) ? shareDialogBean.getShareUrlQzone() : shareDialogBean.shareUrl : shareDialogBean.shareUrl;
                    break;
                default:
                    url = shareDialogBean.shareUrl;
                    break;
            }
        return url;
    }

    /**
     * um分享
     * @param shareUrl 分享url
     * @param titleUm title
     * @param imageUm image
     * @param contentUm 分享内容
     * @param platForm 分享平台
     */
    private void shareUMeng(String shareUrl,final String titleUm, final UMImage imageUm, final String contentUm, SHARE_MEDIA platForm) {
        // Builds the web share card from the URL, title, thumbnail and description. Sharing runs
        // only when the stored SHARE_AUTHORIZE preference is true (default false), and
        // initUmengSetting runs before each such share. Otherwise only a toast asks for it to be
        // enabled. Results arrive in umShareListener.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(titleUm);//标题
        web.setThumb(imageUm);  //缩略图
        web.setDescription(contentUm);//描述
        // The stored value is cast to Boolean and unboxed in the test below.
        Boolean isUmAuthorised = (Boolean) SPreferencesmyy.getData(mContext,Configs.SHARE_AUTHORIZE,false);
        if (isUmAuthorised) {
            XinhualongApplication.getInstance().initUmengSetting();
            new ShareAction(mContext).withMedia(web)
                    .setPlatform(platForm)
                    .setCallback(umShareListener).share();
        }else{
            BaseTools.getInstance().showToast(mContext,mContext.getString(R.string.toast_please_open_um));
        }
    }
    /**
     * Success logs the share, tells the web page and closes the sheet. Error and cancel only show
     * a toast, leaving the sheet open for another try.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareLog();
            // Compares the SHARE_MEDIA enum name; only WEIXIN_FAVORITE gets this extra toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                BaseTools.getInstance().showToast(mContext, "收藏成功啦");
            }
            // 通知网页分享结果
            if(commonWebView !=null){
                // Sends event 5 with "1" and the platform code to the page. platFormNum still
                // holds the code set when the platform was tapped.
                commonWebView.callBackJs(5, "1", platFormNum+"");
            }
            // The sheet closes after the log request has started; its reply still reaches
            // CallBack.
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only a toast is shown; no log is sent and the sheet stays open.
            BaseTools.getInstance().showToast(mContext, "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BaseTools.getInstance().showToast(mContext, "分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 分享日志
     */
    private void shareLog() {
        // Records a completed share with the platform code, the item's id and type, and the place,
        // lat and lng values held in Configs. The reply is handled by CallBack flag 4.
        String url = Net.URL + "/shareLog.html";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("v", "1");
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("platform",platFormNum);
        requestParams.addBodyParameter("sourceId", shareDialogBean.newsId);
        requestParams.addBodyParameter("sourceType", shareDialogBean.sourceType);
        requestParams.addBodyParameter("place", Configs.place);
        requestParams.addBodyParameter("lat", Configs.lat);
        requestParams.addBodyParameter("lng", Configs.lng);

        x.http().post(requestParams, new CallBack(4, -1));
    }

    /**
     * Picks the share description in this order: shareDescription when non-empty, then
     * shareContext, and otherwise the fixed "潼南客户端". With an empty description and a shareContext
     * of "abc", the result is "abc".
     */
    private String getShareContent(ShareDialogBean shareDialogBean) {
        String shareContent;
        if (shareDialogBean != null && !TextUtils.isEmpty(shareDialogBean.shareDescription)){
            shareContent = shareDialogBean.shareDescription;
        } else if (!TextUtils.isEmpty(shareDialogBean.shareContext)) {
            shareContent = shareDialogBean.shareContext;
        } else if (!TextUtils.isEmpty(shareDialogBean.shareDescription)) {
            shareContent = shareDialogBean.shareDescription;
        } else {
            shareContent = "潼南客户端";
        }
        return shareContent;
    }
}
