/*
 * Picks a base address once, at class load, from the environment number copied from Net; values
 * other than 1 to 3 leave URL empty.
 */
package com.seltatro.tongnan.net;

public abstract class BaseNet {
	public static int NET_ENVIRONMENT = Net.NET_ENVIRONMENT;
	public static String URL = "";

	static {
		switch(NET_ENVIRONMENT){
		case 1:
			URL = "http://192.168.6.142:8089/";
			break;
		case 2:
			URL = "http://community.portal.example:81/";
			break;
		case 3:
			URL = "http://community.portal.example/";
			break;
		}
	}
}
