/*
 * mSelected holds the touched point indices 0 to 8 in touch order, and the touch handler, onDraw
 * and the clear runnable all work on it. A down clears any previous pattern, and each down or move
 * adds every point not yet chosen that lies within the radius of the finger. An up freezes the
 * drawing, turns the indices into a digit string for onPatternFinished, and schedules the clear. A
 * cancel clears at once and reports checkedFail.
 */
package com.allevel.smartdevicecontrol.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern pad of 3 x 3 points numbered 1 to 9 row by row. Touching or sliding over points links
 * them in order; lifting the finger reports the numbers as one code and the drawing is cleared a
 * little later.
 */
public class Drawl extends View {
    private static final long CLEAR_DELAY = 800;

    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelected = new ArrayList<>();
    private final GestureCallBack mCallBack;
    /**
     * The last finger position, drawn as a line from the last chosen point. -1 means no finger.
     */
    private float mFingerX = -1, mFingerY = -1;
    /**
     * True once the finger lifts, which hides the line that follows the finger.
     */
    private boolean mFinished;

    public Drawl(Context context, GestureCallBack callBack) {
        super(context);
        mCallBack = callBack;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setColor(0xFF33D058);
    }

    private float pointX(int index) {
        // Columns sit at 1/6, 3/6 and 5/6 of the width. Index 5 is column 2, so it sits at 5/6 of
        // the width; pointY does the same by row.
        return getWidth() * (index % 3 * 2 + 1) / 6f;
    }

    private float pointY(int index) {
        return getHeight() * (index / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        // The radius of both the hit circle and the drawn ring is a tenth of the shorter side, for
        // example 60 px on a 600 px view.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = radius();
        mLinePaint.setStrokeWidth(radius / 4);
        for (int i = 1; i < mSelected.size(); i++) {
            int from = mSelected.get(i - 1);
            int to = mSelected.get(i);
            canvas.drawLine(pointX(from), pointY(from), pointX(to), pointY(to), mLinePaint);
        }
        if (!mFinished && !mSelected.isEmpty() && mFingerX >= 0) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(pointX(last), pointY(last), mFingerX, mFingerY, mLinePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mPointPaint.setStyle(Paint.Style.STROKE);
            mPointPaint.setStrokeWidth(radius / 10);
            mPointPaint.setColor(selected ? 0xFF33D058 : 0xFFCCCCCC);
            canvas.drawCircle(pointX(i), pointY(i), radius, mPointPaint);
            mPointPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pointX(i), pointY(i), selected ? radius / 3 : radius / 6, mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture cancels any pending clear, so that clear cannot wipe the points
                // now being chosen.
                removeCallbacks(mClearRunnable);
                mSelected.clear();
                mFinished = false;
                // fall through: the first touch may already hit a point
            case MotionEvent.ACTION_MOVE:
                mFingerX = event.getX();
                mFingerY = event.getY();
                float radius = radius();
                for (int i = 0; i < 9; i++) {
                    float dx = mFingerX - pointX(i);
                    float dy = mFingerY - pointY(i);
                    // A point is taken once, and only while the finger is inside its circle. A
                    // fast swipe that passes a circle between two move events leaves that point
                    // out.
                    if (!mSelected.contains(i) && dx * dx + dy * dy <= radius * radius) {
                        mSelected.add(i);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mFinished = true;
                invalidate();
                StringBuilder code = new StringBuilder();
                for (int index : mSelected) {
                    // Indices are stored from 0 and reported from 1, so points 0, 4 and 8 give
                    // "159".
                    code.append(index + 1);
                }
                onPatternFinished(code.toString());
                clearDrawlineState(CLEAR_DELAY);
                break;
            case MotionEvent.ACTION_CANCEL:
                clearDrawlineState(0L);
                if (mCallBack != null) {
                    mCallBack.checkedFail();
                }
                break;
        }
        return true;
    }

    /**
     * Hands the finished code on; subclasses with other callbacks override this.
     */
    protected void onPatternFinished(String code) {
        if (mCallBack != null) {
            mCallBack.checkedSuccess(code);
        }
    }

    /**
     * Clears the drawn pattern after delayTime milliseconds.
     */
    public void clearDrawlineState(long delayTime) {
        removeCallbacks(mClearRunnable);
        // Removing first means only the latest request runs. Even a delay of 0 clears on a later
        // pass of the message queue, not during this call.
        postDelayed(mClearRunnable, delayTime);
    }

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            mSelected.clear();
            mFingerX = -1;
            invalidate();
        }
    };

    public interface GestureCallBack {
        /**
         * The pattern drawn, as the numbers of its points, for example "1235789".
         */
        void checkedSuccess(String password);

        void checkedFail();
    }
}
