/*
 * Draws a spinning loading arc. spin sets the flag and triggers a draw. Each onDraw paints a 270°
 * arc starting at mAngle, advances the angle and schedules the next frame, so the animation keeps
 * itself going while the flag is true. stopSpinning clears the flag; the next draw paints nothing
 * and schedules nothing, which ends the loop.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.smart.dameijinchuan.R;

/**
 * 加载中的圆形旋转进度条：spin()开始旋转，stopSpinning()停止
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mSpinning = false;
    private float mAngle = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3dp, converted to pixels with the display density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 40dp; resolveSize lets an EXACTLY spec replace it and an AT_MOST
        // spec cap it.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mSpinning) {
            return;
        }
        // The radius keeps the stroke inside the view. For example, a 120 px view with a 9 px
        // stroke gives r = 55.5, so the stroke's outer edge reaches exactly 60 px from the centre.
        float r = (Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth()) / 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Moves 10° per frame, so a full turn takes 36 frames; the modulo keeps the angle between
        // 0 and 350.
        mAngle = (mAngle + 10) % 360;
        // Schedules the next frame; the loop stops only through the early return above.
        postInvalidateOnAnimation();
    }
}
