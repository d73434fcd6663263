package com.seltatro.tongnan.dataclass;

//即拍回复返回类

public class SendShootInfoSaveDataClass extends DataClass {

}
