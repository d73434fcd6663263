/*
 * Retrofit declarations for liking, saving a comment and reading a news item's business detail.
 * Each one is a form-encoded POST whose @Field or @FieldMap names become the form keys. The
 * relative paths resolve against the base URL of the Retrofit instance that creates the interface.
 * submitComment's thirteen fields line up by position with the arguments CommentDialogUtils passes
 * to doComment.
 */
package com.teltavia.newscomponet.request

import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.entity.IntegralData
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.XHLCall
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 在协程里用的资讯接口
 */
interface NewsRequestKt {

    @FormUrlEncoded
    @POST("doPraise.html")
    fun doThumbsUp(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): XHLCall<CustomResponse<IntegralData>>?

    /** 发表评论，columnsId 为所属栏目 */
    @FormUrlEncoded
    @POST("commentSave.html")
    fun submitComment(
        @Field("sourceId") sourceId: String,
        @Field("sourceType") sourceType: String,
        @Field("columnsId") columnsId: String,
        @Field("place") place: String,
        @Field("lng") lng: String,
        @Field("lat") lat: String,
        @Field("replyId") replyId: String,
        @Field("passiveReplyName") passiveReplyName: String,
        @Field("passiveReplyId") passiveReplyId: String,
        @Field("content") content: String,
        @Field("isAnonymous") isAnonymous: String,
        @Field("img") img: String,
        @Field("v") v: String
    ): XHLCall<CustomResponse<IntegralData>>

    /**
     * Posts type, sourceId and sourceType to the same endpoint as NewsRequest.getBusinessDetail.
     */
    @FormUrlEncoded
    @POST("getBusinessDetail.html")
    fun getBusinessDetail(
        @Field("type") type: String,
        @Field("sourceId") sourceId: String,
        @Field("sourceType") sourceType: String
    ): XHLCall<CustomResponse<BusinessDetailEntity>>
}
