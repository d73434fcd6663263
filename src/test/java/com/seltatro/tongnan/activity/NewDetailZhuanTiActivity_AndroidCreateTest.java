/*
 * Robolectric test of the topic screen opened from a news list. It waits for a first page of ten
 * titles and the theme names, then scrolls to the end so that a second page adds two more titles.
 * Finally it taps a theme and expects the list to hold only that theme's three titles. The titles
 * helper reads the list's adapter on each poll of a wait, so every count reflects what the list
 * holds at that moment.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.findText;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.openFromList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewDetailZhuanTiActivity_AndroidCreateTest extends AppTest {

    /** The titles the topic's list holds, in order. */
    static List<String> titles(XListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adapter items of any other type are skipped, so counts and indexes cover only news
            // rows.
            if (adapter.getItem(i) instanceof NewListItemDataClass.NewListInfo) {
                titles.add(((NewListItemDataClass.NewListInfo) adapter.getItem(i)).title);
            }
        }
        return titles;
    }

    @Test
    public void topicFromTheListShowsItsThemesAndPagesEachTheme() throws Exception {
        server().find("news", "id", "1020").put("columnId", "47002");
        server().find("news", "id", "1020").put("sortNo", "8");
        Intent intent = openFromList("专题：防汛救灾在行动");
        NewDetailZhuanTiActivity_AndroidCreate topic = Robolectric.buildActivity(NewDetailZhuanTiActivity_AndroidCreate.class, intent).setup().get();
        XListView list = (XListView) topic.findViewById(R.id.xListView);
        waitFor(() -> titles(list).size() == 10);
        assertTrue(texts(topic.getWindow().getDecorView()).containsAll(Arrays.asList("防汛动态", "救援一线", "专题：防汛救灾在行动。")));
        assertEquals("县城新区建设全面提速", titles(list).get(0));

        // scrolled to the end, the list asks for the next page
        list.setSelection(list.getCount() - 2);
        waitFor(() -> list.getLastVisiblePosition() >= list.getCount() - 2);
        // Calls the list's own scroll callback with the idle state. With the last rows visible,
        // this is what makes it ask for the next page of two more titles.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> titles(list).size() == 12);
        assertEquals("道路改造期间公交线路调整", titles(list).get(11));

        View theme = findText(topic.getWindow().getDecorView(), "救援一线");
        // The click listener sits on an enclosing view, so the loop climbs from the text view
        // until it reaches one that has it.
        while (!theme.hasOnClickListeners()) {
            theme = (View) theme.getParent();
        }
        theme.performClick();
        waitFor(() -> titles(list).size() == 3);
        assertEquals("社区志愿服务队表彰大会", titles(list).get(2));
    }
}
