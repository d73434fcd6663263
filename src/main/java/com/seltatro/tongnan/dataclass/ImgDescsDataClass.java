package com.seltatro.tongnan.dataclass;

/**
 * 设置图片描述接口返回Bean
 */
public class ImgDescsDataClass extends DataClass{

}
