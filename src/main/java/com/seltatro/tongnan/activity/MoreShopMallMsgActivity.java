/*
 * Shows the activity_moreshopmallmsg screen for one shop category and hands that category to
 * MoreShopMallMsgFragment. initControl reads the Serializable extra "shopDetailInfo" as a
 * ShoppingIndexDlSecond, copies its categoryId and categoryName, and passes them with a fixed
 * third string to the fragment's static instance.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.fragement.MoreShopMallMsgFragment;

public class MoreShopMallMsgActivity extends BaseActivity implements View.OnClickListener{
    private String categoryId;
    private String categoryName;
    private com.seltatro.tongnan.dataclass.ShoppingIndexDataClass.ShoppingIndexDlSecond mArrayListShopMsg = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreshopmallmsg);
        initControl();
    }

    private void initControl() {
        Bundle mBundle = getIntent().getExtras();
        mArrayListShopMsg = (ShoppingIndexDataClass.ShoppingIndexDlSecond)mBundle.getSerializable("shopDetailInfo");
        categoryId = mArrayListShopMsg.categoryId;
        categoryName = mArrayListShopMsg.categoryName;
        // Goes through the static instance rather than a fragment lookup, so
        // MoreShopMallMsgFragment.instance must already be non-null when initControl runs after
        // setContentView.
        MoreShopMallMsgFragment.instance.setInitData(categoryId, categoryName, "新品");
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
