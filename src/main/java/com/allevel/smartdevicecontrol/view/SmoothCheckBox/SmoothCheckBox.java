/*
 * Keeps the checked state in mChecked and its drawn look in mFraction, which runs from 0 to 1. As
 * mFraction rises, onDraw grows a filled circle and fades in a tick. Every change goes through
 * setChecked(checked, animate). It cancels any running animation, then either animates mFraction
 * from its current value to the target or sets it at once, and it calls the listener only when the
 * state really changed. The constructor registers a click listener that toggles with animation, so
 * a later setOnClickListener replaces the toggling.
 */
package com.allevel.smartdevicecontrol.view.SmoothCheckBox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.allevel.smartdevicecontrol.R;

/**
 * Round check box: checking fills the circle and draws the tick, unchecking reverses it, both
 * animated unless setChecked is told otherwise. A click toggles it when it is clickable.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private int mCheckedColor;
    private int mUnCheckedColor;
    private int mTickColor;
    private int mDuration;
    private float mStrokeWidth;
    private boolean mChecked;
    /**
     * 0 shows the unchecked ring, 1 the filled circle with the tick.
     */
    private float mFraction;
    /**
     * Holds the last animator started, so the next change can cancel it partway through.
     */
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothCheckBox);
        mCheckedColor = a.getColor(R.styleable.SmoothCheckBox_color_checked, 0xFF33D058);
        mUnCheckedColor = a.getColor(R.styleable.SmoothCheckBox_color_unchecked, 0xFFDFDFDF);
        mTickColor = a.getColor(R.styleable.SmoothCheckBox_color_tick, 0xFFFFFFFF);
        mDuration = a.getInt(R.styleable.SmoothCheckBox_smooth_duration, 300);
        mStrokeWidth = a.getDimension(R.styleable.SmoothCheckBox_stroke_width, 4);
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked, true);
    }

    @Override
    public void setChecked(boolean checked) {
        // The Checkable form applies the new look at once, without animation.
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        boolean changed = mChecked != checked;
        mChecked = checked;
        // Cancelling before mFraction is read lets a quick second toggle start from wherever the
        // first animation stopped. For example, it goes from 0.6 back to 0 instead of jumping.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        // Setting the same state again with animate true takes the else branch, which just redraws
        // at the target.
        if (animate && changed) {
            mAnimator = ValueAnimator.ofFloat(mFraction, target);
            mAnimator.setDuration(mDuration);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mFraction = target;
            invalidate();
        }
        if (changed && mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side minus a full stroke width, which keeps the ring
        // inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mUnCheckedColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (mFraction > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCheckedColor);
            // The fill grows from the centre: at mFraction 0.5 its radius is half the ring's
            // radius.
            canvas.drawCircle(cx, cy, radius * mFraction, mPaint);
            // the tick: a short stroke down to the bottom point, then a long one up to the right
            mTickPath.reset();
            mTickPath.moveTo(cx - radius * 0.5f, cy);
            mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            mTickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(mTickColor);
            // Tick opacity follows mFraction: at 0.5 the alpha is (int) 127.5, which is 127.
            mPaint.setAlpha((int) (255 * mFraction));
            canvas.drawPath(mTickPath, mPaint);
            mPaint.setAlpha(255);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
