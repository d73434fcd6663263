// Stand-in for xiaojinzi Component's MuduleFragmentImpl (base of the generated per-host fragment tables).
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;

import java.util.Set;

public abstract class MuduleFragmentImpl {

    public void onCreate(Application app) {
    }

    public void onDestroy() {
    }

    public abstract Set<String> getFragmentNameSet();

    public abstract String getHost();
}
