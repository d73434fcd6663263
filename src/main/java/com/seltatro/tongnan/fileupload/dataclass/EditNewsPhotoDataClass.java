/*
 * Serializable holder for one photo preview URL.
 */
package com.seltatro.tongnan.fileupload.dataclass;

import java.io.Serializable;

public class EditNewsPhotoDataClass implements Serializable {
	public String previewUrl;
}
