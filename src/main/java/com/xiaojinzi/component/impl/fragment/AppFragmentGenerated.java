/*
 * Ties a fragment name to a factory for the lifetime of the module. onCreate registers
 * governance.homefragment with a factory that builds a new GovernanceHomeFragement on each call,
 * and onDestroy removes it. getFragmentNameSet reports the same name, so the three strings must
 * stay equal.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragement;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * The fragment table of the app shell (host app): the politics home the generator routes to.
 */
public final class AppFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application context) {
        super.onCreate(context);
        FragmentManager.register("governance.homefragment", new Function1<Bundle, GovernanceHomeFragement>() {

            @Override
            public GovernanceHomeFragement apply(Bundle bundle) {
                GovernanceHomeFragement fragment = new GovernanceHomeFragement();
                // A null bundle becomes an empty one, so the fragment is never given null
                // arguments.
                fragment.setArguments(bundle == null ? new Bundle() : bundle);
                return fragment;
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager.unregister("governance.homefragment");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("governance.homefragment");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        return "app";
    }

}
