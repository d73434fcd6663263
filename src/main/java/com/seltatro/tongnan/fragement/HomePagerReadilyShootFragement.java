/*
 * Forum column page built on `NewListFragement`. The no-argument constructor looks up the stored
 * column whose `templetCode` is FORUM_PLF and passes it to the parent, and once the activity is
 * created the page loads whichever tab is current. The static `instance` tracks the newest page so
 * that other code can refresh it.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.text.TextUtils;

import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.util.SPreferencesmyy;

/**
 * 随手拍广场（FORUM_PLF 栏目页）：就是随手拍栏目的 NewListFragement，所以首页“全部/我的”开关可以把它当
 * NewListFragement 调 refreshShootList(type, tv)。栏目取库里模板为 FORUM_PLF 的那一个
 */
public class HomePagerReadilyShootFragement extends NewListFragement {

    /**
     * 最近建的一页，删掉自己的随手拍后 ShareDialog 经它刷新
     */
    public static HomePagerReadilyShootFragement instance;

    /**
     * 参数：打开时载入哪一栏（"1" 全部，"2" 我的）；不给时按首页开关记下的 "isMyShoot"
     */
    public static final String SHOOT_TYPE = "shootType";

    public HomePagerReadilyShootFragement() {
        // The column is read from the database inside the constructor, so the query runs on
        // whichever thread creates the fragment, including when the system re-creates it.
        super(XinhualongApplication.getInstance(), getForumColumn(), null);
        // Each new page replaces the static reference, so an older page can no longer be refreshed
        // through it.
        instance = this;
    }

    private static GetColumnRequestDataClass.ColumnsInfo getForumColumn() {
        GetColumnRequestDataClass.ColumnsInfo columnsInfo = null;
        try {
            columnsInfo = DatabaseHelper.getHelper(XinhualongApplication.getInstance()).getDao(GetColumnRequestDataClass.ColumnsInfo.class)
                    .queryBuilder().where().eq("templetCode", "FORUM_PLF").queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the query throws or finds nothing, a bare column carrying only the FORUM_PLF code is
        // used instead, so the page is still built.
        if (columnsInfo == null) {
            columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.setTempletCode("FORUM_PLF");
        }
        return columnsInfo;
    }

    /**
     * 栏目页本身只在切换、下拉时加载，这里在页面建好后载入第一页
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshShootList();
    }

    /**
     * 重载当前所在的一栏：参数给了 SHOOT_TYPE 就是那一栏，否则按首页开关在 "isMyShoot" 里记着的
     */
    public void refreshShootList() {
        String type = getArguments() == null ? null : getArguments().getString(SHOOT_TYPE);
        if (TextUtils.isEmpty(type)) {
            boolean isMyShoot = (boolean) SPreferencesmyy.getData(XinhualongApplication.getInstance(), "isMyShoot", false);
            // For example, a stored true selects "2" (mine), while false or no stored value
            // selects "1" (all).
            type = isMyShoot ? "2" : "1";
        }
        refreshShootList(type, null);
    }
}
