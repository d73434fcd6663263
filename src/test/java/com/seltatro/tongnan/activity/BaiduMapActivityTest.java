/*
 * Checks that the location row of the scenic-spot page for 江边古镇 starts BaiduMapActivity, that the
 * map built from that intent shows the spot's name and its street "江边镇正街", and that the map's back
 * button finishes it.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaiduMapActivityTest extends AppTest {

    @Test
    public void spotLocationRowShowsTheSpotOnTheMap() throws Exception {
        ScenerySpotsActivity spot = ScenerySpotsActivityTest.open("江边古镇");
        spot.findViewById(R.id.rlLocationView).performClick();
        Intent intent = shadowOf(spot).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), intent.getComponent().getClassName());

        // The map is built from the captured intent, so it carries the extras the spot page passed
        // along.
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        List<String> texts = WelcomeActivityTest.texts(map.getWindow().getDecorView());
        assertTrue(texts.contains("江边古镇"));
        assertTrue(texts.contains("江边镇正街"));
        map.findViewById(R.id.iv_back).performClick();
        assertTrue(map.isFinishing());
    }
}
