// Stand-in for xiaojinzi Component's FragmentNavigator (builds the fragment registered under a name).
package com.xiaojinzi.component.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.xiaojinzi.component.impl.fragment.FragmentManager;

import java.io.Serializable;

public class FragmentNavigator {

    private final String fragmentFlag;
    private final Bundle bundle = new Bundle();

    public FragmentNavigator(String fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }

    public FragmentNavigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public FragmentNavigator putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public FragmentNavigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public FragmentNavigator putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /** The new fragment with the put arguments, or null when no fragment has that name. */
    public Fragment navigate() {
        return FragmentManager.get(fragmentFlag, bundle);
    }
}
