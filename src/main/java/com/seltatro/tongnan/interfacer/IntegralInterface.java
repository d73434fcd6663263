/*
 * Single callback that fires once a sign-in action has succeeded.
 */
package com.seltatro.tongnan.interfacer;

/**
 * 签到成功回调
 */
public interface IntegralInterface {
    void onSingSuccess();
}
