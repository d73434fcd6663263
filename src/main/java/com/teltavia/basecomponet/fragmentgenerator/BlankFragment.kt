/*
 * Placeholder fragment for columns whose template code has no matching page; it takes the code
 * from arguments and, in debug builds only, shows it in a text view.
 */
package com.teltavia.basecomponet.fragmentgenerator

import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseFragment

class BlankFragment : BaseFragment() {

    var templateCode: String? = ""

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment BlankFragment.
         */
        fun newInstance(code: String = "") =
            BlankFragment().apply {
                // Stores the code under "code", the key onCreate reads back.
                arguments = Bundle().apply {
                    putString("code", code)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null "code" entry becomes an empty string.
            templateCode = it.getString("code") ?: ""
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_blank_template_code_layout
    }

    override fun initView() {
        // Release builds leave the layout's text untouched.
        if (AppUtils.isAppDebug()){
            requireView().findViewById<TextView>(R.id.textView3).apply {
                text = "没有templatecode = $templateCode 的fragment"
            }
        }
    }

    override fun loadData() {
    }
}
