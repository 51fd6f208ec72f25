/*
 * Callback for deleting a list row, given the view involved and its position.
 */
package com.smart.dameijinchuan.adapter.section;

import android.view.View;

public interface OnItemDeleteListener {
    void onItemDelete(View view, int position);
}
