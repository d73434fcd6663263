/*
 * Robolectric tests for the radio and TV fragments that the router hands out by name. Each test
 * starts the app, gets a Fragment from Router.with(...).navigate(), and hosts it in a bare
 * FragmentActivity. It then waits for station, channel and news texts and checks the player title
 * after a tap. The two pages with news get their column id through the string extra
 * "radiotv.tvfragment.colunm.id".
 */
package com.teltavia.radiotvcomponent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The radio/TV pages the radiotv fragment table registers, built through the router. */
@Config(qualifiers = "w400dp-h2400dp")
public class RadioTvViewPagerFragmentTest extends AppTest {

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when host returns.
        // android.R.id.content is the activity's content frame.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void theRadioAndTvPagerShowsStationsAndPlaysOne() throws Exception {
        // The app is started before routing, so the router and the app data are ready when the
        // fragment is asked for.
        WelcomeActivityTest.start(true);
        FragmentActivity activity = host(Router.with("radiotv.vpfragment").navigate());

        // Stations come in from a request, so they are waited for before the tab labels are
        // checked.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("交通广播"));
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("广播", "电视")));
        tap(activity.getWindow().getDecorView(), "交通广播");
        // The tapped station's name becomes the radio player's title.
        assertEquals("交通广播", ((TextView) activity.findViewById(R.id.radioTitleTv)).getText().toString());
    }

    @Test
    public void theTvWithNewsPageShowsChannelsAndTheColumnNews() throws Exception {
        WelcomeActivityTest.start(true);
        // Column 47022 supplies the news listed under the channels.
        FragmentActivity activity = host(Router.with("radiotv.tvfragmentwithnews")
                .putString("radiotv.tvfragment.colunm.id", "47022").navigate());

        // The channel title is waited for first, then the column's news title.
        waitFor(() -> "综合频道".equals(((TextView) activity.findViewById(R.id.liveTvTitleTv)).getText().toString()));
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("广播电视节目单更新"));
    }

    @Test
    public void theRadioWithNewsPageShowsStationsAndTheColumnNews() throws Exception {
        WelcomeActivityTest.start(true);
        FragmentActivity activity = host(Router.with("radiotv.radiofragmentwithnews")
                .putString("radiotv.tvfragment.colunm.id", "47022").navigate());

        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("音乐广播"));
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("广播电视节目单更新"));
    }
}
