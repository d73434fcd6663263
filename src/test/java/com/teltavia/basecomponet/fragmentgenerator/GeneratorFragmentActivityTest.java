/*
 * Robolectric tests for GeneratorFragmentActivity, which shows a column according to its template
 * code. open builds a ColumnsInfo, starts the activity through
 * GeneratorFragmentActivity.Companion.start from a bare caller activity, and builds it from the
 * recorded intent. The tests then read the fragment in R.id.fragmentContainer, the visible texts
 * and the RecyclerView item counts, and tap items to check which screen they start. Rows a test
 * needs beyond the seed are added with server().add before open, so the first request already
 * finds them. One test calls ColumnsFragmentGenerator.INSTANCE.get directly and builds no
 * activity.
 */
package com.teltavia.basecomponet.fragmentgenerator;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.fragement.SceneryFragment;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragement;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.teltavia.basecomponet.entity.ColumnsInfo;
import com.teltavia.videocomponet.activity.NormalPlayActivity;
import com.teltavia.videocomponet.fragment.VideoListCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.pullDownAtTop;
import static com.seltatro.tongnan.ReadingViews.pullUpAtEnd;
import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A column shown by its template code, as GeneratorFragmentActivity.start opens it through the router. */
@Config(qualifiers = "w400dp-h2400dp")
public class GeneratorFragmentActivityTest extends AppTest {

    /** Opens the column from the started app (its database ready), as a caller would. */
    static GeneratorFragmentActivity open(String id, String name, String templetCode) throws Exception {
        WelcomeActivityTest.start(true);
        ColumnsInfo column = column(id, templetCode);
        column.setName(name);
        // A plain Activity serves as the caller. Under Robolectric, start only records the intent
        // on it, and that intent is built into the real activity below.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GeneratorFragmentActivity.Companion.start(caller, column);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(GeneratorFragmentActivity.class, intent).setup().get();
    }

    static ColumnsInfo column(String id, String templetCode) {
        ColumnsInfo column = new ColumnsInfo();
        column.setId(id);
        column.setTempletCode(templetCode);
        // The column URL is page/<id>.html under the server's base URL; for example, id 356 gives
        // page/356.html.
        column.setColumnsUrl(standin.StandInServer.url() + "page/" + id + ".html");
        return column;
    }

