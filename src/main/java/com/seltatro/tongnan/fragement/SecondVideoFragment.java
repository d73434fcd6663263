/*
 * Shows the child columns of one parent column as swipeable pages under a tab strip, reading the
 * columns from the local database. On the first onCreateView call, GetCommentDataFromDb queries
 * the columns and initFragment turns each one into a page and sets the pager adapter. Only after
 * that does getTabTitles build the tab labels from the same column list. fragmentsThree holds the
 * pages in pager order. fragmentsThreeTemp holds the same pages keyed by name plus template code
 * and serves as the lookup for titles. The page listener stores currentPos, which the delayed
 * indicator redraw reads.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.xiaojinzi.component.impl.Router;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 视听
 */
public class SecondVideoFragment extends BaseFragement {
    /**
     * Root view, null until the first onCreateView call and kept for the life of this instance.
     */
    private View mView = null;

    private MyViewPagerScrollble mViewPager;

    private XHLTabLayout3 tabLayout;
    /**
     * Pages in pager order. This is the list handed to the adapter, so its order is the tab order.
     */
    private ArrayList<Fragment> fragmentsThree = new ArrayList<>();
    /**
     * Key is the column name followed by its template code, e.g. name "电视" with code "TV_PLF"
     * gives "电视TV_PLF". Two columns with the same key both get pages and both pass the lookup, so
     * titles still line up with pages.
     */
    private Map<String, Fragment> fragmentsThreeTemp = new HashMap<>();

    private ArrayList<String> mTabLayoutTitles;

    private NewsFragmentPagerAdapter mAdapetr;


    /**
     * Replaced by the query result in GetCommentDataFromDb, not filled in place.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mColumnInfoList = new ArrayList<>();

    /**
     * Default parent column whose children become the tabs when no arguments are given.
     */
    private String columnsId = "47000";
    private String title = "视听";

