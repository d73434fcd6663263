/*
 * Plain holder for a reply's code, message, result code, error text, raw JSON string and item
 * list, with toString printing every field.
 */
package com.seltatro.tongnan.util;

import java.util.ArrayList;

public class ResponseObject {
	public String code = null;//返回时的代码
	public String msg = null;//返回时的信息
    public String resultCode;//返回的结果代码
    public String errorMsg;//错误信息
    public String data;//返回的json
    public ArrayList<ResponseData> dataList;//数据数组

    @Override
    public String toString() {
        return "ResponseObject [code=" + code + ", msg=" + msg
                + ", resultCode=" + resultCode + ", errorMsg=" + errorMsg
                + ", data=" + data + ", dataList=" + dataList
                + "]";
    }
}
