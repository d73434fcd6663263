/*
 * Tests the place picker reached from the picture screen's place row. locate marks location as
 * allowed in preferences and hands LocationClient a network fix with two nearby places. It then
 * opens the picture screen with typeclass "1", taps the place row, and captures the started picker
 * intent through a one-element array. choose runs the picker with that intent, clicks a row, and
 * passes the picker's result back to the picture screen. The After method clears the fix so no
 * later test sees it.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.util.SPreferencesmyy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyLocationActivityTest extends AppTest {

    /**
     * Taps the place row of the picture screen's comment box with location allowed, the device at a network fix
     * with two places near it, and opens the picker the screen starts. Every caller opens the picture screen with
     * typeclass "0", which hides that comment box; "1" shows it.
     */
    private static BigPicActivity2 locate(Intent[] picker) throws Exception {
        // Location is marked as authorised in shared preferences before the screen opens.
        SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), Configs.LOCATION_AUTHORIZE, true);
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setLatitude(30.152);
        fix.setLongitude(105.77);
        fix.setAddrStr("江边镇湿地路");
        fix.setPoiList(Arrays.asList(new Poi("1", "湿地公园", 0.9), new Poi("2", "江边镇政府", 0.5)));
        // The fix is held statically by LocationClient, so it stays until noFix clears it.
        LocationClient.setTestLocation(fix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPicActivity2.class);
        intent.putExtra("strImage", "");
        intent.putExtra("indexStart", 0);
        intent.putExtra("typeclass", "1");
        final BigPicActivity2 pictures = Robolectric.buildActivity(BigPicActivity2.class, intent).setup().get();
        pictures.findViewById(R.id.llplaceposition).performClick();
        // The picker is started only after the fix arrives, so the test waits for a started
        // activity before taking it.
        waitFor(() -> shadowOf(pictures).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent; the array lets the caller get it along with
        // the returned screen.
        picker[0] = shadowOf(pictures).getNextStartedActivity();
        return pictures;
    }

    private static void choose(BigPicActivity2 pictures, Intent picker, int row) {
        MyLocationActivity places = Robolectric.buildActivity(MyLocationActivity.class, picker).setup().get();
        ListView list = places.findViewById(R.id.lv_location);
        // Row 2 yields the second place, so one row stands before the places in the picker's list.
        shadowOf(list).performItemClick(row);
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        // Hands the picker's result intent to the picture screen as an activity result.
        shadowOf(pictures).receiveResult(picker, Activity.RESULT_OK, shadowOf(places).getResultIntent());
    }

    @After
    public void noFix() {
        LocationClient.setTestLocation(null);
    }

    @Test
    public void networkFixSetsThePositionAndThePickedPlaceGoesWithTheComment() throws Exception {
        Intent[] picker = new Intent[1];
        BigPicActivity2 pictures = locate(picker);
        // The fix's latitude and longitude are stored as strings in Configs.
        assertEquals("30.152", Configs.lat);
        assertEquals("105.77", Configs.lng);
        assertEquals(MyLocationActivity.class.getName(), picker[0].getComponent().getClassName());
        // The picker gets the places' names, in the order the fix lists them.
        assertEquals(Arrays.asList("湿地公园", "江边镇政府"), picker[0].getStringArrayListExtra("listlocation"));

        choose(pictures, picker[0], 2);
        assertEquals("江边镇政府", ((TextView) pictures.findViewById(R.id.tvplaceposition)).getText().toString());
    }

    @Test
    public void choosingNoPlaceLeavesThePlaceRowEmpty() throws Exception {
        Intent[] picker = new Intent[1];
        BigPicActivity2 pictures = locate(picker);
        // Row 0 is the row before the places, so the place row keeps its prompt text and the
        // remove-location control stays GONE.
        choose(pictures, picker[0], 0);
        assertEquals("点击获取位置", ((TextView) pictures.findViewById(R.id.tvplaceposition)).getText().toString());
        assertEquals(android.view.View.GONE, pictures.findViewById(R.id.lldellocation).getVisibility());
    }
}
