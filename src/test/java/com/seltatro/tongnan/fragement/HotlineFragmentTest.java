/*
 * Opens the home tab's hotline column from the main screen and taps a line that has two numbers.
 * That starts HotLineCallPhone, which lists both numbers, and picking one starts a dial intent for
 * it. The picker activity is built from the started intent, because Robolectric only records
 * starts.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.activity.HotLineCallPhone;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.tapWhenShown;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's hotline column (HOT_PHONE_PLF): a line with several numbers lets the user pick one to dial. */
@Config(qualifiers = "w400dp-h2400dp")
public class HotlineFragmentTest extends AppTest {

    @Test
    public void aHotlineOffersItsNumbersAndDialsThePickedOne() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        tapWhenShown(main.getWindow().getDecorView(), "热线");
        // The row text is the line's name followed by its numbers joined by commas.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("县人民医院：023-11111,023-22222"));

        Intent pick = tapToStart(main, "县人民医院：023-11111,023-22222");
        assertEquals(HotLineCallPhone.class.getName(), pick.getComponent().getClassName());
        // Built from the recorded intent so its list of numbers can be read.
        HotLineCallPhone call = Robolectric.buildActivity(HotLineCallPhone.class, pick).setup().get();
        assertTrue(texts(call.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("023-11111", "023-22222")));

        Intent dial = tapToStart(call, "023-22222");
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-22222", dial.getData().toString());
    }
}
