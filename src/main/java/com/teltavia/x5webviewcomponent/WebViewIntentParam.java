/*
 * Holds the options for opening a web page in a serializable bean whose public fields double as
 * properties through getters and setters. Most flags say whether to hide a bar or a button. By
 * default the top bar, the bottom bar and the Zan button start hidden, and every other flag starts
 * false.
 */
package com.teltavia.x5webviewcomponent;

import java.io.Serializable;

/**
 * 打开网页的显示参数。字段名与壳工程的 webview.model.WebViewIntentParam 相同，经 JSON 交给壳工程
 */
public class WebViewIntentParam implements Serializable {

    /**
     * Fixed, so Java serialization does not derive the id from the class's shape, which would
     * change with edits to its members.
     */
    private static final long serialVersionUID = 1L;

    public String titleTop;

    /**
     * Starts empty rather than null; titleTop has no default and stays null until set.
     */
    public String columnsId = "";

    public Boolean isHideTop = true;

    public Boolean isHideTopMore = false;

    public Boolean isHideBottom = true;

    public Boolean isHideBottomZan = true;

    public Boolean isHideBottomCollect = false;

    public Boolean isHideBottomComment = false;

    /**
     * The only primitive flag, so it can never be null; the boxed ones can be set to null through
     * their setters.
     */
    public boolean isBackMain = false;

    public Boolean isBackMenu = false;

    public String getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(String titleTop) {
        this.titleTop = titleTop;
    }

    public String getColumnsId() {
        return columnsId;
    }

    public void setColumnsId(String columnsId) {
        this.columnsId = columnsId;
    }

    public Boolean getHideTop() {
        return isHideTop;
    }

    public void setHideTop(Boolean hideTop) {
        isHideTop = hideTop;
    }

    public Boolean getHideTopMore() {
        return isHideTopMore;
    }

    public void setHideTopMore(Boolean hideTopMore) {
        isHideTopMore = hideTopMore;
    }

    public Boolean getHideBottom() {
        return isHideBottom;
    }

    public void setHideBottom(Boolean hideBottom) {
        isHideBottom = hideBottom;
    }

    public void setHideBottomZan(Boolean hideBottomZan) {
        isHideBottomZan = hideBottomZan;
    }

    public void setHideBottomCollect(Boolean hideBottomCollect) {
        isHideBottomCollect = hideBottomCollect;
    }

    public void setHideBottomComment(Boolean hideBottomComment) {
        isHideBottomComment = hideBottomComment;
    }

    public void setBackMain(boolean backMain) {
        isBackMain = backMain;
    }

    public Boolean getBackMenu() {
        return isBackMenu;
    }

    public void setBackMenu(Boolean backMenu) {
        isBackMenu = backMenu;
    }
}
