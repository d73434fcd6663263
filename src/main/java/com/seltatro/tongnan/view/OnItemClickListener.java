/*
 * Callback that receives the position of a clicked item.
 */
package com.seltatro.tongnan.view;

public interface OnItemClickListener {
    void OnItemClick(int position);
}
