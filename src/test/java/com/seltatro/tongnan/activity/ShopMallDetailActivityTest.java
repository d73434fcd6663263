/*
 * Tests the goods detail page, opened with a ShoppingIndexDlSecond whose id alone is set, as a
 * grid cell would open it. With user 2 logged in, the page loads name, sales and price, and adding
 * the goods creates one cart row on the server. The reviews link starts the review list with the
 * goods id as "gid". Without a login, the add button starts LoginActivity for a result and the
 * carts table keeps its size.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopMallDetailActivityTest extends AppTest {

    /**
     * Only id is filled in, so everything the page shows must come from its own server request.
     */
    private static ShopMallDetailActivity open(String goodsId) {
        ShoppingIndexDataClass.ShoppingIndexDlSecond goods = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
        goods.id = goodsId;
        return Robolectric.buildActivity(ShopMallDetailActivity.class, new Intent().putExtra("shopDetailInfo", goods)).setup().get();
    }

    /** A goods page (as a grid cell opens it) shows the goods and puts one in the cart; its reviews open by the goods id. */
    @Test
    public void showsGoodsAndAddsItToTheCart() throws Exception {
        // User 2 starts with an empty cart, so after one add exactly one row with quantity "1" is
        // expected.
        MallLogin.as("2");
        final ShopMallDetailActivity page = open("106");
        final View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("竹编果篮") && texts(root).contains("已售12"));
        assertTrue(texts(root).contains("￥88.00"));

        root.findViewById(R.id.tv_add_cart).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> cart = server().findAll("carts", "userId", "2");
        assertEquals(1, cart.size());
        assertEquals("106", cart.get(0).get("goodsId"));
        assertEquals("1", cart.get(0).get("quantity"));

        root.findViewById(R.id.tv_goods_review).performClick();
        Intent reviews = shadowOf(page).getNextStartedActivity();
        assertEquals(ShopCommodityReviewActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("106", reviews.getStringExtra("gid"));
    }

    @Test
    public void addingWithoutLoginAsksForLoginAndAddsNothing() throws Exception {
        MallLogin.install();
        ShopMallDetailActivity page = open("106");
        page.findViewById(R.id.tv_add_cart).performClick();
        // The login screen is started for a result, so it is read with
        // getNextStartedActivityForResult and not with getNextStartedActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The carts table holds three seeded rows, all of them user 1's, so a size still at 3
        // proves nothing was added.
        assertTrue(server().table("carts").size() == 3);
    }
}
