/*
 * Exercises the login screen end to end. A successful login from the personal centre stores the
 * user locally, caches the token in Configs to match the server session, and answers the caller
 * with RESULT_OK. The router path reaches the same screen. A wrong password or an empty phone
 * stores nothing. logIn and logInTester are helpers that the other test classes call to get a
 * logged-in user before they open their own screens.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;

import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /** Fills in the login screen started by intent and taps login; returns the screen. */
    public static LoginActivity logIn(Intent intent, String phone, String password) {
        // setup() runs the full create-start-resume sequence, so the views exist before the fields
        // are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs the seeded user 1 in through the login screen, as any caller would. */
    public static void logInTester() throws Exception {
        final LoginActivity login = logIn(new Intent(), "13800000001", "123456");
        // The screen finishes only after the server has answered. Waiting on isFinishing
        // guarantees that the user row and token are stored before the caller goes on.
        waitFor(login::isFinishing);
    }

    @Test
    public void loginFromThePersonalCentreStoresTheUserAndAnswersTheCaller() throws Exception {
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.linear_head).performClick();
        // The intent is peeked rather than taken because the same intent is later handed to
        // receiveResult, which matches the answer to the centre's request.
        Intent started = shadowOf(centre).peekNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        final LoginActivity login = logIn(started, "13800000001", "123456");
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The current user is kept in local row id 1, while its userId field holds the server's id
        // ("1" here).
        UserClass user = new UserDao(login).queryForId(1);
        assertEquals(1, user.getIs_login());
        assertEquals("1", user.getUserId());
        assertEquals("13800000001", user.getTelephone());
        assertEquals("测试用户", user.getNickname());
        assertTrue(user.getImg_url().endsWith("img/u1.png"));
        // The same token must be present in three places: the local row, the server's session for
        // user 1, and the Configs cache.
        assertEquals(user.getToken(), server().find("sessions", "userId", "1").get("token"));
        assertEquals(user.getToken(), Configs.getUserToken());

        // Delivering RESULT_OK back to the centre makes it refresh the displayed name from the
        // stored user.
        shadowOf(centre).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("测试用户", ((TextView) centre.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void theModulesReachTheLoginScreenThroughTheRouter() {
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        // Modules find the screen by host and path through the Router rather than by class;
        // forward() starts it with request code 1003.
        Router.with(centre).host("user").path("user.loginactivity").requestCode(1003).forward();
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        final LoginActivity login = logIn(new Intent().putExtra("isOnlyPhoneLogin", true), "13800000001", "000000");
        // The toast text is the server's error message, so the test waits for the answer to
        // arrive.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(!login.isFinishing());
        // A null local row together with an empty sessions table shows that neither side recorded
        // a login.
        assertNull(new UserDao(login).queryForId(1));
        assertTrue(server().table("sessions").isEmpty());
    }

    @Test
    public void anEmptyPhoneIsAskedForBeforeAnyRequest() throws Exception {
        // No waiting is needed here: the empty phone is caught before any request is sent.
        logIn(new Intent(), "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server().table("sessions").isEmpty());
    }
}
