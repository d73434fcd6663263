/*
 * Shows one information item, passed in through the intent under DATAKEY, as a one-row XListView
 * with pulling and paging off. onCreate runs initData before initView because initView wraps
 * whatever initData read into the adapter's list; the back button only finishes the activity.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.InformationAdapter;
import com.seltatro.tongnan.dataclass.MomentsParamsDataLisInfo;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;

public class InformationDetailActivity extends BaseActivity {
    /**
     * Extra key under which a caller puts the MomentsParamsDataLisInfo as a Serializable; initData
     * reads it back and casts it.
     */
    public static final String DATAKEY = "InformationDetailActivityData";
    private XListView lv_information_detail;
    private InformationAdapter informationRecycleAdapter;
    private MomentsParamsDataLisInfo mMomentsParamsDataLisInfo;
    /**
     * One-element list around the item, since InformationAdapter is built from a list.
     */
    private ArrayList<MomentsParamsDataLisInfo> mMomentsParamsDataClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);

        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra(DATAKEY) != null) {
                mMomentsParamsDataLisInfo = (MomentsParamsDataLisInfo) getIntent().getSerializableExtra(DATAKEY);
            }
        }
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

    private void initView(){
        mMomentsParamsDataClass = new ArrayList<>();
        // Added even when initData found no extra, in which case the single entry is null.
        mMomentsParamsDataClass.add(mMomentsParamsDataLisInfo);
        lv_information_detail = (XListView) findViewById(R.id.lv_information_detail);
        // Both pull directions are disabled and the footer hidden, so the single row never starts
        // a refresh or load-more.
        lv_information_detail.setPullLoadEnable(false);
        lv_information_detail.setPullRefreshEnable(false);
        lv_information_detail.mFooterView.hide();


        informationRecycleAdapter = new InformationAdapter(mContext.getApplicationContext(), mMomentsParamsDataClass);
        informationRecycleAdapter.setCanJump(false);
        lv_information_detail.setAdapter(informationRecycleAdapter);

        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });
    }
}
