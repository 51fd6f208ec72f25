/*
 * Shows text capped at four lines with an end ellipsis. Each click switches between that cap and
 * no line limit before the normal click handling runs. setFullString puts new text back into the
 * collapsed state.
 */
package com.smart.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可折叠文本：超过MAX_LINES行时收起，点击展开/收起
 */
public class CollapsibleTextView extends TextView {
    private static final int MAX_LINES = 4;
    private boolean isExpanded = false;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(MAX_LINES);
    }

    public void setFullString(String str) {
        // New text always starts collapsed, whatever state the previous text was left in.
        isExpanded = false;
        setMaxLines(MAX_LINES);
        setText(str);
    }

    @Override
    public boolean performClick() {
        // 点击先切换展开状态，再交给外部的点击监听
        isExpanded = !isExpanded;
        // Integer.MAX_VALUE removes the line limit in practice; the toggle also happens for text
        // that already fits in four lines.
        setMaxLines(isExpanded ? Integer.MAX_VALUE : MAX_LINES);
        return super.performClick();
    }
}
