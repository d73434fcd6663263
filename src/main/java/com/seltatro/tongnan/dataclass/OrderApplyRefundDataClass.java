package com.seltatro.tongnan.dataclass;

/**
 * 我的订单申请退款
 *
 *
 */
public class OrderApplyRefundDataClass extends DataClass{

}
