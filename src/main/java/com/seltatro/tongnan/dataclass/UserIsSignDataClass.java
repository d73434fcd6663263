/*
 * Maps the sign-in check reply; data stays false when the key is absent.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 接口说明：判断用户是否签到
 */
public class UserIsSignDataClass extends DataClass {

    @Expose
    public boolean data;//是否签到
}
