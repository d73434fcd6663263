/*
 * Tests of the launcher flow from WelcomeActivity to the main screen, plus the helpers other tests
 * use to reach that screen. start() builds the welcome activity and answers the privacy dialog
 * when one is expected. It then waits for the splash to start the main screen and builds that
 * screen from the started intent. texts() reads what a view tree shows, so tests can check
 * headings and columns by their text. Later opens within a test depend on what earlier ones
 * stored, which is why the second-open tests call start(true) first.
 */
package com.seltatro.tongnan.activity.welcome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.j256.ormlite.stmt.UpdateBuilder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTest {

    /** Starts the launcher as Android would, agrees to the privacy policy if asked, and waits out the splash. */
    public static MainActicityBottomMenu start(boolean expectConsent) throws Exception {
        // Recorded before building, so that when no consent is expected the latest dialog must
        // still be this same object; a new dialog fails assertSame.
        android.app.Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (expectConsent) {
            assertNotNull(consent);
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            assertSame(before, consent);
        }
        // peek leaves the intent recorded, so the check after the wait still sees it.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).peekNextStartedActivity();
        assertEquals(MainActicityBottomMenu.class.getName(), next.getComponent().getClassName());
        // Robolectric does not follow the start, so the main screen is built here with the same
        // intent the splash sent.
        ActivityController<MainActicityBottomMenu> main = Robolectric.buildActivity(MainActicityBottomMenu.class, next).setup();
        return main.get();
    }

    /** Every text the view tree shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews count, so text that is hidden or inside a hidden parent is left
        // out; children are visited in order, which gives the texts in depth-first order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void firstOpenFillsMenuFromTheServerAndShowsTheMainScreen() throws Exception {
        // Renames column 47000 on the server before the first open, so the second bottom tab
        // showing the new name proves the menu came from the server.
        server().find("columns", "id", "47000").put("name", "视听频道");
        final MainActicityBottomMenu main = start(true);

        assertEquals("视听频道", ((TextView) main.findViewById(R.id.tv_bottom_menu2)).getText().toString());
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("县城新区建设全面提速"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("要闻"));
    }

    @Test
    public void secondOpenAsksNoConsentAndShowsTheSplash() throws Exception {
        start(true).finish();
        MainActicityBottomMenu main = start(false);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_bottom_menu1)).getText().toString());
    }

    @Test
    public void comingBackFromTheSplashAdGoesOnToTheMainScreen() throws Exception {
        Map<String, Object> ad = server().table("loadingImg").get(0);
        // Gives the first splash image row a fullImageUrl equal to its imageUrl.
        ad.put("fullImageUrl", ad.get("imageUrl"));
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        final WelcomeActivity welcome = controller.get();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView time = (TextView) welcome.findViewById(R.id.tv_time);
        waitFor(() -> time.getText().toString().endsWith("s"));
        // A tap on the splash must start the web screen; the pause and resume that follow stand
        // for returning from it, after which the splash must still go on to the main screen.
        welcome.findViewById(R.id.rl_parent).performClick();
        assertEquals(X5Activity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActicityBottomMenu.class.getName(), shadowOf(welcome).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aColumnTakenOffStaysOffOnLaterOpens() throws Exception {
        MainActicityBottomMenu first = start(true);
        // Clears isSelected in the local column table for the column named 热线, directly through
        // ORMLite.
        UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> off = DatabaseHelper.getHelper(first)
                .getDao(GetColumnRequestDataClass.ColumnsInfo.class).updateBuilder();
        off.updateColumnValue("isSelected", 0).where().eq("name", "热线");
        off.update();
        first.finish();
        // Two more opens without consent: the check runs on the second, so the setting must
        // survive a whole open and close in between.
        start(false).finish();
        final MainActicityBottomMenu main = start(false);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("要闻"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("热线"));
    }
}
