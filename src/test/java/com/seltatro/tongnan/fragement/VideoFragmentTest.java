/*
 * Tests the home tab's 微视 column page. open adds one video to column 47009, starts the app and
 * waits for it on the page. One test rebuilds the main activity and finds the video again on the
 * new screen; the other removes the row and expects a pull-to-refresh to empty the list.
 */
package com.seltatro.tongnan.fragement;

import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.F1_firstf;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.pullDownAtTop;
import static com.seltatro.tongnan.ReadingViews.texts;

/** The home tab's 微视 column (NEWS_VIDEO_PLF, VideoFragment). */
@Config(qualifiers = "w400dp-h2400dp")
public class VideoFragmentTest extends AppTest {

    /**
     * Kept so the recreate test can tell the old activity from the new one.
     */
    private MainActicityBottomMenu main;

    /** Opens 微视 with one video of its column (47009) and returns the page once the video shows. */
    private View open() throws Exception {
        server().add("news", "id", "2501", "columnId", "47009", "title", "微视：江畔晨练", "listViewType", "1", "images", "",
                "videoFormat", "1", "type", "2", "sourceType", "1", "viewCount", "3", "onlineTime", "2024-06-05 10:00:00");
        main = WelcomeActivityTest.start(true);
        View page = NewListFragementTest.open(main, "微视");
        waitFor(() -> texts(page).contains("微视：江畔晨练"));
        return page;
    }

    @Test
    public void aRecreatedScreenStillListsTheColumnsVideos() throws Exception {
        open();
        main.recreate();
        // F1_firstf.instance is static and points at the newest fragment, so the wait holds until
        // it belongs to an activity other than the old main.
        waitFor(() -> F1_firstf.instance != null && F1_firstf.instance.getActivity() != main);
        waitFor(() -> texts(F1_firstf.instance.getActivity().getWindow().getDecorView()).contains("微视：江畔晨练"));
    }

    @Test
    public void refreshingToAnEmptyColumnEmptiesTheList() throws Exception {
        View page = open();
        // Removes the column's only row, so the refresh that follows returns no news.
        server().table("news").remove(server().find("news", "id", "2501"));
        pullDownAtTop(page.findViewById(R.id.smartRefreshLayout));
        waitFor(() -> !texts(page).contains("微视：江畔晨练"));
    }
}
