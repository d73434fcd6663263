/*
 * Opens the activity_searchmoreshopmallmsg screen for one shop category taken from the intent.
 * initControl reads the Serializable extra "shopDetailInfo" as a ShoppingIndexDlSecond and copies
 * its categoryId and categoryName into fields; fling gestures are declined.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;

public class MoreSearchShopMallMsgActivity extends BaseActivity implements View.OnClickListener{
    private String categoryId;
    private String categoryName;
    /**
     * Overwritten in initControl by the intent's object, so the instance built here is only seen
     * before onCreate runs.
     */
    private com.seltatro.tongnan.dataclass.ShoppingIndexDataClass.ShoppingIndexDlSecond mArrayListShopMsg = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmoreshopmallmsg);
        initControl();
    }

    private void initControl() {
        Bundle mBundle = getIntent().getExtras();
        mArrayListShopMsg = (ShoppingIndexDataClass.ShoppingIndexDlSecond)mBundle.getSerializable("shopDetailInfo");
        categoryId = mArrayListShopMsg.categoryId;
        categoryName = mArrayListShopMsg.categoryName;

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
