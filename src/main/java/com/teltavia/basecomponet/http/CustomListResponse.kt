/*
 * A Serializable list payload whose dataList starts empty, so a payload without the key reads as
 * an empty list rather than null.
 */
package com.teltavia.basecomponet.http

import java.io.Serializable

/**
 * 列表接口的 data
 */
class CustomListResponse<T> : Serializable {
    var dataList: List<T> = emptyList()
}
