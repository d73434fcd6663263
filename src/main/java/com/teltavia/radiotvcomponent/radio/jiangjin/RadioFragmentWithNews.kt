/*
 * Builds a screen of two child fragments in one transaction: a RadioFragment in the channel
 * container and, under it, whatever fragment the router returns for the news list name, given the
 * column id from this fragment's arguments.
 */
package com.teltavia.radiotvcomponent.radio.jiangjin

import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.radiotvcomponent.radio.RadioFragment
import com.xiaojinzi.component.impl.Router

/**
 * 广播频道，下面是栏目 radiotv.tvfragment.colunm.id 的最新资讯（频道不按栏目筛选）
 */
class RadioFragmentWithNews : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_channels_with_news

    override fun initView() {
        val columnId = arguments?.getString("radiotv.tvfragment.colunm.id", "") ?: ""
        val transaction = childFragmentManager.beginTransaction().add(R.id.channelsContainer, RadioFragment())
        // navigate() may return null; then only the channel list is added and the news container
        // stays empty.
        Router.with("news.newslistfragment").putString("radiotv.tvfragment.colunm.id", columnId).navigate()?.let {
            transaction.add(R.id.newsContainer, it)
        }
        transaction.commit()
    }

    override fun loadData() {
    }
}
