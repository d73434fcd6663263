/*
 * Hosts one content fragment for a news column, chosen by the column's templetCode, under a header
 * showing the title passed to start. initControl reads the title and ColumnsInfo from the intent
 * and, unless the fragment manager already holds a fragment in fl_content, adds the matching
 * fragment. Activity results with RESULT_OK are forwarded to that fragment.
 */
package com.seltatro.tongnan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavia.videocomponet.fragment.VideoListCardFragment;
import com.xiaojinzi.component.impl.Router;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.fragement.BannerAndNewsFragment;
import com.seltatro.tongnan.fragement.NewListFragement;

public class NewsListActivity extends BaseActivity {


    LinearLayout ll_back;
    TextView tv_top_title;
    private String title;
    public static final String TITLE = "TITLE";
    public static final String DATA = "DATA";
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    private Fragment mFragment;
    private FragmentManager fManager;
    private FragmentTransaction transaction;

    /**
     * ColumnsInfo travels as an intent extra under DATA; initControl casts it back from
     * getSerializableExtra.
     */
    public static void start(Context context, GetColumnRequestDataClass.ColumnsInfo columnsInfo, String title) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(DATA, columnsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        initControl();
    }

    private void initControl() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        title = getIntent().getStringExtra(NewsListActivity.TITLE);
        if (!TextUtils.isEmpty(title)) {
            tv_top_title.setText(title);
        } else {
            setTitle("");
        }
        columnsInfo = (GetColumnRequestDataClass.ColumnsInfo) getIntent().getSerializableExtra(NewsListActivity.DATA);
        fManager = getSupportFragmentManager();
        // After recreation the manager has already restored the fragment, so it is kept as
        // mFragment for result forwarding and no second one is added.
        mFragment = fManager.findFragmentById(R.id.fl_content);
        if (mFragment != null) {
            return;
        }
        transaction = fManager.beginTransaction();
        // columnsInfo and its templetCode must be non-null, because a switch on a null String
        // throws NullPointerException. "normal", "library", "fragment" and any unknown code all
        // get a NewListFragement; "department" gets a BannerAndNewsFragment and "smallVideo" a
        // router-built video card page.
        switch (columnsInfo.templetCode) {
            case "normal":
                mFragment = new NewListFragement(mContext, columnsInfo, null);
                break;
            case "department":
                mFragment = BannerAndNewsFragment.newInstance(columnsInfo, true);
                break;
            case "smallVideo":
                // The video fragment is looked up through the router by its registered name and
                // given a card type, item layout, no publish button and source type "4".
                mFragment = (VideoListCardFragment) Router.with("卡片视频页面")
                        .putInt("type", 1)
                        .putInt("itemLayoutRes", R.layout.my_card_video_layout)
                        .putBoolean("isShowPublish", false)
                        .putString("videoSourceType", "4")
                        .navigate();
                ((VideoListCardFragment) mFragment).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position)
                            return;
                    }
                });
                break;
            case "library":
                mFragment = new NewListFragement(mContext, columnsInfo, null);
                break;
            case "fragment":
                mFragment = new NewListFragement(mContext, columnsInfo, null);
                break;
            default:
                mFragment = new NewListFragement(mContext, columnsInfo, null);
                break;
        }

        // commit is asynchronous, so the fragment may not be attached yet when its visibility hint
        // is set just below.
        transaction.add(R.id.fl_content, mFragment);
        transaction.commit();
        mFragment.setUserVisibleHint(true);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded; a fragment restored by the manager receives them
        // too, since mFragment was set from findFragmentById.
        if (resultCode == RESULT_OK) {
            if (mFragment != null)
                mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
