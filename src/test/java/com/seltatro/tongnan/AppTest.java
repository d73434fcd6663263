package com.seltatro.tongnan;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.db.DatabaseHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.StandInServer;
import standin.Store;

/**
 * Base of the tests: the stand-in server runs before Net loads, and each test starts as a fresh install
 * (a new database, no user in memory, the server's state as seeded).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        StandInServer.start();
    }

    protected static Store server() {
        return StandInServer.store();
    }

    @After
    public void forgetInstall() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        DatabaseHelper open = (DatabaseHelper) helper.get(null);
        if (open != null) {
            open.close();
        }
        helper.set(null, null);
        Configs.setUserInfo(null);
        server().reset();
    }
}
