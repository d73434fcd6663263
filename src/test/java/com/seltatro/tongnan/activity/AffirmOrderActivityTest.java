/*
 * Drives the order confirmation screen against the test server's store. open builds the screen as
 * the cart's check-out would, with goods ids, quantities and a receive type. pay taps the pay
 * button, waits for the payment screen to start and returns the stored order. Each test signs in a
 * seeded user first, then checks what the screen shows and what the server holds after paying:
 * order fields, order lines, stock, cart rows, a chosen or newly added address, pickup with no
 * fare, and a retry after a refused order.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.ConfirmOrderDataClass;
import com.seltatro.tongnan.dataclass.OrderConfirmDataClass;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.StandInServer;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AffirmOrderActivityTest extends AppTest {

    /** The confirm screen as the cart's check-out opens it. */
    static AffirmOrderActivity open(String goodsIds, String goodsNums, String receiveType) {
        ConfirmOrderDataClass data = new ConfirmOrderDataClass();
        data.recAddressId = "";
        // goodsIds and goodsNums are parallel comma lists: "101,104" with "2,1" orders two of 101
        // and one of 104.
        data.goodsIds = goodsIds;
        data.goodsNums = goodsNums;
        // As the pickup test shows, "2" selects a pickup point; "1" is the case with a receiver
        // address that the other tests use.
        data.selectReceiveTypeFromCart = receiveType;
        Intent intent = new Intent().putExtra("fromType", "ShopCartActivity").putExtra("ConfirmOrderData", data);
        // setup() takes the activity through create, start and resume before it returns.
        return Robolectric.buildActivity(AffirmOrderActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pays a confirmed order: the new order that the payment screen gets, as the server stored it. */
    static Map<String, Object> pay(AffirmOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.tv_pay_money).performClick();
        // Requests finish on their own threads, so the looper has to run until the start of the
        // payment screen shows up.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payment = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), payment.getComponent().getClassName());
        // The payment screen gets the new order's id in the OrderInfo extra, and the order is read
        // back from the server store by that id.
        OrderCreateDataClass.OrderCreateData info = (OrderCreateDataClass.OrderCreateData) payment.getSerializableExtra("OrderInfo");
        Map<String, Object> order = server().find("orders", "id", info.orderId);
        assertEquals("1", order.get("status"));
        return order;
    }

    @Test
    public void showsTheTotalsAndCreatesTheOrder() throws Exception {
        MallLogin.as("1");
        AffirmOrderActivity confirm = open("101,104", "2,1", "1");
        // Waits until the screen has loaded and shows an address before the totals are read.
        waitFor(() -> "张三".equals(text(confirm, R.id.tv_name)));
        assertEquals("￥117.80", text(confirm, R.id.tv_finally_sum_price));
        assertEquals("￥10.00", text(confirm, R.id.tv_transportation_price));
        assertEquals("共2件商品", text(confirm, R.id.tv_shop_number));
        ((EditText) confirm.findViewById(R.id.et_leave_message)).setText("下午送");

        Map<String, Object> order = pay(confirm);
        assertEquals("下午送", order.get("descn"));
        assertEquals("张三", order.get("receiverName"));
        assertEquals(2, server().findAll("orderGoods", "orderId", (String) order.get("id")).size());
        // The stock of 101 drops by the two units ordered.
        assertEquals("48", server().find("goods", "id", "101").get("stock"));
        // Checking out removes cart rows 1 and 2 from the server.
        assertNull(server().find("carts", "id", "1"));
        assertNull(server().find("carts", "id", "2"));
    }

    @Test
    public void theChosenAddressIsTheOrders() throws Exception {
        MallLogin.as("1");
        AffirmOrderActivity confirm = open("101", "1", "1");
        waitFor(() -> "张三".equals(text(confirm, R.id.tv_name)));
        // Tapping the address row starts the address list. Its result has to be handed back by
        // hand, because Robolectric does not deliver results between the two activities.
        confirm.findViewById(R.id.rlReceiptAddress).performClick();
        Intent choose = shadowOf(confirm).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), choose.getComponent().getClassName());
        DeliveryAddressActivity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class, choose).setup().get();
        waitFor(() -> texts(addresses.getWindow().getDecorView()).contains("李四"));
        // Row 1 is the second address, so choosing it replaces the one shown.
        ShopCartActivityTest.all(addresses.getWindow().getDecorView(), R.id.rl_most_layer).get(1).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        waitFor(() -> "李四".equals(text(confirm, R.id.tv_name)));
        assertEquals("李四", pay(confirm).get("receiverName"));
    }

    @Test
    public void pickupShowsThePickupPointAndNoFare() throws Exception {
        MallLogin.as("1");
        AffirmOrderActivity confirm = open("105", "1", "2");
        waitFor(() -> text(confirm, R.id.tv_self_taking_address).contains("特产展销中心"));
        assertTrue(confirm.findViewById(R.id.ll_container_self_taking_address).isShown());
        assertEquals("￥0.00", text(confirm, R.id.tv_transportation_price));
        Map<String, Object> order = pay(confirm);
        assertEquals("2", order.get("selectReceiveType"));
        assertEquals("0.00", order.get("shippingFare"));
    }

    @Test
    public void withoutAnAddressNoOrderIsCreatedUntilOneIsAdded() throws Exception {
        // User 2 has no saved address, so the add-address entry shows instead of a receiver.
        MallLogin.as("2");
        AffirmOrderActivity confirm = open("101", "1", "1");
        // Also waits for the total, so the tap below comes after the screen has loaded.
        waitFor(() -> confirm.findViewById(R.id.rlToAddress).isShown() && !text(confirm, R.id.tv_finally_sum_price).isEmpty());
        confirm.findViewById(R.id.tv_pay_money).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server().findAll("orders", "userId", "2").isEmpty());

        // The add-address entry: once an address is saved there, it is the order's.
        confirm.findViewById(R.id.rlToAddress).performClick();
        Intent add = shadowOf(confirm).getNextStartedActivity();
        assertEquals(IncreaseAddressActivity.class.getName(), add.getComponent().getClassName());
        // Instead of filling in the add screen, the test writes the address row straight into the
        // server store, as a default address for user 2.
        server().add("addresses", "id", "3", "userId", "2", "recivier", "王五", "cellphone", "13800000009", "regionLevelOneId", "500000",
                "regionLevelTwoId", "500100", "regionLevelThreeId", "500106", "address", "三峡广场1号", "zip", "", "isDefault", "1");
        // RESULT_OK with no data is enough: the screen reloads and picks up address 3, which the
        // test reads from its private field.
        shadowOf(confirm).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> "3".equals(((OrderConfirmDataClass.OrderConfirmRecAddress) ReflectionHelpers.getField(confirm, "mOrderConfirmRecAddress")).orderUserAddressId));
        assertEquals("王五", text(confirm, R.id.tv_name));
        assertEquals("王五", pay(confirm).get("receiverName"));
    }

    /** Goods sold out meanwhile refuse the order; once they are back, the pay button takes another tap. */
    @Test
    public void aRefusedOrderCanBePaidOnASecondTry() throws Exception {
        MallLogin.as("1");
        AffirmOrderActivity confirm = open("101", "1", "1");
        waitFor(() -> "张三".equals(text(confirm, R.id.tv_name)));
        // Stock drops to zero only after the screen has loaded, so the refusal comes when the
        // order is submitted.
        server().find("goods", "id", "101").put("stock", "0");
        View pay = confirm.findViewById(R.id.tv_pay_money);
        pay.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("库存不足"));
        // Lets every outstanding answer arrive and run on the main looper, so nothing from the
        // refused try lands during the second one.
        StandInServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();

        server().find("goods", "id", "101").put("stock", "50");
        // checkedPerformClick fails unless the view is shown and enabled, so this also proves the
        // pay button is usable for the second try.
        shadowOf(pay).checkedPerformClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(PaymentOrderActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
}
