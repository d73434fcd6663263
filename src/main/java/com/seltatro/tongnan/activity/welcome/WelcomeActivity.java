/*
 * Runs the launch screen: it reads the countdown length, does first-launch database setup and asks
 * for privacy consent before calling initializeApp. initializeApp posts the initStart request and
 * copies the push choice into setting row 1. The callBack inner class parses the reply, rebuilds
 * the menu and column tables, stores the splash-ad row (id 1) and, in onFinished, starts the
 * countdown. The countdown runs on timeHandler, one message per second, counting num down to zero
 * and then opening MainActicityBottomMenu through gotoNext. A tap on timer_parent ends the
 * countdown early, and a tap on rl_parent opens the ad link in a web view.
 */
package com.seltatro.tongnan.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.j256.ormlite.dao.Dao;
import com.teltavia.privacypolicydialog.ButtonClick;
import com.teltavia.privacypolicydialog.DisAgreeDialog;
import com.teltavia.privacypolicydialog.PrivacyPolicyDialog;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.bean.response.ChannelManage;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.ChannelDao;
import com.seltatro.tongnan.dao.MenuDao;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DBInitDatas;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.SingletonDialogJava;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_ad;
    private ImageView iv_ad;
    private FrameLayout fl_xiangqing;
    private TextView tv_time;
    /**
     * Seconds left in the countdown. The 5 is replaced in onCreate by readShowTime and may be
     * replaced again by the server reply in updateAppVersion.
     */
    private int num = 5;
    /**
     * Set from the server reply only when it carries data and a loadingImg; while null, taps on
     * rl_parent do nothing.
     */
    private GetColumnRequestDataClass.LoadingImgInfo loadingImg;
    private LinearLayout timer_parent;
    private Activity activity;
    private ChannelDao channelDao;
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfo;
    /**
     * Becomes true in onFinished once initStart has ended, so onResume cannot start the countdown
     * before the reply has been handled.
     */
    private boolean isStartTimer;
    private String sessionId = "";
    private String sessionid = "";
    private boolean isflaghuawei = false;

    private ArrayList<String> mListData;
    public static boolean isflag;
    private String registerDevices = "IS_REGISTER_DEVICES";
    private SharedPreferences checkSP;
    /**
     * Read once in onCreate; it stays true for this whole instance even after checkIsFirstOpen
     * writes false, so ad labels stay hidden on the first launch.
     */
    private Boolean isFirstOpen;
    private LinearLayout ll_infoLabel_advertising;
    /**
     * True only when the reply's loadingImg has a fullImageUrl; it decides whether the ad label
     * shows and which branch onClick takes.
     */
    private boolean isAdverOnLine;
    private RelativeLayout rl_parent;
    /**
     * Inflated root view; the timer and parent views are looked up on it.
     */
    View view;


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

        // Caches the session id of user row 1; a database failure is printed and the field keeps
        // its previous value.
        try {
            UserDao d = new UserDao(activity);
            UserClass uc = d.queryForId(1);
            if (uc != null) {

                sessionid = uc.getSessionId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isStartTimer == true) {
            // The countdown stays paused while the singleton dialog is showing, so it cannot jump
            // to the main screen under the dialog.
            if (!SingletonDialogJava.getInstance().isShowing()) {
                startTimer();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        // The layout is inflated into view before setContentView, so view.findViewById and the
        // activity's findViewById see the same tree.
        view = View.inflate(this, R.layout.welcome_activity, null);
        setContentView(view);
        SPreferencesmyy.setData(WelcomeActivity.this, "home_page_singin_status", true);

        timer_parent = (LinearLayout) view.findViewById(R.id.timer_parent);
        timer_parent.setOnClickListener(this);
        // rl_parent must be found before initView, because initView can call setClickable on it.
        rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);

        rl_parent.setOnClickListener(this);
        mListColumnsInfo = new ArrayList<ColumnsInfo>();
        initView();
        mListData = new ArrayList<String>();

        //isFirstOpen判断是否是首次打开
        checkSP = this.getSharedPreferences("isFirst", MODE_PRIVATE);
        isFirstOpen = checkSP.getBoolean("firstOpenJudge", true);
        // Runs before showFirstOpenDialog, so a showTime value in the reply can still override the
        // stored one.
        readShowTime();
        checkIsFirstOpen();
        showFirstOpenDialog();

    }

    private void showFirstOpenDialog() {
        // Until the consent flag is stored as true, no request is sent and the countdown never
        // starts.
        Boolean value = (Boolean) SPreferencesmyy.getData(mContext, Configs.KET_AGREE_PRIVACY, false);
        if (!value) {
            new PrivacyPolicyDialog(this, new ButtonClick() {
                @Override
                public void onAgreeClick(View v) {
                    // Agreeing also turns on the location, share and push flags before the SDKs
                    // start, so initializeApp below sees push as allowed.
                    SPreferencesmyy.setData(WelcomeActivity.this, Configs.KET_AGREE_PRIVACY, true);
                    SPreferencesmyy.setData(WelcomeActivity.this, Configs.LOCATION_AUTHORIZE, true);
                    SPreferencesmyy.setData(WelcomeActivity.this, Configs.SHARE_AUTHORIZE, true);
                    SPreferencesmyy.setData(WelcomeActivity.this, Configs.PUSH_AUTHORIZE, true);
                    XinhualongApplication.getApp().initUmengSetting();
                    XinhualongApplication.getApp().initJpush();
                    initializeApp();
                }

                @Override
                public void onDisAgreeClick(View v) {
                    // Disagreeing only shows the follow-up dialog; initializeApp is not called.
                    new DisAgreeDialog(WelcomeActivity.this);
                }
            });
        } else {
            initializeApp();
        }
    }

    private void initializeApp() {
        // The request goes out first; the push setting below does not wait for it.
        getData();
        boolean isAKeyPush = (boolean) SPreferencesmyy.getData(mContext, Configs.PUSH_AUTHORIZE
                , false);
        if(isAKeyPush){
            // settingClass is used without a null check, so setting row 1 must already exist;
            // PUSH_AUTHORIZE true stores isPush 1 and resumes JPush.
            SettingDao settingDao = new SettingDao(activity);
            SettingClass settingClass = settingDao.queryForId(1);
            settingClass.setId(1);
            settingClass.setIsPush(1);
            JPushInterface.resumePush(mContext);
            settingDao = new SettingDao(activity);
            settingDao.update(settingClass);
        }else{
            // Push not allowed: stores isPush 0 and stops JPush.
            SettingDao settingDao = new SettingDao(activity);
            SettingClass settingClass = settingDao.queryForId(1);
            settingClass.setId(1);
            settingClass.setIsPush(0);
            JPushInterface.stopPush(mContext);
            settingDao = new SettingDao(activity);
            settingDao.update(settingClass);
        }
    }

    private void readShowTime() {
        // The "showTime" string is saved from the last reply: "4" gives num 4, and an empty value
        // gives 2. A non-numeric value makes parseInt throw, and nothing here catches it.
        Object data = SPreferencesmyy.getData(getApplicationContext(), "showTime", "");
        if (!TextUtils.isEmpty((String) data)) {
            num = Integer.parseInt((String) data);
        } else {
            num = 2;
        }
    }

    /**
     * 获取首次登录状态，如果isFirstOpen为true，则表示是首次登录
     */
    private void checkIsFirstOpen() {
        // On first launch, app row 1's column version is reset to 0, so the next initStart request
        // sends columnsVersion 0.
        if (isFirstOpen) {
            try {
                Dao<AppClass, Integer> mDao = DatabaseHelper.getHelper(activity).getDao(
                        AppClass.class);
                AppClass appClass = mDao.queryForId(1);
                if (appClass != null) {
                    appClass.setColVersionNo(0);
                    DatabaseHelper.getHelper(activity).getDao(AppClass.class).update(appClass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seeds the database before firstOpenJudge is cleared, so an interrupted seed runs
            // again on the next launch.
            new DBInitDatas(activity).initDB();
            //数据初始化完成后，把isFirstOpen的值改为false
            SharedPreferences.Editor editor = checkSP.edit();
            editor.putBoolean("firstOpenJudge", false);
            editor.commit();
            // When a guide screen is configured, the ad views are hidden and this screen waits to
            // hand over to the guide.
            if (Configs.needGuideImage == true) {
                iv_ad.setVisibility(View.GONE);
                fl_ad.setVisibility(View.GONE);
                // After 2 seconds, and once the privacy policy is agreed, the guide screen replaces
                // this one; the countdown is dropped with it in onDestroy.
                iv_ad.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!(Boolean) SPreferencesmyy.getData(mContext, Configs.KET_AGREE_PRIVACY, false)) {
                            // Consent not yet given: the same runnable checks again after another
                            // 2 seconds.
                            iv_ad.postDelayed(this, 2000);
                            return;
                        }
                        startActivity(new Intent(activity, GuideViewPagerActivity.class));
                        finish();
                        //慢慢退出
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }, 2000);
            }

        }
    }


    /**
     * 初始化
     */
    private void getData() {
        // With no network the stored showTime is read again and the ad frame appears after 1
        // second; the request below is still sent.
        if (!isNetworkAvailable(this)) {
            readShowTime();
            fl_ad.postDelayed(() -> fl_ad.setVisibility(View.VISIBLE), 1000);
        }
        initStart();
    }

    /**
     * 发送网络请求获取启动页广告信息和栏目信息
     */
    private void initStart() {
        // Posts initStart.html with the app id, the user session and token, a fixed appVersion of
        // 3005 and type 1.
        RequestParams params = new RequestParams(Net.URL + "initStart.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        params.addBodyParameter("appVersion", String.valueOf(3005));
        AppClass appClass = null;
        AppClass mAppClass = null;
        try {
            Dao<AppClass, Integer> mDao = DatabaseHelper.getHelper(activity).getDao(
                    AppClass.class);
            mAppClass = mDao.queryForId(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the cached image and column versions from app row 1, or "0" for both when the row
        // is missing or the read failed.
        if (mAppClass != null) {
            appClass = (AppClass) mAppClass;
            params.addBodyParameter("loadingImgVersion", appClass.getImgVersion() + "");
            params.addBodyParameter("columnsVersion", appClass.getColVersionNo() + "");
        } else {
            params.addBodyParameter("loadingImgVersion", "0");
            params.addBodyParameter("columnsVersion", "0");
        }
        params.addBodyParameter("type", "1");

        RequestParams httpsParas = HttpsUtils.setXtuilsHttps(params);
        // Flag 2 sends the reply to the splash handling in callBack.
        x.http().post(httpsParas, new callBack(2));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ll_infoLabel_advertising = (LinearLayout) findViewById(R.id.ll_infoLabel_advertising);
        fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
        // Sets the frame background alpha to 30 of 255; the details frame below gets 50.
        fl_ad.getBackground().setAlpha(30);

        fl_xiangqing = (FrameLayout) findViewById(R.id.fl_xiangqing);
        fl_xiangqing.getBackground().setAlpha(50);

        fl_xiangqing.setOnClickListener(this);

        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        tv_time = (TextView) findViewById(R.id.tv_time);

        AppClass mAppClass = null;
        try {
            Dao<AppClass, Integer> mDao = DatabaseHelper.getHelper(activity).getDao(
                    AppClass.class);
            mAppClass = mDao.queryForId(1);
            // A cached splash image is shown only when its URL is non-empty and isExpired is 0;
            // otherwise the layout's image stays.
            if (mAppClass != null
                    && mAppClass.loadImageUrl != null
                    && !"".equals(mAppClass.loadImageUrl)

                    && mAppClass.isExpired == 0) {

                GlideImageLoader.getInstance().loadImage(mAppClass.loadImageUrl,
                        iv_ad, R.drawable.icon_welcome_default);
            }
            // With no cached link, or an expired ad, the details button is hidden and taps on the
            // screen are off; updateAppVersion can turn them back on.
            if (mAppClass == null
                    || mAppClass.loadLinkUrl == null
                    || "".equals(mAppClass.loadLinkUrl)

                    || mAppClass.isExpired == 1) {
                fl_xiangqing.setVisibility(View.GONE);
                rl_parent.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示广告标签
     */
    private void showAdverLabel() {
        // The image is always made visible; the advertising label appears only for online ads.
        iv_ad.setVisibility(View.VISIBLE);
        if (isAdverOnLine) {
            ll_infoLabel_advertising.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 倒计时处理，计时结束后跳转
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        // Example with num 3: the ticks show 3, 2 and 1 one second apart, and the
                        // fourth tick, at num 0, calls gotoNext. So the screen stays about num
                        // seconds.
                        if (num > 0) {
                            // Ad labels stay hidden on first launch.
                            if (!isFirstOpen) {
                                showAdverLabel();
                            }
                            tv_time.setText("跳过" + "  " + num + "s");
                            if (num > 0) {
                                num--;
                            }
                            timeHandler.sendEmptyMessageDelayed(0, 1000);
                        } else {
                            gotoNext();
                        }
                        break;

                    case 1:
                        // Clears every pending tick and stops the chain.
                        timeHandler.removeCallbacksAndMessages(null);
                        break;
                }

            }
        }

        ;
    };

    /**
     * 停止计时
     */
    private void stopTimer() {
        // Setting the handler to null makes the later null checks in startTimer and onClick skip
        // it, so the countdown cannot restart after gotoNext or onDestroy.
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        if (timeHandler != null) {
            // Each call replaces any pending tick, so only one chain of ticks runs.
            timeHandler.removeMessages(0);
            timeHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 跳转到Main主频道
     */
    private void gotoNext() {
        // The timer stops before the main screen opens, so a later tick cannot start it a second
        // time.
        stopTimer();
        Intent mIntent = new Intent(getApplicationContext(), MainActicityBottomMenu.class);
        startActivity(mIntent);
        finish();
        // 慢慢退出
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 销毁页面时，停止计时
     */
    protected void onDestroy() {
        // Drops pending ticks so none can open the main screen after the activity is gone.
        super.onDestroy();
        clearTimer();

    }

    /**
     * 停止计时
     */
    private void clearTimer() {
        stopTimer();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timer_parent:
                // The next tick sees num 0 and calls gotoNext. If the countdown has not started
                // yet, the first tick leaves right away.
                num = 0;
                break;
            case R.id.rl_parent:
                // Needs the reply's loadingImg and a visible image; otherwise the tap is ignored.
                if (loadingImg != null && iv_ad.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(loadingImg.linkUrl)) {
                        return;
                    }
                    // Pending ticks are removed first so the countdown cannot open the main screen
                    // over the ad page.
                    if (timeHandler != null) {
                        timeHandler.removeCallbacksAndMessages(null);
                    }

                    if (isAdverOnLine) {
                        // Online ads go through the news web view, so the ad's id, source type,
                        // title and share fields are copied from loadingImg.
                        NewListItemDataClass.NewListInfo newsInfo = new NewListItemDataClass.NewListInfo();
                        newsInfo.id = loadingImg.sourceId;
                        newsInfo.informationId = loadingImg.sourceId;
                        newsInfo.sourceType = loadingImg.sourceType;
                        newsInfo.synopsis = loadingImg.title;
                        newsInfo.detailViewType = loadingImg.detailViewType;
                        newsInfo.url = loadingImg.linkUrl;
                        newsInfo.shareUrl = loadingImg.linkUrl;
                        newsInfo.shareImgUrl = loadingImg.imageUrl;
                        newsInfo.shareTitle = loadingImg.title;
                        newsInfo.title = loadingImg.title;

                        WebViewIntentParam params = IntentManager.nothideTopAndBottom("");
                        IntentManager.intentToX5WebView(this, params, newsInfo);
                        // Ticks were removed above; on return onResume restarts the countdown,
                        // which then opens the main screen.
                        num = 0;

                    } else {

                        // The link is read from app row 1, which updateAppVersion filled from
                        // loadingImg.linkUrl in this reply.
                        AppClass appClass = null;
                        try {
                            Dao<AppClass, Integer> mDao = DatabaseHelper.getHelper(activity).getDao(
                                    AppClass.class);
                            appClass = mDao.queryForId(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WebViewIntentParam params = new WebViewIntentParam();
                        params.setTitleTop("精彩链接");
                        params.setBackMenu(true);
                        params.setHideTopMore(true);
                        params.setHideTop(false);
                        params.setBackMain(true);
                        params.setHideBottom(true);
                        IntentManager.intentToX5WebView(activity, params, IntentManager.setInfoUrl(appClass.loadLinkUrl));

                        // Unlike the online branch, this one closes the splash at once, so the
                        // countdown never resumes.
                        finish();
                        // 慢慢退出
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }

                }

                break;
        }

    }

    /**
     * 发送网络请求返回结果处理类
     */
    private class callBack extends MainCallBack {
        /**
         * Tells which request this callback belongs to; onMySuccess and onFinished act only on 2.
         */
        int flag = -1;

        public callBack(int f) {
            flag = f;
        }

        @Override
        public void onMySuccess(String result) {

            if (flag == 2) {
                GetColumnRequestDataClass requestDataClass = new GetColumnRequestDataClass();
                // Parses the raw reply into requestDataClass, whose data may still be null
                // afterwards.
                requestDataClass.getDataClassFromStr(result);
                if (requestDataClass.data != null &&
                        requestDataClass.data.loadingImg != null) {
                    WelcomeActivity.this.loadingImg = requestDataClass.data.loadingImg;
                    // While the token is still valid, the current user from Configs is written
                    // back to the user table.
                    if( ! requestDataClass.data.isTokenFail){
                        UserDao dao = new UserDao(WelcomeActivity.this.activity);
                        dao.update(Configs.getUserInfo());
                    }
                }
                if (requestDataClass.data != null) {
                    Configs.isShowAdver = requestDataClass.data.isShowAdver;
                }
                UserClass uc = Configs.getUserInfo();

                // A user with no session id gets a random UUID, which is saved so later requests
                // reuse it.
                if (TextUtils.isEmpty(uc.getSessionId())) {
                    uc.setSessionId(UUID.randomUUID().toString());
                    new UserDao(WelcomeActivity.this).update(uc);
                }

                // Columns are written before the app row, and updateAppVersion stores the new
                // column version only when columns came back.
                updateColumns(requestDataClass);
                if (requestDataClass.data != null) {
                    updateAppVersion(requestDataClass);
                }

            }
        }

        /**
         * 更新栏目信息
         *
         * @param requestDataClass
         */
        private void updateColumns(GetColumnRequestDataClass requestDataClass) {
            try {
                // Runs only when the reply has at least one column; otherwise the stored menu and
                // column tables are kept.
                if (requestDataClass != null &&
                        requestDataClass.data != null &&
                        requestDataClass.data.columns != null &&
                        requestDataClass.data.columns.size() > 0
                ) {
                    // The menu table is emptied, then refilled with only the top-level columns
                    // (parentCode "0") that have an image URL.
                    new MenuDao(WelcomeActivity.this.activity).clearTable(WelcomeActivity.this.activity);
                    for (int i = 0; i < requestDataClass.data.columns.size(); i++) {
                        if (requestDataClass.data.columns.get(i).getParentCode().equals("0") &&
                                requestDataClass.data.columns.get(i).imageUrl != null) {
                            MenuClass menuClass = new MenuClass();
                            menuClass.imageUrl = requestDataClass.data.columns.get(i).imageUrl;
                            menuClass.columnsUrl = requestDataClass.data.columns.get(i).columnsUrl;
                            menuClass.name = requestDataClass.data.columns.get(i).name;
                            menuClass.parentId = requestDataClass.data.columns.get(i).code;
                            new MenuDao(WelcomeActivity.this.activity).create(menuClass);
                        }
                    }

                    mListColumnsInfo.clear();
                    ChannelManage.getManage(XinhualongApplication.getApp().getSQLHelper(), mListData);
                    ChannelManage.channelManage = null;


                    // Column rows are replaced only when the reply code is also "0".
                    if (requestDataClass.data != null &&
                            requestDataClass.data.columns != null &&
                            requestDataClass.data.columns.size() > 0 &&
                            requestDataClass != null &&
                            requestDataClass.code != null &&
                            !TextUtils.isEmpty(requestDataClass.code) &&
                            requestDataClass.code.equals("0")
                    ) {
                        mListColumnsInfo.addAll(requestDataClass.data.columns);
                        if (mListColumnsInfo.size() > 0) {
                            Dao<ColumnsInfo, Integer> columnsInfoDao = DatabaseHelper.getHelper(getApplicationContext()).getDao(ColumnsInfo.class);
                            List<ColumnsInfo> list = columnsInfoDao.queryForAll();
                            // All stored ColumnsInfo rows are deleted, then recreated in reply
                            // order with isSelected 1 and sortid equal to the list index, so the
                            // third column gets sortid 2.
                            columnsInfoDao.delete(list);
                            for (int i = 0; i < mListColumnsInfo.size(); i++) {
                                ColumnsInfo param = new ColumnsInfo();
                                param.setDao(columnsInfoDao);
                                param.setId(mListColumnsInfo.get(i).id);
                                param.setName(mListColumnsInfo.get(i).name);
                                param.setTempletCode(mListColumnsInfo.get(i).templetCode);
                                param.setParentCode(mListColumnsInfo.get(i).parentCode);
                                param.setCode(mListColumnsInfo.get(i).code);
                                param.setSortNo(mListColumnsInfo.get(i).sortNo);
                                param.setImageUrl(mListColumnsInfo.get(i).imageUrl);
                                param.setColumnsType(mListColumnsInfo.get(i).columnsType);
                                param.setColumnsUrl(mListColumnsInfo.get(i).columnsUrl);
                                param.setIsSelected(1);
                                param.setSortid(i);
                                param.setShowCount(mListColumnsInfo.get(i).showCount);
                                param.create();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the update at that point, so tables already cleared stay that
                // way.
                e.printStackTrace();
            }
        }

        /**
         * 更新启动页广告信息
         *
         * @param requestDataClass
         */
        private void updateAppVersion(GetColumnRequestDataClass requestDataClass) {
            // A new object replaces row 1 on update, so any field not set below is stored with
            // AppClass's default; only the column version is carried over from the stored row.
            AppClass appClass = new AppClass();
            appClass.setId(1);
            // The column version is recorded only when columns came back, matching when
            // updateColumns rewrites them; otherwise the stored version is kept.
            if (requestDataClass != null &&
                    requestDataClass.data != null &&
                    requestDataClass.data.columns != null &&
                    requestDataClass.data.columns.size() > 0
            ) {
                appClass.setColVersionNo(requestDataClass.data.colVersionNo);
            } else {
                try {
                    Dao<AppClass, Integer> storedDao = DatabaseHelper.getHelper(activity).getDao(
                            AppClass.class);
                    AppClass stored = storedDao.queryForId(1);
                    if (stored != null) {
                        appClass.setColVersionNo(stored.getColVersionNo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The image version is saved so the next initStart sends it as loadingImgVersion.
            appClass.setImgVersion( requestDataClass.data.imgVersion);

            if (requestDataClass.data.isExpired) {
                // isExpired is saved as 1 or 0; initView reads it on the next launch to decide
                // whether the cached image and link are used.
                appClass.setIsExpired(1);
            } else {
                appClass.setIsExpired(0);
            }

            if (requestDataClass.data != null &&
                    requestDataClass.data.app != null) {
                appClass.setVesionNo(requestDataClass.data.app.vesionNo);
                appClass.setViewVersion(requestDataClass.data.app.viewVersion);
                appClass.setMinVersion(requestDataClass.data.app.minVersion);
                appClass.setUpdateContext(requestDataClass.data.app.updateContext);
                appClass.setUrl(requestDataClass.data.app.url);
                appClass.setName(requestDataClass.data.app.name);
                appClass.setPublishTime(requestDataClass.data.app.getPublishTime());
            }

            if (requestDataClass.data.loadingImg != null) {
                // The stored image URL prefers fullImageUrl and falls back to imageUrl.
                appClass.setLoadImageUrl(!TextUtils.isEmpty(requestDataClass.data.loadingImg.fullImageUrl) ? requestDataClass.data.loadingImg.fullImageUrl : requestDataClass.data.loadingImg.imageUrl);
                if (!TextUtils.isEmpty(requestDataClass.data.loadingImg.fullImageUrl)) {
                    // A fullImageUrl marks an online ad: the label shows and onClick takes the
                    // news web view branch.
                    isAdverOnLine = true;
                    showAdverLabel();
                    GlideImageLoader.getInstance().loadImage(requestDataClass.data.loadingImg.fullImageUrl,
                            iv_ad, R.drawable.icon_welcome_default);
                } else if (!TextUtils.isEmpty(requestDataClass.data.loadingImg.imageUrl)) {
                    GlideImageLoader.getInstance().loadImage(requestDataClass.data.loadingImg.imageUrl,
                            iv_ad, R.drawable.icon_welcome_default);
                    // With only imageUrl, the image is disabled and isAdverOnLine stays false, so
                    // no label appears.
                    iv_ad.setEnabled(false);
                    showAdverLabel();
                }
                if (!TextUtils.isEmpty(requestDataClass.data.loadingImg.showTime)) {
                    SPreferencesmyy.setData(getApplicationContext(), "showTime",
                            requestDataClass.data.loadingImg.showTime);

                    // The reply's showTime is saved for the next launch and also sets this
                    // countdown; "5" gives five visible ticks. The skip control appears 1 second
                    // later.
                    num = Integer.parseInt(requestDataClass.data.loadingImg.showTime);
                    timer_parent.postDelayed(new Runnable() {
                        public void run() {
                            timer_parent.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
                appClass.setLoadLinkUrl(requestDataClass.data.loadingImg.linkUrl);
                if (TextUtils.isEmpty(requestDataClass.data.loadingImg.linkUrl)) {
                    // With no link the ad can't be tapped, and the details button is hidden.
                    fl_xiangqing.setVisibility(View.GONE);
                    rl_parent.setClickable(false);
                }
            } else {
                // With no loadingImg the saved showTime is cleared, so the next launch counts from
                // 2, and this launch counts from 3.
                SPreferencesmyy.setData(getApplicationContext(), "showTime", "");
                num = 3;
                timer_parent.postDelayed(new Runnable() {
                    public void run() {
                        timer_parent.setVisibility(View.VISIBLE);
                    }
                }, 1000);

            }
            // Turns taps back on when the new ad has an image, is not expired and has a link,
            // undoing what initView turned off for a stale cached ad.
            if (requestDataClass.data != null && requestDataClass.data.loadingImg != null && !TextUtils.isEmpty(requestDataClass.data.loadingImg.imageUrl)) {

                if (appClass.isExpired == 0) {

                    if (requestDataClass.data != null && !TextUtils.isEmpty(requestDataClass.data.loadingImg.linkUrl)) {
                        rl_parent.setClickable(true);
                    }
                }
            }
            try {
                Dao<AppClass, Integer> mDao = DatabaseHelper.getHelper(activity).getDao(
                        AppClass.class);
                AppClass mAppClass = mDao.queryForId(1);
                // Row 1 is created the first time and updated after that.
                if (mAppClass == null) {
                    DatabaseHelper.getHelper(activity).getDao(AppClass.class)
                            .create(appClass);

                } else {
                    DatabaseHelper.getHelper(activity).getDao(AppClass.class)
                            .update(appClass);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // For the splash request the countdown starts here, once the request has ended. If the
            // dialog is showing, onResume starts it once isStartTimer is true.
            BaseTools.getInstance().closeProgressDialog();
            if (flag == 2) {
                isStartTimer = true;
                if (!SingletonDialogJava.getInstance().isShowing()) {
                    startTimer();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

    }

    ;
}
