/*
 * Base for column-driven fragments: onCreate reads the column and an optional layout id from
 * arguments, and getLayoutId then picks the layout, letting a resMap entry keyed by the column id
 * win over that value.
 */
package com.teltavia.basecomponet.fragmentgenerator

import android.os.Bundle
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.entity.ColumnsInfo

abstract class BaseGenerateFragment : BaseFragment() {

    open var mCustomLayoutRes: Int = -1

    var resMap: Nothing? = null

    var mColumnsInfo: ColumnsInfo? = null

    override fun getLayoutId(): Int {
        //配置自定义布局
        val res: Int? = (resMap as Map<String, Int>?)?.get(mColumnsInfo?.id.toString())

        //用自定义布局换掉默认布局，为空就用默认布局
        mCustomLayoutRes = res ?: mCustomLayoutRes

        return mCustomLayoutRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mColumnsInfo = it.getSerializable("columnInfo") as ColumnsInfo?
            mCustomLayoutRes = it.getInt("customLayout",mCustomLayoutRes)
        }
    }

}
