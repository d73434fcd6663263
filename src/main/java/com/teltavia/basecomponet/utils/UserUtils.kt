/*
 * Reads the current user's token, sessionId and userId from the JSON string that ShellService
 * returns, and parses it afresh on every call. A user counts as logged in whenever the token is
 * non-empty.
 */
package com.teltavia.basecomponet.utils

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * 当前用户，取自壳工程（ShellService.getUserInfo 的 JSON）
 */
object UserUtils {

    /** 有 token 即为已登录 */
    fun isLogin(): Boolean = getToken().isNotEmpty()

    fun getToken(): String = userField("token")

    fun getSessionId(): String = userField("sessionId")

    fun getUserId(): String = userField("userId")

    private fun userField(name: String): String {
        val userInfo = ServiceManager.get(ShellService::class.java)?.getUserInfo()
        // With no registered service, or with empty info, the result is "" rather than null, so
        // isLogin then returns false.
        if (userInfo.isNullOrEmpty()) return ""
        // Malformed JSON, a root that is not an object, or a value asString cannot read (an object
        // or array) all end in "". {"token":"abc"} gives "abc" and {"token":null} gives "".
        return try {
            val json = JsonParser().parse(userInfo)
            val element = (json as? JsonObject)?.get(name)
            if (element == null || element.isJsonNull) "" else element.asString
        } catch (e: Exception) {
            ""
        }
    }
}
