/*
 * Implements ShellService for this app, connecting calls from shared components to local screens,
 * user storage and web views. Most data crosses the interface as JSON strings, which are parsed
 * with Gson into this package's own types, such as UserClass, NewListInfo, ShareDialogBean and
 * WebViewIntentParam, before use. Each screen launch uses the current top activity from
 * ActivityUtils as its context. Web pages open through IntentManager.intentToX5WebView with a
 * WebViewIntentParam whose bar flags differ per entry point.
 */
package com.seltatro.tongnan.component

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.teltavia.basecomponet.entity.ColumnsInfo
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.seltatro.tongnan.activity.NewCommentActivity
import com.seltatro.tongnan.config.Configs
import com.seltatro.tongnan.dao.UserDao
import com.seltatro.tongnan.fragement.SceneryFragment
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass
import com.seltatro.tongnan.dataclass.NewListItemDataClass.NewListInfo
import com.seltatro.tongnan.dataclass.ShareDialogBean
import com.seltatro.tongnan.dataclass.UserClass
import com.seltatro.tongnan.util.whenNotEmpty
import com.seltatro.tongnan.util.BaseTools
import com.seltatro.tongnan.webview.model.IntentManager
import com.seltatro.tongnan.webview.model.WebViewIntentParam

/**
 * Members with empty bodies do nothing here. The getters among them return false or an empty
 * string.
 */
class ShellImpl : ShellService {
    override fun saveSignStatus(isSign: Boolean) {
    }

    override fun getSignStatus(): Boolean {
        return false
    }

    override fun showIntergralDialog(msg: String?, point: String?) {
    }

    override fun gotoTopicDetailActivity(momentsDetailStr: String?) {
    }

    override fun gotoFriendCircleDetail(itemStr: String?, index: Int) {
    }

    override fun gotoFindBigPicActivity(arrayListStr: String?, position: Int) {
    }

    override fun gotoDYDetailActivity(datas: MutableList<NewsEntity>, postion: Int, canScroll: Boolean) {
    }

    override fun getXCQRefreshImg(): String {
        return ""
    }

    override fun getActivityUrl(): String {
        return ""
    }

    override fun getColunmsByParentCode(parentCode: String?): String {
        return ""
    }

    override fun getUserInfo(): String {
        // Returns the in-memory user from Configs serialized back to JSON, the counterpart of
        // saveUser.
        val userInfo = Configs.getUserInfo()
        return GsonUtils.toJson(userInfo)
    }

    override fun clearShellDB() {
    }

    override fun saveUser(userStr: String?) {
        if (userStr != null) {
            // The parsed user is set in Configs first and then written with UserDao.update, so
            // memory and the database get the same object. A null string changes nothing, and
            // malformed JSON makes Gson throw.
            Gson().fromJson(userStr, UserClass::class.java).let {
                Configs.setUserInfo(it)
                UserDao(Utils.getApp()).update(it)
            }
        }
    }

    override fun openDefaultWebview(title: String?, actUrl: String?) {
        val topActivity = ActivityUtils.getTopActivity()
        // The top bar is shown, while its more button and the bottom bar are hidden. actUrl goes
        // through IntentManager.setInfoUrl before being passed as the page to open.
        val param = WebViewIntentParam().apply {
            hideTop = false
            hideTopMore = true
            hideBottom = true
        }
        IntentManager.intentToX5WebView(topActivity, param, IntentManager.setInfoUrl(actUrl))
    }
    override fun newsItemJumpWithSourceType25(intent: Intent?) {
    }
    override fun toCommentListPage(columnsId: String?, newsStr: String?) {
        // Opens NewCommentActivity with columnsId and the news item, parsed into NewListInfo,
        // under "newscontent". newsStr must be non-null, because !! throws otherwise.
        ActivityUtils.getTopActivity().startActivity(Intent(ActivityUtils.getTopActivity(), NewCommentActivity::class.java).apply {
            putExtra("columnsId", columnsId)
            putExtras(Bundle().apply { putSerializable("newscontent", GsonUtils.fromJson(newsStr!!, NewListInfo::class.java)) })
        })
    }

    override fun openShareDialog(shareBeansStr: String?, shareItems: Array<out CharSequence>?) {
        // shareBeansStr must be non-null. The parsed ShareDialogBean goes to
        // BaseTools.openShareDialog with every other argument null or 0.
        val beans = GsonUtils.fromJson(shareBeansStr!!, ShareDialogBean::class.java)
        BaseTools.getInstance().openShareDialog(ActivityUtils.getTopActivity(), null, null, beans, null, 0, null, null, null)
    }

    override fun newsToZhuanTi(columnsId: String?, newentityStr: String?, isHideComment: Boolean) {
        // Nothing opens when getDataClassFromStr yields null, that is for an empty string or
        // malformed JSON. The page opens with all bars and the more button shown and no back menu.
        getDataClassFromStr(newentityStr)?.let { newentity ->
            val topActivity = ActivityUtils.getTopActivity()
            val param = WebViewIntentParam().apply {
                backMenu = false
                hideTop = false
                hideTopMore = false
                hideBottom = false
            }
            IntentManager.intentToX5WebView(topActivity, param, newentity)
        }

    }

    override fun newsItemJumpToH5(webparam: String?, newsStr: String?) {
        // Both strings pass through whenNotEmpty before the page opens.
        webparam?.whenNotEmpty { newswebparam ->
            newsStr?.whenNotEmpty { news ->
                val topActivity = ActivityUtils.getTopActivity()
                // backMenu is set false whatever the caller sent, even though
                // MyNewsVideoItemProvider sends true. The news JSON may still parse to null in
                // getDataClassFromStr, and that null is passed on.
                val param = GsonUtils.fromJson(newswebparam, WebViewIntentParam::class.java).apply {
                    backMenu = false
                }
                IntentManager.intentToX5WebView(topActivity, param, getDataClassFromStr(news))
            }
        }

    }

    override fun getX5Fragment(columnsInfo: ColumnsInfo?): Fragment? {
        // A null columnsInfo gives a null fragment. Otherwise the fragment is built from its
        // columnsUrl and templetCode.
        return columnsInfo?.let { IntentManager.getX5Fragment(it.columnsUrl, it.templetCode) }
    }

    override fun getSceneryFragment(columnsInfo: ColumnsInfo?): Fragment? {
        // Converts the shared ColumnsInfo to GetColumnRequestDataClass.ColumnsInfo by a JSON round
        // trip, so only fields whose JSON names match carry over.
        return columnsInfo?.let { SceneryFragment(GsonUtils.fromJson(GsonUtils.toJson(it), GetColumnRequestDataClass.ColumnsInfo::class.java)) }
    }

    /**
     * 将json字符串转化为实体类
     * @param str String
     * @return NewListItemDataClass.NewListInfo?
     */
    internal fun getDataClassFromStr(str: String?): NewListInfo? {
        var newentity: NewListInfo? = null
        try {
            if (!TextUtils.isEmpty(str)) {
                // Only fields annotated with @Expose are read, so other NewListInfo fields keep
                // their defaults.
                val builder = GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create()
                newentity = builder.fromJson(str, NewListInfo::class.java)
            }
        } catch (e: JsonSyntaxException) {
            // Malformed JSON is logged and null is returned. A null or empty str also returns null
            // without parsing.
            e.printStackTrace()
        }
        return newentity
    }
}
