/*
 * Hosts a tab bar and a pager of child pages, one page per selected column under a parent column
 * code read from the local database. On first view creation it queries those columns and builds a
 * page for each one by its templetCode. It then attaches a pager adapter on the child fragment
 * manager and feeds the column names to the tab layout. The selected page index is tracked so that
 * the tab indicator can be redrawn half a second after each onCreateView. Callers switch pages
 * through jumpToColumn or setViewPagerCurrent, and hiding this fragment clears the user-visible
 * hint of every child page.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragement;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页二级栏目
 *  其他栏目
 */
public class FirstColoumCenterFragment extends BaseFragement {

    private View mView = null;

    /**
     * Holds the last page index reported by onPageSelected. It starts at 0 and drives the delayed
     * indicator redraw.
     */
    private int currentPos;
    private MyViewPagerScrollble mViewPager;// 内容viewpager
    private NewsFragmentPagerAdapter mAdapetr; // 内容viewpager适配器

    private ArrayList<String> mTabLayoutTitles; // 栏目标题
    private XHLTabLayout3 tabLayout;
    /**
     * Pages are kept in the same order as the filtered column list, so page i belongs to column i.
     */
    private ArrayList<Fragment> fragmentsThree = new ArrayList<>(); // fragments集合

    /**
     * Replaced wholesale by each query result, and null if the query failed.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mColumnInfoList = new ArrayList<>(); // 所选中的栏目数据集合
    /**
     * This parent column code is used when the fragment has no arguments, as from the no-argument
     * constructor.
     */
    private String columnId = "47001";

    public FirstColoumCenterFragment() {
    }

    /**
     * The code also goes into the arguments, so recreation by the system, which uses the
     * no-argument constructor, reads it back in onCreate.
     */
    public FirstColoumCenterFragment(String columnId) {
        this.columnId = columnId;
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnId = getArguments().getString("columnId", columnId);
        }
       // The instance is not retained across configuration changes, so the new instance builds its
       // own view, pages and adapter.
       setRetainInstance(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden case is acted on; when the fragment is shown again, the hints are left
        // as they are.
        if (hidden) {
            if (null != fragmentsThree && fragmentsThree.size() > 0) {
                for (Fragment mFragment : fragmentsThree)
                    mFragment.setUserVisibleHint(false);
            }
        }
    }

    private ImageView iv_personal_center;

