/*
 * Actions on the delivery address list, each identifying the row by its list position.
 */
package com.seltatro.tongnan.interfacers;

/**
 * 收货地址列表的操作回调
 */
public interface DeliverAdressInterface {
    void deleteDeiverAdress(String adressIds, boolean isDeleteDefault, int position);

    void setDefaultAdress(String adressId, int position);

    void updataAdress(int position);

    void selectorAdress(int position);
}
