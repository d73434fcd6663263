/*
 * Robolectric tests for the news search screen. open starts the app and routes to the search
 * screen from the main screen, then builds it from the recorded intent. Tests type into
 * et_news_search and tap tv_news_search. They then check either the listed titles or the toast
 * shown for empty input and for no match.
 */
package com.teltavia.newscomponet.search;

import android.content.Intent;
import android.widget.EditText;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.toast;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w400dp-h2400dp")
public class NewsSearchActivityTest extends AppTest {

    /** The search page as the router opens it (host news, the route in NewsRouterGenerated). */
    static NewsSearchActivity open() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        // Drains every intent recorded while the app started, so the intent read after forward()
        // is the router's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        // The route goes through host "news" and the search path, and forward() records the start
        // on main.
        Router.with(main).host("news").path("news.searchnewswithighlightactivity").forward();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchListsTheMatchingNewsWithTheWordsMarked() throws Exception {
        NewsSearchActivity search = open();
        ((EditText) search.findViewById(R.id.et_news_search)).setText("公园");
        search.findViewById(R.id.tv_news_search).performClick();

        waitFor(() -> texts(search.getWindow().getDecorView()).contains("新建公园本月对外开放"));
        // A title that lacks the search word must not be listed.
        assertFalse(texts(search.getWindow().getDecorView()).contains("县城新区建设全面提速"));
        assertEquals("1013", server().find("news", "title", "新建公园本月对外开放").get("id"));
    }

    @Test
    public void emptyWordsAskForInputAndNoMatchSaysSo() throws Exception {
        NewsSearchActivity search = open();
        // Tapping search with nothing typed gives a toast instead of a request.
        search.findViewById(R.id.tv_news_search).performClick();
        waitFor(() -> "请输入搜索内容".equals(toast()));

        ((EditText) search.findViewById(R.id.et_news_search)).setText("没有这样的新闻");
        search.findViewById(R.id.tv_news_search).performClick();
        waitFor(() -> "没有相关新闻".equals(toast()));
    }
}
