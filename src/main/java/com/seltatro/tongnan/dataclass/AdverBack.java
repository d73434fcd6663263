/*
 * Response wrapper around one AdverDataClass, with a numeric code and no Gson annotations.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

/**
 * 广告返回数据类
 *
 */
public class AdverBack implements Serializable{
    public String sessionId;
    public int code;
    public AdverDataClass data;
    public String message;
}
