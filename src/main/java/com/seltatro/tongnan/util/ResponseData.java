/*
 * Empty class; ResponseObject uses it as the element type of dataList.
 */
package com.seltatro.tongnan.util;

public class ResponseData {
}
