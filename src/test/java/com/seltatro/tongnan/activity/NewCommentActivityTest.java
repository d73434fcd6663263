package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.widget.EditText;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.findText;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.logIn;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.openArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewCommentActivityTest extends AppTest {

    @Test
    public void commentsOfTheArticleAreListedAndAPostedOneJoinsThem() throws Exception {
        logIn();
        X5Activity article = openArticle("全县重点项目集中开工").get();
        findText(article.findViewById(R.id.comment_bottom_view), "评论 2").performClick();
        Intent intent = shadowOf(article).getNextStartedActivity();
        NewCommentActivity comments = Robolectric.buildActivity(NewCommentActivity.class, intent).setup().get();
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("测试用户：好消息！"));
        assertTrue(texts(comments.getWindow().getDecorView()).contains("访客：期待早日完工。"));

        ((EditText) comments.findViewById(R.id.et_content)).setText("开工大吉");
        comments.findViewById(R.id.btn_send).performClick();

        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("测试用户：开工大吉"));
        List<String> shown = texts(comments.getWindow().getDecorView());
        // The new comment must sit above the older one. If the older one were missing, its index
        // of -1 would also make this check fail.
        assertTrue(shown.indexOf("测试用户：开工大吉") < shown.indexOf("测试用户：好消息！"));
        assertEquals("1", server().find("comments", "content", "开工大吉").get("userId"));
        assertEquals("", ((EditText) comments.findViewById(R.id.et_content)).getText().toString());
    }
}
