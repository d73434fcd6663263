/*
 * Feeds a ViewPager from a fragment list that the caller owns and may change. The list is held by
 * reference, so after a change the caller calls notifyDataSetChanged.
 */
package com.seltatro.tongnan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 栏目页的 Fragment 适配器。列表变化后 notifyDataSetChanged 会按新顺序重建页面：
 * 每页按 Fragment 实例区分，同一个 Fragment 换了位置仍复用自身
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags the fragments it keeps by item id. Using the instance's
        // identity instead of the position lets a fragment that moved be found again.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so each notifyDataSetChanged rebinds all
        // pages in their new order.
        return POSITION_NONE;
    }
}
