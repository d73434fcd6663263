/*
 * Serializable holder for a single preview image URL.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

public class EditNewsPhotoDataClass implements Serializable{
	public String previewUrl;//预览大图
}
