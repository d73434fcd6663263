/*
 * Registers two fragment factories for the base module when it is created, each building a new
 * fragment per call, and unregisters both when it is destroyed. getFragmentNameSet returns the
 * same two names, so a name that is added or renamed in one method must be changed in all three.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.basecomponet.fragmentgenerator.BlankFragment;
import com.teltavia.basecomponet.fragmentgenerator.ChildLevelFragment;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * The fragment table of the base component (host base): the generator's child-column pager and
 * its blank fallback.
 */
public final class BaseFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application context) {
        super.onCreate(context);
        FragmentManager.register("child_level_fragment", new Function1<Bundle, ChildLevelFragment>() {

            @Override
            public ChildLevelFragment apply(Bundle bundle) {
                ChildLevelFragment fragment = new ChildLevelFragment();
                // A null bundle is replaced by an empty one, so the new fragment's arguments are
                // never null.
                fragment.setArguments(bundle == null ? new Bundle() : bundle);
                return fragment;
            }

        });
        FragmentManager.register("blank_with_template_code", new Function1<Bundle, BlankFragment>() {

            @Override
            public BlankFragment apply(Bundle bundle) {
                BlankFragment fragment = new BlankFragment();
                fragment.setArguments(bundle == null ? new Bundle() : bundle);
                return fragment;
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager.unregister("child_level_fragment");
        FragmentManager.unregister("blank_with_template_code");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // Builds a new set on each call, so callers may change it without touching the
        // registrations.
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("child_level_fragment");
        fragmentNameSet.add("blank_with_template_code");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        return "base";
    }

}
