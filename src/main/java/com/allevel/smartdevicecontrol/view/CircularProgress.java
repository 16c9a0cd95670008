/*
 * Each frame is computed only from the time since construction, with no animator. onDraw requests
 * the next frame only while the view's own visibility is VISIBLE, so the loop runs as long as it
 * is shown.
 */
package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Endless loading indicator: an arc that turns and grows and shrinks while the view is shown.
 */
public class CircularProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mStartTime = System.currentTimeMillis();

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFF33D058);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 1/10 of the smaller side and the oval is inset by a full stroke; e.g.
        // 100x100 gives stroke 10 and an oval from 10 to 90.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        long elapsed = System.currentTimeMillis() - mStartTime;
        // one turn per second, the sweep swinging between 30 and 270 degrees every 1.5 s
        float start = (elapsed % 1000) * 360f / 1000;
        // Example: at 750 ms elapsed, start is 270 degrees and the sweep is 30 + 240 * sin(pi/2) =
        // 270.
        float sweep = 30 + 240 * (float) Math.abs(Math.sin(elapsed * Math.PI / 1500));
        canvas.drawArc(mOval, start, sweep, false, mPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
