/*
 * Shows one pager page for each selected column of one menu section, reading the columns from a
 * local ORMLite column table. On the first view creation it takes the section's parent code from
 * the third menu row and loads the selected columns. It keys each column by name plus template
 * code and makes one fragment per column, with the fragment type chosen by the template code; a
 * tab strip above the pager shows the titles. The column-edit button opens ChannelActivity. The
 * result writes selection and order back to the table, rebuilds the page list while reusing cached
 * fragments by key, and refreshes the tabs and adapter. A "mine" and "all" toggle header appears
 * when the first column, or the page just selected, uses the forum template, and it drives that
 * page's list reload.
 */
package com.seltatro.tongnan.activity.threepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.ChannelActivity;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;
import com.seltatro.tongnan.dao.MenuDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.fragement.BusinessInfoFragment;
import com.seltatro.tongnan.fragement.ConvenienceFragment;
import com.seltatro.tongnan.fragement.HotlineFragment;
import com.seltatro.tongnan.fragement.NewListFragement;
import com.seltatro.tongnan.fragement.SceneryFragment;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragement;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.view.ViewPagerIndicator;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页 ---- 渝快办界面
 */
public class F3_threef extends BaseFragement implements OnClickListener {

	/**
	 * Static handle to the fragment whose view was created most recently; it is set in
	 * onCreateView and cleared in onDestroy only while it still points at this instance.
	 */
	public static F3_threef instance=null;

	/**
	 * 根布局
	 */
	private View mViewThree = null;

	private TextView tv_top_title;
	private ImageView tv_main_head_Three;
	private MyViewPagerScrollble mViewPagerThree;
    private ImageView iv_back;
	/**
	 * Pages in adapter order, and the adapter is given this list object. After a reorder the list
	 * is refilled in place and only notifyDataSetChanged is called; no new adapter is made.
	 */
	private ArrayList<Fragment> fragmentsThree = new ArrayList<>();
	/**
	 * Cache of fragments made so far, keyed by name plus template code. A reorder does not remove
	 * entries, so a column that is dropped and later re-added gets its old fragment back. Only
	 * initFragment(false) clears it.
	 */
	private Map<String,Fragment> fragmentsThreeTemp = new HashMap<>();
	private NewsFragmentPagerAdapter mAdapetrThree;
	private RelativeLayout mRotatImageViewThree;
private XHLTabLayout3 mTabLayout;
	private LinearLayout llSecondScrollView;
	/**
	 * Request code for ChannelActivity; onActivityResult applies the returned lists only for this
	 * code with RESULT_OK.
	 */
	private static final int SORTSOAT = 1000;
	private RelativeLayout rlshootThree;
	private TextView tvmyshootThree;
	private TextView tvshootThree;
	//记录现在在那个 列表
	private int currentLocationThree = 0;

	// 是否是我的随手拍
	private boolean myshootsquareflagThree = false;
	// 是否是随手拍
	private boolean shootsquareflagThree = true;

	/**
	 * Enabled together with the shoot header being shown, and disabled when it is hidden.
	 */
	private LinearLayout lltitleshootThree;
	/**
	 * 重组的ViewPager标题名称
	 */
	private ArrayList<String> mDatasIsShowThree;
	
	/**
	 * Names of unselected columns returned by the channel page; each one is written back with
	 * isSelected 0.
	 */
	private ArrayList<String> mDatasNoSelectorThree;
	/**
	 * 拼接标题
	 */
	private ArrayList<String> mDatasFlagThree;
	/**
	 * Copy of the shown titles. It is filled from the database list at load and replaced by the
	 * returned order after a reorder.
	 */
	private ArrayList<String> mDatasThreeTemp;
	
	/**
	 * Column data keyed the same way as mDatasFlagThree. For example, a column named "Life" with
	 * template "BIANMING_PLF" gets the key "LifeBIANMING_PLF", so two columns sharing a name but
	 * not a template stay apart.
	 */
	private Map<String, GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfoThree;
	
	/**
	 * Scratch objects. Each loop pass assigns a new instance, so map entries never share one
	 * object.
	 */
	private ColumnsInfo mColumnsInfoDbThree;
	private ColumnsInfo mColumnsInfoAddThree;
	//得到父类code
	private String parentCodeThree;
	
	//得到自己数据库中 数据
	private ArrayList<ColumnsInfo> mListColumns = new ArrayList<ColumnsInfo>();

