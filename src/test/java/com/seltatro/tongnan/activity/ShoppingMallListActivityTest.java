/*
 * Tests the mall home screen with no user logged in. The test waits until a category name and one
 * of its goods are loaded and checks that a sold-out label 已售完 is shown. It then clicks a "more"
 * link and reads the ShoppingIndexDlSecond passed to MoreShopMallMsgActivity, which should carry
 * that category's id and name.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingMallListActivityTest extends AppTest {

    /** The mall home (opened from the home shortcut) shows the categories with their goods; "more" opens a category. */
    @Test
    public void homeShowsCategoriesAndOpensOne() throws Exception {
        MallLogin.install();
        final ShoppingMallListActivity home = Robolectric.buildActivity(ShoppingMallListActivity.class, new Intent()).setup().get();
        final View root = home.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("特色农产品") && texts(root).contains("土鸡蛋30枚"));
        assertTrue(texts(root).contains("已售完"));

        // findViewById returns the first matching view in the tree, which belongs to the first
        // category shown, so category "1" is expected.
        root.findViewById(R.id.llMoreShopMsg).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreShopMallMsgActivity.class.getName(), more.getComponent().getClassName());
        ShoppingIndexDataClass.ShoppingIndexDlSecond category = (ShoppingIndexDataClass.ShoppingIndexDlSecond) more.getSerializableExtra("shopDetailInfo");
        assertEquals("1", category.categoryId);
        assertEquals("特色农产品", category.categoryName);
    }
}
