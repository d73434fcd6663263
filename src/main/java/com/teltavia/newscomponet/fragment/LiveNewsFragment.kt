/*
 * Shows a paged list of live news for the column in mColumnsInfo, filtered by four status tabs. A
 * tab click sets mType, highlights that tab and calls onRefresh, which clears the three cursor
 * fields before getList. Load-more calls getList with the cursors kept. getList sends the column
 * id, status label and cursors. On success it replaces or appends the adapter data, then takes new
 * cursors from the adapter's last item. Success and failure both stop the refresh and load-more
 * indicators.
 */
package com.teltavia.newscomponet.fragment

import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.fragmentgenerator.BaseGenerateFragment
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.request.NewsRequest
import com.teltavia.videocomponet.responseentity.ListNewsResponse
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.fragment_live_news_layout.*
import retrofit2.Response

/**
 * 直播新闻列表
 */
class LiveNewsFragment:BaseGenerateFragment(),OnLoadMoreListener,OnRefreshListener{
    override fun getLayoutId(): Int {
        return R.layout.fragment_live_news_layout
    }
    /**
     * Created on first access. initView attaches it to mainRc, and getList refills it.
     */
    val mAdapter by lazy{
        AllProviderMutiRcAdapter(ArrayList<NewsEntity>())
    }
    override fun initView() {
        view?.run {
            mainSwp?.setOnLoadMoreListener(this@LiveNewsFragment)
            mainSwp?.setOnRefreshListener(this@LiveNewsFragment)
            mainRc?.adapter=mAdapter
            // onClick below reacts only to these four views, and setSelecedTv(0) starts with the
            // first tab highlighted to match the empty mType.
            setTabViews(allTv,livingTv,previousTv,replayTv)
            setSelecedTv(0)

        }
    }

    /**
     * Clears all four tabs first, so exactly one is selected for index 0 to 3 and none for any
     * other index.
     */
    private fun setSelecedTv(index:Int){
        allTv?.isSelected=false
        livingTv?.isSelected=false
        previousTv?.isSelected=false
        replayTv?.isSelected=false
        when(index){
            0->{
                allTv?.isSelected=true
            }
            1->{
                livingTv?.isSelected=true
            }
            2->{
                previousTv?.isSelected=true
            }
            3->{
                replayTv?.isSelected=true
            }
        }
    }

    /**
     * autoRefresh shows the pull-to-refresh state after the configured delay and fires onRefresh,
     * so the first page loads through the same path as a manual refresh.
     */
    override fun loadData() {mainSwp.autoRefresh(Configs.getAutoRefreshDelay())
    }
    /**
     * Sent as statusLabel. onClick maps the tabs allTv, livingTv, previousTv and replayTv to "",
     * "2", "1" and "3".
     */
    var mType="" // ""全部直播 1 预告 2直播中 3直播完毕（回放）
    /**
     * 处理状态标签点击
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if(v==allTv){
            mType=""
            setSelecedTv(0)
            onRefresh(mainSwp)
        }else if(v==livingTv){
            mType="2"
            setSelecedTv(1)
            onRefresh(mainSwp)
        }
        else if(v==previousTv){
            mType="1"
            setSelecedTv(2)
            onRefresh(mainSwp)
        }
        else if(v==replayTv){
            mType="3"
            setSelecedTv(3)
            onRefresh(mainSwp)
        }
    }

    /**
     * These three cursors describe the last loaded item and are sent with every request; empty
     * values ask for the first page.
     */
    var lastId:String=""
    var lastSortNo:String=""
    var lastOnlineTime:String=""
    /**
     * 直播列表（直播中，直播预告，回放列表）
     */
    private fun getList() {
        val params=LinkedHashMap<String,Any>()
        params.put("isCarousel","0")
        val id=mColumnsInfo?.id ?:""
        params.put("columnId",id)
        params.put("v","4")
        params.put("statusLabel",mType)
        params.put("lastId",lastId)
        params.put("lastSortNo",lastSortNo)
        params.put("lastOnlineTime",lastOnlineTime)

         // Tab changes do not cancel a request already in flight, so a slower earlier response can
         // still land after a newer one.
         RetrofitUtil.createRequest(NewsRequest::class.java).getLiveNewsList(params).request(object :HttpCallBack<CustomResponse<ListNewsResponse>>(){
             override fun onSuccess(response: Response<CustomResponse<ListNewsResponse>>?) {
                 endResponse()
                 response?.run {
                     this.body()?.run {
                         val entity=this.data
                         entity?.run {
                             // Used only for its side effect. Every item is told to take its
                             // adapter row type from listViewType, fixed here at 41217.
                             news.map {
                                 it.getRcItemTypeByListViewType=true
                                 it.listViewType=41217
                             }
                             // An empty cursor means this response answers onRefresh, so the list
                             // is replaced; otherwise the page is appended.
                             if(lastId.isNullOrBlank()){
                                 mAdapter.data.clear()
                                 mAdapter.setNewData(this.news)
                             }else
                             mAdapter.addData(this.news)
                             // Cursors come from the adapter's whole list. For example, if the
                             // last item has id "a" and sortNo 5, the next request sends lastId
                             // "a" and lastSortNo "5". An empty list yields empty cursors, so the
                             // next load-more fetches the first page again.
                             lastId=mAdapter.data.lastOrNull()?.id?:""
                             lastOnlineTime=mAdapter.data.lastOrNull()?.onlineTime?:""
                             lastSortNo=mAdapter.data.lastOrNull()?.sortNo?.toString()?:""
                         }
                     }
                 }
             }

             override fun onFailed(failedMsg: String?) {
                 endResponse()
             }

         },context)
    }

    private fun endResponse(){
        mainSwp.finishRefresh()
        mainSwp.finishLoadMoreRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        lastId=""
        lastSortNo=""
        lastOnlineTime=""
        getList()
    }

}
