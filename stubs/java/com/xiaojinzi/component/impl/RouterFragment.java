// Stand-in for xiaojinzi Component's RouterFragment (headless fragment that receives routed pages' results).
package com.xiaojinzi.component.impl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

public class RouterFragment extends Fragment {

    interface ResultListener {
        void onResult(int resultCode, Intent data);
    }

    private static final String TAG = "com.xiaojinzi.component.impl.RouterFragment";

    private final SparseArray<ResultListener> listeners = new SparseArray<>();

    static RouterFragment of(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RouterFragment fragment = (RouterFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RouterFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    void start(Intent intent, int requestCode, ResultListener listener) {
        if (listener != null) {
            listeners.put(requestCode, listener);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultListener listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        if (listener != null) {
            listener.onResult(resultCode, data);
        }
    }
}
