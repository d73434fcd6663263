/*
 * A Serializable holder for the points value, kept as a nullable string.
 */
package com.teltavia.basecomponet.entity

import java.io.Serializable

/**
 * 点赞、评论等积分任务返回的积分
 */
class IntegralData : Serializable {
    var point: String? = null
}
