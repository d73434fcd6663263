/*
 * Implements NewsComponentService by turning news actions (thumbs-up, comment, report, collect,
 * detail lookup, list fetch) into Retrofit requests created through RetrofitUtil. Callback methods
 * use NewsRequest with RetrofitUtil.post, and suspend methods await a Response from NewsRequestKt.
 * After a successful suspend praise or comment, the response message gets a default and the
 * UserService found through ServiceManager shows the points popup. Actions that need a logged-in
 * user open the login page through Router first. The class also builds the item-provider list for
 * multi-template lists and delegates provider-type mapping to NewsComponentConfigs.
 */
package com.teltavia.newscomponet

import android.app.Activity
import android.content.Context
import android.os.Handler

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.entity.IntegralData
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.teltavia.basecomponet.service.usercomponent.UserService
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.newscomponet.adapter.RadioTvChannelItemProvider
import com.teltavia.newscomponet.rcprovider.AllMediaProvider
import com.teltavia.newscomponet.rcprovider.NewsBannerItemProvider
import com.teltavia.newscomponet.rcprovider.NewsBigPicItemProvider
import com.teltavia.newscomponet.rcprovider.NewsBigPicListItemProvider
import com.teltavia.newscomponet.rcprovider.NewsFastItemProvider
import com.teltavia.newscomponet.rcprovider.NewsHorizontalZhuantiItemProvider
import com.teltavia.newscomponet.rcprovider.NewsHorizontalZhuantiVideoItemProvider
import com.teltavia.newscomponet.rcprovider.NewsItemBaseProvider
import com.teltavia.newscomponet.rcprovider.NewsLiveProvider
import com.teltavia.newscomponet.rcprovider.NewsMultColumnsRcProvider
import com.teltavia.newscomponet.rcprovider.NewsNoPicItemProvider
import com.teltavia.newscomponet.rcprovider.NewsOnePicItemProvider
import com.teltavia.newscomponet.rcprovider.NewsThreePicItemProvider
import com.teltavia.newscomponet.rcprovider.NewsVerticalMultItemProvider
import com.teltavia.newscomponet.rcprovider.NewsVideoItemProvider
import com.teltavia.newscomponet.rcprovider.NewsZhaiTuPicProvider
import com.teltavia.newscomponet.request.NewsRequest
import com.teltavia.newscomponet.request.NewsRequestKt
import com.teltavia.videocomponet.responseentity.ListNewsResponse
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.CallbackAdapter

import retrofit2.Response

/**
 * 资讯模块接口获取实现类
 */
class NewsRequestServiceImpl : NewsComponentService {

    //点赞
    override fun doThumbsUp(
        newsId: Int,
        shareTitle: String,
        sourceId: String,
        sourceType: String,
        callBack: HttpCallBack<*>?
    ) {
        // The body carries the share title, source id and source type, with type fixed to "0" and
        // v to "1". The outcome reaches the caller only through callBack.
        val request = RetrofitUtil.createRequest(NewsRequest::class.java)
        var map: HashMap<String, Any> = hashMapOf<String, Any>()
        map.put("title", shareTitle)
        map.put("type", "0")
        map.put("v", "1")
        map.put("sourceId", sourceId)
        map.put("sourceType", sourceType)
        RetrofitUtil.post(
            request.doThumbsUp(map),
            callBack
        )
    }

    //点赞，需要时先跳转登录
    override suspend fun doNewsPraise(
        shareTitle: String, sourceId: String, srouceType: String, type: String, isNeedLogin: Boolean
    )
            : Response<CustomResponse<IntegralData>>? {
        // If login is required and missing, this opens the login page with a random request code
        // and returns null without sending anything. A null result can therefore mean the request
        // never ran.
        if (isNeedLogin && !UserUtils.isLogin()) {
            Router.with(ActivityUtils.getTopActivity()).host("user")
                .path("user.loginactivity")
                .requestCodeRandom()
                .forward()
            return null
        }

        var map: HashMap<String, Any> = hashMapOf<String, Any>()
        map.put("title", shareTitle)
        map.put("type", type)
        map.put("v", "1")
        map.put("sourceId", sourceId)
        map.put("sourceType", srouceType)
        // If doThumbsUp or asyncRequest gives null, the safe calls make the method return null.
        val asyncRequest =
            RetrofitUtil.createRequest(NewsRequestKt::class.java).doThumbsUp(map)?.asyncRequest()
        // Only a successful response gets the default message and the points popup; a failed one
        // is returned unchanged for the caller to inspect.
        if (asyncRequest?.isSuccess() == true) {

            // The server's message is kept; "点赞成功" is used only when the message is null.
            asyncRequest.body()?.let { it ->
                it.message = asyncRequest.body()?.message ?: "点赞成功"
            }
            //是积分规则内的点赞任务执行
            val userService = ServiceManager.get(UserService::class.java)
            // Without a registered UserService no popup can appear, so a long toast asks for the
            // user component dependency. The response is still returned.
            if (userService != null) {
                userService.showIntegralPop(asyncRequest.body())
            } else {
                ToastUtils.showLong("请依赖用户组件")
            }
            return asyncRequest

        }
        return asyncRequest
    }

