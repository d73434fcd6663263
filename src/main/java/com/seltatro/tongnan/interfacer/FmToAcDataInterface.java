package com.seltatro.tongnan.interfacer;

/**
 * Activity 向 Fragment 传递数据
 */
public interface FmToAcDataInterface {
    void transmitData(String data);

    void isChange(boolean isChange);
}
