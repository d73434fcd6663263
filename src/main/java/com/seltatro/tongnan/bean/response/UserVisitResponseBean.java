package com.seltatro.tongnan.bean.response;

public class UserVisitResponseBean extends AllBackData{

	public UserVisitResponseParam data;
	
	/**
	 * Has its own sessionId, separate from the one inherited from AllBackData.
	 */
	public class UserVisitResponseParam {
		
		public String sessionId;
		
		public String phoneCode;
	
		public int status;
	}
}
