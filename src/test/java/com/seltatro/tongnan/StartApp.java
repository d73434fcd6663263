package com.seltatro.tongnan;

import android.widget.TextView;

import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;

import org.junit.Test;

import java.util.List;

/**
 * The start command (README): the launcher as Android starts it, past consent and splash, then what the
 * main screen shows. Run with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        final MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        waitFor(() -> WelcomeActivityTest.texts(main.getWindow().getDecorView()).size() > 20);
        int[] tabs = {R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4};
        StringBuilder out = new StringBuilder("Main screen tabs:");
        for (int id : tabs) {
            out.append(" [").append(((TextView) main.findViewById(id)).getText()).append(']');
        }
        out.append("\nOn screen:");
        List<String> texts = WelcomeActivityTest.texts(main.getWindow().getDecorView());
        for (String text : texts) {
            if (text.trim().length() > 0) {
                out.append("\n  ").append(text);
            }
        }
        System.out.println(out);
    }
}
