/*
 * Runs the app's main screen: a bottom bar with selectable slots, each showing one lazily created
 * fragment in a shared container, plus floating overlays for an advert, a sign-in button and a
 * fixed web entry icon. Startup goes through a root check that decides when initViews wires the
 * views, and initViews then calls setChoiceItem(1) to select the home tab. Every later tab switch
 * goes through setChoiceItem, which restyles all slots from the menu table, hides every fragment
 * and shows the chosen one. idnexout records the selected tab and gates the overlays, the
 * activity-result forwarding and the sign-in refresh in onResume. The sign-in flow spans
 * ItemOnClick, a login activity started for result code 200, and onActivityResult, which share the
 * token and phone fields loaded from the user table.
 */
package com.seltatro.tongnan.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.privacypolicydialog.ButtonClick;
import com.teltavia.privacypolicydialog.PromptDialog;
import com.teltavia.privacypolicydialog.util.RootUtil;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BindThirdAccountActivity;
import com.seltatro.tongnan.activity.firstpage.F1_firstf;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.threepage.F3_threef;
import com.seltatro.tongnan.adapter.VideoAdapter;
import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.MenuDao;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AdverBack;
import com.seltatro.tongnan.dataclass.AdverDataClass;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.fragement.FirstColoumCenterFragment;
import com.seltatro.tongnan.fragement.OuterChainFragment;
import com.seltatro.tongnan.fragement.OuterChainSecondFragment;
import com.seltatro.tongnan.fragement.SecondVideoFragment;
import com.seltatro.tongnan.fragement.TZGFragment;
import com.seltatro.tongnan.http.HttpCallBack;
import com.seltatro.tongnan.http.HttpHelper;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.DiaogUserIntegralSystemBindPhone;
import com.seltatro.tongnan.webview.model.APIWebviewTBS;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also the click listener for the bottom slots and overlay views; onClick
 * dispatches on the view id.
 */
@SuppressWarnings("ALL")
public class MainActicityBottomMenu extends BaseActivity implements OnClickListener {

    FragmentManager fManager;
    /**
     * Set in initViews, so it stays null until the views are wired and then points to the latest
     * instance that ran initViews.
     */
    public static MainActicityBottomMenu instance;
    /**
     * Bind-phone dialog built after a successful login in onActivityResult; kept in a field so its
     * button listeners can dismiss it.
     */
    private DiaogUserIntegralSystemBindPhone dialog;

    @ID("image_close_ad")
    ImageView image_close_ad;
    @ID("main_flow_ad")
    FrameLayout main_flow_ad;
    @ID("iv_advertising")
    ImageView iv_advertising;

    /**
     * Tab fragments start null and are created on first selection in setChoiceItem; after that
     * they are only hidden and shown, so each keeps its state across tab switches.
     */
    private F1_firstf fg1 = null;
    private F3_threef fg3 = null;
    private OuterChainFragment outerChainFragment1 = null;
    private OuterChainSecondFragment outerChainFragment2 = null;
    private TZGFragment mTZGFragment = null;
    private SecondVideoFragment secondVideoFragment = null;
    private FirstColoumCenterFragment firstColoumCenterFragment = null;
    private FrameLayout fl_mainbottom_content;
    @ID("main_new_era_iv")
    private ImageView main_new_era_iv;

    private ImageView iv_bottom_menu1, iv_bottom_menu2, iv_bottom_menu3, iv_bottom_menu4, iv_bottom_menu5,
            iv_bottom_center;
    private TextView tv_bottom_menu1, tv_bottom_menu2, tv_bottom_menu3, tv_bottom_menu4, tv_bottom_menu5;
    private RelativeLayout rl_bottom_menu1, rl_bottom_menu2, rl_bottom_menu3, rl_bottom_menu4, rl_bottom_menu5;
    /**
     * Defaults for slot background, unselected text and selected text; initViews replaces all
     * three with theme colours before the first tab is drawn.
     */
    private int whirt = Color.WHITE, color_normal = Color.GRAY, color_pressed = 0xff2075d5;

    /**
     * Current tab index as passed to setChoiceItem: 1 home, 2 the second slot, 3 the centre
     * button, 4 and 5 the third and fourth side slots; 0 until the first selection.
     */
    private int idnexout = 0;//记录是哪个Fragment
    private boolean isAvderOnLine = false;
    private int pageIndex = 1;

