// Stand-in for the outside video module's RecordVideoActivity (routed to by the videobase table; no camera here).
package com.teltavia.videocomponet.activity;

import android.app.Activity;

public class RecordVideoActivity extends Activity {
}
