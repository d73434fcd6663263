/*
 * Defines DataListInfo, a Serializable key-value pair; the outer class adds no fields of its own
 * to DataClass.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

public class ShopRegionOrShopCategory extends DataClass {

	
	public static class DataListInfo implements Serializable {
		/**
		 * serialVersionUID DataListInfo
		 */
		private static final long serialVersionUID = 1L;

		public String key;
		public String value;
		
	}
}
