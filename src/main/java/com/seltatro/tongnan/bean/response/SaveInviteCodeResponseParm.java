/*
 * Response to the save-invite-code request; Gson fills only the Expose-marked data flag, which
 * isData returns.
 */
package com.seltatro.tongnan.bean.response;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

/**
 * 保存邀请码返回，data 为是否已保存
 */
public class SaveInviteCodeResponseParm extends DataClass {
    @Expose
    public boolean data;

    public boolean isData() {
        return data;
    }
}
