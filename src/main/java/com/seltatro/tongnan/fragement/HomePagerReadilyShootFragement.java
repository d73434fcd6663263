package com.seltatro.tongnan.fragement;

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

    public HomePagerReadilyShootFragement() {
        super(XinhualongApplication.getInstance(), getForumColumn(), null);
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
        if (columnsInfo == null) {
            columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.setTempletCode("FORUM_PLF");
        }
        return columnsInfo;
    }

    /**
     * 重载当前所在的一栏：首页开关在 "isMyShoot" 里记着是否为“我的”
     */
    public void refreshShootList() {
        boolean isMyShoot = (boolean) SPreferencesmyy.getData(XinhualongApplication.getInstance(), "isMyShoot", false);
        refreshShootList(isMyShoot ? "2" : "1", null);
    }
}
