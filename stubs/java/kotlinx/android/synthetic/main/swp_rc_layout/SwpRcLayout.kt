// Stand-in for the kotlin-android-extensions synthetic properties of layout swp_rc_layout.
package kotlinx.android.synthetic.main.swp_rc_layout

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltatro.tongnan.R

val Fragment.mainSwp: SmartRefreshLayout get() = view!!.findViewById(R.id.mainSwp)
val Fragment.mainRc: RecyclerView get() = view!!.findViewById(R.id.mainRc)
