/*
 * Shows a column's news feed as wrapped rows in mainRc, with an optional carousel row on top.
 * Refresh clears the cursors and requests with isCarousel "1"; load-more keeps them and sends "0".
 * A successful response goes to generateTotalData. That method clears the adapter on a first page,
 * builds one banner row plus one row per news item, updates the cursors and appends the rows.
 */
package com.teltavia.newscomponet.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.fragmentgenerator.BaseGenerateFragment
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.request.NewsRequest
import com.teltavia.videocomponet.responseentity.ListNewsResponse
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.fragment_news_normal_top_plf_layout.*
import retrofit2.Response

class NEWS_NORMAL_TOP_PLFFragment:BaseGenerateFragment(),OnRefreshListener,OnLoadMoreListener{
    /**
     * getLayoutId returns this overridable value, so the layout can be swapped by setting it.
     */
    override var mCustomLayoutRes=R.layout.fragment_news_normal_top_plf_layout
    override fun getLayoutId(): Int {
        return mCustomLayoutRes
    }
    val mAdapter by lazy{
        AllProviderMutiRcAdapter(ArrayList<NewsListEntity<NewsEntity>>())
    }
    override fun initView() {
        getView()?.run {
            mainRc?.adapter=mAdapter
            mainSwp?.setOnRefreshListener(this@NEWS_NORMAL_TOP_PLFFragment)
            mainSwp?.setOnLoadMoreListener(this@NEWS_NORMAL_TOP_PLFFragment)
        }
    }


    /**
     * Example: 3 carousel items and 2 news items give 3 rows. One row holds all carousels with
     * type 4, and each news item gets its own row keeping its listViewType.
     */
    fun generateTotalData(bannerData:MutableList<NewsEntity>? =ArrayList(), listData:List<NewsEntity>?=ArrayList(), lastId:String){
        val totalData= mutableListOf<NewsListEntity<NewsEntity>>()
        // A blank lastId means first page, so old rows are dropped before the new ones are
        // appended.
        if(lastId.isNullOrBlank()){
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        }
        bannerData?.run{
            if(!bannerData.isNullOrEmpty()){
                val entity= NewsListEntity<NewsEntity>()
                entity.getRcItemTypeByListViewType=true
                entity.setObject(bannerData)
                entity.listViewType= 4
                totalData.add(entity)
            }

        }

        listData?.run{
            if(!listData.isNullOrEmpty()){
            for (entity in listData){
                val entity1= NewsListEntity<NewsEntity>()
                entity1.getRcItemTypeByListViewType=true
                entity1.listViewType=entity.listViewType
                entity1.setObject(mutableListOf<NewsEntity>(entity))
                totalData.add(entity1)
            }
            // Cursors follow the last news item of this response. If the response has no news,
            // they keep their previous values.
            this@NEWS_NORMAL_TOP_PLFFragment.lastId=listData.lastOrNull()?.id?:""
            // 排序号为 0 时不作为分页参数
            this@NEWS_NORMAL_TOP_PLFFragment.lastSortNo=listData.lastOrNull()?.sortNo?.run{
                if(this==0L) "" else this.toString()
            }?:""
            this@NEWS_NORMAL_TOP_PLFFragment.lastOnlineTime=listData.lastOrNull()?.onlineTime?:""
        }
        }
        mAdapter.addData(totalData)
    }

    override fun loadData() {
        mainSwp?.autoRefresh(Configs.getAutoRefreshDelay())
    }

    var lastId:String=""
    var lastSortNo:String=""
    var lastOnlineTime:String=""
    /**
     * Defaults to "1", which onRefresh uses; onLoadMore passes "0".
     */
    private fun getNewsList(isCarousel:String="1"){
        val params=LinkedHashMap<String,Any>()
        params.put("isCarousel",isCarousel)
        val id=mColumnsInfo?.id?:""
        params.put("columnId",id)
        params.put("v","4")
        params.put("lastId",lastId)
        params.put("lastSortNo",lastSortNo)
        params.put("lastOnlineTime",lastOnlineTime)
        RetrofitUtil.createRequest(NewsRequest::class.java).getNewsList(params).request(object :HttpCallBack<CustomResponse<ListNewsResponse>>(){
            override fun onSuccess(response: Response<CustomResponse<ListNewsResponse>>?) {
                endResponse()
                response?.run {
                    this.body()?.run {
                        val entity=this.data
                        entity?.run {
                            // The safe cast gives null when carousels is not a MutableList, and
                            // then no banner row is built.
                            generateTotalData(this.carousels as? MutableList<NewsEntity>,this.news,lastId)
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
        // Skipped when the fragment has no view, since the callback can arrive after the view is
        // gone.
        getView()?.run {
            mainSwp?.finishRefresh()
            mainSwp?.finishLoadMoreRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        lastId=""
        lastSortNo=""
        lastOnlineTime=""
        getNewsList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getNewsList("0")
    }


}
