// Stand-in for androidx.fragment's FragmentActivity, a type utilcode's ActivityUtils names (the app's own screens use the support library).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
