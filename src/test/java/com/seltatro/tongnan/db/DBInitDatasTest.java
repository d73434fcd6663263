/*
 * Runs DBInitDatas.initDB against the Robolectric application and reads back the seeded columns,
 * the setting row with id 1 and the menus through their DAOs. A first run gives 11 columns, one
 * setting and 5 menus. The second test shows that a rerun keeps a changed setting and the menu
 * count, but inserts the columns again, which doubles their number.
 */
package com.seltatro.tongnan.db;

import android.content.Context;

import com.seltatro.tongnan.dao.MenuDao;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.dataclass.SettingClass;

import com.seltatro.tongnan.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class DBInitDatasTest extends AppTest {

    @Test
    public void firstRunSeedsColumnsSettingAndMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DBInitDatas(context).initDB();

        List<ColumnsInfo> columns = DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class).queryForAll();
        assertEquals(11, columns.size());
        // Index 5 relies on queryForAll returning the columns in the order initDB inserted them.
        ColumnsInfo news = columns.get(5);
        assertEquals("330.47002", news.code);
        assertEquals("330", news.parentCode);
        assertEquals("NEWS_NORMAL_TOP_PLF", news.getTempletCode());

        // The seeded defaults are font size 2, push on (1) and pictures shown (no-pic 0).
        SettingClass setting = new SettingDao(context).queryForId(1);
        assertEquals(2, setting.getFontsize());
        assertEquals(1, setting.getIsPush());
        assertEquals(0, setting.getIsNoPic());

        List<MenuClass> menus = new MenuDao(context).queryForAll();
        assertEquals(5, menus.size());
        assertEquals("视听", new MenuDao(context).queryForId(47000).getName());
    }

    @Test
    public void rerunKeepsStoredSettingAndMenuButAddsColumnsAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DBInitDatas(context).initDB();
        SettingDao settingDao = new SettingDao(context);
        SettingClass setting = settingDao.queryForId(1);
        // Changed here so that a rerun which overwrote the setting would show up as no-pic back at
        // 0.
        setting.setIsNoPic(1);
        settingDao.update(setting);

        new DBInitDatas(context).initDB();

        assertEquals(1, settingDao.queryForId(1).getIsNoPic());
        assertEquals(5, new MenuDao(context).queryForAll().size());
        // 22 is the 11 seeded columns stored twice, once for each run.
        assertEquals(22, DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class).countOf());
    }
}
