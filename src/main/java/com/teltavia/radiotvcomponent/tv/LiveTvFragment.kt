/*
 * Plays live TV channels and lists them beside the player. onCreate reads the list direction and
 * column id from the arguments, initView binds the player, title and RecyclerView, and loadData
 * fetches type "2" channels into the shared channels list. After a successful load the first
 * channel plays. Tapping a row calls play with that row's index, which updates playingIndex, the
 * title and the stream, then rebinds every row so that only the playing row takes the theme color.
 * Pausing or hiding the fragment pauses the player.
 */
package com.teltavia.radiotvcomponent.tv

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.radiotvcomponent.request.RadioTvRequest
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder
import com.teltavia.videocomponet.customview.XHLVideoView
import retrofit2.Response
import java.util.ArrayList

/**
 * 电视直播：上面播放选中的频道，下面是频道列表（参数 radiotv.tvfragment.direction 为 2 时横排，否则竖排）。
 * 频道来自 radioTv/channels.html（type 2，可按栏目 radiotv.tvfragment.colunm.id 筛选），url 为直播地址；进来先播第一个
 */
class LiveTvFragment : BaseFragment() {

    /**
     * Only 2 gives a horizontal list; the default 1, or any other value, gives a vertical one.
     */
    private var direction = 1

    /**
     * Sent as columnId and left empty when the argument is missing, which the request takes as all
     * channels of the type.
     */
    private var columnId = ""

    /**
     * Backs both the adapter and play(); each successful load replaces its whole content.
     */
    private val channels = ArrayList<NewsEntity>()

    /**
     * Stays -1 until the first play, so no row is highlighted before then.
     */
    private var playingIndex = -1

    private var liveTvVideoView: XHLVideoView? = null

    private var liveTvTitleTv: TextView? = null

    private val channelAdapter = ChannelAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            direction = getInt("radiotv.tvfragment.direction", direction)
            columnId = getString("radiotv.tvfragment.colunm.id", "") ?: ""
        }
    }

    override fun getLayoutId() = R.layout.fragment_live_tv

    override fun initView() {
        view?.run {
            liveTvVideoView = findViewById(R.id.liveTvVideoView)
            liveTvTitleTv = findViewById(R.id.liveTvTitleTv)
            findViewById<RecyclerView>(R.id.liveTvChannelRc)?.apply {
                layoutManager = LinearLayoutManager(context, if (direction == 2) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false)
                adapter = channelAdapter
            }
        }
    }

    override fun loadData() {
        RetrofitUtil.post(RetrofitUtil.createRequest(RadioTvRequest::class.java).getChannelList("2", columnId),
            object : HttpCallBack<CustomResponse<CustomListResponse<NewsEntity>>>() {
                override fun onSuccess(response: Response<CustomResponse<CustomListResponse<NewsEntity>>>?) {
                    // A missing body, data or list leaves the current channels and playback
                    // untouched.
                    val news = response?.body()?.data?.dataList ?: return
                    channels.clear()
                    channels.addAll(news)
                    channelAdapter.notifyDataSetChanged()
                    // An empty result leaves the list empty and starts nothing.
                    if (channels.isNotEmpty()) {
                        play(0)
                    }
                }

                override fun onFailed(failedMsg: String?) {
                }
            })
    }

    /**
     * The index must lie within channels; the callers pass either 0 on a non-empty list or a live
     * adapter position.
     */
    private fun play(index: Int) {
        playingIndex = index
        val channel = channels[index]
        liveTvTitleTv?.text = channel.title
        liveTvVideoView?.setBuilder(XHLVideoOptionBuilder().setUrl(channel.url))
        liveTvVideoView?.startPlay()
        // Rebinds all rows, because both the old and the new playing row change color.
        channelAdapter.notifyDataSetChanged()
    }

    override fun fragmentHidden() {
        liveTvVideoView?.onPause()
    }

    override fun onPause() {
        super.onPause()
        liveTvVideoView?.onPause()
    }

    private inner class ChannelAdapter : RecyclerView.Adapter<ChannelHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
            return ChannelHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_tv_channel, parent, false))
        }

        override fun getItemCount() = channels.size

        override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
            holder.nameTv.text = channels[position].title
            // 正在播的频道用主题色
            holder.nameTv.setTextColor(if (position == playingIndex) ContextCompat.getColor(holder.itemView.context, R.color.app_theme_color) else Color.parseColor("#333333"))
            holder.itemView.setOnClickListener {
                // Reads the position at tap time rather than the bound position, which may be
                // stale after the list changes; NO_POSITION means the row has no current place in
                // the adapter.
                val index = holder.adapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    play(index)
                }
            }
        }
    }

    private class ChannelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.liveTvChannelNameTv)
    }
}
