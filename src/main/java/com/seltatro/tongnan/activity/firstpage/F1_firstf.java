/*
 * Builds a home screen of channel tabs from column rows stored in a local ORMLite database, with
 * one ViewPager page per selected column. When the view is first inflated, the parent code is read
 * from the first menu row, the selected columns are loaded, and the tab titles, pages and adapter
 * are built from them. Four structures stay in step: mDatasIsShow holds tab titles, mDatasFlag
 * holds name-plus-templet-code keys in tab order, mListColumnsInfo maps each key to its column,
 * and fragmentsTemp maps each key to its page. After the channel editor returns, the database is
 * rewritten, the keys are re-read, cached pages are reused by key and the adapter is refreshed.
 * The fragment also handles QR scan results, the header buttons, the weather request and the host
 * activity's float views.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.android.CaptureActivity;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.ChannelActivity;
import com.seltatro.tongnan.activity.NewsSearchActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.main.MessageEvent;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.MenuDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.dataclass.WeatherDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.fragement.BusinessInfoFragment;
import com.seltatro.tongnan.fragement.ConvenienceFragment;
import com.seltatro.tongnan.fragement.HomePagerReadilyShootFragement;
import com.seltatro.tongnan.fragement.HotlineFragment;
import com.seltatro.tongnan.fragement.NewListFragement;
import com.seltatro.tongnan.fragement.NomalLinkFragment;
import com.seltatro.tongnan.fragement.RecommendFragment;
import com.seltatro.tongnan.fragement.SatinFragment;
import com.seltatro.tongnan.fragement.SceneryFragment;
import com.seltatro.tongnan.fragement.VideoFragment;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragement;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Home fragment and click handler for its header buttons, shoot filter buttons and channel-edit
 * arrow. Most state lives in fields because page building, the channel editor result and the click
 * handlers all read the same lists.
 */
public class F1_firstf extends BaseFragement implements View.OnClickListener {
    /**
     * Static reference set to the fragment whose view was last inflated, so it points at that
     * instance until another one inflates its view.
     */
    public static F1_firstf instance;
    /**
     * Extra key under which the scanner result carries the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Extra key under which the scanner result carries a bitmap; it is read but not used further
     * here.
     */
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Request code for the QR capture screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Request code passed with the camera permission request.
     */
    private static final int CAMERA = 102;
    /**
     * Request code for the channel editor screen, whose result rebuilds the tabs.
     */
    private static final int SORTSOAT = 1000;
    /**
     * Inflated once and kept, so later onCreateView calls reuse the same view tree and its bound
     * widgets.
     */
    private View view = null;
    public MyViewPagerScrollble mViewPager;
    private ImageView tv_main_head;
    private RelativeLayout relativeLayout;
    private RelativeLayout jump_to_search;
    public ImageView iv_main_weather;
    public TextView tv_main_weather;
    public ImageView iv_personal_center;
    public ImageView iv_scan;
    private ImageView newsSearch;
    private NewsFragmentPagerAdapter mAdapetr;
    private XHLTabLayout3 mTabLayout;
    /**
     * Pages in tab order; the adapter holds this list object, so refreshing only with
     * notifyDataSetChanged depends on it being refilled in place.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Cache of pages keyed by name plus templet code, letting a reorder reuse an existing page
     * instead of creating a new one.
     */
    private Map<String, Fragment> fragmentsTemp = new HashMap<String, Fragment>();
    /**
     * Index into mDatasFlag used by the shoot buttons; it starts at 0 and the shown code never
     * assigns it, so those buttons act on the first column's page.
     */
    private int currentLocation = 0;
    private LinearLayout lltitleshoot;
    private TextView tvmyshoot, tvshoot;
    /**
     * Which shoot filter is selected; addHeadTitleMsg reads myshootsquareflag to restore the
     * highlighted button whenever the header is rebuilt.
     */
    private boolean myshootsquareflag = false, shootsquareflag = true;
    private RelativeLayout rlshoot;
    /**
     * Last selected page, updated by the page listener and read by the delayed indicator redraw;
     * it starts at 1 to match the page chosen in onCreateView.
     */
    public int mCurrentPosition = 1;
    /**
     * Cleared the first time page 1 is selected, so that first selection doesn't show the sign-in
     * float.
     */
    private boolean isfirst = true;
    /**
     * mDatasIsShow holds the shown tab names, mDatasFlag holds name+templetCode keys in tab order,
     * mDatasNoSelector holds names the editor marked unselected, and mDatasTemp mirrors the shown
     * names.
     */
    private ArrayList<String> mDatasTemp, mDatasIsShow, mDatasNoSelector, mDatasFlag;
    /**
     * Column details keyed by name+templetCode, the same key used in mDatasFlag and fragmentsTemp.
     */
    private Map<String, GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfo;
    /**
     * Selected columns from the last GetCommentDataFromDb call; the channel editor doesn't refresh
     * it, so jumpToColumn searches this older list.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumns = new ArrayList<>();
    /**
     * Scratch objects; a new instance is created for each row before it goes into
     * mListColumnsInfo, so map entries never share an object.
     */
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoDb, mColumnsInfoAdd;
    private UMShareAPI mShareAPI;
    private RelativeLayout mRotatImageView;
    /**
     * Parent id of the first menu row; it filters every column query and update, and it stays null
     * when the menu table is empty.
     */
    private String parentCode;
    /**
     * When non-empty, it replaces parentCode only in the re-query after channel editing; updates
     * still use parentCode.
     */
    private String lookTVParentCode;
    /**
     * Set to "SatinFragment" when such a page is built.
     */
    private String currentFragmentTag;

