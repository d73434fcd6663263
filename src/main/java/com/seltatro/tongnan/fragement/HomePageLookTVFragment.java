/*
 * Shows the child columns of one parent column as tabbed pages, one page for each column the user
 * has selected. On the first view creation it reads the selected columns for lookTVColumns.code
 * from the ORMLite database in sortid order and fills three parallel structures: tab titles,
 * name+templetCode keys, and a map from key to column. It then builds one page per key, choosing
 * the page class from the column's templetCode, and gives the pages to a pager adapter linked to
 * the tab layout. A sorting screen answers with request code SORTSOAT; that result is written back
 * to the database as isSelected and sortid, the keys are read again, cached pages are reused by
 * key, and the adapter is notified instead of rebuilt.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.main.MessageEvent;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragement;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.view.ViewPagerIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener, and only the back icon is registered with it.
 */
public class HomePageLookTVFragment extends BaseFragement implements View.OnClickListener {

    /**
     * Request code for the column-sorting result; onActivityResult treats any other code except 1
     * as a plain pass-through to the share API.
     */
    private static final int SORTSOAT = 1000;
    /**
     * Created in onCreateView and given every activity result, so onActivityResult needs the view
     * to have been built first.
     */
    private UMShareAPI mShareAPI;
    private View view = null;
    private XHLTabLayout3 mTabLayout;
    private ImageView iv_back;
    /**
     * Maps the key name + templetCode to a column object copied from a database row; initFragment
     * and the sorting branch look up page settings here by the keys in mDatasFlag.
     */
    private Map<String,  GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfo;
    /**
     * Holds the tab titles; it is filled on first load and replaced with the sorted titles after
     * each sort.
     */
    private ArrayList<String> mDatasTemp;
    /**
     * Scratch objects; a new instance is assigned for each row, so every map entry is a separate
     * object.
     */
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoDb, mColumnsInfoAdd;
    /**
     * Pages in tab order, given to the adapter; after sorting, this same list is cleared and
     * refilled before the adapter is notified.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Cache of built pages by key, so a column that survives a re-sort keeps its existing page
     * instance.
     */
    private Map<String,Fragment> fragmentsTemp = new HashMap<>();
    private NewsFragmentPagerAdapter mAdapetr;
    /**
     * Tab titles in display order; index i here matches key i in mDatasFlag.
     */
    private ArrayList<String> mDatasIsShow;
    private ArrayList<String> mDatasFlag;
    public MyViewPagerScrollble mViewPager;
    /**
     * Written by the pager's page listener and read when the delayed indicator redraw runs.
     */
    public int mCurrentPosition = 0;
    /**
     * Names the sorting screen returns as not selected; their rows get isSelected = 0.
     */
    private ArrayList<String> mDatasNoSelector;
    /**
     * Holds the last default-type page built by initFragment; results with request code 1 go only
     * to this page.
     */
    private NewListFragement mNewListFragement;
    private GetColumnRequestDataClass.ColumnsInfo lookTVColumns;
    //顶部标题
    private TextView tv_top_title;
    //首页标题
    private LinearLayout llHomePageTitle;
    private RelativeLayout mRotatImageView;
    private RelativeLayout lltopbar;

    /**
     * With this constructor lookTVColumns stays null until onCreate reads the arguments, and every
     * database query here reads lookTVColumns.code, so the arguments must then hold
     * "mColumnsInfo".
     */
    public HomePageLookTVFragment() {

    }

