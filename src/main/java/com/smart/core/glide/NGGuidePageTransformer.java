/*
 * ViewPager page transformer that sets each page's alpha and scale from how far it sits from the
 * center position.
 */
package com.smart.core.glide;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页切换效果：离开的页淡出并缩小，进入的页淡入
 */
public class NGGuidePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centered page and ±1 one page away, capped here at 1. A page at
        // 0.5 gets alpha 0.5 and scale 0.9, and pages further out stay at alpha 0 and scale 0.8.
        float offset = Math.min(Math.abs(position), 1);
        page.setAlpha(1 - offset);
        page.setScaleX(1 - offset * 0.2f);
        page.setScaleY(1 - offset * 0.2f);
    }
}