    /**
     * With this constructor lookTVParentCode stays null, so parentCode is used for every query.
     */
    public F1_firstf() {
    }

    /**
     * Gives a parent code that takes priority in the post-edit column query.
     */
    public F1_firstf(String lookTVParentCode) {
        this.lookTVParentCode = lookTVParentCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Does not keep this instance when the host activity is re-created on a configuration
        // change, so the new instance builds its own view, pages and adapter.
        setRetainInstance(false);
    }

    /**
     * Inflates and wires the view only on the first call. Each call detaches the cached view from
     * its old parent and, once there are at least two pages, selects page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip all binding and data loading and return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.f1, container, false);
            view.setClickable(true);
            mShareAPI = UMShareAPI.get(mContext);
            instance = this;
            tv_main_head = (ImageView) view.findViewById(R.id.tv_main_head);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.themeHomeSearchBgParent);
            tv_main_head.setOnClickListener(this);
            mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.mViewPager);
            mTabLayout = (XHLTabLayout3) view.findViewById(R.id.tb_home_page);
            mTabLayout.setTextBlurColor("#666666");
            mTabLayout.setTextFocusColor("#2075D5");
            newsSearch = (ImageView) view.findViewById(R.id.tv_main_search);
            rlshoot = (RelativeLayout) view.findViewById(R.id.rlshoot);
            tvmyshoot = (TextView) view.findViewById(R.id.tvmyshoot);
            tvshoot = (TextView) view.findViewById(R.id.tvshoot);
            newsSearch.setOnClickListener(this);
            tvmyshoot.setOnClickListener(this);
            tvshoot.setOnClickListener(this);
            relativeLayout.setOnClickListener(this);
            jump_to_search = (RelativeLayout) view.findViewById(R.id.jump_to_search);
            jump_to_search.setOnClickListener(this);
            mRotatImageView = (RelativeLayout) view.findViewById(R.id.id_rotat_imageView);
            mRotatImageView.setOnClickListener(this);
            lltitleshoot = (LinearLayout) view.findViewById(R.id.lltitleshoot);
            mListColumnsInfo = new HashMap<String, GetColumnRequestDataClass.ColumnsInfo>();
            mDatasIsShow = new ArrayList<String>();
            mDatasFlag = new ArrayList<String>();
            mDatasNoSelector = new ArrayList<String>();
            mDatasTemp = new ArrayList<String>();
            // Only the first menu row is used. If the table is empty, parentCode stays null and
            // the column queries filter on that value.
            ArrayList<MenuClass> mlist = (ArrayList<MenuClass>) new MenuDao(getActivity()).queryForAll();
            if (mlist != null && mlist.size() > 0) {
                parentCode = mlist.get(0).parentId;
            }
            // mViewPager, mTabLayout and the list fields must already be bound, because this call
            // builds the tabs and pages onto them; the scan, logo and weather views bound below
            // are not needed by it.
            GetCommentDataFromDb();
            iv_main_weather = (ImageView) view.findViewById(R.id.iv_main_weather);

            iv_scan = (ImageView) view.findViewById(R.id.themeHomeScanIconImg);
            iv_personal_center = (ImageView) view.findViewById(R.id.themeHomeLogoIconImg);
            // A method reference to onClick, so these views go through the same switch as the
            // other buttons.
            iv_scan.setOnClickListener(this::onClick);
            iv_personal_center.setOnClickListener(this::onClick);

            tv_main_weather = (TextView) view.findViewById(R.id.tv_main_weather);
        }
        // A view that still has a parent can't be added to a new container, so the reused view is
        // first removed from the container it was attached to before.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Page 1 is the starting tab whenever there are at least two pages; with one page the
        // pager stays on page 0.
        if (fragments != null && fragments.size() > 1) {
            mViewPager.setCurrentItem(1);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeConfigsUtilsJava.getInstance().changeAllView(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        tv_main_head.setClickable(true);
        BaseTools.getInstance().setLoginImg(iv_personal_center);
    }

    /**
     * Loads the selected columns ordered by sortid and fills the tab lists and the key map from
     * them. For example, rows 推荐/INDEX_PLF and 视频/NEWS_VIDEO_PLF give the titles [推荐, 视频], the
     * keys [推荐INDEX_PLF, 视频NEWS_VIDEO_PLF] and a stored videoIndex of 1. Pages are built only when
     * at least one column is found.
     */
    private void GetCommentDataFromDb() {
        // Returns null when the query throws, which the check below handles by leaving the lists
        // empty.
        mListColumns = getCoumnsDataFromDb("1");
        mDatasIsShow.clear();
        mDatasFlag.clear();
        mDatasTemp.clear();
        mListColumnsInfo.clear();

        if (mListColumns != null && mListColumns.size() > 0) {
            for (int i = 0; i < mListColumns.size(); i++) {
                mColumnsInfoDb = new GetColumnRequestDataClass.ColumnsInfo();
                mDatasIsShow.add(mListColumns.get(i).name);
                if (!TextUtils.isEmpty(mListColumns.get(i).name) && mListColumns.get(i).name.equals("视频")) {
                    // Stores the tab index of the column named "视频"; if several rows have that
                    // name, the last one's index is kept.
                    SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                }
                mDatasFlag.add(mListColumns.get(i).name + mListColumns.get(i).templetCode);
                mDatasTemp.add(mListColumns.get(i).name);
                mColumnsInfoDb.setCode(mListColumns.get(i).getCode());
                mColumnsInfoDb.setColumnsType(mListColumns.get(i).getColumnsType());
                mColumnsInfoDb.setColumnsUrl(mListColumns.get(i).getColumnsUrl());
                mColumnsInfoDb.setId(mListColumns.get(i).getId());
                mColumnsInfoDb.setImageUrl(mListColumns.get(i).getImageUrl());
                mColumnsInfoDb.setTempletCode(mListColumns.get(i).getTempletCode());
                mColumnsInfoDb.setName(mListColumns.get(i).getName());
                mColumnsInfoDb.setParentCode(mListColumns.get(i).getParentCode());
                mColumnsInfoDb.setSortNo(mListColumns.get(i).getSortNo());
                mColumnsInfoDb.setIndex(mListColumns.get(i).getIndex());
                // Two columns with the same name and templet code share one key, so the later one
                // replaces the earlier, and initFragment builds a page for each flag from it.
                mListColumnsInfo.put(mListColumns.get(i).name + mListColumns.get(i).templetCode, mColumnsInfoDb);
            }
        }
        // With no columns, no tabs or adapter are created and mAdapetr stays null, so
        // setChangelView later does a full build.
        if (mDatasIsShow.size() > 0) {
            addHeadTitleMsg();
            initFragment(false);
        }
    }

