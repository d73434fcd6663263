// Stand-in for the outside video module's VideoRequest (the video-list call, info/news.html with form fields).
package com.teltavia.videocomponet.request;

import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.XHLCall;
import com.teltavia.videocomponet.responseentity.ListNewsResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoRequest {

    @FormUrlEncoded
    @POST("info/news.html")
    XHLCall<CustomResponse<ListNewsResponse>> getVideoList(@FieldMap Map<String, Object> map);
}
