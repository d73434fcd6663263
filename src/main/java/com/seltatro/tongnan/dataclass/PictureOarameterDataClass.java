/*
 * Holds one picture's local address, its image URL and the isFromServer flag, which starts false.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

public class PictureOarameterDataClass implements Serializable {

	public String picAddress;
	public String imageUrl;
	public boolean isFromServer;

}
