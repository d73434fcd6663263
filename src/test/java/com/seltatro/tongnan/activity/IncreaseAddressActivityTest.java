/*
 * Covers the address editor IncreaseAddressActivity. fill() types the consignee, phone and street,
 * while the region comes only from the picker popup or from the address being edited. The tests
 * add a first address for user "2" with a region changed on the city wheel, check that a form
 * without a region saves nothing, and edit 李四's address for user "1" from the address list.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static com.seltatro.tongnan.activity.ShopCartActivityTest.all;
import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncreaseAddressActivityTest extends AppTest {

    private static void fill(Activity screen, String name, String phone, String address) {
        ((EditText) screen.findViewById(R.id.et_consignee)).setText(name);
        ((EditText) screen.findViewById(R.id.et_telphone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_address)).setText(address);
    }

    /** A new address (as the confirm screen opens this) with its region from the picker; the first one is the default. */
    @Test
    public void addsAnAddressWithThePickedRegion() throws Exception {
        MallLogin.as("2");
        IncreaseAddressActivity screen = Robolectric.buildActivity(IncreaseAddressActivity.class).setup().get();
        // The region lists load asynchronously, and a picker opened before provinces is filled
        // would have nothing to show.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(screen, "provinces")).isEmpty());
        screen.findViewById(R.id.rl_area).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The wheels start on 重庆市 县; one notch up on the city wheel is 市辖区, which refills the county wheel.
        NumberPicker cities = (NumberPicker) all(picker.getContentView(), View.NO_ID).stream()
                .filter(v -> v instanceof NumberPicker).skip(1).findFirst().get();
        // setValueInternal is called with notify true through reflection so that the wheel's
        // change listener runs, as it would on a real scroll; NumberPicker.setValue does not
        // notify listeners.
        ReflectionHelpers.callInstanceMethod(cities, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, cities.getValue() - 1), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        MoreShopMallMsgActivityTest.find(picker.getContentView(), "确定").performClick();
        // tv_core joins province, city and county with single spaces.
        assertEquals("重庆市 市辖区 渝中区", ((TextView) screen.findViewById(R.id.tv_core)).getText().toString());
        fill(screen, "王五", "13800000009", "春熙路1号");
        screen.findViewById(R.id.tv_save).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Map<String, Object> saved = server().find("addresses", "userId", "2");
        assertEquals("王五", saved.get("recivier"));
        assertEquals("500103", saved.get("regionLevelThreeId"));
        // The first address of a user without addresses is saved as the default.
        assertEquals("1", saved.get("isDefault"));
    }

    @Test
    public void withoutARegionNothingIsSaved() throws Exception {
        MallLogin.as("2");
        IncreaseAddressActivity screen = Robolectric.buildActivity(IncreaseAddressActivity.class).setup().get();
        fill(screen, "王五", "13800000009", "春熙路1号");
        screen.findViewById(R.id.tv_save).performClick();
        // The missing region stops the save before any request, so user 2 still has no addresses
        // row.
        assertEquals("请输入所在地区", ShadowToast.getTextOfLatestToast());
        assertTrue(server().findAll("addresses", "userId", "2").isEmpty());
    }

    /** Editing from the address list changes that address and adds none. */
    @Test
    public void editsTheListedAddress() throws Exception {
        MallLogin.as("1");
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("李四"));
        // Index 1 is the edit button of 李四's row.
        all(root, R.id.ll_edit).get(1).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        IncreaseAddressActivity screen = Robolectric.buildActivity(IncreaseAddressActivity.class, edit).setup().get();
        // The editor opens with the region of the edited address already filled in.
        assertEquals("重庆市 市辖区 江北区", ((TextView) screen.findViewById(R.id.tv_core)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_consignee)).setText("李四新");
        screen.findViewById(R.id.tv_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("李四新", server().find("addresses", "id", "2").get("recivier"));
        // The region id stays as it was, and user 1 still has exactly two addresses, so the save
        // updated the row and added none.
        assertEquals("500105", server().find("addresses", "id", "2").get("regionLevelThreeId"));
        assertEquals(2, server().findAll("addresses", "userId", "1").size());
    }
}
