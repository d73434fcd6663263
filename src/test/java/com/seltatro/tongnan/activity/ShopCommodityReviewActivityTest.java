/*
 * Opens the review list for goods 104 the way its goods page does, passing the id both as the
 * "gid" extra and inside a NewListInfo under "newscontent". The test then waits for a seeded
 * review to load, checks that the newer review is placed above it by comparing positions in
 * texts(root), and checks that a reviewer shown as 访客 is listed.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertTrue;

public class ShopCommodityReviewActivityTest extends AppTest {

    /** The reviews of one goods (as its goods page opens them), newest first, with the reviewers' names. */
    @Test
    public void listsTheGoodsReviews() throws Exception {
        MallLogin.as("1");
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.id = "104";
        Intent intent = new Intent().putExtra("gid", "104").putExtra("newscontent", info);
        final View root = Robolectric.buildActivity(ShopCommodityReviewActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("很酥脆，家里人都爱吃。"));
        // texts keeps view-tree order, so a smaller index means the review is shown higher on the
        // screen.
        assertTrue(texts(root).indexOf("味道不错。") < texts(root).indexOf("很酥脆，家里人都爱吃。"));
        assertTrue(texts(root).contains("访客"));
    }
}
