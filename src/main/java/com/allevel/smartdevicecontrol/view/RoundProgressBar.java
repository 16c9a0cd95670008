/*
 * Draws a full background ring, a progress arc over it running clockwise from the top, and the
 * percentage text in the middle, all sized from the view's width. Colours, text size, ring width
 * and max come from layout attributes, with defaults when unset. setProgress clamps the value and
 * requests a redraw.
 */
package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.allevel.smartdevicecontrol.R;

/**
 * Ring progress with the percentage in its centre, 0 to max (100 unless set in the layout).
 */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mRoundColor;
    private final int mRoundProgressColor;
    private final int mTextColor;
    private final float mTextSize;
    private final float mRoundWidth;
    private final int mMax;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        mRoundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFE5E5E5);
        mRoundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF33D058);
        mTextColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFF33D058);
        mTextSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 24);
        mRoundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        mMax = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        a.recycle();
    }

    /**
     * Clamps the value into 0..mMax, so 150 with a max of 100 becomes 100. postInvalidate also
     * accepts calls from threads other than the UI thread.
     */
    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        // Only the width is used, for both centre coordinates and the radius. The radius is inset
        // by half the stroke so the stroke's outer edge meets the view's edge.
        float radius = centre - mRoundWidth / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mRoundColor);
        canvas.drawCircle(centre, centre, radius, mPaint);
        mPaint.setColor(mRoundProgressColor);
        mOval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // The sweep angle is the progress share of 360: 25 of 100 gives 90 degrees, starting at
        // -90, which is the top.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        // The percentage is truncated, so a progress of 1 with a max of 3 shows 33%.
        String percent = (int) (100f * mProgress / mMax) + "%";
        // Text x is shifted left by half the measured width. The baseline sits half the text size
        // below the centre, which roughly centres the glyphs vertically.
        canvas.drawText(percent, centre - mPaint.measureText(percent) / 2, centre + mTextSize / 2, mPaint);
    }
}
