/*
 * Supplies the router table for host "videobase". After the parent initMap runs, it adds two
 * RouterBeans to routerBeanMap: one for the recording activity and one for the normal player
 * activity. Each bean has an empty interceptor list, and each is stored under its own "video/…"
 * path key. The player entry's description is an empty string.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.videocomponet.activity.NormalPlayActivity;
import com.teltavia.videocomponet.activity.RecordVideoActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class VideobaseRouterGenerated extends ModuleRouterImpl {

  @Override
  public void initMap() {
    super.initMap();;

    RouterBean routerBean = new RouterBean();
    routerBean.setDesc("视频录制页面");
    routerBean.setTargetClass(RecordVideoActivity.class);
    routerBean.setPageInterceptors(new ArrayList<>(0));
    routerBeanMap.put("video/video.record.activity", routerBean);

    RouterBean routerBean1 = new RouterBean();
    routerBean1.setDesc("");
    routerBean1.setTargetClass(NormalPlayActivity.class);
    routerBean1.setPageInterceptors(new ArrayList<>(0));
    routerBeanMap.put("video/video.normalplayeractivity", routerBean1);

  }

  @Override
  public String getHost() {
    return "videobase";
  }

}
