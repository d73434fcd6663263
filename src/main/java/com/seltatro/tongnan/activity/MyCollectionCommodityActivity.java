/*
 * Lists the user's favorite goods in a pull-to-refresh XListView and lets them be selected and
 * removed in a management mode. initControl loads the session id and token from user row 1, wires
 * the title bar, delete bar and list listeners, then posts the first fetch; later pages use the
 * last row's favoriteId as a cursor. mArrayCommodity backs CollectCommodityAdapter: fetch
 * callbacks replace or extend it, selection marks rows through isCheck, and the delete callback
 * drops rows by favoriteId.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CollectCommodityAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.FavoritesShoppingDataClass;
import com.seltatro.tongnan.dataclass.RremoveFavoritesDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCollectionCommodityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three views are not assigned anywhere in this class, yet initControl uses them at
     * once, so they must be filled before onCreate calls initControl.
     */
    @ID("xlvCommodity")
    private XListView xlvCommodity;
    @ID("cbIsSelectorAll")
    private CheckBox cbIsSelectorAll;
    @ID("llCheckAll")
    private LinearLayout llCheckAll;
    private TextView tv_titleCommodity, tv_rightCommodity;
    /**
     * True while management mode is on; each change is mirrored into the SPreferencesmyy key
     * isdeleteitem as "1" or "0".
     */
    private Boolean isDelete = false;
    /**
     * Sent with every request; they stay empty strings when the user row has none or cannot be
     * read.
     */
    private String sessionId = "";
    private String token = "";
    /**
     * Created once in initControl and changed in place afterwards, followed by
     * notifyDataSetChanged; a row counts as selected when its isCheck is non-empty.
     */
    private ArrayList<FavoritesShoppingDataClass.FavoritesShoppingDataList> mArrayCommodity;
    private CollectCommodityAdapter mCollectCommodityAdapter;
    private LinearLayout linear_deleteCommodity;
    //待删除项的下标，按从后往前的顺序
    private ArrayList<Integer> mArrayDeletIndex = new ArrayList<>();
    private UserClass user;
    /**
     * Handed to the adapter so it can report whether every row is checked; the select-all box is
     * set to match.
     */
    private CollectCommodityAdapter.SelectorHandleBack mSelectorHandleBack = new CollectCommodityAdapter.SelectorHandleBack() {
        @Override
        public void setSelectorAllOrNot(boolean isAll) {
            //根据是否全部选中来设置全选框
            if (isAll) {
                cbIsSelectorAll.setChecked(true);
            } else {
                cbIsSelectorAll.setChecked(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_commodity);
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the screen always opens out of management
        // mode.
        setInitData();
        SettingDao settingDao = new SettingDao(this.mContext);
        // When settings row 1 has isNoPic equal to 1, the rows are redrawn; otherwise no redraw is
        // forced here.
        if (settingDao.queryForId(1).getIsNoPic()==1){
            if (mCollectCommodityAdapter!=null){
                mCollectCommodityAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initControl() {
        stopLoadAndRefresh();
        // Must come before the first getFavoritesShopping, which sends sessionId and token.
        getSessionIdAndToken();
        xlvCommodity.setPullLoadEnable(true);
        xlvCommodity.setPullRefreshEnable(true);
        xlvCommodity.mFooterView.hide();
        cbIsSelectorAll.setOnClickListener(this);
        mArrayCommodity = new ArrayList<FavoritesShoppingDataClass.FavoritesShoppingDataList>();
        mCollectCommodityAdapter = new CollectCommodityAdapter(mContext,
                mArrayCommodity, mSelectorHandleBack);
        findViewById(R.id.subject_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        linear_deleteCommodity = (LinearLayout) findViewById(R.id.linear_delete);
        linear_deleteCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty ids string means no row is marked, so no request is sent.
                String ids = getIds();
                if (!TextUtils.isEmpty(ids)) {
                    deleteRemoveFavorites(ids);
                } else {
                    showToast("请选择收藏的商品");
                }
            }
        });
        tv_titleCommodity = (TextView) findViewById(R.id.subject_title_tv_name);
        tv_titleCommodity.setText("我的收藏");
        tv_rightCommodity = (TextView) findViewById(R.id.subject_title_tv_issue);
        tv_rightCommodity.setVisibility(View.VISIBLE);
        tv_rightCommodity.setText("管理");
        // Each tap flips isDelete: entering the mode shows the delete bar, swaps the button text
        // and shifts the list content 40 px right with scrollTo(-40, 0); leaving it undoes all
        // three. Either way the adapter is told to redraw.
        tv_rightCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mArrayCommodity != null) {
                    mArrayCommodity.size();
                }
                isDelete = !isDelete;
                if (isDelete) {
                    linear_deleteCommodity.setVisibility(View.VISIBLE);
                    SPreferencesmyy.setData(mContext, "isdeleteitem", "1");
                    tv_rightCommodity.setText("完成");
                    xlvCommodity.scrollTo(-40, 0);
                    mCollectCommodityAdapter.notifyDataSetChanged();
                } else {
                    SPreferencesmyy.setData(mContext, "isdeleteitem", "0");
                    xlvCommodity.scrollTo(0, 0);
                    linear_deleteCommodity.setVisibility(View.GONE);
                    tv_rightCommodity.setText("管理");
                    mCollectCommodityAdapter.notifyDataSetChanged();
                }
            }
        });
        xlvCommodity.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh sends an empty cursor and, with isAdd false, replaces the list with the
                // first page.
                getFavoritesShopping(false, "");
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the last row's favoriteId as the cursor and appends; rows with
                // favoriteIds 11, 12, 13 send lastFavoriteId 13. An empty list sends an empty
                // cursor, as refresh does, but still appends.
                if (mArrayCommodity != null && mArrayCommodity.size() > 0) {
                    getFavoritesShopping(true, mArrayCommodity.get(mArrayCommodity.size() - 1).favoriteId);
                } else {
                    getFavoritesShopping(true, "");
                }
            }
        });
        xlvCommodity.setAdapter(mCollectCommodityAdapter);
        // Dismissed by stopLoadAndRefresh when this first request finishes.
        showProgressDialog();
        getFavoritesShopping(false, "");
    }

    private void getSessionIdAndToken() {
        // Reads user row 1; any exception, including a missing row, is printed and leaves
        // sessionId and token as they were, which is "" on the first call.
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

    //得到要删除的收藏的ID列表
    private String getIds() {
        // Joins the favoriteIds of rows with non-empty isCheck and records their indices in
        // reverse. Rows 0 to 3 with rows 1 and 3 checked, favoriteIds 7 and 9, give "7,9," trimmed
        // to "7,9", and mArrayDeletIndex becomes [3, 1]. With no list or no checked row it returns
        // "" and leaves mArrayDeletIndex empty.
        String ids = "";
        mArrayDeletIndex.clear();
        if (mArrayCommodity != null && mArrayCommodity.size() > 0) {
            ArrayList<Integer> mTempArrayList = new ArrayList<Integer>();
            for (int i = 0; i < mArrayCommodity.size(); i++) {
                if (!TextUtils.isEmpty(mArrayCommodity.get(i).isCheck)) {
                    ids += mArrayCommodity.get(i).favoriteId + ",";
                    mTempArrayList.add(i);
                }
            }
            if (mTempArrayList.size() > 0) {
                for (int i = 0; i < mTempArrayList.size(); i++) {
                    mArrayDeletIndex.add(mTempArrayList.get(mTempArrayList.size() - i - 1));
                }
            }
            // Every appended id ends with a comma, so a non-empty result always has one trailing
            // comma to strip.
            if (!(TextUtils.isEmpty(ids)) && ids.length() - 1 == ids.lastIndexOf(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    /**
     * Leaves management mode like the manage button's second tap, except that the adapter is not
     * told to redraw and row check marks are kept.
     */
    private void setInitData() {
        isDelete = false;
        SPreferencesmyy.setData(mContext, "isdeleteitem", "0");
        xlvCommodity.scrollTo(0, 0);
        tv_rightCommodity.setText("管理");
        linear_deleteCommodity.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called before the first load and from the fetch callback's onFinished, so the refresh and
     * load-more indicators stop and the dialog closes after each fetch.
     */
    private void stopLoadAndRefresh() {
        xlvCommodity.stopLoadMore();
        xlvCommodity.stopRefresh();
        xlvCommodity.mFooterView.hide();
        dismissProgressDialog();
    }

    /**
     * Posts one page request; id is the lastFavoriteId cursor, empty for the first page, and isAdd
     * goes to the callback to choose replacing or appending.
     */
    private void getFavoritesShopping(boolean isAdd, String id) {
        RequestParams params = new RequestParams(Net.URL + "favoritesShopping.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("lastFavoriteId", id);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackFavoritesShopping(isAdd));
    }

    /**
     * Keeps the isAdd of its own request, so overlapping refresh and load-more responses each
     * apply their own mode.
     */
    private class CallBackFavoritesShopping extends MainCallBack {
        private boolean isAdd;

        public CallBackFavoritesShopping(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onMySuccess(String result) {
            FavoritesShoppingDataClass fsdc = new FavoritesShoppingDataClass();
            fsdc.getDataClassFromStr(result);
            // Only code "0" counts as success; a refresh reply clears the list even if it carries
            // no dataList, leaving it empty.
            if (!TextUtils.isEmpty(fsdc.code) && fsdc.code.equals("0")) {
                if (!isAdd) {
                    mArrayCommodity.clear();
                }
                if (fsdc.data != null && fsdc.data.dataList != null) {
                    mArrayCommodity.addAll(fsdc.data.dataList);
                }
                mCollectCommodityAdapter.notifyDataSetChanged();
            } else {
                if (!TextUtils.isEmpty(fsdc.msg)) {
                    showToast(fsdc.msg);
                } else {
                    showToast("获取数据失败");
                }
            }
        }

        /**
         * xUtils calls onFinished once the request ends, whatever the outcome, so the indicators
         * and first-load dialog stop here.
         */
        @Override
        public void onFinished() {
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids read cbIsSelectorAll, not the clicked view, after the click has toggled it,
        // then apply that state to every row.
        switch (view.getId()) {
            case R.id.cbIsSelectorAll:
            case R.id.cbisdelete:
                if (cbIsSelectorAll.isChecked()) {
                    clearOrSetSelector(true);
                } else {
                    clearOrSetSelector(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Sets isCheck to "1" or "" on every row, the values getIds treats as checked and unchecked;
     * an empty or missing list is left alone without a redraw.
     */
    private void clearOrSetSelector(boolean isSelector) {
        if (mArrayCommodity != null && mArrayCommodity.size() > 0) {
            for (int i = 0; i < mArrayCommodity.size(); i++) {
                if (isSelector) {
                    mArrayCommodity.get(i).isCheck = "1";
                } else {
                    mArrayCommodity.get(i).isCheck = "";
                }
            }
            mCollectCommodityAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the comma-separated favoriteIds; the callback keeps the same ids string to know which
     * rows to drop.
     */
    private void deleteRemoveFavorites(String ids) {
        RequestParams params = new RequestParams(Net.URL + "my/removeFavorites.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("ids", ids);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBackRemoveFavorites(ids));
    }

    /**
     * On code "0" it drops the sent rows and unchecks select-all once the list is empty; other
     * replies only toast the server message, and nothing shows when it is empty. Management mode
     * stays on either way.
     */
    private class callBackRemoveFavorites extends MainCallBack {
        private String ids;

        public callBackRemoveFavorites(String ids) {
            this.ids = ids;
        }

        @Override
        public void onMySuccess(String result) {
            RremoveFavoritesDataClass rfdc = new RremoveFavoritesDataClass();
            rfdc.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(rfdc.code) && rfdc.code.equals("0")) {
                showToast("删除收藏成功");
                // Removes the rows of the favoriteIds this request sent, found by id, since a
                // refresh or another delete may have changed mArrayCommodity meanwhile.
                if (!TextUtils.isEmpty(ids)) {
                    List<String> deleted = Arrays.asList(ids.split(","));
                    // Walking from the end keeps the indices not yet visited valid as rows are
                    // removed.
                    for (int i = mArrayCommodity.size() - 1; i >= 0; i--) {
                        // Matching is exact string equality, so sent ids "7,9" remove only rows
                        // whose favoriteId is "7" or "9".
                        if (deleted.contains(mArrayCommodity.get(i).favoriteId)) {
                            mArrayCommodity.remove(i);
                        }
                    }
                    if (mArrayCommodity.size() == 0) {
                        cbIsSelectorAll.setChecked(false);
                    }
                    mCollectCommodityAdapter.notifyDataSetChanged();
                }

            } else {
                if (!TextUtils.isEmpty(rfdc.msg)) {
                    showToast(rfdc.msg);
                }
            }
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }


}
