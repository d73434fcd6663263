/*
 * Wraps the ORMLite DAO for MenuClass rows, obtained from the shared DatabaseHelper in the
 * constructor. Most methods print and swallow SQLException, but create rethrows it after printing,
 * so its callers must handle it. clearTable empties the table through a helper and DAO that it
 * looks up itself from the given activity rather than through the instance fields.
 */
package com.seltatro.tongnan.dao;

import android.app.Activity;
import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenuDao {
    private DatabaseHelper dbHelper;
    private Dao<MenuClass, Integer> classDao;
    public static final String TABLE_MENU = "menu";

    public MenuDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            classDao = dbHelper.getDao(MenuClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other writes, a failed insert is printed and then rethrown to the caller.
     */
    public void create(MenuClass mc) throws SQLException {
        try {
            classDao.create(mc);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void delete(MenuClass mc) {
        try {
            classDao.delete(mc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearTable(Activity activity) {
        DatabaseHelper dbHelper1;
        Dao<MenuClass, Integer> classDao1;
        try {
            dbHelper1 = DatabaseHelper.getHelper(activity);
            classDao1 = dbHelper1.getDao(MenuClass.class);
            // Loads every row and passes the whole list to one delete call, so memory use grows
            // with the table size.
            classDao1.delete(classDao1.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(MenuClass mc) {
        try {
            classDao.update(mc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null if the id is missing or the query fails.
     */
    public MenuClass queryForId(int id) {
        MenuClass mc = null;
        try {
            mc = classDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mc;
    }

    public List<MenuClass> queryForAll() {
        List<MenuClass> list = new ArrayList<MenuClass>();
        try {
            list = classDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