    static int items(GeneratorFragmentActivity activity) {
        // Counts adapter items rather than views on screen, so rows scrolled out of sight count
        // too. It assumes the current page has a mainRc.
        return ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.mainRc)).getAdapter().getItemCount();
    }

    static Fragment page(GeneratorFragmentActivity activity) {
        // Null until the page has been placed in the container, which is why the tests wait on it
        // first.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static View root(GeneratorFragmentActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void aTemplateCodeWithNoPageFallsBackToTheBlankPage() throws Exception {
        // "NO_SUCH_PLF" matches no page, so the generator has to fall back.
        GeneratorFragmentActivity activity = open("1", "未知栏目", "NO_SUCH_PLF");
        waitFor(() -> page(activity) != null);

        assertTrue(page(activity) instanceof BlankFragment);
        // The blank page keeps the unmatched code, and the column name is still shown.
        assertEquals("NO_SUCH_PLF", ((BlankFragment) page(activity)).getTemplateCode());
        assertTrue(texts(root(activity)).contains("未知栏目"));
    }

    @Test
    public void aNewsColumnPagesOnPullAndOpensAnItemInTheWebPage() throws Exception {
        GeneratorFragmentActivity activity = open("47002", "要闻", "NEWS_NOMAR");
        waitFor(() -> texts(root(activity)).contains("全县重点项目集中开工"));
        // The first page of this column holds ten rows.
        assertEquals(10, items(activity));

        pullUpAtEnd(activity.findViewById(R.id.mainSwp));
        // A pull at the end loads the next page and appends two rows, giving 12 items. A pull at
        // the top then reloads the first page, back to 10.
        waitFor(() -> items(activity) == 12);
        pullDownAtTop(activity.findViewById(R.id.mainSwp));
        waitFor(() -> items(activity) == 10);

        Intent web = tapToStart(activity, "全县重点项目集中开工");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        // The intent carries the tapped row's NewListInfo, id 1004, the same news the article
        // tests open.
        assertEquals("1004", ((com.seltatro.tongnan.dataclass.NewListItemDataClass.NewListInfo) web.getSerializableExtra("newscontent")).id);
    }

    @Test
    public void aLiveColumnListsByStatus() throws Exception {
        // Two rows for column 6379: row 3001 has statusLabel 2 and row 3002 has statusLabel 1.
        // Each tab below keeps one and drops the other.
        server().add("news", "id", "3001", "columnId", "6379", "title", "直播：龙舟赛", "statusLabel", "2", "listViewType", "1", "images", "", "onlineTime", "2024-06-10 10:00:00");
        server().add("news", "id", "3002", "columnId", "6379", "title", "预告：音乐节", "statusLabel", "1", "listViewType", "1", "images", "", "onlineTime", "2024-06-09 10:00:00");
        GeneratorFragmentActivity activity = open("6379", "直播", "NEWS_LIVE");
        waitFor(() -> texts(root(activity)).contains("预告：音乐节"));
        assertTrue(texts(root(activity)).contains("直播：龙舟赛"));

        tap(root(activity), "直播中");
        waitFor(() -> !texts(root(activity)).contains("预告：音乐节"));
        assertTrue(texts(root(activity)).contains("直播：龙舟赛"));

        tap(root(activity), "预告");
        waitFor(() -> !texts(root(activity)).contains("直播：龙舟赛"));
        // After the answers are in and the looper has had a turn, the list holds only the one
        // remaining row.
        standin.StandInServer.awaitQuiet();
        waitFor(() -> true);
        assertEquals(1, items(activity));
    }

    @Test
    public void theAllMediaPageShowsTheMediaAndOpensOne() throws Exception {
        GeneratorFragmentActivity activity = open("47032", "全媒体", "JJ_DUOMEITI");
        waitFor(() -> texts(root(activity)).contains("融媒体中心"));
        // The media grid holds two items.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        Intent web = tapToStart(activity, "融媒体中心");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void aNormalColumnWithBannerShowsItsNews() throws Exception {
        GeneratorFragmentActivity activity = open("47002", "要闻", "NEWS_NORMAL_TOP_PLF");
        waitFor(() -> texts(root(activity)).contains("夏粮收购工作有序开展"));
        // the banner row of the column's carousel news, then a page of ten
        assertEquals(11, items(activity));
    }

    @Test
    public void aNormalColumnWithOnlyBannerNewsShowsTheBanner() throws Exception {
        // The only row in column 47095 is carousel news (isCarousel 1), so the list holds just the
        // banner row, one item.
        server().add("news", "id", "3601", "columnId", "47095", "title", "轮播：龙舟赛", "isCarousel", "1", "listViewType", "1", "images", "", "onlineTime", "2024-06-10 10:00:00");
        GeneratorFragmentActivity activity = open("47095", "专题", "NEWS_NORMAL_TOP_PLF");
        waitFor(() -> items(activity) == 1);
    }

    @Test
    public void theChannelGridPlaysTheTappedChannel() throws Exception {
        // The row's url is the stream that a tap must hand to the player under the extra "url".
        server().add("news", "id", "3101", "columnId", "47050", "title", "县电视台", "listViewType", "1", "url", "http://127.0.0.1/live/1.m3u8");
        GeneratorFragmentActivity activity = open("47050", "频道", "NEWS_3X3_PLF");
        waitFor(() -> texts(root(activity)).contains("县电视台"));

        Intent play = tapToStart(activity, "县电视台");
        assertEquals(NormalPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/live/1.m3u8", play.getStringExtra("url"));
    }

    @Test
    public void theRadioPagePlaysTheTappedStation() throws Exception {
        GeneratorFragmentActivity activity = open("47060", "广播", "BROADCAST_PLF");
        waitFor(() -> texts(root(activity)).contains("音乐广播"));

        tap(root(activity), "音乐广播");
        // Tapping a station puts its name into the player's title view.
        assertEquals("音乐广播", ((TextView) activity.findViewById(R.id.radioTitleTv)).getText().toString());
    }

    @Test
    public void theTvPageStartsTheFirstChannel() throws Exception {
        GeneratorFragmentActivity activity = open("47014", "看电视", "TV_PLF");
        // The TV page shows the first channel with no tap.
        waitFor(() -> "综合频道".equals(((TextView) activity.findViewById(R.id.liveTvTitleTv)).getText().toString()));

        tap(root(activity), "公共频道");
        assertEquals("公共频道", ((TextView) activity.findViewById(R.id.liveTvTitleTv)).getText().toString());
    }

    @Test
    public void aSecondTvChannelTappedBeforeTheListRedrawsDoesNotCrash() throws Exception {
        GeneratorFragmentActivity activity = open("47014", "看电视", "TV_PLF");
        waitFor(() -> "综合频道".equals(((TextView) activity.findViewById(R.id.liveTvTitleTv)).getText().toString()));

        android.support.v7.widget.RecyclerView channels = activity.findViewById(R.id.liveTvChannelRc);
        // The two clicks run back to back, with no looper turn or layout between them. The test
        // asks only that this does not crash and that the title reads as asserted.
        channels.getChildAt(1).performClick();
        channels.getChildAt(0).performClick();
        assertEquals("公共频道", ((TextView) activity.findViewById(R.id.liveTvTitleTv)).getText().toString());
    }

    @Test
    public void shellPagesComeThroughTheShellService() throws Exception {
        WelcomeActivityTest.start(true);
        // No activity is built; only the fragment type that each template code yields is checked.
        assertTrue(ColumnsFragmentGenerator.INSTANCE.get(column("356", "NOMAL_LINK")) instanceof X5Fragment);
        assertTrue(ColumnsFragmentGenerator.INSTANCE.get(column("47070", "TOURISM_PLF")) instanceof SceneryFragment);
        assertTrue(ColumnsFragmentGenerator.INSTANCE.get(column("47031", "POLITICS_PLF")) instanceof GovernanceHomeFragement);
    }

    @Test
    public void theShortVideoColumnShowsVideoCards() throws Exception {
        // The row has an empty columnId and videoFormat 2, yet it is expected among column 47021's
        // cards.
        server().add("news", "id", "3201", "columnId", "", "title", "短视频：古镇一日", "listViewType", "1", "videoFormat", "2");
        GeneratorFragmentActivity activity = open("47021", "短视频", "NEWS_SHORT_VIDEO_PLF");
        waitFor(() -> page(activity) instanceof VideoListCardFragment && texts(root(activity)).contains("短视频：古镇一日"));
    }

    @Test
    public void aShortVideoInANewsColumnOpensThroughTheVideoRouteAndCountsTheView() throws Exception {
        // The row stores viewCount 41 and is marked as a short video.
        server().add("news", "id", "3501", "columnId", "47050", "title", "短视频：雨后古镇", "listViewType", "0", "images", "",
                "videoFormat", "2", "type", "2", "sourceType", "1", "viewCount", "41", "showViewCount", "1", "onlineTime", "2024-06-05 10:00:00");
        GeneratorFragmentActivity activity = open("47050", "视频", "NEWS_NOMAR");
        waitFor(() -> texts(root(activity)).contains("短视频：雨后古镇"));

        Intent video = tapToStart(activity, "短视频：雨后古镇");
        assertEquals(com.teltavia.dyvideobusiness.activity.TikTokDetailActivity.class.getName(), video.getComponent().getClassName());
        // The intent carries 42, one more than the stored 41, so the view is counted before
        // TikTokDetailActivity starts.
        assertEquals("42", ((com.teltavia.basecomponet.entity.NewsEntity) video.getSerializableExtra("EXTRA_NEWS_ITEM_INFO")).getViewCount());
    }
}
