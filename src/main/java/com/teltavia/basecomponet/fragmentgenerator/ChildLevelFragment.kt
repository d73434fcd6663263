/*
 * Hosts a column's sub-columns as pages of a ViewPager with a tab strip. onCreate keeps the
 * starting page from arguments, and onViewCreated moves the pager to it. loadData fills the shared
 * fragments list from ColumnsFragmentGenerator, attaches the adapter that wraps that list and
 * binds the tabs.
 */
package com.teltavia.basecomponet.fragmentgenerator

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.FragmentViewPagerAdapter
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3
import com.teltavia.basecomponet.entity.ColumnsInfo

/*
新闻 插件 普通类型
Router.with("child_level_fragment")
 */
class ChildLevelFragment : BaseGenerateFragment() {

    override var mCustomLayoutRes: Int = R.layout.fragment_child_level_layout

    var focusIndex = 0

    /**
     * Lazy over view: if this is first read before the view exists, null is cached and every later
     * pager call does nothing.
     */
    val childLevelVp: ViewPager? by lazy{ view?.findViewById<ViewPager>(R.id.childLevelVp) }

    val fragments = mutableListOf<Fragment>()

    val titles: List<String> by lazy {
        mListColumns.map { it.name }
    }

    /**
     * Wraps the same fragments instance, so entries added in loadData are what the pager shows.
     */
    val mVpAdapter by lazy{
        FragmentViewPagerAdapter(childFragmentManager, fragments)
    }

    val mListColumns: List<ColumnsInfo> by lazy {
        if (mColumnsInfo != null) mutableListOf() else mutableListOf()
    }

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            focusIndex = it.getInt("index",focusIndex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurrentItem(focusIndex)
    }


    /**
     * 设置当前页面
     */
    fun setCurrentItem(index: Int){
        childLevelVp?.setCurrentItem(index)
    }

    /**
     * 返回当前页面的index,下标从0开始
     */
    fun getCurrentItemIndex() : Int {
        return childLevelVp?.currentItem ?: 0
    }

    override fun initView() {
    }

    override fun loadData() {
        mColumnsInfo?.let {
            // Appends without clearing, so each further call adds the sub-columns again.
            fragments.addAll(ColumnsFragmentGenerator.getList(it.code))
            childLevelVp?.adapter = mVpAdapter
            view?.findViewById<XHLTabLayout3>(R.id.childLevelTab)?.setTitles(titles)
            view?.findViewById<XHLTabLayout3>(R.id.childLevelTab)?.setupWithViewPager(childLevelVp)
        }
    }
}
