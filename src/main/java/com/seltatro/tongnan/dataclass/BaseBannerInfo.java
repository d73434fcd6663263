/*
 * Banner item giving a title and an untyped image source.
 */
package com.seltatro.tongnan.dataclass;

/**
 * 轮播接口数据人类
 *
 */
public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
