/*
 * Holds a cart reply whose data is a boolean, false when the key is absent.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class ShoppingCartDataClass extends DataClass{

	@Expose
	public boolean data;
	
}
