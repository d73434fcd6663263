/*
 * Serializable order confirmation payload holding goodsIds, goodsNums, descn, recAddressId and a
 * cart receive-type selector, all as Strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 确认订单数据传递
 *
 */
public class ConfirmOrderDataClass extends DataClass implements Serializable {
    @Expose
    public String goodsIds;
    @Expose
    public String goodsNums;
    @Expose
    public String descn;
    @Expose
    public String recAddressId;
    @Expose
    public String selectReceiveTypeFromCart;
}
