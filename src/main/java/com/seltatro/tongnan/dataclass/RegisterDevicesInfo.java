/*
 * Holds the device-registration reply in private fields with getters only. Gson fills them by
 * reflection; code stays 0 and data false when absent.
 */
package com.seltatro.tongnan.dataclass;

public class RegisterDevicesInfo {

	private String sessionId;

	private String message;

	private int code;

	private boolean data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean isData() {
		return data;
	}

	public String getSessionId() {
		return sessionId;
	}

}
