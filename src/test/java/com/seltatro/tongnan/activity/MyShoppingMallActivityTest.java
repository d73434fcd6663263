/*
 * Tests, signed in as user 1, that each entry on the shop's personal page starts its screen. The
 * arrays are parallel: a click on entries[i] must start screens[i]. getNextStartedActivity
 * consumes each intent, so every check sees only the intent its own click started.
 */
package com.seltatro.tongnan.activity;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyShoppingMallActivityTest extends AppTest {

    /** My shop page (opened by a signed-in user) leads to the orders, the cart, the favourite goods and the addresses. */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MallLogin.as("1");
        MyShoppingMallActivity page = Robolectric.buildActivity(MyShoppingMallActivity.class).setup().get();
        int[] entries = {R.id.tv_my_order, R.id.tv_my_cart, R.id.tv_my_collect_goods, R.id.tv_my_address};
        Class<?>[] screens = {OrderCentreActivity.class, ShopCartActivity.class, MyCollectionCommodityActivity.class, DeliveryAddressActivity.class};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
