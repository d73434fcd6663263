/*
 * The contract the host app exposes to components. Users, news items, share data and web
 * parameters cross it as JSON strings, so both sides must agree on the encoded class, while the
 * detail list and the fragment getters take typed objects.
 */
package com.teltavia.basecomponet.service.shellcomponent

import android.content.Intent
import android.support.v4.app.Fragment
import com.teltavia.basecomponet.entity.ColumnsInfo
import com.teltavia.basecomponet.entity.NewsEntity

/**
 * 壳工程提供给组件的服务（实现为 com.seltatro.tongnan.component.ShellImpl）
 */
interface ShellService {
    fun saveSignStatus(isSign: Boolean)
    fun getSignStatus(): Boolean
    fun showIntergralDialog(msg: String?, point: String?)
    fun gotoTopicDetailActivity(momentsDetailStr: String?)
    fun gotoFriendCircleDetail(itemStr: String?, index: Int)
    fun gotoFindBigPicActivity(arrayListStr: String?, position: Int)
    /**
     * Takes typed NewsEntity items, so no JSON step is involved, unlike the string-based jumps
     * below.
     */
    fun gotoDYDetailActivity(datas: MutableList<NewsEntity>, postion: Int, canScroll: Boolean)
    fun getXCQRefreshImg(): String
    fun getActivityUrl(): String
    fun getColunmsByParentCode(parentCode: String?): String

    /** 当前用户（壳工程的 UserClass）的 JSON */
    fun getUserInfo(): String
    fun clearShellDB()
    fun saveUser(userStr: String?)
    fun openDefaultWebview(title: String?, actUrl: String?)
    fun newsItemJumpWithSourceType25(intent: Intent?)
    fun toCommentListPage(columnsId: String?, newsStr: String?)
    /**
     * shareItems is declared with out variance, so an Array<String> from Kotlin or a String[] from
     * Java is accepted.
     */
    fun openShareDialog(shareBeansStr: String?, shareItems: Array<out CharSequence>?)
    fun newsToZhuanTi(columnsId: String?, newentityStr: String?, isHideComment: Boolean)

    /** 用网页打开资讯：webparam 为 WebViewIntentParam 的 JSON，newsStr 为 NewsEntity 的 JSON */
    fun newsItemJumpToH5(webparam: String?, newsStr: String?)
    /**
     * Both fragment getters may return null, so callers need a fallback.
     */
    fun getX5Fragment(columnsInfo: ColumnsInfo?): Fragment?
    fun getSceneryFragment(columnsInfo: ColumnsInfo?): Fragment?
}