    /**
     * Index of the page shown in the pager, updated by the page listener. It is used to forward
     * activity results and to place the tab indicator.
     */
    private int mCurrentPosition = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Activity重建时不保留fragment实例，新实例自建视图、页面和适配器
		this.setRetainInstance(false);
	}

	/**
	 * Builds the view only on the first call for this instance. Later calls return the cached
	 * view, so the lookups, database loads and fragment creation run once per instance.
	 */
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		if (mViewThree == null) {
			instance=this;
			mViewThree = arg0.inflate(R.layout.f3, arg1, false);
			mViewThree.setClickable(true);
			tv_main_head_Three = ((ImageView) mViewThree.findViewById(R.id.tv_main_head));
			tv_main_head_Three.setOnClickListener(this);
			mViewPagerThree = (MyViewPagerScrollble) mViewThree.findViewById(R.id.mViewPagerThree3);
			iv_back = mViewThree.findViewById(R.id.iv_back);
			 tv_top_title = mViewThree.findViewById(R.id.themeTopTitleTv);
			tv_top_title.setText("渝快办");

          iv_back.setVisibility(View.GONE);

			mTabLayout = (XHLTabLayout3) mViewThree.findViewById(R.id.tb_f3);
			llSecondScrollView =(LinearLayout) mViewThree.findViewById(R.id.llSecondScrollView);
			/** 随手拍标题控件 */
			rlshootThree = (RelativeLayout) mViewThree.findViewById(R.id.rlshoot);
			tvmyshootThree = (TextView) mViewThree.findViewById(R.id.tvmyshoot);
			tvshootThree = (TextView) mViewThree.findViewById(R.id.tvshoot);
			tvmyshootThree.setOnClickListener(this);
			tvshootThree.setOnClickListener(this);
			/**栏目编辑入口*/
			mRotatImageViewThree = (RelativeLayout) mViewThree.findViewById(R.id.id_rotat_imageView);
			mRotatImageViewThree.setOnClickListener(this);
			lltitleshootThree = (LinearLayout) mViewThree.findViewById(R.id.lltitleshoot);
			
			mListColumnsInfoThree = new HashMap<>();
			mDatasIsShowThree = new ArrayList<>();
			mDatasFlagThree = new ArrayList<>();
			mDatasNoSelectorThree = new ArrayList<>();
			mDatasThreeTemp = new ArrayList<>();
			
			MenuDao  menuDao = new MenuDao(getActivity());
			ArrayList<MenuClass> allDatas = (ArrayList<MenuClass>) menuDao.queryForAll();
			if (null != allDatas && allDatas.size() > 2) {
				// parentCodeThree is taken from the third menu row and scopes every column query
				// in this fragment. It stays null when the menu table has fewer than three rows.
				parentCodeThree = allDatas.get(2).parentId;
			}

	 
			// Loads the columns and, when any exist, sets up titles and pages itself. The
			// initFragment(false) after it clears and rebuilds the page list again, which also
			// gives the pager an empty adapter when no column is selected.
			GetCommentDataFromDb();
		
			/**
			 * 初始化Fragments和ViewPager，填充数据
			 */
			initFragment(false);
		}
		// The same view object is returned on every onCreateView of this instance, so it is
		// first detached from any old parent; a view may belong to only one parent, and the
		// container would refuse a view that still has one.
		ViewGroup mParent = ((ViewGroup) mViewThree.getParent());
		if (mParent != null) {
			mParent.removeView(mViewThree);
		}
		return mViewThree;
	}
	/**
	 * 应用主题配置到界面
	 */
	@Override
	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Applies theme settings to the whole view tree; getView() returns the view produced by
		// onCreateView.
		ThemeConfigsUtilsJava.getInstance().changeAllView(getView());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance's handle when an older instance is destroyed
		// afterwards.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Selects a page by column name through BaseTools, using mListColumns, the list last loaded by
	 * GetCommentDataFromDb.
	 */
	public void jumpToColumn(String columnName){
		BaseTools.getInstance().jumpToColumn(columnName,mListColumns,mViewPagerThree);
	}
	
	/**
	 * 重数据库中 获取数据
	 */
	private void GetCommentDataFromDb(){
		// Selected columns ("1") of this section in query order. getCoumnsDataFromDb returns null
		// on a database error, and the null check below handles that.
		mListColumns = getCoumnsDataFromDb("1");
		// All four collections are cleared so that a repeated load does not append to old data.
		mDatasIsShowThree.clear();
		mDatasFlagThree.clear();
		mDatasThreeTemp.clear();
		mListColumnsInfoThree.clear();
		if (null != mListColumns && mListColumns.size() > 0) {
			for (int i = 0; i < mListColumns.size(); i++) {
				// A fresh ColumnsInfo receives copied fields, so the map holds its own objects and
				// not the rows of mListColumns.
				mColumnsInfoDbThree = new ColumnsInfo();
				mDatasIsShowThree.add(mListColumns.get(i).getName());
				if (!TextUtils.isEmpty(mListColumns.get(i).getName()) && mListColumns.get(i).getName().equals("视频")) {
					//记录视频栏目位置
					SPreferencesmyy.setData(getActivity(), "videoIndex", i);
				}
				// The same key is used for mListColumnsInfoThree and fragmentsThreeTemp, so list
				// position i leads to its column data and its fragment.
				mDatasFlagThree.add(mListColumns.get(i).getName() + mListColumns.get(i).getTempletCode());
				mDatasThreeTemp.add(mListColumns.get(i).getName());
				
				mColumnsInfoDbThree.setCode(mListColumns.get(i).getCode());
				mColumnsInfoDbThree.setColumnsType(mListColumns.get(i).getColumnsType());
				mColumnsInfoDbThree.setColumnsUrl(mListColumns.get(i).getColumnsUrl());
				mColumnsInfoDbThree.setId(mListColumns.get(i).getId());
				mColumnsInfoDbThree.setImageUrl(mListColumns.get(i).getImageUrl());
				mColumnsInfoDbThree.setTempletCode(mListColumns.get(i).getTempletCode());
				mColumnsInfoDbThree.setName(mListColumns.get(i).getName());
				mColumnsInfoDbThree.setParentCode(mListColumns.get(i).getParentCode());
				mColumnsInfoDbThree.setSortNo(mListColumns.get(i).getSortNo());
				mColumnsInfoDbThree.setIndex(mListColumns.get(i).getIndex());
				
				mListColumnsInfoThree.put(mListColumns.get(i).getName()+mListColumns.get(i).getTempletCode(),mColumnsInfoDbThree);
			}
		}
		// Tabs and pages are set up here only when at least one column exists.
		if (mDatasIsShowThree.size() > 0) {
			addHeadTitleMsg();
			initFragment(false);
		}
	}
	/**
	 * 初始化Fragment，填充数据
	 * @param isAddNewData 是否是重组之后的 刷新，非首次初始化
	 */
	private void initFragment(boolean isAddNewData) {
		// false rebuilds pages, cache, adapter, page listener and tab width mode. true only tells
		// the existing adapter that fragmentsThree changed; onActivityResult refills that list
		// before this call.
		if (!isAddNewData) {
			fragmentsThree.clear();
			fragmentsThreeTemp.clear();
			if (null != mListColumnsInfoThree && mListColumnsInfoThree.size() > 0) {
				// Pages follow mDatasFlagThree order, which matches the tab titles in
				// mDatasIsShowThree, so tab i and page i belong together. A key with no map entry
				// fails every test and gets a NewListFragement with null column data.
				for (int i = 0; i < mDatasFlagThree.size(); i++) {
					// The template code picks the page type. BIANMING_PLF gives convenience,
					// HOT_PHONE_PLF hotline, O2O_SHOP_PLF business info, POLITICS_PLF governance
					// home, TOURISM_PLF scenery, and NOMAL_LINK or P_NOMAL_LINK a web page. Any
					// other code, FORUM_PLF included, gives a news list.
					if (null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("BIANMING_PLF")) {
						ConvenienceFragment convenienceFragment = new ConvenienceFragment();
						fragmentsThree.add(convenienceFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), convenienceFragment);
					} else if(null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("HOT_PHONE_PLF")) {
						HotlineFragment selectFragment = new HotlineFragment();
						fragmentsThree.add(selectFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), selectFragment);
					
					}else if(null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("O2O_SHOP_PLF")) {
						// The business info and scenery pages receive the column's data; the
						// convenience, hotline and governance pages are built without it.
						BusinessInfoFragment selectFragment = new BusinessInfoFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
						fragmentsThree.add(selectFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), selectFragment);
					}else if(null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("POLITICS_PLF")){//问政
							GovernanceHomeFragement fragement = new GovernanceHomeFragement();
							fragmentsThree.add(fragement);
							fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);
                    }else  if(null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("TOURISM_PLF")){
                        // 景点
                        SceneryFragment fragement = new SceneryFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
                        fragmentsThree.add(fragement);
                        fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);

                    } else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && (mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("NOMAL_LINK") || mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
						//链接栏目使用X5web
							String columnsUrl = mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getColumnsUrl();
							String templetCode = mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode();
							WebViewIntentParam param = new WebViewIntentParam();
							param.setHideTop(true);
							param.setHideBottom(true);
							// The column's URL and template code go to IntentManager, with the web
							// page's top and bottom bars set hidden.
							X5Fragment x5Fragment = (X5Fragment) IntentManager.getX5Fragment(param, columnsUrl,templetCode);
							fragmentsThree.add(x5Fragment);
							fragmentsThreeTemp.put(mDatasFlagThree.get(i), x5Fragment);
					} else {

						// Default page, which also receives the pager. The shoot toggles in
						// onClick cast the forum page to this type; that cast holds because
						// FORUM_PLF has no branch of its own.
						NewListFragement fragement = new NewListFragement(getActivity(), mListColumnsInfoThree.get(mDatasFlagThree.get(i)),mViewPagerThree);
						fragmentsThree.add(fragement);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);
					}
				}
			}
			// The pages are managed by the host activity's support FragmentManager, not by this
			// fragment's child manager.
			mAdapetrThree = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(),fragmentsThree);
			mViewPagerThree.setAdapter(mAdapetrThree);

			// Page changes record the index and run mChangeListener. That field is initialized
			// when the fragment is constructed, so it is already set when this listener fires.
			mViewPagerThree.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {

				}

				@Override
				public void onPageSelected(int i) {
					mCurrentPosition =i ;
					mChangeListener.onPageSelected(i);
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});
			
			// With fewer than six pages the tabs share the width equally and all are shown; for
			// example, 4 pages give 4 equal tabs. Six or more pages use unequal tab widths.
			if(fragmentsThree.size() <6){
				mTabLayout.setEqual(true);
				mTabLayout.setShowCount(fragmentsThree.size());
			}else {
				mTabLayout.setEqual(false);
			}
			// After a 1000 ms delay the indicator is redrawn at mCurrentPosition, which is read
			// when the Runnable runs, not when it is posted.
			mTabLayout.postDelayed(new Runnable() {
				public void run() {
					mTabLayout.redrawIndicator(mCurrentPosition, 0);
				}
			}, 1000);
		} else {
			// An exception from the adapter refresh is printed and not rethrown, so setChangelView
			// still goes on to reset the tabs.
			try {
				mAdapetrThree.notifyDataSetChanged();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

	}
	/**
	 * 重组数据填入
	 */
	private void addHeadTitleMsg() {
        // Titles must already hold the new order, because the tabs are bound to the pager with
        // exactly this list.
        mTabLayout.setTitles(mDatasIsShowThree);
        mTabLayout.setupWithViewPager(mViewPagerThree);
		mRotatImageViewThree.setOnClickListener(this);
		if (mListColumnsInfoThree.size() > 0) {
			mListColumnsInfoThree.size();
			// Only the first column decides here; for example, a reorder that moves a forum column
			// to position 0 makes the header visible. getTempletCode is called on the first key's
			// map entry, so that entry must exist.
			if(null != mDatasFlagThree && mDatasFlagThree.size() > 0 && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(0)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(0)).getTempletCode().equals("FORUM_PLF")){
				//第一栏目为社区时 需要显示 我的随手拍，全部随手拍 标题
				rlshootThree.setVisibility(View.VISIBLE);
				if (myshootsquareflagThree) {
					tvshootThree.setSelected(false);
					tvmyshootThree.setSelected(true);
					// The choice is stored under "isMyShoot" in SPreferencesmyy and kept in step
					// with the selected toggle.
					SPreferencesmyy.setData(mContext, "isMyShoot", true);
				} else {
					tvshootThree.setSelected(true);
					SPreferencesmyy.setData(mContext, "isMyShoot", false);
					tvmyshootThree.setSelected(false);
				}
				lltitleshootThree.setEnabled(true);
			}else {
				rlshootThree.setVisibility(View.GONE);
				lltitleshootThree.setEnabled(false);
			}
		}
	}

	/**栏目排序页返回后更新栏目及Fragment*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//转发给当前页Fragment
		if (mCurrentPosition < fragmentsThree.size()) {
			// Results for any request code go to the visible page first. The bounds check skips
			// forwarding when the page list has no page at mCurrentPosition.
			fragmentsThree.get(mCurrentPosition).onActivityResult(requestCode, resultCode, data);
		}

		// SORTSOAT marks the result coming back from ChannelActivity.
		if (resultCode == Activity.RESULT_OK && requestCode == SORTSOAT) {
			// Both lists cleared here are then replaced by lists read from the Intent. Only
			// mDatasFlagThree stays the same cleared object, which is refilled from the database
			// below.
			mDatasIsShowThree.clear();
			mDatasFlagThree.clear();
			mDatasNoSelectorThree.clear();
			try {
				mDatasIsShowThree =data.getStringArrayListExtra("iteminformation");
				mDatasNoSelectorThree =data.getStringArrayListExtra("iteminformationother");

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unselected names are written first and selected names second, so a name present in
			// both lists ends up selected.
			if (mDatasNoSelectorThree.size() > 0) {
				try {
					UpdateBuilder<ColumnsInfo, ?> updateBuilder = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).updateBuilder();
					for (int i = 0; i < mDatasNoSelectorThree.size(); i++) {
						// Each pass sets the column values and a name filter within this section,
						// then runs the update.
						updateBuilder.updateColumnValue("isSelected", 0);
						// Rows are matched by name within parentCodeThree, so only this tab's
						// columns are updated.
						updateBuilder.where().eq("name", mDatasNoSelectorThree.get(i)).and().eq("parentCode", new SelectArg(parentCodeThree));
						updateBuilder.update();
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			if (mDatasIsShowThree.size() > 0) {
				try {
					UpdateBuilder<ColumnsInfo, ?> updateBuilder = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).updateBuilder();
					for (int i = 0; i < mDatasIsShowThree.size(); i++) {
						updateBuilder.updateColumnValue("isSelected", 1);
						// sortid stores the tab position; for example, the third returned title
						// gets sortid 2. The query below sorts by this value, so the keys are
						// rebuilt in tab order.
						updateBuilder.updateColumnValue("sortid", i);
						updateBuilder.where().eq("name", mDatasIsShowThree.get(i)).and().eq("parentCode", new SelectArg(parentCodeThree));
						updateBuilder.update();
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			try {
				// Selected rows of this section, ascending by sortid, each turned into a name plus
				// templetCode key. The loop below indexes mDatasFlagThree and mDatasIsShowThree by
				// the same i. The two lists line up only while each returned title matches exactly
				// one selected row.
				List<ColumnsInfo> selectorList = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).queryBuilder().orderBy("sortid",true).where().eq("parentCode",parentCodeThree).and().eq("isSelected",1).query();
				if (null != selectorList && selectorList.size() >0) {
					for (int i = 0; i < selectorList.size(); i++) {
						mDatasFlagThree.add(selectorList.get(i).getName()+selectorList.get(i).getTempletCode());
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			//重置视频栏目位置
			SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
          //已有的Fragment直接复用，没有则从数据库读取栏目后新建
			fragmentsThree.clear();
			if (null != mDatasIsShowThree && mDatasIsShowThree.size() > 0) {
				for (int i = 0; i < mDatasIsShowThree.size(); i++) {
					if (!TextUtils.isEmpty(mDatasIsShowThree.get(i)) && mDatasIsShowThree.get(i).equals("视频")) {
						//记录视频栏目位置
						SPreferencesmyy.setData(getActivity(), "videoIndex", i);
					}
					// A cached fragment for the key is reused. Otherwise the column is read from
					// the database and a new fragment is made and cached.
					if(null == fragmentsThreeTemp.get(mDatasFlagThree.get(i))){
						try {
							// This lookup matches by name only, without parentCode, and uses the
							// first row found.
							List<ColumnsInfo> selectorList = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).queryBuilder().where().eq("name",mDatasIsShowThree.get(i).toString()).query();
							if (null != selectorList && selectorList.size() > 0) {
								mColumnsInfoAddThree = new ColumnsInfo();
								mColumnsInfoAddThree.setCode(selectorList.get(0).getCode());
								mColumnsInfoAddThree.setColumnsType(selectorList.get(0).getColumnsType());
								mColumnsInfoAddThree.setColumnsUrl(selectorList.get(0).getColumnsUrl());
								mColumnsInfoAddThree.setId(selectorList.get(0).getId());
								mColumnsInfoAddThree.setImageUrl(selectorList.get(0).getImageUrl());
								mColumnsInfoAddThree.setTempletCode(selectorList.get(0).getTempletCode());
								mColumnsInfoAddThree.setName(selectorList.get(0).getName());
								mColumnsInfoAddThree.setParentCode(selectorList.get(0).getParentCode());
								mColumnsInfoAddThree.setSortNo(selectorList.get(0).getSortNo());
								mColumnsInfoAddThree.setIndex(selectorList.get(0).getIndex());
								// Storing the new data under the key lets the header and
								// page-change checks find its template code later.
								mListColumnsInfoThree.put(mDatasFlagThree.get(i).toString(),mColumnsInfoAddThree);

								if (null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("BIANMING_PLF")) {
									ConvenienceFragment convenienceFragment = new ConvenienceFragment();
									fragmentsThree.add(convenienceFragment);
									fragmentsThreeTemp.put(mDatasFlagThree.get(i), convenienceFragment);
								} else if(null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("HOT_PHONE_PLF")) {
									HotlineFragment selectFragment = new HotlineFragment();
									fragmentsThree.add(selectFragment);
									fragmentsThreeTemp.put(mDatasFlagThree.get(i), selectFragment);

								}else if(null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("O2O_SHOP_PLF")) {
									BusinessInfoFragment selectFragment = new BusinessInfoFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
									fragmentsThree.add(selectFragment);
									fragmentsThreeTemp.put(mDatasFlagThree.get(i), selectFragment);
								}else if(null != mListColumnsInfoThree.get(mDatasFlagThree.get(i)) && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).getTempletCode().equals("TOURISM_PLF")){
									// 景点
									SceneryFragment fragement = new SceneryFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
									fragmentsThree.add(fragement);
									fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);

								}else if(!TextUtils.isEmpty(mColumnsInfoAddThree.getTempletCode()) && mColumnsInfoAddThree.getTempletCode().equals("POLITICS_PLF")){//问政
									GovernanceHomeFragement fragement = new GovernanceHomeFragement();
									fragmentsThree.add(fragement);
									fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);
								} else if (!TextUtils.isEmpty(mColumnsInfoAddThree.getTempletCode()) && (mColumnsInfoAddThree.getTempletCode().equals("NOMAL_LINK") || mColumnsInfoAddThree.getTempletCode().equals("P_NOMAL_LINK"))) {
									//链接栏目使用X5web
									WebViewIntentParam param = new WebViewIntentParam();
									param.setHideTop(true);
									param.setHideBottom(true);
									X5Fragment x5Fragment = (X5Fragment) IntentManager.getX5Fragment(param, mColumnsInfoAddThree.getColumnsUrl(), mColumnsInfoAddThree.getTempletCode());
									fragmentsThree.add(x5Fragment);
									fragmentsThreeTemp.put(mDatasFlagThree.get(i), x5Fragment);
								} else {

									NewListFragement fragement = new NewListFragement(getActivity(), mColumnsInfoAddThree,mViewPagerThree);
									fragmentsThree.add(fragement);
									fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);
								}
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}else {
						// Existing fragment added again at its new position.
						fragmentsThree.add(fragmentsThreeTemp.get(mDatasFlagThree.get(i)));
					}
				}
			}

			// The copy of shown titles is replaced with the returned order.
			mDatasThreeTemp.clear();
			mDatasThreeTemp.addAll(mDatasIsShowThree);
			// Refreshes the header, tabs and adapter from the rebuilt lists.
			setChangelView();
		}
	}
	
	/**
	 * 重组后调用方法，刷新界面
	 */
	private void setChangelView() {
		// The header and titles are updated first, then the adapter is notified, then the tab
		// views are reset, so the tabs redraw from the new titles and pages.
		addHeadTitleMsg();
		initFragment(true);
	    mTabLayout.resetTabView();
	}
	
	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.tv_main_head:
			// The avatar opens the personal center with a slide-in-from-right transition.
			startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.tv_main_search:
			// Opens the same personal center, without a custom transition.
			mIntent = new Intent(getActivity(), PersonalCenterActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tvmyshoot:
			// 我的拍摄
			myshootsquareflagThree = true;
			shootsquareflagThree = false;
			SPreferencesmyy.setData(mContext, "isMyShoot", true);
			tvshootThree.setSelected(false);
			tvmyshootThree.setSelected(true);
			// currentLocationThree is the forum page's index, set by mChangeListener, or 0
			// otherwise. The size check keeps the key lookup in range.
			if (mDatasIsShowThree.size() > currentLocationThree) {
				myshootsquareflagThree = true;
				shootsquareflagThree = false;
				((NewListFragement) fragmentsThreeTemp.get(mDatasFlagThree.get(currentLocationThree))).refreshShootList("2",null);
			}
			break;
		case R.id.tvshoot:
			// 拍摄
			myshootsquareflagThree = false;
			shootsquareflagThree = true;
			tvshootThree.setSelected(true);
			tvmyshootThree.setSelected(false);
			SPreferencesmyy.setData(mContext, "isMyShoot", false);
			if (mDatasIsShowThree.size() > currentLocationThree) {
				myshootsquareflagThree = false;
				shootsquareflagThree = true;
				((NewListFragement) fragmentsThreeTemp.get(mDatasFlagThree.get(currentLocationThree))).refreshShootList("1",null);
			}
			break;
		case R.id.id_rotat_imageView://	旋转icon
			// 移动栏目
            ArrayList<ColumnsInfo> mListColumnsSelector = getCoumnsDataFromDb("0");
            // Unselected names from the database go as "iteminformationother", and the selected
            // titles in the current tab order go as "iteminformation". onActivityResult reads the
            // same two keys back.
            ArrayList<String> mDatasNoSelectors = new ArrayList<>();
			if (null != mListColumnsSelector && mListColumnsSelector.size() > 0) {
				for (int i = 0; i < mListColumnsSelector.size(); i++) {
					mDatasNoSelectors.add(mListColumnsSelector.get(i).getName());
				}
			}
			Intent intent = new Intent(getActivity(), ChannelActivity.class);
			intent.putStringArrayListExtra("iteminformation", mDatasIsShowThree);
			intent.putStringArrayListExtra("iteminformationother", mDatasNoSelectors);
			// The result returns to onActivityResult with SORTSOAT.
			startActivityForResult(intent, SORTSOAT);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据是否为选中栏目 从数据库中取回数据
	 * @param isSelector 选中状态，"1"为已选，"0"为未选
	 */
	private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String isSelector){
		try {
			// Filters on this section's parentCode and on isSelected given as "1" or "0", and
			// casts the query result to ArrayList. On SQLException it returns null, and both
			// callers check for null.
			return (ArrayList<ColumnsInfo>) DatabaseHelper.getHelper(mContext).getDao(ColumnsInfo.class).queryBuilder().where().eq("parentCode",parentCodeThree).and().eq("isSelected",isSelector).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
     * ViewPager页数改变监听事件
     * 
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Closes any progress dialog, records the index and moves the pager to that page.
            dismissProgressDialog();
            mCurrentPosition = position;
            mViewPagerThree.setCurrentItem(position);
              //非社区栏目时隐藏随手拍标题
 			if (null != mListColumnsInfoThree && mListColumnsInfoThree.size() > position && null != mDatasFlagThree &&  mDatasFlagThree.size() > position && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get((position))).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get((position))).getTempletCode().equals("FORUM_PLF")) {
 				// Reached when the page's column uses FORUM_PLF; the size checks before it keep
 				// position inside both the map and the key list. Selection and "isMyShoot" are
 				// restored from myshootsquareflagThree, so switching away and back keeps the
 				// toggle state.
 				if (myshootsquareflagThree) {
 					tvshootThree.setSelected(false);
 					SPreferencesmyy.setData(mContext, "isMyShoot", true);
 					tvmyshootThree.setSelected(true);
 				} else {
 					tvshootThree.setSelected(true);
 					SPreferencesmyy.setData(mContext, "isMyShoot", false);
 					tvmyshootThree.setSelected(false);
 				}
 				rlshootThree.setVisibility(View.VISIBLE);
 				lltitleshootThree.setEnabled(true);
 				// The forum page's index is stored for the toggle handlers in onClick.
 				currentLocationThree = position;
 			}else {
 				rlshootThree.setVisibility(View.GONE);
 				// Any other page hides the header and resets the index to 0.
 				currentLocationThree = 0;
 				lltitleshootThree.setEnabled(false);
 				
 			}
 			// Hides the soft keyboard on every page change.
 			BaseTools.getInstance().hideMsgIputKeyboard(mContext);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

}
