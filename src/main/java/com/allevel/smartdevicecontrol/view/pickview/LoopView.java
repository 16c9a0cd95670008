/*
 * Shows a looping wheel of strings. mSelectedItem is the item at the centre and mOffset is the
 * pixel shift of the whole wheel during a drag. Each time a drag moves mOffset past half a row,
 * onTouchEvent moves the selection by one item and takes a full row back off, so mOffset stays
 * within half a row either way. On release, a ValueAnimator eases mOffset back to zero, and the
 * listener gets the new index at once, before the animation ends. onDraw lays the items out around
 * mSelectedItem, shifted by mOffset, and wraps indices around the list.
 */
package com.allevel.smartdevicecontrol.view.pickview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless wheel: the items repeat above and below, dragging turns it and on release it settles on
 * the nearest item and reports its index through LoopScrollListener.
 */
public class LoopView extends View {
    /**
     * Five rows share the view height, so each row is getHeight() / 5.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> mDataList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LoopScrollListener mLoopListener;
    /**
     * Index in mDataList of the centred item. wrap keeps it in range, and setDataList resets it to
     * 0 when the new list is too short.
     */
    private int mSelectedItem;
    /**
     * Pixel shift of all rows from their resting places; positive means the wheel is dragged down.
     */
    private float mOffset;
    private float mLastY;
    private ValueAnimator mAnimator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        mLoopListener = loopListener;
    }

    public void setDataList(List<String> list) {
        mDataList.clear();
        mDataList.addAll(list);
        if (mSelectedItem >= mDataList.size()) {
            mSelectedItem = 0;
        }
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        if (initPosition >= 0 && initPosition < mDataList.size()) {
            mSelectedItem = initPosition;
            mOffset = 0;
            invalidate();
        }
    }

    private float itemHeight() {
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    /**
     * A modulo that is never negative. With 7 items, wrap(-1) gives ((-1 % 7) + 7) % 7 = 6 and
     * wrap(8) gives 1. It needs a non-empty list; onDraw and onTouchEvent check isEmpty before
     * using it.
     */
    private int wrap(int index) {
        int size = mDataList.size();
        return ((index % size) + size) % size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // Draws one extra row beyond the visible five on each side (i from -3 to 3), so a row
        // sliding in during a drag is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            float y = centerY + i * itemHeight + mOffset;
            // The scale falls from 1 at the centre to 0 at the top or bottom edge, so the text
            // size moves from 0.6 to 0.4 of the row height.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / centerY);
            mPaint.setTextSize(itemHeight * (0.4f + 0.2f * scale));
            // Only the row within half a row of the centre is drawn dark; every other row is grey.
            mPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF313131 : 0xFFAFAFAF);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(mDataList.get(wrap(mSelectedItem + i)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a settling animation, so the new drag starts from the current offset and
                // the animator no longer overwrites it.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float itemHeight = itemHeight();
                // Dragging down more than half a row brings the previous item to the centre. With
                // 100 px rows, an offset of 130 becomes item - 1 with offset 30. The loops handle
                // a fast move that crosses several rows in one event.
                while (mOffset > itemHeight / 2) {
                    mSelectedItem = wrap(mSelectedItem - 1);
                    mOffset -= itemHeight;
                }
                while (mOffset < -itemHeight / 2) {
                    mSelectedItem = wrap(mSelectedItem + 1);
                    mOffset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is at most half a row here, so settling slides back to the selected
                // item and never to a neighbour.
                mAnimator = ValueAnimator.ofFloat(mOffset, 0);
                mAnimator.setDuration(150);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mOffset = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                mAnimator.start();
                // Reported at release, before the settle animation has finished.
                if (mLoopListener != null) {
                    mLoopListener.onItemSelect(mSelectedItem);
                }
                break;
        }
        return true;
    }
}
