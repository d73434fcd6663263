/*
 * Pages through a fixed list of fragments supplied by the caller. Position n returns the n-th
 * fragment, and the count is the list size, or 0 for a null list.
 */
package com.seltatro.tongnan.governance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 问政等分页切换的 Fragment 适配器（收货地址页的快递 / 自提两页也用它）
 */
public class GovernanacePoliticsViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public GovernanacePoliticsViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the given instance as is. `FragmentPagerAdapter` calls this only when no
        // fragment for that position is already attached, so the list order must stay stable.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
