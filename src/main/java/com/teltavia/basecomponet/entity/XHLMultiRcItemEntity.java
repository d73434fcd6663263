/*
 * The Serializable base for the news, media and row entities. It holds two int layout selectors,
 * both defaulting to 0, and a flag, defaulting to false, that list adapters read to choose between
 * them.
 */
package com.teltavia.basecomponet.entity;

import java.io.Serializable;

/**
 * 多布局列表的条目：rcItemType 直接指定条目布局；getRcItemTypeByListViewType 为 true 时按 listViewType 取布局
 */
public class XHLMultiRcItemEntity implements Serializable {

    private int rcItemType;

    private int listViewType;

    /**
     * Unlike the two types, this flag is a public field, so it can be set directly as well as
     * through its setter; both paths change the same value.
     */
    public boolean getRcItemTypeByListViewType;

    public int getRcItemType() {
        return rcItemType;
    }

    public void setRcItemType(int rcItemType) {
        this.rcItemType = rcItemType;
    }

    public int getListViewType() {
        return listViewType;
    }

    public void setListViewType(int listViewType) {
        this.listViewType = listViewType;
    }

    public boolean isGetRcItemTypeByListViewType() {
        return getRcItemTypeByListViewType;
    }

    public void setGetRcItemTypeByListViewType(boolean getRcItemTypeByListViewType) {
        this.getRcItemTypeByListViewType = getRcItemTypeByListViewType;
    }
}
