package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.texts;
import static org.robolectric.Shadows.shadowOf;

/** NewsListActivity as NewsListActivity.start opens it for a column's template. */
@Config(qualifiers = "w400dp-h2400dp")
public class NewsListActivityTest extends AppTest {

    static NewsListActivity open(String id, String name, String templetCode) throws Exception {
        WelcomeActivityTest.start(true);
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.setId(id);
        column.setName(name);
        column.setTempletCode(templetCode);
        // A plain activity is needed only as the context that start launches from. Its recorded
        // intent is what the list screen is built with.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewsListActivity.start(caller, column, name);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
    }

    @Test
    public void aPlainColumnListsItsNews() throws Exception {
        NewsListActivity list = open("47002", "要闻", "NEWS_NORMAL");
        waitFor(() -> texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("要闻", "全县重点项目集中开工")));
    }

    @Test
    public void theSmallVideoTemplateShowsVideoCards() throws Exception {
        server().add("news", "id", "2901", "columnId", "", "title", "小视频：荷塘月色", "listViewType", "1", "images", "", "videoFormat", "2");
        NewsListActivity list = open("47021", "小视频", "smallVideo");
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("小视频：荷塘月色"));
    }
}
