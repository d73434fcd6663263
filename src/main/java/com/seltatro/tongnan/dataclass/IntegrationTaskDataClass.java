/*
 * Response carrying a task message and an invite message. Gson fills these private fields by
 * reflection, and callers can only read them through the getters.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class IntegrationTaskDataClass extends DataClass{
	
	@Expose
	public String sessionId;
	@Expose
	public DataInfo data;
	
	public static class DataInfo implements Serializable{
		
		@Expose
		private String taskMessageShow;
		@Expose
		private String inviteMessage;
		
		
		public String getTaskMessageShow() {
			return taskMessageShow;
		}
		public String getInviteMessage() {
			return inviteMessage;
		}
	}

}
