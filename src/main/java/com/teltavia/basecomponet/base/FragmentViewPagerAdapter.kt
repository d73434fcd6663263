/*
 * Gives a ViewPager the fragments of the passed list by position; the list is kept by reference,
 * so its current size is the page count.
 */
package com.teltavia.basecomponet.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * ViewPager 的页面依次为 fragments 里的 Fragment
 */
class FragmentViewPagerAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
