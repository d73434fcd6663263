/*
 * Hosts the shoot-list fragment with type "2" and exposes itself through a static instance so
 * other screens can ask it to reload. The instance is set on create and cleared on destroy.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.fragement.HomePagerReadilyShootFragement;

/**
 * 我的随手拍：随手拍栏目页只列自己的帖子；删掉一条后 ShareDialog 经 instance 刷新
 */
public class MyReadilyShootActivity extends BaseActivity {
    public static MyReadilyShootActivity instance;
    private ImageView iv_back;
    private TextView tv_top_title;
    private HomePagerReadilyShootFragement fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_my_readily_shoot);
        tv_top_title.setText("我的随手拍");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the restored fragment, with its saved arguments, is reused and no new
        // one is added.
        fragment = (HomePagerReadilyShootFragement) getSupportFragmentManager().findFragmentById(R.id.fl_my_readily_shoot);
        if (fragment != null) {
            return;
        }
        fragment = new HomePagerReadilyShootFragement();
        Bundle args = new Bundle();
        args.putString(HomePagerReadilyShootFragement.SHOOT_TYPE, "2");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so refreshShootList can reach it as soon as
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_my_readily_shoot, fragment).commitNow();
    }

    public void refreshShootList() {
        // Reloads with the same type "2" the fragment was created with.
        fragment.refreshShootList("2", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity.
        instance = null;
    }
}
