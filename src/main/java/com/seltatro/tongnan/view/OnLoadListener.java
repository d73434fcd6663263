/*
 * Callback signalling that loading starts, given a header height.
 */
package com.seltatro.tongnan.view;

public interface OnLoadListener {
    void onStartLoading(int headerHeight);
}
