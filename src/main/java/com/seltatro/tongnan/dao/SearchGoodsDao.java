/*
 * Stores and looks up SearchSpDataClass rows through one ORMLite DAO taken from the shared
 * DatabaseHelper when the object is constructed. Besides single-row create, update, delete and id
 * lookup, it can remove a whole list in one call and filter rows by the value of their record
 * column. The two query helpers differ on failure: queryForAll returns an empty list, while
 * queryForInfo returns null.
 */
package com.seltatro.tongnan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.dataclass.SearchSpDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the ORMLite DAO for SearchSpDataClass. SQLExceptions are printed and swallowed.
 */
public class SearchGoodsDao {
    private DatabaseHelper dbHelper;
    private Dao<SearchSpDataClass, Integer> searchGoodsDao;

    public SearchGoodsDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            searchGoodsDao = dbHelper.getDao(SearchSpDataClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(SearchSpDataClass sgdc) {
        try {
            searchGoodsDao.create(sgdc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(SearchSpDataClass sgdc) {
        try {
            searchGoodsDao.delete(sgdc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the entire list to a single DAO delete, which removes the rows matching each element's
     * id.
     */
    public void deleteAll(List<SearchSpDataClass> list) {
        try {
            searchGoodsDao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(SearchSpDataClass sgdc) {
        try {
            searchGoodsDao.update(sgdc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public SearchSpDataClass queryForId(int id) {
        SearchSpDataClass sgdc = null;
        try {
            sgdc = searchGoodsDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sgdc;
    }

    /**
     * Builds an equality filter on the record column; matching rows come back in whatever order
     * the database yields, and null is returned if the query throws.
     */
    public List<SearchSpDataClass> queryForInfo(String record) {
        List<SearchSpDataClass> list = null;
        try {
            // The column name is a literal, so it must match the persisted field name in
            // SearchSpDataClass.
            list = searchGoodsDao.queryBuilder().where().eq("record", record).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<SearchSpDataClass> queryForAll() {
        List<SearchSpDataClass> list = new ArrayList<SearchSpDataClass>();
        try {
            list = searchGoodsDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
