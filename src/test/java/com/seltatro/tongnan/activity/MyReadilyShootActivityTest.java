/*
 * Tests deleting one of user 1's own posts through the share sheet. The screen is shown but not
 * resumed, and the page's posts are read through the fragment's static instance. The sheet is
 * opened through BaseTools with 删除 and 举报 tiles and a bean for post 2. The test clicks 删除, then
 * checks the server, the reload and the empty state.
 */
package com.seltatro.tongnan.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareItemDataClass;
import com.seltatro.tongnan.fragement.HomePagerReadilyShootFragement;
import com.seltatro.tongnan.util.BaseTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.login;
import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyReadilyShootActivityTest extends AppTest {

    /** My posts are listed; deleting one from the share sheet (as a post of mine opens it) removes it. */
    @Test
    public void deletingMyPostRemovesItAndReloadsMyPosts() throws Exception {
        login("1");
        // Shown, not resumed: a resume loads my posts a second time (NewListFragement.onResume), and that
        // answer may land after the reload that the delete starts, as it may in the app.
        MyReadilyShootActivity mine = Robolectric.buildActivity(MyReadilyShootActivity.class).create().start().postCreate(null).visible().get();
        // instance is a static field of the fragment, read here after this screen created its
        // page.
        HomePagerReadilyShootFragement page = HomePagerReadilyShootFragement.instance;
        waitFor(() -> posts(page).size() == 1);
        // The single post listed is the one with id 2, which the sheet deletes below.
        assertEquals("老街的早市很热闹", posts(page).get(0));

        ShareDialogBean bean = new ShareDialogBean();
        bean.newsId = "2";
        // newsId names the post to delete; sourceType is passed as "4".
        bean.sourceType = "4";
        BaseTools.getInstance().openShareDialog(mine, null, new String[]{"删除", "举报"}, bean, null, 0, null, null, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView tiles = (GridView) sheet.findViewById(R.id.gvshareview);
        // The tile order is not assumed: the loop finds the 删除 tile by its share name.
        int delete = 0;
        while (!"删除".equals(((ShareItemDataClass) tiles.getAdapter().getItem(delete)).getShareName())) {
            delete++;
        }
        // The click goes to llshare_item of a tile view that the adapter builds anew for that
        // position.
        tiles.getAdapter().getView(delete, null, tiles).findViewById(R.id.llshare_item).performClick();
        waitFor(() -> "删除我的随手拍成功".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(server().find("shoots", "id", "2"));
        // Post 1 stays, because only the post in the bean is removed.
        assertNotNull(server().find("shoots", "id", "1"));
        waitFor(() -> {
            View noPosts = page.getView().findViewById(R.id.llclick_send_my_shoot);
            // After the reload there are no posts, and the prompt to send one is shown.
            return posts(page).isEmpty() && noPosts != null && noPosts.isShown();
        });
        // The sheet is closed by then.
        assertTrue(!sheet.isShowing());
    }
}