    private ImageView iv_personal_center;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString with a default keeps the current field value when the key is absent.
            columnsId = getArguments().getString("columnsId", columnsId);
            title = getArguments().getString("title", title);
        }
        // Not retained across configuration changes, so the new instance builds its own view,
        // pages and adapter.
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only in onCreateView, because the view is kept when it
        // is created again for the same instance.
        BaseTools.getInstance().setLoginImg(iv_personal_center);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per instance and reused on later onCreateView calls. Tabs,
        // pages and listeners are therefore never rebuilt or registered twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_second_video, container, false);
            mViewPager = mView.findViewById(R.id.viewPagerTwo);
            tabLayout = mView.findViewById(R.id.tabLayout);
            tabLayout.setTextBlurColor("#666666");
            tabLayout.setTextFocusColor("#2075D5");

            //使用了主题文件中id为themeHomeLogoIconImg显示个人头像
            iv_personal_center = mView.findViewById(R.id.themeHomeLogoIconImg);
            // Opens the personal center with a slide transition. requireNonNull throws if the
            // fragment is detached at click time.
            iv_personal_center.setOnClickListener(view -> {
                Intent i = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(i);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });
            TextView themeTopTitleTv = mView.findViewById(R.id.themeTopTitleTv);
            if (!TextUtils.isEmpty(title)) {
                themeTopTitleTv.setText(title);
            }
            // Order matters: this fills fragmentsThreeTemp and sets the adapter, and getTabTitles
            // filters by that map. setupWithViewPager then binds the tabs to a pager that already
            // has its pages.
            GetCommentDataFromDb(columnsId);
            tabLayout.setTitles(getTabTitles(tabLayout));
            tabLayout.setupWithViewPager(mViewPager);
            // Added only inside the one-time block, so the listener is registered once.
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
        // Runs on every onCreateView call, including reuse. After 1000 ms it redraws the indicator
        // at the last selected page, which is the first page until one is selected.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.redrawIndicator(currentPos, 0);
            }
        }, 1000);

        // A reused view may still belong to the previous container. Android refuses to add a child
        // that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        return mView;
    }

    /**
     * Without arguments, as from the no-arg constructor, the default column id 47000 and title
     * 视听 stay.
     */
    public SecondVideoFragment() {
    }

    /**
     * The column id and title also go into the arguments, so recreation by the system, which uses
     * the no-arg constructor, reads them back in onCreate.
     */
    public SecondVideoFragment(String id, String title) {
        this.columnsId = id;
        this.title = title;
        Bundle args = new Bundle();
        args.putString("columnsId", id);
        args.putString("title", title);
        setArguments(args);
    }

    /**
     * Last selected page index, starting at 0. It is written by the listener and read by the
     * delayed redraw.
     */
    private int currentPos;
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the selection for the indicator redraw, then calls BaseFragement's
            // dismissProgressDialog on every page change.
            currentPos = position;
            dismissProgressDialog();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passes the root to the theme helper on every view creation, including when the cached
        // view is returned.
        ThemeConfigsUtilsJava.getInstance().changeAllView(getView());
    }

    /**
     * 设置title
     */
    private List<String> getTabTitles(XHLTabLayout3 tabLayout) {
        // Builds a new list on each call rather than appending to the previous one.
        mTabLayoutTitles = new ArrayList<>();
        for (GetColumnRequestDataClass.ColumnsInfo info : mColumnInfoList) {
            // Only columns that got a page in initFragment get a title, so tabs and pages pair up.
            if (fragmentsThreeTemp.containsKey(info.name + info.templetCode)) {
                mTabLayoutTitles.add(info.name);
            }
        }
        // The visible tab count is the number of titles, which matches the number of pages built.
        tabLayout.setShowCount(mTabLayoutTitles.size());
        tabLayout.setEqual(true);
        return mTabLayoutTitles;
    }

    private void GetCommentDataFromDb(String parentCode) {
        //从数据库读取数据
        mColumnInfoList.clear();
        // The query result replaces the list, so the clear above only empties the old list.
        mColumnInfoList = getCoumnsDataFromDb(parentCode);  //get columns Data From Db

        initFragment();
    }

    private void initFragment() {
        // Both collections are cleared so a rebuild cannot mix old and new pages.
        fragmentsThree.clear();
        fragmentsThreeTemp.clear();
        // With no columns the adapter gets an empty list, so the pager has no pages and
        // getTabTitles yields no titles.
        if (mColumnInfoList.size() > 0) {
            for (GetColumnRequestDataClass.ColumnsInfo info : mColumnInfoList) {
                // A column with no template code gets no page, and getTabTitles gives it no title.
                if (info.templetCode != null) {

                    String keyName = info.name + info.templetCode;

                    // Matches by string equality. Any code not listed falls to the default list
                    // page.
                    switch (info.templetCode) {
                        case "BIANMING_PLF"://便民
                            ConvenienceFragment convenienceFragment = new ConvenienceFragment();
                            fragmentsThree.add(convenienceFragment);
                            fragmentsThreeTemp.put(keyName, convenienceFragment);
                            break;
                        case "O2O_SHOP_PLF"://特色店铺
                            BusinessInfoFragment businessInfoFragment = new BusinessInfoFragment(info);
                            fragmentsThree.add(businessInfoFragment);
                            fragmentsThreeTemp.put(keyName, businessInfoFragment);
                            break;
                        case "HOT_PHONE_PLF"://便民热线
                            HotlineFragment hotlineFragment = new HotlineFragment();
                            fragmentsThree.add(hotlineFragment);
                            fragmentsThreeTemp.put(keyName, hotlineFragment);
                            break;
                        case "NEWS_VIDEO_PLF"://视频列表
                            VideoFragment videoFragment = new VideoFragment(info.getId());
                            fragmentsThree.add(videoFragment);
                            fragmentsThreeTemp.put(keyName, videoFragment);
                            break;
                        case "NOMAL_LINK"://加载H5页面
                            X5Fragment x5Fragment = IntentManager.getX5Fragment(info.columnsUrl, info.templetCode);
                            fragmentsThree.add(x5Fragment);
                            fragmentsThreeTemp.put(keyName, x5Fragment);
                            break;
                        // Live and plain list columns share LiveFragment, built from the column
                        // info.
                        case "NEWS_LIVE"://直播
                        case "NEWS_NORMAL_NOTOP_PLF"://列表
                            LiveFragment liveFragment = LiveFragment.getInstance(info);
                            fragmentsThree.add(liveFragment);
                            fragmentsThreeTemp.put(keyName, liveFragment);
                            break;
                        case "NEWS_SHORT_VIDEO_PLF"://短视频
                            // Resolves the short-video page by its route name, passing the column
                            // id and the current user id as arguments.
                            Fragment fragment = Router.with("卡片视频页面")
                                    .putInt("type",1)
                                    .putInt("itemLayoutRes",R.layout.card_list_video_item_layout)
                                    .putString("videoSourceType","1")
                                    .putString("userId",Configs.getUserId())
                                    .putBoolean("isShowPublish",true)
                                    .putBoolean("isShowMyZone",true)
                                    .putString("columnId",info.id)
                                    .navigate();
                            // The router can return null. In that case the column adds no page
                            // and no title.
                            if(null != fragment){
                                fragmentsThree.add(fragment);
                                fragmentsThreeTemp.put(keyName, fragment);
                            }

                            break;
                        case "TV_PLF"://电视
                            TvFragment tvFragment = TvFragment.newInstance(info);
                            fragmentsThree.add(tvFragment);
                            fragmentsThreeTemp.put(keyName, tvFragment);
                            break;
                        case "NEWS_CHILD_NOTOP_PLF"://新视中心
                            NewVideoAndAnchorFragment newVideoAndAnchorFragment = NewVideoAndAnchorFragment.newInstance(info);
                            fragmentsThree.add(newVideoAndAnchorFragment);
                            fragmentsThreeTemp.put(keyName, newVideoAndAnchorFragment);
                            break;
                        case "TOURISM_PLF"://景点
                            SceneryFragment sceneryFragment = new SceneryFragment(info);
                            fragmentsThree.add(sceneryFragment);
                            fragmentsThreeTemp.put(keyName, sceneryFragment);
                            break;
                        default://加载列表
                            // The list page is given the activity, the column and this pager.
                            NewListFragement fragement = new NewListFragement(getActivity(), info, mViewPager);
                            fragmentsThree.add(fragement);
                            fragmentsThreeTemp.put(keyName, fragement);
                            break;
                    }
                }
            }
        }
        //添加栏目结束
        mAdapetr = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragmentsThree);
        mViewPager.setAdapter(mAdapetr);
    }


    /**
     * 获取二级栏目数据组
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String parentCode) {
        try {
            // Selects columns whose parentCode equals the given code and whose isSelected is "1",
            // ordered by sortid ascending.
            return (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) DatabaseHelper.getHelper(getActivity())
                    .getDao(GetColumnRequestDataClass.ColumnsInfo.class)
                    .queryBuilder().orderBy("sortid", true).where()
                    .eq("parentCode", parentCode)
                    .and()
                    .eq("isSelected", "1")
                    .query();
        } catch (SQLException e) {
            // The error is only printed, and the method then returns null instead of a list.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置页面
     */
    public void setViewPagerCurrent(int currentPage) {
        // If the pager does not exist yet, e.g. when called before onCreateView, the switch is
        // retried once after 500 ms. If the pager is still null then, nothing happens. new
        // Handler() needs a Looper on the calling thread.
        if (mViewPager == null) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(currentPage);
                }
            }, 500);
        } else {
            // Selecting a different page fires onPageSelected, which updates currentPos.
            mViewPager.setCurrentItem(currentPage);
        }
    }

}
