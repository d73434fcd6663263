/*
 * Shows the mall entry screen, whose title bar has four click targets: back, personal center,
 * store filter and search. Every click first re-reads the session id and token of the stored user
 * with id 1. The personal center opens MyShoppingMallActivity only when that token is non-empty,
 * and otherwise calls goToLogin. Filter and search each start their own activity with a newly
 * constructed ShoppingIndexDlSecond under the extra key "shopDetailInfo". A successful result for
 * request code 2005 also reloads the credentials.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.dataclass.UserClass;

public class ShoppingMallListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshoppingmall);

        // Must run after setContentView, because initControl dereferences the @ID view fields at
        // once.
        initControl();
    }

    @ID("ll_back")
    private LinearLayout ll_back;
    @ID("tv_main_title")
    private TextView tv_main_title;
    @ID("llGoToSearchShopList")
    private LinearLayout llGoToSearchShopList;

    @ID("iv_main_personcenter")
    private ImageView iv_main_personcenter;

    @ID("tv_main_search")
    private ImageView tv_main_search;


    private void initControl() {
        tv_main_title.setText("商城");
        ll_back.setOnClickListener(this);
        iv_main_personcenter.setOnClickListener(this);
        llGoToSearchShopList.setOnClickListener(this);
        tv_main_search.setOnClickListener(this);

        getSessionIdAndToken();
    }

    private UserClass user;
    private String sessionId = "";
    private String token = "";

    /**
     * Reads the user row with id 1 through UserDao and copies its session id and token, turning
     * null or empty values into "". Any exception thrown during the read is only printed, and both
     * fields then keep their previous values.
     */
    private void getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(getApplicationContext());
            user = userDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }

            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Reloading before the switch lets a login finished on another screen take effect on the
        // very next tap.
        getSessionIdAndToken();
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.iv_main_personcenter:
                // Only the token decides this branch; the session id is not checked.
                if (!TextUtils.isEmpty(token)) {
                    Intent mMyShopMallIntent = new Intent(mContext, MyShoppingMallActivity.class);
                    startActivity(mMyShopMallIntent);
                } else {
                    goToLogin();
                }
                break;
            case R.id.llGoToSearchShopList://筛选门店
                // The target receives a fresh ShoppingIndexDlSecond, so it carries only the
                // defaults of that class.
                ShoppingIndexDataClass.ShoppingIndexDlSecond mShoppingIndexDlSecond = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                Intent mIntentto = new Intent(mContext, MoreSearchShopMallMsgActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("shopDetailInfo", mShoppingIndexDlSecond);
                mIntentto.putExtras(mBundle);
                mContext.startActivity(mIntentto);
                break;
            case R.id.tv_main_search://搜索
                ShoppingIndexDataClass.ShoppingIndexDlSecond mShoppingIndexDlSecond_tosearch = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                Intent mymIntentto = new Intent(mContext, MoreShopMallMsgActivity.class);
                Bundle mymBundle = new Bundle();
                mymBundle.putSerializable("shopDetailInfo", mShoppingIndexDlSecond_tosearch);
                mymIntentto.putExtras(mymBundle);
                mContext.startActivity(mymIntentto);
                break;

            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2005) {
            getSessionIdAndToken();
        }
    }

    /**
     * Returning false reports the fling as not consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

}
