package com.seltatro.tongnan.dataclass;

/**
 * 更新地址数据传递
 *
 */
public class ChangeAddressDataClass extends DataClass {
    /*
     * code为200时保存成功（说明保存地址信息成功）
     * code为400时地址名称重复
     * code为504时保存失败（更新本地数据库操作失败）
     * code为505时用户登录验证失败（会计算起session）
     * code为506时服务器端错误
     */
}
