/*
 * A circular skip button with a countdown ring. start animates progress linearly from 0 to 1 over
 * timeMillis and redraws on every frame. onDraw paints a translucent dark disc, a red arc that
 * empties clockwise from the top, and centred text. stop cancels the animation, and it also runs
 * on detach so the animator does not outlive the view's time in the window.
 */
package com.smart.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 开屏“跳过”按钮：圆形底，外圈进度随倒计时走完
 */
public class CountDownProgressView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    /**
     * Defaults to 3000 ms; setTimeMillis affects only the next start.
     */
    private int timeMillis = 3000;
    private float progress = 0;//0~1 已走过的比例
    private ValueAnimator mAnimator;

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeMillis(int timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void start() {
        // Cancels any running countdown so a restart always begins from zero.
        stop();
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(timeMillis);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is read as a float because the animator was built with
                // ofFloat.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring is one fifteenth of the shorter side thick; for example, 90 px gives a 6 px
        // stroke.
        float stroke = size / 15;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        // The disc's radius is shortened by the stroke, so the disc stays inside the ring.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2 - stroke, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.RED);
        // The arc bounds are inset by half the stroke so the stroke's outer edge just touches the
        // view's edges.
        mRect.set(getWidth() / 2f - size / 2 + stroke / 2, getHeight() / 2f - size / 2 + stroke / 2,
                getWidth() / 2f + size / 2 - stroke / 2, getHeight() / 2f + size / 2 - stroke / 2);
        // The sweep is the remaining share, starting at -90° (12 o'clock). For example, progress
        // 0.25 gives a 270° arc, and at 1 nothing is drawn.
        canvas.drawArc(mRect, -90, 360 * (1 - progress), false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(size / 4);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down to centre the text vertically.
        canvas.drawText("跳过", getWidth() / 2f, getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
