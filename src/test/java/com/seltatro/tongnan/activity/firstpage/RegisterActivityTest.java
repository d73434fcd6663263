/*
 * Exercises registration by SMS code. Registering from the personal centre creates the server
 * user, stores it locally as logged in, and returns RESULT_OK so the centre shows the phone. A
 * wrong code or an already registered phone creates no user on either side. askForCode and submit
 * are public helpers so other tests can run the same steps.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    /** Types the phone and asks for a code; returns the code the server sent. */
    public static String askForCode(Activity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // The code is read back from the server's codes table for that phone after the "sent"
        // toast, because the server generates it.
        screen.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return (String) server().find("codes", "phone", phone).get("code");
    }

    /** Fills in code and password and submits. */
    public static void submit(Activity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // Nothing is awaited here; callers wait for whatever outcome they expect.
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void registeringFromThePersonalCentreSignsInAndShowsThePhone() throws Exception {
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.tv_register).performClick();
        Intent started = shadowOf(centre).peekNextStartedActivityForResult().intent;
        // The screen is built from the intent the centre started for a result, so finishing it
        // answers the centre.
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();

        submit(register, askForCode(register, "13900000009"), "abc123");
        waitFor(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Map<String, Object> created = server().find("users", "phone", "13900000009");
        assertEquals("abc123", created.get("password"));
        // The new user is stored in local row id 1, and its userId is the id the server just
        // created.
        UserClass user = new UserDao(register).queryForId(1);
        assertEquals(created.get("id"), user.getUserId());
        assertEquals(1, user.getIs_login());
        shadowOf(centre).receiveResult(started, Activity.RESULT_OK, null);
        // After the result is delivered, the centre shows the phone as the user name.
        assertEquals("13900000009", ((TextView) centre.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void aWrongCodeOrARegisteredPhoneCreatesNoUser() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = askForCode(register, "13900000009");
        // A code sure to be wrong is chosen: if the server sent 000000 the test submits 111111,
        // otherwise 000000.
        submit(register, code.equals("000000") ? "111111" : "000000", "abc123");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000001");
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(register.isFinishing());
        assertNull(server().find("users", "phone", "13900000009"));
        assertNull(new UserDao(register).queryForId(1));
    }
}
