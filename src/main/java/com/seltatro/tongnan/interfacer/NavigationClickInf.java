/*
 * Reports which sub-column navigation entry was clicked, by its position.
 */
package com.seltatro.tongnan.interfacer;

/**
 * 子栏目导航点击
 */
public interface NavigationClickInf {
    void navigationOnClick(int position);
}
