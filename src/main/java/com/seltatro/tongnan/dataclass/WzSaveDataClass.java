/*
 * Maps the save reply for a violation record: data holds success, check, points and status flags
 * as strings, beside a session id.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 接口说明：违章保存接口
 */
public class WzSaveDataClass extends DataClass {


    @Expose
    public DataInfo data;//查询结果

    @Expose
    public String sessionId;



    public class DataInfo implements Serializable {

        @Expose
        public String isSuccess;
        @Expose
        public String isCheck;
        @Expose
        public String point;
        @Expose
        public String status;//状态


    }

}
