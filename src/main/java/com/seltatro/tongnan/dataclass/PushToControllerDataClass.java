/*
 * Holds a push payload: a par object with the reply and replied-to ids and names, plus separate
 * iOS and Android strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PushToControllerDataClass extends DataClass {
	
	@Expose
	public ParInfo par;
	@Expose
	public String iOS;
	/**
	 * The capital letter must match the JSON key exactly, since Gson matches names
	 * case-sensitively by default.
	 */
	@Expose
	public String Android;
	
	public static class ParInfo implements Serializable {
		@Expose
		public String id;
		@Expose
		public String passiveReplyId;
		@Expose
		public String passiveReplyName;
		@Expose
		public String replyId;
	}
}
