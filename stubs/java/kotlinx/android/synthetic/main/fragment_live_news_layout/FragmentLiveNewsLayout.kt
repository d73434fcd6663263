// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_live_news_layout.
package kotlinx.android.synthetic.main.fragment_live_news_layout

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.seltatro.tongnan.R
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout

/**
 * Throws while the fragment has no view, where the plugin's properties give null.
 */
val Fragment.mainSwp: XHLSmartRefreshLayout get() = view!!.findViewById(R.id.mainSwp)
val Fragment.mainRc: RecyclerView get() = view!!.findViewById(R.id.mainRc)
val Fragment.allTv: TextView get() = view!!.findViewById(R.id.allTv)
val Fragment.livingTv: TextView get() = view!!.findViewById(R.id.livingTv)
val Fragment.previousTv: TextView get() = view!!.findViewById(R.id.previousTv)
val Fragment.replayTv: TextView get() = view!!.findViewById(R.id.replayTv)
