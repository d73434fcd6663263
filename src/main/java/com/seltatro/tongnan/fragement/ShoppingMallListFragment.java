/*
 * Shows the shopping-mall home screen: a pull-to-refresh list of product sections with a banner
 * carousel as its header, and header icons that open the cart, search, personal and my-mall
 * screens. The root view is inflated and wired only once and then reused. After that, two xUtils
 * POST requests (index sections and carousel) fill lists that the adapters and banner share by
 * reference; each callback changes them in place and then refreshes the view. The session id and
 * token are re-read from the user row on resume, on unhide and after a successful login. A
 * non-empty token is what lets the cart and my-mall icons open their screens instead of the login
 * flow.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.MoreSearchShopMallMsgActivity;
import com.seltatro.tongnan.activity.MoreShopMallMsgActivity;
import com.seltatro.tongnan.activity.MyShoppingMallActivity;
import com.seltatro.tongnan.activity.ShopCartActivity;
import com.seltatro.tongnan.activity.ShopMallDetailActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.adapter.MyGridViewShopMallAdapter;
import com.seltatro.tongnan.adapter.ShoppingMallAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CarouselDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.ImageCycleView;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商城首页列表
 */
public class ShoppingMallListFragment extends BaseFragement implements View.OnClickListener {

    /**
     * One grid adapter per section, added in the same loop and order as mMapShopMallData, so index
     * i here belongs to section i there; both lists are cleared together to stay aligned.
     */
    private ArrayList<MyGridViewShopMallAdapter> mAlyGridViewShopMallAdapter;
    /**
     * Banner entries in the same order as infos and infostitle, so a banner tap position indexes
     * straight into this list.
     */
    private ArrayList<CarouselDataClass.CarouselDataList> mListBannerListInfo;
    /**
     * Cached root view; once set, onCreateView returns it instead of inflating again.
     */
    private View mViewShoppingMall;
    /**
     * List header holding the banner, inflated without a parent and added with addHeaderView.
     */
    private View mViewShoppingMallHead;
    private ShoppingMallAdapter mShoppingMallAdapter;
    /**
     * Passed by reference to mShoppingMallAdapter, so it must be changed in place (clear/addAll)
     * and followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<ShoppingIndexDataClass.ShoppingIndexDlFirst> mMapShopMallData;
    private XListView xlvShoppingMall;
    private ImageView ivShoppingCart;
    private ImageCycleView ad_viewallmedia;

    private int screenWidth;
    private ImageView iv_personal_center,iv_main_personcenter;
    private ImageView tv_main_search;
    private UserClass user;
    /**
     * Both start empty and are refreshed by getSessionIdAndToken; an empty token is treated as
     * logged out by the click handlers.
     */
    private String sessionId ="";
    private String token ="";

    /**
     * Static reference to the instance whose view was last inflated; set only on first inflation.
     */
    public static ShoppingMallListFragment instacne;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and runs initControl; later calls reuse the view and
        // listeners built then.
        if (mViewShoppingMall == null) {
            mViewShoppingMall = inflater.inflate(R.layout.fragment_shoppingmalllist, container, false);
            instacne = ShoppingMallListFragment.this;
            initControl();
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mViewShoppingMall.getParent();

        if (parent != null) {
            parent.removeView(mViewShoppingMall);
        }
        return mViewShoppingMall;
    }

    /**
     * Parallel lists of banner image URLs and titles handed to the cycle view; the carousel
     * callback clears and refills them.
     */
    private ArrayList<String> infos = new ArrayList<>();
    private ArrayList<String> infostitle = new ArrayList<>();

