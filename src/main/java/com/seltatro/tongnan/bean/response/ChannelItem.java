package com.seltatro.tongnan.bean.response;

import java.io.Serializable;

/**
 * 频道实体
 */
public class ChannelItem implements Serializable{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	/**
	 * 栏目名称
	 */
	public String name;
	/**
	 * 栏目是否被选中
	 */
	public Integer selected;

	/**
	 * Leaves name and selected null.
	 */
	public ChannelItem() {}

	/**
	 * The int is autoboxed, so a channel built here never has a null selected.
	 */
	public ChannelItem(String name, int selected) {
		this.name = name;
		this.selected = selected;
	}

	/**
	 * 获取频道名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取频道是否被选中
	 * 
	 * @return
	 */
	public Integer getSelected() {
		// May return null after the no-arg constructor; unboxing that into an int throws
		// NullPointerException.
		return selected;
	}

	/**
	 * 设置频道名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置频道是否被选中
	 * 
	 * @param selected
	 */
	public void setSelected(Integer selected) {
		this.selected = selected;
	}
	
}
