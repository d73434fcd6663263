/*
 * Opens a tourism topic screen the way a list row does, with a fixed user position, and checks
 * what the screen shows and where its taps lead. The topic's spots arrive from the server
 * asynchronously, so each check first waits on the list adapter or the window text. The helpers
 * read spot names from the adapter, skipping any item that is not a SceneryContentVo, and click a
 * row by its name. The cases then cover the picture banner, the expandable description, the map
 * row, the share sheet and the comment bar.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SceneryContentVo;
import com.seltatro.tongnan.fragement.SceneryFragmentTest;
import com.seltatro.tongnan.view.ImageCycleViewCount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SceneryDissertationActivityTest extends AppTest {

    /** Opens the topic as the tourism list does for a tap on its row, the user at the old temple. */
    private static SceneryDissertationActivity open() throws Exception {
        SceneryFragmentTest.anonymousUser();
        // A fixed lat/lng makes the distance order of the spots repeatable, and the order asserted
        // in the first test depends on it.
        Configs.lat = "30.189000";
        Configs.lng = "105.841000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneryDissertationActivity.class);
        intent.putExtra("sceneryContentVo", SceneryFragmentTest.listItem("古镇古寺一日游"));
        return Robolectric.buildActivity(SceneryDissertationActivity.class, intent).setup().get();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only SceneryContentVo items have names to compare; any other adapter entry is
            // skipped.
            if (list.getAdapter().getItem(i) instanceof SceneryContentVo) {
                names.add(((SceneryContentVo) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    private static Intent tapRow(SceneryDissertationActivity topic, ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SceneryContentVo && name.equals(((SceneryContentVo) item).getName())) {
                // The shadow click calls the list's item-click listener with the adapter position;
                // every row with that name gets clicked.
                shadowOf(list).performItemClick(i);
            }
        }
        // Returns the next started intent, which is null if no row matched or the click started
        // nothing.
        return shadowOf(topic).getNextStartedActivity();
    }

    @Test
    public void topicShowsPicturesDescriptionAndItsSpotsNearestFirst() throws Exception {
        final SceneryDissertationActivity topic = open();
        final ListView list = topic.findViewById(R.id.scenery_dissertation_xlist);
        waitFor(() -> names(list).size() == 3);
        // The expected order follows the distance from the position set in open().
        assertEquals(Arrays.asList("西山古寺", "旅游攻略", "江边古镇"), names(list));
        List<String> texts = WelcomeActivityTest.texts(topic.getWindow().getDecorView());
        assertTrue(texts.contains("上午游西山古寺，下午到江边古镇走老街。"));
        assertTrue(texts.contains("城区至江边镇"));

        ImageCycleViewCount banner = topic.findViewById(R.id.icBannerSubjectPic);
        // The banner shows a counter such as "1/3"; once it appears, all three pictures are in the
        // pager.
        waitFor(() -> WelcomeActivityTest.texts(banner).toString().contains("/3"));
        ViewPager pictures = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pictures.getChildCount(); i++) {
            // The page on screen is the one whose left edge equals the pager's scroll offset, so
            // only that picture is clicked.
            if (pictures.getChildAt(i).getLeft() == pictures.getScrollX()) {
                pictures.getChildAt(i).performClick();
            }
        }
        Intent bigPic = shadowOf(topic).getNextStartedActivity();
        assertEquals(BigPicActivity2.class.getName(), bigPic.getComponent().getClassName());
        String base = StandInServer.url() + "img/t5004_";
        // All of the topic's pictures go to the viewer as one comma-joined string of URLs, in
        // order.
        assertEquals(base + "1.png," + base + "2.png," + base + "3.png", bigPic.getStringExtra("strImage"));
        // indexStart counts from zero and the counter from one, so index 0 must match "1/3".
        assertTrue(WelcomeActivityTest.texts(banner).contains((bigPic.getIntExtra("indexStart", -1) + 1) + "/3"));

        topic.findViewById(R.id.ll_show_all_cotent).performClick();
        assertEquals("收起专题内容", ((TextView) topic.findViewById(R.id.tv_show_all_cotent)).getText().toString());
        // Expanding the description raises its line limit to 40 and changes the toggle's label.
        assertEquals(40, ((TextView) topic.findViewById(R.id.tv_description)).getMaxLines());

        // The kind of row decides the target: a spot opens ScenerySpotsActivity, and the link
        // entry opens SceneryOuterLinkActivity.
        assertEquals(ScenerySpotsActivity.class.getName(), tapRow(topic, list, "西山古寺").getComponent().getClassName());
        assertEquals(SceneryOuterLinkActivity.class.getName(), tapRow(topic, list, "旅游攻略").getComponent().getClassName());
    }

    @Test
    public void locationRowOpensTheMapOfTheTopic() throws Exception {
        SceneryDissertationActivity topic = open();
        topic.findViewById(R.id.rlLocation).performClick();
        Intent map = shadowOf(topic).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        // The map receives the topic itself, id 5004, not one of its spots.
        assertEquals(5004, ((SceneryContentVo) map.getSerializableExtra("sceneryContentVo")).getId());
    }

    @Test
    public void shareSheetAndCommentBarBelongToTheTopic() throws Exception {
        SceneryDissertationActivity topic = open();
        topic.findViewById(R.id.tv_main_search).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Idling the main looper lets the dialog build its tiles before their text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(WelcomeActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报"));

        View bar = topic.findViewById(R.id.comment_bottom_view);
        // The comment entry is found among the bar's touchable views by the prefix of its label.
        for (View v : bar.getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("评论")) {
                v.performClick();
            }
        }
        Intent comments = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewCommentActivity.class.getName(), comments.getComponent().getClassName());
        NewListItemDataClass.NewListInfo item = (NewListItemDataClass.NewListInfo) comments.getSerializableExtra("newscontent");
        assertEquals("5004", item.id);
        // Comments are keyed by the topic's id and source type "9"; a spot uses the same pair in
        // ScenerySpotsActivityTest.
        assertEquals("9", item.sourceType);
    }
}
