/*
 * Container for SaveContent, a serializable group of string parameters for saving a manuscript's
 * content, its resource list and a shared video cover path.
 */
package com.seltatro.tongnan.fileupload.dataclass;

import java.io.Serializable;

public class ParameterDataClass {
	public static class SaveContent implements Serializable{
		public String content;    //保存的内容
		public String informationId;    //稿件ID
		public String contextType;
		public String id;
		public String appResListType;
		public String appResListFileUrl;
		public String shareVideoCover;// 分享视频封面路径
	}
}
