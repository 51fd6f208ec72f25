// Stand-in for com.flyco.tablayout.CommonTabLayout (FlycoTabLayout 2.1.2): a FrameLayout whose first child is the
// LinearLayout of tabs (icon over title); tapping a tab selects it, swaps its icon and reports it to the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private LinearLayout tabs;
    private ArrayList<CustomTabEntity> entities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;
    private float indicatorWidth;
    private final Paint paint = new Paint();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet is not read, so tl_ layout attributes have no effect and colours stay
     * fixed, whereas FlycoTabLayout takes them from XML.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setColor(0xff2153d4);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null list throws NullPointerException and an empty list gives no tabs here, while
     * FlycoTabLayout throws IllegalStateException for either.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        entities = tabEntitys;
        tabs.removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(tabEntitys.get(i).getTabTitle());
            title.setTextSize(12);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == current) {
                        if (listener != null) listener.onTabReselect(position);
                        return;
                    }
                    select(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public ImageView getIconView(int tab) {
        return (ImageView) ((LinearLayout) tabs.getChildAt(tab)).getChildAt(0);
    }

    public TextView getTitleView(int tab) {
        return (TextView) ((LinearLayout) tabs.getChildAt(tab)).getChildAt(1);
    }

    /** Left and right padding of every tab in dp. */
    public void setTabPadding(float padding) {
        int px = (int) (padding * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setPadding(px, 0, px, 0);
    }

    /** Width in px of the line drawn under the selected tab; 0 draws none. */
    public void setIndicatorWidth(float width) {
        indicatorWidth = width;
        invalidate();
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            CustomTabEntity e = entities.get(i);
            getIconView(i).setImageResource(i == position ? e.getTabSelectedIcon() : e.getTabUnselectedIcon());
            getTitleView(i).setTextColor(i == position ? 0xff2153d4 : 0xff888888);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null || indicatorWidth <= 0) return;
        float cx = tab.getLeft() + tab.getWidth() / 2f, h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(cx - indicatorWidth / 2, getHeight() - h, cx + indicatorWidth / 2, getHeight(), paint);
    }
}
