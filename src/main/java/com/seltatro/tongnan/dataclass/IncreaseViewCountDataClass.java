package com.seltatro.tongnan.dataclass;

/**
 * 增加浏览量接口返回Bean
 */
public class IncreaseViewCountDataClass extends DataClass{

}
