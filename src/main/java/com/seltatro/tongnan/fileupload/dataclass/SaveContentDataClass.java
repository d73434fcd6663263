/*
 * Gson response model for a content save. It returns the saved content's URLs, manuscript id and
 * record id alongside the base DataClass fields.
 */
package com.seltatro.tongnan.fileupload.dataclass;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

import java.io.Serializable;

public class SaveContentDataClass extends DataClass {
	@Expose
	public SaveContentDataInfo data;//返回对象

	public static class SaveContentDataInfo implements Serializable {
		@Expose
		public String url;//内容url地址
		@Expose
		public String contextUrl;
		@Expose
		public String informationId;//稿件ID
		@Expose
		public String id;
	}
}
