/*
 * Response to a praise action: data holds a success flag, a status string and the points earned,
 * with point also reachable through a getter and setter.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DoPraiseDataClass  extends DataClass{
	@Expose
	public String sessionId;
	@Expose
	public DataInfo data;
	
	public static class DataInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public boolean isSuccess;
		@Expose
		public String status;
		@Expose
		public String point;
		public String getPoint() {
			return point;
		}
		public void setPoint(String point) {
			this.point = point;
		}
		
	}
}
