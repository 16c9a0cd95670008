/*
 * Runs without end: every onDraw advances the shared phase by 0.08 radians and posts the next
 * frame unconditionally. The two waves share their amplitude and baseline and differ only in the
 * sign of the phase and in alpha, so they drift in opposite directions.
 */
package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves moving in opposite directions along the bottom of the view, the back one half
 * transparent. setWaveHeight sets the amplitude as a fraction (0 to 1) of the largest one.
 */
public class DoubleWaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mColor = 0xFF33D058;
    private float mWaveHeight = 1f;
    private float mPhase;

    public DoubleWaveView(Context context) {
        this(context, null);
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setWaveHeight(float waveHeight) {
        mWaveHeight = Math.max(0f, Math.min(1f, waveHeight));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The amplitude is at most 1/10 of the height, around a baseline 1/10 above the bottom;
        // e.g. height 200 and wave height 0.5 give amplitude 10, base 180, and crests between 170
        // and 190.
        float amplitude = getHeight() / 10f * mWaveHeight;
        float base = getHeight() - getHeight() / 10f;
        mPaint.setColor(mColor);
        // The back wave is drawn first at alpha 110 so the opaque front wave covers it.
        mPaint.setAlpha(110);
        drawWave(canvas, base, amplitude, -mPhase);
        mPaint.setAlpha(255);
        drawWave(canvas, base, amplitude, mPhase);
        mPhase += 0.08f;
        postInvalidateOnAnimation();
    }

    private void drawWave(Canvas canvas, float base, float amplitude, float phase) {
        mPath.reset();
        mPath.moveTo(0, getHeight());
        // Samples every 4 px across one full sine period of the width; Math.max keeps a zero width
        // from dividing by zero. The path starts bottom-left and closes through bottom-right, so
        // the area under the curve is filled.
        for (int x = 0; x <= getWidth(); x += 4) {
            mPath.lineTo(x, base + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(1, getWidth()) + phase));
        }
        mPath.lineTo(getWidth(), getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
