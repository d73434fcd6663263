/*
 * Maps the unbind reply, whose data is a single boolean result.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 接口说明：取消绑定oa接口
 *
 */
public class UnBindoaDataClass extends DataClass {

    @Expose
    public boolean data;//其他返回信息
}
