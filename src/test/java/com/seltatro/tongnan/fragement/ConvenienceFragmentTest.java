/*
 * Starts the main screen through WelcomeActivityTest.start and opens the home tab's convenience
 * column. The test checks that group headers and their services are shown. It then checks that
 * tapping a service starts X5Activity, carrying the linkUrl of convenience row 2 in its
 * newscontent extra. It runs with a 400 by 2400 dp screen configuration.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.tapWhenShown;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;

/** The home tab's convenience column (BIANMING_PLF): services grouped by type, each opening its page. */
@Config(qualifiers = "w400dp-h2400dp")
public class ConvenienceFragmentTest extends AppTest {

    @Test
    public void servicesAreGroupedByTypeAndOpenTheirPage() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        tapWhenShown(main.getWindow().getDecorView(), "便民");
        // Headers and items are waited for together, so the assertions below see the fully built
        // list.
        waitFor(() -> texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("出行", "公交查询", "生活", "水电缴费")));

        Intent web = tapToStart(main, "水电缴费");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        // The tapped service is expected to be the convenience row with id 2, so its linkUrl must
        // reach the web page unchanged.
        assertEquals(server().find("convenience", "id", "2").get("linkUrl"),
                ((NewListItemDataClass.NewListInfo) web.getSerializableExtra("newscontent")).url);
    }
}
