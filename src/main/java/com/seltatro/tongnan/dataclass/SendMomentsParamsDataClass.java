/*
 * Holds the reply to posting a moment: a success flag and the reward points as a string, inside a
 * nested data object.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 发动态接口
 * 
 */
public class SendMomentsParamsDataClass extends DataClass {

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {

		@Expose
		public boolean isSuccess;

		@Expose
		public String point;// 奖励积分
	}
}
