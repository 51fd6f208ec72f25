/*
 * Callback for a tap on a list row, given the tapped view and its position.
 */
package com.smart.dameijinchuan.adapter.section;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
