/*
 * Maps a batch image upload reply: data carries large and small image addresses as strings, beside
 * a session id.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 批量上传图片，返回图片地址
 */

public class UploadImgBatchDataClass extends DataClass{


    @Expose
    public DataInfo data;
    @Expose
    public String sessionId;


    public static class DataInfo implements Serializable{

        @Expose
        public String maxUrls;
        @Expose
        public String minUrls;
    }




}
