/*
 * Gson response model whose data object carries a redirectUrl and a levelType string.
 */
package com.seltatro.tongnan.webview.dataclass;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

import java.io.Serializable;

/**
 * 是否要跳转
 *
 */

public class SceneTypeDataClass extends DataClass {
	
	@Expose
	public SceneTypeDataInfo data;
	public static class SceneTypeDataInfo implements Serializable {
		@Expose
		public String redirectUrl;
		@Expose
		public String levelType;
		public String name;
	};

}
