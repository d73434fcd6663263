/*
 * Hosts a ConvenienceFragment inside the mall_main_fragment container. The activity's intent
 * extras become the fragment's arguments. onActivityResult calls are forwarded to that fragment,
 * and flings are reported as unhandled.
 */
package com.seltatro.tongnan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.fragement.ConvenienceFragment;

public class  HomePageConvenienceActivity extends
        BaseActivity {

    private ConvenienceFragment convenienceFragment;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_main);
        initFragment();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * convenienceFragment starts null in each new activity instance, so the call from onCreate
     * always builds a new fragment. The show branch only runs if initFragment is called again on
     * the same instance.
     */
    @SuppressLint("Recycle")
    private void initFragment() {
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction tx = fmgr.beginTransaction();
        if (convenienceFragment == null) {
            convenienceFragment = new ConvenienceFragment();
            // The whole extras bundle is passed through unchanged, so the fragment reads the same
            // keys the activity was started with.
            Bundle bundle = getIntent().getExtras();
            convenienceFragment.setArguments(bundle);
            tx.add(R.id.mall_main_fragment, convenienceFragment);
        } else {
            tx.show(convenienceFragment);
        }
        tx.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed straight to the fragment, so requests it started through this
        // activity still reach its own handler.
        if (convenienceFragment != null) {
            convenienceFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Returning false reports every fling as unhandled by this screen.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
