/*
 * Tests two jobs of the home tab inside MainActicityBottomMenu, started through
 * WelcomeActivityTest.start(true) on a tall screen. Search is opened from the tab, given a keyword
 * and expected to list a matching news title. For channel editing, the tab starts ChannelActivity
 * for a result; taps on channel labels edit the selection, and the result intent is fed back to
 * the main activity. The test then reads the channel rows stored in the local database under
 * parent code 330 in sortid order, and checks that the view pager shrinks to the nine selected
 * channels without 热线.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ChannelActivity;
import com.seltatro.tongnan.activity.NewsSearchActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapWhenShown;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's own jobs: search, channel editing. */
@Config(qualifiers = "w400dp-h2400dp")
public class F1_firstfTest extends AppTest {

    @Test
    public void searchListsTheMatchingNews() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        // Drains the starts queued during startup, so the next read returns only the intent the
        // click below starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        main.findViewById(R.id.jump_to_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), intent.getComponent().getClassName());
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.et_news_search)).setText("暑期");
        search.findViewById(R.id.tv_news_search).performClick();
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("中小学暑期安全提示"));
    }

    @Test
    public void editedChannelsAreStoredAndShownInTheirNewOrder() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        main.findViewById(R.id.id_rotat_imageView).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChannelActivity.class.getName(), edit.intent.getComponent().getClassName());
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, edit.intent).setup().get();

        tapWhenShown(channels.getWindow().getDecorView(), "热线");
        tapWhenShown(channels.getWindow().getDecorView(), "要闻");
        // 要闻 is tapped twice, and the expected stored order ends with 要闻, after all the other
        // selected channels.
        tapWhenShown(channels.getWindow().getDecorView(), "要闻");
        Intent result = shadowOf(channels).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(channels).getResultCode());
        // Delivers ChannelActivity's result to the main activity as if that screen had closed,
        // which triggers the reload of the tab.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, result);

        Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(main).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
        List<GetColumnRequestDataClass.ColumnsInfo> shown = dao.queryBuilder().orderBy("sortid", true)
                .where().eq("parentCode", "330").and().eq("isSelected", 1).query();
        List<String> names = new ArrayList<>();
        for (GetColumnRequestDataClass.ColumnsInfo c : shown) {
            names.add(c.name);
        }
        assertEquals(java.util.Arrays.asList("推荐", "视频", "微视", "专题", "读报纸", "便民", "旅游", "随手拍", "要闻"), names);
        assertEquals(0, dao.queryBuilder().where().eq("name", "热线").query().get(0).isSelected);
        // F1_firstf.instance is the live home tab, and its pager must rebuild to one page for each
        // of the nine stored channels.
        waitFor(() -> F1_firstf.instance.mViewPager.getAdapter().getCount() == 9);
        assertFalse(texts(main.getWindow().getDecorView()).contains("热线"));
    }
}
