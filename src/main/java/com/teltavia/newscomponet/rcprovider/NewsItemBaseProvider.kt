/*
 * Binds a NewsEntity to one row of a multi-type RecyclerView list and wires the row's clicks,
 * audio playback and status views. convert unwraps the row data, either a NewsEntity or the first
 * element of a NewsListEntity, and passes it to baseConvert. baseConvert then fills the title,
 * avatar, name, audio control, status view, checkbox and source label in turn; subclasses override
 * the open methods and call the protected helpers for labels, pinning and view counts. State that
 * must outlive view recycling is kept on the entity itself: isSelected for audio playback and
 * isChecked for the checkbox. Taps on the row or on clickToJumpView go through jumpEvent, which
 * bumps the view count, rebinds the row and then routes to a video page, a shell service or an H5
 * page.
 */
package com.teltavia.newscomponet.rcprovider

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import java.math.BigDecimal

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.base.XHLBaseProviderMultiAdapter
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.basecomponet.utils.setVisibleSafe
import com.teltavia.newscomponet.R
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder
import com.teltavia.videocomponet.customview.XHLVideoView
import com.teltavia.videocomponet.interfaceimpl.PlayerUiStateChangeInterfaceImpl
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * Generic over the adapter's row type T, but convert only binds NewsEntity and NewsListEntity
 * values; for any other T it does nothing beyond the base class's convert.
 */
abstract class NewsItemBaseProvider<T> : XHLBaseItemProvider<T>() {

    /**
     * Read by the scroll listener at scroll time, so a callback assigned after the listener was
     * attached still receives the first and last visible positions; while it is null, scrolling
     * reports nothing.
     */
    var firstItemCallBack: XHLBaseItemProvider.NowFirstLastItemCallBack? = null

    /**
     * Keeps bindScrollListener to one listener per provider instance. It stays false while the
     * adapter has no RecyclerView, so a later bind tries again.
     */
    var hasBindScroll: Boolean = false

    //是否显示checkbox☑️
    var isShowCheckBox = false

    //是否显示阅读数浏览数、分享数布局
    var isShowViewCount = true

    /**
     * Evaluated once, when the provider is constructed; later changes to the screen width do not
     * update it.
     */
    var screenWidth = ScreenUtils.getScreenWidth()

    //新闻模板code
    var templetCode = ""

    /**
     * Copied into WebViewIntentParam.columnsId by jumpEvent; it stays an empty string unless the
     * owner assigns it.
     */
    var columnsId = ""