    /**
     * 初始化调子控件
     */
    private void initControl() {
        // Runs before any listener is attached, so the token is already loaded by the time a
        // header icon can be tapped.
        getSessionIdAndToken();
        // Seeds one empty URL and title, so the first setImageResources call below gets one item
        // until the carousel response replaces them.
        infos.add("");
        infostitle.add("");

        mListBannerListInfo = new ArrayList<>();
        screenWidth = ScreenUtils.getScreenWidth(mContext);

        mMapShopMallData = new ArrayList<>();
        mAlyGridViewShopMallAdapter = new ArrayList<>();
        // The adapter keeps these two list objects, so later changes by the index callback are
        // what it displays.
        mShoppingMallAdapter = new ShoppingMallAdapter(mContext, mMapShopMallData, mAlyGridViewShopMallAdapter);
        mViewShoppingMallHead = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingmalllbanner, null);
        ad_viewallmedia = (ImageCycleView) mViewShoppingMallHead.findViewById(R.id.ad_viewallmedia);
        // The cast needs the banner's parent in item_shoppingmalllbanner to be a LinearLayout; the
        // height is half the screen width, e.g. 1080 px wide gives a 540 px banner, a 2:1 ratio.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ad_viewallmedia.getLayoutParams();
        params.height = screenWidth / 2;
        ad_viewallmedia.setLayoutParams(params);

        iv_personal_center = (ImageView) mViewShoppingMall.findViewById(R.id.themeHomeLogoIconImg);
        iv_personal_center.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            startActivity(intent);
            // requireNonNull throws if the fragment is no longer attached when the click arrives;
            // otherwise a slide-in-from-right transition plays.
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        ad_viewallmedia.setImageResources(infos, infostitle, mAdCycleViewListener);

        xlvShoppingMall = (XListView) mViewShoppingMall.findViewById(R.id.xlvShoppingMall);
        ivShoppingCart = (ImageView) mViewShoppingMall.findViewById(R.id.ivShoppingCart);
        iv_main_personcenter = (ImageView) mViewShoppingMall.findViewById(R.id.iv_main_personcenter);
        tv_main_search = (ImageView) mViewShoppingMall.findViewById(R.id.tv_main_search);

        // Same handler as the other three icons, passed as a method reference.
        mViewShoppingMall.findViewById(R.id.llGoToSearchShopList).setOnClickListener(this::onClick);
        ivShoppingCart.setOnClickListener(this);
        tv_main_search.setOnClickListener(this);
        iv_main_personcenter.setOnClickListener(this);

        xlvShoppingMall.addHeaderView(mViewShoppingMallHead);
        xlvShoppingMall.setAdapter(mShoppingMallAdapter);
        xlvShoppingMall.setPullLoadEnable(true);
        xlvShoppingMall.setPullRefreshEnable(true);
        // Footer starts hidden and is hidden again after each load in stopLoadAndRefresh.
        xlvShoppingMall.mFooterView.hide();

