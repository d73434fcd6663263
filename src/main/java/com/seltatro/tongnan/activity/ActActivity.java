/*
 * Hosts the activity-list fragment F4_fourf under a title bar whose back button closes the page.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.fourpage.F4_fourf;

/**
 * 更多活动：活动列表 F4_fourf 的宿主
 */
public class ActActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongnan_circle);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitle = findViewById(R.id.tv_top_title);
        mTitle.setText("活动");
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy in fl_tongnan_circle.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_tongnan_circle, new F4_fourf()).commit();
        }
    }
}
