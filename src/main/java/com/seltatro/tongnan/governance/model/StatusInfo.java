/*
 * One status filter choice: display name, numeric status code and a mutable selected flag.
 */
package com.seltatro.tongnan.governance.model;

/**
 * 问政列表的状态筛选项
 */
public class StatusInfo {
    public String name;
    public int status;
    public boolean isSelect;
}
