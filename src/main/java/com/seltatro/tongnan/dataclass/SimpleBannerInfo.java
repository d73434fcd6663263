package com.seltatro.tongnan.dataclass;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    /**
     * This default gives no title. A subclass overrides it to show one.
     */
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
