// Stand-in for xiaojinzi Component's Navigator (starts the activity routed under host/path, with its answer).
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.application.ModuleManager;

import java.io.Serializable;
import java.util.Random;

public class Navigator {

    private final Context context;
    private final Bundle bundle = new Bundle();
    private String host;
    private String path;
    private Integer requestCode;

    public Navigator(Context context) {
        this.context = context;
    }

    public Navigator host(String host) {
        this.host = host;
        return this;
    }

    public Navigator path(String path) {
        this.path = path;
        return this;
    }

    public Navigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Navigator putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Navigator requestCode(Integer requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Navigator requestCodeRandom() {
        // Support fragments only carry the low 16 bits of a request code.
        return requestCode(1 + new Random().nextInt(0xfffe));
    }

    public void forward() {
        navigate(null);
    }

    /** callback is told only when the page finishes with expectedResultCode. */
    public void forwardForResultCodeMatch(final Callback callback, final int expectedResultCode) {
        navigate(new RouterFragment.ResultListener() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // A result code that does not match is dropped silently here, while the library
                // ends the call with an error.
                if (callback != null && resultCode == expectedResultCode) {
                    callback.onSuccess(new RouterResult());
                }
            }
        });
    }

    /** callback is told only when the page finishes with an intent. */
    public void forwardForIntent(final BiCallback<Intent> callback) {
        navigate(new RouterFragment.ResultListener() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (callback != null && data != null) {
                    callback.onSuccess(new RouterResult(), data);
                }
            }
        });
    }

    private void navigate(RouterFragment.ResultListener listener) {
        String key = host + "/" + path;
        RouterBean bean = ModuleManager.getInstance().findRoute(key);
        // An unregistered route is only logged here, while the library ends such a navigation
        // through its error path.
        if (bean == null || bean.getTargetClass() == null) {
            Log.w("Router", "no route registered for " + key);
            return;
        }
        // Page interceptors stored on the route are never run here, unlike the library.
        Intent intent = new Intent(context, bean.getTargetClass());
        intent.putExtras(bundle);
        if (listener != null && requestCode == null) {
            requestCodeRandom();
        }
        if (requestCode != null && context instanceof FragmentActivity) {
            RouterFragment.of((FragmentActivity) context).start(intent, requestCode, listener);
        } else if (requestCode != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
