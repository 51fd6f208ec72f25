/*
 * Cycles the hint of every EditText child through a list of strings every INTERVAL ms, using the
 * view's own message queue. setTextList shows the first string and restarts rotation unless stop()
 * was called. restart() clears any pending step and schedules one only when there are at least two
 * strings. Detaching from the window cancels the pending step.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框布局：内部EditText的提示文字在热门搜索词间轮换
 */
public class AutoHintLayout extends RelativeLayout {
    private static final int INTERVAL = 3000;
    private List<String> mTextList = new ArrayList<>();
    private int mIndex = 0;
    private boolean isStopped = false;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps around, so with 3 hints the index goes 0, 1, 2, 0. The runnable is only posted
            // when the list has more than one entry, so the modulo never divides by zero.
            mIndex = (mIndex + 1) % mTextList.size();
            showHint();
            // Reposts itself, so rotation continues until removeCallbacks drops it.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> list) {
        mTextList.clear();
        mTextList.addAll(list);
        // The index goes back to 0 so it always falls inside the new list, even if the list is
        // shorter than the old one.
        mIndex = 0;
        showHint();
        if (!isStopped) {
            restart();
        }
    }

    /**
     * 当前显示的提示词，没有时为""
     */
    public String getcurrenttitle() {
        return mTextList.isEmpty() ? "" : mTextList.get(mIndex);
    }

    public void restart() {
        // Removing first leaves at most one pending runnable, so repeated calls do not speed up
        // the rotation.
        removeCallbacks(mRunnable);
        isStopped = false;
        if (mTextList.size() > 1) {
            postDelayed(mRunnable, INTERVAL);
        }
    }

    public void stop() {
        isStopped = true;
        removeCallbacks(mRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable from outliving the view. isStopped is left as it was.
        removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    private void showHint() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setHint(getcurrenttitle());
            }
        }
    }
}
