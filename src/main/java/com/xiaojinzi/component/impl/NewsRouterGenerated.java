/*
 * Supplies the router table for host "news". After the parent initMap runs, it adds one RouterBean
 * for the search highlight activity to routerBeanMap under the key
 * "news/news.searchnewswithighlightactivity", with an empty interceptor list.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.newscomponet.search.NewsSearchActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class NewsRouterGenerated extends ModuleRouterImpl {

  @Override
  public void initMap() {
    super.initMap();;

    RouterBean routerBean = new RouterBean();
    routerBean.setDesc("新闻搜索高亮页面");
    routerBean.setTargetClass(NewsSearchActivity.class);
    routerBean.setPageInterceptors(new ArrayList<>(0));
    routerBeanMap.put("news/news.searchnewswithighlightactivity", routerBean);

  }

  @Override
  public String getHost() {
    return "news";
  }

}
