/*
 * Base type for server responses. Every subclass inherits message and code, and fills itself from
 * a JSON string by parsing into a fresh instance of its own runtime class, then copying that
 * instance onto itself.
 */
package com.seltatro.tongnan.dataclass;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public abstract class DataClass{
	@Expose
	@SerializedName("message")
	public String msg;
	@Expose
	@SerializedName("code")
	public String code;
	
	
	
	/**
	 * 
	* @Title: getDataClassFromStr 
	* @Description: 通过json字符串
	 */
	@SuppressWarnings("unchecked")
	public void getDataClassFromStr(String str){
		try {
			// Null or empty input leaves the object unchanged, and malformed JSON is only printed,
			// so the old values stay.
			if(!TextUtils.isEmpty(str)){
				// this.getClass() makes Gson build the concrete subclass, so its own @Expose
				// fields are filled too.
				DataClass dc = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(str, this.getClass());
				copy(dc);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将数据类继承类中key,value信息提取出来 
	 * @param str
	 */
	public void getDataKeyAndValueFromStr(String str){
		
	}
	
	@SuppressWarnings("unchecked")
	public boolean copy(DataClass one){
		if(null == one)
			return false;
		code = one.code;
		msg = one.msg;
		Class dc = one.getClass();
		// getDeclaredFields returns only fields declared on that exact class, which is why code
		// and msg are copied by hand above.
		Field[] fields = dc.getDeclaredFields();
		for(Field field : fields){
			field.setAccessible(true);
			try {
				field.set(this, field.get(one));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
}
