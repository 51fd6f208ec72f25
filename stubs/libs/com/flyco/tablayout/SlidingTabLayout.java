// Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout 2.1.2): a HorizontalScrollView with one title
// TextView per page of a support ViewPager; tapping a title switches the page, and a line is drawn under the current one.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {
    private LinearLayout tabs;
    private ViewPager viewPager;
    private int current, selectColor = 0xffffffff, unselectColor = 0xaaffffff;
    private float textSize = 14, indicatorWidth = -1;
    private final Paint paint = new Paint();
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet is not read, so tl_ layout attributes have no effect here, whereas
     * FlycoTabLayout takes colours and sizes from XML.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        paint.setColor(0xffffffff);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null pager or adapter throws NullPointerException here, while FlycoTabLayout throws
     * IllegalStateException for either.
     */
    public void setViewPager(ViewPager vp) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = vp;
        vp.addOnPageChangeListener(pageListener);
        tabs.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(adapter.getPageTitle(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, 0, pad, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(vp.getCurrentItem());
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabs.getChildAt(tab);
    }

    public void setCurrentTab(int currentTab) {
        viewPager.setCurrentItem(currentTab);
    }

    public void setIndicatorColor(int indicatorColor) {
        paint.setColor(indicatorColor);
        invalidate();
    }

    /** Width of the line under the current title in px; below 0 it spans the whole title. */
    public void setIndicatorWidth(float width) {
        indicatorWidth = width;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        select(current);
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        select(current);
    }

    /** Title text size in sp. */
    public void setTextsize(float size) {
        textSize = size;
        select(current);
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = getTitleView(i);
            tv.setTextColor(i == position ? selectColor : unselectColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        final View tab = tabs.getChildAt(position);
        if (tab != null) post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) return;
        float w = indicatorWidth < 0 ? tab.getWidth() : indicatorWidth, cx = tab.getLeft() + tab.getWidth() / 2f;
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(cx - w / 2, getHeight() - h, cx + w / 2, getHeight(), paint);
    }
}
