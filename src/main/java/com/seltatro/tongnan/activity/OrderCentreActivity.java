/*
 * Shows an order centre with six tabs, each an OrderCentreFragment given an "orderId" argument
 * derived from the tab label. onCreate must call initData before initViewPage and
 * initViewPagerIndicator, because both of those read the fragments and labels it builds. The
 * indicator forwards page changes to mChangeListener, which reloads the "0" or "4" tab when that
 * fragment is flagged for an update. A broadcast receiver is registered in initControl and
 * unregistered in onDestroy, and it finishes the screen on tag 2000 or 2001.
 */
package com.seltatro.tongnan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.OrCenterFragmentsAdapter;
import com.seltatro.tongnan.fragement.OrderCentreFragment;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.BounceScrollView;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderCentreActivity extends BaseActivity implements View.OnClickListener {
    private ViewPagerIndicator viewPagerIndicator;
    private BounceScrollView bounceScrollView;
    private MyViewPagerScrollble mViewPager;
    /**
     * One fragment per label in mDatasIsShow, in the same order, so a page position indexes both
     * lists.
     */
    private List<Fragment> fragments;
    private List<String> mDatasIsShow;
    private RelativeLayout mRotatImageView;
    private ImageView ivBack;
    private TextView tvTitle;
    private OrCenterFragmentsAdapter orCenterFragmentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_centre_activity);
        // initControl writes "ordercenter" to this key right after, so that is the value stored
        // once onCreate finishes.
        SPreferencesmyy.setData(mContext, "gotopaytype", "orderCenter");
        initControl();
        initData();
        initViewPage();
        initViewPagerIndicator();
    }

    private void initControl() {
        registerBoradcastReceiverShop();
        SPreferencesmyy.setData(mContext, "gotopaytype", "ordercenter");
        bounceScrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
        mRotatImageView = (RelativeLayout) findViewById(R.id.id_rotat_imageView);
        mRotatImageView.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.subject_title_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.subject_title_tv_name);
        tvTitle.setText("订单中心");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterBoradcastReceiverShop();
    }

    private void initData() {
        mDatasIsShow = new ArrayList<String>();
        mDatasIsShow.add("全部");
        mDatasIsShow.add("待发货");
        mDatasIsShow.add("待付款");
        mDatasIsShow.add("待收货");
        mDatasIsShow.add("待评价");
        mDatasIsShow.add("退款");
        fragments = new ArrayList<Fragment>();
        // Each fragment gets its status code at creation. The second tab, "待发货", is given "2", and
        // the third, "待付款", is given "1", because getOrderId maps by label and not by position.
        for (int i = 0; i < mDatasIsShow.size(); i++) {
            OrderCentreFragment fragment = new OrderCentreFragment();
            Bundle bundle = new Bundle();
            bundle.putString("orderId", getOrderId(mDatasIsShow.get(i)));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * Maps a tab label to the status code sent to its fragment: "全部" to "0", the pending states to
     * "1" through "4", and "退款" to "7". An unknown label yields "".
     */
    private String getOrderId(String key) {
        String orderId = "";
        if (key.equals("全部")) {
            orderId = "0";
        } else if (key.equals("待付款")) {
            orderId = "1";
        } else if (key.equals("待发货")) {
            orderId = "2";
        } else if (key.equals("待收货")) {
            orderId = "3";
        } else if (key.equals("待评价")) {
            orderId = "4";
        } else if (key.equals("退款")) {
            orderId = "7";
        }
        return orderId;
    }

    private void initViewPage() {
        mViewPager = (MyViewPagerScrollble) findViewById(R.id.viewpage);
        orCenterFragmentsAdapter = new OrCenterFragmentsAdapter(getSupportFragmentManager(), this, fragments);
        mViewPager.setCurrentItem(0);
        // Keeps all six pages alive off screen, so switching tabs does not recreate fragments or
        // lose their loaded data.
        mViewPager.setOffscreenPageLimit(mDatasIsShow != null ? mDatasIsShow.size() : 0);
        mViewPager.setAdapter(orCenterFragmentsAdapter);
    }

    private void initViewPagerIndicator() {
        viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
        viewPagerIndicator.setColorNormal(0xff666666);// 普通字体颜色
        viewPagerIndicator.setColorSelect(getResources().getColor(R.color.app_theme_color));// 选中字体颜色
        viewPagerIndicator.clearDisappearingChildren();
        viewPagerIndicator.setTabItemTitles(mDatasIsShow);
        try {
            // Links the pager and scroll view to the indicator starting at tab 0. A failure here
            // is only logged, so the page change listener below is still attached.
            viewPagerIndicator.setViewPager(mViewPager, bounceScrollView, 0);// 链接指示器和内容
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPagerIndicator.setItemClickEvent();
        viewPagerIndicator.setOnPageChangeListener(mChangeListener);
    }

    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            try {
                OrderCentreFragment fragment = (OrderCentreFragment) fragments.get(position);
                String keyType = fragment.getKeyType();
                boolean isUpdate = fragment.isUpdate();
                // Only the tabs whose key type is "0" or "4" reload on selection, and only while
                // their update flag is set. The flag is cleared right after, so the next visit
                // does not reload again.
                if (keyType.equals("0")) {
                    if (fragment != null && isUpdate) {
                        fragment.updataData("", false, "0");
                        fragment.setIsUpdate(false);
                    }
                } else if (keyType.equals("4")) {
                    if (fragment != null && isUpdate) {
                        fragment.updataData("", false, "4");
                        fragment.setIsUpdate(false);
                    }
                }
                // Moves the pager to the tab that was selected.
                mViewPager.setCurrentItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_title_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        return false;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reacts only to this app-defined action. The tag defaults to 0 when absent, which
            // matches neither case, so the screen stays open.
            if (action.equals("BROADCASTACTIVITYTONGNAN")) {
                int tag = intent.getIntExtra("BROADCASTACTIVITYTAGTONGNAN", 0);
                switch (tag) {

                    case 2000:
                        finish();
                        break;

                    case 2001:
                        finish();
                        break;
                }
            }
        }
    };

    /**
     * Registered from initControl during onCreate and paired with the unregister call in
     * onDestroy.
     */
    public void registerBoradcastReceiverShop() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCASTACTIVITYTONGNAN");
        registerReceiver(mBroadcastReceiver, filter);
    }

    public void unRegisterBoradcastReceiverShop() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }
}