    /**
     * Runs on every bind, including rebinds of recycled holders and the rebinds triggered by
     * notifyItemChanged in jumpEvent.
     */
    open override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)

        // The cast throws ClassCastException if this provider is registered on any adapter other
        // than an XHLBaseProviderMultiAdapter.
        val adapter = adapter as XHLBaseProviderMultiAdapter<T>
        // Called on every bind; it only takes effect once, after the adapter's recyclerView is
        // available.
        bindScrollListener(adapter.recyclerView)

        helper?.let {
            val info = data
            when (info) {
                is NewsEntity -> {
                    baseConvert(it, info)
                }
                is NewsListEntity<*> -> {
                    // An empty group binds nothing, so the recycled row's views stay as the
                    // previous bind left them.
                    if (info.`object`.isNotEmpty()) {
                        // Only the group's first element is shown through the shared binding; the
                        // cast throws if that element is not a NewsEntity.
                        baseConvert(it, info.`object`[0] as NewsEntity)
                    }
                }
            }
        }

    }


    /**
     * The steps run in a fixed order on every bind. Each view lookup is followed by a null check,
     * so a layout without a given id skips that step instead of failing.
     */
    open fun baseConvert(helper: BaseViewHolder, item: NewsEntity) {
        setTitle(helper.getView<TextView>(R.id.tvNewsTitle), item)

        var tv_title = helper.getView<TextView>(R.id.tvNewsTitle)
        // Runs after setTitle and sets the text again from item.title parsed as HTML, so this is
        // the text the row finally shows. Any ellipsize or maxLines that setTitle applied stay on
        // the view.
        setHighlight(tv_title, item.highlightStr, item.title)
        setNewsItemAllClick(helper, item)

        setRadioPlay(helper, item)

        //用户信息
        val headImgView = helper.getView<ImageView>(R.id.headImg)
        headImgView?.let {
            // Glide ties the request to the view and replaces any earlier request for the same
            // ImageView, so a recycled row does not show a late-arriving avatar from its previous
            // item. The placeholder is shown while loading.
            Glide.with(it)
                    .load(item.getImgUrl())
                    .apply(RequestOptions.placeholderOf(R.drawable.personal_head_default))
                    .into(headImgView)
        }
        val nameTv = helper.getView<TextView>(R.id.nameTv)
        nameTv?.let {
            // A null or blank name hides the label, and the text is still set to "" so a recycled
            // row does not keep the previous name.
            if (item.getName().isNullOrBlank()) {
                nameTv.visibility = View.GONE
            } else {
                nameTv.visibility = View.VISIBLE
            }
            nameTv.text = item.getName() ?: ""
        }

        //根据新闻类型显示新闻状态
        showNewsUIByType(helper, item, itemViewType)

        // showCheckBox does not use the position argument; the checked state is read from the
        // item.
        showCheckBox(helper, item, helper.layoutPosition)

        setInfoSource(helper, item)
    }

    /**
     * Shows the broadcast control only for items with an audioUrl whose rcItemType is not 11. It
     * builds an XHLVideoView player for that audio and toggles play or pause on tap. The flag
     * shared with the player callbacks is item.isSelected.
     */
    private fun setRadioPlay(helper: BaseViewHolder, item: NewsEntity) {
        val playRadioView = helper.getView<View>(R.id.playRadioView)
        playRadioView?.let {
            val playRadioGroup = helper.getView<View>(R.id.playRadioView)
            // Example: audioUrl "a.mp3" with rcItemType 3 gives VISIBLE; the same url with
            // rcItemType 11, or a blank url, gives GONE and skips the rest.
            playRadioGroup.visibility = if (!item.audioUrl.isNullOrBlank() && item.rcItemType != 11) View.VISIBLE else View.GONE
            if (playRadioGroup.visibility != View.GONE) {
                val playRadioTV = helper.getView<TextView>(R.id.radioTv)
                val playRadioIV = helper.getView<ImageView>(R.id.radioPlayImg)
                //根据状态显示不一样的图片
                resetAudioUIByStatus(playRadioTV, playRadioIV, item.isSelected)
                // item.isSelected is the playing flag; showCheckBox keeps the checked state in
                // item.isChecked. While the flag is true and this row's player was last built for
                // the same item, this bind returns before rebuilding the player and resetting the
                // click listener, so the running playback is kept.
                val audioView = helper.getView<XHLVideoView>(R.id.audioView)
                if (item.isSelected && audioView?.getTag(R.id.audioView) === item) return
                //重置状态
                audioView?.let {
                    // Caching is turned off for this player. The callbacks below capture this
                    // bind's label, icon and item, and each rebuild for a new item replaces them
                    // through setBuilder.
                    val build = XHLVideoOptionBuilder().apply {
                        setCacheWithPlay(false)
                        setUrl(item.audioUrl)
                        setUiChangeStateInterface(object : PlayerUiStateChangeInterfaceImpl() {
                            // The normal and paused states show the play label and icon, and the
                            // playing state shows the pause ones; the player's own UI changes
                            // therefore keep the row's control in step.
                            override fun changeUiToNormal() {
                                super.changeUiToNormal()
                                resetAudioUIByStatus(playRadioTV, playRadioIV, false)
                            }

                            override fun changeUiToPlayingShow() {
                                super.changeUiToPlayingShow()
                                resetAudioUIByStatus(playRadioTV, playRadioIV, true)
                            }

                            override fun changeUiToPauseShow() {
                                super.changeUiToPauseShow()
                                resetAudioUIByStatus(playRadioTV, playRadioIV, false)
                            }
                        })
                        setVideoAllCallBack(object : GSYSampleCallBack() {
                            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                                super.onAutoComplete(url, *objects)
                                // Clearing the flag on completion means the next tap starts
                                // playback again. It also means the next bind rebuilds the player,
                                // because the early return above requires isSelected to be true.
                                item.isSelected = false
                                resetAudioUIByStatus(playRadioTV, playRadioIV, false)
                            }

                            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                                super.onStartPrepared(url, *objects)
                                //准备中....
                            }

                            override fun onPrepared(url: String?, vararg objects: Any?) {
                                super.onPrepared(url, *objects)
                                //准备完成...
                            }

                            override fun onPlayError(url: String?, vararg objects: Any?) {
                                super.onPlayError(url, *objects)
                                //error ...
                                item.isSelected = false
                                resetAudioUIByStatus(playRadioTV, playRadioIV, false)
                            }
                        })
                    }
                    audioView.setBuilder(build)
                    // Records which entity this player was built for. The check above compares by
                    // identity (===), so a different but equal entity instance still gets a fresh
                    // player.
                    audioView.setTag(R.id.audioView, item)
                }

                //点击播放/暂停
                playRadioView.setOnClickListener {
                    if (!item.isSelected) {
                        audioView?.startPlay()
                    } else {
                        audioView?.onPause()
                    }
                    item.isSelected = !item.isSelected
                }
            }
        }
    }

    /**
     * isShow true means the audio is playing, so the pause label ("暂停") and pause icon are shown;
     * false shows the broadcast label ("播报") and play icon. Any exception from either call is
     * swallowed, and the views stay as they were.
     */
    private fun resetAudioUIByStatus(whiteTV: TextView?, playRadioIV: ImageView?, isShow: Boolean) {
        try {
            if (isShow) {
                whiteTV?.text = "暂停"
                playRadioIV?.loadUrl(R.drawable.news_item_radio_pause_icon)
            } else {
                whiteTV?.text = "播报"
                playRadioIV?.loadUrl(R.drawable.news_item_radio_play_icon)
            }
        } catch (e: Exception) {

        }
    }

    private fun setInfoSource(baseViewHolder: BaseViewHolder, item: NewsEntity) {
        var sourceStr = item.infoSource

        // A null or blank source hides the view and returns before any text is set; otherwise the
        // view is shown with the source text.
        if (sourceStr.isNullOrBlank()) {
            baseViewHolder.setVisibleSafe(R.id.tvinfosource, View.GONE)
            return
        }
        baseViewHolder.setVisibleSafe(R.id.tvinfosource, View.VISIBLE)
        baseViewHolder.setTextSafe(R.id.tvinfosource, item.infoSource)
    }

    /**
     * 显示第一个非空的信息标签
     */
    protected fun setInfoLabel(viewHolder: BaseViewHolder, item: NewsEntity) {
        // Example: ",,local,hot" splits into ["", "", "local", "hot"], and the loop stops at the
        // first non-empty entry, "local". A null or empty infoLabel hides the view instead.
        if (!TextUtils.isEmpty(item.infoLabel)) {
            //将我们得到的标签列表解析出来
            val infoLabels = item.infoLabel.split(",")
            var _infoLabel: String? = null
            for (i in infoLabels.indices) {
                if ("" == infoLabels[i]) {
                    continue
                } else {
                    _infoLabel = infoLabels[i]
                    break
                }
            }
            val tv = viewHolder.getView<TextView>(R.id.tvinfoLabel)
            tv?.let {
                // If every entry is empty, as with ",,", _infoLabel stays null and the view is
                // still made visible, with no text.
                tv.text = _infoLabel
                tv.visibility = View.VISIBLE
            }
        } else {
            val tv = viewHolder.getView<TextView>(R.id.tvinfoLabel)
            tv?.let {
                tv.visibility = View.GONE
            }
        }


    }

    /**
     * Attaches at most one scroll listener to the adapter's RecyclerView. A null recyclerView
     * leaves hasBindScroll false, so the next convert call retries.
     */
    private fun bindScrollListener(recyclerView: RecyclerView?) {
        if (hasBindScroll) return

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    firstItemCallBack?.let {
                        // The layout manager is cast to LinearLayoutManager on each scroll while a
                        // callback is set; GridLayoutManager passes this cast because it extends
                        // LinearLayoutManager. With no visible items, both positions come back as
                        // RecyclerView.NO_POSITION (-1).
                        val findFirstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val findLastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        it.onNowIndex(findFirstVisibleItemPosition, findLastVisibleItemPosition)
                    }
                }

                // Adds nothing beyond the superclass behaviour; only onScrolled reports positions.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                }
            })
            hasBindScroll = true
        }
    }

    private fun showCheckBox(helper: BaseViewHolder, item: NewsEntity, position: Int) {
        val cbisdelete = helper.getView<View>(R.id.cbisdelete)
        // Acts only when cbisdelete is a CheckBox. Visibility follows isShowCheckBox as it is at
        // bind time, so changing the flag shows on screen only after the rows are bound again.
        if (cbisdelete != null && cbisdelete is CheckBox) {
            cbisdelete.visibility = if (isShowCheckBox) View.VISIBLE else View.GONE
            // The checked state mirrors item.isChecked on every bind, and a click writes it back,
            // so recycled rows show each item's own state.
            cbisdelete.isChecked = item.isChecked

            // A CheckBox toggles itself before its click listener runs, so the isChecked read here
            // is the state after the tap.
            cbisdelete.setOnClickListener {
                item.isChecked = cbisdelete.isChecked
            }
        }

    }


    /*状态 0保存草稿  1 审核中 -1 审核不通过 3 已发布 */
    private fun setNewsStatus(statusView: View?, statusName: String? = "", status: String?, isVideo: Boolean) {
        // A null or blank statusName returns before the view is touched, so the view keeps the
        // visibility, text and styling from the previous bind.
        if (statusName.isNullOrBlank())
            return

        statusView?.let {
            // In text views, video rows get a background drawable for each status, while article
            // rows clear the background and colour the text instead. Example: status "1" with
            // isVideo false shows the name with the wait-for-check text colour and no background.
            // An unmatched status such as "2" hides the view.
            if (statusView is TextView) {
                statusView.text = statusName
                if (status == "-1") {//审核不通过
                    if (isVideo) {
                        statusView.background = ResourceUtils.getDrawable(R.drawable.news_status_no_pass_bg)
                    } else {
                        statusView.background = null
                        statusView.setTextColor(ColorUtils.getColor(R.color.news_status_no_pass_text_color))
                    }
                    statusView.visibility = View.VISIBLE
                } else if (status == "0") {//草稿
                    if (isVideo) {
                        statusView.background = ResourceUtils.getDrawable(R.drawable.news_status_draft_bg)
                    } else {
                        statusView.background = null
                        statusView.setTextColor(ColorUtils.getColor(R.color.news_status_draft_text_color))
                    }
                    statusView.visibility = View.VISIBLE
                } else if (status == "1") {//待审核
                    if (isVideo) {
                        statusView.background = ResourceUtils.getDrawable(R.drawable.news_status_wait_for_check_bg)
                    } else {
                        statusView.background = null
                        statusView.setTextColor(ColorUtils.getColor(R.color.news_status_wait_for_check_text_color))
                    }
                    statusView.visibility = View.VISIBLE
                } else if (status == "3") {//已发布
                    if (isVideo) {
                        statusView.background = ResourceUtils.getDrawable(R.drawable.news_status_published_bg)
                    } else {
                        statusView.background = null
                        statusView.setTextColor(ColorUtils.getColor(R.color.news_status_published_text_color))
                    }
                    statusView.visibility = View.VISIBLE
                } else {
                    statusView.visibility = View.GONE
                }
            } else if (statusView is ImageView) {
                // In image views, each known status loads its icon through Glide. A status outside
                // "-1", "0", "1" and "3" loads nothing and leaves visibility as it was.
                if (status == "-1") {//审核不通过
                    Glide.with(statusView).load(R.drawable.news_status_icon_no_pass).into(statusView)
                    statusView.visibility = View.VISIBLE
                } else if (status == "0") {//草稿
                    Glide.with(statusView).load(R.drawable.news_status_icon_draft).into(statusView)
                    statusView.visibility = View.VISIBLE
                } else if (status == "1") {//待审核
                    Glide.with(statusView).load(R.drawable.news_status_icon_wait_for_check).into(statusView)
                    statusView.visibility = View.VISIBLE
                } else if (status == "3") {//已发布
                    Glide.with(statusView).load(R.drawable.news_status_icon_published).into(statusView)
                    statusView.visibility = View.GONE
                }
            }
        }

    }

    private fun showNewsUIByType(helper: BaseViewHolder, item: NewsEntity, itemType: Int) {

        // Only the isVideo flag differs between the two calls: item type 11 is treated as video,
        // and every other type as an article.
        if (itemType != 11) {//文章

            setNewsStatus(helper.getView<View>(R.id.newsStatusView), item.statusName, item.status, false)
        } else {//视频
            setNewsStatus(helper.getView<View>(R.id.newsStatusView), item.statusName, item.status, true)
        }
    }

    private fun showEditUIByType(helper: BaseViewHolder, itemType: Int) {

        helper.getView<View>(R.id.newsEditView)?.let {
            if (itemType != 11) {//文章
                if (it is ImageView)
                    it.loadUrl(R.drawable.news_item_icon_video_news_edit)
            } else {//视频
                if (it is ImageView)
                    it.loadUrl(R.drawable.news_item_icon_text_news_edit)
            }
        }
    }


    //设置直播视频状态
    fun setdirectSeedingStatusVideo(mDirectSeedingStatus: TextView, status: String?) {
        // Each known status ("0", "1", "2") loads a pair of drawables, gives them bounds and
        // applies a background, padding and text colour. Any other status, including null, changes
        // nothing, so a recycled view keeps its earlier look unless resetdirectSeedingStatus
        // clears it.
        var drawableStart: Drawable
        var drawableEnd: Drawable
        when (status) {
            "0" -> {//预告
                // From Lollipop on, the two-argument getDrawable is used with a null theme; older
                // releases fall back to the single-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_trailer, null)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_play_trailer, null)
                } else {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_trailer)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_play_trailer)
                }
                // setCompoundDrawables draws each drawable within its own bounds, and a freshly
                // loaded drawable has zero-size bounds. Setting the bounds to the minimum width
                // and height gives each drawable its natural size.
                drawableStart!!.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight())
                drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight())
                // The argument order is left, top, right, bottom, so drawableEnd sits on the left
                // of the text and drawableStart on the right.
                mDirectSeedingStatus.setCompoundDrawables(drawableEnd, null, drawableStart, null)

                mDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video)
                // The padding between the text and the drawables is 12 pixels, because this setter
                // takes raw pixels, not dp.
                mDirectSeedingStatus.compoundDrawablePadding = 12
                mDirectSeedingStatus.setTextColor(Color.parseColor("#01c1f1"))
            }
            "1" -> {//直播中
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_now, null)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_play_now, null)
                } else {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_now)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_play_now)
                }
                // 这一步必须要做,否则不会显示.
                drawableStart!!.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight())
                drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight())
                mDirectSeedingStatus.setCompoundDrawables(drawableEnd, null, drawableStart, null)
                mDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video)
                mDirectSeedingStatus.compoundDrawablePadding = 12
                mDirectSeedingStatus.setTextColor(Color.parseColor("#d70908"))
            }
            "2" -> {//回顾
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_lookback, null)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_play_lookback, null)
                } else {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_lookback)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_video_play_lookback)
                }
