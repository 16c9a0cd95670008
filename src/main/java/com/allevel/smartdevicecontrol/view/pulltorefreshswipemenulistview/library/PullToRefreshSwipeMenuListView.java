/*
 * Extends SwipeMenuListView and reads raw vertical moves in onTouchEvent. While pull refresh is
 * enabled and position 0 is showing, downward moves resize the header instead of scrolling the
 * list. A release with the header taller than mHeaderRefreshHeight sets mPullRefreshing and calls
 * onRefresh, and the header stays open until stopRefresh. An upward move at the last row sets
 * mPullUpReady, and the release then calls startLoadMore, as does a tap on the footer.
 * mPullLoading blocks repeat loads until stopLoadMore.
 */
package com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.allevel.smartdevicecontrol.view.swipemenulistview.SwipeMenuListView;

/**
 * Swipe-menu list with a pull-down refresh header (always the first list row, so item positions
 * in click listeners are one higher than the data index) and an optional pull-up "load more"
 * footer. Requests go to IXListViewListener; stopRefresh and stopLoadMore end them.
 */
public class PullToRefreshSwipeMenuListView extends SwipeMenuListView {
    /**
     * The header grows 1 px for every 1.8 px of finger movement.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final LinearLayout mHeaderView;
    private final TextView mHeaderHintView;
    private final TextView mHeaderTimeView;
    private final TextView mFooterView;
    /**
     * 60 dp. It is the pull threshold, the open height during a refresh, and the base for the
     * footer's minimum height.
     */
    private final int mHeaderRefreshHeight;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /**
     * Records whether the footer is attached, so setPullLoadEnable adds it or removes it only
     * once.
     */
    private boolean mFooterAdded;
    /**
     * Set by an upward move at the last row during the current gesture; cleared on ACTION_DOWN and
     * after every release.
     */
    private boolean mPullUpReady;
    /**
     * -1 means no gesture is being tracked. It is reset on release, and the first event seen sets
     * it again.
     */
    private float mLastY = -1;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextSize(12);
        mHeaderView.addView(mHeaderHintView);
        mHeaderView.addView(mHeaderTimeView);
        // Zero height keeps the header row hidden until it is pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so a tap on the header does nothing.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        // The footer is at least two thirds of the refresh height, for example 120 px at density
        // 3.
        mFooterView.setMinHeight(mHeaderRefreshHeight * 2 / 3);
        mFooterView.setText(R.string.xlistview_footer_hint_normal);
        // A tap on the footer loads more. startLoadMore ignores it while pull load is disabled or
        // a load is already running.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling also collapses any open header.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer is attached only while pull load is enabled, so other lists have no footer
        // row.
        if (enable && !mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        } else if (!enable && mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // Closes the header and resets the hint even when no refresh was running.
        setHeaderHeight(0);
        mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        // The footer keeps this text until stopLoadMore clears mPullLoading.
        mFooterView.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Picks up a start point when this view did not see the ACTION_DOWN, for example when a
        // move is the first event delivered.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpReady = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The change between consecutive events, in screen coordinates.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A drag resizes the header only while no refresh runs, no row is being swiped
                // sideways and position 0 is showing, and only if the header is already open or
                // the finger moves down.
                if (mEnablePullRefresh && !mPullRefreshing && !isSwiping() && getFirstVisiblePosition() == 0
                        && (mHeaderView.getHeight() > 0 || deltaY > 0)) {
                    // Example: the header is 90 px and the finger moves 36 px down, so the new
                    // height is 90 + 36 / 1.8 = 110.
                    int height = (int) (mHeaderView.getHeight() + deltaY / OFFSET_RADIO);
                    setHeaderHeight(height);
                    mHeaderHintView.setText(height > mHeaderRefreshHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the list pinned to the header row while the header is being resized.
                    setSelection(0);
                    // Returning here keeps the move away from the superclass, so the list does not
                    // scroll at the same time.
                    return true;
                }
                // getCount() includes the header and footer rows, so this checks that the very
                // last row, footer included, is visible.
                if (mEnablePullLoad && deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                    mFooterView.setText(R.string.xlistview_footer_hint_ready);
                    mPullUpReady = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // A release acts on the header only when the header is open and on screen.
                if (getFirstVisiblePosition() == 0 && mHeaderView.getHeight() > 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getHeight() > mHeaderRefreshHeight) {
                        mPullRefreshing = true;
                        mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Leaves the header at exactly the threshold height while refreshing;
                    // otherwise it closes.
                    setHeaderHeight(mPullRefreshing ? mHeaderRefreshHeight : 0);
                }
                // The last row is checked again at release, so a gesture that has moved away from
                // the bottom does not load.
                if (mPullUpReady && mEnablePullLoad && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                mPullUpReady = false;
                break;
        }
        // Every event still reaches SwipeMenuListView except the header-resizing moves returned
        // above, so row swipes and scrolling keep working.
        return super.onTouchEvent(ev);
    }
}
