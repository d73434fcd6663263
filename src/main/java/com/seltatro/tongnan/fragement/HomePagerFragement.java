/*
 * Builds the home screen as a pull-to-refresh list: up to two recommended articles in the middle,
 * an auto-cycling banner in the header, and featured-topic, featured-activity and shortcut entries
 * in the footer. The root view is inflated once and cached, and initView starts five xUtils POST
 * requests, which a pull-to-refresh sends again. Each callback fills its own shared state: the
 * banner lists, the article list, mSubjectContentVo, newListInfoAct, or the topic-type lists
 * longList and dropKindList. onClick and onActivityResult later read that state to open detail,
 * web and topic-posting screens. The session id and token sent with the requests come from the
 * local user store and are re-read on each resume.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.android.CaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ActActivity;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.NewsSearchActivity;
import com.seltatro.tongnan.activity.PoliticsPlfActivity;
import com.seltatro.tongnan.activity.ReadilyShootActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.webview.WebUrlActivity;
import com.seltatro.tongnan.adapter.NewsListAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.HomePageSubjectActivity;
import com.seltatro.tongnan.conversation.activity.SubjectDetailActivity;
import com.seltatro.tongnan.conversation.activity.SubjectIssueActivity;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
import com.seltatro.tongnan.conversation.vo.SubjectContentVo;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.ActIndexDataClass;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.TopicInfoIndexDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.ImageCycleView;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：首页fragment
 */
public class HomePagerFragement extends BaseFragement implements View.OnClickListener {

    /**
     * Pull-to-refresh list; the header and footer are attached to it in initView before the
     * adapter is set.
     */
    private XListView xlvHomePagerView;
    private NewsListAdapter mNewsListAdapter;
    /**
     * Backing list shared by reference with mNewsListAdapter, so callbacks must clear and add to
     * this same instance and then notify the adapter rather than assign a new list.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    /**
     * Carousel items in the same order as infos and infostitle, so a banner click position indexes
     * straight into this list.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;
    /**
     * mHomePagerView is cached across onCreateView calls, so the fragment keeps its views and
     * loaded data when its view is recreated.
     */
    private View mHomePagerView, mHomePagerViewHeader, mHomePagerViewFooter;
    private UserClass user;
    /**
     * Sent with most requests; empty string when the stored user has no session id or the lookup
     * fails.
     */
    private String sessionId = "";
    private String token = "";
    private ImageCycleView ad_homebanner_view;
    /**
     * Banner image URLs and titles; each starts with one empty entry so the banner has a
     * placeholder slot before the carousel response arrives.
     */
    private ArrayList<String> infos = new ArrayList<String>();
    private ArrayList<String> infostitle = new ArrayList<String>();

    /**
     * Request codes 0 and 1 tell a scan result apart from a login result in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Extra keys read from the scan screen's result intent.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    private ImageView ivSubjectBg, ivTopicConversation, ivPolitics, ivReadilyShoot;
    private TextView tvTopTitle, tvTopContent, tvClickViewMore, tvMoreTopic, tvClickSendTopic, tvActTitle;
    private TextView tvActTime, tvMoreAct, tvMoreActNoData;
    private FrameLayout flTopicConversationDataView, flTopicConversationNoDataView, flActDataView, flActNoDataView;
    private ImageView ivJiulongHotNews;

    /**
     * Filled by the featured-topic callback and passed as a serializable extra when the topic card
     * is tapped.
     */
    private SubjectContentVo mSubjectContentVo = new SubjectContentVo();
    /**
     * Featured activity, filled by CallBackActIndex and opened when ivActbg is tapped; it stays an
     * empty object until that response succeeds.
     */
    private NewListItemDataClass.NewListInfo newListInfoAct;

    private RelativeLayout jump_to_search;

    private LinearLayout id_scan_imageView;

    private ImageView ivActIndex, ivActbg;

