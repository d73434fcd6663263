/*
 * Serializable picture entry holding a URL and an address, flagged when it came from the server.
 */
package com.seltatro.tongnan.fileupload.dataclass;

import java.io.Serializable;

public class PictureOarameterDataClass implements Serializable {
	public String imageUrl;//图片url
	public String picAddress;//图片地址
	public boolean isFromServer=false; // 是否是从服务器下载来的
}
