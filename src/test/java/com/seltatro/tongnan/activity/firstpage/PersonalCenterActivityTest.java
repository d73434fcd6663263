package com.seltatro.tongnan.activity.firstpage;

import com.seltatro.tongnan.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

public class PersonalCenterActivityTest extends AppTest {

    /**
     * Opens the centre as the head icons do. Its pre-draw listener lays the overlay out again on every
     * frame, so frames run only as the clock moves.
     */
    public static PersonalCenterActivity open() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
    }
}
