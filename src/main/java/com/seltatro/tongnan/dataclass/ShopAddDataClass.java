/*
 * Holds a shop-list filter reply: a region name and entries, each with an id, a name and two lists
 * of code-value pairs for types and regions.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

//商家列表返回数据处理

public class ShopAddDataClass extends DataClass {

	/**
	 * sessionID string
	 */
	@Expose
	public String sessionId;

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {

		@Expose
		public String regionName;
		@Expose
		public ArrayList<DataListData> dataList;
		
	}
	
	public static class DataListData implements Serializable {
	
		@Expose
		public String id;
		@Expose
		public String name;
		@Expose
		public ArrayList<TypeListData> typeList;
		@Expose
		public ArrayList<RegionListData> regionList;
	}
	
	/**
	 * TypeListData and RegionListData share one shape but stay separate types, so a list of one
	 * cannot be assigned to a field of the other.
	 */
	public static class TypeListData implements Serializable {
	
		@Expose
		public String code;
		@Expose
		public String value;
		
	}
	
	public static class RegionListData implements Serializable {
	
		@Expose
		public String code;
		@Expose
		public String value;
		
	}

}
