/*
 * Maps a save reply whose data carries only a points string, plus a session id.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 接口说明：违章保存接口
 */
public class WzSaveIntegralDataClass extends DataClass {

    @Expose
    public SaveIntegralInfo data;//查询结果

    @Expose
    public String sessionId;



    public class SaveIntegralInfo  {

        @Expose
        public String point;



    }

}
