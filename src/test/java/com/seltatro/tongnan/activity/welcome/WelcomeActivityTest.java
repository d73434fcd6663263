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

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTest {

    /** Starts the launcher as Android would, agrees to the privacy policy if asked, and waits out the splash. */
    public static MainActicityBottomMenu start(boolean expectConsent) throws Exception {
        android.app.Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (expectConsent) {
            assertNotNull(consent);
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            assertSame(before, consent);
        }
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).peekNextStartedActivity();
        assertEquals(MainActicityBottomMenu.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActicityBottomMenu> main = Robolectric.buildActivity(MainActicityBottomMenu.class, next).setup();
        return main.get();
    }

    /** Every text the view tree shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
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
}