    /**
     * Request code for the login screen launched when an unlogged user taps the send-topic entry.
     */
    private static final int REQUEST_LOGIN_SECUESS = 1;

    // 话题类型id及对应名称
    private List<String> longList = new ArrayList<String>();
    /**
     * Both lists are filled by CallBack from the topicInfoTypes response and passed together to
     * SubjectIssueActivity; sending a topic requires longList to be non-empty.
     */
    private List<String> dropKindList = new ArrayList<String>();

    /**
     * Inflates and initialises views only on the first call; later calls return the cached root
     * after detaching it from its old parent, because a view that still has a parent cannot be
     * added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mHomePagerView) {
            mHomePagerView = inflater.inflate(R.layout.fragement_homepager, container, false);
            jump_to_search = (RelativeLayout) mHomePagerView.findViewById(R.id.jump_to_search);
            jump_to_search.setOnClickListener(this);
            // Header and footer are inflated with a null root, so they take no layout params from
            // a parent until the list view attaches them.
            mHomePagerViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragement_homepager_head, null);
            mHomePagerViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragement_homepager_footer, null);
            mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, "", "", "");
            // initView runs only when the root is first inflated, so the initial requests fire
            // once per cached view, not on every onCreateView.
            initView();
        }
        // Detaching here avoids the exception thrown when the fragment manager adds a view that
        // already has a parent.
        ViewGroup parent = (ViewGroup) mHomePagerView.getParent();
        if (parent != null) {
            parent.removeView(mHomePagerView);
        }
        return mHomePagerView;
    }

    /**
     * Binds header and footer views, sizes the banner, wires click listeners, and starts the five
     * data requests; it also installs the refresh listener that repeats them.
     */
    private void initView() {
        // Must run before the requests below, because each request builder reads the sessionId and
        // token fields.
        getSessionIdAndToken();
        newListInfoAct = new NewListItemDataClass.NewListInfo();
        mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
        ad_homebanner_view = (ImageCycleView) mHomePagerViewHeader.findViewById(R.id.ad_homebanner_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ad_homebanner_view.getLayoutParams();
        // Banner height is 9/16 of the screen width using integer division, e.g. a 1080 px wide
        // screen gives 9720 / 16 = 607 px.
        layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 9 / 16;
        ad_homebanner_view.setLayoutParams(layoutParams);
        ivJiulongHotNews = (ImageView) mHomePagerViewHeader.findViewById(R.id.ivJiulongHotNews);
        infos.add("");
        infostitle.add("");
        // Shows the single empty placeholder until CallBackHomePagerBanner replaces the lists with
        // real carousel data.
        ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
        id_scan_imageView = (LinearLayout) mHomePagerView.findViewById(R.id.id_scan_imageView);
        id_scan_imageView.setOnClickListener(this);
        xlvHomePagerView = (XListView) mHomePagerView.findViewById(R.id.xlvHomePagerView);
        // Header and footer are added before setAdapter, which ListView on older platform versions
        // requires.
        xlvHomePagerView.addHeaderView(mHomePagerViewHeader);
        xlvHomePagerView.addFooterView(mHomePagerViewFooter);
        xlvHomePagerView.setAdapter(mNewsListAdapter);
        // Load-more is not used, so the list's own footer is hidden here and hidden again each
        // time loading stops.
        xlvHomePagerView.mFooterView.hide();

        // 话题会话
        ivSubjectBg = (ImageView) mHomePagerViewFooter.findViewById(R.id.ivSubjectBg);
        tvTopTitle = (TextView) mHomePagerViewFooter.findViewById(R.id.tvTopTitle);
        tvTopContent = (TextView) mHomePagerViewFooter.findViewById(R.id.tvTopContent);
        tvClickViewMore = (TextView) mHomePagerViewFooter.findViewById(R.id.tvClickViewMore);
        tvMoreTopic = (TextView) mHomePagerViewFooter.findViewById(R.id.tvMoreTopic);
        tvActTime = (TextView) mHomePagerViewFooter.findViewById(R.id.tvActTime);
        tvMoreTopic.setOnClickListener(this);

        ivActbg = (ImageView) mHomePagerView.findViewById(R.id.ivActbg);
        ivActbg.setOnClickListener(this);
        // 点击发话题
        tvClickSendTopic = (TextView) mHomePagerViewFooter.findViewById(R.id.tvClickSendTopic);
        tvClickSendTopic.setOnClickListener(this);
        // 活动标题
        tvActTitle = (TextView) mHomePagerViewFooter.findViewById(R.id.tvActTitle);
        // 查看更多活动
        tvMoreAct = (TextView) mHomePagerViewFooter.findViewById(R.id.tvMoreAct);
        tvMoreAct.setOnClickListener(this);
        tvMoreActNoData = (TextView) mHomePagerViewFooter.findViewById(R.id.tvMoreActNoData);
        tvMoreActNoData.setOnClickListener(this);

        tvClickViewMore.setOnClickListener(this);
        ivPolitics = (ImageView) mHomePagerViewFooter.findViewById(R.id.ivPolitics);
        ivPolitics.setOnClickListener(this);
        ivTopicConversation = (ImageView) mHomePagerViewFooter.findViewById(R.id.ivTopicConversation);
        ivTopicConversation.setOnClickListener(this);
        ivReadilyShoot = (ImageView) mHomePagerViewFooter.findViewById(R.id.ivReadilyShoot);
        ivReadilyShoot.setOnClickListener(this);

        flActDataView = (FrameLayout) mHomePagerViewFooter.findViewById(R.id.flActDataView);
        flActNoDataView = (FrameLayout) mHomePagerViewFooter.findViewById(R.id.flActNoDataView);

        flTopicConversationDataView = (FrameLayout) mHomePagerViewFooter.findViewById(R.id.flTopicConversationDataView);
        flTopicConversationDataView.setOnClickListener(this);
        flTopicConversationNoDataView = (FrameLayout) mHomePagerViewFooter.findViewById(R.id.flTopicConversationNoDataView);

        // The five requests run concurrently and may complete in any order; each callback updates
        // only its own section of the page.
        getRecommended();
        getActIndex();
        getTopicInfoIndex();
        getIssueData();
        getHomePagerBanner();

        // Pull-to-refresh reissues the same five requests; onLoadMore does nothing since the
        // load-more footer stays hidden.
        xlvHomePagerView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getRecommended();
                getActIndex();
                getTopicInfoIndex();
                getIssueData();
                getHomePagerBanner();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Reads the user row with id 1 from UserDao and copies its session id and token, turning empty
     * values into "". Any exception is printed, and the fields keep their previous values.
     */
    private void getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(getActivity());
            user = userDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }

            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the credentials on every resume so requests sent later, such as on pull-to-refresh
     * after a login, carry the current token; it does not itself reload data.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSessionIdAndToken();
    }

