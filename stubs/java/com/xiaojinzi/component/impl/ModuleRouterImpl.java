// Stand-in for xiaojinzi Component's ModuleRouterImpl (base of the generated per-host router tables).
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleRouterImpl {

    /** "host/path" to route, filled by initMap. */
    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    public void initMap() {
    }

    public abstract String getHost();

    public Map<String, RouterBean> getRouterMap() {
        if (routerBeanMap.isEmpty()) {
            initMap();
        }
        return routerBeanMap;
    }
}
