package com.teltavia.newscomponet.request

import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.entity.IntegralData
import com.teltavia.basecomponet.entity.MediaEntity
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.XHLCall
import com.teltavia.videocomponet.responseentity.ListNewsResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 资讯组件的接口（与壳工程同样的地址）
 */
interface NewsRequest {

    /** 点赞：title、type、v、sourceId、sourceType */
    @FormUrlEncoded
    @POST("doPraise.html")
    fun doThumbsUp(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): XHLCall<CustomResponse<IntegralData>>

    /** 举报：content、type、v、sourceId、sourceType、reportCodes（如 "4,1,"） */
    @FormUrlEncoded
    @POST("commentReport.html")
    fun doReport(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): XHLCall<CustomResponse<Boolean>>

    /** 收藏（type "1"）、取消收藏（"0"）：sourceId、sourceType、title；data 为状态是否改变 */
    @FormUrlEncoded
    @POST("collect.html")
    fun doCollect(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): XHLCall<CustomResponse<Boolean>>

    /** 资讯的分享、点赞、收藏信息 */
    @FormUrlEncoded
    @POST("getBusinessDetail.html")
    fun getBusinessDetail(
        @Field("type") type: String,
        @Field("sourceId") sourceId: String,
        @Field("sourceType") sourceType: String
    ): XHLCall<CustomResponse<BusinessDetailEntity>>

    /** 栏目的资讯列表（分页游标 lastId、lastSortNo、lastOnlineTime） */
    @FormUrlEncoded
    @POST("info/news.html")
    fun getNewsList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): XHLCall<CustomResponse<ListNewsResponse>>

    /** 直播资讯列表，statusLabel：""全部 1预告 2直播中 3回放 */
    @FormUrlEncoded
    @POST("info/liveNews.html")
    fun getLiveNewsList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): XHLCall<CustomResponse<ListNewsResponse>>

    /** 全媒体（或联合报道）的媒体号 */
    @FormUrlEncoded
    @POST("getAllMedia.html")
    fun getAllMediaList(@Field("templetCode") templetCode: String): XHLCall<CustomResponse<CustomListResponse<MediaEntity>>>

    /** 按标题搜索资讯，sortType 为排序方式 */
    @FormUrlEncoded
    @POST("info/search.html")
    fun getSearchNewsList(
        @Field("title") title: String,
        @Field("lastId") lastId: String,
        @Field("sortType") sortType: String
    ): XHLCall<CustomResponse<CustomListResponse<NewsEntity>>>
}
