/*
 * Robolectric tests for the shopping cart screen, checked against the test server's tables. Each
 * test logs a user in, builds the activity, waits until the asynchronously loaded rows show, and
 * then clicks views that all picks out by id. It then checks both the server rows read through
 * server().find and the screen text or latest toast. The tests rely on seeded data: user 1 starts
 * with three cart rows (cart ids 1 and 2 among them, goods 101 at quantity 2), and user 2 starts
 * with none.
 */
package com.seltatro.tongnan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.ConfirmOrderDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that both groups of the cart show. */
@Config(qualifiers = "h1600dp")
public class ShopCartActivityTest extends AppTest {

    /** The views with this id, in the order the cart shows them (delivery group first, then pickup). */
    static List<View> all(View view, int id) {
        // Walks depth-first and adds a matching view before its descendants, then each child in
        // child-index order, so list position follows layout order; a plain View ends the
        // recursion.
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Opens user 1's cart (土鸡蛋30枚 ×2 and 手工麻花500克 by post, 豆干礼盒 for pickup) once it shows. */
    private static ShopCartActivity open() throws Exception {
        MallLogin.as("1");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        View root = cart.getWindow().getDecorView();
        // Until both group headings and the pickup goods appear, the rows are not built, and every
        // later all(...).get(index) would throw IndexOutOfBoundsException on an empty list.
        waitFor(() -> texts(root).contains("豆干礼盒") && texts(root).contains("快递配送") && texts(root).contains("到店自提"));
        return cart;
    }

    private static String quantity(String cartId) {
        // The cast shows that the server keeps quantity as a String, so tests compare against "3",
        // not 3.
        return (String) server().find("carts", "id", cartId).get("quantity");
    }

    @Test
    public void plusAndMinusChangeTheQuantityOnTheServer() throws Exception {
        View root = open().getWindow().getDecorView();
        // The title-bar view is clicked before the +/- or tick-to-delete controls are used here;
        // the checkout test ticks and pays without it.
        root.findViewById(R.id.subject_title_tv_issue).performClick();
        all(root, R.id.tvNumJia).get(0).performClick();
        // Cart 1 goes from 2 to 3 on the server first; the row text is awaited separately because
        // the screen refreshes on its own callback.
        waitFor(() -> "3".equals(quantity("1")));
        waitFor(() -> "3".equals(((TextView) all(root, R.id.tvNum).get(0)).getText().toString()));
        all(root, R.id.tvNumJian).get(0).performClick();
        waitFor(() -> "2".equals(quantity("1")));
    }

    @Test
    public void moreThanTheStockIsRefused() throws Exception {
        // Setting goods 101's stock to 2, equal to the current quantity 2, makes the +1 step to 3
        // exceed it, so the server row must stay "2".
        server().find("goods", "id", "101").put("stock", "2");
        View root = open().getWindow().getDecorView();
        root.findViewById(R.id.subject_title_tv_issue).performClick();
        all(root, R.id.tvNumJia).get(0).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", quantity("1"));
    }

    @Test
    public void deletesTheTickedItem() throws Exception {
        View root = open().getWindow().getDecorView();
        root.findViewById(R.id.subject_title_tv_issue).performClick();
        // Keeps only a tick box whose parent holds exactly one goods title containing 手工麻花500克, so
        // it is that goods' own row and not a box whose parent spans several titles.
        all(root, R.id.cbisdelete).stream().filter(v -> v.getParent() != null && all((View) v.getParent(), R.id.tvTitleShoppingCart).size() == 1
                && texts((View) v.getParent()).contains("手工麻花500克")).findFirst().get().performClick();
        root.findViewById(R.id.llIsDeleteOrBuy).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server().find("carts", "id", "2"));
        // User 1 had three rows; deleting cart 2 leaves two.
        assertEquals(2, server().findAll("carts", "userId", "1").size());
        waitFor(() -> !texts(root).contains("手工麻花500克"));
    }

    @Test
    public void changesAnItemToPickup() throws Exception {
        View root = open().getWindow().getDecorView();
        // Index 0 is the first delivery row, goods 101, whose toggle offers the switch to pickup.
        TextView change = (TextView) all(root, R.id.tv_change_address_way).get(0);
        assertEquals("改为自提", change.getText().toString());
        change.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MoreShopMallMsgActivityTest.find(dialog.getWindow().getDecorView(), "确定").performClick();
        // "2" marks pickup on the server, while the checkout test expects "1" for a delivery row.
        waitFor(() -> "2".equals(server().find("carts", "id", "1").get("selectedReceiveType")));
        // After the move, one delivery row remains at index 0, so index 1 is the first pickup row,
        // whose toggle now offers the switch back to post.
        waitFor(() -> "改为邮寄".equals(((TextView) all(root, R.id.tv_change_address_way).get(1)).getText().toString()));
    }

    @Test
    public void checksOutTheTickedItems() throws Exception {
        ShopCartActivity cart = open();
        View root = cart.getWindow().getDecorView();
        // Ticking the box at index 1 selects cart 1 alone, so the button count is 1 and the order
        // extras carry goods 101 with quantity 2.
        all(root, R.id.cbisdelete).get(1).performClick();
        assertEquals("去结算（1）", ((TextView) root.findViewById(R.id.tvIsDeleteOrBuy)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tvAllPrice)).getText().toString().contains("79.80"));
        root.findViewById(R.id.llIsDeleteOrBuy).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(AffirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderDataClass order = (ConfirmOrderDataClass) next.getSerializableExtra("ConfirmOrderData");
        assertEquals("101", order.goodsIds);
        assertEquals("2", order.goodsNums);
        assertEquals("1", order.selectReceiveTypeFromCart);
    }

    @Test
    public void anEmptyCartSaysSo() throws Exception {
        // User 2 has no cart rows, so the empty-cart toast and placeholder view are expected
        // instead of groups.
        MallLogin.as("2");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        waitFor(() -> "你的购物车暂时还为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cart.findViewById(R.id.rlShopHaveNoData).isShown());
    }
}
