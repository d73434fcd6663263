package com.seltatro.tongnan;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.db.DatabaseHelper;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Runs the main looper (and its delayed messages) until the condition holds, as requests finish on
     * their own threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 200 || System.currentTimeMillis() < deadline; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @After
    public void forgetInstall() throws Exception {
        // An answer that came after the test ended would be handed to the next test's main looper.
        StandInServer.awaitQuiet();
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
