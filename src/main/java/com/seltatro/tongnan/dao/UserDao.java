package com.seltatro.tongnan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Wraps the ORMLite DAO for UserClass; row 1 is the signed-in user. Errors are printed and swallowed.
 */
public class UserDao {
    private Dao<UserClass, Integer> userDao;

    public UserDao(Context context) {
        try {
            userDao = DatabaseHelper.getHelper(context).getDao(UserClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(UserClass uc) {
        try {
            userDao.create(uc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the row; row 1 also becomes Configs' current user, so a logout or a forced re-login that
     * clears it is seen by every later request.
     */
    public void update(UserClass uc) {
        try {
            userDao.createOrUpdate(uc);
            if (uc.getId() == 1) {
                Configs.setUserInfo(uc);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public UserClass queryForId(int id) {
        UserClass uc = null;
        try {
            uc = userDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return uc;
    }
}
