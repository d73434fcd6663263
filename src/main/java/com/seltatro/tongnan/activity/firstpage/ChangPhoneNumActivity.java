/*
 * Reuses BindThirdAccountActivity, changing only the title that getTitleText supplies.
 */
package com.seltatro.tongnan.activity.firstpage;

import com.seltatro.tongnan.activity.BindThirdAccountActivity;

/**
 * 更换手机号：与绑定手机号同一页面、同一接口，第 1 行记下新手机号
 */
public class ChangPhoneNumActivity extends BindThirdAccountActivity {

    @Override
    protected String getTitleText() {
        return "更换手机号";
    }
}
