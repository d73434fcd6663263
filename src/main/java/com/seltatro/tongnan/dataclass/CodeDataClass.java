/*
 * Serializable wrapper whose dataList holds provinces, exposed to Gson.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.mall.vo.addr.Province;

import java.io.Serializable;
import java.util.List;

public class CodeDataClass implements Serializable {
    @Expose
    public List<Province> dataList;
}
