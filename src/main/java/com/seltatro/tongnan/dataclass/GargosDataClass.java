/*
 * Serializable wrapper for a list of CargoVo, used as the data of OrCentreDataClass.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GargosDataClass implements Serializable{
	@Expose
	public List<CargoVo> dataList;
	
}
