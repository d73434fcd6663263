/*
 * Lists radio channels and plays the tapped one in the embedded video view. onCreate reads an
 * optional column id. loadData posts getChannelList with type "1" and that id, tags each channel
 * with CHANNEL_ITEM_TYPE and replaces the adapter data. The provider click set in initView calls
 * play with the tapped position. Playback pauses in onPause and also when the base fragment
 * reports itself hidden.
 */
package com.teltavia.radiotvcomponent.radio

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.radiotvcomponent.request.RadioTvRequest
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder
import com.teltavia.videocomponet.customview.XHLVideoView
import retrofit2.Response

/**
 * 广播：频道列表（radioTv/channels.html，type 1，可按栏目 radiotv.tvfragment.colunm.id 筛选），点一个频道就播放它的 url
 */
class RadioFragment : BaseFragment() {

    private val mAdapter by lazy(RadioListFragmentMAdapter2)

    private var columnId = ""

    private var radioVideoView: XHLVideoView? = null

    private var radioTitleTv: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing argument leaves columnId as "", which is still sent with the request.
            columnId = getString("radiotv.tvfragment.colunm.id", "") ?: ""
        }
    }

    override fun getLayoutId() = R.layout.fragment_radio

    override fun initView() {
        radioVideoView = view?.findViewById(R.id.radioVideoView)
        radioTitleTv = view?.findViewById(R.id.radioTitleTv)
        view?.findViewById<RecyclerView>(R.id.radioRc)?.let {
            it.layoutManager = LinearLayoutManager(context)
            mAdapter.bindToRecyclerView(it)
        }
        // 频道条目（类型 29）被点时播放
        mAdapter.getItemProvider(CHANNEL_ITEM_TYPE)?.providerItemClick =
            XHLBaseItemProvider.OnProviderItemClick { _, position, _ -> play(position) }
    }

    override fun loadData() {
        RetrofitUtil.post(RetrofitUtil.createRequest(RadioTvRequest::class.java).getChannelList("1", columnId),
            object : HttpCallBack<CustomResponse<CustomListResponse<NewsEntity>>>() {
                override fun onSuccess(response: Response<CustomResponse<CustomListResponse<NewsEntity>>>?) {
                    // A null body or list leaves the current channels in place.
                    val channels = response?.body()?.data?.dataList ?: return
                    // Tagging with 29 matches RadioTvChannelItemProvider's view type, so these
                    // channels get its binding and its click reporting.
                    channels.forEach { it.rcItemType = CHANNEL_ITEM_TYPE }
                    // setNewData replaces the list instead of appending, so each load shows only
                    // the latest channels.
                    mAdapter.setNewData(channels.toMutableList<XHLMultiRcItemEntity>())
                }

                // Failures are ignored, and the previous list stays.
                override fun onFailed(failedMsg: String?) {
                }
            })
    }

    private fun play(position: Int) {
        // A stale position, or an item that is not a NewsEntity, skips playback.
        val channel = mAdapter.data.getOrNull(position) as? NewsEntity ?: return
        radioTitleTv?.text = channel.title
        // A new builder carrying only the channel url is set before each start, so it replaces the
        // previous stream.
        radioVideoView?.setBuilder(XHLVideoOptionBuilder().setUrl(channel.url))
        radioVideoView?.startPlay()
    }

    override fun fragmentHidden() {
        // Hiding the fragment pauses playback the same way onPause does.
        radioVideoView?.onPause()
    }

    override fun onPause() {
        super.onPause()
        radioVideoView?.onPause()
    }

    companion object {
        const val CHANNEL_ITEM_TYPE = 29
    }
}
