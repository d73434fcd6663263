/*
 * Holds a points-log reply: a session id plus data with a success flag, points and status, the
 * last two as strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 积分日志界面处理数据
 */
public class ShareLogDataClass extends DataClass {

	@Expose
	public String sessionId;

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		public boolean isSuccess;
		@Expose
		public String point;
		@Expose
		public String status;
		
	}

}
