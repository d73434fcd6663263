/*
 * Shows one news column inside a pull-to-refresh XListView, choosing its header, adapter and
 * request flow from the column's templetCode through getType: plain, video, two-column, child-tab,
 * forum shoot, all-media and banner layouts. Network loads post through xUtils, and their
 * callbacks merge results into the list objects the adapters were built on, call
 * notifyDataSetChanged, and cache the rows in an ORMLite table. The news and shoot onError
 * handlers read that cache back in pages of ten. Session id and token come from the first UserDao
 * row and are reloaded on resume. The column must come through the three-argument constructor;
 * with a null column onCreateView finishes the activity and exits the process.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.seltatro.tongnan.activity.NewspaperActvity;
import com.seltatro.tongnan.activity.ReleaseMessageActivity;
import com.seltatro.tongnan.activity.firstpage.F1_firstf;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.threepage.F3_threef;
import com.seltatro.tongnan.activity.webview.BottomLifeWebView;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.adapter.NewsListAdapter;
import com.seltatro.tongnan.adapter.NewsListAdapterTwoItem;
import com.seltatro.tongnan.adapter.ReadilyShootAdapter;
import com.seltatro.tongnan.adapter.VideoAdapter;
import com.seltatro.tongnan.bean.response.VideoBean;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AllMediaDataClass;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.DataTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.MediaHelp;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.util.WebViewUtils;
import com.seltatro.tongnan.view.CustomRoundAngleImageView;
import com.seltatro.tongnan.view.ImageCycleView;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the click listener for the forum write button, the empty-shoot placeholder button and
 * the four INDEX_PLF shortcut rows, all routed to onClick by view id. It also hands itself to
 * ReadilyShootAdapter through mNewListFragement.
 */
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {
    private static final long serialVersionUID = 1L;
    private View view;
    private XListView xlvinformationitem;
    private ImageView ivwrite_shoot;
    /**
     * Backing list shared by NewsListAdapter and VideoAdapter. onLoadMore reads its last item's
     * id, sortNo and onlineTime as the paging cursor for the next request.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    /**
     * Left and right columns of the two-line layout. dealNewsListData puts each new item into the
     * shorter column, so starting from two empty lists their sizes never differ by more than one.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
    /**
     * Forum shoot items shown by ReadilyShootAdapter. The last item's id is the load-more cursor,
     * and an empty list with shoot type "2" shows the placeholder header.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    /**
     * Static, so one list is shared by every instance of this fragment. onResume patches reply and
     * praise counts into it at an index saved in preferences.
     */
    public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
    /**
     * Raw carousel items, filled and cleared together with mBannerListDataInfo. Banner clicks use
     * the adapter position as an index into this list, so the two lists must change in step.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;
    private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia = new ArrayList<>();
    private UserClass user;
    /**
     * Start empty so they can go straight into request bodies; initControl and
     * getSessionIdAndToken replace them from UserDao row 1, turning null values into empty
     * strings.
     */
    private String sessionId = "";
    private String token = "";
    private View viewHead;
    private View viewVideoHead;
    private XHLAdView mAdView;
    /**
     * Callback handed to BaseTools when a forum refresh finds no session. After the session
     * request it reloads the session and fetches the first shoot page.
     */
    private  BaseTools.GetSessionRequestNetInterFace mInterface;
    public VideoAdapter mAdapterVideo;
    /**
     * Parallel to mListArticleListInfo in the video layouts: entry i holds the content URL and the
     * cover image of article i, appended in the same loop.
     */
    private ArrayList<VideoBean> mListVideo;
    private List<String> mListDefaultImg;
    /**
     * Request code for ReleaseMessageActivity; a RESULT_OK with this code makes onActivityResult
     * reload the shoot list.
     */
    public static final int RELEASECODE = 1000;
    /**
     * Scratch lists for the news onError fallback: cached rows are split into ordinary items and
     * rows tagged "banner", then passed to dealNewsListData as news and carousels.
     */
    private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<>();
    private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<>();
    /**
     * Sub-columns read from the database by parentCode, used as the tab strip of NEWS_CHILD_PLF
     * and NEWS_CHILD_NOTOP_PLF respectively; child view i of each strip matches entry i.
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<>();
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<>();
    private LinearLayout ll_activity_item;
    private LinearLayout ll_activity_itemVideo;
    private LinearLayout ll_item_view;
    private LinearLayout ll_item_viewVideo;
    private HorizontalScrollView hs_activity_item;
    private HorizontalScrollView hs_activity_itemVideo;
    /**
     * Per-tab indicator lines and tab images, indexed like the strip's child views, so the click
     * handlers can show or hide the line and swap the image of tab i.
     */
    private List<View> mListViewLine;
    private List<View> mListViewVideoLine;
    private ArrayList<ImageView> mListThreeImageView;
    /**
     * Index of the selected tab in the video strip; refresh, load-more and visibility changes read
     * it to pick the column and template to fetch.
     */
    private int videoThreeIndex = 0;
    /**
     * Index of the selected tab in the NEWS_CHILD_PLF strip, set together with selectorActivity by
     * a tab click.
     */
    private int videoMoreThreeIndex = 0;
    private ReadilyShootAdapter mReadilyShootAdapter;
    private NewsListAdapter mNewsListAdapter;
    private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
    private LinearLayout llclick_send_my_shoot;
    private LinearLayout llhomeview;
    private LinearLayout llIndexPlx;
    private View viewNoMyShootView;
    private int selectorActivity = 0;
    /**
     * Shoot type sent with every shoot request; refreshShootList changes it, and "2" is the value
     * that shows the empty placeholder header.
     */
    private String shootType = "1";
    /**
     * Cursor for reading the offline cache: each fallback query takes rows whose index is greater
     * than this, and it is reset to 0 for a non-append load.
     */
    private int queryCurrentId = 0;
    /**
     * True while a pull-down or visibility refresh is in flight; writeDatabase then deletes the
     * column's cached rows before writing. The news and banner onFinished reset it.
     */
    private boolean isRefresh = false;
    /**
     * Template of the selected sub-column; dealNewsListData reads them to choose between the plain
     * and video lists for the child templates.
     */
    private String mColumnsVideoThressType;
    private String mColumnsMoreThressType;
    /**
     * Set by refreshShootList; when it is "2" under FORUM_PLF, onResume fetches the shoot list
     * again.
     */
    private String typeForumPlf;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    private CommonAdapter mCommonAdapterAllMedia;
    /**
     * True until the fragment first becomes visible; the first visible hint only clears it,
     * because onCreateView has already made the first request.
     */
    private boolean isFistIn = true;
    /**
     * Whichever adapter is currently bound to the list; onResume redraws it after patching counts.
     */
    private BaseAdapter mBaseAdapter;
    private AudioManager.OnAudioFocusChangeListener listener;
    private WebView nomal_link_web;
    private WebSettings settings;
    private NewListFragement mNewListFragement;
    private MyViewPagerScrollble myViewPagerScrollble;
    private Context context;
    private XHLAdAdapter mBannerAdapter;
    /**
     * Banner entities bound to XHLAdAdapter; final, because every adapter created in onCreateView
     * keeps this same list and only its contents change.
     */
    private final List<NewsEntity> mBannerListDataInfo = new ArrayList<>();

    private int screenWidth;
    /**
     * Needed for re-creation by the framework; it leaves columnsInfo and context null, which
     * onCreateView treats as fatal.
     */
    public NewListFragement() {
    }
    /**
     * Keeps the column and the outer pager, measures the screen width used for banner heights, and
     * loads the session right away so the first requests can carry it.
     */
    public NewListFragement(Context context, GetColumnRequestDataClass.ColumnsInfo columnsInfo, MyViewPagerScrollble myViewPagerScrollble) {
        this.context = context;
        this.columnsInfo = columnsInfo;
        this.myViewPagerScrollble = myViewPagerScrollble;
        mNewListFragement = this;
        screenWidth = ScreenUtils.getScreenWidth(context);
        initControl(context);
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its constructor-supplied column and cached view, across
        // configuration changes instead of re-creating it through the no-argument constructor.
        setRetainInstance(true);

    }

    /**
     * Resyncs state that other screens left in shared preferences each time the fragment returns:
     * video playback, the web view user agent, the session, and reply or praise counts changed on
     * a detail screen. The count keys are reset after use so each change is applied once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Playback is handled only for the two templates that show VideoAdapter; if the popup or
        // screen-off flag was raised while away, playback stays paused, otherwise it restarts at
        // position 0.
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
            boolean isVideoPopupWindow = (boolean) SPreferencesmyy.getData(mContext, "videopause", false);
            boolean screenOffStopVideo = (boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false);
            if (isVideoPopupWindow || screenOffStopVideo) {
                VideoAdapter.setVideoPause();
                SPreferencesmyy.getData(mContext, "videopause", true);
                // Clears the screen-off flag so the next resume plays again unless it is raised
                // anew.
                SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
            } else {
                SPreferencesmyy.getData(mContext, "videopause", false);
                VideoAdapter.setVideoPlay(0);
            }
        }
        if (nomal_link_web != null) {
            WebViewUtils.setUserAgentString(nomal_link_web, getActivity());
        }
        SPreferencesmyy.setData(mContext, "isdeleteitem", "");
        // Reloads session id and token, which may have changed through a login on another screen.
        initControl(context);
        if (mBaseAdapter != null) {
            boolean isChangeReplyCount = (boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false);
            // The patch needs the change flag, a non-empty static list and an index in range.
            // Example: a saved index of 3 on a five-item list updates item 3, while 5 or the
            // default -1 is skipped.
            if (isChangeReplyCount && mListArticleListInfoTemp != null && mListArticleListInfoTemp.size() > 0) {
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString()) 
                	 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 
            		 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
                }
                // A non-empty praise result copies both the praised state and the praise count,
                // each defaulting to "0".
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString()) 
                	 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 
               		 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                }
            }
            // All keys are reset even when nothing was patched, so stale values cannot affect a
            // later resume, and the bound adapter is redrawn either way.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
            mBaseAdapter.notifyDataSetChanged();
        }
        // With shoot type "2" the forum list is cleared and fetched again on every resume.
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && !TextUtils.isEmpty(typeForumPlf) && columnsInfo.templetCode.equals("FORUM_PLF") && typeForumPlf.equals("2")) {
            refreshShootList(typeForumPlf, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes any progress dialog left by a request when the fragment is hidden or shown.
        dismissProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared media player when leaving; onDestroy releases it.
        MediaHelp.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaHelp.release();
    }

    /**
     * Builds the view tree once and keeps it in the view field; because the instance is retained,
     * later calls skip the build, detach the cached view from its old parent and bind a fresh
     * banner adapter. The templetCode branch decides headers, adapter, scroll handling and the
     * first request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            try {
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.new_fragment, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            xlvinformationitem = (XListView) view
                    .findViewById(R.id.xlvinformationitem);
            // These pull flags are overwritten after the template branch below, which sets the
            // final values.
            xlvinformationitem.setPullRefreshEnable(true);
            xlvinformationitem.setPullLoadEnable(true);
            xlvinformationitem.mFooterView.hide();
            ivwrite_shoot = (ImageView) view
                    .findViewById(R.id.ivwrite_shoot);
            llhomeview = (LinearLayout) view
                    .findViewById(R.id.llhomeview);
            // These list instances are handed to the adapters and must stay the same objects;
            // later code only clears and refills them.
            mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
            mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
            mListArticleListInfoleft = new ArrayList<NewListItemDataClass.NewListInfo>();
            mListArticleListInforight = new ArrayList<NewListItemDataClass.NewListInfo>();
            mListReadilyShootData = new ArrayList<NewListItemDataClass.NewListInfo>();
            mListVideo = new ArrayList<VideoBean>();
            mListDefaultImg = new ArrayList<String>();
            initControl(context);
            try {
                // Built first so that code paths binding it later share one adapter; it reads
                // columnsInfo, so a null column ends in the catch.
                mNewsListAdapter = getNewsListAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placeholder shown as a header when the user's own shoot list is empty; built once
            // and added or removed by the shoot callbacks.
            if (viewNoMyShootView == null) {
                viewNoMyShootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot, null);
                llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
                llclick_send_my_shoot.setOnClickListener(this);
            }
            // Only the forum template shows the floating write button.
            if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && columnsInfo.templetCode.equals("FORUM_PLF")) {
                ivwrite_shoot.setVisibility(View.VISIBLE);
                ivwrite_shoot.setOnClickListener(this);
            } else {
                ivwrite_shoot.setVisibility(View.GONE);
            }
            // Without a column nothing below can run, so the activity is finished and the process
            // ended.
            if (columnsInfo == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                    System.exit(0);
                }
            }
            // Top-level video template: VideoAdapter bound directly, with no header of its own.
            if (getType().equals("NEWS_VIDEO_PLF")) {
                mAdapterVideo = getAdapterVideo();
                mBaseAdapter = mAdapterVideo;
                xlvinformationitem.setAdapter(mAdapterVideo);
                xlvinformationitem.setOnKeyListener(backlistener);
                // Stops playback once the playing row leaves the screen. The -1 shifts list
                // positions, which count header rows, onto the adapter index: with visible
                // positions 5 to 9, index 3 lies below 4 and playback is released, while 4 to 8
                // keeps playing.
                xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (mAdapterVideo != null && (mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 1 || mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 1)) {
                            if (mAdapterVideo.getisPlaying()) {
                                mAdapterVideo.setindexPostion(-1);
                                mAdapterVideo.setisPlaying(false);
                                mAdapterVideo.notifyDataSetChanged();
                                MediaHelp.release();
                            }
                        }
                    }
                });
            } else if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
                // Sub-columns are stored with a dotted path, so a column with parentCode "1" and
                // id "12" looks up rows whose parentCode is "1.12".
                String parentCode = columnsInfo.parentCode + "." + columnsInfo.id;
                mListThreeImageView = new ArrayList<>();
                try {
                    Dao dao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                    mListColumnsVideoThress = dao.queryBuilder().where().eq("parentCode", parentCode).query();
                    mListViewVideoLine = new ArrayList<>();
                    viewVideoHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure_video, null);
                    View avtivity_layoutVideo = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout_video, null);
                    hs_activity_itemVideo = (HorizontalScrollView) viewVideoHead.findViewById(R.id.hs_activity_item);
                    View viewheaddivision = viewVideoHead.findViewById(R.id.viewheaddivision);
                    ll_activity_itemVideo = (LinearLayout) avtivity_layoutVideo.findViewById(R.id.ll_activity_item);
                    ll_item_viewVideo = (LinearLayout) viewVideoHead.findViewById(R.id.ll_item_view);
                    ll_item_viewVideo.setVisibility(View.GONE);
                    hs_activity_itemVideo.setVisibility(View.VISIBLE);
                    viewheaddivision.setVisibility(View.VISIBLE);
                    // While a finger is on the tab strip the outer pager may not swipe, so
                    // horizontal drags scroll the strip; lifting the finger lets the pager swipe
                    // again. Returning false leaves the touch to the strip.
                    hs_activity_itemVideo.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                myViewPagerScrollble.setScanScroll(false);
                            } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                                myViewPagerScrollble.setScanScroll(false);
                            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                                myViewPagerScrollble.setScanScroll(true);
                            }
                            return false;
                        }
                    });
                    // One tab view per sub-column, added in list order so child i of the strip
                    // maps to sub-column i.
                    if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
                        for (int i = 0; i < mListColumnsVideoThress.size(); i++) {
                            View avtivity_itemVideo = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_video, null);
                            TextView tvactivity = (TextView) avtivity_itemVideo.findViewById(R.id.tvactivity);
                            ImageView ivactivity = (ImageView) avtivity_itemVideo.findViewById(R.id.ivThreePiC);
                            mListThreeImageView.add(ivactivity);
                            View viewindexlinevideo = avtivity_itemVideo.findViewById(R.id.viewindexlinevideo);
                            tvactivity.setText(mListColumnsVideoThress.get(i).name);
                            mListViewVideoLine.add(viewindexlinevideo);
                            if (i == 0) {
                                // The selected tab loads imageUrl plus "3.png" and the others
                                // imageUrl plus "30.png"; string concatenation turns a null
                                // imageUrl into "null3.png", so getImageFromNet always receives a
                                // non-empty URL here.
                                getImageFromNet(ivactivity, mListColumnsVideoThress.get(i).imageUrl + "3.png");
                                if (avtivity_itemVideo != null && viewindexlinevideo != null) {
                                    avtivity_itemVideo.setSelected(true);
                                    viewindexlinevideo.setVisibility(View.VISIBLE);
                                }
                            } else {
                                getImageFromNet(ivactivity, mListColumnsVideoThress.get(i).imageUrl + "30.png");
                            }
                            // Switches to the tapped sub-column: hides the link web view, stops
                            // video, rebinds the adapter for the tab's template, empties the lists
                            // and fetches the first page, while every other tab is unselected.
                            avtivity_itemVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (nomal_link_web != null && nomal_link_web.isShown()) {
                                        nomal_link_web.setVisibility(View.GONE);
                                    }
                                    pauseVideo();
                                    // The size check keeps mListColumnsVideoThress.get(i) in range
                                    // for every child index visited below.
                                    if (ll_activity_itemVideo != null && ll_activity_itemVideo.getChildCount() > 0 && mListColumnsVideoThress != null && mListColumnsVideoThress.size() >= ll_activity_itemVideo.getChildCount()) {
                                        String type = "";
                                        for (int i = 0; i < ll_activity_itemVideo.getChildCount(); i++) {
                                            // The tapped tab is found by comparing each child with
                                            // the captured view, which gives the index into the
                                            // parallel lists.
                                            if (ll_activity_itemVideo.getChildAt(i).equals(avtivity_itemVideo)) {
                                                if (mListThreeImageView != null && mListThreeImageView.size() > i) {
                                                    getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "3.png");
                                                }
                                                mListViewVideoLine.get(i).setVisibility(View.VISIBLE);
                                                ll_activity_itemVideo.getChildAt(i).setSelected(true);
                                                if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NOMAR")) {
                                                    // getNewsListAdapter returns the existing adapter,
                                                    // so the list is emptied and redrawn before the new
                                                    // page arrives.
                                                    mBaseAdapter = getNewsListAdapter();
                                                    xlvinformationitem.setAdapter(mNewsListAdapter);
                                                    mListArticleListInfo.clear();
                                                    mNewsListAdapter.notifyDataSetChanged();
                                                    type = "NEWS_NOMAR";
                                                    mColumnsVideoThressType = "NEWS_NOMAR";
                                                } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {
                                                    // The video adapter is reused when it exists; all
                                                    // three parallel video lists are emptied together so
                                                    // their indices stay aligned.
                                                    if (mAdapterVideo == null) {
                                                        mAdapterVideo = getAdapterVideo();
                                                    }
                                                    mBaseAdapter = mAdapterVideo;
                                                    xlvinformationitem.setAdapter(mAdapterVideo);
                                                    mListArticleListInfo.clear();
                                                    mListVideo.clear();
                                                    mListDefaultImg.clear();
                                                    mAdapterVideo.notifyDataSetChanged();
                                                    type = "NEWS_VIDEO_PLF";
                                                    mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                                                } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                                    // Two-line tabs use the left and right lists, which
                                                    // are emptied here instead of mListArticleListInfo.
                                                    mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                                                    mBaseAdapter = mNewsListAdapterTwoItem;
                                                    xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                                                    mListArticleListInfoleft.clear();
                                                    mListArticleListInforight.clear();
                                                    mNewsListAdapterTwoItem.notifyDataSetChanged();
                                                    type = "NEWS_TWO_LINE_PLF";
                                                    mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                                                } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                                                    // Builds a fresh adapter carrying this template,
                                                    // which getNewsListAdapter returns from then on. The
                                                    // request type stays NEWS_NORMAL_NOTOP_PLF, which
                                                    // dealNewsListData handles in its plain-list branch.
                                                    mListArticleListInfo.clear();
                                                    mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF");
                                                    mBaseAdapter = mNewsListAdapter;
                                                    xlvinformationitem.setAdapter(mNewsListAdapter);
                                                    mColumnsVideoThressType = "NEWS_NOMAR";
                                                    type = "NEWS_NORMAL_NOTOP_PLF";
                                                } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
                                                    // A link tab shows the header web view instead of
                                                    // list rows: the outer pager and pulls are disabled,
                                                    // the list gets no adapter, and the column URL is
                                                    // loaded.
                                                    F1_firstf.instance.mViewPager.setScanScroll(false);
                                                    nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
                                                    nomal_link_web.setVisibility(View.VISIBLE);
                                                    xlvinformationitem.setPullLoadEnable(false);
                                                    xlvinformationitem.setPullRefreshEnable(false);
                                                    noSlidingListView(xlvinformationitem, nomal_link_web);
                                                    nomal_link_web.loadUrl(mListColumnsVideoThress.get(i).getColumnsUrl());
                                                    xlvinformationitem.setAdapter(null);
                                                }
                                                // Every template except the link fetches its first
                                                // page here, replacing the list content.
                                                if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && !mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
                                                    mListArticleListInfo.clear();
                                                    mNewsListAdapter.notifyDataSetChanged();
                                                    getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(i).id, "", 0, false, true,
                                                            "", "", "", mListColumnsVideoThress.get(i).name, type);
                                                }
                                                // Remembered so refresh, load-more and visibility
                                                // changes fetch the same tab.
                                                videoThreeIndex = i;
                                            } else {
                                                if (mListThreeImageView != null && mListThreeImageView.size() > i) {
                                                    getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "30.png");
                                                }
                                                mListViewVideoLine.get(i).setVisibility(View.INVISIBLE);
                                                ll_activity_itemVideo.getChildAt(i).setSelected(false);
                                            }
                                        }
                                    }
                                }
                            });
                            // Adding in loop order keeps child index equal to sub-column index,
                            // which the click handler relies on.
                            ll_activity_itemVideo.addView(avtivity_itemVideo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A HorizontalScrollView may hold only one child, so any previous content is
                // removed before the tab row is added.
                try {
                    hs_activity_itemVideo.removeAllViews();
                    hs_activity_itemVideo.addView(ll_activity_itemVideo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                xlvinformationitem.setOnKeyListener(backlistener);
                // The header is added before the adapter below is set, which older Android list
                // views require.
                xlvinformationitem.addHeaderView(viewVideoHead);
                // Applies the first sub-column's template as the initial selection, matching the
                // tab marked selected in the loop.
                if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
                    if (nomal_link_web != null && nomal_link_web.isShown()) {
                        nomal_link_web.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_NOMAR")) {
                        mBaseAdapter = getNewsListAdapter();
                        xlvinformationitem.setAdapter(mNewsListAdapter);
                        mColumnsVideoThressType = "NEWS_NOMAR";
                    } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {
                        mAdapterVideo = getAdapterVideo();
                        mBaseAdapter = mAdapterVideo;
                        xlvinformationitem.setAdapter(mAdapterVideo);
                        mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                    } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                        mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                        mBaseAdapter = mNewsListAdapterTwoItem;
                        xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                        mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                    } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NOMAL_LINK")) {
                        F1_firstf.instance.mViewPager.setScanScroll(false);
                        nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
                        nomal_link_web.setVisibility(View.VISIBLE);
                        nomal_link_web.loadUrl(mListColumnsVideoThress.get(0).columnsUrl);
                        noSlidingListView(xlvinformationitem, nomal_link_web);
                        xlvinformationitem.setAdapter(null);
                    }
                    // The constant-first equals also handles a null templetCode, which then gets a
                    // request like any non-link tab.
                    if (!"NOMAL_LINK".equals(mListColumnsVideoThress.get(0).templetCode)) {
                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(0).id, "", 0, false, true,
                                "", "", "", mListColumnsVideoThress.get(0).name, mColumnsVideoThressType);
                    }
                }
                // Same playback guard as the video branch, with 2 subtracted because this list
                // also carries viewVideoHead as a header.
                xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (mAdapterVideo != null && (mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 2 || mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 2)) {
                            if (mAdapterVideo.getisPlaying()) {
                                mAdapterVideo.setindexPostion(-1);
                                mAdapterVideo.setisPlaying(false);
                                mAdapterVideo.notifyDataSetChanged();
                                MediaHelp.release();
                            }
                        }
                    }
                });
            } else if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {
                try {
                    viewHead = LayoutInflater.from(
                            getActivity()).inflate(
                            R.layout.item_carouselfigure, null);
                    llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
                    // Only INDEX_PLF shows the four shortcut rows, whose clicks go to onClick.
                    if (getType().equals("INDEX_PLF")) {
                        viewHead.findViewById(R.id.llNetworkpolitics).setOnClickListener(this);
                        viewHead.findViewById(R.id.llRegister).setOnClickListener(this);
                        viewHead.findViewById(R.id.llIllegalquery).setOnClickListener(this);
                        viewHead.findViewById(R.id.llMobilephonecalls).setOnClickListener(this);
                        llIndexPlx.setVisibility(View.VISIBLE);
                    } else {
                        llIndexPlx.setVisibility(View.GONE);
                    }
                    hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
                    View viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);
                    ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
                    ll_item_view.setVisibility(View.GONE);
                    hs_activity_item.setVisibility(View.GONE);
                    viewheaddivision.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdView = (XHLAdView) viewHead.findViewById(R.id.adv_layout_header);
                xlvinformationitem.addHeaderView(viewHead);
                mBaseAdapter = getNewsListAdapter();
                xlvinformationitem.setAdapter(mNewsListAdapter);
                getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, false, false,
                        "", "", "", columnsInfo.name, columnsInfo.templetCode);
            } else if (getType().equals("NEWS_CHILD_PLF")) {
                String parentCode = columnsInfo.parentCode + "." + columnsInfo.id;
                mAdapterVideo = getAdapterVideo();
                try {
                    Dao dao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                    mListColumnsAllThress = dao.queryBuilder().where().eq("parentCode", parentCode).query();
                    mListViewLine = new ArrayList<>();
                    viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
                    View avtivity_layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout, null);
                    hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
                    View viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);
                    ll_activity_item = (LinearLayout) avtivity_layout.findViewById(R.id.ll_activity_item);
                    ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
                    ll_item_view.setVisibility(View.GONE);
                    hs_activity_item.setVisibility(View.VISIBLE);
                    viewheaddivision.setVisibility(View.VISIBLE);
                    hs_activity_item.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                myViewPagerScrollble.setScanScroll(false);
                            } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                                myViewPagerScrollble.setScanScroll(false);
                            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                                myViewPagerScrollble.setScanScroll(true);
                            }
                            return false;
                        }
                    });
                    if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
                        for (int i = 0; i < mListColumnsAllThress.size(); i++) {
                            View avtivity_item = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity, null);
                            View viewindexline = avtivity_item.findViewById(R.id.viewindexline);
                            mListViewLine.add(viewindexline);
                            ImageView ivactivity = (ImageView) avtivity_item.findViewById(R.id.ivactivity);
                            TextView tvactivity = (TextView) avtivity_item.findViewById(R.id.tvactivity);
                            tvactivity.setText(mListColumnsAllThress.get(i).name);
                            // These tabs keep one image, imageUrl plus "2.png", whether selected
                            // or not.
                            ImageLoader.getInstance().displayImage(mListColumnsAllThress.get(i).imageUrl + "2.png", ivactivity);
                            if (i == 0) {
                                avtivity_item.setSelected(true);
                                viewindexline.setVisibility(View.VISIBLE);
                            }
                            avtivity_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same child lookup as the video strip, but it also records
                                    // selectorActivity and videoMoreThreeIndex for later loads. A
                                    // template outside the three handled here leaves type empty
                                    // and the previous adapter bound; dealNewsListData then takes
                                    // its plain-list branch.
                                    if (ll_activity_item != null && ll_activity_item.getChildCount() > 0 && mListColumnsAllThress != null && mListColumnsAllThress.size() >= ll_activity_item.getChildCount()) {
                                        String type = "";
                                        for (int i = 0; i < ll_activity_item.getChildCount(); i++) {
                                            if (ll_activity_item.getChildAt(i).equals(avtivity_item)) {
                                                mListViewLine.get(i).setVisibility(View.VISIBLE);
                                                ll_activity_item.getChildAt(i).setSelected(true);
                                                selectorActivity = i;
                                                if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_NOMAR")) {
                                                    mColumnsMoreThressType = "NEWS_NOMAR";
                                                    mBaseAdapter = getNewsListAdapter();
                                                    xlvinformationitem.setAdapter(mNewsListAdapter);
                                                    type = "NEWS_NOMAR";
                                                } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {
                                                    mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                                                    mBaseAdapter = mAdapterVideo;
                                                    xlvinformationitem.setAdapter(mAdapterVideo);
                                                    type = "NEWS_VIDEO_PLF";
                                                } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                                    mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
                                                    mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                                                    mBaseAdapter = mNewsListAdapterTwoItem;
                                                    xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                                                    type = "NEWS_TWO_LINE_PLF";
                                                }
                                                videoMoreThreeIndex = i;
                                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(i).id, "", 0, false, false,
                                                        "", "", "", mListColumnsAllThress.get(i).name, type);
                                            } else {
                                                mListViewLine.get(i).setVisibility(View.GONE);
                                                ll_activity_item.getChildAt(i).setSelected(false);
                                            }
                                        }
                                    }
                                }
                            });
                            ll_activity_item.addView(avtivity_item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    hs_activity_item.removeAllViews();
                    hs_activity_item.addView(ll_activity_item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdView = (XHLAdView) viewHead.findViewById(R.id.adv_layout_header);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
                // Banner height is half the screen width, a 2:1 box: a 1080-pixel-wide screen
                // gives 540.
                layoutParams.height = (screenWidth / 2) * 1;
                mAdView.setLayoutParams(layoutParams);
                xlvinformationitem.addHeaderView(viewHead);
                if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
                    if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_NOMAR")) {
                        mColumnsMoreThressType = "NEWS_NOMAR";
                        mBaseAdapter = getNewsListAdapter();
                        xlvinformationitem.setAdapter(mNewsListAdapter);
                    } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {
                        mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                        mBaseAdapter = mAdapterVideo;
                        xlvinformationitem.setAdapter(mAdapterVideo);
                    } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                        mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
                        mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                        mBaseAdapter = mNewsListAdapterTwoItem;
                        xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                    }
                    if (mListColumnsAllThress.size() > 0) {
                        // The initial request is cached under the parent column's name, while a
                        // tab click passes the tab's own name.
                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(0).id, "", 0, false, false,
                                "", "", "", columnsInfo.name, mColumnsMoreThressType);
                    }
                }
            } else if (getType().equals("NEWS_TWO_LINE_PLF")) {
                // Two-column template with no header.
                mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                mBaseAdapter = mNewsListAdapterTwoItem;
                xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, false, true,
                        "", "", "", columnsInfo.name, columnsInfo.templetCode);
            } else if (getType().equals("FORUM_PLF")) {
                // The forum template makes no request here; the shoot list comes from a refresh,
                // refreshShootList, onResume with type "2", or a later visible hint.
                mReadilyShootAdapter = getReadilyShootAdapter();
                mBaseAdapter = mReadilyShootAdapter;
                xlvinformationitem.setAdapter(mReadilyShootAdapter);
                xlvinformationitem.setOnKeyListener(backlistener);
            } else if (getType().equals("JJ_DUOMEITI")) {
                // All-media grid with a banner header: the grid comes from getAllMedia and the
                // banner from getNewsBannerList, and load-more stays off.
                viewHead = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_carouselfigure, null);
                mAdView = (XHLAdView) viewHead.findViewById(R.id.adv_layout_header);
                mCommonAdapterAllMedia = new CommonAdapter(mContext, mArrayListAllMedia, R.layout.item_allmmedia_layout, ViewHolderAllMedia.class, mHandleCallBackAllMedia);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
                layoutParams.height = (screenWidth / 2) * 1;
                mAdView.setLayoutParams(layoutParams);
                xlvinformationitem.addHeaderView(viewHead);
                xlvinformationitem.setAdapter(mCommonAdapterAllMedia);
                xlvinformationitem.setPullLoadEnable(false);
                xlvinformationitem.setPullRefreshEnable(false);
                getAllMedia();
                getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true,
                        "", "", "", columnsInfo);
            } else {
                // Any other templetCode uses the plain list with no header.
                mBaseAdapter = getNewsListAdapter();
                xlvinformationitem.setAdapter(mNewsListAdapter);
                getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, false, false,
                        "", "", "", columnsInfo.name, columnsInfo.templetCode);
            }
            // Runs after every branch and overrides the pull flags set there: JJ_DUOMEITI ends
            // with refresh on and load-more off, every other template with both on.
            if (columnsInfo != null && "JJ_DUOMEITI".equals(columnsInfo.templetCode)) {
                xlvinformationitem.setPullLoadEnable(false);
                xlvinformationitem.setPullRefreshEnable(true);
            } else {
                xlvinformationitem.setPullLoadEnable(true);
                xlvinformationitem.setPullRefreshEnable(true);
            }
            xlvinformationitem.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // Without a network the pull indicators are stopped and no request is made.
                    if (!BaseActivity.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                        stopLoadAndRefresh();
                        return;
                    }
                    // The news and shoot callbacks call openPullLoadAndRefresh in onFinished.
                    BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
                    // Marks the load as a refresh so writeDatabase replaces the column's cache
                    // instead of appending.
                    isRefresh = true;
                    // The selected video-strip tab is rebound to its template's adapter before
                    // fetching again; an unknown template falls back to the plain list.
                    if (getType().equals("NEWS_CHILD_NOTOP_PLF") && mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
                        String type = "";
                        if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                            mBaseAdapter = getNewsListAdapter();
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            mColumnsVideoThressType = "NEWS_NOMAR";
                            type = "NEWS_NOMAR";
                        } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
                            pauseVideo();
                            MediaHelp.release();
                            mBaseAdapter = mAdapterVideo;
                            xlvinformationitem.setAdapter(mAdapterVideo);
                            mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                            type = "NEWS_VIDEO_PLF";
                        } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                            mBaseAdapter = mNewsListAdapterTwoItem;
                            xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                            mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                            type = "NEWS_TWO_LINE_PLF";
                        } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF");
                            mBaseAdapter = mNewsListAdapter;
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            // type stays empty for this template, and dealNewsListData sends an
                            // empty type to its plain-list branch.
                            mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
                        } else {
                            mBaseAdapter = getNewsListAdapter();
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            mColumnsVideoThressType = "NEWS_NOMAR";
                            type = "NEWS_NOMAR";
                        }
                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, false, false,
                                "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name, type);
                    } else if (getType().equals("FORUM_PLF")) {
                        // Without a session the forum first requests one; mInterface then reloads
                        // it and fetches the first page.
                        if (TextUtils.isEmpty(sessionId)) {
                            BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                            return;
                        }
                        getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
                    } else if (getType().equals("NEWS_VIDEO_PLF")) {
                        // Playback is stopped before the list is replaced.
                        pauseVideo();
                        getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, false, true,
                                "", "", "", columnsInfo.name, columnsInfo.templetCode);
                    } else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex
                            && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)) {
                        if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                            mBaseAdapter = getNewsListAdapter();
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            mColumnsMoreThressType = "NEWS_NOMAR";
                        } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
                            pauseVideo();
                            MediaHelp.release();
                            mBaseAdapter = mAdapterVideo;
                            xlvinformationitem.setAdapter(mAdapterVideo);
                            mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                        } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                            mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
                            mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                            mBaseAdapter = mNewsListAdapterTwoItem;
                            xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                        }
                        if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) {
                            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", 0, false, false,
                                    "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name, mColumnsMoreThressType);
                        } else {
                            stopLoadAndRefresh();
                        }
                    } else if (getType().equals("NEWS_CHILD_PLF")) {
                        // Refreshes the sub-column at selectorActivity under the parent's
                        // template, or just stops the indicators when there are no sub-columns.
                        if (mListColumnsAllThress.size() > 0) {
                            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", 0, false, true,
                                    "", "", "", columnsInfo.name, columnsInfo.templetCode);
                        } else {
                            stopLoadAndRefresh();
                        }
                    } else if (getType().equals("JJ_DUOMEITI")) {
                        // Banner and grid are both reloaded; the grid request has no pull handling
                        // of its own.
                        getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true,
                                "", "", "", columnsInfo);
                        getAllMedia();
                    } else {
                        getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, false, true,
                                "", "", "", columnsInfo.name, columnsInfo.templetCode);
                    }
                }

                @Override
                public void onLoadMore() {
                    if (!BaseActivity.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                        stopLoadAndRefresh();
                        return;
                    }
                    BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
                    isRefresh = false;
                    if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
                        // A two-line tab may page even with an empty main list, because its items
                        // live in the left and right lists.
                        if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex && mListArticleListInfo != null && (mListArticleListInfo.size() > 0 || "NEWS_TWO_LINE_PLF".equals(mListColumnsVideoThress.get(videoThreeIndex).templetCode))) {
                            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, true, false,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NOMAR");
                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, true, false,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_VIDEO_PLF");
                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
                                    if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
                                        // The newest item sits in the right column when left is
                                        // not longer: after 4 items the sizes are 2 and 2 and item
                                        // 3 is on the right. After 5 they are 3 and 2, so the
                                        // cursor comes from left, which holds item 4.
                                        if (mListArticleListInfoleft.size() <= mListArticleListInforight.size()) {
                                            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, true, false,
                                                    mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
                                                    mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
                                        } else {
                                            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, true, false,
                                                    mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
                                                    mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
                                        }
                                    } else if (mListArticleListInfoleft.size() > 0) {
                                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, true, false,
                                                mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
                                                mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
                                    } else {
                                        stopLoadAndRefresh();
                                    }
                                }
                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, true, false,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NORMAL_NOTOP_PLF");
                            } else {
                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, true, false,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NOMAR");
                            }
                        } else {
                            stopLoadAndRefresh();
                        }
                    } else if (getType().equals("FORUM_PLF")) {
                        // The forum pages by the last shoot id, or asks for a first page when the
                        // list is empty.
                        if (mListReadilyShootData.size() > 0) {
                            getShootInfoList(true, Configs.appId, token, "", shootType, mListReadilyShootData.get(mListReadilyShootData.size() - 1).id, columnsInfo, null);
                        } else {
                            getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
                        }
                    } else if (getType().equals("NEWS_CHILD_PLF")) {
                        if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                            if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                                mColumnsMoreThressType = "NEWS_NOMAR";
                            } else {
                                pauseVideo();
                                mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                            }
                            if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
                                    if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
                                        if (mListArticleListInfoleft.size() <= mListArticleListInforight.size()) {
                                            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", 0, true, false,
                                                    mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
                                                    mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
                                        } else {
                                            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", 0, true, false,
                                                    mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
                                                    mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
                                        }
                                    } else if (mListArticleListInfoleft.size() > 0) {
                                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", 0, true, false,
                                                mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
                                                mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
                                    }
                                }
                            } else {
                                if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                                    getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", 0, true, false,
                                            mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
                                            mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, mColumnsMoreThressType);
                                } else {
                                    stopLoadAndRefresh();
                                }
                            }
                        } else {
                            // Pages the sub-column at selectorActivity under the parent's
                            // template, so dealNewsListData routes by mColumnsMoreThressType;
                            // without items it asks again with empty cursor fields.
                            if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity && mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", 0, true, false,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
                                        mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
                            } else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity) {
                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", 0, true, false,
                                        "", "", "", columnsInfo.name, columnsInfo.templetCode);
                            } else {
                                stopLoadAndRefresh();
                            }
                        }
                    } else {
                        // Plain templates page from the single list; two-column templates take the
                        // cursor from the column that holds the newest item, as in the child-tab
                        // case above.
                        if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                            getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, true, false,
                                    mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
                                    mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
                        } else if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
                            if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
                                getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, true, false,
                                        mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
                                        mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
                            } else if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
                                getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, true, false,
                                        mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
                                        mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
                            } else {
                                stopLoadAndRefresh();
                            }
                        } else if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
                            getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, true, false,
                                    mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
                                    mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
                        } else {
                            stopLoadAndRefresh();
                        }
                    }
                }
            });
        }
        // Runs on every call, including reuse of the cached view.
        xlvinformationitem.mFooterView.hide();
        // A view can have only one parent, so the retained view is detached from the previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // A new banner adapter is bound on each call, reusing the same mBannerListDataInfo list,
        // so banner data loaded earlier still shows.
        if (mAdView != null) {
            mAdView.setAdParams(this, new XHLAdView.AdParams().setAdType(0)
                    .setSnapHelperType(0)
                    .setEnableAutoScroll(true));
            mBannerAdapter = new XHLAdAdapter(
                    R.drawable.icon_default2x1,
                    new XHLAdAdapter.CustomLayout()
                            // 设置自定义的布局文件
                            .setCustomLayoutId(R.layout.banner_common_layout)
                            // 设置数据绑定事件
                            .setOnBindViewListener((helper, entity) -> {
                                // 设置标题
                                helper.setText(R.id.tv_item_xhl_ad_title, entity.getTitle());
                                // 设置图片
                                CustomRoundAngleImageView iv = (CustomRoundAngleImageView) helper.getView(R.id.iv_item_xhl_ad_image);
                                // An entry whose id is "-1" shows the local default image instead
                                // of a network image.
                                if ("-1".equals(entity.getId())) {
                                    Glide.with(iv.getContext()).load(R.drawable.icon_default4x3).into(iv);
                                } else {
                                    // images may hold several URLs separated by commas; only the
                                    // first is shown, so "a.jpg,b.jpg" loads "a.jpg".
                                    String images = entity.getImages();
                                    if (images.contains(",")) {
                                        images = images.split(",")[0];
                                    }
                                    //加载占位网络图
                                    GlideImageLoader.getInstance().loadImage(images, iv, R.drawable.icon_default4x3);
                                }
                                return true;
                            }), mBannerListDataInfo);
            // Clicks open the matching raw carousel item in the X5 web view; the position indexes
            // mListBannerListInfo, which is filled together with the adapter's list.
            mBannerAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // 占位数据不响应点击
                if (mListBannerListInfo.size() == 1 && "-1".equals(mListBannerListInfo.get(0).id)) return;
                if (mListBannerListInfo.size() > 0) {
                    WebViewIntentParam param = new WebViewIntentParam();
                    param.setHideTop(false);
                    // The bottom bar is hidden only when the item's sourceType equals "27".
                    param.setHideBottom(mListBannerListInfo != null && mListBannerListInfo.get(position).sourceType != null && mListBannerListInfo.get(position).sourceType.equals("27"));
                    param.setTitleTop(mListBannerListInfo.get(position).getTitle());
                    param.setColumnsId(mListBannerListInfo.get(position).id);
                    IntentManager.intentToX5WebView(mContext, param, mListBannerListInfo.get(position));
                }
            });
            mAdView.setAdapter(mBannerAdapter);
        }
        return view;
    }

    /**
     * The catch keeps a call made before the list exists from crashing.
     */
    private void stopLoadAndRefresh() {
        try {
            xlvinformationitem.stopLoadMore();
            xlvinformationitem.stopRefresh();
            xlvinformationitem.mFooterView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row 1 of the user table holds the signed-in user; with no row the previous session values
     * are kept, and null fields become empty strings.
     */
    private void getSessionIdAndToken(){
        try {
            UserClass uc = new UserDao(context).queryForId(1);
            this.user = uc;
            if (uc == null) return;
            this.sessionId = (this.user.getSessionId() == null ? "" : this.user.getSessionId());
            this.token = (this.user.getToken() != null ? this.user.getToken() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the constructor, onCreateView and onResume, so a login made elsewhere is picked
     * up on return. It rebuilds the session callback and then loads the session like
     * getSessionIdAndToken.
     */
    private void initControl(Context context) {
        mInterface = new BaseTools.GetSessionRequestNetInterFace() {
            @Override
            public void doMyWork() {
                getSessionIdAndToken();
                getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
            }
        };
        try {
            UserClass uc = new UserDao(context).queryForId(1);
            this.user = uc;
            if (uc == null) return;
            this.sessionId = (this.user.getSessionId() == null ? "" : this.user.getSessionId());
            this.token = (this.user.getToken() != null ? this.user.getToken() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the forum to another shoot type and fetches its first page. It needs onCreateView
     * to have run under FORUM_PLF, since it uses the list and the shoot adapter. mClickShoot is
     * passed on so it can be disabled while the request runs.
     */
    public void refreshShootList(String type, TextView mClickShoot) {
        // The placeholder is removed and the list emptied first, so the old type's rows and header
        // vanish before the response.
        xlvinformationitem.removeHeaderView(viewNoMyShootView);
        typeForumPlf = type;
        mListReadilyShootData.clear();
        mReadilyShootAdapter.notifyDataSetChanged();
        // The user is read again here; if the row is missing the exception is caught and the old
        // session values stay.
        user = new UserDao(getActivity()).queryForId(1);
        try {
            sessionId = user.getSessionId();
            token = user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shootType = type;
        getShootInfoList(false, Configs.appId, token, "", type, "", columnsInfo, mClickShoot);

    }

    /**
     * Called by the pager when the page is shown or hidden. After the first showing, each return
     * fetches the first page again for the current template; on every call, visible or not, video
     * templates stop playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        dismissProgressDialog();
        if (isVisibleToUser) {
            // The first time the page is shown no request is made, since onCreateView already made
            // one.
            if (!isFistIn) {
                isRefresh = true;
                // Rebinds the adapter for the selected video-strip tab before fetching, mirroring
                // the pull-refresh path.
                if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
                    if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
                        if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)) {
                            if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                                mBaseAdapter = getNewsListAdapter();
                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                mColumnsVideoThressType = "NEWS_NOMAR";
                            } else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
                                mAdapterVideo = getAdapterVideo();
                                mBaseAdapter = mAdapterVideo;
                                xlvinformationitem.setAdapter(mAdapterVideo);
                                mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                            } else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                                mBaseAdapter = mNewsListAdapterTwoItem;
                                xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                                mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF");
                                mBaseAdapter = mNewsListAdapter;
                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
                            }
                        }
                        if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
                            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", 0, false, false,
                                    "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name, mColumnsVideoThressType);
                        }
                    }
                } else if (getType().equals("FORUM_PLF")) {
                    getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
                } else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                    if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                        mBaseAdapter = getNewsListAdapter();
                        xlvinformationitem.setAdapter(mNewsListAdapter);
                        mColumnsMoreThressType = "NEWS_NOMAR";
                    } else {
                        pauseVideo();
                        MediaHelp.release();
                        mBaseAdapter = mAdapterVideo;
                        xlvinformationitem.setAdapter(mAdapterVideo);
                        mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                    }
                    if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) {
                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", 0, false, false,
                                "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name, columnsInfo.templetCode);
                    } else {
                        stopLoadAndRefresh();
                    }
                } else {
                    // Every other template, the forum excluded, reloads the column's first page.
                    getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", 0, false, false,
                            "", "", "", columnsInfo.name, columnsInfo.templetCode);
                }
            }
        }
        // Stopping playback on every hint keeps video from running on a page that was just hidden.
        if (mAdapterVideo != null && mListArticleListInfo != null) {
            if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
                mAdapterVideo.setindexPostion(-1);
                mAdapterVideo.setisPlaying(false);
                mAdapterVideo.notifyDataSetChanged();
                MediaHelp.release();
            }
        }
        // isFistIn is cleared only by a visible hint; hidden hints before it leave it set.
        if (isFistIn) {
            if (isVisibleToUser) {
                isFistIn = false;
            }
        }
        // The superclass is told last, so getUserVisibleHint still returns the old value while
        // this method runs.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Maps the eight templetCodes handled by onCreateView to themselves; any other code, or a null
     * or empty one, becomes NEWS_NOMAR and gets the plain list.
     */
    private String getType() {
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)) {
            if (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")) {
                return "NEWS_VIDEO_PLF";
            } else if (columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF")) {
                return "NEWS_CHILD_NOTOP_PLF";
            } else if (columnsInfo.templetCode.equals("NEWS_NORMAL_TOP_PLF")) {
                return "NEWS_NORMAL_TOP_PLF";
            } else if (columnsInfo.templetCode.equals("NEWS_CHILD_PLF")) {
                return "NEWS_CHILD_PLF";
            } else if (columnsInfo.templetCode.equals("NEWS_TWO_LINE_PLF")) {
                return "NEWS_TWO_LINE_PLF";
            } else if (columnsInfo.templetCode.equals("FORUM_PLF")) {
                return "FORUM_PLF";
            } else if (columnsInfo.templetCode.equals("JJ_DUOMEITI")) {
                return "JJ_DUOMEITI";
            } else if (columnsInfo.templetCode.equals("INDEX_PLF")) {
                return "INDEX_PLF";
            }
        }
        return "NEWS_NOMAR";
    }

    /**
     * Requests the media grid entries; params pass through HttpsUtils.setXtuilsHttps and the
     * returned object is the one posted.
     */
    private void getAllMedia() {
        RequestParams params = new RequestParams(Net.URL + "getAllMedia.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("token", this.token);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackAllMedia());
    }

    /**
     * Replaces the grid only when the response code is "0"; otherwise it shows the server's msg or
     * a default toast. Errors are ignored, so the previous grid stays.
     */
    private class CallBackAllMedia extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            AllMediaDataClass amdc = new AllMediaDataClass();
            amdc.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(amdc.code) && amdc.code.equals("0")) {
                mArrayListAllMedia.clear();
                mArrayListAllMedia.addAll(amdc.data.dataList);
            } else {
                if (!TextUtils.isEmpty(amdc.msg)) {
                    showToast(amdc.msg);
                } else {
                    showToast("没有更多数据");
                }
            }
            // Redraws even when nothing changed, which is harmless since the list was left as it
            // was.
            mCommonAdapterAllMedia.notifyDataSetChanged();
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

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }
    }

    /**
     * Posts a news page request. The appId argument is not sent, Configs.appId is; pageIndex and
     * isFirstPage are not sent either; businessValue is sent under the unionValue key while the
     * businessValue key is always empty.
     */
    private void getNewsList(String appId, String sessionId, String token, String isCarousel, String columnId,
                             String businessValue, int pageIndex, boolean isAdd, boolean isFirstPage,
                             String lastId, String lastSortNo, String lastOnlineTime, String columnsName, final String type) {
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("v", "2");
        params.addBodyParameter("businessValue", "");
        params.addBodyParameter("unionValue", businessValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params = HttpsUtils.setXtuilsHttps(params);
        // isAdd, type, isCarousel and columnsName travel inside the callback, because the fields
        // they came from may change before the response arrives.
        x.http().post(params, new CallBackNewsList(isAdd, type, isCarousel, columnsName));
    }

    /**
     * Handles one news response: merges it into the lists, caches it, and on failure reads the
     * offline cache instead.
     */
    private class CallBackNewsList extends MainCallBack {
        private boolean isAdd;
        private String type;
        private String isCarousel;
        private String columnsName;

        public CallBackNewsList(boolean isAdd, String type, String isCarousel, String columnsName) {
            this.isAdd = isAdd;
            this.type = type;
            this.isCarousel = isCarousel;
            this.columnsName = columnsName;
        }

        /**
         * The progress dialog appears only when the list being filled is empty, so paging does not
         * cover the screen.
         */
        @Override
        public void onStarted() {
            if (mListArticleListInfo != null && mListArticleListInfo.size() == 0) {
                showProgressDialog();
            } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_TWO_LINE_PLF")
                    && mListArticleListInfoleft.size() == 0) {
                showProgressDialog();
            }
        }

        /**
         * Merges up to two top items ahead of the page's news before handling it. Example: three
         * top items put the first two at positions 0 and 1.
         */
        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null && nlidc.data.news != null) {
                if (nlidc.data.topNews != null && nlidc.data.topNews.size() > 0) {
                    if (nlidc.data.topNews.size() > 2) {
                        nlidc.data.news.addAll(0, nlidc.data.topNews.subList(0, 2));
                    } else {
                        nlidc.data.news.addAll(0, nlidc.data.topNews);
                    }
                }
                // An empty page changes nothing; only an append reports that there is no more
                // data.
                if (nlidc.data.news.size() > 0) {
                    dealNewsListData(nlidc.data.news, nlidc.data.carousels, isAdd, type, isCarousel, columnsName);
                    // Uses the isRefresh field at response time, so a refresh response replaces
                    // the cached rows for the column.
                    writeDatabase("newslist", "", nlidc.data.news, columnsInfo, columnsName, type, "", isRefresh);
                } else {
                    if (isAdd) {
                        showToast("没有更多数据");
                    }
                }
            }
            // A response with an empty carousel list clears both banner lists; the adapter is not
            // notified here.
            if (nlidc.data != null && nlidc.data.carousels != null && nlidc.data.carousels.size() == 0 && mAdView != null) {
                mListBannerListInfo.clear();
                mBannerListDataInfo.clear();
            }
            if (nlidc.data != null) {
                // Banners are written after the news rows, and the cache is wiped again only when
                // no news was written; otherwise the delete would remove the news rows just stored
                // under the same column name.
                writeDatabase("banner", "", nlidc.data.carousels, columnsInfo, columnsName, type, "", isRefresh && (nlidc.data.news == null || nlidc.data.news.size() == 0));
            }
        }

        /**
         * Offline fallback: reads the next ten cached rows after queryCurrentId and shows them as
         * if they came from the server.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            try {
                if (!isAdd) {
                    queryCurrentId = 0;
                }
                List<NewListItemDataClass.NewListInfo> getData = null;
                // The two child templates look up threeindexname, matching the key writeDatabase
                // uses for those types; all others use indexname.
                if (!TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_NOTOP_PLF")
                        || !TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_PLF")) {
                    getData = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("threeindexname", columnsName).query();
                } else {
                    getData = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnsName).query();
                }
                mNewListInfoData.clear();
                mNewListInfo.clear();
                if (getData.size() > 0) {
                    for (int i = 0; i < getData.size(); i++) {
                        // Rows tagged "banner" go to the carousel list, the rest to the news list.
                        if (!TextUtils.isEmpty(getData.get(i).getListViewType()) && getData.get(i).getIsDataType().equals("banner")) {
                            mNewListInfo.add(getData.get(i));
                        } else {
                            mNewListInfoData.add(getData.get(i));
                        }
                    }
                    // The cursor moves to the last row read, so the next offline page holds
                    // rows with a greater index.
                    queryCurrentId = getData.get(getData.size() - 1).getIndex();
                }
                // Runs even with no cached rows, so a non-append load still clears the visible
                // list.
                dealNewsListData(mNewListInfoData, mNewListInfo, isAdd, type, isCarousel, columnsName);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        /**
         * Runs after success or error: reopens pulling, stops the indicators, closes the dialog
         * and ends the refresh so later loads append to the cache.
         */
        @Override
        public void onFinished() {
            BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }
    }


    /**
     * Applies one page to the lists bound to the current adapter, routed by type; a non-append
     * page first clears the lists of its layout.
     */
    private void dealNewsListData(List<NewListItemDataClass.NewListInfo> dataList, List<NewListItemDataClass.NewListInfo> carousels, boolean isAdd,
                                  String type, String isCarousel, String columnsName) {
        // The banner view is hidden whenever the page has no carousels.
        if (carousels != null && carousels.size() > 0) {
            if (mAdView != null) {
                mAdView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
        }
        // The cast requires an ArrayList at runtime; both callers pass one.
        List<NewListItemDataClass.NewListInfo> dealDataList = DataTools.filterOnSupportNews((ArrayList<NewListItemDataClass.NewListInfo>) dataList,
                columnsInfo.name, columnsInfo.templetCode);
        if (!isAdd) {
            if (!TextUtils.isEmpty(type) && type.equals("NEWS_TWO_LINE_PLF")) {
                mListArticleListInfoleft.clear();
                mListArticleListInforight.clear();
            } else {
                mListVideo.clear();
                mListDefaultImg.clear();
                mListArticleListInfo.clear();
            }
        }
        // For carousel templates with isCarousel "true", non-empty carousels replace both banner
        // lists together.
        if (!TextUtils.isEmpty(type) && (type.equals("JJ_DUOMEITI") || type.equals("NEWS_NORMAL_TOP_PLF") || type.equals("NEWS_CHILD_PLF") || type.equals("INDEX_PLF"))
                && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true") && carousels != null && carousels.size() > 0) {
            mListBannerListInfo.clear();
            mBannerListDataInfo.clear();
            mListBannerListInfo.addAll(carousels);
            mBannerListDataInfo.addAll(BaseTools.paresNewsInfo(carousels));
            mBannerAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type) && (!TextUtils.isEmpty(type) && (type.equals("JJ_DUOMEITI") || type.equals("NEWS_NORMAL_TOP_PLF") || type.equals("NEWS_CHILD_PLF") || type.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true")) && carousels != null) {
            mListBannerListInfo.clear();
            mBannerListDataInfo.clear();
            mListBannerListInfo.addAll(carousels);
            mBannerListDataInfo.addAll(BaseTools.paresNewsInfo(carousels));
            mBannerAdapter.notifyDataSetChanged();
        }
        // The three video lists are appended in the same loop, so index i of each refers to the
        // same item.
        if (!TextUtils.isEmpty(type) && type.equals("NEWS_VIDEO_PLF")) {
            if (dealDataList.size() > 0) {
                mListArticleListInfo.addAll(dealDataList);
                if (dealDataList.size() > 0) {
                    for (int i = 0; i < dealDataList.size(); i++) {
                        mListVideo.add(new VideoBean(dealDataList.get(i).contentUrl));
                        mListDefaultImg.add(dealDataList.get(i).images);
                    }
                }
            }
            mAdapterVideo.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_TWO_LINE_PLF")) {
            if (dealDataList != null && dealDataList.size() > 0) {
                // j picks the column for even positions so the first new item goes to the shorter
                // column. Example: left 3 and right 2 gives j 1, so item 0 goes right and item 1
                // left, leaving 4 and 3.
                int j = mListArticleListInfoleft.size() > mListArticleListInforight.size() ? 1 : 0;
                for (int i = 0; i < dealDataList.size(); i++) {
                    if (i % 2 == j) {
                        mListArticleListInfoleft.add(dealDataList.get(i));
                    } else {
                        mListArticleListInforight.add(dealDataList.get(i));
                    }
                }
            }
            mNewsListAdapterTwoItem.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_NOTOP_PLF")) {
            // The child video template chooses between the plain and video lists by the tab type
            // saved at selection.
            if (!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")) {
                mListArticleListInfo.addAll(dealDataList);
                mNewsListAdapter.notifyDataSetChanged();
            } else {
                mListArticleListInfo.addAll(dealDataList);
                if (dealDataList.size() > 0) {
                    for (int i = 0; i < dealDataList.size(); i++) {
                        mListVideo.add(new VideoBean(dealDataList.get(i).contentUrl));
                        mListDefaultImg.add(dealDataList.get(i).images);
                    }
                }
                mAdapterVideo.notifyDataSetChanged();
            }
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_PLF")) {
            // Same choice for NEWS_CHILD_PLF, using the type saved by its tab strip.
            if (!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")) {
                mListArticleListInfo.addAll(dealDataList);
                mNewsListAdapter.notifyDataSetChanged();
            } else {
                mListArticleListInfo.addAll(dealDataList);
                if (dealDataList.size() > 0) {
                    for (int i = 0; i < dealDataList.size(); i++) {
                        mListVideo.add(new VideoBean(dealDataList.get(i).contentUrl));
                        mListDefaultImg.add(dealDataList.get(i).images);
                    }
                }
                mAdapterVideo.notifyDataSetChanged();
            }
        } else {
            // Every other type, the empty one included, appends to the plain list.
            if (dealDataList != null && dealDataList.size() > 0) {
                mListArticleListInfo.addAll(dealDataList);
            }
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts to the same endpoint as getNewsList but without the "v" key, and sends businessValue
     * and unionValue under their own keys.
     */
    private void getNewsBannerList(String appId, String sessionId, String token, String isCarousel, String columnId,
                                   String businessValue, String unionValue, int pageIndex, boolean isAdd, boolean isFirstPage,
                                   String lastId, String lastSortNo, String lastOnlineTime, GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("businessValue", businessValue);
        params.addBodyParameter("unionValue", unionValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackNewsBannerList(isAdd, columnsInfo));
    }

    /**
     * Handles the all-media banner: replaces the banner on success and falls back to cached banner
     * rows on error.
     */
    private class CallBackNewsBannerList extends MainCallBack {
        private boolean isAdd;
        private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
        public CallBackNewsBannerList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null) {
                dealNewsBanner(nlidc.data.carousels, isAdd, columnsInfo.name);
                // The cache is wiped first only for a non-append load, then the carousel rows are
                // stored as "banner".
                writeDatabase("banner", "", nlidc.data.carousels, columnsInfo, columnsInfo.name, columnsInfo.templetCode, "", !isAdd);
            }
        }

        /**
         * Reads every cached row of the column, without a page limit, and keeps those tagged
         * "banner".
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            try {
                if (!isAdd) {
                    mListBannerListInfo.clear();
                }
                mNewListInfo.clear();
                List<NewListItemDataClass.NewListInfo> getData = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class).queryBuilder().where().eq("indexname", columnsInfo.name).query();
                if (getData.size() > 0) {
                    for (int i = 0; i < getData.size(); i++) {
                        if (!TextUtils.isEmpty(getData.get(i).getListViewType()) && getData.get(i).getIsDataType().equals("banner")) {
                            mNewListInfo.add(getData.get(i));
                        }
                    }
                }
                dealNewsBanner(mNewListInfo, isAdd, columnsInfo.name);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Unlike the news callback this does not call openPullLoadAndRefresh.
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }
    }

    /**
     * Non-empty data replaces both banner lists and redraws; anything else empties them without
     * notifying the adapter.
     */
    private void dealNewsBanner(List<NewListItemDataClass.NewListInfo> dataList, boolean isAdd, String columnsName) {
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && dataList != null && dataList.size() > 0) {
            mListBannerListInfo.clear();
            mBannerListDataInfo.clear();
            mListBannerListInfo.addAll(dataList);
            mBannerListDataInfo.addAll(BaseTools.paresNewsInfo(dataList));
            mBannerAdapter.notifyDataSetChanged();
        } else {
            mListBannerListInfo.clear();
            mBannerListDataInfo.clear();
        }
    }

    /**
     * Posts a shoot page request. sessionId is taken from the field and not passed in, appId from
     * Configs, and lastId empty asks for the first page.
     */
    private void getShootInfoList(boolean isAdd, String appId, String token, String infoId, String type, String lastId,
                                  GetColumnRequestDataClass.ColumnsInfo columnsInfo, TextView mClickShoot) {
        RequestParams params = new RequestParams(Net.URL + "shootInfo.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("shootInfoId", infoId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("lastId", lastId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShootInfoList(isAdd, columnsInfo, type, mClickShoot));
    }

    /**
     * Handles one shoot response, caching it and falling back to the offline cache on error.
     */
    private class CallBackShootInfoList extends MainCallBack {
        private boolean isAdd;
        private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
        private String type;
        private TextView mClickShoot;

        public CallBackShootInfoList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo columnsInfo, String type, TextView mClickShoot) {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
            this.type = type;
            this.mClickShoot = mClickShoot;
        }

        @Override
        public void onStarted() {
            // The view that started the load cannot be tapped again until onFinished.
            if (mClickShoot != null) {
                mClickShoot.setClickable(false);
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (mListReadilyShootData != null && mListReadilyShootData.size() == 0) {
                showProgressDialog();
            }
        }

        @Override
        public void onMySuccess(String result) {
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null) {
                // A non-empty page is shown and cached, the cache being wiped first for a first
                // page.
                if (nlidc.data.dataList != null && nlidc.data.dataList.size() > 0) {
                    dealShootInfoData(nlidc.data.dataList, isAdd, columnsInfo.name, type, nlidc.msg);
                    writeDatabase("", columnsInfo.templetCode, nlidc.data.dataList, columnsInfo, columnsInfo.name, columnsInfo.templetCode, type, !isAdd);
                } else {
                    if (isAdd) {
                        showToast("没有更多数据");
                    }
                }
            }
        }

        /**
         * Offline pages come from rows stored under this column and shoot type, ten after the
         * cursor each time; Configs.NOTE_MSG is shown only when the list ends up empty.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            try {
                if (!isAdd) {
                    mListReadilyShootData.clear();
                    queryCurrentId = 0;
                }
                List<NewListItemDataClass.NewListInfo> getData = DatabaseHelper.getHelper(mContext).getDao(NewListItemDataClass.NewListInfo.class)
                        .queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnsInfo.name).and().eq("type", type).query();
                ArrayList<NewListItemDataClass.NewListInfo> dataList = new ArrayList<NewListItemDataClass.NewListInfo>();
                if (getData != null && getData.size() > 0) {
                    dataList.addAll(getData);
                    if (dataList.size() > 0) {
                        queryCurrentId = dataList.get(dataList.size() - 1).getIndex();
                    }
                    dealShootInfoData(dataList, isAdd, columnsInfo.name, type, Configs.NOTE_MSG);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        /**
         * The header is removed first and then added only for type "2" with an empty list, so at
         * most one copy is ever attached.
         */
        @Override
        public void onFinished() {
            if (mClickShoot != null) {
                mClickShoot.setClickable(true);
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (mListReadilyShootData != null && mListReadilyShootData.size() > 0) {
                xlvinformationitem.removeHeaderView(viewNoMyShootView);
            } else {
                if (!TextUtils.isEmpty(type) && type.equals("2")) {
                    xlvinformationitem.addHeaderView(viewNoMyShootView);
                } else {
                    xlvinformationitem.removeHeaderView(viewNoMyShootView);
                }
            }
            BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }
    }

    /**
     * Shows a shoot page: a first page scrolls to the top and replaces the list, an append adds to
     * it.
     */
    private void dealShootInfoData(List<NewListItemDataClass.NewListInfo> dataList, boolean isAdd, String columnsName, String type,
                                   String msg) {
        if (dataList != null && dataList.size() > 0) {
            if (!isAdd) {
                xlvinformationitem.setSelection(0);
                mListReadilyShootData.clear();
            }
            for (int i = 0; i < dataList.size(); i++) {
                // informationId is given the item's id, and writeDatabase stores it with the row.
                dataList.get(i).informationId = dataList.get(i).id;
            }
            mListReadilyShootData.addAll(dataList);
            mReadilyShootAdapter.notifyDataSetChanged();
        } else {
            // An empty first page clears the list; type "2" then shows the placeholder, and msg is
            // shown as a toast when present.
            if (!isAdd) {
                mListReadilyShootData.clear();
                mReadilyShootAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(type) && type.equals("2") && mListReadilyShootData.size() == 0) {
                xlvinformationitem.addHeaderView(viewNoMyShootView);
            }
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }
    }

    /**
     * Writes rows into the offline cache, tagging each with isDataType ("newslist", "banner", or
     * empty for shoots) so the fallbacks can separate them.
     */
    private void writeDatabase(String isDataType, String templetCodehead, List<NewListItemDataClass.NewListInfo> dataList, GetColumnRequestDataClass.ColumnsInfo columnsInfo,
                               String columnsName, String templetCode, String type, boolean isFirstRefresh) {
        if (dataList != null && dataList.size() > 0) {
            try {
                Dao nlid = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class);
                // A first load deletes the column's rows, matched by indexname, before writing.
                if (isFirstRefresh) {
                    DeleteBuilder db = nlid.deleteBuilder();
                    db.where().eq("indexname", columnsInfo.name);
                    db.delete();
                }
                // One object is reused for every row: each field is set again before each create,
                // so no value leaks from the previous row.
                NewListItemDataClass.NewListInfo nlic = new NewListItemDataClass.NewListInfo();
                nlic.setDao(nlid);
                for (int i = 0; i < dataList.size(); i++) {
                }
                for (int i = 0; i < dataList.size(); i++) {
                    nlic.setId(dataList.get(i).id);
                    // Child templates store the name under threeindexname, others the fragment's
                    // column name under indexname, matching what the onError queries look up.
                    if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF") ||
                            !TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")) {
                        nlic.setThreeindexname(columnsName);
                    } else {
                        nlic.setIndexname(columnsInfo.name);
                    }
                    nlic.setSortNo(dataList.get(i).sortNo);
                    nlic.setTitlename(dataList.get(i).titlename);
                    nlic.setListViewType(dataList.get(i).listViewType);
                    nlic.setTitle(dataList.get(i).title);
                    nlic.setInfoSource(dataList.get(i).infoSource);
                    nlic.setOnlineDate(dataList.get(i).onlineDate);
                    nlic.setOnlineTime(dataList.get(i).onlineTime);
                    nlic.setReplyCount(dataList.get(i).replyCount);
                    nlic.setViewCount(dataList.get(i).viewCount);
                    // Forum rows store the requested shoot type, so the offline query by type
                    // finds them.
                    if (!TextUtils.isEmpty(templetCodehead) && templetCodehead.equals("FORUM_PLF")) {
                        nlic.setType(type);
                    } else {
                        nlic.setType(dataList.get(i).type);
                    }
                    nlic.setInfoLabel(dataList.get(i).infoLabel);
                    nlic.setImages(dataList.get(i).images);
                    nlic.setMultipleImgCount(dataList.get(i).multipleImgCount);
                    nlic.setInformationId(dataList.get(i).informationId);
                    nlic.setContentUrl(dataList.get(i).contentUrl);
                    nlic.setIsDataType(isDataType);
                    nlic.setDetailViewType(dataList.get(i).detailViewType);
                    nlic.setSourceType(dataList.get(i).sourceType);
                    nlic.setContent(dataList.get(i).content);
                    nlic.setUserId(dataList.get(i).userId);
                    nlic.setPriseCount(dataList.get(i).priseCount);
                    nlic.setShootType(dataList.get(i).shootType);
                    nlic.setCreateTime(dataList.get(i).createTime);
                    nlic.setPlace(dataList.get(i).place);
                    nlic.setUserImg(dataList.get(i).userImg);
                    nlic.setNickname(dataList.get(i).nickname);
                    nlic.setDescs(dataList.get(i).descs);
                    nlic.setIsPraised(dataList.get(i).isPraised);
                    nlic.setStatus(dataList.get(i).status);
                    nlic.create();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens BottomLifeWebView with the address in the "qmt" extra.
     */
    private void jumpWebview(String value) {
        Intent intent = new Intent(mContext, BottomLifeWebView.class);
        intent.putExtra("qmt", value);
        startActivity(intent);
    }

    /**
     * The write and placeholder buttons send a signed-out user, meaning an empty token, to login
     * with request 1003, otherwise to the release screen. The shortcut rows open web pages or
     * switch the bottom menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivwrite_shoot:
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 1003);
                } else {
                    Intent intent = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intent, RELEASECODE);
                }
                break;
            case R.id.llMobilephonecalls://手机办事
                jumpWebview("http://h5.citylife.example/life/toLife.html?appId=10&type=4");
                break;
            case R.id.llIllegalquery://违章查询
                jumpWebview("http://www.weiwubao.com/traffic/800066/add_bind/?btype=2&client=YOUR_CLIENT_ID");
                break;
            case R.id.llRegister://预约挂号
                jumpWebview("http://static.citylife.example/tl/yuyue/");
                break;
            case R.id.llNetworkpolitics://网络问政
                // Selects bottom menu item 3.
                MainActicityBottomMenu.instance.setChoiceItem(3);
                break;
            case R.id.llclick_send_my_shoot:
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 1003);
                } else {
                    Intent intent = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intent, RELEASECODE);
                }
                break;
        }
    }

    /**
     * Any OK result carrying data first resumes video at its "position" extra, default 0, before
     * the request code is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int indexPotion = data.getIntExtra("position", 0);
                VideoAdapter.setVideoPlay(indexPotion);
            }

            switch (requestCode) {
                // After releasing, the session is reread and the first shoot page fetched so the
                // new post appears.
                case RELEASECODE:
                    user = new UserDao(getActivity()).queryForId(1);
                    try {
                        sessionId = user.getSessionId() == null ? "" : user.getSessionId();
                        token = user.getToken() == null ? "" : user.getToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
                    break;
                // A successful login goes straight on to the release screen.
                case 1003:
                    Intent intent = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intent, RELEASECODE);
                    break;
            }
        }
    }

    /**
     * Holder class handed to CommonAdapter; mHandleCallBackAllMedia casts each row's holder to it.
     */
    public static class ViewHolderAllMedia {
        ImageView ivAllMedioIcon;
        TextView tvAllMedioText;
    }

    /**
     * Binds one media entry: name, image with a default icon on failure, and a click handler
     * chosen by the entry's type.
     */
    private CommonAdapter.HandleCallBack mHandleCallBackAllMedia = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View v, ViewGroup parent, Object holder, Object data) {
            final ViewHolderAllMedia mHolder = ((ViewHolderAllMedia) holder);
            mHolder.tvAllMedioText.setText(mArrayListAllMedia.get(position).name);
            // An empty image URL shows the default icon directly.
            if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).maxImageUrl)) {
                ImageLoader.getInstance().displayImage(mArrayListAllMedia.get(position).maxImageUrl, mHolder.ivAllMedioIcon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_media_icon, mHolder.ivAllMedioIcon);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mHolder.ivAllMedioIcon.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_media_icon, mHolder.ivAllMedioIcon);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check guards position, because a later grid load may replace the
                    // list behind an existing row.
                    if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position && !TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && mArrayListAllMedia.get(position).type.equals("1")) {
                        jumpWebview(mArrayListAllMedia.get(position).linkUrl);
                    } else if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position && !TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && mArrayListAllMedia.get(position).type.equals("2")) {
                        Intent intent = new Intent(mContext, NewspaperActvity.class);
                        intent.putExtra("newsid", mArrayListAllMedia.get(position).columnsId);
                        intent.putExtra("newsTitle", mArrayListAllMedia.get(position).name);
                        startActivity(intent);
                    } else if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position) {
                        int currentIndex = 0;
                        if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).topColumnsIndex)) {
                            try {
                                // Example: "0" selects menu item 1; a non-number throws, is
                                // caught, and leaves currentIndex at 0.
                                int topColumnsIndex = Integer.parseInt(mArrayListAllMedia.get(position).topColumnsIndex);
                                currentIndex = topColumnsIndex + 1;
                                if (MainActicityBottomMenu.instance != null) {
                                    MainActicityBottomMenu.instance.setChoiceItem(currentIndex);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && !TextUtils.isEmpty(mArrayListAllMedia.get(position).columnsId)) {
                            try {
                                String columnsId = mArrayListAllMedia.get(position).columnsId;
                                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, columnsId);
                                // For items 1 and 4 the page jumps at once and the stored id is
                                // cleared; 5 only clears it, and any other index leaves it stored.
                                if (currentIndex == 1) {
                                    F1_firstf.instance.jumpToColumn(columnsId);
                                    SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                                } else if (currentIndex == 4) {
                                    F3_threef.instance.jumpToColumn(columnsId);
                                    SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                                } else if (currentIndex==5) {
                                    SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Built lazily on mListArticleListInfo. NEWS_NORMAL_NOTOP_PLF paths replace the field with
     * their own adapter, which this method then returns.
     */
    private NewsListAdapter getNewsListAdapter() {
        if (mNewsListAdapter == null) {
            try {
                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, columnsInfo.templetCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mNewsListAdapter;
    }

    /**
     * Creates a new adapter on every call, bound to the shoot list and this fragment.
     */
    private ReadilyShootAdapter getReadilyShootAdapter() {
        mReadilyShootAdapter = new ReadilyShootAdapter(getActivity(), mListReadilyShootData, mNewListFragement);
        return mReadilyShootAdapter;
    }

    /**
     * Built once on the three parallel video lists and llhomeview.
     */
    private VideoAdapter getAdapterVideo() {
        if (mAdapterVideo == null) {
            mAdapterVideo = new VideoAdapter(getActivity(), mListVideo, mListDefaultImg, mListArticleListInfo, llhomeview);
        }
        return mAdapterVideo;
    }

    /**
     * Built once on the left and right column lists.
     */
    private NewsListAdapterTwoItem getNewsListAdapterTwoItem() {
        if (mNewsListAdapterTwoItem == null) {
            mNewsListAdapterTwoItem = new NewsListAdapterTwoItem(getActivity(), mListArticleListInfoleft, mListArticleListInforight, columnsInfo.name, columnsInfo.id);
        }
        return mNewsListAdapterTwoItem;
    }

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                SettingClass sc = new SettingDao(context).queryForId(1);
                if (sc != null && sc.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImageClick(String imageURL, int position, View imageView) {
            if (mListBannerListInfo.size() > 0) {
                if (mListBannerListInfo != null && mListBannerListInfo.size() > position && mListBannerListInfo.get(position) != null
                        && !TextUtils.isEmpty(mListBannerListInfo.get(position).detailViewType) && mListBannerListInfo.get(position).detailViewType.equals("3")) {
                    Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
                    intent.putExtra("informationId", mListBannerListInfo.get(position).informationId);
                    intent.putExtra("columnsId", mListBannerListInfo.get(position).id);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newscontent", (Serializable) mListBannerListInfo.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    WebViewIntentParam param = new WebViewIntentParam();
                    param.setHideTop(false);
                    if (mListBannerListInfo != null && mListBannerListInfo.get(position).sourceType != null && mListBannerListInfo.get(position).sourceType.equals("27")) {
                        param.setHideBottom(true);
                    } else {
                        param.setHideBottom(false);
                    }
                    param.setTitleTop(mListBannerListInfo.get(position).getTitle());
                    param.setColumnsId(mListBannerListInfo.get(position).id);
                    IntentManager.intentToX5WebView(mContext, param, mListBannerListInfo.get(position));
                }
            }
        }
    };

    /**
     * Set on the list for video and forum templates. Any key press closes the report popup if it
     * is showing; volume key events other than presses set the popup preference flag. Returning
     * false lets the key continue normally.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //在这儿关闭弹窗
                if (mReadilyShootAdapter != null && mReadilyShootAdapter.mPopuwindowReport != null && mReadilyShootAdapter.mPopuwindowReport.isShowing()) {
                    mReadilyShootAdapter.clostPopWin();
                    SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
            }
            return false;
        }
    };

    /**
     * Clears the playing row and releases the player, so no row shows as playing after a redraw.
     */
    private void pauseVideo() {
        if (mAdapterVideo != null) {
            mAdapterVideo.setindexPostion(-1);
            mAdapterVideo.setisPlaying(false);
            mAdapterVideo.notifyDataSetChanged();
            MediaHelp.release();
        }
    }

    /**
     * Configures the header web view once; later calls return the same view whatever view or id
     * they pass.
     */
    private WebView getWebview(View view, int webViewId) {
        if (nomal_link_web == null) {
            NewListFragement.this.nomal_link_web = (WebView) view.findViewById(webViewId);
            NewListFragement.this.settings = nomal_link_web.getSettings();
            nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            };
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);
            // App cache limit is 9 MB: 1024 * 1024 * 9 = 9,437,184 bytes.
            settings.setAppCacheMaxSize(1024 * 1024 * 9);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            WebViewUtils.setUserAgentString(NewListFragement.this.nomal_link_web, getContext());
            settings.setJavaScriptEnabled(true);
            // setMediaPlaybackRequiresUserGesture exists from API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nomal_link_web.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            nomal_link_web.getSettings().setUseWideViewPort(true);
            nomal_link_web.getSettings().setLoadWithOverviewMode(true);
            nomal_link_web.setWebViewClient(new WebViewClient() {
                // 页面开始加载
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Network images are blocked as each page starts and a progress dialog is
                    // shown; onPageFinished closes the dialog.
                    settings.setBlockNetworkImage(true);
                    super.onPageStarted(view, url, favicon);
                    showProgressDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
            });
        }
        return nomal_link_web;
    }

    /**
     * Lets the header web view scroll inside the list: while a finger is down the list may not
     * intercept, and on release it may again.
     */
    private void noSlidingListView(final XListView xlvinformationitem, final WebView nomal_link_web) {
        // 监听
        nomal_link_web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    xlvinformationitem.requestDisallowInterceptTouchEvent(false);
                } else {
                    xlvinformationitem.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the touch to the web view.
                return false;
            }
        });
    }

    /**
     * Shows the image for a non-empty URL and hides the view otherwise.
     */
    private void getImageFromNet(ImageView iv, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            iv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imgUrl, iv);
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
