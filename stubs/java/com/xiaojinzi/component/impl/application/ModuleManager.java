// Stand-in for xiaojinzi Component's ModuleManager (loads each host's generated router and fragment tables).
package com.xiaojinzi.component.impl.application;

import android.util.Log;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.ModuleRouterImpl;
import com.xiaojinzi.component.impl.fragment.MuduleFragmentImpl;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, ModuleRouterImpl> routers = new HashMap<>();
    private final Map<String, MuduleFragmentImpl> fragments = new HashMap<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * For each host, e.g. "news", loads com.xiaojinzi.component.impl.NewsRouterGenerated and
     * com.xiaojinzi.component.impl.fragment.NewsFragmentGenerated, where they exist.
     */
    public synchronized void registerArr(String... hosts) {
        // Only each host's router and fragment tables are loaded here; the library also registers
        // the host's services and interceptors, which stay unregistered.
        for (String host : hosts) {
            String name = Character.toUpperCase(host.charAt(0)) + host.substring(1);
            ModuleRouterImpl router = newInstance("com.xiaojinzi.component.impl." + name + "RouterGenerated");
            if (router != null) {
                routers.put(host, router);
            }
            MuduleFragmentImpl fragment = newInstance("com.xiaojinzi.component.impl.fragment." + name + "FragmentGenerated");
            if (fragment != null && !fragments.containsKey(host)) {
                fragment.onCreate(Component.getApplication());
                fragments.put(host, fragment);
            }
        }
    }

    public synchronized void unregister(String host) {
        routers.remove(host);
        MuduleFragmentImpl fragment = fragments.remove(host);
        if (fragment != null) {
            fragment.onDestroy();
        }
    }

    /** The route registered under "host/path", or null. */
    public synchronized RouterBean findRoute(String hostAndPath) {
        for (ModuleRouterImpl router : routers.values()) {
            RouterBean bean = router.getRouterMap().get(hostAndPath);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            Log.e("ModuleManager", "cannot load " + className, e);
            return null;
        }
    }
}
