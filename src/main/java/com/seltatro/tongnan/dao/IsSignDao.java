/*
 * Wraps the ORMLite DAO for IsSignClass, keyed by Integer and obtained once from the shared
 * DatabaseHelper. Each method makes one DAO call and prints any SQLException without rethrowing,
 * so writes fail silently.
 */
package com.seltatro.tongnan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.dataclass.IsSignClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IsSignDao {
    private DatabaseHelper dbHelper;
    /**
     * Shares its name with the class; in expressions such as IsSignDao.create the name resolves to
     * this field, not to the type.
     */
    private Dao<IsSignClass, Integer> IsSignDao;

    public IsSignDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            IsSignDao = dbHelper.getDao(IsSignClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(IsSignClass isc) {
        try {
            IsSignDao.create(isc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(IsSignClass isc) {
        try {
            IsSignDao.delete(isc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(IsSignClass isc) {
        try {
            IsSignDao.update(isc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yields null when the id is absent or the query throws.
     */
    public IsSignClass queryForId(int id) {
        IsSignClass isc = null;
        try {
            isc = IsSignDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isc;
    }

    /**
     * On failure the pre-built empty list is returned instead of null.
     */
    public List<IsSignClass> queryForAll() {
        List<IsSignClass> list = new ArrayList<IsSignClass>();
        try {
            list = IsSignDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
