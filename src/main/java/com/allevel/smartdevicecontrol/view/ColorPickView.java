/*
 * Paints the wheel as two circles: a sweep gradient of hues around the centre, then a radial
 * gradient from opaque white at the centre to transparent at the rim, so colours grow stronger
 * outward. The shaders and the starting marker position depend on the size, so they are built in
 * onSizeChanged. onTouchEvent moves the marker and clamps it to the wheel's radius. Only the
 * marker position is kept; no colour is computed or reported here.
 */
package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue and saturation wheel with a marker that follows the finger, kept inside the wheel.
 */
public class ColorPickView extends View {
    /**
     * Red at both ends makes the sweep meet without a seam at 0/360 degrees.
     */
    private static final int[] HUES = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 until the first size is known, then the centre.
     */
    private float mMarkerX = -1, mMarkerY = -1;

    public ColorPickView(Context context) {
        this(context, null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(4);
        mMarkerPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.min(w, h) / 2f;
        mWheelPaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        mWhitePaint.setShader(new RadialGradient(w / 2f, h / 2f, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        // Every size change puts the marker back at the centre, dropping the earlier pick.
        mMarkerX = w / 2f;
        mMarkerY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mWheelPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mWhitePaint);
        // The marker ring's radius is 1/12 of the wheel's radius.
        canvas.drawCircle(mMarkerX, mMarkerY, radius / 12, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // A point outside the wheel is scaled back onto the rim along the same direction; e.g.
        // radius 100 with dx 120 and dy 160 (distance 200) becomes 60, 80.
        if (distance > radius) {
            dx = dx * radius / distance;
            dy = dy * radius / distance;
        }
        mMarkerX = getWidth() / 2f + dx;
        mMarkerY = getHeight() / 2f + dy;
        invalidate();
        // Every action is consumed, including down, so the move and up events arrive, and each one
        // moves the marker.
        return true;
    }
}
