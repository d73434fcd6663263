/*
 * Opens the points mall activity without an intent and checks the page it points itself at. The
 * title and url come from extras the activity puts on its own intent, and the url is fetched over
 * the network to check the page body.
 */
package com.seltatro.tongnan.mall.activity;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MallMainActivityTest extends AppTest {

    @Test
    public void thePointsMallShowsTheServersIndexPage() throws Exception {
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();

        assertEquals("积分商城", ((WebViewIntentParam) mall.getIntent().getSerializableExtra("intentParam")).getTitleTop());
        String url = ((NewListItemDataClass.NewListInfo) mall.getIntent().getSerializableExtra("newscontent")).url;
        assertEquals(Net.MALL_SHOP_INDEX + "?appId=37", url);
        // Using \A as the delimiter makes next() return the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("定制帆布袋：300积分"));
        }
    }
}
