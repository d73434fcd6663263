/*
 * Wraps SaveContent, a Serializable set of public strings for content being saved; unlike the
 * reply classes nearby, none of its fields carries @Expose.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

public class ParameterDataClass {

	public static class SaveContent implements Serializable {
		public String content;
		public String id;
		public String contextType;
		public String informationId;
		public String appResListType; // 0源码 1远程
		public String appResListFileUrl;
		public String shareVideoCover;

	}

}
