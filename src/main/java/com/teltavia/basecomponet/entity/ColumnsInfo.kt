/*
 * A Serializable column record in which every String field starts empty rather than null, and
 * viewCountType starts at 0 but may hold null.
 */
package com.teltavia.basecomponet.entity

import java.io.Serializable

/**
 * 栏目。字段名与壳工程的 GetColumnRequestDataClass.ColumnsInfo 相同，两边经 Gson 互相转换
 */
class ColumnsInfo : Serializable {
    var id: String = ""
    var code: String = ""
    var parentCode: String = ""
    var name: String = ""
    var imageUrl: String = ""
    var columnsUrl: String = ""
    var templetCode: String = ""
    var columnsType: String = ""
    var viewCountType: Int? = 0
}