    /**
     * lookTVColumns.code is the parentCode that filters every column query here. The activity's
     * extras, set as the arguments, hold it under "mColumnsInfo", so recreation by the system,
     * which uses the no-arg constructor, reads it back in onCreate.
     */
    public HomePageLookTVFragment(GetColumnRequestDataClass.ColumnsInfo lookTVColumns) {
        this.lookTVColumns = lookTVColumns;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lookTVColumns = (GetColumnRequestDataClass.ColumnsInfo) getArguments().getSerializable("mColumnsInfo");
        }
        // Not retained when the activity is recreated, so the new instance builds its own view,
        // column maps, pages and adapter.
        setRetainInstance(false);
    }

    private LinearLayout lltitleshoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the data loaded only once; later calls reuse the same view,
        // collections and pages.
        if (view == null) {
            view = inflater.inflate(R.layout.f1, container, false);
            // A clickable root takes the touches it receives, so they do not pass through to views
            // drawn beneath this fragment.
            view.setClickable(true);

            mShareAPI = UMShareAPI.get(mContext);

            llHomePageTitle = view.findViewById(R.id.themeHomeTopBarParent);
            lltopbar = view.findViewById(R.id.lltopbar);
            iv_back = view.findViewById(R.id.iv_back);
            iv_back.setOnClickListener(this);

            //隐藏消息，其他显示
            llHomePageTitle.setVisibility(View.GONE);
            lltopbar.setVisibility(View.VISIBLE);
            tv_top_title = view.findViewById(R.id.tv_top_title);
            tv_top_title.setText("看电视");
            mViewPager = view.findViewById(R.id.mViewPager);
            mTabLayout = view.findViewById(R.id.tb_home_page);
            mRotatImageView = view.findViewById(R.id.id_rotat_imageView);
            mRotatImageView.setVisibility(View.GONE);
            lltitleshoot = view.findViewById(R.id.lltitleshoot);

            // These collections must exist before GetCommentDataFromDb, which clears them and
            // fills them.
            mListColumnsInfo = new HashMap<>();
            mDatasIsShow = new ArrayList<>();
            mDatasFlag = new ArrayList<>();
            mDatasNoSelector = new ArrayList<>();
            mDatasTemp = new ArrayList<>();
            //初始化数据
            GetCommentDataFromDb();
        }
        // The cached view may still be attached to the container from an earlier onCreateView;
        // Android throws if a view that already has a parent is added again, so it is detached
        // here first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    // 第一次进入从数据库里面加载数据
    private void GetCommentDataFromDb() {
        // The argument "1" selects only the columns marked as selected, already ordered by sortid.
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> coumnsDataFromDb = getCoumnsDataFromDb("1");
        mDatasIsShow.clear();
        mDatasFlag.clear();
        mDatasTemp.clear();
        mListColumnsInfo.clear();
        if (coumnsDataFromDb != null && coumnsDataFromDb.size() > 0) {
            for (int i = 0; i < coumnsDataFromDb.size(); i++) {
                mColumnsInfoDb = new GetColumnRequestDataClass.ColumnsInfo();
                mDatasIsShow.add(coumnsDataFromDb.get(i).name);
                // The key is name + templetCode, for example a column "A" with template "X" gives
                // "AX"; mDatasFlag holds these keys in sortid order, and index i there matches
                // title i and fragment i.
                mDatasFlag.add(coumnsDataFromDb.get(i).name + coumnsDataFromDb.get(i).templetCode);
                mDatasTemp.add(coumnsDataFromDb.get(i).name);
                mColumnsInfoDb.setCode(coumnsDataFromDb.get(i).getCode());
                mColumnsInfoDb.setColumnsType(coumnsDataFromDb.get(i).getColumnsType());
                mColumnsInfoDb.setColumnsUrl(coumnsDataFromDb.get(i).getColumnsUrl());
                mColumnsInfoDb.setId(coumnsDataFromDb.get(i).getId());
                mColumnsInfoDb.setImageUrl(coumnsDataFromDb.get(i).getImageUrl());
                mColumnsInfoDb.setTempletCode(coumnsDataFromDb.get(i).getTempletCode());
                mColumnsInfoDb.setName(coumnsDataFromDb.get(i).getName());
                mColumnsInfoDb.setParentCode(coumnsDataFromDb.get(i).getParentCode());
                mColumnsInfoDb.setSortNo(coumnsDataFromDb.get(i).getSortNo());
                mColumnsInfoDb.setIndex(coumnsDataFromDb.get(i).getIndex());
                // If two rows share both name and templetCode, the later row overwrites the map
                // entry, while mDatasFlag keeps the key twice, so both pages use the later row.
                mListColumnsInfo.put(coumnsDataFromDb.get(i).name + coumnsDataFromDb.get(i).templetCode, mColumnsInfoDb);
            }
        }
        // If no column is selected, no titles are set and no adapter is created, so the pager
        // stays empty.
        if (mDatasIsShow.size() > 0) {
            addHeadTitleMsg();
            initFragment(false);
        }
    }

    /**
     * isUpdata true only notifies the adapter once one has been built; otherwise it rebuilds fragments
     * and fragmentsTemp from mListColumnsInfo and creates the adapter.
     */
    private void initFragment(boolean isUpdata) {
        // Posts MessageEvent(0) on every call, for both the notify path and the rebuild path.
        EventBus.getDefault().post(new MessageEvent(0));
        if (isUpdata && mAdapetr != null) {
            try {
                mAdapetr.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Both the page list and the cache are emptied so that the rebuild starts from the
            // current keys only.
            fragments.clear();
            fragmentsTemp.clear();
            if (mListColumnsInfo != null && mListColumnsInfo.size() > 0) {
                // Looping over mDatasFlag, not the map, keeps page i aligned with title i, because
                // a HashMap has no order.
                for (int i = 0; i < mDatasFlag.size(); i++) {
                    // The first matching templetCode decides the page class, for example
                    // "HOT_PHONE_PLF" gives a HotlineFragment; a missing column, an empty code or
                    // any code not listed here falls through to a NewListFragement.
                    if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("INFORMATION_DUANZHI_PLF")) {
                        SatinFragment fragement = new SatinFragment();
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("BIANMING_PLF")) {
                        ConvenienceFragment fragement = new ConvenienceFragment();
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("HOT_PHONE_PLF")) {
                        HotlineFragment fragement = new HotlineFragment();
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("O2O_SHOP_PLF")) {
                        BusinessInfoFragment fragement = new BusinessInfoFragment(mListColumnsInfo.get(mDatasFlag.get(i)));
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("POLITICS_PLF")) {
                        GovernanceHomeFragement fragement = new GovernanceHomeFragement();
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("TOURISM_PLF")) {
                            SceneryFragment fragment = new SceneryFragment(mListColumnsInfo.get(mDatasFlag.get(i)));
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NOMAL_LINK")
                                || mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
                            NomalLinkFragment fragment = new NomalLinkFragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl, mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("INDEX_PLF")) {
                        TNHomePageFragment fragment = new TNHomePageFragment(mListColumnsInfo.get(mDatasFlag.get(i)).id,mListColumnsInfo.get(mDatasFlag.get(i)).code);
                        fragments.add(fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), fragment);
                    } else {
                        // This field is overwritten on each pass, so after the loop it refers to
                        // the last default-type page.
                        mNewListFragement = new NewListFragement(getActivity(), mListColumnsInfo.get(mDatasFlag.get(i)), mViewPager);
                        fragments.add(mNewListFragement);
                        fragmentsTemp.put(mDatasFlag.get(i), mNewListFragement);
                    }
                }
            }
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            mAdapetr = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapetr);
            // Only the selected position is tracked; the scroll callbacks are left empty.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // position:当前页面，及你点击滑动的页面
                // positionOffset:当前页面偏移的百分比
                // positionOffsetPixels:当前页面偏移的像素位置
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // With fewer than six pages the tabs share the width equally, so four pages give four
            // equal tabs; with six or more, equal sizing is turned off and the show count is left
            // unchanged.
            if (fragments.size() < 6) {
                mTabLayout.setEqual(true);
                mTabLayout.setShowCount(fragments.size());
            } else {
                mTabLayout.setEqual(false);
            }

            // The lambda reads mCurrentPosition when it runs, one second after posting, not at the
            // moment it is posted.
            mTabLayout.postDelayed(() -> mTabLayout.redrawIndicator(mCurrentPosition, 0), 1000);
        }
    }

    /**
     * The titles are set before the tab layout is linked to the pager; on first load this runs
     * before initFragment sets the adapter.
     */
    private void addHeadTitleMsg() {
        mTabLayout.setTitles(mDatasIsShow);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share API receives every result, whatever the request code or result code.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == Activity.RESULT_OK)) {
            // Only the most recently built default-type page receives this result, not every list
            // page.
            if (requestCode == 1) {
                if (mNewListFragement != null) {
                    mNewListFragement.onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode == SORTSOAT) {
                mDatasIsShow.clear();
                mDatasFlag.clear();
                mDatasNoSelector.clear();
                try {
                    // These assignments replace the lists just cleared with new lists from the
                    // intent, so the clear calls above only matter if reading the extras throws.
                    mDatasIsShow = data.getStringArrayListExtra("iteminformation");
                    mDatasNoSelector = data.getStringArrayListExtra("iteminformationother");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 需这看电视的未选中的值
                if (mDatasNoSelector.size() > 0) {
                    try {
                        UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, ?> incomeUpdateBuilder = null;
                        incomeUpdateBuilder = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).updateBuilder();
                        // Each where() call starts a new condition on the reused builder, so every
                        // iteration updates only rows of this parent whose name matches that entry.
                        for (int i = 0; i < mDatasNoSelector.size(); i++) {
                            incomeUpdateBuilder.updateColumnValue("isSelected", 0);
                            incomeUpdateBuilder.where().eq("name", mDatasNoSelector.get(i)).and().eq("parentCode", new SelectArg(lookTVColumns.code));
                            incomeUpdateBuilder.update();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
                // 看电视的选中的值更新顺序
                if (mDatasIsShow.size() > 0) {
                    try {
                        UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, ?> incomeUpdateBuilder = null;
                        incomeUpdateBuilder = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).updateBuilder();
                        for (int i = 0; i < mDatasIsShow.size(); i++) {
                            incomeUpdateBuilder.updateColumnValue("isSelected", 1);
                            incomeUpdateBuilder.updateColumnValue("sortid", i);
                            incomeUpdateBuilder.where().eq("name", mDatasIsShow.get(i)).and().eq("parentCode", new SelectArg(lookTVColumns.code));
                            incomeUpdateBuilder.update();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The keys are read again in the new sortid order, so mDatasFlag follows the
                    // order that was just written, in step with mDatasIsShow.
                    List<GetColumnRequestDataClass.ColumnsInfo> firstNmae = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().orderBy("sortid", true).where().eq("parentCode", lookTVColumns.code).and().eq("isSelected", 1).query();

                    if (firstNmae != null && firstNmae.size() > 0) {
                        for (int i = 0; i < firstNmae.size(); i++) {
                            mDatasFlag.add(firstNmae.get(i).name + firstNmae.get(i).templetCode);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                //修改完之后重新更新首页看电视
                SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
                // The page list is rebuilt in the new order; a page comes from the cache when its
                // key is there and is built from the database otherwise.
                fragments.clear();
                if (mDatasIsShow != null && mDatasIsShow.size() > 0) {
                    for (int i = 0; i < mDatasIsShow.size(); i++) {
                        if (!TextUtils.isEmpty(mDatasIsShow.get(i)) && mDatasIsShow.get(i).equals("视频")) {
                            SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                        }
                        // An uncached key means the column was not shown before this sort, so its
                        // row is loaded and a page is built for it.
                        if (fragmentsTemp.get(mDatasFlag.get(i)) == null) {

                            // 通过名字进行查询
                            try {
                                // The lookup is by name within this parent and takes the first matching row.
                                List<GetColumnRequestDataClass.ColumnsInfo> firstNmae = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("name", mDatasIsShow.get(i).toString()).and().eq("parentCode", new SelectArg(lookTVColumns.code)).query();
                                if (firstNmae != null && firstNmae.size() > 0) {
                                    mColumnsInfoAdd = new GetColumnRequestDataClass.ColumnsInfo();
                                    mColumnsInfoAdd.setCode(firstNmae.get(0).getCode());
                                    mColumnsInfoAdd.setColumnsType(firstNmae.get(0).getColumnsType());
                                    mColumnsInfoAdd.setColumnsUrl(firstNmae.get(0).getColumnsUrl());
                                    mColumnsInfoAdd.setId(firstNmae.get(0).getId());
                                    mColumnsInfoAdd.setImageUrl(firstNmae.get(0).getImageUrl());
                                    mColumnsInfoAdd.setTempletCode(firstNmae.get(0).getTempletCode());
                                    mColumnsInfoAdd.setName(firstNmae.get(0).getName());
                                    mColumnsInfoAdd.setParentCode(firstNmae.get(0).getParentCode());
                                    mColumnsInfoAdd.setSortNo(firstNmae.get(0).getSortNo());
                                    mColumnsInfoAdd.setIndex(firstNmae.get(0).getIndex());

                                    mListColumnsInfo.put(mDatasFlag.get(i).toString(), mColumnsInfoAdd);

                                      // Unlike initFragment, this branch builds only three page
                                      // kinds: SatinFragment, NomalLinkFragment for the two link
                                      // templates, and NewListFragement for every other template.
                                      if(firstNmae.get(0) != null && "INFORMATION_DUANZHI_PLF".equals(firstNmae.get(0).templetCode)){
                                        SatinFragment fragement = new SatinFragment();
                                        fragments.add(fragement);
                                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                                    }
                                    else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NOMAL_LINK")
                                            || mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
                                        NomalLinkFragment fragement = new NomalLinkFragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl, mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
                                        fragments.add(fragement);
                                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                                    } else {
                                        NewListFragement fragement = new NewListFragement(getActivity(), mColumnsInfoAdd, mViewPager);
                                        fragments.add(fragement);
                                        fragmentsTemp.put(mDatasFlag.get(i), fragement);
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Reusing the cached instance keeps that page's existing state after
                            // the reorder.
                            fragments.add(fragmentsTemp.get(mDatasFlag.get(i)));
                        }
                    }
                }

                // mDatasTemp is refilled with the sorted titles, copied rather than shared with
                // mDatasIsShow.
                mDatasTemp.clear();
                mDatasTemp.addAll(mDatasIsShow);
                //更新页面数据
                setChangelView();
            }
        }
    }


    /**
     * Order matters: the titles are set and linked first, then the adapter is notified with true
     * because it already exists, and then the tab views are rebuilt.
     */
    private void setChangelView() {
        addHeadTitleMsg();
        initFragment(true);
        mTabLayout.resetTabView();
    }


    /**
     * isSelect is matched against the isSelected column, so "1" returns selected columns in sortid
     * order; the method returns null if the query throws, and callers check for both null and
     * empty.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String isSelect) {
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> mList = null;
        try {
            mList = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) DatabaseHelper.getHelper(mContext).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().orderBy("sortid", true).where().eq("parentCode", lookTVColumns.code).and().eq("isSelected", isSelect).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * On selection it records the position, closes any progress dialog, posts the position as an
     * event and moves the pager there.
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            dismissProgressDialog();
            EventBus.getDefault().post(new MessageEvent(position));
            mViewPager.setCurrentItem(position);
            // lltitleshoot is enabled only when the selected page's column uses the "FORUM_PLF"
            // template; a position beyond the map size or the key list disables it.
            if (mListColumnsInfo != null && mListColumnsInfo.size() > position && mDatasFlag != null && mDatasFlag.size() > position
                    && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(position)).getTempletCode()) && mListColumnsInfo.get(mDatasFlag.get(position)).getTempletCode().equals("FORUM_PLF")) {
                lltitleshoot.setEnabled(true);
            } else {
                lltitleshoot.setEnabled(false);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {
        // The back icon finishes the hosting activity, so mContext must be an Activity here.
        if (v.getId() == R.id.iv_back) {
            ((Activity) mContext).finish();
        }
    }
}
