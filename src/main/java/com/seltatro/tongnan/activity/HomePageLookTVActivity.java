/*
 * Shows the contents of one column, passed in as a serialized ColumnsInfo under "mColumnsInfo".
 * onCreate sets the title from the column's name. It queries the local ORMLite table for child
 * columns whose parentCode equals this column's code, then attaches a HomePageLookTVFragment built
 * from the same ColumnsInfo and intent extras. Activity results are forwarded to that fragment.
 */
package com.seltatro.tongnan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.fragement.HomePageLookTVFragment;

import java.sql.SQLException;
import java.util.List;

public class HomePageLookTVActivity extends BaseActivity {
    /**
     * Child columns loaded from the database in onCreate. It stays null if the query throws.
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> mFourListColumns;

    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfo;
	private HomePageLookTVFragment mHomePageLookTVFragment;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_look_tv);

        // getExtras() and the "mColumnsInfo" entry must both be present, because mColumnsInfo.name
        // is read right afterwards.
        Bundle bundle = getIntent().getExtras();
        mColumnsInfo= (GetColumnRequestDataClass.ColumnsInfo) bundle.getSerializable("mColumnsInfo");

        setLeftClick();
        setTitle(mColumnsInfo.name);

        //获取四级栏目
        DatabaseHelper helper=DatabaseHelper.getHelper(mContext);
        try {
            // Builds a query equivalent to selecting every ColumnsInfo row where parentCode equals
            // the current column's code.
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> daoResourceChannel = helper.getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            QueryBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> queryBuilder = daoResourceChannel.queryBuilder();
            Where<GetColumnRequestDataClass.ColumnsInfo, Integer> where = queryBuilder.where();
            where.eq("parentCode", mColumnsInfo.code);
            mFourListColumns = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @SuppressLint("Recycle")
    private void initFragment() {
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction tx = fmgr.beginTransaction();
        // A fragment the system restored into look_tv_fragment is shown again, not stacked under a new one.
        if (mHomePageLookTVFragment == null) {
            mHomePageLookTVFragment = (HomePageLookTVFragment) fmgr.findFragmentById(R.id.look_tv_fragment);
        }
        if (mHomePageLookTVFragment == null) {
            // The fragment gets the column both through its constructor and, via the extras, as
            // arguments.
            mHomePageLookTVFragment = new HomePageLookTVFragment(mColumnsInfo);
            Bundle bundle = getIntent().getExtras();
            mHomePageLookTVFragment.setArguments(bundle);
            tx.add(R.id.look_tv_fragment, mHomePageLookTVFragment);
        } else {
            tx.show(mHomePageLookTVFragment);
        }
        tx.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that activities the fragment started report back to it.
        if (mHomePageLookTVFragment != null) {
            mHomePageLookTVFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Returning false reports every fling as unhandled by this screen.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


}
