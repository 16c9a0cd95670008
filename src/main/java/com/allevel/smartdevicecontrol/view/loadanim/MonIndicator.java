package com.allevel.smartdevicecontrol.view.loadanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waiting indicator: a row of dots that swell one after another, for as long as it is visible.
 */
public class MonIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {0xFF33D058, 0xFF33D058, 0xFF33D058, 0xFF33D058, 0xFF33D058};
    private final long mStartTime = System.currentTimeMillis();

    public MonIndicator(Context context) {
        this(context, null);
    }

    public MonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One colour per dot; the number of colours is the number of dots.
     */
    public void setColors(int[] colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mColors.length;
        float cell = (float) getWidth() / count;
        float maxRadius = Math.min(cell, getHeight()) / 2f * 0.8f;
        long elapsed = System.currentTimeMillis() - mStartTime;
        for (int i = 0; i < count; i++) {
            // each dot runs 150 ms behind the one before it on a 1.2 s cycle
            double phase = ((elapsed - i * 150L) % 1200) / 1200.0 * 2 * Math.PI;
            float scale = 0.4f + 0.6f * (float) (0.5 + 0.5 * Math.sin(phase));
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, maxRadius * scale, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
