/*
 * Wraps the caller's adapter in MenuAdapter, which puts each row view inside a MenuRow with the
 * menu buttons laid out just past its right edge, so scrolling the row left reveals them. A touch
 * passes through startTouch on down, which picks the touched row and closes a different open one,
 * then checkSwipeStart, which turns a mostly horizontal move beyond the touch slop into a swipe.
 * While swiping, onTouchEvent moves the row with the finger and on release settles it open or
 * closed. mTouchRow, mOpenRow and mSwiping are shared by these steps and by the rows' button
 * clicks.
 */
package com.allevel.smartdevicecontrol.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnSwipeListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

/**
 * ListView whose rows slide left to reveal the buttons a SwipeMenuCreator puts in their menu. A
 * row opens when swiped past half its menu width; touching another row closes it. Menu button
 * clicks go to OnMenuItemClickListener with the row's data position.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private OpenOrCloseListener mOpenOrCloseListener;
    private final int mTouchSlop;

    /**
     * Row under the last down event, or null when that point has no MenuRow.
     */
    private MenuRow mTouchRow;
    /**
     * The one row tracked as open; a touch anywhere else closes it.
     */
    private MenuRow mOpenRow;
    /**
     * Down coordinates that every move is measured from.
     */
    private float mDownX, mDownY;
    /**
     * Row's scroll at the down event, so a swipe on an open row continues from its open offset.
     */
    private int mDownScrollX;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setOnOpenOrCloseListener(OpenOrCloseListener listener) {
        mOpenOrCloseListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter clears the list; any other is wrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * True while a row is being swiped, so subclasses leave that gesture alone.
     */
    protected boolean isSwiping() {
        return mSwiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down is recorded here as well as in onTouchEvent because a child that takes the down
        // keeps it from reaching onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            // Once a swipe starts, taking the gesture sends the rest of it to onTouchEvent and
            // cancels it for the touched child.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwiping || checkSwipeStart(ev)) {
                    // Scroll grows as the finger moves left. Example: on a row open at 200 with a
                    // 200-wide menu, a down at x 300 and a move to x 350 give 150; the result is
                    // clamped to 0..menu width.
                    int scroll = (int) (mDownScrollX + mDownX - ev.getX());
                    mTouchRow.scrollTo(Math.max(0, Math.min(scroll, mTouchRow.getMenuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Opens only past half the menu width: with a 200 menu, 101 opens and 100
                    // closes.
                    boolean open = mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2;
                    mTouchRow.scrollTo(open ? mTouchRow.getMenuWidth() : 0, 0);
                    // A row released closed also clears mOpenRow.
                    mOpenRow = open ? mTouchRow : null;
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchRow.getPosition());
                    }
                    if (mOpenOrCloseListener != null) {
                        mOpenOrCloseListener.isOpen(open);
                    }
                    // The list still gets a cancel for this gesture so it drops its pressed state
                    // and does not take the release as a click; the copy is recycled because
                    // obtain took it from the pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // pointToPosition gives -1 off any row, and getChildAt returns null for that out-of-range
        // index, which leaves mTouchRow null as for a child that is not a MenuRow.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // A touch on any other row, or off the rows, closes the open one first.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            closeOpenRow();
        }
        mDownScrollX = mTouchRow == null ? 0 : mTouchRow.getScrollX();
    }

    private boolean checkSwipeStart(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A swipe needs a row with a non-empty menu and a move beyond the slop that is more
        // horizontal than vertical; vertical drags stay with the list.
        if (mTouchRow != null && mTouchRow.getMenuWidth() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            // Keeps ancestor views from intercepting the rest of the swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mOnSwipeListener != null) {
                mOnSwipeListener.onSwipeStart(mTouchRow.getPosition());
            }
        }
        return mSwiping;
    }

    private void closeOpenRow() {
        // Snaps shut without animation, then reports the closed state.
        mOpenRow.scrollTo(0, 0);
        mOpenRow = null;
        if (mOpenOrCloseListener != null) {
            mOpenOrCloseListener.isOpen(false);
        }
    }

    /**
     * A row: the adapter's view at full list width, followed by its menu buttons.
     */
    private class MenuRow extends ViewGroup {
        /**
         * Built by the creator for this row and kept when the row is recycled.
         */
        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private View mContentView;
        /**
         * Adapter position of the current content, set on each bind and passed to the swipe and
         * menu click callbacks.
         */
        private int mPosition;

        MenuRow(Context context, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // Each button takes its item's width and the full row height.
                mMenuView.addView(createItemView(context, items.get(i), i),
                        new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        private View createItemView(Context context, SwipeMenuItem item, final int index) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                layout.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                title.setTextColor(item.getTitleColor());
                layout.addView(title);
            }
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled row reports the position
                    // it now shows.
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    }
                    // Closes this row; if it is the tracked open row, that is cleared and the
                    // close reported.
                    scrollTo(0, 0);
                    if (mOpenRow == MenuRow.this) {
                        closeOpenRow();
                    }
                }
            });
            return layout;
        }

        void setContentView(View contentView) {
            // Only a different view replaces the content; an adapter handing back the same
            // convertView leaves the children untouched.
            if (mContentView != contentView) {
                if (mContentView != null) {
                    removeView(mContentView);
                }
                mContentView = contentView;
                // Index 0 keeps the content ahead of the menu among the children.
                addView(contentView, 0);
            }
        }

        View getContentView() {
            return mContentView;
        }

        int getPosition() {
            return mPosition;
        }

        void setPosition(int position) {
            mPosition = position;
        }

        int getMenuWidth() {
            // Measured width, so 0 until the first measure; a row not yet measured cannot start a
            // swipe.
            return mMenuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Content takes the full list width, so the menu starts off-screen.
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = mContentView.getMeasuredHeight();
            // Menu width is left free to become the sum of its buttons' widths; its height matches
            // the content.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            mContentView.layout(0, 0, width, b - t);
            // Menu sits just past the right edge; scrolling the row by the menu width brings it
            // fully into view.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), b - t);
        }
    }

    /**
     * Wraps the caller's adapter so each of its views sits in a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A recycled row keeps its menu; the list recycles rows only within one view type,
            // which is the type its menu was made for. It is scrolled shut and its old content
            // goes back to the adapter as convertView.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.scrollTo(0, 0);
                row.setContentView(mAdapter.getView(position, row.getContentView(), parent));
            } else {
                // The view type is set before create so the creator can build a different menu per
                // type.
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(getContext(), menu);
                row.setContentView(mAdapter.getView(position, null, parent));
            }
            // The rebound row is now closed, so it no longer counts as open.
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            row.setPosition(position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notifications reach the
            // list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * setOnMenuItemClickListener takes the library listener type, so this nested type is accepted
     * as well.
     */
    public interface OnMenuItemClickListener extends com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener {
    }

    /**
     * Told true when a swipe is released open, false when released closed or when an open row is
     * closed by another touch or a button click.
     */
    public interface OpenOrCloseListener {
        void isOpen(boolean isOpen);
    }
}
