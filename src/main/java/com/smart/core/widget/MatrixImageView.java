/*
 * An image view with zoom and pan driven by a matrix. fit computes a base matrix that fits the
 * drawable centred in the view. That base matrix is recomputed when the bitmap or the view size
 * changes. Pinching scales between the base and four times the base. Double-tap switches between
 * 2× at the tapped point and the base, dragging translates, and a confirmed single tap goes to the
 * listener. Every change passes through apply, which clamps the position and tells the
 * MatrixViewPager whether the image is zoomed.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.smart.core.listener.SingleTapListener;

/**
 * 可双指缩放、双击放大、放大后拖动的图片，单击回调SingleTapListener
 */
public class MatrixImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private Matrix mBaseMatrix = new Matrix();//适应控件的初始矩阵
    private Matrix mMatrix = new Matrix();
    /**
     * A reused buffer for reading the matrix's nine values.
     */
    private float[] mValues = new float[9];
    /**
     * The scale of the fitted image; it is the minimum zoom, and exceeding it by more than 1%
     * counts as zoomed.
     */
    private float mBaseScale = 1f;
    private MatrixViewPager mViewPager;
    private SingleTapListener mSingleTapListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.singleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 tolerance absorbs float rounding left after zooming back to the base.
                if (getScale() > mBaseScale * 1.01f) {
                    mMatrix.set(mBaseMatrix);
                } else {
                    // Doubling starts from the base scale, so a double-tap zooms to 2× the base
                    // around the tapped point.
                    mMatrix.postScale(2, 2, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger; apply then clamps the result.
                mMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the factor so the resulting scale stays between base and 4× base. For
                // example, with base 0.5, current 1.8 and pinch 1.2, the upper bound is 2.0 / 1.8
                // ≈ 1.11, so the scale ends at 2.0.
                float factor = Math.max(mBaseScale / scale, Math.min(detector.getScaleFactor(), mBaseScale * MAX_SCALE / scale));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    /**
     * @param viewPager 所在的ViewPager，放大时禁止其翻页
     * @param listener  单击回调
     */
    public void setOnMovingListener(MatrixViewPager viewPager, SingleTapListener listener) {
        this.mViewPager = viewPager;
        this.mSingleTapListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to both detectors so pinches and taps or drags are all recognised.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    private void fit() {
        // Waits until both a drawable and a laid-out width exist; because both setImageBitmap and
        // onSizeChanged call fit, whichever comes last does the fitting.
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mMatrix.set(mBaseMatrix);
        mBaseScale = getScale();
        apply();
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // The matrix only ever holds uniform scaling and translation, so MSCALE_X is the current
        // scale.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * 约束位置（比控件小的一边居中，大的一边不留空白）后生效
     */
    private void apply() {
        if (getDrawable() == null) {
            return;
        }
        RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // The drawable's bounds mapped through the matrix are its current on-screen rectangle.
        mMatrix.mapRect(r);
        mMatrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        setImageMatrix(mMatrix);
        if (mViewPager != null) {
            // The pager stops taking swipes while the image is zoomed, so drags pan the image
            // instead.
            mViewPager.setChildMoving(getScale() > mBaseScale * 1.01f);
        }
    }

    /**
     * Returns the shift along one axis. Content smaller than the view is centred; larger content
     * has any gap at the start or end closed. For example, in a 1000 px view, 300..800 gets -50
     * and becomes 250..750. Content 100..1600 gets -100, so its start lands on 0.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
