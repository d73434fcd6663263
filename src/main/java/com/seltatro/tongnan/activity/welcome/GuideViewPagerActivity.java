/*
 * Shows the first-run guide in a pager backed by NewsFragmentPagerAdapter. The fragment list is
 * built here with GuideFragment4 as its only page, and that page's button leads into the main
 * page.
 */
package com.seltatro.tongnan.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首次打开的引导页：翻页显示引导，最后一页（GuideFragment4）"立即体验" 进入主页面
 */
public class GuideViewPagerActivity extends BaseActivity {
    private ViewPager vp_guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_viewpager);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Pages appear in the order they are added to this list.
        fragments.add(new GuideFragment4());
        vp_guide.setAdapter(new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 右滑不关闭引导页，否则不进主页面就退出了
        return false;
    }
}
