// Stand-in for the kotlin-android-extensions synthetic view properties of layout rc_item_nopicture.
package kotlinx.android.synthetic.main.rc_item_nopicture.view

import android.view.View
import android.widget.TextView
import com.seltatro.tongnan.R

val View.tvnopictureonlineDate: TextView get() = findViewById(R.id.tvnopictureonlineDate)
val View.tvnoviewCount: TextView get() = findViewById(R.id.tvnoviewCount)
val View.tvdirectSeedingMsg: TextView get() = findViewById(R.id.tvdirectSeedingMsg)
val View.tvDirectSeedingStatus: TextView get() = findViewById(R.id.tvDirectSeedingStatus)
val View.llDirectSeedingView: View get() = findViewById(R.id.llDirectSeedingView)
