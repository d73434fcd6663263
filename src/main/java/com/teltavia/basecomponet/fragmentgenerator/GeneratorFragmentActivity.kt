/*
 * Full-screen host for one column: start puts the ColumnsInfo in the intent. onCreate titles the
 * top bar with the column name and adds the fragment that ColumnsFragmentGenerator.get returns for
 * it.
 */
package com.teltavia.basecomponet.fragmentgenerator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.customview.topbar.CommonTopBar
import com.teltavia.basecomponet.entity.ColumnsInfo

class GeneratorFragmentActivity : BaseActivity() {

    val mColumns by lazy {
        // as? yields null for a missing or non-ColumnsInfo extra, and onCreate then skips both the
        // title and the fragment.
        intent.getSerializableExtra("columnInfo") as? ColumnsInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generator_fragment_layout)
        mColumns?.apply {
            findViewById<CommonTopBar>(R.id.topbar).apply {
                topBarConfig = topBarConfig.apply {
                    showTitle = name
                }
            }
            // Adding only on a fresh start avoids a second copy, since the fragment manager
            // restores the earlier one on recreation; a null fragment adds nothing.
            if (savedInstanceState == null) ColumnsFragmentGenerator.get(this)?.let {
                it.userVisibleHint = true
                supportFragmentManager.apply {
                    beginTransaction().add(R.id.fragmentContainer,it).commit()
                }
            }
        }
    }

    companion object{
        /**
         * 打开展示指定栏目的页面
         */
        fun start(context: Context, columns: ColumnsInfo){
            val intent = Intent(context, GeneratorFragmentActivity::class.java)
            intent.putExtra("columnInfo", columns)
            context.startActivity(intent)
        }
    }

}
