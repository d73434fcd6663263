package com.seltatro.tongnan.interfacers;

/**
 * 订单列表的操作回调
 */
public interface OrderCenterInterface {
    /** 取消订单 */
    void abolishOrder(int position, int where);

    /** 删除订单 */
    void deleteOrder(int position, int where);

    /** 确认收货 */
    void affirmOrder(int position, int where);

    /** 去核销 */
    void goToVerification(int position, String keyType);
}
