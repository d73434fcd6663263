/*
 * Checks that a login the server no longer accepts brings up a single shared login prompt on the
 * personal centre, even with two requests in flight. askForPoints sends the points request with
 * the stored session and records each finish code. prompts lists the TDialog fragments on the
 * screen. The test clears the server's sessions, fires two requests, checks that the local login
 * is wiped, taps the prompt's button to reach login, logs in and expects the prompt to be gone.
 */
package com.seltatro.tongnan.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivityTest;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivityTest;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetIntegralMyInfo;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.dataclass.DataClass;
import com.timmy.tdialog.TDialog;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SingletonDialogJavaTest extends AppTest {

    /**
     * Finish codes are kept in arrival order, one per request.
     */
    private final List<Integer> finished = new ArrayList<>();

    /** The points request as the signed request helper sends it, with the stored login. */
    private void askForPoints() {
        RequestBuilder.RequestObject request = new RequestBuilder.RequestObject();
        request.method = "point/myInfo.html";
        request.map.put("appId", Configs.appId);
        // The session and token are read from Configs at call time, so they are those of the
        // tester logged in before the screen opened.
        request.map.put("sessionId", Configs.getUserSession());
        request.map.put("token", Configs.getUserToken());
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(request, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String result, DataClass dc) {
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void finish(int code) {
                finished.add(code);
            }
        }, new GetIntegralMyInfo());
    }

    /**
     * Prompts are found as TDialog fragments in the screen's fragment manager, so two requests
     * that each opened a prompt would give a count of two.
     */
    private static List<TDialog> prompts(PersonalCenterActivity screen) {
        List<TDialog> prompts = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TDialog) {
                prompts.add((TDialog) f);
            }
        }
        return prompts;
    }

    /**
     * SingletonDialogJava is shared across tests, so a prompt left showing is dismissed here.
     */
    @After
    public void closePrompt() {
        if (SingletonDialogJava.getInstance().isShowing()) {
            SingletonDialogJava.getInstance().disMiss();
        }
    }

    @Test
    public void anExpiredLoginOpensOnePromptWhoseButtonLeadsToLogin() throws Exception {
        LoginActivityTest.logInTester();
        final PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        // Clearing sessions after the screen opens makes the next requests carry a session the
        // server lacks.
        server().table("sessions").clear();

        askForPoints();
        askForPoints();
        // The wait also requires the prompt's view to exist, since its button is clicked below.
        waitFor(() -> finished.size() == 2 && prompts(centre).size() == 1 && prompts(centre).get(0).getView() != null);
        assertEquals(Configs.WANT_LOGIN_CODE, (int) finished.get(0));
        // Besides the prompt, user row 1 loses its token and gets is_login 0.
        assertEquals("", new UserDao(centre).queryForId(1).getToken());
        assertEquals(0, new UserDao(centre).queryForId(1).getIs_login());

        prompts(centre).get(0).getView().findViewById(R.id.tvNewsNoteOk).performClick();
        // peek leaves the request in the queue, so the following get can still read its request
        // code, 10001.
        Intent started = shadowOf(centre).peekNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10001, shadowOf(centre).getNextStartedActivityForResult().requestCode);

        final LoginActivity login = LoginActivityTest.logIn(started, "13800000001", "123456");
        // After the login, the login screen finishes and the prompt is no longer among the
        // fragments.
        waitFor(() -> login.isFinishing() && prompts(centre).isEmpty());
        assertFalse(SingletonDialogJava.getInstance().isShowing());
    }
}
