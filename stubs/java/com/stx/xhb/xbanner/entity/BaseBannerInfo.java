// Stand-in for XBanner's BaseBannerInfo (one banner page's model).
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
