package com.seltatro.tongnan;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;

import java.util.List;

import static org.junit.Assert.assertNotNull;

/** What the reading tests do with views: read the texts shown, tap a row by its text, pull a list. */
public final class ReadingViews {

    private ReadingViews() {
    }

    public static List<String> texts(View view) {
        return WelcomeActivityTest.texts(view);
    }

    /** The shown TextView whose text is exactly the given one, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Logs the seeded user 1 in as LoginActivity leaves it: a session on the server, and user row 1
     * (and Configs' current user) holding its token.
     */
    public static void logIn(android.content.Context context) {
        String token = "reading-test-token";
        standin.StandInServer.store().add("sessions", "token", token, "sessionId", "reading-test-session", "userId", "1");
        com.seltatro.tongnan.dao.UserDao dao = new com.seltatro.tongnan.dao.UserDao(context);
        com.seltatro.tongnan.dataclass.UserClass user = dao.queryForId(1);
        if (user == null) {
            user = new com.seltatro.tongnan.dataclass.UserClass();
        }
        user.setId(1);
        user.setSessionId("reading-test-session");
        user.setToken(token);
        user.setUserId("1");
        user.setTelephone("13800000001");
        user.setIs_login(1);
        dao.update(user);
        com.seltatro.tongnan.config.Configs.setUserInfo(user);
    }

    /** The text of the latest toast, whether a plain one or one with its own view (utilcode's ToastUtils). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : toast.getView() == null ? null : allTexts(toast.getView());
    }

    private static String allTexts(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(allTexts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Taps what shows the text: the list row holding it, or its nearest clickable view. */
    public static void tap(View root, String text) {
        // Lets lists lay out their rows as they are now.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (view != null) {
            ViewParent parent = view.getParent();
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent instanceof View ? (View) parent : null;
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Waits until something shows the text (a list lays out its rows later), then taps it. */
    public static void tapWhenShown(View root, String text) throws Exception {
        for (int i = 0; i < 200 && find(root, text) == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        tap(root, text);
    }

    /** Taps what shows the text and returns the activity that the tap started, or null. */
    public static android.content.Intent tapToStart(android.app.Activity activity, String text) {
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // Robolectric keeps the starts of every activity in one queue: forget the earlier ones.
        }
        tap(activity.getWindow().getDecorView(), text);
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Scrolls the list inside the refresh layout to its end, then pulls up there (load more). */
    public static void pullUpAtEnd(View refreshLayout) {
        scrollAndPull(refreshLayout, true);
    }

    /** Scrolls the list inside the refresh layout to its top, then pulls down there (refresh). */
    public static void pullDownAtTop(View refreshLayout) {
        scrollAndPull(refreshLayout, false);
    }

    private static void scrollAndPull(View refreshLayout, boolean atEnd) {
        View list = ((ViewGroup) refreshLayout).getChildAt(0);
        for (int i = 0; i < ((ViewGroup) refreshLayout).getChildCount(); i++) {
            View child = ((ViewGroup) refreshLayout).getChildAt(i);
            if (child instanceof android.support.v7.widget.RecyclerView || child instanceof android.widget.AbsListView) {
                list = child;
            }
        }
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
            rv.scrollToPosition(atEnd ? rv.getAdapter().getItemCount() - 1 : 0);
        } else if (list instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) list).setSelection(atEnd ? ((android.widget.AbsListView) list).getCount() - 1 : 0);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        pull(refreshLayout, atEnd ? -600 : 600);
    }

    /** Drags a finger over the view: a positive dy pulls down (refresh), a negative one up (load more). */
    public static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : 10 - dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
