// Stand-in for the router table the outside short-video module (host dyvideo4B) generates.
package com.xiaojinzi.component.impl;

import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class Dyvideo4BRouterGenerated extends ModuleRouterImpl {

  @Override
  public void initMap() {
    super.initMap();

    RouterBean routerBean = new RouterBean();
    routerBean.setDesc("短视频详情页面");
    routerBean.setTargetClass(TikTokDetailActivity.class);
    routerBean.setPageInterceptors(new ArrayList<>(0));
    routerBeanMap.put("dyvideo4B/dyvideo4B.dyvideodetail", routerBean);
  }

  @Override
  public String getHost() {
    return "dyvideo4B";
  }

}