    /**
     * 按频道模板创建各页 Fragment；notifi 为 true 时只刷新适配器
     */
    private void initFragment(boolean notifi) {
        // Posted on every call, in both the refresh branch and the full-build branch.
        EventBus.getDefault().post(new MessageEvent(0));

        // Refresh only: the adapter re-reads the list it already holds, so no pages are created
        // here.
        if (notifi) {
            try {
                // When notifi is true the existing fragments list is reused, so the caller must
                // already have refilled it.
                mAdapetr.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A full build creates new page objects for every key, so the old ones are dropped
            // from the cache as well.
            fragments.clear();
            fragmentsTemp.clear();
            if (mListColumnsInfo != null && mListColumnsInfo.size() > 0) {
                // One page per key in mDatasFlag order, so tab order equals key order. A key with
                // no map entry fails every check and falls through to a NewListFragement with null
                // column info.
                for (int i = 0; i < mDatasFlag.size(); i++) {
                    // Pages are picked by templet code in the order below; the first match wins
                    // and any other code gets the list page at the end.
                    if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("INFORMATION_DUANZHI_PLF")) {
                        SatinFragment fragment = new SatinFragment();
                        currentFragmentTag = "SatinFragment";
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("BIANMING_PLF")) {
                        ConvenienceFragment fragment = new ConvenienceFragment();
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("HOT_PHONE_PLF")) {
                        HotlineFragment fragment = new HotlineFragment();
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("O2O_SHOP_PLF")) {
                        BusinessInfoFragment fragment = new BusinessInfoFragment(mListColumnsInfo.get(mDatasFlag.get(i)));
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("POLITICS_PLF")) {
                        GovernanceHomeFragement fragement = new GovernanceHomeFragement();
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("TOURISM_PLF")) {    //景点
                        SceneryFragment fragment = new SceneryFragment(mListColumnsInfo.get(mDatasFlag.get(i)));
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NOMAL_LINK") || mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
                        // Link columns become a web view page on the URL stored for the column;
                        // the post-edit path builds NomalLinkFragment for these codes instead.
                        X5Fragment x5Fragment = IntentManager.getX5Fragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl,mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
                        fragments.add(x5Fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), x5Fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("INDEX_PLF")) {
                        // The index page receives only the column id, not the whole column.
                        RecommendFragment fragment = new RecommendFragment(mListColumnsInfo.get(mDatasFlag.get(i)).id);
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NEWS_VIDEO_PLF")) {
                        VideoFragment fragment = new VideoFragment(mListColumnsInfo.get(mDatasFlag.get(i)).id);
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("FORUM_PLF")) {
                        HomePagerReadilyShootFragement fragement = new HomePagerReadilyShootFragement();
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    } else {
                        // Default page for any other templet code; it is also given the pager.
                        NewListFragement fragement = new NewListFragement(getActivity(), mListColumnsInfo.get(mDatasFlag.get(i)), mViewPager);
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    }
                }
            }
            // The adapter uses the activity's fragment manager, not this fragment's child manager,
            // and it keeps the fragments list object.
            mAdapetr = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapetr);
            // Registered on each full build.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    // Selecting page 1 asks the host to show its float, except on the very first
                    // selection; any other page asks the host to reset its views.
                    if (position == 1) {
                        if (isfirst) {
                            isfirst = false;
                        } else {
                            isShowSignIn(true);
                        }
                    } else {
                        setViewInVisible();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // With fewer than six pages the tabs split the width evenly, so four pages give
            // setShowCount(4); with six or more they keep their own widths.
            if (fragments.size() < 6) {
                mTabLayout.setEqual(true);    //true表示均分
                mTabLayout.setShowCount(fragments.size());
            } else {
                mTabLayout.setEqual(false);
            }
            // Runs one second later and reads mCurrentPosition at that moment, so a page selected
            // during the wait is the one the indicator is drawn under.
            mTabLayout.postDelayed(() -> mTabLayout.redrawIndicator(mCurrentPosition,0), 1000);
        }

    }

