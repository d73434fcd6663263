/*
 * Covers binding a phone number to an account that has none. logInWithoutPhone adds users row 3
 * with an empty phone and logs it in through LoginActivity. The tests then reach
 * BindThirdAccountActivity either through the personal centre's sign prompt or directly, request
 * and submit a code through the RegisterActivityTest helpers, and check both the server's users
 * row and the local UserDao row.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivityTest;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivityTest;
import com.seltatro.tongnan.activity.firstpage.RegisterActivityTest;
import com.seltatro.tongnan.dao.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindThirdAccountActivityTest extends AppTest {

    /** An account with no phone (as a third-party sign-in leaves it), logged in by its user name. */
    public static void logInWithoutPhone() throws Exception {
        // The empty phone is the value the failing test later expects to be left unchanged.
        server().add("users", "id", "3", "phone", "", "userName", "wxuser", "password", "wx1234", "nickName", "微信用户",
                "imgUrl", "", "gender", "0", "email", "", "isAuthenticated", false);
        final LoginActivity login = LoginActivityTest.logIn(new Intent(), "wxuser", "wx1234");
        // The login screen finishing is the sign that the login succeeded, and the later steps
        // depend on that session.
        waitFor(login::isFinishing);
    }

    @Test
    public void signingInWithoutAPhoneLeadsToBindingOne() throws Exception {
        logInWithoutPhone();
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.iv_sign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto_bind_phone).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(BindThirdAccountActivity.class.getName(), started.getComponent().getClassName());
        final BindThirdAccountActivity bind = Robolectric.buildActivity(BindThirdAccountActivity.class, started).setup().get();

        // askForCode returns the code the server issued, which is submitted unchanged with an
        // empty third argument.
        RegisterActivityTest.submit(bind, RegisterActivityTest.askForCode(bind, "13900000003"), "");
        waitFor(bind::isFinishing);

        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000003", server().find("users", "id", "3").get("phone"));
        // The local copy is read from UserDao row 1, while the server row is id 3.
        assertEquals("13900000003", new UserDao(bind).queryForId(1).getTelephone());
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        logInWithoutPhone();
        BindThirdAccountActivity bind = Robolectric.buildActivity(BindThirdAccountActivity.class).setup().get();
        String code = RegisterActivityTest.askForCode(bind, "13900000003");
        // Picks a code that cannot match the issued one: "000000", or "111111" when "000000"
        // happens to be the real code.
        RegisterActivityTest.submit(bind, code.equals("000000") ? "111111" : "000000", "");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After the wrong code, the server row still has the empty phone and the local telephone
        // is still empty.
        assertEquals("", server().find("users", "id", "3").get("phone"));
        assertTrue(new UserDao(bind).queryForId(1).getTelephone().isEmpty());
    }
}
