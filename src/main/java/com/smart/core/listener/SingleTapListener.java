/*
 * Callback with no arguments for a single tap.
 */
package com.smart.core.listener;

/**
 * 单击回调
 */
public interface SingleTapListener {
    void singleTap();
}