// 这一步必须要做,否则不会显示.
                drawableStart!!.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight())
                drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight())
                mDirectSeedingStatus.setCompoundDrawables(drawableEnd, null, drawableStart, null)
                mDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video)
                mDirectSeedingStatus.compoundDrawablePadding = 12
                mDirectSeedingStatus.setTextColor(Color.parseColor("#999999"))
            }

        }
    }

    /**
     * 设置标题
     */
    private fun setTitle(tvTitle: TextView?, newListInfo: NewsEntity) {

        // Only items that isAdver accepts are shortened. A title longer than 24 characters keeps
        // its first 23 characters plus "...", so a 30-character title becomes 26 characters. A
        // title of exactly 24 characters is set unchanged.
        var title = newListInfo.title
        var isAdver = isAdver(newListInfo)
        if (isAdver) {
            if (title.length > 24) {
                tvTitle?.ellipsize = TextUtils.TruncateAt.END
                tvTitle?.maxLines = 2
                tvTitle?.text =  title.substring(0, 23).toString() + "..."
            } else {
                tvTitle?.text = title
            }
        } else {
            tvTitle?.text = title
        }
    }



    /*
	 * 设置直播状态
	 */fun setdirectSeedingStatus(mDirectSeedingStatus: TextView, status: String?) {
        // Follows the same steps as setdirectSeedingStatusVideo, with the non-video set of
        // drawables. The background, padding and text colours are the same for each status, and
        // any other status leaves the view untouched.
        var drawableStart: Drawable
        var drawableEnd: Drawable
        when (status) {
            "0" -> {//预告
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_trailer, null)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_play_trailer, null)
                } else {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_trailer)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_play_trailer)
                }
                drawableStart!!.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight())
                drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight())
                mDirectSeedingStatus.setCompoundDrawables(drawableEnd, null, drawableStart, null)

                mDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video)
                mDirectSeedingStatus.compoundDrawablePadding = 12
                mDirectSeedingStatus.setTextColor(Color.parseColor("#01c1f1"))
            }
            "1" -> {//直播中
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_now, null)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_play_now, null)
                } else {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_now)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_play_now)
                }
