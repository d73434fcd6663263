/*
 * Process-wide singleton that keeps a list of Activity references; getInstance creates the single
 * instance lazily under the class lock, and removeActivity drops a given activity from that list.
 */
package com.seltatro.tongnan.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面
 */
public class ActContainer {
    private static ActContainer instance;
    private List<Activity> activities = new ArrayList<Activity>();

    private ActContainer() {
    }

    public static synchronized ActContainer getInstance() {
        if (instance == null) {
            instance = new ActContainer();
        }
        return instance;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
