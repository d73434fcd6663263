/*
 * Holds shop settings: default region id and name, whether goods may be added, and a login flag,
 * all as strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

//商城配置数据分析

public class ShopConfigDataClass extends DataClass{
	
	@Expose
	public ShopConfigData data;
	
	public static class ShopConfigData implements Serializable{
		@Expose
		public String defaultId;//默认选择区域ID
		@Expose
		public String defaultName;//默认区域名称
		@Expose
		public String allowAdd;//是否允许添加商品【0 不允许，1允许】
		@Expose
		public String isLogin;
	}

}