    //加载头部框架
    private void addHeadTitleMsg() {
        // Titles come from mDatasIsShow, which must already hold the tab names in pager order.
        mTabLayout.setTitles(mDatasIsShow);
        mTabLayout.setupWithViewPager(mViewPager);
        mRotatImageView.setOnClickListener(this);//箭头
        // The shoot filter bar is shown only when the first column's templet code is FORUM_PLF.
        // The stored "isMyShoot" value is rewritten to match the highlighted button.
        if (mListColumnsInfo.size() > 0) {
            if (mDatasFlag != null && mDatasFlag.size() > 0 && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode()) && mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode().equals("FORUM_PLF")) {
                rlshoot.setVisibility(View.VISIBLE);
                if (myshootsquareflag) {
                    tvshoot.setSelected(false);
                    tvmyshoot.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", true);
                } else {
                    tvshoot.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", false);
                    tvmyshoot.setSelected(false);
                }
                lltitleshoot.setEnabled(true);
            } else {
                rlshoot.setVisibility(View.GONE);
                lltitleshoot.setEnabled(false);
            }
        }
    }

    /**
     * 跳转指定频道
     */

    public void jumpToColumn(String code) {
        // Looks the code up in mListColumns, the list loaded at first inflation, and moves the
        // pager to it.
        BaseTools.getInstance().jumpToColumn(code, mListColumns, mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    if (data != null) {
                        String content = data.getStringExtra(DECODED_CONTENT_KEY);
                        Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                        if (content.startsWith("http://") || content.startsWith("https://")) {
                            WebViewIntentParam data2 = new WebViewIntentParam();
                            data2.isHideTop = false;
                            data2.isHideTopMore = true;
                            data2.titleTop = "扫一扫";
                            IntentManager.intentToX5WebView(mContext, data2, IntentManager.setInfoUrl(content.trim()));
                        } else {
                            BaseTools.getInstance().alertDialog(mContext, "扫描结果", content);
                        }
                    }
                    break;
                // Steps for the channel editor result: reset the lists, write the new choice to
                // the database, re-read the ordered keys, rebuild the pages by reusing cached
                // ones, then refresh the header and the adapter.
                case SORTSOAT:


                    mDatasIsShow.clear();
                    mDatasFlag.clear();
                    mDatasNoSelector.clear();
                    try {
                        // Both lists are replaced by the ones the editor returned, so the cleared
                        // objects are discarded.
                        mDatasIsShow = data.getStringArrayListExtra("iteminformation");
                        mDatasNoSelector = data.getStringArrayListExtra("iteminformationother");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each unselected name is marked isSelected 0 in this parent code's rows.
                    if (mDatasNoSelector.size() > 0) {
                        try {
                            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnDao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                            UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> updateBuilder = mColumnDao.updateBuilder();
                            for (int i = 0; i < mDatasNoSelector.size(); i++) {
                                // The same UpdateBuilder is reused, with the column value set
                                // again on each pass before the update runs.
                                updateBuilder.updateColumnValue("isSelected", 0);
                                // Only this tab's row with that name is updated.
                                updateBuilder.where().eq("name", mDatasNoSelector.get(i)).and().eq("parentCode", new SelectArg(parentCode));
                                updateBuilder.update();
                            }
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each shown name is marked selected with sortid set to its position. For
                    // example, the editor list [A, B] gives A sortid 0 and B sortid 1.
                    if (mDatasIsShow.size() > 0) {
                        try {
                            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnDao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                            UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> updateBuilder = mColumnDao.updateBuilder();
                            for (int i = 0; i < mDatasIsShow.size(); i++) {
                                updateBuilder.updateColumnValue("isSelected", 1);
                                updateBuilder.updateColumnValue("sortid", i);
                                updateBuilder.where().eq("name", mDatasIsShow.get(i)).and().eq("parentCode", new SelectArg(parentCode));
                                updateBuilder.update();
                            }
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }

                    }

                    try {
                        Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnDao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                        // Re-reads the selected rows ordered by the sortid just written, so the
                        // keys come back in the editor's order. This query prefers
                        // lookTVParentCode over parentCode.
                        List<GetColumnRequestDataClass.ColumnsInfo> mList = mColumnDao.queryBuilder().orderBy("sortid", true).where().eq("parentCode", !TextUtils.isEmpty(lookTVParentCode) ? lookTVParentCode : parentCode).and().eq("isSelected", 1).query();
                        if (mList != null && mList.size() > 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                mDatasFlag.add(mList.get(i).name + mList.get(i).templetCode);
                            }
                        }
                    } catch (java.sql.SQLException e) {
                        e.printStackTrace();
                    }
                    // -1 stays stored when no shown column is named "视频".
                    SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
                    fragments.clear();
                    if (mDatasIsShow != null && mDatasIsShow.size() > 0) {

                        for (int i = 0; i < mDatasIsShow.size(); i++) {
                            if (!TextUtils.isEmpty(mDatasIsShow.get(i)) && mDatasIsShow.get(i).equals("视频")) {
                                SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                            }
                            // mDatasIsShow and mDatasFlag are read with the same index, which
                            // relies on the re-query returning the rows in the editor's order. A
                            // cached page for the key is reused as it is.
                            if (fragmentsTemp.get(mDatasFlag.get(i)) != null) {
                                fragments.add(fragmentsTemp.get(mDatasFlag.get(i)));
                            } else {

                                try {
                                    Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnDao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                                    // Matches by name only, without parentCode, and uses the first
                                    // row found.
                                    List<GetColumnRequestDataClass.ColumnsInfo> mList = mColumnDao.queryBuilder().where().eq("name", mDatasIsShow.get(i).toString()).query();
                                    if (mList != null && mList.size() > 0) {
                                        mColumnsInfoAdd = new GetColumnRequestDataClass.ColumnsInfo();
                                        mColumnsInfoAdd.setCode(mList.get(0).getCode());
                                        mColumnsInfoAdd.setColumnsType(mList.get(0).getColumnsType());
                                        mColumnsInfoAdd.setColumnsUrl(mList.get(0).getColumnsUrl());
                                        mColumnsInfoAdd.setId(mList.get(0).getId());
                                        mColumnsInfoAdd.setImageUrl(mList.get(0).getImageUrl());
                                        mColumnsInfoAdd.setTempletCode(mList.get(0).getTempletCode());
                                        mColumnsInfoAdd.setName(mList.get(0).getName());
                                        mColumnsInfoAdd.setParentCode(mList.get(0).getParentCode());
                                        mColumnsInfoAdd.setSortNo(mList.get(0).getSortNo());
                                        mColumnsInfoAdd.setIndex(mList.get(0).getIndex());
                                        // Adds the column under its key so later lookups, such as
                                        // the link check below, can find it.
                                        mListColumnsInfo.put(mDatasFlag.get(i).toString(), mColumnsInfoAdd);
                                        // Any templet code without its own page kind below gets a
                                        // NewListFragement.
                                        if (mList.get(0) != null && mList.get(0).templetCode.equals("INFORMATION_DUANZHI_PLF")) {
                                            SatinFragment fragment = new SatinFragment();
                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NOMAL_LINK") || mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
                                            // After editing, a link column becomes a
                                            // NomalLinkFragment built from the column URL and
                                            // templet code.
                                            NomalLinkFragment fragment = new NomalLinkFragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl, mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);

                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else if ("BIANMING_PLF".equals(mColumnsInfoAdd.templetCode)) {
                                            ConvenienceFragment fragment = new ConvenienceFragment();
                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else if ("HOT_PHONE_PLF".equals(mColumnsInfoAdd.templetCode)) {
                                            HotlineFragment fragment = new HotlineFragment();
                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else if ("O2O_SHOP_PLF".equals(mColumnsInfoAdd.templetCode)) {
                                            BusinessInfoFragment fragment = new BusinessInfoFragment(mColumnsInfoAdd);
                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else if ("POLITICS_PLF".equals(mColumnsInfoAdd.templetCode)) {
                                            GovernanceHomeFragement fragement = new GovernanceHomeFragement();
                                            fragments.add(fragement);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragement);
                                        } else if ("TOURISM_PLF".equals(mColumnsInfoAdd.templetCode)) {
                                            SceneryFragment fragment = new SceneryFragment(mColumnsInfoAdd);
                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else if ("INDEX_PLF".equals(mColumnsInfoAdd.templetCode)) {
                                            RecommendFragment fragment = new RecommendFragment(mColumnsInfoAdd.id);
                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else if ("NEWS_VIDEO_PLF".equals(mColumnsInfoAdd.templetCode)) {
                                            VideoFragment fragment = new VideoFragment(mColumnsInfoAdd.id);
                                            fragments.add(fragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragment);
                                        } else {
                                            NewListFragement fragement = new NewListFragement(getActivity(), mColumnsInfoAdd, mViewPager);
                                            fragments.add(fragement);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragement);
                                        }

                                    }
                                } catch (java.sql.SQLException e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    }
                    // Keeps mDatasTemp as a copy of the shown names in their new order.
                    mDatasTemp.clear();
                    mDatasTemp.addAll(mDatasIsShow);
                    setChangelView();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The header is rebuilt, and the existing adapter is then told that the fragments list
     * changed. The adapter is not replaced; when none exists yet, the pages and adapter are built.
     */
    private void setChangelView() {
        // Rebuilds the header from the updated title list first.
        addHeadTitleMsg();

        // If an adapter exists, it is only notified that the refilled fragments list changed.
        // Otherwise a full build runs, which clears the fragments and recreates them from
        // mDatasFlag and mListColumnsInfo.
        initFragment(mAdapetr != null);
        // Resets the tab views after the titles and pages change.
        mTabLayout.resetTabView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_to_search:
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
                break;
            case R.id.tv_main_head:
                // Disabled until onResume so that repeated taps can't open the personal center
                // twice.
                tv_main_head.setClickable(false);
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.themeHomeSearchBgParent:
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
                break;
            case R.id.id_rotat_imageView:
                // This local list shadows the field and holds the unselected columns, sent to the
                // editor as the other channels.
                ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumns = getCoumnsDataFromDb("0");
                ArrayList<String> mListTemp = new ArrayList<>();
                if (mListColumns != null && mListColumns.size() > 0) {
                    for (int i = 0; i < mListColumns.size(); i++) {
                        mListTemp.add(mListColumns.get(i).name);
                    }
                }
                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                intent.putStringArrayListExtra("iteminformation", mDatasIsShow); // 已选择频道信息
                intent.putStringArrayListExtra("iteminformationother", mListTemp); // 其他频道信息
                // The result comes back to onActivityResult under SORTSOAT.
                startActivityForResult(intent, SORTSOAT);
                break;
            case R.id.tvmyshoot:
                // Selects the "my shoot" filter, stores the choice and asks the first column's
                // page to reload with filter "2".
                myshootsquareflag = true;
                shootsquareflag = false;
                SPreferencesmyy.setData(mContext, "isMyShoot", true);
                tvshoot.setSelected(false);
                tvmyshoot.setSelected(true);
                // Reloads only when a shown column exists at that index; the page at that key is
                // cast to NewListFragement.
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = true;
                    shootsquareflag = false;
                    ((NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation))).refreshShootList("2", tvmyshoot);
                }
                break;
            case R.id.tvshoot:           //最新图说，全部内容
                // Selects the all-shoot filter, stores the choice and reloads the same page with
                // filter "1".
                myshootsquareflag = false;
                shootsquareflag = true;
                tvshoot.setSelected(true);
                tvmyshoot.setSelected(false);
                SPreferencesmyy.setData(mContext, "isMyShoot", false);
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = false;
                    shootsquareflag = true;
                    ((NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation))).refreshShootList("1", tvshoot);
                }
                break;
            case R.id.themeHomeScanIconImg:
                // When the camera permission is missing, only the request is made; the scanner
                // opens on a tap made once the permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, CAMERA);
                } else {
                    Intent intent2 = new Intent(mContext, CaptureActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_SCAN);
                }
                break;
            case R.id.themeHomeLogoIconImg:
                // Same destination and animation as the head button, but this one isn't disabled
                // while the screen opens.
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Returns this parent code's columns with the given isSelected value ("1" or "0"), ordered by
     * ascending sortid. It returns null if the query throws.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String isSelected) {
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumns = null;
        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnDao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            mListColumns = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) mColumnDao.queryBuilder().orderBy("sortid", true).where().eq("parentCode", parentCode).and().eq("isSelected", isSelected).query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return mListColumns;
    }


    /**
     * Requests the weather with the session id and token from user row 1, or empty strings when
     * the row or its values are absent. On code 0 it shows the icon and a range such as tmpMin 12
     * and tmpMax 20 giving "12-20°C". A login-required code does nothing, any other code shows the
     * message as a toast, and network errors are ignored.
     */
    public void getWeatherData() {
        UserDao dao = new UserDao(getActivity());
        UserClass uc = dao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "weather.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc != null && uc.getSessionId() != null ? uc.getSessionId() : "");
        params.addBodyParameter("token", uc != null && uc.getToken() != null ? uc.getToken() : "");
        RequestParams newParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(newParams, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    WeatherDataClass wdc = new WeatherDataClass();
                    wdc.getDataClassFromStr(result);
                    // A login-required reply leaves the weather views unchanged.
                    if (wdc.code == Configs.WANT_LOGIN_CODE) {  //need login
                    } else if (wdc.code == 0) {
                        if (!TextUtils.isEmpty(wdc.data.conditionIconUrl)) {
                            ImageLoader.getInstance().displayImage(wdc.data.conditionIconUrl, iv_main_weather);
                        }
                        String weather = wdc.data.tmpMin + "-" + wdc.data.tmpMax + "°C";
                        tv_main_weather.setText(weather);
                    } else {
                        BaseTools.getInstance().showToast(getActivity(), wdc.message);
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
        });
    }

    /**
     * Expects the host activity to be MainActicityBottomMenu; with any other host the cast throws.
     */
    public void isShowSignIn(boolean isShow) {
        MainActicityBottomMenu activity = (MainActicityBottomMenu) getActivity();
        activity.showFloatAdver(isShow);
    }

    /**
     * Asks the host activity to reset its views; it is called when any page other than 1 is
     * selected.
     */
    public void setViewInVisible() {
        MainActicityBottomMenu activity = (MainActicityBottomMenu) getActivity();
        activity.reSetViews();
    }
}
