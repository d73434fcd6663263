package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 绑定微信昵称数据传递
 *
 */
public class BindoaDataClass extends DataClass {
    /**
     * A primitive boolean, so it is false when the key is absent from the response.
     */
    @Expose
    public boolean data;
    // code  0 (成功)
    // code 100 6(已绑定过其它微信号，不允许绑定)
    // code 100 7(已绑定过其它微信号，不允许绑定)
}