    /**
     * This overload sends no request; the handler receives an empty message with what = 0 after
     * 2000 ms.
     */
    override fun doComment(
        newsId: Int,
        handler: Handler
    ) {
        //TODO 模拟网络请求，延时发送消息
        handler.sendEmptyMessageDelayed(0, 2000)

    }

    /**
     * columnsType is sent as the columnsId field. Success is judged by isSuccess(1), not the
     * no-argument form used by doNewsPraise.
     */
    override suspend fun doComment(
        sourceId: String,
        sourceType: String,
        columnsType: String,
        place: String,
        lng: String,
        lat: String,
        replyId: String,
        passiveReplyName: String,
        passiveReplyId: String,
        content: String,
        isAnonymous: String,
        img: String,
        v: String
    ): Response<CustomResponse<IntegralData>>? {
        val asyncRequest = RetrofitUtil.createRequest(NewsRequestKt::class.java)
            .submitComment(
                sourceId = sourceId,
                sourceType = sourceType,
                columnsId = columnsType,
                place = place,
                lng = lng,
                lat = lat,
                replyId = replyId,
                passiveReplyName = passiveReplyName,
                passiveReplyId = passiveReplyId,
                content = content,
                isAnonymous = isAnonymous,
                img = img,
                v = v
            ).asyncRequest()
        // On success, the same default-message and points-popup steps as doNewsPraise run, with
        // "评论成功" as the fallback text.
        if (asyncRequest?.isSuccess(1) == true) {
            asyncRequest.body()?.let { it ->
                it.message = asyncRequest.body()?.message ?: "评论成功"
            }
            //是积分规则内的评论任务执行
            val userService = ServiceManager.get(UserService::class.java)
            if (userService != null) {
                userService.showIntegralPop(asyncRequest.body())
            } else {
                ToastUtils.showLong("请依赖用户组件")
            }
            return asyncRequest

        }
        return asyncRequest
    }

    override fun doReport(
        sourceId: String,
        sourceType: String,
        reportCodes: String,
        callback: HttpCallBack<*>?
    ) {
        val request = RetrofitUtil.createRequest(NewsRequest::class.java)
        // The report body always sends empty content, type "0" and v "1". reportCodes is passed
        // through exactly as the caller supplies it.
        var map: HashMap<String, Any> = hashMapOf<String, Any>()
        map.put("content", "")
        map.put("type", "0")
        map.put("v", "1")
        map.put("sourceId", sourceId)
        map.put("sourceType", sourceType)
        map.put("reportCodes", reportCodes)
        RetrofitUtil.post(
            request.doReport(map),
            callback
        )
    }

    override fun doCollect(
        collectState: String,
        title: String,
        srouceId: String,
        sourceType: String,
        callback: HttpCallBack<*>?
    ) {
        val request = RetrofitUtil.createRequest(NewsRequest::class.java)
        // The caller's collectState goes into the "type" field; unlike thumbs-up and report, no
        // "v" field is sent.
        var map: HashMap<String, Any> = hashMapOf<String, Any>()
        map.put("type", collectState)
        map.put("sourceId", srouceId)
        map.put("sourceType", sourceType)
        map.put("title", title)
        RetrofitUtil.post(
            request.doCollect(map),
            callback
        )
    }

    /**
     * 获取所有自定义资讯样式
     */
    override fun getAllNewsPrviderItem(): MutableList<XHLBaseItemProvider<*>> {
        // Each call builds a new list of 16 new provider instances, so adapters never share
        // providers. The list keeps the insertion order below.
        val list = mutableListOf<XHLBaseItemProvider<*>>()
        list.add(NewsOnePicItemProvider<Any>())
        list.add(NewsNoPicItemProvider<Any>())
        list.add(NewsThreePicItemProvider<Any>())
        list.add(NewsBigPicItemProvider<Any>())
        list.add(NewsBigPicListItemProvider<Any>())
        list.add(NewsVideoItemProvider<Any>())
        list.add(NewsBannerItemProvider<Any>())
        list.add(AllMediaProvider<Any>())
        list.add(NewsHorizontalZhuantiItemProvider<Any>())
        list.add(NewsHorizontalZhuantiVideoItemProvider<Any>())
        list.add(NewsLiveProvider<Any>())
        list.add(NewsFastItemProvider<Any>())
        list.add(NewsZhaiTuPicProvider<Any>())
        list.add(RadioTvChannelItemProvider<Any>())
        list.add(NewsVerticalMultItemProvider<Any>())
        list.add(NewsMultColumnsRcProvider<Any>())
        return list
    }

