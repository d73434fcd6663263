/*
 * One sort choice, with its display name and a mutable selected flag.
 */
package com.seltatro.tongnan.governance.model;

/**
 * 问政列表的排序项，sortColumn 为空表示智能排序
 */
public class SortInfo {
    public String sortColumn;
    public String name;
    public boolean isSelect;
}
