/*
 * Keeps two values: the selected index and a pixel offset, mMoveLen. A drag adds the finger's
 * movement to the offset and turns every half item of offset into a step of the selection, which
 * keeps the offset near plus or minus half an item, except at either end of the list. On release
 * the offset animates back to 0, and the current label is reported at once, before the animation
 * ends. onDraw places up to three labels on each side of the selection at the centre plus i items
 * plus the offset, shrinking and fading them with distance from the centre. setData resets the
 * selection to the first label but leaves the offset as it was.
 */
package com.allevel.smartdevicecontrol.view;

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
 * Vertical picker over a list of labels. The selected label sits in the middle, larger and
 * coloured; dragging scrolls the list and on release it snaps to the nearest label and reports it
 * through onSelectListener.
 */
public class HourTimePickerView extends View {
    private final List<String> mDataList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentSelected;
    /**
     * Offset of the list while dragging, in pixels; positive moves the labels down.
     */
    private float mMoveLen;
    private float mLastDownY;
    private onSelectListener mSelectListener;
    private ValueAnimator mSnapAnimator;

    public HourTimePickerView(Context context) {
        this(context, null);
    }

    public HourTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        mCurrentSelected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * Five rows fill the height; e.g. height 250 gives 50 px per row.
     */
    private float itemHeight() {
        return getHeight() / 5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // Three rows each side rather than two, so a row partly scrolled into view during a drag
        // is also drawn.
        for (int i = -3; i <= 3; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + mMoveLen;
            // Scale is 1 at the centre and 0 at the view's edge. Example: with height 250, a label
            // one row away gives 1 - 50/125 = 0.6, so 25 px text, grey, alpha 201. Only labels
            // within 25 px of the centre are green.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 2f));
            mPaint.setTextSize(itemHeight * (0.35f + 0.25f * scale));
            mPaint.setColor(scale > 0.8f ? 0xFF33D058 : 0xFF999999);
            mPaint.setAlpha((int) (120 + 135 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs on y instead of putting
            // the baseline there.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so its updates do not overwrite the offset the new drag
                // builds on.
                if (mSnapAnimator != null) {
                    mSnapAnimator.cancel();
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event, because mLastDownY is advanced
                // each time.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float itemHeight = itemHeight();
                // step the selection whenever the list moved by half an item
                while (mMoveLen > itemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= itemHeight;
                }
                // Same as above in the other direction, stopping at the last label.
                while (mMoveLen < -itemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapBack();
                break;
        }
        return true;
    }

    private void snapBack() {
        // Animates the leftover offset to 0 over 150 ms while the selection stays fixed.
        mSnapAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mSnapAnimator.setDuration(150);
        mSnapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSnapAnimator.start();
        // Called on every release, even a tap with no movement or no change of selection.
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(this, mDataList.get(mCurrentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(HourTimePickerView view, String text);
    }
}
