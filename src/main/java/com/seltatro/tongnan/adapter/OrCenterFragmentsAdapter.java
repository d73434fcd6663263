/*
 * Backs a fragment pager with the caller's fragment list, one page per entry in list order. Only
 * the reference to the list is stored, so the pages come from whatever that list holds when the
 * pager asks for them.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单中心各状态页的 Fragment 适配器
 */
public class OrCenterFragmentsAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /**
     * The context argument is neither stored nor used. A null list gives a count of zero, so
     * getItem is never reached for it.
     */
    public OrCenterFragmentsAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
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
}
