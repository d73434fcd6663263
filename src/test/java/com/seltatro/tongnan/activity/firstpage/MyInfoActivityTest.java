/*
 * Checks the personal-info screen. It shows the logged-in phone masked and the nickname editable.
 * Saving a new nickname updates the server, the local user row and the Configs cache together. A
 * blank nickname is refused before anything is sent.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyInfoActivityTest extends AppTest {

    @Test
    public void theNicknameIsShownAndSaved() throws Exception {
        LoginActivityTest.logInTester();
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.linear_personalInfo).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, started).setup().get();
        // The middle four digits are masked, so 13800000001 is shown as 138****0001.
        assertEquals("138****0001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        EditText nickname = info.findViewById(R.id.et_nickname);
        assertEquals("测试用户", nickname.getText().toString());

        nickname.setText("新昵称");
        info.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A successful save must agree in three places: the server's users row, the local UserDao
        // row, and Configs.getUserInfo().
        assertEquals("新昵称", server().find("users", "id", "1").get("nickName"));
        assertEquals("新昵称", new UserDao(info).queryForId(1).getNickname());
        assertEquals("新昵称", Configs.getUserInfo().getNickname());
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        LoginActivityTest.logInTester();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.et_nickname)).setText(" ");
        info.findViewById(R.id.btn_save).performClick();

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("测试用户", server().find("users", "id", "1").get("nickName"));
    }
}
