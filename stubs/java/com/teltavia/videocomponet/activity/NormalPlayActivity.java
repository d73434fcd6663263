// Stand-in for the outside video module's NormalPlayActivity (routed to by the videobase table; no player engine here).
package com.teltavia.videocomponet.activity;

import android.app.Activity;

public class NormalPlayActivity extends Activity {
}
