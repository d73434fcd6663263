/*
 * The contract other modules call for news actions: liking, commenting, reporting, collecting,
 * fetching an item's share and like details, fetching news lists and building list item providers.
 * Several actions come in a callback form taking HttpCallBack with an unchecked type argument, and
 * some come in a suspend form returning a nullable Retrofit Response.
 */
package com.teltavia.basecomponet.service.newscomponent

import android.content.Context
import android.os.Handler
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.entity.IntegralData
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import retrofit2.Response

/**
 * 资讯组件提供的服务（实现为 com.teltavia.newscomponet.NewsRequestServiceImpl）
 */
interface NewsComponentService {

    fun doThumbsUp(newsId: Int, shareTitle: String, sourceId: String, sourceType: String, callBack: HttpCallBack<*>?)

    /**
     * Returns the whole Retrofit Response or null; the body's code still needs checking, for
     * example with isSuccess.
     */
    suspend fun doNewsPraise(shareTitle: String, sourceId: String, srouceType: String, type: String, isNeedLogin: Boolean): Response<CustomResponse<IntegralData>>?

    fun doComment(newsId: Int, handler: Handler)

    /**
     * All thirteen arguments are positional strings, so calls must keep this order; naming the
     * arguments avoids swapping passiveReplyName and passiveReplyId.
     */
    suspend fun doComment(
        sourceId: String, sourceType: String, columnsType: String, place: String, lng: String, lat: String,
        replyId: String, passiveReplyName: String, passiveReplyId: String, content: String,
        isAnonymous: String, img: String, v: String
    ): Response<CustomResponse<IntegralData>>?

    fun doReport(sourceId: String, sourceType: String, reportCodes: String, callback: HttpCallBack<*>?)

    fun doCollect(collectState: String, title: String, srouceId: String, sourceType: String, callback: HttpCallBack<*>?)

    /** 资讯的全部条目样式，每次调用都是新的实例 */
    fun getAllNewsPrviderItem(): MutableList<XHLBaseItemProvider<*>>

    /**
     * The suspend counterpart of getBusinessDetail, whose payload is a BusinessDetailEntity inside
     * a CustomResponse.
     */
    suspend fun getBusinessDetailSuspend(type: String, sourceId: String, sourceType: String): Response<CustomResponse<BusinessDetailEntity>>?

    fun getBusinessDetail(type: String, sourceId: String, sourceType: String, callBack: HttpCallBack<*>?)

    fun setIsShowViewCount(baseItemProvider: XHLBaseItemProvider<*>?, isShow: Boolean)

    /**
     * The map's values may be null, and unlike the other callback methods this one requires a
     * non-null callback.
     */
    fun getNewsInfoList(map: Map<String, Any?>, callBack: HttpCallBack<*>)

    /**
     * Takes passiveReplyId before passiveReplyName, the reverse of the suspend doComment, so
     * values must not be forwarded position by position.
     */
    fun openCommentDialog(
        ctx: Context, isShowPic: Boolean, isShowLocation: Boolean, isShowAnonymous: Boolean,
        sourceId: String, sourceType: String, columnsType: String, replyId: String,
        passiveReplyId: String, passiveReplyName: String
    )

    /** 条目对应的样式类型 */
    fun getNewsProviderType(colunmItem: String, data: NewsEntity, templetCode: String): Int
}
