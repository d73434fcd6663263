package com.xiaojinzi.component.impl;

import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * The router table of the app shell (host app): the login page the modules open as host user.
 */
public final class AppRouterGenerated extends ModuleRouterImpl {

  @Override
  public void initMap() {
    super.initMap();

    RouterBean routerBean = new RouterBean();
    routerBean.setDesc("登录页面");
    routerBean.setTargetClass(LoginActivity.class);
    routerBean.setPageInterceptors(new ArrayList<>(0));
    routerBeanMap.put("user/user.loginactivity", routerBean);
  }

  @Override
  public String getHost() {
    return "app";
  }

}
