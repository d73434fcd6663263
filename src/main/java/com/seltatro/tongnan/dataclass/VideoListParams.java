/*
 * Holds a column id and three last-item values, an id, a sort number and an online time, all
 * strings behind getters and setters; nothing sets defaults, so each stays null until its setter
 * runs.
 */
package com.seltatro.tongnan.dataclass;

public class VideoListParams {
    private String columnId;
    private String lastId;
    private String lastSortNo;
    private String lastOnlineTime;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getLastSortNo() {
        return lastSortNo;
    }

    public void setLastSortNo(String lastSortNo) {
        this.lastSortNo = lastSortNo;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }
}
