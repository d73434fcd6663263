/*
 * A plain Serializable holder for an item's like and collect flags, its praise and reply counts as
 * strings, and its share title, description and image.
 */
package com.teltavia.basecomponet.entity

import java.io.Serializable

/**
 * 资讯的分享、点赞、收藏信息（getBusinessDetail.html 的 data）
 */
class BusinessDetailEntity : Serializable {
    var isPraised: Boolean = false
    var isCollected: Boolean = false
    var praiseCount: String? = null
    var replyCount: String? = null
    var shareTitle: String? = null
    var shareDescription: String? = null
    var shareImgUrl: String? = null
}
