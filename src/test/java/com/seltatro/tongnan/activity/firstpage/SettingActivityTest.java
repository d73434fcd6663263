/*
 * Robolectric tests for the settings screen, driven the way a user would drive it. open() seeds
 * the settings row and builds the activity. Each test then taps rows or switches and checks what
 * was stored in the local database, shared preferences, the push library or the test server, and
 * which screen was started next. The tests share one settings row with id 1, so open() must run
 * before any query of it. Touches go straight to a view through tap(), or, for the back button,
 * through the window so that hit-testing decides which view receives them.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.db.DBInitDatas;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /** Settings as the personal centre opens them, after a first start has written the settings row. */
    public static SettingActivity open() {
        // Every test reads the settings with queryForId(1), which relies on the row written here
        // before the activity is built.
        new DBInitDatas(RuntimeEnvironment.getApplication()).initSetting();
        // setup() carries the activity through create, start and resume, so its views are filled
        // when it returns.
        return Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
    }

    /**
     * Sends a down and an up at (1, 1) in the view's own coordinates with one timestamp, so the
     * view's touch handling runs as for a quick finger tap; switches are toggled this way rather
     * than by performClick.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void loggingOutClearsTheUserAndLeadsToTheLoginScreen() throws Exception {
        LoginActivityTest.logInTester();
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.linear_setting).performClick();
        // Robolectric only records the start, so the next line builds the settings screen itself.
        assertEquals(SettingActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        final SettingActivity settings = open();
        // The phone row shows the logged-in number with its fourth to seventh digits replaced by
        // stars.
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.tv_changePhoneNum)).getText().toString());

        settings.findViewById(R.id.tv_logout).performClick();
        // Logging out finishes the screen; waiting for that ensures the started intent is read
        // only after the logout has run.
        waitFor(settings::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logout keeps the user row with id 1 but empties its token, phone and nickname and sets
        // is_login to 0; the in-memory token and the server's sessions table must be empty too.
        UserClass user = new UserDao(settings).queryForId(1);
        assertEquals("", user.getToken());
        assertEquals(0, user.getIs_login());
        assertEquals("", user.getTelephone());
        assertEquals("", user.getNickname());
        assertEquals("", Configs.getUserToken());
        assertTrue(server().table("sessions").isEmpty());
    }

    @Test
    public void withoutALoginTheAccountRowsAreHidden() {
        SettingActivity settings = open();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.liner_changePwd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.liner_changePhoneNum).getVisibility());
    }

    @Test
    public void theBackButtonIsDrawnAndATapWhereItIsClosesSettings() throws Exception {
        SettingActivity settings = open();
        View back = settings.findViewById(R.id.iv_back);
        // Positions are only known after layout, so the test waits until the button has a size.
        waitFor(() -> back.getWidth() > 0 && back.getHeight() > 0);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // Aims at the button's centre in window coordinates: for a 48 by 48 button at (16, 40) the
        // tap lands at (40, 64).
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching to the decor view rather than the button lets the window's hit-testing pick
        // the view, so the test fails if anything covers the button.
        View window = settings.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(settings::isFinishing);
    }

    @Test
    public void theSwitchesStoreTheirSettings() {
        SettingActivity settings = open();
        // Each switch is toggled once from the state the seeded row gives it.
        tap(settings.findViewById(R.id.switch_push));
        tap(settings.findViewById(R.id.switch_night));
        tap(settings.findViewById(R.id.switch_noPic));
        tap(settings.findViewById(R.id.switch_location));
        tap(settings.findViewById(R.id.switch_umeng));

        SettingClass setting = new SettingDao(settings).queryForId(1);
        assertEquals(0, setting.getIsPush());
        assertTrue(JPushInterface.isPushStopped(settings));
        // The default passed to getData is the opposite of the expected value, so a key that was
        // never written fails the check.
        assertFalse((Boolean) SPreferencesmyy.getData(settings, Configs.PUSH_AUTHORIZE, true));
        assertEquals(1, setting.isNightStyle);
        // The night switch sets a colour on the lldaynighmode overlay, and the test checks that
        // exact ARGB value.
        assertEquals(0x99000000, ((ColorDrawable) settings.findViewById(R.id.lldaynighmode).getBackground()).getColor());
        assertEquals(1, setting.getIsNoPic());
        assertTrue((Boolean) SPreferencesmyy.getData(settings, Configs.LOCATION_AUTHORIZE, false));
        assertTrue((Boolean) SPreferencesmyy.getData(settings, Configs.SHARE_AUTHORIZE, false));

        // A second tap turns push back on, and both the stored flag and the push library's state
        // must follow.
        tap(settings.findViewById(R.id.switch_push));
        assertEquals(1, new SettingDao(settings).queryForId(1).getIsPush());
        assertFalse(JPushInterface.isPushStopped(settings));
    }

    @Test
    public void theFontSizeIsChosenAndTheCacheCleared() {
        SettingActivity settings = open();
        settings.findViewById(R.id.liner_fontSize).performClick();
        ArrayList<View> found = new ArrayList<>();
        // The size choices are found by their label in the latest dialog, and the first view
        // labelled 大 is taken.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "大", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        // Choosing 大 stores font size 3 and shows the same label on the row.
        assertEquals(3, new SettingDao(settings).queryForId(1).getFontsize());
        assertEquals("大", ((TextView) settings.findViewById(R.id.tv_fontSize)).getText().toString());

        settings.findViewById(R.id.liner_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVersionCheckOffersTheUpdateOnlyForANewerVersion() throws Exception {
        SettingActivity settings = open();
        AppClass app = new AppClass();
        app.setId(1);
        // Stores an app row with id 1 at version 3005, which the check treats as not newer, so it
        // only toasts.
        app.setVesionNo(3005);
        app.setViewVersion("3.0.5");
        app.setUrl(server().table("app").get(0).get("url").toString());
        DatabaseHelper.getHelper(settings).getDao(AppClass.class).createOrUpdate(app);
        settings.findViewById(R.id.liner_version).performClick();
        assertEquals(" 当前已是最新版本 ", ShadowToast.getTextOfLatestToast());

        // Raising the same row to 3006 makes the check offer the update in an alert titled with
        // the display version.
        app.setVesionNo(3006);
        app.setViewVersion("3.0.6");
        DatabaseHelper.getHelper(settings).getDao(AppClass.class).createOrUpdate(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.liner_version).performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 3.0.6", shadowOf(prompt).getTitle().toString());
    }

    @Test
    public void theAgreementPrivacyAndPermissionPagesOpen() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.liner_xieyi).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), page.getComponent().getClassName());
        String url = ((NewListItemDataClass.NewListInfo) page.getSerializableExtra("newscontent")).url;
        // Reads the whole agreement page from its URL; the \A delimiter makes the Scanner return
        // the stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }

        settings.findViewById(R.id.llPrivacyPolicy).performClick();
        url = ((NewListItemDataClass.NewListInfo) shadowOf(settings).getNextStartedActivity().getSerializableExtra("newscontent")).url;
        assertTrue(url.endsWith("agreement/privacy.html"));

        // The permission row opens the system's details page for this app's package.
        settings.findViewById(R.id.liner_yins_setting).performClick();
        Intent details = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.seltatro.tongnan", details.getDataString());
    }
}
