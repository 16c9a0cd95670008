/*
 * Turns a sectioned adapter into a grid by wrapping it in HeadersAdapter, which builds a flat list
 * of grid cells: each section gets a header cell plus fillers to complete the header row, then its
 * items, then fillers to finish its last row. The view keeps the column count that list was built
 * for in mNumColumns and rebuilds the list when measuring changes it, since every filler depends
 * on it. Clicks, long clicks and setSelection convert between grid positions and the wrapped
 * adapter's positions through that same list. After the children are drawn, dispatchDraw paints
 * the current section's header over the top, pushed up by the next section's header as it arrives.
 */
package com.allevel.smartdevicecontrol.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that splits the items of a StickyGridHeadersSimpleAdapter into sections, each starting
 * on a new row under a full-width header; the header of the section at the top stays pinned
 * there. Item click listeners and setSelection use the adapter's own positions.
 */
public class StickyGridHeadersGridView extends GridView {
    /**
     * Null when the adapter is not a StickyGridHeadersSimpleAdapter; position conversion and the
     * pinned header are skipped then.
     */
    private HeadersAdapter mHeadersAdapter;
    /**
     * Header view drawn at the top, handed back to getHeaderView for reuse; reset when a new
     * adapter arrives, since it came from the old one.
     */
    private View mPinnedHeader;
    /**
     * Starts at 1 so build can run before the first measure.
     */
    private int mNumColumns = 1;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header cells draw their header wider than their own column, so the grid must not clip
        // children to their bounds.
        setClipChildren(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeadersAdapter != null) {
            // Detaches the previous wrapper's observer so changes in the old adapter stop
            // rebuilding a wrapper that is no longer shown.
            mHeadersAdapter.mAdapter.unregisterDataSetObserver(mHeadersAdapter.mObserver);
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            mHeadersAdapter = new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter);
            mPinnedHeader = null;
            super.setAdapter(mHeadersAdapter);
        } else {
            mHeadersAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The grid reports grid positions; these are mapped back to item positions, and clicks on
        // headers and fillers, which map to -1, are dropped. A null listener clears the listener.
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int itemPosition = toItemPosition(position);
                if (itemPosition >= 0) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int itemPosition = toItemPosition(position);
                // Header and filler cells report the long click as not handled.
                return itemPosition >= 0 && listener.onItemLongClick(parent, view, itemPosition, id);
            }
        });
    }

    @Override
    public void setSelection(int position) {
        // Maps an item position to its grid position; with the example in build, item 2 becomes
        // grid position 9. An item position not found in the list selects grid position 0.
        super.setSelection(mHeadersAdapter == null ? position : mHeadersAdapter.toGridPosition(position));
    }

    private int toItemPosition(int gridPosition) {
        return mHeadersAdapter == null ? gridPosition : mHeadersAdapter.toItemPosition(gridPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clamped to at least 1 so the modulo in build never divides by zero or a negative count.
        int columns = Math.max(1, getNumColumns());
        if (columns != mNumColumns) {
            mNumColumns = columns;
            if (mHeadersAdapter != null) {
                // A new column count moves every filler, so the entry list is rebuilt and the grid
                // reloads.
                mHeadersAdapter.notifyDataSetChanged();
            }
        }
    }

    private int headerWidth() {
        // Width a header spans: the whole row inside the grid's horizontal padding.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Plain adapters and an empty grid get no pinned header.
        if (mHeadersAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int sectionStart = mHeadersAdapter.sectionStartOf(first);
        // When the first visible cell is a header not yet scrolled past the top padding, the real
        // header is in place and nothing is drawn over it.
        if (sectionStart < 0 || (mHeadersAdapter.isHeader(first) && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        // Header of the section holding the first visible cell, reusing the previous pinned view;
        // it is never attached to the grid, so it is measured and laid out here by hand.
        mPinnedHeader = mHeadersAdapter.mAdapter.getHeaderView(sectionStart, mPinnedHeader, this);
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(headerWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedHeader.getMeasuredHeight();
        mPinnedHeader.layout(0, 0, headerWidth(), height);
        // the next section's header pushes the pinned one up
        int top = getPaddingTop();
        // Finds the first visible header of another section. With top padding 0, header height 40
        // and that header's top at 25, top becomes min(0, -15) = -15, so the pinned header's
        // bottom meets it.
        for (int i = 0; i < getChildCount(); i++) {
            if (mHeadersAdapter.isHeader(first + i) && mHeadersAdapter.sectionStartOf(first + i) != sectionStart) {
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }
        canvas.save();
        // The header was laid out at 0,0, so the canvas is moved to the left padding and the
        // computed top; save and restore keep this shift off later drawing.
        canvas.translate(getPaddingLeft(), top);
        mPinnedHeader.draw(canvas);
        canvas.restore();
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, long id);
    }

    /**
     * Header cell: one column wide in the grid, but lays its header out over the whole row.
     */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
            // Lets the header, wider than this cell, draw past its right edge over the row's
            // filler cells.
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View header = getChildAt(0);
            // The header is measured at the whole row width, while the cell reports only the
            // column width from the grid's spec and the header's height.
            header.measure(MeasureSpec.makeMeasureSpec(headerWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            View header = getChildAt(0);
            // Laid out from the cell's left edge at its full measured width, which reaches past
            // the cell.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    /**
     * Lays the sections out on the grid: a header cell and fillers make the header row, then the
     * items, then fillers up to the end of the last row.
     */
    private class HeadersAdapter extends BaseAdapter {
        /**
         * Items are 0 and above and header entries -2 and below, so the three kinds of entry never
         * collide.
         */
        private static final int FILLER = -1;

        private final StickyGridHeadersSimpleAdapter mAdapter;
        private final DataSetObserver mObserver;
        /**
         * Per grid position: the item position, FILLER, or -2 - start for a header of the
         * section starting at start.
         */
        private final List<Integer> mEntries = new ArrayList<>();
        /**
         * Per grid position: the first item position of its section.
         */
        private final List<Integer> mSections = new ArrayList<>();

        HeadersAdapter(StickyGridHeadersSimpleAdapter adapter) {
            mAdapter = adapter;
            // onChanged goes through the overridden notifyDataSetChanged, which rebuilds the entry
            // list before the grid is told.
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            adapter.registerDataSetObserver(mObserver);
            // Built at once with the current mNumColumns so getCount is valid when the grid first
            // asks.
            build();
        }

        /**
         * Walks the items once, opening a section at each change of header id. Example with 3
         * columns and header ids A, A, B, B, B: section 0 gives -2, F, F, 0, 1, F and section 2
         * gives -4, F, F, 2, 3, 4, twelve grid positions in all. Only neighbouring equal ids share
         * a section, so an id that comes back later opens a new one; an empty adapter gives an
         * empty list.
         */
        private void build() {
            mEntries.clear();
            mSections.clear();
            int count = mAdapter.getCount();
            int position = 0;
            while (position < count) {
                int start = position;
                long headerId = mAdapter.getHeaderId(start);
                // -2 - start keeps header entries at -2 or below and lets getView recover start as
                // -2 - entry.
                add(-2 - start, start);
                for (int i = 1; i < mNumColumns; i++) {
                    add(FILLER, start);
                }
                int inSection = 0;
                while (position < count && mAdapter.getHeaderId(position) == headerId) {
                    add(position++, start);
                    inSection++;
                }
                // Pads the section to whole rows so the next header starts a new row.
                while (inSection % mNumColumns != 0) {
                    add(FILLER, start);
                    inSection++;
                }
            }
        }

        private void add(int entry, int sectionStart) {
            mEntries.add(entry);
            mSections.add(sectionStart);
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebuild first: the grid reads getCount and getView as soon as super notifies it.
            build();
            super.notifyDataSetChanged();
        }

        boolean isHeader(int gridPosition) {
            return gridPosition >= 0 && gridPosition < mEntries.size() && mEntries.get(gridPosition) <= -2;
        }

        int sectionStartOf(int gridPosition) {
            return gridPosition >= 0 && gridPosition < mSections.size() ? mSections.get(gridPosition) : -1;
        }

        int toItemPosition(int gridPosition) {
            // Headers, fillers and out-of-range positions all map to -1.
            return gridPosition >= 0 && gridPosition < mEntries.size() ? Math.max(mEntries.get(gridPosition), -1) : -1;
        }

        int toGridPosition(int itemPosition) {
            // Linear search through the entry list.
            int index = mEntries.indexOf(itemPosition);
            return index < 0 ? 0 : index;
        }

        @Override
        public int getCount() {
            return mEntries.size();
        }

        @Override
        public Object getItem(int position) {
            int item = toItemPosition(position);
            return item >= 0 ? mAdapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = toItemPosition(position);
            return item >= 0 ? mAdapter.getItemId(item) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header and filler cells are disabled, so the grid treats them as not clickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = toItemPosition(position);
            return item >= 0 && mAdapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            // Two extra view types past the wrapped adapter's own, one for header cells and one
            // for fillers, so recycled views only come back for the same kind of cell.
            return mAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int entry = mEntries.get(position);
            if (entry <= -2) {
                return mAdapter.getViewTypeCount();
            } else if (entry == FILLER) {
                return mAdapter.getViewTypeCount() + 1;
            }
            return mAdapter.getItemViewType(entry);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int entry = mEntries.get(position);
            if (entry <= -2) {
                // A recycled cell's header goes back to the adapter as convertView and is replaced
                // only when a different view comes back. Example: entry -4 asks for the header of
                // the section starting at item 2.
                HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                View header = mAdapter.getHeaderView(-2 - entry, old, cell);
                if (header != old) {
                    cell.removeAllViews();
                    cell.addView(header);
                }
                return cell;
            } else if (entry == FILLER) {
                // Fillers are empty views; a recycled view of the filler type is reused as is.
                return convertView != null ? convertView : new View(getContext());
            }
            return mAdapter.getView(entry, convertView, parent);
        }
    }
}
