/*
 * Gson-mapped order record carrying status, money, delivery and goods data; amounts, counts and
 * status codes arrive as strings and must be parsed before any arithmetic.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个订单
 */
public class CargoVo implements Serializable {
    @Expose
    public long orderId;
    @Expose
    public long refundId;
    @Expose
    public String orderNo;
    @Expose
    public String createTimeStr;
    @Expose
    public String timeStr;
    /** 订单状态 1 到 7 */
    @Expose
    public String payForStatus;
    @Expose
    public String payForStatusStr;
    @Expose
    public String orderMoney;
    @Expose
    public String shippingFare;
    @Expose
    public String goodsCount;
    @Expose
    public String descn;
    /** 剩余支付时间（毫秒） */
    @Expose
    public String diffTime;
    @Expose
    public String expressCompany;
    @Expose
    public String expressNo;
    /** "1" 到店自提，"2" 邮寄 */
    @Expose
    public String receiveType;
    @Expose
    public DeliverInfo recAddress;
    @Expose
    public ArrayList<GoodsVo> goodsList;
}
