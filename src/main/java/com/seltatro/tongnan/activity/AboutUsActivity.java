/*
 * Shows the app name and the installed version name, with a back action in the title bar.
 */
package com.seltatro.tongnan.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.tongnan.R;

/**
 * 关于我们：应用名与版本号
 */
public class AboutUsActivity extends BaseActivity {
    private TextView tv_app_name, tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        setLeftClick();
        tv_app_name.setText(R.string.app_name);
        try {
            // Looks up this package with flags 0 and shows "版本 " followed by its versionName. If
            // the lookup throws, the label keeps its layout text.
            tv_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