    /**
     * Delegates unchanged to the base implementation.
     */
    @Override

    protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject object, DataClass dataClass) {
        return super.requestDataAndGetErrorMsg(object, dataClass);
    }

    /**
     * Dispatches taps by view id to navigation targets; the send-topic branch checks network, then
     * login, then whether topic types have loaded.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.jump_to_search:
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));

                break;
            case R.id.tvClickViewMore:
                // Switches the bottom menu through the static instance of MainActicityBottomMenu
                // to item index 2 instead of starting a new screen.
                MainActicityBottomMenu.instance.setChoiceItem(2);
                break;
            case R.id.flTopicConversationDataView:
                // Opens the featured topic using the cached mSubjectContentVo, with toporlist set
                // to 1.
                intent = new Intent(mContext, SubjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("subjectContentInfo", mSubjectContentVo);
                bundle.putInt("toporlist", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ivTopicConversation:
                intent = new Intent(mContext, HomePageSubjectActivity.class);
                startActivity(intent);
                break;
            case R.id.ivPolitics:
                intent = new Intent(mContext, PoliticsPlfActivity.class);
                startActivity(intent);
                break;
            case R.id.ivReadilyShoot:
                intent = new Intent(mContext, ReadilyShootActivity.class);
                startActivity(intent);
                break;
            case R.id.tvMoreTopic:
                intent = new Intent(mContext, HomePageSubjectActivity.class);
                startActivity(intent);
                break;
            case R.id.id_scan_imageView:
                intent = new Intent(getActivity(), CaptureActivity.class);
                // 打开扫描界面扫描条形码或二维码
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.ivActbg:
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setHideBottom(false);
                webViewIntentParam.setFromactivity("活动");
                webViewIntentParam.setTitleTop(newListInfoAct.title);
                // Uses newListInfoAct as filled by the activity callback; before that callback
                // succeeds the object holds no data.
                IntentManager.intentToX5WebView(mContext, webViewIntentParam, newListInfoAct);
                break;
            case R.id.tvClickSendTopic:

                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    showToast("网络不可用，请稍后重试");
                    break;
                }

                // A user with an empty token is sent to login for a result; on RESULT_OK,
                // onActivityResult repeats the topic-posting launch below. A null user skips this
                // check.
                if (null != user && TextUtils.isEmpty(user.token)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN_SECUESS);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                }

                // Copies the topic type ids; if the types have not loaded yet the list is empty
                // and the tap does nothing.
                List<String> selectList = new ArrayList<String>();
                for (int i = 0; i < longList.size(); i++) {
                    selectList.add(String.valueOf(longList.get(i)));
                }
                if (selectList.size() > 0) {

                    intent = new Intent(mContext, SubjectIssueActivity.class);
                    // The casts hold because selectList is built as an ArrayList, and dropKindList
                    // is always the ArrayList created at its declaration, since JsonUtil only
                    // receives the reference.
                    intent.putStringArrayListExtra("typeIds", (ArrayList<String>) selectList);
                    intent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                break;
            case R.id.tvMoreAct:
                intent = new Intent(getActivity(), ActActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tvMoreActNoData:
                intent = new Intent(getActivity(), ActActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the dictionary of topic types with only the appId; CallBack stores the result in
     * longList and dropKindList.
     */
    private void getIssueData() {
        RequestParams params = new RequestParams(Net.URL + "topicInfoTypes.html");
        params.addBodyParameter("appId", Configs.appId);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBack());
    }

    /**
     * Requests the featured activity; CallBackActIndex fills newListInfoAct and the activity card.
     */
    private void getActIndex() {
        RequestParams params = new RequestParams(Net.URL + "actIndex.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBackActIndex());
    }

    /**
     * Requests the featured topic; CallBackTopicInfoIndex fills mSubjectContentVo and the topic
     * card.
     */
    private void getTopicInfoIndex() {
        RequestParams params = new RequestParams(Net.URL + "topicInfoIndex.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBackTopicInfoIndex());
    }

    /**
     * Requests recommended articles; CallBackRecommended keeps at most two of them in the list.
     */
    private void getRecommended() {
        RequestParams params = new RequestParams(Net.URL + "getRecommended.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBackRecommended());
    }

    /**
     * Requests the carousel items with isCarousel set to true, columnId "118" and empty paging
     * fields; CallBackHomePagerBanner rebuilds the banner from the response.
     */
    private void getHomePagerBanner() {
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", "true");
        params.addBodyParameter("columnId", "118");
        params.addBodyParameter("lastId", "");
        params.addBodyParameter("lastSortNo", "");
        params.addBodyParameter("lastOnlineTime", "");
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBackHomePagerBanner());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or login falls through both branches and does nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode
                == Activity.RESULT_OK) {
            if (data != null) {
                // 返回的文本内容
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                // 返回的BitMap图像
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);

                if (content.startsWith("http://") || content.startsWith("https://")) {
                    Intent intent = new Intent(getActivity(), WebUrlActivity.class);
                    intent.putExtra("intentUrl", content.trim());
                    intent.putExtra("title", "扫一扫");
                    startActivity(intent);
                } else {
                    BaseTools.getInstance().alertDialog(getActivity(), "扫描结果", content);
                }
            }
        } else if (requestCode == REQUEST_LOGIN_SECUESS
                && resultCode == Activity.RESULT_OK) {
            // Repeats the send-topic launch from onClick after a successful login; nothing opens
            // if the topic types are still empty.
            List<String> selectList = new ArrayList<String>();
            for (int i = 0; i < longList.size(); i++) {
                selectList.add(String.valueOf(longList.get(i)));
            }
            if (selectList.size() > 0) {
                Intent intent = new Intent(mContext, SubjectIssueActivity.class);
                intent.putStringArrayListExtra("typeIds", (ArrayList<String>) selectList);
                intent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    // 加载图
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(String filePath, int position, View imageView) {
            // While only the placeholder slot exists the carousel list is empty, so clicks are
            // ignored.
            if (mListBannerListInfo.size() > 0) {
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideTop(false);
                // Items whose sourceType is "27" open with the bottom bar hidden; all others show
                // it.
                if (mListBannerListInfo != null && mListBannerListInfo.get(position).sourceType != null && mListBannerListInfo.get(position).sourceType.equals("27")) {
                    webViewIntentParam.setHideBottom(true);
                } else {
                    webViewIntentParam.setHideBottom(false);
                }
                webViewIntentParam.setTitleTop(mListBannerListInfo.get(position).getTitle());
                // The item id is passed as the columns id along with the item itself.
                webViewIntentParam.setColumnsId(mListBannerListInfo.get(position).id);
                IntentManager.intentToX5WebView(mContext, webViewIntentParam, mListBannerListInfo.get(position));
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                SettingDao settingDao = new SettingDao(mContext);
                SettingClass settingClass = settingDao.queryForId(1);
                if (null != settingClass) {
                    if (0 == settingClass.isNoPic) {
                        ImageLoader.getInstance().displayImage(imageURL, imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Ends both refresh and load-more states and rehides the footer; called from onFinished of
     * every callback except the banner's, so the first to finish ends the pull-to-refresh
     * animation.
     */
    private void stopLoadAndRefresh() {
        xlvHomePagerView.stopRefresh();
        xlvHomePagerView.stopLoadMore();
        xlvHomePagerView.mFooterView.hide();
    }

    /**
     * On a response with no carousels the current banner is left as is; otherwise the three
     * parallel lists are rebuilt and handed to the banner view.
     */
    private class CallBackHomePagerBanner implements Callback.ProgressCallback<String> {
        @Override
        public void onSuccess(String result) {
            NewListItemDataClass newListItemDataClass = new NewListItemDataClass();
            newListItemDataClass.getDataClassFromStr(result);
            if (null == newListItemDataClass.data || null == newListItemDataClass.data.carousels || newListItemDataClass.data.carousels.size() <= 0) {

            } else {
                mListBannerListInfo.clear();
                infos.clear();
                infostitle.clear();
                mListBannerListInfo.addAll(newListItemDataClass.data.carousels);
                for (int i = 0; i < newListItemDataClass.data.carousels.size(); i++) {
                    try {
                        // images may hold several comma-separated URLs and only the first is used,
                        // e.g. "a.jpg,b.jpg" gives "a.jpg"; on any exception an empty URL is added
                        // so infos stays aligned with the titles.
                        if (-1 != newListItemDataClass.data.carousels.get(i).images.indexOf(",")) {
                            infos.add(newListItemDataClass.data.carousels.get(i).images.split(",")[0]);
                        } else {
                            infos.add(newListItemDataClass.data.carousels.get(i).images);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        infos.add("");
                    }
                    // Titles are added for every item, so infos, infostitle and
                    // mListBannerListInfo always end with equal lengths.
                    infostitle.add(newListItemDataClass.data.carousels.get(i).title);
                }
                ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
            }
        }

        /**
         * Errors and progress events are ignored; this callback does not stop the refresh
         * animation.
         */
        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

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
        public void onLoading(long l, long l1, boolean b) {

        }
    }

    /**
     * Shows the hot-news marker and fills the article list; if the response has no data list, the
     * marker is hidden and the list is left unchanged.
     */
    private class CallBackRecommended implements Callback.ProgressCallback<String> {
        @Override
        public void onSuccess(String result) {
            ivJiulongHotNews.setVisibility(View.VISIBLE);
            NewListItemDataClass newListItemDataClass = new NewListItemDataClass();
            newListItemDataClass.getDataClassFromStr(result);
            if (null != newListItemDataClass.data && null != newListItemDataClass.data.dataList) {
                mListArticleListInfo.clear();
                // Keeps at most the first two articles, e.g. 5 returned gives 2 shown, while 0 to
                // 2 returned are all shown.
                if (newListItemDataClass.data.dataList.size() > 2) {
                    mListArticleListInfo.add((NewListItemDataClass.NewListInfo) newListItemDataClass.data.dataList.get(0));
                    mListArticleListInfo.add((NewListItemDataClass.NewListInfo) newListItemDataClass.data.dataList.get(1));
                } else {
                    mListArticleListInfo.addAll(newListItemDataClass.data.dataList);
                }

                mNewsListAdapter.notifyDataSetChanged();
            } else {
                ivJiulongHotNews.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            // Ends the refresh state whether the request succeeded or failed.
            stopLoadAndRefresh();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }
    }

    /**
     * A response with code "0" and data shows the topic card and fills mSubjectContentVo; any
     * other response swaps in the no-data card.
     */
    private class CallBackTopicInfoIndex implements Callback.ProgressCallback<String> {
        @Override
        public void onSuccess(String result) {
            TopicInfoIndexDataClass topicInfoIndexDataClass = new TopicInfoIndexDataClass();
            topicInfoIndexDataClass.getDataClassFromStr(result);
            if (null != topicInfoIndexDataClass.data && !TextUtils.isEmpty(topicInfoIndexDataClass.code) && topicInfoIndexDataClass.code.equals("0")) {
                flTopicConversationDataView.setVisibility(View.VISIBLE);
                flTopicConversationNoDataView.setVisibility(View.GONE);

                try {
                    // If the id does not parse as an integer the exception is swallowed and the
                    // previous id stays.
                    mSubjectContentVo.setId(Integer.parseInt(topicInfoIndexDataClass.data.id));
                } catch (Exception e) {
                }
                mSubjectContentVo.setTitle(topicInfoIndexDataClass.data.title);
                mSubjectContentVo.setListImageUrl(topicInfoIndexDataClass.data.listImageUrl);
                mSubjectContentVo.setRecommendImageUrl(topicInfoIndexDataClass.data.recommendImageUrl);
                mSubjectContentVo.setUrl(topicInfoIndexDataClass.data.url);
                mSubjectContentVo.setShareUrl(topicInfoIndexDataClass.data.shareUrl);
                mSubjectContentVo.setDetailViewType(topicInfoIndexDataClass.data.detailViewType);
                mSubjectContentVo.setSourceType(topicInfoIndexDataClass.data.sourceType);
                mSubjectContentVo.setSynopsis(topicInfoIndexDataClass.data.synopsis);

                // The card title shows data.name, while the value object stores data.title.
                tvTopTitle.setText(topicInfoIndexDataClass.data.name);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivSubjectBg.getLayoutParams();
                // Topic image height is 2/5 of the screen width, e.g. 1080 px gives 432 px.
                layoutParams.height = ScreenUtils.getScreenWidth(mContext) * 2 / 5;
                ivSubjectBg.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(topicInfoIndexDataClass.data.recommendImageUrl, ivSubjectBg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The loaded bitmap is set again explicitly once loading completes.
                        ivSubjectBg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                flTopicConversationDataView.setVisibility(View.GONE);
                flTopicConversationNoDataView.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            stopLoadAndRefresh();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }
    }

    /**
     * Success handling goes through onMySuccess; code "0" with data shows the activity card and
     * copies the activity into newListInfoAct.
     */
    private class CallBackActIndex extends MainCallBack {
        @Override
        public void onMySuccess(String result1) {
            try {
                ActIndexDataClass actIndexDataClass = new ActIndexDataClass();
                actIndexDataClass.getDataClassFromStr(result1);
                if (!TextUtils.isEmpty(actIndexDataClass.code) && actIndexDataClass.code.equals("0") && null != actIndexDataClass.data) {
                    flActNoDataView.setVisibility(View.GONE);
                    flActDataView.setVisibility(View.VISIBLE);
                    // The no-data "more" link is shown together with the data card and hidden in
                    // the no-data state.
                    tvMoreActNoData.setVisibility(View.VISIBLE);

                    if (null != actIndexDataClass.data) {
                        tvActTitle.setText(actIndexDataClass.data.title);
                        // Shows the time range as startTime and endTime joined by a hyphen.
                        tvActTime.setText(actIndexDataClass.data.startTime + "-" + actIndexDataClass.data.endTime);
                        ImageLoader.getInstance().displayImage(actIndexDataClass.data.recommendImageUrl, ivActbg);
                        // Both id and informationId take the activity id so the web view entry can
                        // use either.
                        newListInfoAct.id = actIndexDataClass.data.id;
                        newListInfoAct.informationId = actIndexDataClass.data.id;
                        newListInfoAct.images = actIndexDataClass.data.imageUrl;
                        newListInfoAct.url = actIndexDataClass.data.url;
                        // Appending "" turns sourceType and detailViewType into strings whatever
                        // their declared types.
                        newListInfoAct.sourceType = actIndexDataClass.data.sourceType + "";
                        newListInfoAct.shareUrl = actIndexDataClass.data.shareUrl;
                        newListInfoAct.synopsis = actIndexDataClass.data.synopsis;
                        newListInfoAct.title = actIndexDataClass.data.title;
                        newListInfoAct.detailViewType = actIndexDataClass.data.detailViewType + "";
                    }
                } else {
                    flActDataView.setVisibility(View.GONE);
                    tvMoreActNoData.setVisibility(View.GONE);
                    flActNoDataView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or view error lands here and shows a toast instead of crashing.
                BaseTools.getInstance().showToast(getActivity(), "数据解析错误");
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // Network failure shows the shared error message from Configs.
            BaseTools.getInstance().showToast(getActivity(), Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            // Ends the refresh state whether the request succeeded or failed.
            stopLoadAndRefresh();
        }
    }

    /**
     * Handles the topic-type response; its results decide whether the send-topic entry can open
     * SubjectIssueActivity.
     */
    public class CallBack implements Callback.ProgressCallback<String> {

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Ends the refresh state whether the request succeeded or failed.
            stopLoadAndRefresh();
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only a response with a "data" key is used; JsonUtil reads its "dataList" into
                // the ids in longList and the names in dropKindList.
                if (jsonObject.has("data")) {
                    JsonUtil.getDictionaryListObject(longList, dropKindList, jsonObject.getJSONObject("data"), "dataList");
                }
            } catch (Exception e) {
                // JSON or dictionary errors are only logged, leaving the lists as they were.
                Log.e("Homepage_CallBack_Error", e.toString());

            }
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

    }
}
