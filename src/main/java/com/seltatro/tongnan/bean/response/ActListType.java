package com.seltatro.tongnan.bean.response;

import java.util.ArrayList;
import java.util.Map;

public class ActListType extends AllBackData{

	public act data;
	
	/**
	 * Each list entry is a plain string-to-string map, so every value arrives as a String and a
	 * missing key gives null.
	 */
	public class act {
		public ArrayList<Map<String, String>> dataList;
	}
}
