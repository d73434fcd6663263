/*
 * Hosts the F4_fourf fragment in fl_tongnan_circle below a title bar titled "活动", whose back
 * button finishes the activity.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.fourpage.F4_fourf;

public class TongnanCircleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongnan_circle);

        findViewById(R.id.ll_back).setOnClickListener((v -> {finish();}));
        TextView mTitle = findViewById(R.id.tv_top_title);
        mTitle.setText("活动");

        // On recreation the fragment manager restores the fragment it already had, so adding one
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            F4_fourf mF4_fourf = new F4_fourf();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_tongnan_circle, mF4_fourf).commitAllowingStateLoss();
        }

    }
}