    @ID("llMainBottomMenu")
    public LinearLayout llMainBottomMenu;

    @ID("main_signin_layout")
    private FrameLayout signinLayout;//签到状态
    @ID("iv_sign")
    private ImageView iv_sign;//签到按钮

    /**
     * Loaded by getSessionIdAndToken; an empty string means no login or no bound phone, which
     * ItemOnClick uses to choose between login, binding and signing in.
     */
    private String token = "";
    private String phone = "";
    private UserClass user;
    private LinearLayout mLinearLayout;
    private LinearLayout main_signin_close_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottommenu);
        appIsRoot();
    }

    /**
     * Relies on setChoiceItem(2) having created secondVideoFragment, which only happens when the
     * menu table holds at least two rows.
     */
    public void gotoWatchTv() {
        setChoiceItem(2);
        secondVideoFragment.setViewPagerCurrent(2);
    }

    public void gotoLiveBroadcast() {
        setChoiceItem(2);
        secondVideoFragment.setViewPagerCurrent(0);

    }

    /**
     * Same pattern for the centre slot: its fragment exists only once the menu table holds at
     * least three rows.
     */
    public void gotoPropagationMatrix() {
        setChoiceItem(3);
        firstColoumCenterFragment.setViewPagerCurrent(1);

    }


    /**
     * Reads user row id 1 and copies its token and phone into the fields, turning null or empty
     * values into "". When the row is missing or the query throws, the method returns without
     * touching the fields, so the previous values remain.
     */
    private void getSessionIdAndToken() {
        try {
            UserDao dao = new UserDao(getApplicationContext());
            user = dao.queryForId(1);

            if (user == null) {
                return;
            }
            if (!TextUtils.isEmpty(user.getSessionId())) {
                String user_id = user.getSessionId();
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
     * Requests advert data for this app and chooses between the floating advert and the sign-in
     * overlay. The success branch never leaves both visible. The new-era icon is made visible
     * before the request, so it appears whatever the result. A failed request falls back to the
     * sign-in overlay.
     */
    public void showFloatAdver(final boolean isShow) {
        //新时代文明实践中心
        main_new_era_iv.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("appId", Configs.appId);
        map.put("position", "4");

        HttpHelper.getInstance().post(null, Net.GET_ADVER_DATA, map, new HttpCallBack<AdverBack>() {
            @Override
            public void onSuccess(AdverBack back) {
                // Missing data, or a global advert switch other than 1, means no advert, and the
                // sign-in overlay gets the slot instead.
                if (back.data == null || Configs.isShowAdver != 1) {

                    showFloatSignin(isShow);
                    main_flow_ad.setVisibility(View.GONE);

                } else {
                    // Stored for onClick, which builds the web page intent from it when the advert
                    // is tapped.
                    mAdverDataClass = back.data;
                    // The advert shows only on the home tab, when the caller allows overlays and
                    // showAdver approves; for example, if the stored close time yields a day count
                    // of 0, showAdver returns false and the sign-in overlay is tried instead.
                    if (idnexout == 1 && isShow && showAdver()) {
                        main_flow_ad.setVisibility(View.VISIBLE);
                        signinLayout.setVisibility(View.GONE);
                    } else {
                        main_flow_ad.setVisibility(View.GONE);
                        showFloatSignin(isShow);
                    }
                    // Only a non-empty image URL marks the advert online and loads it into
                    // iv_advertising with a placeholder; the visibility choice above does not
                    // depend on the image.
                    if (!back.data.imageUrl.equals("")) {
                        isAvderOnLine = true;
                        GlideImageLoader.getInstance().loadImage(back.data.imageUrl, iv_advertising, R.drawable.icon_default5x4);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                showFloatSignin(isShow);
            }
        });
    }


    /**
     * On the home tab with isShow true and the persisted switch on, the visible state is left to
     * UserIntegralSystem. Off the home tab, or with isShow false, the layout is hidden. With the
     * switch off on the home tab the layout is left as it was, which setChoiceItem has already
     * hidden through reSetViews.
     */
    public void showFloatSignin(boolean isShow) {
        //签到状态
        if (idnexout == 1 && isShow) {
            //判断签到功能开关
            boolean flag = (boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false);
            if (flag) {
                UserIntegralSystem.getInstance().getSignStatus(this, iv_sign, null, signinLayout, false);
            }
        } else {
            signinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every resume, so changes made in other screens to push authorisation, night mode or
     * login take effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The push SDK's resume hook is called only after push registration has been stored as
        // authorised; onPause uses the same check.
        boolean is_regist_success = (boolean) SPreferencesmyy.getData(mContext, Configs.PUSH_AUTHORIZE, false);
        if (is_regist_success) {
            JPushInterface.onResume(this);
        }

        SettingDao sDao = new SettingDao(getApplicationContext());
        // This can run before initViews while the root prompt is pending, so the overlay view is
        // looked up here if it is not bound yet.
        if (mLinearLayout == null) {
            mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
        }
        // Settings row id 1 holds the night-mode flag. Any non-zero value lays a partly
        // transparent black overlay over the screen, and zero makes it fully transparent.
        if (sDao.queryForId(1).isNightStyle != 0) {
            //夜间模式
            mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
        } else {
            mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
        getSessionIdAndToken();
        // Refreshes the sign-in indicator only when the home tab is selected and its fragment sits
        // at position 1, the same condition setChoiceItem uses before showing the floating
        // overlays.
        if (idnexout == 1 && fg1 != null && fg1.mCurrentPosition == 1) {
            UserIntegralSystem.getInstance().homeIntegralIsSignIn(this, iv_sign, signinLayout);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean is_regist_success = (boolean) SPreferencesmyy.getData(mContext, Configs.PUSH_AUTHORIZE, false);
        if (is_regist_success) {
            JPushInterface.onPause(this);
        }
    }

    /**
     * Binds views, registers listeners and EventBus, applies theme colours and selects the home
     * tab. appIsRoot calls it either directly or from the root dialog's agree callback, so none of
     * this is set up before then. Fields marked with the ID annotation are used here without a
     * lookup and must already be non-null.
     */
    public void initViews() {
        iv_bottom_menu1 = (ImageView) findViewById(R.id.themeHomeBottomIv1);
        iv_bottom_menu2 = (ImageView) findViewById(R.id.themeHomeBottomIv2);
        iv_bottom_menu3 = (ImageView) findViewById(R.id.themeHomeBottomIv3);
        iv_bottom_menu4 = (ImageView) findViewById(R.id.themeHomeBottomIv4);
        iv_bottom_menu5 = (ImageView) findViewById(R.id.iv_bottom_menu5);
        iv_bottom_center = (ImageView) findViewById(R.id.iv_bottom_center);
        //得到底部菜单按钮的名称控件
        tv_bottom_menu1 = (TextView) findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = (TextView) findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = (TextView) findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = (TextView) findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menu5 = (TextView) findViewById(R.id.tv_bottom_menu5);
        //得到底部菜单ImageView控件的父控件
        rl_bottom_menu1 = (RelativeLayout) findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = (RelativeLayout) findViewById(R.id.rl_bottom_menu2);
        rl_bottom_menu3 = (RelativeLayout) findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu4 = (RelativeLayout) findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menu5 = (RelativeLayout) findViewById(R.id.rl_bottom_menu5);


        //给底部菜单添加点击事件
        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menu5.setOnClickListener(this);

        iv_bottom_center.setOnClickListener(this);

        mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
        mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
        // Setting the activity as listener routes these overlay views into onClick's advert and
        // close cases.
        image_close_ad.setOnClickListener(this);
        main_flow_ad.setOnClickListener(this);
        //签到
        iv_sign.setOnClickListener(new ItemOnClick());
        main_signin_close_layout = (LinearLayout) findViewById(R.id.main_signin_close_layout);
        main_signin_close_layout.setOnClickListener(this);
        main_new_era_iv.setOnClickListener(this);
        // Paired with the unregister in onDestroy; onMessageEvent receives posted events on the
        // main thread.
        EventBus.getDefault().register(this);

        // Must be set before the setChoiceItem(1) call below, which begins a transaction on it.
        fManager = getSupportFragmentManager();
        instance = this;
        XinhualongApplication.getInstance().removeActivity(this);
        XinhualongApplication.getInstance().addActivity(this);

        //设置底部导航条颜色
        color_pressed = ThemeConfigsUtilsJava.getInstance().setUserHeadIconWithTheme(false).initBottomTvColor(
                color_pressed, color_normal, whirt)[0];
        // Each call derives all three colours, but only one index is kept from each. Every later
        // call gets the values already updated by the earlier ones, so the selected, unselected
        // and background colours are settled in that order.
        color_normal = ThemeConfigsUtilsJava.getInstance().initBottomTvColor(color_pressed, color_normal, whirt)[1];
        whirt = ThemeConfigsUtilsJava.getInstance().initBottomTvColor(color_pressed, color_normal, whirt)[2];
        llMainBottomMenu.setBackgroundColor(whirt);
        //设置中间按钮的图标
        String themeBottomCenterUncheckedIconTriplex = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity().getThemeBottomCenterUncheckedIconTriplex();
        // Without a themed icon URL, the centre button keeps the image from the layout.
        if (!TextUtils.isEmpty(themeBottomCenterUncheckedIconTriplex)) {
            GlideImageLoader.getInstance().loadImage(themeBottomCenterUncheckedIconTriplex, iv_bottom_center);

        }


        // Runs after the colours and fManager are ready, because clearChioce paints the slots with
        // these colours and the transaction needs the manager.
        setChoiceItem(1);

        ThemeConfigsUtilsJava.getInstance().changeAllView(getWindow().getDecorView());

        checkPermissionForX5();
        UpDataAppMethod();
    }

    /**
     * 检测获取TBS权限
     */
    private void checkPermissionForX5() {
        // The web engine is set up only when storage write permission is already granted; no
        // permission request is made here, so without it the setup is skipped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            APIWebviewTBS.getAPIWebview().initTbs(this);
        }
    }

    /**
     * Last advert returned to showFloatAdver; null until a response with data arrives.
     */
    AdverDataClass mAdverDataClass;

    /**
     * Slot views map to setChoiceItem indices shifted past the centre button: slot 3 selects index
     * 4 and slot 4 selects index 5, because index 3 belongs to iv_bottom_center.
     */
    @Override
    public void onClick(View v) {
        // rl_bottom_menu5 has a listener but no case; the layout keeps that tab gone. Leaving for tabs
        // 2, 4 and 5 pauses list video; tabs 1 and 3 do not.
        switch (v.getId()) {
            case R.id.rl_bottom_menu1:
                setChoiceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                setChoiceItem(2);
                VideoAdapter.setVideoPause();
                break;
            case R.id.iv_bottom_center:
                setChoiceItem(3);
                break;
            case R.id.rl_bottom_menu3:
                setChoiceItem(4);

                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu4:
                setChoiceItem(5);
                VideoAdapter.setVideoPause();
                break;
            // Closing hides the advert and stores the current time under "closetTime", which
            // showAdver reads to hold the advert back on later calls.
            case R.id.image_close_ad:
                main_flow_ad.setVisibility(View.GONE);
                // 保存广告关闭的时间
                SPreferencesmyy.setData(mContext, "closetTime", BaseTools.getInstance().getUnFormatTime());
                break;
            // The fixed icon and the advert views share one path that opens the in-app web view
            // with the bottom bar hidden and a back menu.
            case R.id.main_new_era_iv:
            case R.id.iv_advertising:
            case R.id.main_flow_ad:
                WebViewIntentParam param = new WebViewIntentParam();//点击打开h5页面
                param.setHideBottom(true);
                param.setBackMenu(true);
                param.setHideTop(false);
                // The fixed icon opens a preset page with its own title and the top "more" action
                // hidden; it does not depend on advert data.
                if (v.getId() == R.id.main_new_era_iv) {//新时代文明实践中心
                    param.setHideTopMore(true);
                    param.setTitleTop("新时代文明实践中心");
                    NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
                    info.setUrl("https://practice-center.example/wap/home");
                    IntentManager.intentToX5WebView(mContext, param, info);
                } else {//其他
                    param.setHideTopMore(false);
                    NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
                    // The advert path needs data from a successful showFloatAdver response; before
                    // that arrives, a tap does nothing.
                    if (mAdverDataClass != null) {
                        info.id = mAdverDataClass.getId() + "";
                        info.informationId = mAdverDataClass.getPositionId() + "";
                        info.sourceType = "27";
                        info.synopsis = mAdverDataClass.getShareDescription();
                        info.detailViewType = "14";
                        info.url = mAdverDataClass.getLink();
                        info.shareUrl = mAdverDataClass.getShareUrlQQ();
                        info.shareImgUrl = mAdverDataClass.getShareImgUrl();
                        info.title = mAdverDataClass.getTitle();
                        info.shareTitle = mAdverDataClass.getShareTitle();
                        IntentManager.intentToX5WebView(mContext, param, info);
                    }
                }
                break;
            // Turns the home sign-in switch off in storage, so showFloatSignin and
            // onActivityResult keep the overlay hidden while the stored flag stays false.
            case R.id.main_signin_close_layout:
                SPreferencesmyy.setData(this, "home_page_singin_status", false);
                signinLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides every floating overlay. setChoiceItem calls it on each switch, so only the home tab
     * path can bring them back through showFloatAdver.
     */
    public void reSetViews() {
        main_new_era_iv.setVisibility(View.GONE);
        main_flow_ad.setVisibility(View.GONE);
        iv_sign.setVisibility(View.GONE);
        signinLayout.setVisibility(View.GONE);

    }

    //点击底部设置哪个Fragment选中
    public void setChoiceItem(int index) {
        //从数据库中读取菜单文字与图片数据
        MenuDao iDao = new MenuDao(getApplicationContext());
        // The menu rows are read again on every switch, so row changes show at the next tab tap.
        // Order matters here. clearChioce resets every slot to unselected before the chosen slot
        // is repainted as selected. hideFragments queues hides for every existing fragment.
        // idnexout is updated before showFloatAdver and its callback read it. Row i feeds index
        // i+1; for example, index 4 uses row 3 for the third side slot's icon, name and fragment.
        List<MenuClass> listMenuClass = iDao.queryForAll();
        FragmentTransaction transaction = fManager.beginTransaction();
        clearChioce();    //清空选择
        hideFragments(transaction);
        idnexout = index;

        //重置界面正常状态
        reSetViews();

        switch (index) {
            case 1: //菜单menu1
                // Each case needs enough rows to reach its own row. With fewer rows, no fragment
                // is added or shown, and the commit below leaves the container with every fragment
                // hidden.
                if (listMenuClass.size() > 0) {
                    if (listMenuClass != null && listMenuClass.size() > 0 && listMenuClass.get(0) != null) {
                        // The selected icon is the row's image URL plus "3.png", while clearChioce
                        // uses the "30.png" suffix for the unselected look; a null row falls back
                        // to the bundled pressed drawable.
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu1, listMenuClass.get(0).imageUrl + "3.png", R.drawable.icon1_pressed, true);
                        tv_bottom_menu1.setText(listMenuClass.get(0).name);
                    } else {
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu1, "", R.drawable.icon1_pressed, true);
                    }
                    tv_bottom_menu1.setTextColor(color_pressed);

                    // The first selection adds the fragment to the shared container; later
                    // selections reveal the hidden instance.
                    if (fg1 == null) {
                        fg1 = new F1_firstf();
                        transaction.add(R.id.fl_mainbottom_content, fg1);

                    } else {
                        transaction.show(fg1);
                    }
                    // Floating overlays appear only when the home fragment is at position 1; at
                    // any other position they stay hidden.
                    if (fg1 != null && fg1.mCurrentPosition == 1) {
                        showFloatAdver(true);
                    } else {
                        reSetViews();
                    }

                }
                break;
            case 2: //菜单menu2
                if (listMenuClass.size() > 1) {
                    if (listMenuClass != null && listMenuClass.size() > 1 && listMenuClass.get(1) != null) {
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu2, listMenuClass.get(1).imageUrl + "3.png", R.drawable.icon2_pressed, true);
                        tv_bottom_menu2.setText(listMenuClass.get(1).name);
                    } else {
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu2, "", R.drawable.icon2_pressed, true);
                    }
                    tv_bottom_menu2.setTextColor(color_pressed);
                    if (secondVideoFragment == null) {
                        // Built from row 1's parent id and name. The instance is reused
                        // afterwards, so later changes to that row do not reach it.
                        secondVideoFragment = new SecondVideoFragment(listMenuClass.get(1).parentId, listMenuClass.get(1).name);
                        transaction.add(R.id.fl_mainbottom_content, secondVideoFragment);
                    } else {
                        transaction.show(secondVideoFragment);
                    }
                }
                break;
            case 3: //菜单menu3
                if (listMenuClass.size() > 2) {
                    // The centre slot gets no icon or text styling here; only row 2's parent id is
                    // passed, as a string, to its fragment.
                    String parentId = "";
                    if (listMenuClass != null && listMenuClass.size() > 2) {
                        parentId = listMenuClass.get(2).parentId + "";

                    }
                    if (firstColoumCenterFragment == null) {
                        firstColoumCenterFragment = new FirstColoumCenterFragment(parentId);
                        transaction.add(R.id.fl_mainbottom_content, firstColoumCenterFragment);
                    } else {
                        transaction.show(firstColoumCenterFragment);
                    }
                }
                break;
            case 4: //菜单menu4
                if (listMenuClass.size() > 3) {
                    if (listMenuClass != null && listMenuClass.size() > 0 && listMenuClass.get(3) != null) {
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu3, listMenuClass.get(3).imageUrl + "3.png", R.drawable.icon3_pressed, true);
                        tv_bottom_menu3.setText(listMenuClass.get(3).name);
                    } else {
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu3, "", R.drawable.icon3_pressed, true);
                    }
                    tv_bottom_menu3.setTextColor(color_pressed);
                    if (outerChainFragment1 == null) {
                        // Created from the whole row 3 record, whereas the fragment for index 5
                        // takes no menu data.
                        outerChainFragment1 = OuterChainFragment.newInstance(listMenuClass.get(3));
                        transaction.add(R.id.fl_mainbottom_content, outerChainFragment1);
                    } else {
                        transaction.show(outerChainFragment1);
                    }
                }
                break;
            case 5: //菜单menu5
                if (listMenuClass.size() > 4) {
                    if (listMenuClass != null && listMenuClass.size() > 0 && listMenuClass.get(4) != null) {
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu4, listMenuClass.get(4).imageUrl + "3.png", R.drawable.icon4_pressed, true);
                        tv_bottom_menu4.setText(listMenuClass.get(4).name);
                    } else {
                        ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu4, "", R.drawable.icon4_pressed, true);
                    }
                    tv_bottom_menu4.setTextColor(color_pressed);
                    if (mTZGFragment == null) {
                        mTZGFragment = new TZGFragment();
                        transaction.add(R.id.fl_mainbottom_content, mTZGFragment);
                    } else {
                        transaction.show(mTZGFragment);
                    }
                }
                break;
        }
        // One commit applies the hides and the add or show together; it runs even when no case
        // matched.
        transaction.commit();
    }

    /**
     * Hides every tab fragment created so far; a null one was never added, so it is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (outerChainFragment1 != null) {
            transaction.hide(outerChainFragment1);
        }

        if (secondVideoFragment != null) {
            transaction.hide(secondVideoFragment);
        }
        if (mTZGFragment != null) {
            transaction.hide(mTZGFragment);
        }
        if (firstColoumCenterFragment != null) {
            transaction.hide(firstColoumCenterFragment);
        }

    }

    /**************************************************
     * 功 能：清空选择，对五个菜单选项都设置成未点击的状态
     **************************************************/
    public void clearChioce() {
        //从数据库中读取菜单文字与图片数据
        MenuDao iDao = new MenuDao(getApplicationContext());
        // Paints every slot as unselected. Rows 0, 1, 3 and 4 feed the first four side icons, and
        // row 2, which belongs to the centre button, is skipped. Row 4 also feeds the fifth slot
        // through a different image loader. An empty image URL falls back to the slot's bundled
        // normal drawable; otherwise the URL plus "30.png" is loaded.
        List<MenuClass> listMenuClass = iDao.queryForAll();


        if (listMenuClass != null && listMenuClass.size() > 0) {
            if (listMenuClass.size() > 0 && listMenuClass.get(0) != null) {

                if (TextUtils.isEmpty(listMenuClass.get(0).imageUrl)) {

                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu1, "", R.drawable.icon1_normal, false);
                } else {

                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu1, listMenuClass.get(0).imageUrl + "30.png", R.drawable.icon1_normal, false);
                }

                tv_bottom_menu1.setText(listMenuClass.get(0).name);
            }
            if (listMenuClass.size() > 1 && listMenuClass.get(1) != null) {
                if (TextUtils.isEmpty(listMenuClass.get(1).imageUrl)) {
                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu2, "", R.drawable.icon2_normal, false);
                } else {
                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu2, listMenuClass.get(1).imageUrl + "30.png", R.drawable.icon2_normal, false);
                }

                tv_bottom_menu2.setText(listMenuClass.get(1).name);
            }
            if (listMenuClass.size() > 3 && listMenuClass.get(3) != null) {
                if (TextUtils.isEmpty(listMenuClass.get(3).imageUrl)) {
                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu3, "", R.drawable.icon3_normal, false);
                } else {
                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu3, listMenuClass.get(3).imageUrl + "30.png", R.drawable.icon3_normal, false);
                }

                tv_bottom_menu3.setText(listMenuClass.get(3).name);
            }
            if (listMenuClass.size() > 4 && listMenuClass.get(4) != null) {
                if (TextUtils.isEmpty(listMenuClass.get(4).imageUrl)) {
                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu4, "", R.drawable.icon4_normal, false);
                } else {
                    ThemeConfigsUtilsJava.getInstance().initBottomTheme(iv_bottom_menu4, listMenuClass.get(4).imageUrl + "30.png", R.drawable.icon4_normal, false);
                }

                tv_bottom_menu4.setText(listMenuClass.get(4).name);
            }
            if (listMenuClass != null && listMenuClass.size() > 4 && listMenuClass.get(4) != null) {
                if (TextUtils.isEmpty(listMenuClass.get(4).imageUrl)) {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                } else {
                    ImageLoader.getInstance().displayImage(listMenuClass.get(4).imageUrl + "30.png", iv_bottom_menu5);
                }

                tv_bottom_menu5.setText(listMenuClass.get(4).name);
            }

            // Text colours and backgrounds are reset for all five slots whenever at least one row
            // exists, including slots whose rows are missing.
            rl_bottom_menu1.setBackgroundColor(whirt);
            tv_bottom_menu1.setTextColor(color_normal);
            rl_bottom_menu2.setBackgroundColor(whirt);
            tv_bottom_menu2.setTextColor(color_normal);
            rl_bottom_menu3.setBackgroundColor(whirt);
            tv_bottom_menu3.setTextColor(color_normal);
            rl_bottom_menu4.setBackgroundColor(whirt);
            tv_bottom_menu4.setTextColor(color_normal);
            rl_bottom_menu5.setBackgroundColor(whirt);
            tv_bottom_menu5.setTextColor(color_normal);
        } else {
            //设置Android本地菜单
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            // With an empty table every slot falls back to bundled icons and the theme colours,
            // and the names are left as the layout set them.
            rl_bottom_menu1.setBackgroundColor(whirt);
            tv_bottom_menu1.setTextColor(color_normal);

            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            rl_bottom_menu2.setBackgroundColor(whirt);
            tv_bottom_menu2.setTextColor(color_normal);

            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            rl_bottom_menu3.setBackgroundColor(whirt);
            tv_bottom_menu3.setTextColor(color_normal);

            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            rl_bottom_menu4.setBackgroundColor(whirt);
            tv_bottom_menu4.setTextColor(color_normal);

            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            rl_bottom_menu5.setBackgroundColor(whirt);
            tv_bottom_menu5.setTextColor(color_normal);
        }
    }

    /**
     * Time of the last press that showed the exit prompt; 0 means there has been none yet.
     */
    private long exitTime = 0;

    /**
     * Only key-down events are handled here. Volume, delete, power and menu return false, so the
     * system handles them. Any other key is consumed: it either clears a pending video popup flag
     * or counts towards the double-press exit. Other actions go to the superclass key-up handler.
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {

        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                switch (keyCoder) {
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_DEL:
                    case KeyEvent.KEYCODE_POWER:
                    case KeyEvent.KEYCODE_MENU: {
                        return false;
                    }
                    default: {
                        // When the stored flag is true, this press only clears it and the activity
                        // stays open; the next press is treated normally.
                        boolean isPopShow = (boolean) SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false);
                        if (isPopShow) {
                            SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);
                        } else {
                           exitPressAgain();
                        }
                        return true;
                    }
                }
            }
            default: {
                return super.onKeyUp(keyCoder, event);
            }
        }
    }

    /**
     * Two presses within 2000 ms finish the activity. Example: with exitTime 0, a press at 10000
     * ms gives 10000 > 2000, so the toast shows and exitTime becomes 10000. A press at 11500 then
     * gives 1500 and finish runs, while a press at 12500 would show the toast again.
     */
    private void exitPressAgain() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示底部菜单栏
     */
    public void setMainBottomVisible() {
        // isShown also reflects the visibility of ancestors, so this sets VISIBLE whenever the bar
        // or any parent is hidden, though it changes only the bar itself.
        if (!llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏底部菜单栏
     */
    public void setMainBottomGone() {
        // Hides the bar only when it is on screen, which includes all of its ancestors being
        // visible.
        if (llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * One-based copy of the last position from a MessageEvent; for example, position 0 is stored
     * as 1.
     */
    int topCussposion = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        topCussposion = event.getPosition() + 1;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Decides whether the floating advert may reappear after the user closed it. No stored close
     * time means it was never closed, so it shows. Otherwise the day count from BaseTools between
     * now and that time must be positive. Any exception defaults to showing.
     */
    private boolean showAdver() {
        int days = 0;
        try {
            String calendarTime = (String) SPreferencesmyy.getData(mContext, "closetTime", "");
            if (TextUtils.isEmpty(calendarTime)) {
                return true;
            } else {
                String startTime = BaseTools.getInstance().getUnFormatTime();
                days = BaseTools.getDayBetweenTwoDate(startTime, calendarTime);
            }
            return days > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Every result goes first to the share SDK, then to the home fragment when it is the visible
     * tab. Exceptions there are caught, so the login handling below still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
            if (idnexout == 1 && fg1 != null && fg1.isVisible()) {
                fg1.onActivityResult(requestCode, resultCode, data);
            }
            if (idnexout == 3 && fg3 != null && fg3.isVisible()) {
                fg3.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 200 is the login started by ItemOnClick; on success the credentials are reloaded
        // before the next step is chosen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                getSessionIdAndToken();
                //登录成功
                if (TextUtils.isEmpty(phone)) {// 登录手机号为空
                    dialog = null;
                    dialog = new DiaogUserIntegralSystemBindPhone(this);
                    dialog.setTextView1ClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                            startActivity(intent);
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.setTextView2ClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                } else {
                    //判断签到功能开关


                    boolean flag = (boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false);
                    // With the switch on, the sign status is fetched; with it off, both sign views
                    // are hidden.
                    if (flag) {
                        UserIntegralSystem.getInstance().getSignStatus(this, iv_sign, null, signinLayout, false);
                    } else {
                        iv_sign.setVisibility(View.GONE);
                        signinLayout.setVisibility(View.GONE);

                    }
                    // The same switch is read again, and if it is on and the sign button is on
                    // screen after the status fetch, the sign request is sent straight away.
                    boolean switchOff = (boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false);
                    if (switchOff && iv_sign != null && iv_sign.isShown()) {
                        UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(), this, iv_sign, null, null, signinLayout, true);
                    }
                }

            }
        }

    }

    /**
     * Before any view is wired, a detected root path triggers a prompt whose agree callback runs
     * initViews and whose disagree callback kills the process. Without root, initViews runs at
     * once. Until a callback fires, the screen has no listeners and no selected tab.
     */
    private void appIsRoot() {        //ROOT
        if (RootUtil.Companion.checkRootPathSU()) {
            PromptDialog promptDialog = new PromptDialog(this, getString(R.string.dialog_title_prompt), getString(R.string.dialog_root_info), "立即退出", "继续使用", new ButtonClick() {
                @Override
                public void onAgreeClick(View view) {
                    initViews();
                }

                @Override
                public void onDisAgreeClick(View view) {

                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

        } else {
            initViews();
        }
    }


    /**
     * Returns false, leaving fling gestures unhandled here.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 签到
     */
    private class ItemOnClick implements OnClickListener {
        /**
         * Only the constructor with an argument sets it; the listener installed in initViews uses
         * the no-argument form.
         */
        private int type;
        /**
         * Separate from the activity's dialog field, so the two bind-phone dialogs do not replace
         * each other.
         */
        private DiaogUserIntegralSystemBindPhone dialog;

        public ItemOnClick() {
        }

        public ItemOnClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Chooses by stored credentials. No phone and no token opens phone-only login for
            // result 200, which onActivityResult handles. A token without a phone builds the
            // bind-phone dialog. A bound phone signs in directly through UserIntegralSystem.
            if (TextUtils.isEmpty(phone)) {
                if (TextUtils.isEmpty(token)) {
                    //弹出登录选择框
                    Intent intent = new Intent(MainActicityBottomMenu.this, LoginActivity.class);
                    intent.putExtra("isOnlyPhoneLogin", true);
                    startActivityForResult(intent, 200);
                } else {
                    // 弹出绑定手机号
                    dialog = null;
                    dialog = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                    dialog.setTextView1ClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                            startActivity(intent);
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.setTextView2ClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                }
            } else {
                UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(), MainActicityBottomMenu.this, iv_sign, null, null, signinLayout, true);

            }
        }
    }
}
