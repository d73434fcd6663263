package com.seltatro.tongnan;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DBInitDatas;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the mall: the first start's database (as WelcomeActivity writes it), and a seeded user
 * signed in as LoginActivity stores one (user row 1, a server session).
 */
public final class MallLogin {

    private MallLogin() {
    }

    public static void install() {
        new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
    }

    public static String as(String userId) {
        install();
        String token = "mall-token-" + userId;
        AppTest.server().add("sessions", "token", token, "sessionId", "mall-session", "userId", userId);
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        UserClass uc = dao.queryForId(1);
        if (uc == null) {
            uc = new UserClass();
        }
        uc.setId(1);
        uc.setSessionId("mall-session");
        uc.setToken(token);
        uc.setUserId(userId);
        uc.setIs_login(1);
        dao.update(uc);
        Configs.setUserInfo(uc);
        return token;
    }
}
