// Stand-in for androidx.appcompat's AppCompatActivity, a type utilcode's helper screens name (the app's own screens use the support library).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
