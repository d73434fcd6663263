package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.fragement.BannerAndNewsFragment;

/**
 * Shows a single BannerAndNewsFragment that receives this activity's intent extras unchanged as
 * its arguments.
 */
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
        // The field starts null in each instance, so the fragment is added on creation; the show
        // branch runs only if this method is called again.
        if (bannerAndNewsFragment==null){
            bannerAndNewsFragment=new BannerAndNewsFragment();
            Bundle bundle = getIntent().getExtras();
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
