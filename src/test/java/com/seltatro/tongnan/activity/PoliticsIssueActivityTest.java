package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragementTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class PoliticsIssueActivityTest extends AppTest {

    /** The issue screen as the politics column opens it: the raw wz/add.html reply in "collectUserString". */
    private static PoliticsIssueActivity open() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "0");
        reply.put("data", server().table("questionFields"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoliticsIssueActivity.class);
        intent.putExtra("collectUserString", new Gson().toJson(reply));
        return Robolectric.buildActivity(PoliticsIssueActivity.class, intent).setup().get();
    }

    /**
     * Fills the title and content, and puts the name into the first child of the fields container,
     * the field the real-name message refers to.
     */
    private static void type(PoliticsIssueActivity issue, String title, String content, String name) {
        ((EditText) issue.findViewById(R.id.et_politics_title)).setText(title);
        ((EditText) issue.findViewById(R.id.et_politics_content)).setText(content);
        ((EditText) ((LinearLayout) issue.findViewById(R.id.ll_politics_fields)).getChildAt(0)).setText(name);
    }

    @Test
    public void aQuestionWithAnEmptyTitleOrRequiredFieldIsNotSent() throws Exception {
        GovernanceHomeFragementTest.logIn("1");
        PoliticsIssueActivity issue = open();
        // A title made only of spaces counts as empty.
        type(issue, "  ", "路口红绿灯时间太短。", "张三");
        issue.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        type(issue, "路口红绿灯时间太短", "路口红绿灯时间太短。", "");
        issue.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());
        assertEquals(5, server().table("questions").size());
    }

    @Test
    public void aStaleLoginOpensTheLoginAndStoresNothing() throws Exception {
        GovernanceHomeFragementTest.logIn("1");
        // Emptying the sessions table on the server makes the app's login stale.
        server().table("sessions").clear();
        PoliticsIssueActivity issue = open();
        type(issue, "路口红绿灯时间太短", "路口红绿灯时间太短。", "张三");
        issue.findViewById(R.id.tv_right).performClick();
        assertNotNull(GovernanceHomeFragementTest.waitStarted(issue, LoginActivity.class));
        assertFalse(issue.isFinishing());
        assertEquals(5, server().table("questions").size());
    }
}
