package com.teltavia.radiotvcomponent.request

import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.XHLCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 广播电视组件的接口
 */
interface RadioTvRequest {

    /** 频道列表，type：1 广播 2 电视；columnId 为空时取该类型的全部频道。title 为台名，url 为直播地址 */
    @FormUrlEncoded
    @POST("radioTv/channels.html")
    fun getChannelList(
        @Field("type") type: String,
        @Field("columnId") columnId: String
    ): XHLCall<CustomResponse<CustomListResponse<NewsEntity>>>
}
