package com.seltatro.tongnan.dataclass;

public class AppCloseWeb {
    /**
     * callBackFun : 回调名字
     * par : 看websoket 的内容
     * type : success
     */

    public String callBackFun;
    public String par;
    public String type;
}
