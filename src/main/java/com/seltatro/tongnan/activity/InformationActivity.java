/*
 * Hosts one InformationFragment in the linear_content container of activity_information, attaching
 * it once in onCreate through initFragment. Resume and pause only defer to BaseActivity, and fling
 * gestures are declined.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.fragement.InformationFragment;

public class InformationActivity  extends BaseActivity {

    /**
     * Set by initFragment, either to the fragment the manager already holds in linear_content or
     * to a new instance; null before onCreate.
     */
    private InformationFragment informationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On a new instance a fragment already restored into linear_content is reused and shown;
     * otherwise a fresh fragment is added into linear_content.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (informationFragment == null) {
            informationFragment = (InformationFragment) getSupportFragmentManager().findFragmentById(R.id.linear_content);
        }
        if (informationFragment == null) {
            informationFragment = new InformationFragment();

            transaction.add(R.id.linear_content, informationFragment);
        } else {
            transaction.show(informationFragment);
        }
        // One commit covers both branches, so exactly one of add or show is applied.
        transaction.commit();
    }

    /**
     * Returning false reports the fling as not consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
