// Stand-in for xiaojinzi Component's fragment FragmentManager (name to fragment factory registry).
package com.xiaojinzi.component.impl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.xiaojinzi.component.support.Function1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FragmentManager {

    private static final Map<String, Function1<Bundle, ? extends Fragment>> map =
            Collections.synchronizedMap(new HashMap<String, Function1<Bundle, ? extends Fragment>>());

    private FragmentManager() {
    }

    public static void register(String flag, Function1<Bundle, ? extends Fragment> function) {
        map.put(flag, function);
    }

    public static void unregister(String flag) {
        map.remove(flag);
    }

    /** The fragment registered under flag, built with bundle, or null when none is registered. */
    public static Fragment get(String flag, Bundle bundle) {
        Function1<Bundle, ? extends Fragment> function = map.get(flag);
        return function == null ? null : function.apply(bundle);
    }
}
