/*
 * Serializable options object passed to the X5 web view screens: titles, the source activity, list
 * positions, template code and many show/hide flags for the top and bottom bars. Fields are public
 * and also have getters and setters, so the defaults decide behaviour. A fresh instance hides the
 * top bar, the bottom bar, isHideBottomZan and isHideTopWanCheng. It shows collect, comment, more
 * and share.
 */
package com.seltatro.tongnan.webview.model;

import java.io.Serializable;

public class WebViewIntentParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String titleTop;
    public String fromactivity;
    public int moreDrawable;

    public String communityId;//社区id
    /**
     * Starts at -1 so an unset position can be told apart from index 0.
     */
    public int position=-1;
    /**
     * Empty string, not null, when no column id is given.
     */
    public String columnsId="";
    
    public String templetCode;//模版编号

    public boolean showRedBack=false;

    /**
     * Takes a Boolean but stores a primitive, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setShowRedBack(Boolean showRedBack) {
        this.showRedBack = showRedBack;
    }

    public boolean isBackMain() {
        return isBackMain;
    }

    public void setBackMain(boolean backMain) {
        isBackMain = backMain;
    }

    /**
     * Primitive, so unlike most flags here it can never be null.
     */
    public boolean isBackMain=false;


    public int newsIndex=0;//在新闻列表中的下标

    /**
     * Boxed Boolean, so setHideTop(null) stores null, and any code that unboxes it will then
     * throw.
     */
    public Boolean isHideTop=true;

    public Boolean isHideTopMore=false;//是否隐藏更多

    public Boolean isHideTopShare=false;//是否隐藏分享
    public Boolean getHideTopShare() {
        return isHideTopShare;
    }

    public void setHideTopShare(Boolean hideTopShare) {
        isHideTopShare = hideTopShare;
    }

    /**
     * The default of true keeps the bottom bar hidden unless a caller sets false;
     * IntentManager.hideBottom relies on this.
     */
    public Boolean isHideBottom=true;

    public Boolean isHideBottomZan=true;//是否隐藏赞，默认是true

    public Boolean isHideBottomCollect=false;//是否隐藏收藏，默认是false，显示

    public Boolean isHideBottomComment=false;//是否隐藏评论,默认是false，显示

    public Boolean isHideTopWanCheng = true;
    public Boolean getHideTopWanCheng() {
        return isHideTopWanCheng;
    }

    public void setHideTopWanCheng(Boolean hideTopWanCheng) {
        isHideTopWanCheng = hideTopWanCheng;
    }

    public Boolean getHideBottomCollect() {
        return isHideBottomCollect;
    }

    public void setHideBottomCollect(Boolean hideBottomCollect) {
        isHideBottomCollect = hideBottomCollect;
    }

    public Boolean getHideBottomComment() {
        return isHideBottomComment;
    }

    public void setHideBottomComment(Boolean hideBottomComment) {
        isHideBottomComment = hideBottomComment;
    }

    public Boolean getHideBottomZan() {
        return isHideBottomZan;
    }

    public void setHideBottomZan(Boolean hideBottomZan) {
        isHideBottomZan = hideBottomZan;
    }

    public int getMoreDrawable() {
        return moreDrawable;
    }

    public void setMoreDrawable(int moreDrawable) {
        this.moreDrawable = moreDrawable;
    }

    /**
     * String flag defaulting to empty, unlike the neighbouring Boolean flags.
     */
    public String isHideClose="";

    public String getIsHideClose() {
        return isHideClose;
    }

    public void setIsHideClose(String isHideClose) {
        this.isHideClose = isHideClose;
    }

    public String tvRight = "";

    public String getTvRight() {
        return tvRight;
    }

    /**
     * The setter name differs from the field and the getter, so JavaBeans introspection will not
     * pair setRightText with getTvRight.
     */
    public void setRightText(String tvRight) {
        this.tvRight = tvRight;
    }

    public Boolean getHideTopMore() {
        return isHideTopMore;
    }

    public void setHideTopMore(Boolean hideTopMore) {
        isHideTopMore = hideTopMore;
    }

    public Boolean getHideTop() {
        return isHideTop;
    }

    public void setHideTop(Boolean hideTop) {
        isHideTop = hideTop;
    }

    public Boolean getHideBottom() {
        return isHideBottom;
    }

    public void setHideBottom(Boolean hideBottom) {
        isHideBottom = hideBottom;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getColumnsId() {
        return columnsId;
    }

    public void setColumnsId(String columnsId) {
        this.columnsId = columnsId;
    }

    public int getNewsIndex() {
        return newsIndex;
    }

    public void setNewsIndex(int newsIndex) {
        this.newsIndex = newsIndex;
    }

    public String getFromactivity() {
        return fromactivity;
    }

    public void setFromactivity(String fromactivity) {
        this.fromactivity = fromactivity;
    }


    public String getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(String titleTop) {
        this.titleTop = titleTop;
    }
    /**
     * Boxed Boolean defaulting to false; setBackMenu(null) stores null.
     */
    public Boolean isBackMenu=false;
    public Boolean getBackMenu() {
        return isBackMenu;
    }

    public void setBackMenu(Boolean backMenu) {
        isBackMenu = backMenu;
    }

    public String getTempletCode() {
        return templetCode;
    }

    public void setTempletCode(String templetCode) {
        this.templetCode = templetCode;
    }

    /**
     * Static accessor for the fixed version id used by Java serialization.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
