/*
 * Tests the category goods screen by driving its drop-down tabs. find walks the shown view tree
 * depth-first. With a text it looks for a TextView holding exactly that text; with null it looks
 * for the first shown ListView. pick clicks a tab found by its label, waits for a ListView to
 * show, and clicks the row whose adapter item equals the entry. The test opens category "1" and
 * checks its first goods, then changes the sort and then the category, waiting on each answer.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoreShopMallMsgActivityTest extends AppTest {

    /** The shown view whose text is text, or the shown ListView when text is null. */
    static View find(View view, String text) {
        // Hidden subtrees are skipped, so a label or menu that exists but is not shown is never
        // returned.
        if (!view.isShown()) {
            return null;
        }
        if (text == null ? view instanceof ListView : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // With a text, the rows inside a ListView are searched too; with null, a ListView has
        // already matched on the line above.
        if (view instanceof ViewGroup && (text != null || !(view instanceof ListView))) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry of a drop-down tab (shown with tabText) whose name is entry. */
    static void pick(View root, String tabText, String entry) throws Exception {
        find(root, tabText).performClick();
        // The menu is taken to be the first shown ListView met depth-first, and the wait ends once
        // one is shown.
        waitFor(() -> find(root, null) != null);
        ListView menu = (ListView) find(root, null);
        for (int i = 0; i < menu.getCount(); i++) {
            // Adapter items are compared, not row views, so the entry must equal the item itself
            // as a String.
            if (entry.equals(menu.getAdapter().getItem(i))) {
                // The view is left null, and position and id are both i.
                menu.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no adapter item equals entry.
        throw new AssertionError("no entry " + entry);
    }

    /** A category's goods (as "more" on the mall home opens it) follow the chosen sort, then the chosen category. */
    @Test
    public void categoryGoodsFollowSortAndFilter() throws Exception {
        MallLogin.install();
        ShoppingIndexDataClass.ShoppingIndexDlSecond category = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
        category.categoryId = "1";
        category.categoryName = "特色农产品";
        Intent intent = new Intent().putExtra("shopDetailInfo", category);
        final MoreShopMallMsgActivity screen = Robolectric.buildActivity(MoreShopMallMsgActivity.class, intent).setup().get();
        final View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("土鸡蛋30枚") && texts(root).contains("柠檬2斤"));
        // 手工麻花500克 is absent before the category change and shows up only after 休闲食品 is picked.
        assertFalse(texts(root).contains("手工麻花500克"));

        // The sort tab is found by its current label 新品; after the pick, the tab shows the chosen
        // entry, which the next line checks.
        pick(root, "新品", "价格从低到到高");
        assertTrue(texts(root).contains("价格从低到到高"));
        // Newest first was 土鸡蛋30枚, 柠檬2斤, 高山土豆5斤.
        waitFor(() -> {
            List<String> shown = texts(root);
            return shown.indexOf("柠檬2斤") < shown.indexOf("高山土豆5斤") && shown.indexOf("高山土豆5斤") < shown.indexOf("土鸡蛋30枚");
        });

        // The category tab is labelled with the category name passed in the intent.
        pick(root, "特色农产品", "休闲食品");
        waitFor(() -> texts(root).contains("手工麻花500克"));
        assertTrue(texts(root).contains("豆干礼盒"));
        assertFalse(texts(root).contains("土鸡蛋30枚"));
    }
}
