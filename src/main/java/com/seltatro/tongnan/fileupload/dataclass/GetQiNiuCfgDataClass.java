/*
 * Gson response model holding a Qiniu upload token and the storage domain, alongside the base
 * DataClass fields.
 */
package com.seltatro.tongnan.fileupload.dataclass;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

import java.io.Serializable;

public class GetQiNiuCfgDataClass extends DataClass {
	@Expose
	public DataInfo data;//返回数据
	public class DataInfo implements Serializable {
		@Expose
		public String token;//七牛token
		@Expose
		public String domain;//七牛域地址
	}
}
