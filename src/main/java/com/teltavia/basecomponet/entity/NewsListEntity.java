/*
 * A multi-layout list row that wraps a list of child items together with the name, id and image of
 * the column they belong to.
 */
package com.teltavia.basecomponet.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行里的一组条目（轮播、专题、媒体块等），带所属栏目的信息
 */
public class NewsListEntity<T> extends XHLMultiRcItemEntity {

    /**
     * Starts as an empty ArrayList, so getObject returns a list even before setObject is called.
     */
    private List<T> object = new ArrayList<>();

    private String columnName;

    private String columnId;

    private String columnImage;

    public List<T> getObject() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public void setObject(List<? extends T> object) {
        // Stores the caller's list itself, cast unchecked to List<T>. Later changes to that list
        // show through getObject, and passing null makes getObject return null.
        this.object = (List<T>) object;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnImage() {
        return columnImage;
    }

    public void setColumnImage(String columnImage) {
        this.columnImage = columnImage;
    }
}
