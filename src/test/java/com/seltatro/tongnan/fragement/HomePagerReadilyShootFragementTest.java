package com.seltatro.tongnan.fragement;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomePagerReadilyShootFragementTest extends AppTest {

    /** Signs in the seeded user as LoginActivity leaves it: a server session and user row 1. */
    public static void login(String userId) {
        server().add("sessions", "token", "token" + userId, "sessionId", "session" + userId, "userId", userId);
        UserClass uc = new UserClass();
        uc.setId(1);
        uc.setSessionId("session" + userId);
        uc.setToken("token" + userId);
        uc.setUserId(userId);
        uc.setIs_login(1);
        new UserDao(RuntimeEnvironment.getApplication()).update(uc);
        Configs.setUserInfo(uc);
    }

    /** The contents of the posts a square's list holds. */
    public static List<String> posts(NewListFragement page) {
        ListView list = (ListView) page.getView().findViewById(R.id.xlvinformationitem);
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewListItemDataClass.NewListInfo) {
                posts.add(((NewListItemDataClass.NewListInfo) item).content);
            }
        }
        return posts;
    }

    @Test
    public void theHomeSwitchShowsAllPostsThenMine() throws Exception {
        server().add("columns", "id", "47050", "code", "330.47050", "parentCode", "330", "name", "随手拍",
                "templetCode", "FORUM_PLF", "columnsType", "1", "sortNo", "0");
        login("1");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View shoot = main.findViewById(R.id.tvshoot);
        waitFor(() -> shoot.isShown() && HomePagerReadilyShootFragement.instance.getView() != null
                && posts(HomePagerReadilyShootFragement.instance).size() == 3);
        assertEquals("雨后的江边", posts(HomePagerReadilyShootFragement.instance).get(0));

        main.findViewById(R.id.tvmyshoot).performClick();
        waitFor(() -> posts(HomePagerReadilyShootFragement.instance).size() == 1);
        assertEquals("老街的早市很热闹", posts(HomePagerReadilyShootFragement.instance).get(0));
        assertTrue(main.findViewById(R.id.tvmyshoot).isSelected());
    }
}
