/*
 * Shows a paged carousel of caller-built views with optional dot indicators and timed
 * auto-advance. build copies the data, installs an adapter that asks ItemViewCreate for each page
 * and wires ItemClick, rebuilds the dots, then restarts the timer, while the page-change listener
 * keeps the dots in step. A single Runnable drives auto-advance: touch-down and detach remove it,
 * and startAuto re-posts it on touch-up, attach and build. startAuto always removes before
 * posting, so at most one copy is queued.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页由ItemViewCreate创建，底部圆点指示，按delayTime秒自动翻页，触摸时暂停
 */
public class BannerView extends FrameLayout {
    private ViewPager mViewPager;
    /**
     * Protected so BannerGirdView can hide the dot row.
     */
    protected LinearLayout mPoints;
    /**
     * Holds the copy made in build; its size drives the page count, the number of dots and whether
     * auto-advance runs.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Zero until setPointsRes is called; build creates dots only when this is non-zero.
     */
    private int mPointSelected;
    private int mPointNormal;
    private int mPointSize;
    private int mDelayTime = 0;//秒，0为不自动翻页
    private ItemClick mItemClick;
    private ItemViewCreate mItemViewCreate;
    private Runnable mAutoRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last. For example, with 3 pages on page 2, next is
            // 0 and smooth scrolling is off, so the wrap happens instantly instead of animating.
            int next = (mViewPager.getCurrentItem() + 1) % mList.size();
            mViewPager.setCurrentItem(next, next != 0);
            // Re-posts itself, so advancing continues until removeCallbacks stops it.
            postDelayed(this, mDelayTime * 1000L);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dot row 8 dp above the bottom edge, converted to pixels with the screen
        // density.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mPoints, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * @param selectedRes 当前页圆点
     * @param normalRes   其他页圆点
     * @param size        圆点大小（像素）
     */
    public void setPointsRes(int selectedRes, int normalRes, int size) {
        mPointSelected = selectedRes;
        mPointNormal = normalRes;
        mPointSize = size;
        // Makes the row visible again even if BannerGirdView hid it; the dots themselves are only
        // created in build.
        mPoints.setVisibility(VISIBLE);
    }

    /**
     * 没有内容时显示的背景
     */
    public void setDefaultBackGround(int resId) {
        setBackgroundResource(resId);
    }

    public BannerView delayTime(int seconds) {
        mDelayTime = seconds;
        return this;
    }

    public BannerView setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
        return this;
    }

    public BannerView setItemViewCreate(ItemViewCreate itemViewCreate) {
        mItemViewCreate = itemViewCreate;
        return this;
    }

    /**
     * 按数据重建所有页
     */
    public void build(List<?> list) {
        // A new list is made, so later changes to the caller's list don't change the pager's
        // count.
        mList = new ArrayList<Object>(list);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final Object data = mList.get(position);
                // mItemViewCreate is used without a null check, so it must be set before build.
                View view = mItemViewCreate.oneItemCreate(data);
                // The click listener is attached only if ItemClick was set before this page was
                // created.
                if (mItemClick != null) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the page's own data object, captured when the page was
                            // created.
                            mItemClick.onItemClick(data);
                        }
                    });
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Old dots are always cleared, so a rebuild with one item or no dot resources leaves none.
        mPoints.removeAllViews();
        if (mPointSelected != 0 && mList.size() > 1) {
            for (int i = 0; i < mList.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPointSize, mPointSize);
                // Half a dot on each side leaves one dot width between dots; for example, size 20
                // gives 10 px margins and 20 px gaps.
                lp.setMargins(mPointSize / 2, 0, mPointSize / 2, 0);
                ImageView point = new ImageView(getContext());
                point.setScaleType(ImageView.ScaleType.FIT_XY);
                mPoints.addView(point, lp);
            }
            // Marks the first dot as selected.
            updatePoints(0);
        }
        startAuto();
    }

    private void updatePoints(int position) {
        // Every dot is reset on each call, so the previous selection needs no tracking.
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            ((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? mPointSelected : mPointNormal);
        }
    }

    private void startAuto() {
        removeCallbacks(mAutoRunnable);
        // Needs a positive delay and at least two pages; this also keeps the runnable's modulo
        // from ever dividing by zero.
        if (mDelayTime > 0 && mList.size() > 1) {
            postDelayed(mAutoRunnable, mDelayTime * 1000L);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down stops auto-advance so the page doesn't flip while the user drags; up or
        // cancel restarts the full delay.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mAutoRunnable);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAuto();
        }
        // The event still goes on to the pager as usual; this only watches it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view returns to a window, after detach removed it.
        startAuto();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting runnable so it doesn't keep running once the view is detached.
        removeCallbacks(mAutoRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Receives the data item of the clicked page.
     */
    public interface ItemClick {
        void onItemClick(Object data);
    }

    /**
     * Builds one page view from one data item; the adapter adds the returned view to the pager's
     * container.
     */
    public interface ItemViewCreate {
        View oneItemCreate(Object data);
    }
}
