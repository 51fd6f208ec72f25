/*
 * Extends VideoView so the view takes the size its parent allows rather than the video's
 * aspect-fitted size, and the picture fills the whole area.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoViewCondition extends VideoView {

    public VideoViewCondition(Context context) {
        super(context);
    }

    public VideoViewCondition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewCondition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 yields the spec's size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        int videoWidth = getDefaultSize(0, widthMeasureSpec);
        int videoHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(videoWidth, videoHeight);
    }
}
