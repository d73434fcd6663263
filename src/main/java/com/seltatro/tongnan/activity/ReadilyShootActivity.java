/*
 * Inflates the activity_readilyshoot_includefragment layout on top of BaseActivity and has no
 * logic of its own.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;

import com.seltatro.tongnan.R;

public class ReadilyShootActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readilyshoot_includefragment);
    }
}
