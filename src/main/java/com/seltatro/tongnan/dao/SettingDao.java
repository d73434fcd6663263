/*
 * Wraps the ORMLite DAO for SettingClass rows, keyed by Integer and fetched from the shared
 * DatabaseHelper on construction. Create, update and delete each forward to the DAO, and every
 * SQLException is printed and dropped, so callers get no failure signal.
 */
package com.seltatro.tongnan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SettingDao {
    private DatabaseHelper dbHelper;
    private Dao<SettingClass, Integer> settingDao;

    /**
     * If this lookup throws, settingDao stays null for the life of the instance.
     */
    public SettingDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            settingDao = dbHelper.getDao(SettingClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(SettingClass sc) {
        try {
            settingDao.create(sc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(SettingClass sc) {
        try {
            settingDao.delete(sc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(SettingClass sc) {
        try {
            settingDao.update(sc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown id as well as for a failed query.
     */
    public SettingClass queryForId(int id) {
        SettingClass sc = null;
        try {
            sc = settingDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sc;
    }

    /**
     * The empty list survives only when the query throws.
     */
    public List<SettingClass> queryForAll() {
        List<SettingClass> list = new ArrayList<SettingClass>();
        try {
            list = settingDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
