/*
 * Shows RecommendPageFragment for column 47003 alone in a bare FragmentActivity. open attaches the
 * fragment and shown waits for a title of that column, which the server already holds. One test
 * rebuilds the activity and expects the list again; the other refreshes inside the refresh
 * interval and expects the spinner to stop.
 */
package com.seltatro.tongnan.fragement;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.util.InterceptForTimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertFalse;

/** The recommend page (RecommendPageFragment) of column 47003, on a screen of its own. */
@Config(qualifiers = "w400dp-h2400dp")
public class RecommendPageFragmentTest extends AppTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity,
     * already through setup.
     */
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

    private View shown() throws Exception {
        View screen = host.get().getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("推荐：本地特色美食"));
        return screen;
    }

    private View open() throws Exception {
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecommendPageFragment("47003")).commitNow();
        return shown();
    }

    @Test
    public void aRecreatedPageStillListsItsColumn() throws Exception {
        open();
        // recreate destroys and rebuilds the activity; host.get() then returns the new one, so
        // shown waits on the rebuilt window.
        host.recreate();
        shown();
    }

    @Test
    public void aRefreshWithinTheIntervalStopsTheSpinner() throws Exception {
        SwipeRefreshLayout refresh = open().findViewById(R.id.srlHomePage);
        // A pull starts the spinner and calls the listener when the spinner's animation ends, which
        // needs drawing; so the test does both steps itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Called once before the refresh, so the onRefresh that follows falls inside the interval
        // kept for Configs.appId.
        InterceptForTimeUtil.getInstance().isInterceptTime(Configs.appId);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertFalse(refresh.isRefreshing());
    }
}
