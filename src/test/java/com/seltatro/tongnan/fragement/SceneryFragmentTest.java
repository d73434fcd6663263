/*
 * Tests the home tab's 旅游 page (SceneryFragment) against the server's tourism rows.
 * openTourismColumn sets the position in Configs before the start and moves the pager to that
 * page. names, tap and pick read and drive the XListView and its drop menus. listItem and
 * anonymousUser are public so that other tests can build the row a detail screen receives and the
 * user a fresh start leaves behind. The tests cover the nearest-first order, the screen each kind
 * opens, filtering by menus and search, and loading the next page when scrolling ends at the
 * bottom.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.SceneryDissertationActivity;
import com.seltatro.tongnan.activity.SceneryOuterLinkActivity;
import com.seltatro.tongnan.activity.ScenerySpotsActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.SceneryContentVo;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.view.XListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SceneryFragmentTest extends AppTest {

    /** The row of the tourism list named so, as the list hands it to the screen it opens (position at that spot). */
    public static SceneryContentVo listItem(String name) throws Exception {
        // The query carries the same position as the first test and filters by name, so the first
        // dataList entry is the named row.
        InputStream in = new URL(StandInServer.url() + "tourismInfoList.html?lat=30.150000&lng=105.760000&tourismName="
                + URLEncoder.encode(name, "UTF-8")).openStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body.
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return JsonUtil.getListObject(SceneryContentVo.class, new JSONObject(json).getJSONObject("data"), "dataList").get(0);
    }

    /** User row 1 as the start writes it before anyone logs in: a session and no token. */
    public static void anonymousUser() {
        UserClass uc = new UserClass();
        uc.setId(1);
        uc.setSessionId("session-1");
        new UserDao(RuntimeEnvironment.getApplication()).update(uc);
    }

    /** Starts the app at the given position and shows the page of the home tab's 旅游 column. */
    private static XListView openTourismColumn(String lat, String lng) throws Exception {
        // Configs.lat and Configs.lng are static and are set before the start, so the list request
        // carries this position.
        Configs.lat = lat;
        Configs.lng = lng;
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        NewsFragmentPagerAdapter pages = (NewsFragmentPagerAdapter) pager.getAdapter();
        // Every page is checked and the last SceneryFragment found is shown; if none is found the
        // pager stays where it is.
        for (int i = 0; i < pages.getCount(); i++) {
            if (pages.getItem(i) instanceof SceneryFragment) {
                pager.setCurrentItem(i);
            }
        }
        final XListView list = main.findViewById(R.id.scenery_home_page_listview);
        // The rows come from the server after the page shows, so the wait holds until one row is
        // listed.
        waitFor(() -> names(list).size() > 0);
        return list;
    }

    /**
     * Only SceneryContentVo items count as rows; items of any other type in the adapter are
     * skipped.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SceneryContentVo) {
                names.add(((SceneryContentVo) item).getName());
            }
        }
        return names;
    }

    /**
     * Clicks each row with that name and returns the next started Intent still unread; if no row
     * matched, that can be an older Intent or null.
     */
    private static Intent tap(XListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SceneryContentVo && name.equals(((SceneryContentVo) item).getName())) {
                shadowOf(list).performItemClick(i);
            }
        }
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    /** Opens a drop menu and picks the entry with that text. */
    /** Opens the menu and taps the entry, once the menu's entries have come from the server. */
    private static void pick(final Activity activity, final int menu, final String entry) throws Exception {
        // The whole attempt is retried: each round opens the menu afresh and dismisses it when the
        // entry is not there yet, so no popups pile up.
        waitFor(() -> {
            activity.findViewById(menu).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView entries = (ListView) popup.getContentView();
            for (int i = 0; i < entries.getAdapter().getCount(); i++) {
                if (entry.equals(entries.getAdapter().getItem(i))) {
                    // Clicks the entry with position and id both set to its index.
                    entries.performItemClick(null, i, i);
                    return true;
                }
            }
            popup.dismiss();
            return false;
        });
    }

    @Test
    public void tourismColumnListsNearestFirstAndOpensEachKind() throws Exception {
        XListView list = openTourismColumn("30.150000", "105.760000");
        // At 30.15, 105.76 the rows sort nearest first, and each kind opens a different screen.
        assertEquals(Arrays.asList("江边古镇", "湿地公园", "古镇古寺一日游", "旅游攻略", "西山古寺"), names(list));

        Intent spot = tap(list, "江边古镇");
        assertEquals(ScenerySpotsActivity.class.getName(), spot.getComponent().getClassName());
        // The spot screen receives the whole row as a serialized extra, place included.
        assertEquals("江边镇正街", ((SceneryContentVo) spot.getSerializableExtra("sceneryContentVo")).getPlace());
        Intent topic = tap(list, "古镇古寺一日游");
        assertEquals(SceneryDissertationActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(5004, ((SceneryContentVo) topic.getSerializableExtra("sceneryContentVo")).getId());
        Intent link = tap(list, "旅游攻略");
        assertEquals(SceneryOuterLinkActivity.class.getName(), link.getComponent().getClassName());
    }

    @Test
    public void menusAndSearchNarrowTheList() throws Exception {
        // A second position changes the order, as the expected lists in this test and the next
        // show.
        final XListView list = openTourismColumn("30.189000", "105.841000");
        Activity activity = (Activity) list.getContext();

        // Picking 古镇 and then 城区 in the area menu replaces the first filter, and the kind menu's
        // 专题 narrows the 城区 list further.
        pick(activity, R.id.dropmenu_scenery_area, "古镇");
        waitFor(() -> names(list).equals(Arrays.asList("湿地公园", "江边古镇")));
        pick(activity, R.id.dropmenu_scenery_area, "城区");
        waitFor(() -> names(list).equals(Arrays.asList("西山古寺", "旅游攻略", "古镇古寺一日游")));
        pick(activity, R.id.dropmenu_scenery_kind, "专题");
        waitFor(() -> names(list).equals(Arrays.asList("旅游攻略", "古镇古寺一日游")));

        activity.findViewById(R.id.scenery_dropmenu_search).performClick();
        android.widget.EditText search = activity.findViewById(R.id.scenery_search_editext);
        search.setText("攻略");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key and sends the
        // text.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(list).equals(Arrays.asList("旅游攻略")));

        // A search with no match empties the list and shows the no-more-data toast.
        search.setText("缆车");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(list).isEmpty());
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAfterTheLastDistance() throws Exception {
        // Adds ids 5101 to 5108, each 0.1 degrees further north, from 30.289 to 30.989, so they
        // sort after the five base rows in order of i.
        for (int i = 1; i <= 8; i++) {
            server().add("tourism", "id", String.valueOf(5100 + i), "type", "1", "typeName", "景点", "regionCode", "101",
                    "name", "观景台" + i, "place", "西山" + i + "号", "lat", String.format("%.3f", 30.189 + i * 0.1), "lng", "105.841",
                    "images", "", "detailViewType", "10", "sourceType", "9", "commentType", "1");
        }
        final XListView list = openTourismColumn("30.189000", "105.841000");
        // The first page holds 10 rows: the five base rows and 观景台1 to 观景台5.
        assertEquals(10, names(list).size());
        assertEquals(Arrays.asList("西山古寺", "旅游攻略", "古镇古寺一日游", "湿地公园", "江边古镇", "观景台1"), names(list).subList(0, 6));

        // Selects the last data row above the footers and runs the main looper so the layout
        // settles. It then reports an idle scroll state itself, as a finished fling would.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> names(list).size() == 13);
        // The next page starts after the last distance already shown, so 观景台5 stays at index 9 and
        // only 观景台6 to 8 are added, 13 rows in all with no repeat.
        assertEquals(Arrays.asList("观景台5", "观景台6", "观景台7", "观景台8"), names(list).subList(9, 13));
    }
}
