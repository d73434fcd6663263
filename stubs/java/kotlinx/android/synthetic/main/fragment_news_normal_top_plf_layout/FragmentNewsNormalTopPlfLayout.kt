// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_news_normal_top_plf_layout.
package kotlinx.android.synthetic.main.fragment_news_normal_top_plf_layout

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.seltatro.tongnan.R
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout

/**
 * Throws with no view; the plugin gives null.
 */
val Fragment.mainSwp: XHLSmartRefreshLayout get() = view!!.findViewById(R.id.mainSwp)
val Fragment.mainRc: RecyclerView get() = view!!.findViewById(R.id.mainRc)
