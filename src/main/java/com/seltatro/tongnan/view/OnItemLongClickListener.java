/*
 * Callback for a long-pressed item position that returns a boolean result.
 */
package com.seltatro.tongnan.view;

public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