// 这一步必须要做,否则不会显示.
                drawableStart!!.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight())
                drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight())
                mDirectSeedingStatus.setCompoundDrawables(drawableEnd, null, drawableStart, null)
                mDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video)
                mDirectSeedingStatus.compoundDrawablePadding = 12
                mDirectSeedingStatus.setTextColor(Color.parseColor("#d70908"))
            }
            "2" -> {//回顾
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_lookback, null)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_play_lookback, null)
                } else {
                    drawableStart = context.resources.getDrawable(R.drawable.icon_direct_seeding_lookback)
                    drawableEnd = context.resources.getDrawable(R.drawable.icon_direct_seeding_play_lookback)
                }
// 这一步必须要做,否则不会显示.
                drawableStart!!.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight())
                drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight())
                mDirectSeedingStatus.setCompoundDrawables(drawableEnd, null, drawableStart, null)
                mDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video)
                mDirectSeedingStatus.compoundDrawablePadding = 12
                mDirectSeedingStatus.setTextColor(Color.parseColor("#999999"))
            }

        }
    }


    /**
     * Returns true only when the detail view type is 14 and the source type is 27; a null entity
     * or any other combination gives false.
     */
    fun isAdver(mNewListInfo: NewsEntity?): Boolean {
        if (mNewListInfo != null) {
            val detailViewType = mNewListInfo.detailViewType
            val sourceType = mNewListInfo.sourceType
            if (Integer.valueOf(mNewListInfo.getDetailViewType()) == 14 && Integer.valueOf(mNewListInfo.getSourceType()) == 27) {
                return true
            }
            return false
        }
        return false
    }


    /**
     * 重置直播状态
     */
    fun resetdirectSeedingStatus(mDirectSeedingStatus: TextView?) {
        // Restores the default background and text colour and removes all four compound drawables.
        // The setdirectSeedingStatus methods never clear these themselves.
        mDirectSeedingStatus?.setBackgroundResource(R.drawable.news_component_shape_direct_seeding_bg)
        mDirectSeedingStatus?.setTextColor(Color.parseColor("#b3b3b3"))
        mDirectSeedingStatus?.setCompoundDrawables(null, null, null, null)

    }


    /**
     * Runs in a fixed order: first the view count is raised and the row rebound, then one route is
     * chosen. Example: a count of "12" becomes "13", "3.5" becomes "4.5" and "-2" becomes "-1",
     * because the numeric branch adds one with BigDecimal and writes it back with toPlainString.
     */
    open fun jumpEvent(position: Int, newsEntity: NewsEntity) {
        if(!newsEntity.getViewCount().isNullOrBlank()){
            if(newsEntity.getViewCount().matches(Regex("^-?\\d+(\\.\\d+)?\$"))){
                newsEntity.setViewCount((newsEntity.getViewCount().toBigDecimal() + BigDecimal.ONE).toPlainString())
            }
            else{
                var rawStr="0"
                var isNum=false
                var isString=false
                newsEntity.getViewCount().let {string->
                    for (c in string) {
                        if(isNum && isString){
                            break
                        }
                        if(c.toInt()>=48 && c.toInt()<=57){
                            isNum=true
                            rawStr+=c
                            continue
                        }
                        isString=true

                    }
                    var temp:String
                    temp=rawStr
                    newsEntity.getViewCount().replace(temp,(rawStr.toInt()+1).toString(),false)

                }
            }
            // Rebinds the row for any non-blank count. An item whose audio is playing keeps its
            // player through this rebind, because of the tag check in setRadioPlay.
            adapter.notifyItemChanged(position)
        }
        // Video format "2" opens the route "dyvideo4B.dyvideodetail" with the whole entity under
        // "EXTRA_NEWS_ITEM_INFO". It returns before the other routes and before the
        // shared-preference writes.
        if(newsEntity.getVideoFormat()=="2"){
            Router.with(context).host("dyvideo4B").path("dyvideo4B.dyvideodetail").putSerializable("EXTRA_NEWS_ITEM_INFO", newsEntity)
                    .forward()
            return
        }
        // Source type "25" hands status and informationId to ShellService in an Intent. When
        // ServiceManager returns no service, the safe call skips the jump without any error.
        if (newsEntity.sourceType.toString()=="25"){
          val intent=Intent()
          intent.putExtra("status",newsEntity.status)
          intent.putExtra("informationIdformewslist",newsEntity.informationId)
          val shell = ServiceManager.get(ShellService::class.java)
            shell?.newsItemJumpWithSourceType25(intent)
        }else{
            // Both values are written to the preferences file named by Configs.getSpName() before
            // the H5 page is requested, so they are already stored when the shell receives the
            // jump.
            SPUtils.getInstance(Configs.getSpName()).put("ischangereplycount",true)
            SPUtils.getInstance(Configs.getSpName()).put("listdatatypeindex",position)
            val param = WebViewIntentParam()
            param.isHideTop = false
            // Source type "27" hides the web page's bottom bar and every other source type shows
            // it; the top bar stays visible and a back menu is shown in both cases.
            if (newsEntity.sourceType.toString()=="27"){
              param.isHideBottom = true
            }else{
                param.isHideBottom = false
            }
            param.backMenu = true
            param.titleTop = " "
            param.columnsId = columnsId
            // Only types "4" and "2" set hideTopMore to false; other types keep whatever default
            // WebViewIntentParam gives it.
            if (newsEntity.type.toString() == "4" || newsEntity.type.toString() == "2") {
                param.hideTopMore = false
            }
            val shell = ServiceManager.get(ShellService::class.java)
            // Both the page options and the full entity cross to the shell as Gson JSON strings.
            shell?.newsItemJumpToH5(GsonUtils.toJson(param), GsonUtils.toJson(newsEntity))

        }



    }


    open fun setIsTop(iv_top: View?, info: NewsEntity, tv_tag: View?) {
        // A pinned item (isTop "1") shows the pin mark and always hides the tag. Example: isTop
        // "0" with infoLabel "hot" shows the tag and hides the pin mark, and a blank infoLabel
        // hides the tag.
        iv_top?.visibility = if ("1" == info.isTop) View.VISIBLE else View.GONE
        if (tv_tag != null) {
            if ("1" == info.isTop || info.infoLabel.isNullOrBlank()) {                tv_tag.visibility = View.GONE
            } else {                tv_tag.visibility = View.VISIBLE
            }
        }

    }

    private fun setHighlight(tv_title: TextView?, highlightStr: String?, total: String?) {
        // HTML tags in the title are rendered as styled spans, and a null title shows as empty
        // text.
        tv_title?.text = Html.fromHtml(total ?: "")
    }

    /**
     * Each listener reads helper.layoutPosition when the tap happens, not when the row is bound,
     * so the reported position stays correct after rows are inserted or removed. Every callback
     * receives the tapped view, so the owner can tell the targets apart by their ids.
     */
    private fun setNewsItemAllClick(helper: BaseViewHolder, data: NewsEntity) {
        //用户信息
        helper.getView<View>(R.id.headImg)?.let {
            it.setOnClickListener { v ->
                providerItemClick?.onChildViewClick(adapter as BaseQuickAdapter<*, *>, helper.layoutPosition, v)
            }

        }
        helper.getView<View>(R.id.nameTv)?.let {
            it.setOnClickListener { v ->
                providerItemClick?.onChildViewClick(adapter as BaseQuickAdapter<*, *>, helper.layoutPosition, v)
            }

        }

        //删除
        helper.getView<View>(R.id.deleteNewsTv)?.let {
            it.setOnClickListener { v ->
                providerItemClick?.onChildViewClick(adapter as BaseQuickAdapter<*, *>, helper.layoutPosition, v)
            }
        }
        //编辑
        helper.getView<View>(R.id.newsEditView)?.let {
            it.setOnClickListener { v ->
                providerItemClick?.onChildViewClick(adapter as BaseQuickAdapter<*, *>, helper.layoutPosition, v)
            }
        }

        //整个item点击事件
        helper.itemView.setOnClickListener {
            // jumpEvent runs before the click callback, so the callback already sees the raised
            // view count, and the notifyItemChanged call has already been issued.
            jumpEvent(helper.layoutPosition, data)
            providerItemClick?.onChildViewClick(
                    adapter as BaseQuickAdapter<*, *>,
                    helper.layoutPosition,
                    helper.itemView
            )
        }

        //点击跳转事件到h5等
        helper.getView<View>(R.id.clickToJumpView)?.let {
            it.setOnClickListener {
                // Does the same as the whole-row click, but reports clickToJumpView as the tapped
                // view.
                jumpEvent(helper.layoutPosition, data)
                providerItemClick?.onChildViewClick(
                        adapter as BaseQuickAdapter<*, *>,
                        helper.layoutPosition,
                        it
                )
            }
        }
    }


    /*是否显示浏览量、阅读数区域，isShowViewCount为true并且showViewCount为1，则显示*/
    protected fun setIsShowViewCountGroup(helper: BaseViewHolder, data: NewsEntity) {
        // Both conditions are required. Example: isShowViewCount true with showViewCount "0" hides
        // the group, and so does isShowViewCount false with showViewCount "1".
        if (isShowViewCount && data.getShowViewCount() == "1") {
            helper.getView<View>(R.id.viewCountGroup)?.visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.viewCountGroup)?.visibility = View.GONE
        }

    }


}
