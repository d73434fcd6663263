/*
 * Checks that the F3_threef fragment opens and shows 渝快办 when the local menu table holds just two
 * rows, with parent ids 330 and 47000, and no other data. The fragment is added to a bare
 * FragmentActivity, and commitNow attaches it before the view tree is read.
 */
package com.seltatro.tongnan.activity.threepage;

import android.support.v4.app.FragmentActivity;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.dao.MenuDao;
import com.seltatro.tongnan.dataclass.MenuClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertTrue;

/** The 渝快办 page (F3_threef), on a screen of its own. */
public class F3_threefTest extends AppTest {

    @Test
    public void opensWithOnlyTwoMenuRows() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (String code : new String[]{"330", "47000"}) {
            MenuClass menu = new MenuClass();
            menu.parentId = code;
            new MenuDao(host).create(menu);
        }
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new F3_threef()).commitNow();
        assertTrue(texts(host.getWindow().getDecorView()).contains("渝快办"));
    }
}
