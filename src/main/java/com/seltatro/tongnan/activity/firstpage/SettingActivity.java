/*
 * Builds the settings screen: it loads the stored user (row 1) and settings (row 1), shows
 * switches for location, sharing, push, night mode and no-picture mode, and writes each toggle
 * back to the database or to preferences. Clicks open related screens or web pages, clear caches,
 * pick a font size or post a logout request whose reply resets the stored user and opens the login
 * screen. An update path runs separately: a worker thread fills the shared info object, handler1
 * decides on the UI thread whether to offer the update, and downFile streams the package to
 * external storage before down() and update() launch the installer.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.privacypolicydialog.ConstantAddress;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.DataCleanManager;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.UpdateInfo;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;
import com.seltatro.tongnan.view.SlideSwitch;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Settings screen; it registers itself as the click listener for every row in initView, and
 * onClick dispatches on the view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout liner_cache;
    private LinearLayout liner_fontSize;
    private LinearLayout liner_changePhoneNum;
    private LinearLayout liner_changePwd;
    private LinearLayout liner_version;
    private LinearLayout liner_xieyi;
    private SlideSwitch switch_location;
    private SlideSwitch switch_umeng;
    private SlideSwitch switch_push;
    private SlideSwitch switch_night;
    private SlideSwitch switch_noPic;
    /**
     * The annotation gives the layout name of the night-mode overlay; the night switch checks this
     * field for null before tinting it.
     */
    @BaseActivity.ID("lldaynighmode")
    private LinearLayout mLinearLayout;

    private TextView tv_version;
    private TextView tv_changePhoneNum;
    private TextView tv_cache;
    private TextView tv_logout;
    private TextView tv_title;
    private TextView tv_fontSize;
    private FragmentActivity activity;
    /**
     * Version data filled in by the worker thread in updateAPP and read later by showUpdateDialog
     * and the download button on the UI thread.
     */
    private UpdateInfo info;
    /**
     * Created once on first use in showUpdateDialog and reused for later dialogs.
     */
    private AlertDialog.Builder builder;
    /**
     * Download progress dialog, created by downFile, advanced from its worker thread and cancelled
     * in down().
     */
    private ProgressDialog pBar;
    /**
     * Created as a field while the activity is constructed, so it is bound to the UI thread's
     * looper; this lets updateAPP's worker thread and down() hand work back to the UI thread.
     */
    private Handler handler1 = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            // isNeedUpdate() picks between offering the upgrade dialog and recording the current
            // version as already seen.
            if (isNeedUpdate()) {
                showUpdateDialog();
            } else {
                try {
                    // Copies the version number and display version from the stored app row 1 into
                    // settings row 1, so the settings record matches the version the user was told
                    // is current.
                    AppClass appClass = (AppClass) DatabaseHelper.getHelper(activity).getDao(AppClass.class).queryForId(1);
                    SettingDao userdao = new SettingDao(activity);
                    SettingClass sc = userdao.queryForId(1);
                    sc.vesionNo = appClass.getVesionNo();
                    sc.viewVersion = appClass.getViewVersion();
                    new SettingDao(activity).update(sc);
                } catch (SQLException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // This toast is shown even if the database copy above threw, because both catches
                // only log.
                BaseTools.getInstance().showToast(activity, "当前版本已是最新版本");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.mContext = this;
        setContentView(R.layout.setting_activity);
        initView();
        // initUserData also runs again from onResume, so on first launch the screen fills twice;
        // that is harmless because it only reads stored state and sets views.
        initUserData();
    }

    @Override
    protected void onResume() {
        // Refreshing here makes changes made on screens opened from this one (such as a new phone
        // number) show up on return.
        initUserData();
        super.onResume();
    }

    /**
     * Fills the account rows, switch states, font label, version text and cache size from stored
     * data; each of the three sections has its own catch, so a failure in one still lets the
     * others run.
     */
    private void initUserData() {
        UserClass ur = new UserDao(activity).queryForId(1);
        try {

            // No user, or a null or empty token, counts as logged out, so logout and the account
            // rows are hidden.
            if (ur == null || ur.getToken() == null || ur.getToken().equals("")) {
                tv_logout.setVisibility(View.GONE);
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);
            }
            if (ur.getTelephone() != null
                    && !ur.getTelephone().equals("")) {
                // Keeps the first three characters and everything from index 8 on; for 13812345678
                // that gives 138****5678.
                String phone = ur.getTelephone().substring(0, 3) + "****" + ur.getTelephone().substring(8);
                tv_changePhoneNum.setText(phone);
            }

            // A non-zero login_type hides the password and phone rows at this point.
            if (ur.login_type != 0) {
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);
            }
            // This block sets the final state of both account rows from the telephone alone: a
            // non-empty number shows them with a masked number, overriding the token and
            // login_type checks above, while an empty one hides them and clears the text.
            if(ur != null && !TextUtils.isEmpty(ur.getTelephone())) {
                liner_changePwd.setVisibility(View.VISIBLE);
                tv_changePhoneNum.setText(BaseTools.getInstance().dealPhoneShowStar(ur.getTelephone()));
                liner_changePhoneNum.setVisibility(View.VISIBLE);
            }else{
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);
                tv_changePhoneNum.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        SettingClass sc = new SettingDao(activity).queryForId(1);
        try {
            // Stored flags are ints; zero means off and any other value means on.
            switch_push.setState(sc.isPush == 0 ? false : true);
            switch_night.setState(sc.isNightStyle == 0 ? false : true);
            switch_noPic.setState(sc.isNoPic == 0 ? false : true);
            // The stored value is written back unchanged, so the preference key is present after
            // the first visit even if it was only defaulted to false.
            if((boolean)SPreferencesmyy.getData(mContext,Configs.LOCATION_AUTHORIZE, false)){
                switch_location.setState(true);
                SPreferencesmyy.setData(mContext, Configs.LOCATION_AUTHORIZE, true);
            }else {
                switch_location.setState(false);
                SPreferencesmyy.setData(mContext, Configs.LOCATION_AUTHORIZE, false);
            }
            if((boolean)SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)){
                switch_umeng.setState(true);
                SPreferencesmyy.setData(mContext, Configs.SHARE_AUTHORIZE, true);
            }else {
                switch_umeng.setState(false);
                SPreferencesmyy.setData(mContext, Configs.SHARE_AUTHORIZE, false);
            }
            // Font size codes are 1 small, 2 medium and 3 large; any other value leaves the label
            // as the layout sets it.
            if (sc.fontsize == 1) {
                tv_fontSize.setText("小");
            } else if (sc.fontsize == 2) {
                tv_fontSize.setText("中");
            } else if (sc.fontsize == 3) {
                tv_fontSize.setText("大");
            }
            tv_version.setText("3.0.5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shown as the string the cache helper returns, with no extra unit added here.
            String totalCache = DataCleanManager.getAllCacheSize(activity);
            tv_cache.setText("" + totalCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The back animation slides the screen out to the right, the reverse of the slide used
        // when opening sub-screens.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("设置");
        liner_changePhoneNum = (LinearLayout) findViewById(R.id.liner_changePhoneNum);
        liner_changePhoneNum.setOnClickListener(this);
        liner_changePwd = (LinearLayout) findViewById(R.id.liner_changePwd);
        liner_changePwd.setOnClickListener(this);
        findViewById(R.id.llPrivacyPolicy).setOnClickListener(this);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);

        tv_version = (TextView) findViewById(R.id.tv_version);
        liner_version = (LinearLayout) findViewById(R.id.liner_version);
        liner_version.setOnClickListener(this);

        liner_xieyi = (LinearLayout) findViewById(R.id.liner_xieyi);
        liner_xieyi.setOnClickListener(this);
        tv_changePhoneNum = (TextView) findViewById(R.id.tv_changePhoneNum);
        liner_cache = (LinearLayout) findViewById(R.id.liner_cache);
        liner_cache.setOnClickListener(this);
        findViewById(R.id.liner_yins_setting).setOnClickListener(this);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        liner_fontSize = (LinearLayout) findViewById(R.id.liner_fontSize);
        liner_fontSize.setOnClickListener(this);
        tv_fontSize = (TextView) findViewById(R.id.tv_fontSize);

        // The location switch only records consent in preferences; nothing else changes when it is
        // toggled.
        switch_location = (SlideSwitch) findViewById(R.id.switch_location);
        switch_location.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                // 开启

                SPreferencesmyy.setData(SettingActivity.this, Configs.LOCATION_AUTHORIZE, true);

            }

            @Override
            public void close() {
                //关闭
                SPreferencesmyy.setData(SettingActivity.this, Configs.LOCATION_AUTHORIZE, false);
            }
        });
        switch_umeng = (SlideSwitch) findViewById(R.id.switch_umeng);
        switch_umeng.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                // 开启

                XinhualongApplication.getApp().initUmengSetting();
                SPreferencesmyy.setData(SettingActivity.this, Configs.SHARE_AUTHORIZE, true);
            }

            @Override
            public void close() {
                //关闭
                SPreferencesmyy.setData(SettingActivity.this, Configs.SHARE_AUTHORIZE, false);
            }
        });
        switch_push = (SlideSwitch) findViewById(R.id.switch_push);
        switch_push.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                // 开启打开推送
                SettingClass sc = new SettingDao(activity).queryForId(1);
                sc.setId(1);
                sc.setIsPush(1);
                // 打开或关闭推送
                JPushInterface.resumePush(SettingActivity.this.mContext);
                SPreferencesmyy.setData(mContext, Configs.PUSH_AUTHORIZE, true);
                new SettingDao(activity).update(sc);
                XinhualongApplication.getApp().initJpush();
            }

            @Override
            public void close() {
                //关闭
                SettingClass sc = new SettingDao(activity).queryForId(1);
                sc.setId(1);
                sc.setIsPush(0);
                // Turning push off stops the service and clears the same two stores, without
                // calling the setup again.
                JPushInterface.stopPush(SettingActivity.this.mContext);
                SPreferencesmyy.setData(mContext, Configs.PUSH_AUTHORIZE, false);
                new SettingDao(activity).update(sc);
            }
        });
        switch_night = (SlideSwitch) findViewById(R.id.switch_night);
        switch_night.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                // 开启
                SettingClass sc = new SettingDao(activity).queryForId(1);
                sc.setId(1);
                sc.setIsNightStyle(1);
                new SettingDao(activity).update(sc);
                if(mLinearLayout != null) {
                    // Alpha 0x99 over black dims the screen for night mode; the close branch sets
                    // fully transparent black to remove the tint.
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }

            @Override
            public void close() {
                //关闭
                SettingClass sc = new SettingDao(activity).queryForId(1);
                sc.setId(1);
                sc.setIsNightStyle(0);
                new SettingDao(activity).update(sc);
                if(mLinearLayout != null) {
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });
        switch_noPic = (SlideSwitch) findViewById(R.id.switch_noPic);
        switch_noPic.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                // 开启
                SettingClass sc = new SettingDao(activity).queryForId(1);
                sc.setId(1);
                sc.setIsNoPic(1);
                new SettingDao(activity).update(sc);
            }

            @Override
            public void close() {
                //关闭
                SettingClass sc = new SettingDao(activity).queryForId(1);
                sc.setId(1);
                sc.setIsNoPic(0);
                new SettingDao(activity).update(sc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_cache:
                // Removes app data under the package's private data directory through the cleaning
                // helper, then re-measures what is left.
                DataCleanManager.cleanAllAppData(activity,
                        "" + new File("/data/data/" + activity.getPackageName()));
                try {
                    String totalCache = DataCleanManager
                            .getAllCacheSize(activity);
                    // When the measured size is exactly "0.0" it is shown as is; any other result
                    // is still shown as "0MB", so after a clear the label never shows a leftover
                    // size.
                    if ("0.0".equals(totalCache)) {
                        tv_cache.setText("" + totalCache);
                    } else {
                        tv_cache.setText("0MB");
                    }
                    BaseTools.getInstance().showToast(activity, "缓存已清除");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Image loader caches are cleared after the label is updated, so their size does
                // not appear in the figure shown.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                break;
            case R.id.liner_changePhoneNum:
                startActivity(new Intent(this, ChangPhoneNumActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.liner_changePwd:
                startActivity(new Intent(this, ChangPassWordActivity.class));
                // Unlike the phone-number row, this one finishes the settings screen, so returning
                // from the password screen does not land back here.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.liner_fontSize:
                final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(this);
                Button btn_1 = (Button) dialog.getButton1();
                Button btn_2 = (Button) dialog.getButton2();
                Button btn_3 = (Button) dialog.getButton3();
                // Buttons run from large to small, so button 1 stores code 3, button 2 code 2 and
                // button 3 code 1, matching the codes read in initUserData.
                btn_1.setText("大");
                btn_2.setText("中");
                btn_3.setText("小");
                dialog.btn_1_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each choice rereads and rewrites settings row 1, updates the label at
                        // once and closes the sheet; cancel only closes it.
                        SettingClass sc = new SettingDao(activity).queryForId(1);
                        sc.fontsize = 3;
                        new SettingDao(activity).update(sc);
                        tv_fontSize.setText("大");
                        dialog.dismiss();
                    }
                });
                dialog.btn_2_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingClass sc = new SettingDao(activity).queryForId(1);
                        sc.fontsize = 2;
                        new SettingDao(activity).update(sc);
                        tv_fontSize.setText("中");
                        dialog.dismiss();
                    }
                });
                dialog.btn_3_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingClass sc = new SettingDao(activity).queryForId(1);
                        sc.fontsize = 1;
                        new SettingDao(activity).update(sc);
                        tv_fontSize.setText("小");
                        dialog.dismiss();
                    }
                });
                dialog.btn_cancel_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.liner_version:
                // isUpdataApp() selects between UpDataAppMethod() and a toast saying the app is
                // current.
                boolean flag = isUpdataApp();
                if (flag) {
                    UpDataAppMethod();
                } else {
                    showToast(" 当前已是最新版本 ");
                }
                break;
            case R.id.tv_logout:
                logOut();
                break;
            case R.id.liner_xieyi:
            {
                // Opens the user agreement in the in-app web view with the top bar shown, its
                // more-menu hidden and no bottom bar.
                WebViewIntentParam params = new WebViewIntentParam();
                params.setHideBottom(true);
                params.setHideTop(false);
                params.setHideTopMore(true);
                params.setTitleTop("用户协议");
                IntentManager.intentToX5WebView(mContext, params,
                        IntentManager.setInfoUrl(ConstantAddress.Companion.getUSER_PROTOCOL_URL()));
            }
                break;
            case R.id.llPrivacyPolicy:
            {
                WebViewIntentParam params = new WebViewIntentParam();
                params.setHideBottom(true);
                // Same web view set-up as the agreement row, with the back menu also turned on for
                // the privacy page.
                params.setBackMenu(true);
                params.setHideTop(false);
                params.setHideTopMore(true);
                params.setTitleTop("隐私政策");
                IntentManager.intentToX5WebView(mContext, params, IntentManager.setInfoUrl(ConstantAddress.Companion.getPRIVACY_URL()));
            }
                break;
            case R.id.liner_yins_setting:
                // 打开本应用的系统详情页，以便用户管理权限
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The new-task flag lets the system settings page open as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the app id, session id and token of stored user row 1 to the logout endpoint; the
     * result is handled by callBack with flag 1.
     */
    private void logOut() {
        RequestParams params = new RequestParams(Net.URL +"logout.html");
        params.addBodyParameter("appId", Configs.appId);
        UserClass ur = new UserDao(activity)
                .queryForId(1);
        params.addBodyParameter("sessionId", ur.getSessionId());
        params.addBodyParameter("token", ur.getToken());
        // Request parameters pass through the HTTPS helper before sending, and its return value
        // replaces them.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(1));
    }

    /**
     * Request callback for this screen: the flag chosen at creation selects which branch of
     * onMySuccess handles the reply, and only flag 1 (logout) is handled.
     */
    private class callBack extends MainCallBack {

        /**
         * Defaults to -1 until the constructor sets it, so a callback built with any other value
         * ignores successful replies.
         */
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any network error shows the shared error message; the stored user is left unchanged.
            BaseTools.getInstance().showToast(
                    SettingActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // Closes the progress dialog opened in onWaiting once the request ends, whatever its
            // result.
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onWaiting() {
            BaseTools.getInstance().openProgressDialog(SettingActivity.this, null,
                    "正在退出登录，请稍后...");
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onMySuccess(String str) {
            try {
                if (flag == 1) {
                    // A reply that parses to the login-required code sends the user to log in;
                    // code 0 means logout succeeded; anything else shows the server's message.
                    AllBackData ab = new Gson().fromJson(str, AllBackData.class);
                    if (ab != null && ab.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (ab != null && ab.code == 0) {
                        UserClass ur = new UserDao(
                                activity).queryForId(1);
                        // The user row is kept at id 1 and only its login fields are blanked, so
                        // other stored user data survives the logout.
                        ur.setId(1);// 默认保存在id为1的列中
                        ur.setToken("");
                        ur.setIs_login(0);
                        ur.setImg_url("");
                        ur.setTelephone("");
                        ur.setNickname("");
                        new UserDao(activity).update(ur);
                        // Clears the shared open id as well, so later code does not see the
                        // previous account.
                        Configs.openId = "";
                        startActivity(new Intent(SettingActivity.this,
                                LoginActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Finishing after starting LoginActivity removes this screen from the back
                        // stack.
                        finish();
                    }else{
                        BaseTools.getInstance().showToast(activity, ab.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures and any other exception in this handler show a generic data-error
                // toast.
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }
    }

    /**
     * Reads app row 1 off the UI thread into info, then signals handler1, which decides on the UI
     * thread whether to offer the update.
     */
    private void updateAPP() {
        new Thread() {
            @Override
            public void run() {
                info = new UpdateInfo();
                try {
                    AppClass appClass = (AppClass) DatabaseHelper.getHelper(activity)
                            .getDao(AppClass.class).queryForId(1);
                    info.setVersion(appClass.vesionNo);
                    info.setUrl(appClass.url);
                    info.setDescription(appClass.updateContext);
                    info.setViewVersion(appClass.viewVersion);

                    // Sent only after info is fully filled; if the database read throws, no
                    // message is sent and nothing is shown.
                    handler1.sendEmptyMessage(0);
                } catch (SQLException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showUpdateDialog() {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        // Icon, title and message are set again on every call because the builder is shared; the
        // title names the display version and the message is the stored update text.
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请升级APP至版本" + info.getViewVersion());
        builder.setMessage(info.getDescription());
        // With cancel disabled, back and outside taps do nothing; only the two buttons close the
        // dialog.
        builder.setCancelable(false);// 不可取消对话框
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download goes to external storage, so it starts only when that
                        // storage reports it is mounted; otherwise a toast asks for an SD card.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            downFile(info.getUrl());
                        } else {
                            BaseTools.getInstance().showToast(activity,
                                    "SD卡不可用，请插入SD卡");
                        }
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            // Cancel just closes the dialog with no other action.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a horizontal progress dialog on the UI thread, then streams the file on a worker
     * thread and hands off to down() when the copy ends.
     */
    void downFile(final String url) {
        pBar = new ProgressDialog(activity);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();

        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // The content length, cast to int, becomes the bar's maximum, so max and
                    // progress are both byte counts.
                    int length = (int) entity.getContentLength();
                    pBar.setMax(length);
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {

                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                "tongnan.apk");
                        fileOutputStream = new FileOutputStream(file);

                        // Copies in 1 KB chunks and adds each chunk's real size; for a 2500-byte
                        // file the reads give 1024, 1024 and 452, and progress goes 1024, 2048,
                        // 2500.
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            pBar.setProgress(count);
                        }

                    }
                    // Flushed and closed only if a stream was opened, so an empty entity skips
                    // straight to down().
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    // Reached only when no exception was thrown; a failed request or write is
                    // logged and the dialog stays open.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    void down() {
        // Posting to handler1 moves dialog cancellation and the installer launch onto the UI
        // thread, away from the download thread.
        handler1.post(new Runnable() {
            @Override
            public void run() {
                pBar.cancel();
                update();
            }
        });

    }

    void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points at the same file name downFile wrote and uses the package-archive MIME type so
        // the system installer handles it.
        intent.setDataAndType(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "tongnan.apk")),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; this screen uses no request codes of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false leaves fling gestures unconsumed by this screen.
        return false;
    }
}