        // Pull-down reloads both the carousel and the sections; pull-up only reloads sections, and
        // since it passes false the response replaces the list rather than appending.
        xlvShoppingMall.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getCarousel();
                getShoppingIndex(false);
            }

            @Override
            public void onLoadMore() {
                getShoppingIndex(false);
            }
        });

        // The progress dialog is dismissed only by the index request's onFinished, not by the
        // carousel request.
        showProgressDialog();
        getShoppingIndex(false);
        getCarousel();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView returns the cached root, so the theme colours are re-applied each time the view
        // is re-attached.
        super.onViewCreated(view, savedInstanceState);
        //更改主题颜色
        ThemeConfigsUtilsJava.getInstance().changeAllView(getView());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            // Reads setting row 1; the list is redrawn only when the no-picture flag is 1, and the
            // token is re-read every time the fragment is shown.
            SettingClass sc = new SettingDao(mContext).queryForId(1);
            int isNoPic = sc.getIsNoPic();
            if (isNoPic == 1){
                if (mShoppingMallAdapter != null){
                    mShoppingMallAdapter.notifyDataSetChanged();
                }
            }

            getSessionIdAndToken();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads credentials on each resume, e.g. after returning from login, and refreshes the
        // login icon.
        getSessionIdAndToken();
        BaseTools.getInstance().setLoginImg(iv_personal_center);
    }

    /**
     * Loads user row 1 and copies its session id and token, with null or empty values becoming "";
     * any exception, such as a missing row, is printed and the previous values are kept.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(mContext).queryForId(1);

            if (TextUtils.isEmpty(user.getSessionId())){

                sessionId ="";
            }else {

                sessionId = user.getSessionId();
            }

            if (TextUtils.isEmpty(user.getToken())){
                token ="";
            }else {

                token =user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Ends both pull states and hides the footer and dialog; skipped entirely if the list view was
     * never created.
     */
    private void stopLoadAndRefresh() {
        if (xlvShoppingMall != null) {
            xlvShoppingMall.stopLoadMore();
            xlvShoppingMall.stopRefresh();
            xlvShoppingMall.mFooterView.hide();
            dismissProgressDialog();
        }
    }

    /**
     * Draws and handles taps on banner slides; called by ImageCycleView for each entry in infos.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, final ImageView imageView) {
            try {
                SettingDao settingDao = new SettingDao(mContext);
                SettingClass sc = settingDao.queryForId(1);
                // Without setting row 1 nothing is loaded and the slide keeps its current content.
                if (sc == null) return;
                // Loads images only when the no-picture flag is 0; any other value leaves the
                // slide empty.
                if (sc.getIsNoPic() == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_shop_cover, imageView);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onImageClick(String imageURL, int position, View imageView) {
            // Before a carousel response arrives this list is empty, so taps on the placeholder
            // slide do nothing.
            if (mListBannerListInfo.size() > 0) {
                // Copies the banner entry's fields into the detail item type that
                // ShopMallDetailActivity reads from the "shopDetailInfo" extra.
                ShoppingIndexDataClass.ShoppingIndexDlSecond shopDetailInfo = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                shopDetailInfo.id = mListBannerListInfo.get(position).id;
                shopDetailInfo.images = mListBannerListInfo.get(position).imageUrl;
                shopDetailInfo.name = mListBannerListInfo.get(position).name;
                shopDetailInfo.commentType = mListBannerListInfo.get(position).commentType;
                shopDetailInfo.url = mListBannerListInfo.get(position).url;
                shopDetailInfo.shareUrl = mListBannerListInfo.get(position).shareUrl;
                shopDetailInfo.detailViewType = mListBannerListInfo.get(position).detailViewType;
                shopDetailInfo.sourceType = mListBannerListInfo.get(position).sourceType;
                shopDetailInfo.synopsis = mListBannerListInfo.get(position).synopsis;

                Intent intent = new Intent(mContext, ShopMallDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopDetailInfo", shopDetailInfo);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivity(intent);
            }

        }

    };

    @Override
    public void onClick(View v) {
        // Dispatches by view id; all four header icons share this handler.
        switch (v.getId()) {

            // 跳转至购物车
            case R.id.ivShoppingCart:

                    // Cart needs network and a token; without a token, login is started with
                    // request code 2005, which onActivityResult uses to reload credentials.
                    if (BaseActivity.isNetworkAvailable(mContext)) {
                        if (!TextUtils.isEmpty(token)) {
                            Intent intent = new Intent(mContext, ShopCartActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, 2005);
                        }
                    } else {
                        showToast("网络不可用");
                    }

                break;
            case R.id.iv_main_personcenter:

                // Unlike the cart, this branch does not check the network before opening my-mall
                // or login.
                if (!TextUtils.isEmpty(token)){

                    Intent intent = new Intent(mContext,MyShoppingMallActivity.class);
                    startActivity(intent);

                }else {
                    goToLogin();
                }


                break;
            case R.id.llGoToSearchShopList:

                // An empty detail item is sent so the search screen still finds the
                // "shopDetailInfo" extra.
                ShoppingIndexDataClass.ShoppingIndexDlSecond skd= new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                Intent intentllshop = new Intent(mContext, MoreSearchShopMallMsgActivity.class);
                Bundle bundlellshop = new Bundle();
                bundlellshop.putSerializable("shopDetailInfo", skd);
                intentllshop.putExtras(bundlellshop);
                mContext.startActivity(intentllshop);

                break;
            case R.id.tv_main_search:


                // Same empty "shopDetailInfo" extra as the search-list branch, but opens
                // MoreShopMallMsgActivity.
                ShoppingIndexDataClass.ShoppingIndexDlSecond sd = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                Intent intent = new Intent(mContext, MoreShopMallMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopDetailInfo", sd);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

                break;
            default:
                break;
        }

    }

    /**
     * 商城首页
     */
    private void getShoppingIndex( boolean isAdd) {

        // Posts appId to the index endpoint; HttpsUtils returns the params configured for HTTPS,
        // and that result is what is sent.
        String strUrl = Net.URL + "/shopping/index.html";
        RequestParams param = new RequestParams(strUrl);
        param.addBodyParameter("appId", Configs.appId);
        RequestParams params_s = HttpsUtils.setXtuilsHttps(param);

        // isAdd travels with the callback and decides whether the response replaces or appends to
        // the sections.
        x.http().post(params_s, new CallBackShoppingIndex(isAdd));
    }

    private class CallBackShoppingIndex implements Callback.ProgressCallback<String> {

        private boolean isAdd;

        public CallBackShoppingIndex(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onSuccess(String result) {
            ShoppingIndexDataClass sidc = new ShoppingIndexDataClass();
            sidc.getDataClassFromStr(result);
            // Only code "0" counts as success; otherwise the server's msg is toasted, or a generic
            // failure text if msg is empty.
            if (!TextUtils.isEmpty(sidc.code) && sidc.code.equals("0")) {
                // When replacing, both parallel lists are cleared, even if the response then
                // brings no sections, which leaves the list empty.
                if (!isAdd) {
                    mMapShopMallData.clear();
                    mAlyGridViewShopMallAdapter.clear();
                }
                if (sidc.data != null && sidc.data.dataList != null && sidc.data.dataList.size() > 0) {
                    for (int i = 0; i < sidc.data.dataList.size(); i++) {
                        // Each section's own inner dataList backs its grid adapter.
                        MyGridViewShopMallAdapter myGridViewShopMallAdapter = new MyGridViewShopMallAdapter(mContext, sidc.data.dataList.get(i).dataList);
                        mAlyGridViewShopMallAdapter.add(myGridViewShopMallAdapter);
                    }
                    mMapShopMallData.addAll(sidc.data.dataList);
                }
                // Runs even when nothing was added, so a cleared list is redrawn empty.
                mShoppingMallAdapter.notifyDataSetChanged();
            } else if (!TextUtils.isEmpty(sidc.msg)) {
                showToast(sidc.msg);
            } else {
                showToast("获取数据失败");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast("获取数据失败");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // xUtils calls this after success, error or cancel, so the pull states and dialog
            // always end here.
            stopLoadAndRefresh();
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

    /* 商城轮播图*/

    private void getCarousel() {

        String strUrl = Net.URL + "shopping/carousel.html";
        RequestParams param = new RequestParams(strUrl);
        param.addBodyParameter("appId", Configs.appId);
        RequestParams params_s = HttpsUtils.setXtuilsHttps(param);
        x.http().post(params_s, new CallBackCarousel());
    }

    /**
     * Errors and cancels are ignored, so a failed carousel request leaves the previous banner in
     * place.
     */
    private class CallBackCarousel implements Callback.ProgressCallback<String> {

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(String result) {
            CarouselDataClass cdc = new CarouselDataClass();
            cdc.getDataClassFromStr(result);

            // Only code "0" updates the banner; cdc.data and its dataList are used without a null
            // check.
            if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                infos.clear();
                infostitle.clear();
                mListBannerListInfo.clear();
                mListBannerListInfo.addAll(cdc.data.dataList);

                for (int i = 0; i < cdc.data.dataList.size(); i++) {
                    try {

                        // A comma-separated imageUrl keeps only the first URL, e.g. "a.jpg,b.jpg"
                        // gives "a.jpg"; a null imageUrl throws here, the exception is printed and
                        // that entry gets no URL.
                        if (-1 != cdc.data.dataList.get(i).imageUrl.indexOf(",")) {
                            infos.add(cdc.data.dataList.get(i).imageUrl.split(",")[0]);
                        } else {
                            infos.add(cdc.data.dataList.get(i).imageUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    infostitle.add(cdc.data.dataList.get(i).name);
                }

                // Re-binds the banner with the refilled lists, replacing the placeholder entry.
                ad_viewallmedia.setImageResources(infos, infostitle, mAdCycleViewListener);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started by the cart branch (code 2005) reloads
        // the token, so the next cart tap opens the cart.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2005) {
                getSessionIdAndToken();
            }
        }
    }
}
