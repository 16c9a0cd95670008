/*
 * Stacks one TextView per item in a vertical LinearLayout inside the ScrollView, with mOffset
 * blank rows added at each end so the first and last items can reach the middle slot. The
 * selection is kept in mSelectedIndex as an index into the padded list, while getSeletedIndex and
 * setSeletion take positions without the blanks. onScrollChanged moves the highlight during a
 * scroll; after a release mSettleTask waits for scrolling to stop, snaps to the nearest row and
 * calls the listener. Once a row height is known, the view height is fixed to the visible row
 * count.
 */
package com.allevel.smartdevicecontrol.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Short wheel of text items: offset blank rows above and below, so offset * 2 + 1 rows show and
 * the middle one is selected. After a scroll it settles on a row and calls onSelected with the
 * row index counted with the leading blanks (position + offset) and its text.
 */
public class TemperatureWheelView extends ScrollView {
    private static final int OFF_SET_DEFAULT = 1;

    private final LinearLayout mContainer;
    private final Paint mLinePaint = new Paint();
    private final List<String> mItems = new ArrayList<>();
    /**
     * Blank rows at each end, which is also the number of rows shown above and below the middle
     * one.
     */
    private int mOffset = OFF_SET_DEFAULT;
    private int mSelectedIndex = OFF_SET_DEFAULT;
    /**
     * Height of one row, measured from the first row created; while it is 0, sizing, scroll
     * tracking and snapping are skipped.
     */
    private int mItemHeight;
    private OnWheelViewListener mOnWheelViewListener;

    public TemperatureWheelView(Context context) {
        this(context, null);
    }

    public TemperatureWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        mLinePaint.setColor(0xFF33D058);
        mLinePaint.setStrokeWidth(2);
    }

    public void setOffset(int offset) {
        // Keeps the same item selected under the new offset; blank rows are only added by
        // setItems, so the new offset reaches the rows on the next setItems.
        int position = getSeletedIndex();
        mOffset = offset;
        mSelectedIndex = position + offset;
    }

    public void setItems(List<String> list) {
        int position = getSeletedIndex();
        mItems.clear();
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mItems.addAll(list);
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mContainer.removeAllViews();
        for (String item : mItems) {
            mContainer.addView(createView(item));
        }
        // The old position is kept, clamped to the new list: position 5 in a list of 3 becomes 2.
        setSeletion(Math.max(0, Math.min(position, list.size() - 1)));
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        if (mItemHeight == 0) {
            // Measured with unspecified specs to get the row's natural height; requestLayout lets
            // onMeasure then apply the fixed height.
            tv.measure(0, 0);
            mItemHeight = tv.getMeasuredHeight();
            requestLayout();
        }
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight > 0) {
            // Example: offset 1 and row height 60 give a view 180 high, three rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Selects the item at position (not counting the blank rows).
     */
    public void setSeletion(int position) {
        mSelectedIndex = position + mOffset;
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout; scrolling to position times row height puts that
                // row mOffset rows below the top, in the middle slot. With offset 1 and height 60,
                // position 3 scrolls to 180. mSelectedIndex is read when this runs.
                smoothScrollTo(0, (mSelectedIndex - mOffset) * mItemHeight);
            }
        });
        refreshItemColors();
    }

    /**
     * Position of the selected item, not counting the blank rows.
     */
    public int getSeletedIndex() {
        return mSelectedIndex - mOffset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    private void refreshItemColors() {
        // The row at mSelectedIndex gets the highlight colour and all others, blanks included, the
        // plain one.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == mSelectedIndex ? 0xFF33D058 : 0xFFBBBBBB);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight > 0) {
            // Example: scroll 100 with height 60 rounds to 2, padded index 3. The upper bound
            // keeps the highlight off the trailing blank rows.
            int index = Math.round((float) t / mItemHeight) + mOffset;
            if (index != mSelectedIndex && index < mItems.size() - mOffset) {
                mSelectedIndex = index;
                refreshItemColors();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Gives the fling time to run before checking whether scrolling has stopped.
            postDelayed(mSettleTask, 100);
        }
        return result;
    }

    /**
     * Checks every 100 ms whether scrolling has stopped, then lines up on the nearest row.
     */
    private final Runnable mSettleTask = new Runnable() {
        private int mLastScrollY = -1;

        @Override
        public void run() {
            int scrollY = getScrollY();
            // Two equal samples 100 ms apart mean scrolling has stopped; until then the task
            // reposts itself.
            if (scrollY != mLastScrollY) {
                mLastScrollY = scrollY;
                postDelayed(this, 100);
                return;
            }
            // Reset so the next release needs two fresh samples.
            mLastScrollY = -1;
            if (mItemHeight == 0) {
                return;
            }
            // Example: a stop at scroll 100 with height 60 snaps to 120 and selects padded index
            // 3, reported with the text at that index, the third item of the list.
            int position = Math.round((float) scrollY / mItemHeight);
            smoothScrollTo(0, position * mItemHeight);
            mSelectedIndex = position + mOffset;
            refreshItemColors();
            if (mOnWheelViewListener != null) {
                mOnWheelViewListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
            }
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // lines above and below the selected row, fixed on screen
        float top = getScrollY() + mItemHeight * mOffset;
        // Canvas coordinates include the scroll, so adding getScrollY keeps the lines on the
        // middle slot's edges; they span the middle two-thirds of the width.
        canvas.drawLine(getWidth() / 6f, top, getWidth() * 5 / 6f, top, mLinePaint);
        canvas.drawLine(getWidth() / 6f, top + mItemHeight, getWidth() * 5 / 6f, top + mItemHeight, mLinePaint);
    }

    /**
     * A class with an empty default, so callers override only onSelected.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
