/*
 * Puts a radio page and a TV page in a ViewPager, with a tab strip above it.
 */
package com.teltavia.radiotvcomponent

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.base.FragmentViewPagerAdapter
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3
import com.teltavia.radiotvcomponent.radio.RadioFragment
import com.teltavia.radiotvcomponent.tv.LiveTvFragment

/**
 * 广播、电视两页
 */
class RadioTvViewPagerFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_child_level_layout

    override fun initView() {
        // The page order must match the title order below: radio first, TV second.
        val fragments = mutableListOf<Fragment>(RadioFragment(), LiveTvFragment())
        // requireView throws if it is called before the fragment's view exists.
        val pager = requireView().findViewById<ViewPager>(R.id.childLevelVp)
        // childFragmentManager is used because the pages are nested inside this fragment.
        pager.adapter = FragmentViewPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<XHLTabLayout3>(R.id.childLevelTab).apply {
            setTitles(listOf(getString(R.string.radiotv_radio), getString(R.string.radiotv_tv)))
            setupWithViewPager(pager)
        }
    }

    override fun loadData() {
    }
}
