package com.seltatro.tongnan.bean.response;

import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;

import java.util.ArrayList;

/**
 * columnsInfo is not set by the constructor and stays null until setColumnsInfo is called.
 */
public class TvData {
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	private String title;

	public GetColumnRequestDataClass.ColumnsInfo getColumnsInfo() {
		// Never returns null, but the fallback object is new on each call and is not stored, so
		// changes made to it are lost.
		return (columnsInfo == null) ? new GetColumnRequestDataClass.ColumnsInfo() : columnsInfo;
	}

	public void setColumnsInfo(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
		this.columnsInfo = columnsInfo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<NewListItemDataClass.NewListInfo> getmList() {
		return mList;
	}

	public void setmList(ArrayList<NewListItemDataClass.NewListInfo> mList) {
		this.mList = mList;
	}

	private ArrayList<NewListItemDataClass.NewListInfo> mList;

	/**
	 * Stores the caller's list itself, so later changes to that list show through getmList.
	 */
	public TvData(String title, ArrayList<NewListItemDataClass.NewListInfo> mList) {
		this.title = title;
		this.mList = mList;
	}
}
