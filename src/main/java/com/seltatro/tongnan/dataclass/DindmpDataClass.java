/*
 * Response whose data is a single boolean, beside code and message.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class DindmpDataClass extends DataClass{
	
	@Expose
	public boolean data;

}
