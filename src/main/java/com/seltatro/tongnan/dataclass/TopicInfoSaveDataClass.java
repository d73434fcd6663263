package com.seltatro.tongnan.dataclass;

/**
 * 话题保存
 */

public class TopicInfoSaveDataClass extends DataClass {


}
