/*
 * Pages at position 0 or more are shifted left by width × position (0.5 gives −width/2), which
 * cancels the pager's scroll so they stay put.
 */
package com.smart.core.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 图片浏览翻页效果：后一页停在原处，当前页滑开后露出
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
