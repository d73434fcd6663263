package com.seltatro.tongnan.activity;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.net.Net;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.tapWhenShown;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;

/** A newspaper-type media of the home media matrix: its column's news, kept for offline reading. */
@Config(qualifiers = "w400dp-h2400dp")
public class NewspaperActvityTest extends AppTest {

    @Test
    public void theNewspaperListsItsColumnAndShowsItOffline() throws Exception {
        server().add("columns", "id", "47082", "code", "330.47082", "parentCode", "330", "name", "矩阵", "templetCode", "JJ_DUOMEITI",
                "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", "9");
        // The media's columnsId, 6447, is the same id the second test passes as newsid to reach
        // the same news.
        server().add("media", "id", "3", "templetCode", "JJ_DUOMEITI", "columnsId", "6447", "name", "县报", "type", "2",
                "minImageUrl", "", "maxImageUrl", "", "linkUrl", "", "sortNo", "0", "topColumnsIndex", "0");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        tapWhenShown(main.getWindow().getDecorView(), "矩阵");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("县报"));

        Intent paper = tapToStart(main, "县报");
        assertEquals(NewspaperActvity.class.getName(), paper.getComponent().getClassName());
        NewspaperActvity online = Robolectric.buildActivity(NewspaperActvity.class, paper).setup().get();
        waitFor(() -> texts(online.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("县报", "专题：防汛救灾在行动")));

        String url = Net.URL;
        // Nothing listens on port 1 of the loopback address, so requests fail and only stored data
        // can fill the screen.
        Net.URL = "http://127.0.0.1:1/";
        try {
            NewspaperActvity offline = Robolectric.buildActivity(NewspaperActvity.class, paper).setup().get();
            waitFor(() -> texts(offline.getWindow().getDecorView()).contains("专题：防汛救灾在行动"));
        } finally {
            Net.URL = url;
        }
    }

    @Test
    public void openingTheNewspaperAgainKeepsOneOfflineCopy() throws Exception {
        // Built by hand with the column id as newsid and the title, without going through the home
        // screen.
        Intent paper = new Intent(RuntimeEnvironment.getApplication(), NewspaperActvity.class)
                .putExtra("newsid", "6447").putExtra("newsTitle", "县报");
        for (int i = 0; i < 2; i++) {
            NewspaperActvity online = Robolectric.buildActivity(NewspaperActvity.class, paper).setup().get();
            waitFor(() -> texts(online.getWindow().getDecorView()).contains("专题：防汛救灾在行动"));
        }

        String url = Net.URL;
        Net.URL = "http://127.0.0.1:1/";
        try {
            NewspaperActvity offline = Robolectric.buildActivity(NewspaperActvity.class, paper).setup().get();
            waitFor(() -> texts(offline.getWindow().getDecorView()).contains("专题：防汛救灾在行动"));
            // After two online visits the title must appear once, so the second save replaces the
            // stored copy instead of adding to it.
            assertEquals(1, Collections.frequency(texts(offline.getWindow().getDecorView()), "专题：防汛救灾在行动"));
        } finally {
            Net.URL = url;
        }
    }
}
