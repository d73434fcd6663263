/*
 * A single page index, set in the constructor and read back with getPosition; it is posted when
 * the top column pager changes page.
 */
package com.seltatro.tongnan.activity.main;

/**
 * EventBus 事件：顶部栏目切到了第 position 页（从 0 起）
 */
public class MessageEvent {
    private int position;

    public MessageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
