/*
 * Covers the delivery address list of mall user "1", which starts with 张三 (id 1, the default) and
 * 李四 (id 2). open() waits until both names show, and the tests tap per-row controls that all()
 * returns by id in list order. They then check the server's addresses table or the result the
 * screen hands back when going back. The pickup test builds the screen from an
 * OrderConfirmRecAddress instead, and the stale-session test clears the server's sessions so that
 * a delete is refused.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.dataclass.DeliveryAdressDataClass;
import com.seltatro.tongnan.dataclass.OrderConfirmDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.activity.ShopCartActivityTest.all;
import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DeliveryAddressActivityTest extends AppTest {

    /** The address list as my shop page opens it: 张三 (default) then 李四. */
    private static DeliveryAddressActivity open() throws Exception {
        MallLogin.as("1");
        DeliveryAddressActivity screen = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The rows arrive asynchronously, and tapping before both names show would index a row
        // that does not exist yet.
        waitFor(() -> texts(root).contains("张三") && texts(root).contains("李四"));
        return screen;
    }

    @Test
    public void setsAnotherDefault() throws Exception {
        View root = open().getWindow().getDecorView();
        // Index 1 is 李四's default toggle; the change happens on the server, so the test waits on
        // the table and not on the view.
        all(root, R.id.ll_default_adress).get(1).performClick();
        waitFor(() -> "1".equals(server().find("addresses", "id", "2").get("isDefault")));
        // Setting a new default also clears the old one, leaving exactly one default.
        assertEquals("0", server().find("addresses", "id", "1").get("isDefault"));
    }

    @Test
    public void deletingTheDefaultPassesItOn() throws Exception {
        View root = open().getWindow().getDecorView();
        // Index 0 is 张三's row, which is the default.
        all(root, R.id.ll_delete).get(0).performClick();
        waitFor(() -> !texts(root).contains("张三"));
        assertNull(server().find("addresses", "id", "1"));
        // Deleting the default makes the remaining address the default.
        assertEquals("1", server().find("addresses", "id", "2").get("isDefault"));
    }

    /** With every address deleted, going back hands the order no address rather than a deleted one. */
    @Test
    public void deletingEveryAddressReturnsNone() throws Exception {
        DeliveryAddressActivity screen = open();
        View root = screen.getWindow().getDecorView();
        all(root, R.id.ll_delete).get(0).performClick();
        waitFor(() -> !texts(root).contains("张三"));
        // The first removal was awaited, so index 0 now points to 李四's row.
        all(root, R.id.ll_delete).get(0).performClick();
        waitFor(() -> !texts(root).contains("李四"));
        screen.findViewById(R.id.iv_back).performClick();
        // The result intent exists, but its "harvestAddress" is null rather than one of the
        // deleted addresses.
        assertNull(shadowOf(screen).getResultIntent().getSerializableExtra("harvestAddress"));
    }

    /** A session ended elsewhere: the server asks for a login, which opens, and the address stays. */
    @Test
    public void aStaleSessionAsksForLogin() throws Exception {
        DeliveryAddressActivity screen = open();
        View root = screen.getWindow().getDecorView();
        // With the sessions table emptied, the client's session no longer matches anything on the
        // server.
        server().table("sessions").clear();
        all(root, R.id.ll_delete).get(1).performClick();
        // peek leaves the started intent in place so that the next line can take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("李四", server().find("addresses", "id", "2").get("recivier"));
    }

    /** For a pickup order the pickup point shows (with the map stand-in); ticking it and going back chooses pickup. */
    @Test
    public void choosesThePickupPoint() throws Exception {
        MallLogin.as("1");
        OrderConfirmDataClass.OrderConfirmRecAddress rec = new OrderConfirmDataClass.OrderConfirmRecAddress();
        // Both receive-type fields are "2", and the select value of the returned address must echo
        // that.
        rec.selectReceiveTypeFromCart = "2";
        rec.selectReceiveType = "2";
        rec.takeAddress = "县城中心广场特产展销中心一楼";
        rec.takeBeginTimeStr = "09:00";
        rec.takeEndTimeStr = "18:00";
        rec.takeLat = "29.56";
        rec.takeLng = "106.55";
        DeliveryAddressActivity screen = Robolectric.buildActivity(DeliveryAddressActivity.class,
                new Intent().putExtra("OrderConfirmRecAddress", rec)).setup().get();
        View page = screen.findViewById(R.id.iv_address_select);
        // The taking-time text sits two parents above the select icon, in the same row, and joins
        // the begin and end times with " 至 ".
        assertEquals("09:00 至 18:00", ((TextView) ((View) page.getParent().getParent()).findViewById(R.id.tv_taking_time)).getText().toString());
        page.performClick();
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", ((DeliveryAdressDataClass.DeliverAdress) shadowOf(screen).getResultIntent().getSerializableExtra("harvestAddress")).select);
    }
}
