/*
 * Shows a BannerAndNewsFragment in linear_content, giving it the activity's intent extras as its
 * arguments; onResume and onPause add nothing beyond the base class, and flings are not consumed.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.fragement.BannerAndNewsFragment;

public class NewsNormalActivity extends BaseActivity {
    private BannerAndNewsFragment bannerAndNewsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsnormal);
        initFragment();
    }
    private  void  initFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The field starts null in each instance; a fragment the manager already restored into the
        // container is reused and shown, otherwise a new one is added.
        bannerAndNewsFragment=(BannerAndNewsFragment)manager.findFragmentById(R.id.linear_content);
        if (bannerAndNewsFragment==null){
            bannerAndNewsFragment=new BannerAndNewsFragment();
            Bundle bundle = getIntent().getExtras();
            // The whole extras bundle becomes the fragment's arguments; getExtras returns null
            // when the intent carries no extras.
            bannerAndNewsFragment.setArguments(bundle);
            transaction.add(R.id.linear_content,bannerAndNewsFragment);
        }else {
            transaction.show(bannerAndNewsFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
