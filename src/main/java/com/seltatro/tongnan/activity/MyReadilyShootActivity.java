package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.seltatro.tongnan.fragement.HomePagerReadilyShootFragement;

/**
 * 我的随手拍：随手拍栏目页只列自己的帖子；删掉一条后 ShareDialog 经 instance 刷新
 */
public class MyReadilyShootActivity extends BaseActivity {
    public static MyReadilyShootActivity instance;
    private HomePagerReadilyShootFragement fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        fragment = new HomePagerReadilyShootFragement();
        Bundle args = new Bundle();
        args.putString(HomePagerReadilyShootFragement.SHOOT_TYPE, "2");
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    public void refreshShootList() {
        fragment.refreshShootList("2", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
