/*
 * Holds one share option's name and int picture value, each behind a getter and setter; the fixed
 * serialVersionUID keeps stored copies readable while the fields stay compatible.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

public class ShareItemDataClass implements Serializable{

	private static final long serialVersionUID = 1L;

	private String shareName;
	private int sharePicture;
	private boolean isShow = false;

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public int getSharePicture() {
		return sharePicture;
	}

	public void setSharePicture(int sharePicture) {
		this.sharePicture = sharePicture;
	}

}
