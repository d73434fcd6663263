/*
 * Registers the news module's fragment factories with FragmentManager under string names. onCreate
 * adds one Function1 per name, and each factory builds a new fragment from a Bundle. onDestroy
 * removes the same six names, and getFragmentNameSet reports them. The names must stay identical
 * across onCreate, onDestroy and getFragmentNameSet, so adding or renaming a fragment means
 * editing all three. Otherwise a name could stay registered after destroy, or be reported without
 * a factory behind it.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.newscomponet.fragment.AllMediaFragment;
import com.teltavia.newscomponet.fragment.LiveNewsFragment;
import com.teltavia.newscomponet.fragment.NEWS_NORMAL_TOP_PLFFragment;
import com.teltavia.newscomponet.fragment.NewsListFragment;
import com.teltavia.newscomponet.fragment.RadioTvChannelGridFragment;
import com.teltavia.newscomponet.search.NewsSearchListFragment;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

public final class NewsFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application context) {
        super.onCreate(context);
        // Each lookup through a registered name calls apply, so every request gets a new fragment
        // instance rather than a shared one.
        FragmentManager.register("quanmeiti", new Function1<Bundle, AllMediaFragment>() {

            @Override
            public AllMediaFragment apply(Bundle bundle) {
                // Callers may pass no arguments. A null Bundle is replaced by an empty one, so
                // setArguments never receives null and the fragment can read its arguments without
                // a null check.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                AllMediaFragment fragment = new AllMediaFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("live_news_fragment", new Function1<Bundle, LiveNewsFragment>() {

            @Override
            public LiveNewsFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                LiveNewsFragment fragment = new LiveNewsFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("news.newslistfragment", new Function1<Bundle, NewsListFragment>() {

            @Override
            public NewsListFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                NewsListFragment fragment = new NewsListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("news_normal_top_plf", new Function1<Bundle, NEWS_NORMAL_TOP_PLFFragment>() {

            @Override
            public NEWS_NORMAL_TOP_PLFFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                NEWS_NORMAL_TOP_PLFFragment fragment = new NEWS_NORMAL_TOP_PLFFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("news.channelfragment", new Function1<Bundle, RadioTvChannelGridFragment>() {

            @Override
            public RadioTvChannelGridFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                RadioTvChannelGridFragment fragment = new RadioTvChannelGridFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
        FragmentManager.register("news.newssearchlistfragment", new Function1<Bundle, NewsSearchListFragment>() {

            @Override
            public NewsSearchListFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                NewsSearchListFragment fragment = new NewsSearchListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes exactly the six names added in onCreate. After this none of this module's
        // factories are registered, until onCreate runs again.
        FragmentManager.unregister("quanmeiti");
        FragmentManager.unregister("live_news_fragment");
        FragmentManager.unregister("news.newslistfragment");
        FragmentManager.unregister("news_normal_top_plf");
        FragmentManager.unregister("news.channelfragment");
        FragmentManager.unregister("news.newssearchlistfragment");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // A new set is built on every call, so a caller that modifies the returned set does not
        // change what later calls return.
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("quanmeiti");
        fragmentNameSet.add("live_news_fragment");
        fragmentNameSet.add("news.newslistfragment");
        fragmentNameSet.add("news_normal_top_plf");
        fragmentNameSet.add("news.channelfragment");
        fragmentNameSet.add("news.newssearchlistfragment");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        // The same host string that NewsRouterGenerated returns for the news router pages.
        return "news";
    }

}
