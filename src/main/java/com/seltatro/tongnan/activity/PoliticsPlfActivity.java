/*
 * Inflates the activity_politics layout and adds no behavior of its own beyond BaseActivity.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;

import com.seltatro.tongnan.R;

public class PoliticsPlfActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics);
    }
}
