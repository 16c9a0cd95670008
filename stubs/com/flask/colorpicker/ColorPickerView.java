// Stand-in for the colour wheel of the colour picker library (com.flask.colorpicker): a round
// hue (angle) and saturation (distance from the centre) wheel at full brightness. Touching moves
// the marker; lifting the finger reports the colour under it to every listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pickColorEnable = true;
    private float markerX = -1, markerY = -1;
    private int color = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.DKGRAY);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    /** While false, touches leave the marker where it is and report nothing. */
    public void setPickColorEnable(boolean enable) {
        pickColorEnable = enable;
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float cx = centerX(), cy = centerY(), r = radius();
        if (r <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        Shader fade = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, fade, PorterDuff.Mode.SRC_OVER));
        if (markerX < 0) {
            markerX = cx;
            markerY = cy;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        canvas.drawCircle(centerX(), centerY(), r, wheelPaint);
        canvas.drawCircle(markerX, markerY, r / 12f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pickColorEnable || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                pickAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                pickAt(event.getX(), event.getY());
                for (OnColorSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onColorSelected(color);
                }
                return true;
        }
        return true;
    }

    private void pickAt(float x, float y) {
        float r = radius();
        float dx = x - centerX(), dy = y - centerY();
        float distance = (float) Math.hypot(dx, dy);
        if (distance > r) {
            dx = dx * r / distance;
            dy = dy * r / distance;
            distance = r;
        }
        markerX = centerX() + dx;
        markerY = centerY() + dy;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        // Brightness here is always 1, and any point of the disc gives its own colour. The
        // library's view instead snaps a touch to the nearest of its drawn colour circles, and it
        // scales the chosen colour by its lightness setting, which this view does not have.
        color = Color.HSVToColor(new float[]{hue, r > 0 ? distance / r : 0, 1f});
        invalidate();
    }
}
