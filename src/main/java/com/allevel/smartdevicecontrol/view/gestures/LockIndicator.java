/*
 * Draws nine circles in a 3 x 3 grid sized to the view. setPath stores the pattern string and asks
 * for a redraw. onDraw fills in green each circle whose digit appears anywhere in the string and
 * leaves the rest as grey outlines, so the order of the digits has no effect and no lines join the
 * points.
 */
package com.allevel.smartdevicecontrol.view.gestures;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3 x 3 preview of a pattern: the points whose numbers (1 to 9) are in the path are filled.
 */
public class LockIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * An empty string means no point is selected; it is never null, because setPath turns null
     * into an empty string.
     */
    private String mPath = "";

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2);
    }

    public void setPath(String path) {
        mPath = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is one eighth of the shorter side. On a 240 x 240 view that is 30 px while
        // the centres are 80 px apart, so the circles never touch.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < 9; i++) {
            // i % 3 is the column, which puts centres at 1/6, 3/6 and 5/6 of the width. For
            // example, i = 5 is column 2, so x = width * 5/6, and row 5 / 3 = 1, so y = height /
            // 2.
            float x = getWidth() * (i % 3 * 2 + 1) / 6f;
            float y = getHeight() * (i / 3 * 2 + 1) / 6f;
            // Index 0 maps to the character '1', so the path "159" fills the top-left, centre and
            // bottom-right points.
            boolean selected = mPath.indexOf((char) ('1' + i)) >= 0;
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(selected ? 0xFF33D058 : 0xFFCCCCCC);
            canvas.drawCircle(x, y, radius, mPaint);
        }
    }
}
