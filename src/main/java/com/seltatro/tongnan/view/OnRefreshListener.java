/*
 * Callback without arguments signalling that a refresh starts.
 */
package com.seltatro.tongnan.view;

public interface OnRefreshListener {
    void onStartRefreshing();
}
