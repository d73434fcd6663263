package com.seltatro.tongnan.dataclass;

import java.util.List;

/**
 * Section model holding a name, a type tag and one of three item lists; each constructor fills
 * exactly one list and sets the type to match, leaving the other two null. The overloads are told
 * apart by parameter order: name then list gives a media section, list then name a convenience
 * section, and the three-argument form a column section. isShowMore starts true and is changed
 * only through its setter.
 */
public class CloudQiJiangData {

    public static final int TYPE_COLOUD = 1;
    public static final int TYPE_CONVENIENCE = 2;
    public static final int TYPE_MEDIA = 3;
    boolean isShowMore = true;
    String name;
    int type;
    List<GetColumnRequestDataClass.ColumnsInfo> mChildList;
    List<AllMediaDataClass.DataListAllMediaInfo> mMediaList;
    List<ConvenienceDataClass.ConvenienceInfo> mConvenienceList;

    public CloudQiJiangData(String name, int type, List<GetColumnRequestDataClass.ColumnsInfo> childList) {
        this.name = name;
        this.type = TYPE_COLOUD;
        this.mChildList = childList;
    }

    public CloudQiJiangData(String name, List<AllMediaDataClass.DataListAllMediaInfo> mediaList) {
        this.name = name;
        this.type = TYPE_MEDIA;
        this.mMediaList = mediaList;
    }

    public CloudQiJiangData(List<ConvenienceDataClass.ConvenienceInfo> convenienceList, String name) {
        this.name = name;
        this.type = TYPE_CONVENIENCE;
        this.mConvenienceList = convenienceList;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type does not move or clear the lists, so a retagged instance may point at a null
     * list.
     */
    public void setType(int type) {
        this.type = type;
    }

    public List<GetColumnRequestDataClass.ColumnsInfo> getChildList() {
        return mChildList;
    }

    public void setChildList(List<GetColumnRequestDataClass.ColumnsInfo> childList) {
        this.mChildList = childList;
    }

    public List<AllMediaDataClass.DataListAllMediaInfo> getMediaList() {
        return mMediaList;
    }

    public void setMediaList(List<AllMediaDataClass.DataListAllMediaInfo> mediaList) {
        this.mMediaList = mediaList;
    }

    public List<ConvenienceDataClass.ConvenienceInfo> getConvenienceList() {
        return mConvenienceList;
    }

    public void setConvenienceList(List<ConvenienceDataClass.ConvenienceInfo> convenienceList) {
        this.mConvenienceList = convenienceList;
    }
}
