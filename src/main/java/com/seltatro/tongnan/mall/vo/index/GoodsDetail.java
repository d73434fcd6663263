/*
 * Share data for one mall item. It has only getters and no constructor arguments, so its values
 * can only arrive through reflection-based mapping such as JSON parsing.
 */
package com.seltatro.tongnan.mall.vo.index;

import java.io.Serializable;

/**
 * 积分商城商品（分享用）
 */
public class GoodsDetail implements Serializable {
    private String goodsId;
    private String shareImg;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    public String getGoodsId() {
        return goodsId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }
}
