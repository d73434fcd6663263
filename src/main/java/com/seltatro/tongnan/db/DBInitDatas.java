/*
 * Seeds the local database: initDB writes the top-level columns, then their child columns, then a
 * default settings row and the menu entries. Every write goes through DatabaseHelper's DAO for the
 * entity, and each SQLException is printed and swallowed, so one failed row does not stop the
 * rest. Settings are written only when row id 1 is missing, while columns are inserted with no
 * existence check each time initColumnDatas runs.
 */
package com.seltatro.tongnan.db;

import android.content.Context;

import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.dataclass.SettingClass;

import java.sql.SQLException;

public class DBInitDatas {

    public Context context;

    /**
     * The context is kept only to reach DatabaseHelper on each write.
     */
    public DBInitDatas(Context context) {
        this.context = context;
    }

    /**
     * Order is columns, settings, menu; each step catches its own SQLException, so a failure in
     * one still lets the next run.
     */
    public void initDB() {
        initColumnDatas();
        initSetting();
        initMenu();
    }

    public void initColumnDatas() {
        // The three arrays are parallel: index i gives one column's id, name and image, so they
        // must keep the same length and the loop bound 5 must match it.
        String[] ids = new String[]{"330", "47000", "47001", "7407", "357"};
        String[] names = new String[]{"首页", "视听", "", "渝快办", "潼掌柜"};
        String[] imageUrls = new String[]{"", "", "", "", ""};
        for (int i = 0; i < 5; i++) {
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.id = ids[i]; //栏目id
            columnsInfo.code = ids[i];//栏目编码
            columnsInfo.parentCode = "0";//父栏目编码【0栏目或者父栏目编码】
            columnsInfo.name = names[i];//栏目名称
            columnsInfo.imageUrl = imageUrls[i];//栏目图片
            columnsInfo.viewCountType = 0;//浏览方式
            try {
                DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(columnsInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        Integer[] secondIds = new Integer[]{47002, 47003, 47011, 47009, 6447, 356};
        String[] secondNames = new String[]{"要闻", "推荐", "视频", "微视", "专题", "读报纸"};
        String[] secondtempleTcodes = new String[]{"NEWS_NORMAL_TOP_PLF",//要闻
                "INDEX_PLF",//推荐
                "NEWS_CHILD_NOTOP_PLF",//视频
                "NEWS_VIDEO_PLF",//微视
                "NEWS_NOMAR",//专题
                "NOMAL_LINK"//读报纸
        };//二级栏目模板编码
        String[] secondColumnsUrls = new String[]{"", "", "", "", "", "http://news.example"};
        // Each child is linked to its parent by parentCode and by a dotted code made of the parent
        // code and its own id.
        for (int i = 0; i < secondIds.length; i++) {
            String columnCode = "";
            // i runs 0 to 5 here, so the first branch applies to every child and each gets parent
            // 330; for example 要闻 gets code 330.47002.
            if (i <= 8) {
                columnCode = ids[0];
            } else if (i <= 10) {
                columnCode = ids[2];
            } else {
                columnCode = ids[4];
            }
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.name = secondNames[i];//栏目名称
            columnsInfo.code = columnCode + "." + secondIds[i];//栏目编码
            columnsInfo.id = "" + secondIds[i];//栏目id
            // Child columns are marked selected, while the top-level loop never sets isSelected.
            columnsInfo.isSelected = 1;
            // Only the last child gets a non-empty address, paired with the NOMAL_LINK template
            // code.
            columnsInfo.columnsUrl = secondColumnsUrls[i];
            columnsInfo.parentCode = columnCode;
            columnsInfo.templetCode = secondtempleTcodes[i];//模板编码
            columnsInfo.viewCountType = 0;//浏览方式
            try {
                DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(columnsInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
    }

    public void initSetting() {
        SettingClass settingClass;
        try {
            // Looks up the row with id 1, and a default row is built only when it is absent, so
            // changed settings survive later runs.
            settingClass = DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(1);
            if (settingClass == null) {
                settingClass = new SettingClass();
                settingClass.setId(1);
                settingClass.setFontsize(2);
                settingClass.setIsNightStyle(0);
                settingClass.setIsNoPic(0);
                settingClass.setIsPush(1);
                settingClass.setVesionNo(1);
                settingClass.setViewVersion("1.0.0");
                DatabaseHelper.getHelper(context).getDao(SettingClass.class).create(settingClass);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    private void initMenu(){
        try {
            MenuClass menuClass;
            menuClass= DatabaseHelper.getHelper(context).getDao(MenuClass.class).queryForId(1);
            if (menuClass!=null){

            }else {

                // Menu entries mirror the top-level column ids and names; each id string is kept
                // as parentId and also parsed to an int for the menu id, e.g. "47000" becomes
                // 47000.
                String[] mIds = new String[]{ "330", "47000","47001", "7407","357"};
                String[] mNames = new String[]{"首页","视听","" , "渝快办","潼掌柜"};
                for (int i=0;i<5;i++){
                    MenuClass menuClass1 = new MenuClass();
                    menuClass1.parentId = mIds[i];
                    menuClass1.imageUrl = "";
                    menuClass1.name = mNames[i];
                    menuClass1.id = Integer.parseInt(mIds[i]);
                    DatabaseHelper.getHelper(context).getDao(MenuClass.class).create(menuClass1);
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
