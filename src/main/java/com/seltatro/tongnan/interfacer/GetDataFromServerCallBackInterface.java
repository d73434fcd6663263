package com.seltatro.tongnan.interfacer;

import com.seltatro.tongnan.dataclass.DataClass;

/**
 * 向服务器请求数据的回调
 */
public interface GetDataFromServerCallBackInterface {
    /**
     * @param json 返回的原始字符串（下载时为文件名）
     * @param dc   已填好的数据类
     */
    void success(String json, DataClass dc);

    void error(String msg);

    void finish(int code);
}
