/*
 * Lets the user choose a delivery address on one of two pages: page 0 (by post) and page 1
 * (self-pickup), shown in a pager and switched by two tabs. onCreate reads an optional
 * OrderConfirmRecAddress from the intent, sets up the views and builds both fragments. initData
 * then uses the address's receive-type fields to choose the shown page and to decide whether
 * switching is allowed. positon follows the selected page, so the back button and back key go to
 * that page's fragment. Results from started activities either notify the registered fragment
 * interface or rerun initData.
 */
package com.seltatro.tongnan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.OrderConfirmDataClass;
import com.seltatro.tongnan.fragement.DeliverAddressByPostFragment;
import com.seltatro.tongnan.fragement.DeliverAddressSelfTakingFragment;
import com.seltatro.tongnan.governance.adapter.GovernanacePoliticsViewPageAdapter;
import com.seltatro.tongnan.interfacer.FmToAcDataInterface;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */

public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Request codes checked in onActivityResult; the first is public so other classes can use the
     * same value.
     */
    public final int WANTPOLIT_BACK_SUCESS = 291;
    private final int REQUEST_LONGIN_SUCESS = 292;
    private final int ZHUIWEN_LONGIN_SUCESS = 293;
    private TextView mTvTopTitle;
    private LinearLayout llWantPolicts;
    private TextView tvMyPolitics;
    private TextView tvMyPolicticsComent;
    private NoScrollViewPager viewPager;
    private GovernanacePoliticsViewPageAdapter politicsViewPageAdapter;

    private DeliverAddressSelfTakingFragment myPloticsComentFragment;
    private DeliverAddressByPostFragment mDeliverAddressByPostFragment;


    private List<Fragment> fragmentList;
    private Context context;
    private ImageView ivBack;

    /**
     * These two views are marked for lookup by id through BaseActivity and are used by initControl
     * before any findViewById call.
     */
    @BaseActivity.ID("rlMyPolitics")
    private RelativeLayout rlMyPolitics;
    @BaseActivity.ID("icErrorView")
    private RelativeLayout icErrorView;
    /**
     * Gates the two tab clicks; initData sets it whenever the receive type fixes the page.
     */
    private boolean isSwitch = true;
    /**
     * Index of the page currently shown. It is kept by onPageSelected and used to route back
     * events.
     */
    private int positon = 0;
    private FmToAcDataInterface fragmentDataInterface;
    String collectUserString = "";
    private OrderConfirmDataClass.OrderConfirmRecAddress mOrderConfirmRecAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the application context before the layout is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.delivery_address_activity);
        context = this;
        fragmentList = new ArrayList<>();
        if (getIntent() != null) {
            if (getIntent().hasExtra("OrderConfirmRecAddress")) {
                mOrderConfirmRecAddress = (OrderConfirmDataClass.OrderConfirmRecAddress) getIntent().getExtras().getSerializable("OrderConfirmRecAddress");
            }
        }
        // initControl must run first because initData uses viewPager and tvMyPolitics.
        // initFragment must fill fragmentList before initData hands the list to the adapter.
        initControl();
        initFragment();
        initData();
    }

    private void initData() {
        try {
            tvMyPolitics.setTextColor(getResources().getColor(R.color.app_theme_color));
            // A new adapter is built over the same fragmentList each time this runs, including
            // reruns from the error view and from onActivityResult.
            politicsViewPageAdapter = new GovernanacePoliticsViewPageAdapter(getSupportFragmentManager(), fragmentList);
            // The listener is registered before setCurrentItem so that a move to page 1 reaches
            // onPageSelected, which updates positon and the tab colours.
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(politicsViewPageAdapter);
            if (mOrderConfirmRecAddress != null) {
                // A cart-chosen type takes priority. The page is locked, and selectReceiveType "1"
                // selects page 0 and "2" selects page 1. Any other value keeps the page locked
                // without changing it.
                if (!TextUtils.isEmpty(mOrderConfirmRecAddress.selectReceiveTypeFromCart)) {
                    isSwitch = false;
                    viewPager.setNoScroll(true);
                    if ("1".equals(mOrderConfirmRecAddress.selectReceiveType)) {
                        positon = 0;
                        viewPager.setCurrentItem(0);
                    } else if ("2".equals(mOrderConfirmRecAddress.selectReceiveType)) {
                        positon = 1;
                        viewPager.setCurrentItem(1);
                    }
                } else {
                    // Without a cart choice, receiveType "1" or "2" locks the matching page. Any
                    // other value leaves both tabs and the pager free to switch.
                    if ("1".equals(mOrderConfirmRecAddress.receiveType)) {
                        isSwitch = false;
                        viewPager.setNoScroll(true);
                        positon = 0;
                        viewPager.setCurrentItem(0);
                    } else if ("2".equals(mOrderConfirmRecAddress.receiveType)) {
                        isSwitch = false;
                        viewPager.setNoScroll(true);
                        positon = 1;
                        viewPager.setCurrentItem(1);
                    } else {
                        isSwitch = true;
                        viewPager.setNoScroll(false);
                    }
                }
            } else {
                // With no address passed in, the user is held on the by-post page.
                isSwitch = false;
                viewPager.setNoScroll(true);
                positon = 0;
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of adds fixes the page indexes: by post at 0, self-pickup at 1. Only the
     * self-pickup fragment receives the address, and only when one was passed.
     */
    private void initFragment() {
        mDeliverAddressByPostFragment = new DeliverAddressByPostFragment();
        fragmentList.add(mDeliverAddressByPostFragment);
        myPloticsComentFragment = new DeliverAddressSelfTakingFragment();
        if (mOrderConfirmRecAddress != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderConfirmRecAddress", mOrderConfirmRecAddress);
            myPloticsComentFragment.setArguments(bundle);
        }

        fragmentList.add(myPloticsComentFragment);
    }

    /**
     * With no network the error view is shown in place of rlMyPolitics. Clicking the error view
     * reruns this method and initData, so the check is repeated.
     */
    private void initControl() {
        icErrorView.setOnClickListener(this);
        if (!isNetworkAvailable(mContext)) {
            setTopSpacing(icErrorView);
            icErrorView.setVisibility(View.VISIBLE);
            rlMyPolitics.setVisibility(View.GONE);
            showToast("网络不可用");
        } else {
            icErrorView.setVisibility(View.GONE);
            rlMyPolitics.setVisibility(View.VISIBLE);
        }
        viewPager = (NoScrollViewPager) findViewById(R.id.mypolitics_viewpage);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText("收货地址");
        tvMyPolitics = (TextView) findViewById(R.id.mypolitic_tv_polit);
        tvMyPolitics.setOnClickListener(this);
        tvMyPolicticsComent = (TextView) findViewById(R.id.mypolitic_tv_coment);
        tvMyPolicticsComent.setOnClickListener(this);
    }

    /**
     * 设置顶部间距
     */
    private void setTopSpacing(RelativeLayout icErrorView) {
        // The cast requires the error view's parent to be a RelativeLayout. The 50 dp top margin
        // is converted to pixels for the current screen.
        RelativeLayout.LayoutParams mLayoutTest = (RelativeLayout.LayoutParams) icErrorView.getLayoutParams();
        mLayoutTest.setMargins(0, BaseTools.getInstance().dip2px(mContext, 50), 0, 0);
        icErrorView.setLayoutParams(mLayoutTest);
    }

    /**
     * A fragment registers here to receive the WANTPOLIT_BACK_SUCESS result in onActivityResult.
     */
    public void setFragmentDataInterface(FmToAcDataInterface fragmentDataInterface) {
        this.fragmentDataInterface = fragmentDataInterface;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mypolitic_tv_polit:
                // Tab clicks change the page only while isSwitch is true. When a page is locked,
                // its tab stays highlighted.
                if (isSwitch) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.mypolitic_tv_coment:
                if (isSwitch) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.iv_back:
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the fragment handles back, so it does not stay
                // over the next screen.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); //强制隐藏键盘
                }
                // The activity does not finish here; the current page's fragment decides what back
                // does.
                if (fragmentList != null && fragmentList.size() > positon) {
                    if (positon == 0) {
                        mDeliverAddressByPostFragment.goBack();
                    } else if (positon == 1) {
                        myPloticsComentFragment.goBack();
                    }
                }
                break;
            case R.id.icErrorView:
                initControl();

                initData();
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // positon is stored first, so back handling always targets the page now shown.
        positon = i;
        changeTvStatus(i);
    }

    /**
     * Only indexes 0 and 1 exist. The selected tab gets the theme colour and the other gets the
     * default font colour.
     */
    private void changeTvStatus(int i) {
        if (i == 0) {
            tvMyPolitics.setTextColor(getResources().getColor(R.color.app_theme_color));
            tvMyPolicticsComent.setTextColor(getResources().getColor(R.color.myplitics_default_tv_font));
        } else if (i == 1) {
            tvMyPolitics.setTextColor(getResources().getColor(R.color.myplitics_default_tv_font));
            tvMyPolicticsComent.setTextColor(getResources().getColor(R.color.app_theme_color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // This branch depends on a fragment having called setFragmentDataInterface beforehand.
            // It sends an empty string and flags a change. Both login-related codes just rebuild
            // the pager state.
            if (requestCode == WANTPOLIT_BACK_SUCESS) {
                fragmentDataInterface.transmitData("");
                fragmentDataInterface.isChange(true);
            } else if (requestCode == REQUEST_LONGIN_SUCESS
                    || requestCode == ZHUIWEN_LONGIN_SUCESS) {
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes only to the current page's fragment; super.onKeyDown is not called for
        // it, and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentList != null && fragmentList.size() > positon) {
                if (positon == 0) {
                    mDeliverAddressByPostFragment.onKeyDown(keyCode, event);
                } else if (positon == 1) {
                    myPloticsComentFragment.onKeyDown(keyCode, event);
                }
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
