/*
 * Callbacks for moving a channel, each given the start and end positions of the move.
 */
package com.smart.core.listener;

/**
 * 频道管理中频道移动的回调
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
