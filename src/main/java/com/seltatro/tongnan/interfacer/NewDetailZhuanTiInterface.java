package com.seltatro.tongnan.interfacer;

/**
 * 源生专题页标记
 */
public interface NewDetailZhuanTiInterface {
}
