/*
 * Shows the signed-in user's own invite code, avatar and invited-user count. It also lets them
 * enter a friend's code and share an invite link through the UMeng share SDK or the clipboard.
 * onCreate binds views, asks for storage permission and calls initInviteCode, which posts to
 * my/ic.html. onResume repeats that call unless the forced-login dialog is showing. Both network
 * requests go through the inner callBack class, whose flag routes each reply: flag 1 fills the
 * code, the count and the url, title, text and inviteFlowUrl fields that later clicks read, and
 * flag 2 handles saving a friend's code.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.teltavia.basecomponet.utils.ForceLoginSingletonDialog;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.webview.BottomLifeWebView;
import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.bean.response.InviteCodeResponseParm;
import com.seltatro.tongnan.bean.response.SaveInviteCodeResponseParm;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.Options;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.CircleImageView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * the two uses must stay equal or the grant result is ignored.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;

    private TextView mTvTopTitle;

    private ImageView mIvBack;

    private TextView mTvClose;

    private ImageView mTvMainSearch;

    private TextView mTvRight;

    private LinearLayout mLinearlayou_write_friends_invite_code;

    private EditText mEdtextInvitationCode;

    private Button mButtonInvitationCode;

    private CircleImageView mIvHeadPic;

    private TextView mTvInvitationCode;

    private LinearLayout mLinearInviteNumber;

    private TextView mTextInviteNumber;

    private LinearLayout mLinearInviteFlow;

    private Button mButtonCopyinvitecode;

    private LinearLayout mLlShareQQ;

    private LinearLayout mLlShareZone;

    private LinearLayout mLlShareWeiXin;

    private LinearLayout mLlShareFriend;

    private LinearLayout mLlShareSina;

    private LinearLayout mLlShareAddressListFrends;

    private LinearLayout mLlShareCopeLink;

    private LinearLayout mLldaynighmode;

    private DisplayImageOptions options;

    private ImageLoader imageLoader;

    /**
     * Set by each share case before shareUMeng runs: "3" for QQ, "2" for QZONE, "1" for WEIXIN,
     * "0" for WEIXIN_CIRCLE and "4" for SINA.
     */
    private String platform;

    /**
     * title and text start empty and are replaced by the share title and description from a
     * successful invite-code reply, so a share made before that reply has no title or description.
     */
    private String title = "";

    private String text = "";

    /**
     * Thumbnail used for every share, built from Configs.shareImageUrl; unlike the text fields,
     * the server reply never replaces it.
     */
    private UMImage image = new UMImage(mContext, Configs.shareImageUrl);

    /**
     * Default share link, which is also what the copy-link row copies; a successful invite-code
     * reply overwrites it with the server's share URL.
     */
    private String url = "http://www.app.example/install/index.html?id=" + Configs.appId;

    /**
     * Empty until the invite-code reply supplies it, so tapping the flow row before then opens the
     * web view with an empty url.
     */
    private String inviteFlowUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        initView();
        // The permission request is asynchronous, so initData runs right away without waiting for
        // the user's answer.
        requestPermission();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume always follows onCreate, the first display sends the invite-code
        // request from both methods; later returns to the screen refresh the data, except while
        // the forced-login dialog is showing.
        if(!ForceLoginSingletonDialog.INSTANCE.isShowing()){
            initData();
        }
    }

    private void initView() {

        try {
            // Settings row 1 picks the overlay: isNightStyle 0 makes lldaynighmode fully
            // transparent, and any other value sets a translucent black dim. Any exception,
            // including one from a null settings row, is caught and leaves the layout default.
            SettingDao settingDao = new SettingDao(mContext);
            if (settingDao.queryForId(1).isNightStyle == 0) {
                LinearLayout linearlayouScreenAttention = (LinearLayout) this.findViewById(R.id.lldaynighmode);
                if (linearlayouScreenAttention != null) {
                    linearlayouScreenAttention.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                LinearLayout linearlayouScreenAttention = (LinearLayout) this.findViewById(R.id.lldaynighmode);
                if (linearlayouScreenAttention != null) {
                    linearlayouScreenAttention.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click handler and the callback use these views, so initView must run before initData
        // or any click can arrive.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText("邀请好友");
        mTvMainSearch = (ImageView) findViewById(R.id.tv_main_search);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mEdtextInvitationCode = (EditText) findViewById(R.id.edtext_invitation_code);
        mButtonInvitationCode = (Button) findViewById(R.id.button_invitation_code);
        mButtonInvitationCode.setOnClickListener(this);
        mIvHeadPic = (CircleImageView) findViewById(R.id.iv_headPic);
        mTvInvitationCode = (TextView) findViewById(R.id.tv_invitation_code);
        mLinearInviteNumber = (LinearLayout) findViewById(R.id.linear_invite_number);
        mTextInviteNumber = (TextView) findViewById(R.id.text_invite_number);
        mLinearInviteFlow = (LinearLayout) findViewById(R.id.linear_invite_flow);
        mLinearInviteFlow.setOnClickListener(this);
        mLlShareQQ = (LinearLayout) findViewById(R.id.llShareQQ);
        mLlShareQQ.setOnClickListener(this);
        mLlShareZone = (LinearLayout) findViewById(R.id.llShareZone);
        mLlShareZone.setOnClickListener(this);
        mLlShareWeiXin = (LinearLayout) findViewById(R.id.llShareWeiXin);
        mLlShareWeiXin.setOnClickListener(this);
        mLlShareFriend = (LinearLayout) findViewById(R.id.llShareFriend);
        mLlShareFriend.setOnClickListener(this);
        mLlShareSina = (LinearLayout) findViewById(R.id.llShareSina);
        mLlShareSina.setOnClickListener(this);
        mLlShareAddressListFrends = (LinearLayout) findViewById(R.id.llShareAddressListFrends);
        mLlShareAddressListFrends.setOnClickListener(this);
        mLlShareCopeLink = (LinearLayout) findViewById(R.id.llShareCopeLink);
        mLlShareCopeLink.setOnClickListener(this);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
        mButtonCopyinvitecode = (Button) findViewById(R.id.button_copyinvitecode);
        mButtonCopyinvitecode.setOnClickListener(this);
        mLinearlayou_write_friends_invite_code = (LinearLayout) findViewById(R.id.linearlayou_write_friends_invite_code);
    }

    private void initData() {
        initInviteCode();
    }

    /**
     * 初始化邀请码
     */
    private void initInviteCode() {

        // The network check comes before the user check, so an offline user sees the no-network
        // toast even without a stored user. A null user then ends with the COMMENT_FAIL toast and
        // no request is sent.
        UserDao userDao = new UserDao(this);
        UserClass userClass = userDao.queryForId(1);

        boolean isOK = BaseTools.getInstance().isNetworkOK(mContext);

        if (!isOK) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        if (userClass == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }

        // The avatar loads from the stored image URL apart from the request below, so it still
        // shows if the invite-code call fails.
        options = Options.getListOptions();
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(userClass.getImg_url(), mIvHeadPic, options);

        // Sends appId, sessionId and token to my/ic.html; HttpsUtils adjusts the params for HTTPS
        // before posting, and callBack flag 1 handles the reply.
        RequestParams params = new RequestParams(Net.URL + "my/ic.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", userClass.getSessionId());
        params.addBodyParameter("token", userClass.getToken());
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when a focused view with a window token exists, so
                // back works whether or not the code field has focus.
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                finish();
                // Called after finish so the slide-in-left and slide-out-right pair replaces the
                // default closing animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.button_invitation_code:
                // Blank or whitespace-only input is rejected here without a request;
                // sendInviteCode sends the same trimmed text.
                if (mEdtextInvitationCode.getText().toString().trim().equals("")) {
                    showToast("请输入好友邀请码");
                } else {
                    sendInviteCode();
                }
                break;
            case R.id.linear_invite_flow:
                // Opens the invite-flow page in BottomLifeWebView with a location label and the
                // inviteFlowUrl taken from the server reply.
                Intent intent = new Intent(this, BottomLifeWebView.class);
                intent.putExtra("location", "邀请好友流程");
                intent.putExtra("url", inviteFlowUrl);
                startActivity(intent);
                break;
            case R.id.llShareQQ:
                // Every share case records its platform string and then shares the same url,
                // title, image and text; only the SHARE_MEDIA target differs.
                this.platform = "3";
                shareUMeng(url, title, image, text, SHARE_MEDIA.QQ);
                break;
            case R.id.llShareZone:
                this.platform = "2";
                shareUMeng(url, title, image, text, SHARE_MEDIA.QZONE);
                break;
            case R.id.llShareWeiXin:
                this.platform = "1";
                shareUMeng(url, title, image, text, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.llShareFriend:
                this.platform = "0";
                shareUMeng(url, title, image, text, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.llShareSina:
                this.platform = "4";
                shareUMeng(url, title, image, text, SHARE_MEDIA.SINA);
                break;
            case R.id.llShareCopeLink:
                // Uses the text-only android.text.ClipboardManager. The copied value is the
                // current url, so it stays the default link until the invite-code reply replaces
                // it.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器：
                clip.setText(this.url); // 复制
                Toast.makeText(InviteFriendsActivity.this, "复制成功，赶紧去发给您的小伙伴吧！", Toast.LENGTH_LONG).show();
                break;
            case R.id.button_copyinvitecode:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed code, trimmed; if no reply has arrived yet, it copies
                // whatever text the layout put in that view.
                cmb.setText(mTvInvitationCode.getText().toString().trim());
                Toast.makeText(InviteFriendsActivity.this, "复制成功，赶紧去发给您的小伙伴吧！", Toast.LENGTH_LONG).show();
                break;
            default:
                break;

        }
    }


    /**
     * Wraps the link as a UMWeb with title, thumbnail and description. It shares only if share
     * authorization is on; that setting is read from preferences under SHARE_AUTHORIZE and
     * defaults to false, and otherwise a toast asks the user to turn it on.
     */
    private void shareUMeng(String url, String title, UMImage thumb, String content, SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(content);
        Boolean boolean_share = (Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
        if (boolean_share) {
            // UMeng settings are initialized on every allowed share before the ShareAction is
            // built; umShareListener then reports the outcome.
            XinhualongApplication.getInstance().initUmengSetting();
            new ShareAction(mContext).withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(umShareListener).share();
        } else {
            BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
        }
    }

    /**
     * 发送邀请码
     */
    private void sendInviteCode() {
        // Reads the same user row 1 for token and session. After the network check it posts the
        // trimmed friend code as ic to my/sic.html, and callBack flag 2 handles the reply.
        UserDao userDao = new UserDao(this);
        UserClass userClass = userDao.queryForId(1);
        boolean isOK = BaseTools.getInstance().isNetworkOK(mContext);
        if (!isOK) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "my/sic.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("token", userClass.getToken());
        params.addBodyParameter("sessionId", userClass.getSessionId());
        params.addBodyParameter("ic", mEdtextInvitationCode.getText().toString().trim());
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(2));
    }


    /**
     * One callback class serves both requests, and its flag chooses the parser and the view
     * updates in onMySuccess: 1 fetches the user's own code and 2 saves a friend's code. The
     * progress dialog opens in onWaiting and closes in onFinished.
     */
    private class callBack extends MainCallBack {
        /**
         * The default of -1 matches neither branch in onMySuccess, so only the constructor
         * argument decides what a reply updates.
         */
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // Any request failure shows the generic INTENT_ERROR toast; views and share fields
            // keep their earlier values.
            BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

        }

        @Override
        public void onMySuccess(String str) {
            try {
                if (flag == 1) {
                    InviteCodeResponseParm inviteCodeResponseParm = new InviteCodeResponseParm();
                    inviteCodeResponseParm.getDataClassFromStr(str);
                    // Server code "0" means success. Any other code shows the server's msg and
                    // leaves the views and share fields unchanged.
                    if (inviteCodeResponseParm.code.equals("0")) {
                        // The friend-code entry row is shown only when the reply says a code can
                        // still be saved; otherwise it is removed from the layout with GONE.
                        if (inviteCodeResponseParm.getData().isCanSaveCode()) {
                            mLinearlayou_write_friends_invite_code.setVisibility(View.VISIBLE);
                        } else {
                            mLinearlayou_write_friends_invite_code.setVisibility(View.GONE);
                        }
                        mTvInvitationCode.setVisibility(View.VISIBLE);
                        mButtonCopyinvitecode.setVisibility(View.VISIBLE);
                        // The "" prefix turns getMyCode's value into a string for setText. The
                        // count gets the 人 suffix, so a count of 5 shows as "5人".
                        mTvInvitationCode.setText("" + inviteCodeResponseParm.getData().getMyCode());
                        mTextInviteNumber.setText(inviteCodeResponseParm.getData().getInvitedUserCount() + "人");
                        // These four assignments replace the share link, title, description and
                        // flow url that later share, copy-link and flow clicks read.
                        url = inviteCodeResponseParm.getData().getShareUrl();
                        title = inviteCodeResponseParm.getData().getShareTitle();
                        text = inviteCodeResponseParm.getData().getShareDescription();
                        inviteFlowUrl = inviteCodeResponseParm.getData().getInviteFlowUrl();

                    } else {
                        BaseTools.getInstance().showToast(mContext, inviteCodeResponseParm.msg);
                    }
                } else if (flag == 2) {
                    // A save reply with code "0" and data true confirms the friend code and hides
                    // the entry row. Code "0" with data false changes nothing and shows no toast.
                    SaveInviteCodeResponseParm saveInviteCodeResponseParm = new SaveInviteCodeResponseParm();
                    saveInviteCodeResponseParm.getDataClassFromStr(str);
                    if (saveInviteCodeResponseParm.code.equals("0")) {
                        if (saveInviteCodeResponseParm.isData()) {
                            showToast("好友邀请码验证成功");
                            mLinearlayou_write_friends_invite_code.setVisibility(View.GONE);
                        }
                    } else {
                        BaseTools.getInstance().showToast(mContext, saveInviteCodeResponseParm.msg);
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or applying either reply, such as a null data
                // object, is logged and shown as a data-parse-error toast instead of ending the
                // activity.
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onWaiting() {
            // Opens the shared progress dialog with a loading message while the request waits;
            // onFinished closes it.
            BaseTools.getInstance().openProgressDialog(mContext, null, "正在获取数据，请稍后...");
        }

    }

    /**
     * 获取存储卡的权限
     */
    private void requestPermission() {
        // Asks for WRITE_EXTERNAL_STORAGE only when it is not already granted. Exceptions from the
        // check or the request are logged, and the screen still opens.
        try {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grantResults array counts as a denial and shows the failure toast, as does
            // any result other than PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("授权成功");
            } else {
                showToast("授权失败");
            }
        }
    }


    /**
     * Turns each share outcome into a toast: success, error and cancel each get their own message,
     * and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compares the enum name as a string, so a WEIXIN_FAVORITE result shows the
            // saved-to-favorites message and every other platform shows the shared message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                BaseTools.getInstance().showToast(mContext, "收藏成功啦");
            } else {
                BaseTools.getInstance().showToast(mContext, "分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            BaseTools.getInstance().showToast(mContext, "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BaseTools.getInstance().showToast(mContext, "分享取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes activity results to the UMeng share API so it can finish a share and deliver
            // the umShareListener callbacks; any exception is logged and dropped.
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
