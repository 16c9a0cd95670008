/*
 * Keeps a float step that update animates toward its target; each animation frame stores the value
 * and invalidates. onDraw turns step / max into both the green arc's sweep and the integer
 * percentage. A new update cancels the running animation and starts from whatever step was
 * reached, so calls may come faster than their durations.
 */
package com.allevel.smartdevicecontrol.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise as steps are reported through update, with the percentage in the
 * middle. Each update animates from the current step to the new one.
 */
public class CircleProgressBar extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Divisor for both the arc and the percentage; setMaxStepNum does not redraw by itself.
     */
    private int mMaxStepNum = 100;
    private float mCurrentStep;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFF33D058);
    }

    public void setMaxStepNum(int maxStepNum) {
        mMaxStepNum = maxStepNum;
    }

    /**
     * Moves to step within the given number of milliseconds.
     */
    public void update(int step, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Only the target is capped at the maximum, and lower steps animate downwards; e.g.
        // current 30, step 150 and max 100 animates from 30 to 100.
        mAnimator = ValueAnimator.ofFloat(mCurrentStep, Math.min(step, mMaxStepNum));
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentStep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is 1/15 of the smaller side thick and the radius is pulled in by a full stroke;
        // e.g. 300 px gives stroke 20 and radius 130.
        float stroke = Math.min(getWidth(), getHeight()) / 15f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        mOval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(0xFFE5E5E5);
        // A full grey circle is the track; the green arc starts at -90 degrees, the top, and grows
        // clockwise.
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(0xFF33D058);
        canvas.drawArc(mOval, -90, 360f * mCurrentStep / mMaxStepNum, false, mRingPaint);
        mTextPaint.setTextSize(radius / 2);
        // Truncated, so step 42.7 of 100 shows 42% and only a full ring shows 100%.
        int percent = (int) (mCurrentStep * 100 / mMaxStepNum);
        // The baseline sits radius/6 below the centre, so text of size radius/2 appears roughly
        // centred.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f + radius / 6, mTextPaint);
    }
}
