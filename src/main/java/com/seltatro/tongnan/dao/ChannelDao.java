package com.seltatro.tongnan.dao;

/**
 * 频道表的访问（栏目现存于 GetColumnRequestDataClass.ColumnsInfo 表，启动页只持有它的引用）
 */
public class ChannelDao {
}
