/*
 * Gson response model for a user image upload. It adds a session id and the uploaded image's size,
 * resource id and URL to the base DataClass fields.
 */
package com.seltatro.tongnan.fileupload.dataclass;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

import java.io.Serializable;

public class GalleryUserUploadData extends DataClass implements Serializable {
	@Expose
	public UserUploadData data;//返回资源数据
	@Expose
	public String sessionId;//sessionId

	public class UserUploadData implements Serializable {

		@Expose
		public int imgSize;//图片大小
		@Expose
		public int resourceId;//资源id
		@Expose
		public String imgUrl;//图片地址
	}
}
