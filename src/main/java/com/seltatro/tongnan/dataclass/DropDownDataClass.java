/*
 * One key and value pair, parsed alongside the inherited code and message.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class DropDownDataClass extends DataClass{
	
	@Expose
	public String value;
	@Expose
	public String key;
}