    override suspend fun getBusinessDetailSuspend(
        type: String,
        sourceId: String,
        sourceType: String
    ): Response<CustomResponse<BusinessDetailEntity>>? {
        // The awaited response is returned as is, with no success check, message default or popup.
        return RetrofitUtil.createRequest(NewsRequestKt::class.java)
            .getBusinessDetail(type, sourceId, sourceType).asyncRequest()
    }


    @Deprecated(
        message = "获取分享数据的接口，这个带回调的，还有个挂起方法以后都用那个",
        replaceWith = ReplaceWith("getBusinessDetailSuspend")
    )
    override fun getBusinessDetail(
        type: String,
        sourceId: String,
        sourceType: String,
        callBack: HttpCallBack<*>?
    ) {
        // Callback form of the same detail lookup, built on NewsRequest and delivered through
        // RetrofitUtil.post.
        RetrofitUtil.post(
            RetrofitUtil.createRequest(NewsRequest::class.java)
                .getBusinessDetail(
                    type = type,
                    sourceId = sourceId,
                    sourceType = sourceType
                ), callBack
        )
    }



    override fun setIsShowViewCount(
        baseItemProvider: XHLBaseItemProvider<*>?,
        isShow: Boolean
    ) {
        // Only NewsItemBaseProvider instances receive the flag; null or any other provider is
        // ignored without error.
        when (baseItemProvider) {
            is NewsItemBaseProvider -> {
                baseItemProvider.isShowViewCount = isShow
            }

        }
    }

    override fun getNewsInfoList(
        map: Map<String, Any?>,
        callBack: HttpCallBack<*>
    ) {
        // The callback is cast without a check to HttpCallBack<CustomResponse<ListNewsResponse>>,
        // so callers must pass one of that type. The top activity is passed to request alongside
        // it.
        RetrofitUtil.createRequest(NewsRequest::class.java)
            .getNewsList(map)
            .request(
                callBack as HttpCallBack<CustomResponse<ListNewsResponse>>,
                ActivityUtils.getTopActivity()
            )
    }

    override fun openCommentDialog(
        ctx: Context,
        isShowPic: Boolean,
        isShowLocation: Boolean,
        isShowAnonymous: Boolean,
        sourceId: String,
        sourceType: String,
        columnsType: String,
        replyId: String,
        passiveReplyId: String,
        passiveReplyName: String
    ) {
        // The dialog is built for the current top activity, not for ctx.
        if (UserUtils.isLogin()) {
            CommentDialogUtils.getInstance(ActivityUtils.getTopActivity())
                .getCommentDialogView(
                    isShowPic = isShowPic,
                    isShowAnonymous = isShowAnonymous,
                    isShowLocation = isShowLocation,
                    sourceId = sourceId, sourceType = sourceType, columnsType = columnsType,
                    replyId = replyId,passiveReplyName = passiveReplyName, passiveReplyId = passiveReplyId
                )
                .show()
        } else {
            // When the user is not logged in, login opens with request code 1003. The dialog is
            // retried only when login returns RESULT_OK, so a cancelled login shows nothing.
            Router.with(ActivityUtils.getTopActivity())
                .host("user").path("user.loginactivity")
                .requestCode(1003)
                .forwardForResultCodeMatch(object : CallbackAdapter() {
                    override fun onSuccess(result: RouterResult) {
                        super.onSuccess(result)
                        // The retry re-enters from the top with the same arguments, so the login
                        // state is checked again before the dialog opens.
                        openCommentDialog(
                            ctx, isShowPic, isShowLocation, isShowAnonymous,
                            sourceId, sourceType, columnsType, replyId,
                            passiveReplyId, passiveReplyName
                        )
                    }
                }, Activity.RESULT_OK)
        }

    }

    /**
     * Uses the same mapping as NewsComponentConfigs.getItemProviderType; for example, listViewType
     * 8 with another template gives 11.
     */
    override fun getNewsProviderType(
        colunmItem: String,
        data: NewsEntity,
        templetCode: String
    ): Int = NewsComponentConfigs.getItemProviderType(colunmItem, data, templetCode)

}
