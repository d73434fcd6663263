/*
 * Registers the radio and TV module's fragment factories with FragmentManager under names prefixed
 * "radiotv.". onCreate adds five Function1 factories, each creating a new fragment with the given
 * Bundle as its arguments. onDestroy removes those five names, and getFragmentNameSet returns
 * them. The three name lists must match one to one, so a fragment added to onCreate also has to be
 * added to the other two.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.radiotvcomponent.RadioTvViewPagerFragment;
import com.teltavia.radiotvcomponent.radio.RadioFragment;
import com.teltavia.radiotvcomponent.radio.jiangjin.RadioFragmentWithNews;
import com.teltavia.radiotvcomponent.tv.LiveTvFragment;
import com.teltavia.radiotvcomponent.tv.jiangjin.LiveTvFragmentWithNews;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

public final class RadiotvFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application context) {
        super.onCreate(context);
        // A factory runs on each request for its name, so two requests for "radiotv.radiofragment"
        // produce two separate RadioFragment objects.
        FragmentManager.register("radiotv.radiofragment", new Function1<Bundle, RadioFragment>() {

            @Override
            public RadioFragment apply(Bundle bundle) {
                // A null Bundle becomes an empty one, so every fragment made here has non-null
                // arguments even when the caller supplies none.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                RadioFragment fragment = new RadioFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("radiotv.tvfragment", new Function1<Bundle, LiveTvFragment>() {

            @Override
            public LiveTvFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                LiveTvFragment fragment = new LiveTvFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("radiotv.radiofragmentwithnews", new Function1<Bundle, RadioFragmentWithNews>() {

            @Override
            public RadioFragmentWithNews apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                RadioFragmentWithNews fragment = new RadioFragmentWithNews();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("radiotv.vpfragment", new Function1<Bundle, RadioTvViewPagerFragment>() {

            @Override
            public RadioTvViewPagerFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                RadioTvViewPagerFragment fragment = new RadioTvViewPagerFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("radiotv.tvfragmentwithnews", new Function1<Bundle, LiveTvFragmentWithNews>() {

            @Override
            public LiveTvFragmentWithNews apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                LiveTvFragmentWithNews fragment = new LiveTvFragmentWithNews();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the five names registered in onCreate, and no others.
        FragmentManager.unregister("radiotv.radiofragment");
        FragmentManager.unregister("radiotv.tvfragment");
        FragmentManager.unregister("radiotv.radiofragmentwithnews");
        FragmentManager.unregister("radiotv.vpfragment");
        FragmentManager.unregister("radiotv.tvfragmentwithnews");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // Built fresh on each call, with the same five names registered in onCreate, so changes
        // made by a caller do not carry into later calls.
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("radiotv.radiofragment");
        fragmentNameSet.add("radiotv.tvfragment");
        fragmentNameSet.add("radiotv.radiofragmentwithnews");
        fragmentNameSet.add("radiotv.vpfragment");
        fragmentNameSet.add("radiotv.tvfragmentwithnews");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        // Host string for this module, different from the "news" host used by the news fragment
        // registry.
        return "radiotv";
    }

}
