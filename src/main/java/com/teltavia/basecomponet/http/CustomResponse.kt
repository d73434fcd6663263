/*
 * A generic envelope of a nullable code, message and typed data; the isSuccess extension reads
 * code and message from it.
 */
package com.teltavia.basecomponet.http

import java.io.Serializable

/**
 * 接口的统一返回：code 为 "0" 表示成功
 */
class CustomResponse<T> : Serializable {
    var code: String? = null
    var message: String? = null
    var data: T? = null
}