    @Override
    public void onResume() {
        super.onResume();
        // Updates the personal-centre icon through BaseTools on every resume.
        BaseTools.getInstance().setLoginImg(iv_personal_center);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_first_coloum_center, container, false);
            // The pager must be found before GetCommentDataFromDb runs, since initFragment sets
            // its adapter and hands it to list pages.
            mViewPager = (MyViewPagerScrollble) mView.findViewById(R.id.viewPagerTwo);
            tabLayout = (XHLTabLayout3) mView.findViewById(R.id.tabLayout_add);
            tabLayout.setTextBlurColor("#666666");
            tabLayout.setTextFocusColor("#2075D5");
            iv_personal_center = mView.findViewById(R.id.themeHomeLogoIconImg);
            iv_personal_center.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                // requireNonNull throws if the fragment is no longer attached when the tap is
                // handled.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });
            GetCommentDataFromDb(columnId);
            // Sets the same adapter that initFragment has already attached.
            mViewPager.setAdapter(mAdapetr);
            // Titles come from the same filtered list as the pages, so the tab count matches the
            // page count.
            tabLayout.setTitles(getTabTitles(tabLayout));
            tabLayout.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
        // Runs on every onCreateView, including when the cached view is reused. It redraws the
        // indicator at the last selected page with zero offset.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.redrawIndicator(currentPos, 0);
            }
        }, 500);
        // The cached view may still sit in its previous container, so it is detached before it is
        // returned to be added again.
        ViewGroup p = (ViewGroup) mView.getParent();
        if (p != null) {
            p.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the theme settings to the whole view tree each time the view is created.
        ThemeConfigsUtilsJava.getInstance().changeAllView(getView());
    }

    /**
     * Titles include every loaded column. Columns without templetCode get no page in initFragment,
     * so the query leaves them out and each tab has its page.
     */
    private List<String> getTabTitles(XHLTabLayout3 tabLayout) {
        mTabLayoutTitles = new ArrayList<>();
        if (mColumnInfoList != null && mColumnInfoList.size() > 0) {
            for (GetColumnRequestDataClass.ColumnsInfo info : mColumnInfoList) {
                mTabLayoutTitles.add(info.name);
            }
            tabLayout.setShowCount(mTabLayoutTitles.size());
            tabLayout.setEqual(true);
        }
        return mTabLayoutTitles;
    }

    /**
     * 从数据库获取栏目数据并初始化fragment
     */
    private void GetCommentDataFromDb(String columnId) {
        mColumnInfoList.clear();
        mColumnInfoList = getCoumnsDataFromDb(columnId);
        initFragment();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Pages are rebuilt from scratch, and the pager gets a new adapter holding only the new
        // pages.
        fragmentsThree.clear();
        if (mColumnInfoList != null && mColumnInfoList.size() > 0) {
            for (GetColumnRequestDataClass.ColumnsInfo info : mColumnInfoList) {
                // A switch on a null String throws, so columns without a templetCode are skipped
                // here as well as in the query.
                if (info.templetCode != null) {
                    String name = info.name;
                    String templetCode = info.templetCode;
                    switch (templetCode) {
                        case "POLITICS_PLF":
                            // 政务
                            GovernanceHomeFragement mWorkReportFragment = GovernanceHomeFragement.getInstance(info.code);
                            fragmentsThree.add(mWorkReportFragment);
                            break;

                        case "NOMAL_LINK":
                            // 普通链接
                            X5Fragment x5Fragment = IntentManager.getX5Fragment(info.columnsUrl, info.templetCode);
                            fragmentsThree.add(x5Fragment);
                            break;
                        case "JJ_DUOMEITI":
                            // 全媒体
                            AllMediaFragment mosaicFragment = new AllMediaFragment();
                            fragmentsThree.add(mosaicFragment);
                            break;
                        case "NEWS_CHILD_NOTOP_PLF":
                            // 部门
                            DepartmentFragment departmentFragment = DepartmentFragment.getInstance(info.code);
                            fragmentsThree.add(departmentFragment);
                            break;
                        default:
                            // 其他(有新闻列表、内容、列表+内容任意组合)
                            NewListFragement villageFragment = new NewListFragement(getActivity(), info, mViewPager);
                            fragmentsThree.add(villageFragment);
                            break;
                    }
                }
            }
        }

        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        mAdapetr = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragmentsThree);
        mViewPager.setAdapter(mAdapetr);
    }

    /**
     * 数据库查询栏目
     *
     * @param parentCode 栏目父Id
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String parentCode) {
        try {
            ArrayList<GetColumnRequestDataClass.ColumnsInfo> list =
                    (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder()
                            .orderBy("sortid", true)
                            .where().eq("parentCode", parentCode).and().eq("isSelected", "1").and().isNotNull("templetCode")
                            .query();
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns null on a database error, unlike an empty result; initFragment and getTabTitles
        // both check for null.
        return null;
    }

    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stored for the delayed indicator redraw in onCreateView.
            currentPos = position;
            // Calls the base fragment's dismissProgressDialog on every page change.
            dismissProgressDialog();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 跳转到指定栏目
     */
    public void jumpToColumn(String code) {
        // BaseTools finds the code in the column list and switches the pager. List positions match
        // page positions because both come from the same filtered query.
        BaseTools.getInstance().jumpToColumn(code, mColumnInfoList, mViewPager);
    }

    // mViewPager尚未创建时延时500ms后再设置当前页
    public void setViewPagerCurrent(int current) {
        // If the pager is not built yet, it tries once more after 500 ms; if the pager is still
        // missing then, the request is dropped.
        if (null == mViewPager) {
            // A Handler built without a looper binds to the calling thread's looper, so this must
            // be called on a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                if (null != mViewPager) {
                    mViewPager.setCurrentItem(current);
                }
            }, 500);
        } else {
            mViewPager.setCurrentItem(current);
        }
    }
}
