/*
 * Response whose boolean data is read together with the code noted below.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 是否绑定昵称数据传递
 *
 */
public class AuthenticatedDataClass extends DataClass {
    @Expose
    public boolean data;
    // code 200,(未绑定)
    // 100 0 (已绑定)
}
