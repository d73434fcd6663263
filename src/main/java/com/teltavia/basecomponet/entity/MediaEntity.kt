/*
 * A multi-layout list item carrying a media account's name, large image, link and column id.
 */
package com.teltavia.basecomponet.entity

/**
 * 全媒体里的一个媒体号
 */
class MediaEntity : XHLMultiRcItemEntity() {
    var name: String? = null
    var maxImageUrl: String? = null
    var linkUrl: String? = null
    var columnsId: String? = null
}
