/*
 * Shared constants: intent extra keys for passing video and MP3 items between screens, plus
 * numeric request and result codes for the camera, picture-choosing and storage-permission flows.
 */
package com.seltatro.tongnan.fileupload;

public class Config {
	//视频多媒体传输跳转标志
	public static final String VIDEONAME="videoName";
	public static final String VIDEOPIC="videoPic";
	public static final String VIDEOURL="videoUrl";
	public static final String EDITVIDEOURL="editvideoUrl";
	public static final String VIDEOCALLBACK="videocallback";
	public static final int VIDEORESULT=1312;
	//mp3多媒体传输跳转标志
	public static final String MP3NAME="mp3Name";
	public static final String MP3PIC="mp3Pic";
	public static final String MP3URL="mp3Url";
	public static final int MP3RESULT=1313;
	//相机权限
	public static final int CHOOSEPICTURE = 1301;
	public static final int CAMER_REQUEST_CODE = 1302;
	/**
	 * Unlike the neighbouring codes, which are in the 1300s, this storage-permission request code
	 * is 100.
	 */
	public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
	public static final int TAKE_PICTURE = 1303;
}
