/*
 * Process-wide SQLite helper. On first open it creates every ORMLite table listed in `TABLES`, and
 * it hands out DAOs over one shared connection source. `getHelper` builds the single instance from
 * the application context, so no Activity is held. `onCreate` works on the database handed to it,
 * while `getDao` goes through the helper's own `connectionSource`.
 */
package com.seltatro.tongnan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltatro.tongnan.dataclass.AdverDataClass;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.IsSignClass;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SearchSpDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;

import java.sql.SQLException;

/**
 * 本地数据库，ORMLite 表：用户、设置、菜单、栏目、新闻缓存、签到、搜索记录、广告、应用信息
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tongnan.db";
    private static final int DB_VERSION = 1;
    /**
     * `onCreate` runs only when the database file is first created, so a class added to this array
     * gets no table on a device that already has `tongnan.db`.
     */
    private static final Class<?>[] TABLES = {UserClass.class, SettingClass.class, MenuClass.class,
            GetColumnRequestDataClass.ColumnsInfo.class, NewListItemDataClass.NewListInfo.class,
            IsSignClass.class, SearchSpDataClass.class, AdverDataClass.class, AppClass.class};
    private static DatabaseHelper instance;
    /**
     * Wraps this helper so DAOs open the database through it when needed. It is created with the
     * single instance, so every DAO from `getDao` shares it.
     */
    private final ConnectionSource connectionSource = new AndroidConnectionSource(this);

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Uses the database passed in rather than the helper's own source, because opening the
        // database through the helper while `onCreate` is still running would call `getDatabase`
        // recursively and throw.
        ConnectionSource cs = new AndroidConnectionSource(db);
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(cs, table);
            }
        } catch (SQLException e) {
            // Rethrown unchecked because `onCreate` cannot throw `SQLException`. The creation runs
            // inside the helper's open transaction, which is then rolled back, so the open fails
            // without leaving half the tables created.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @SuppressWarnings("unchecked")
    public <D extends Dao<T, Integer>, T> D getDao(Class<T> clazz) throws SQLException {
        // `DaoManager` caches a DAO per connection source and class, so repeated calls return the
        // same DAO. The cast to `D` is unchecked, so a mismatched DAO type only fails where the
        // result is used.
        return (D) DaoManager.createDao(connectionSource, clazz);
    }
}
