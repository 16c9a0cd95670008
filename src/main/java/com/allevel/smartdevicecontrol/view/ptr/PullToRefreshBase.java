/*
 * Stacks a zero-height header above the subclass's scrollable view in a vertical LinearLayout and
 * turns vertical drags into header height. onInterceptTouchEvent takes over a gesture only after
 * it passes the touch slop in a direction the subclass reports as ready through isReadyForPullDown
 * or isReadyForPullUp. onTouchEvent then grows or shrinks the header, or counts upward pull
 * distance while the header is closed. On release, the header height or the pull-up distance
 * decides whether startRefreshing or onLoadMore runs. mPullRefreshing blocks further refreshes and
 * interception until onPullDownRefreshComplete.
 */
package com.allevel.smartdevicecontrol.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

/**
 * Wraps a scrollable view (made by createRefreshableView) under a header. Pulling down while the
 * view is at its top opens the header; released past its height the refresh starts and
 * onPullDownToRefresh is called, and onPullDownRefreshComplete closes it. With pull load
 * enabled, pulling up at the bottom calls onPullUpToRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Finger movement is divided by this, so the header grows 1 px for every 2 px dragged.
     */
    private static final float OFFSET_RADIO = 2.0f;

    private final T mRefreshableView;
    private final LinearLayout mHeaderLayout;
    private final TextView mHeaderHint;
    private final TextView mLastUpdatedText;
    /**
     * 60 dp, for example 180 px at density 3. A pull must pass this height to start a refresh, and
     * the header is held at this height while refreshing.
     */
    private final int mHeaderHeight;
    /**
     * The minimum move before a drag counts as a pull, so taps and small jitters still reach the
     * child view.
     */
    private final int mTouchSlop;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    /**
     * True from startRefreshing until onPullDownRefreshComplete. While it is set, moves are not
     * intercepted and startRefreshing does nothing.
     */
    private boolean mPullRefreshing;
    private boolean mIsBeingDragged;
    private float mLastMotionY;
    /**
     * Total upward drag since ACTION_DOWN while the header is closed; compared with mHeaderHeight
     * on release.
     */
    private float mPullUpDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = new LinearLayout(context);
        mHeaderLayout.setOrientation(VERTICAL);
        mHeaderLayout.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        mLastUpdatedText = new TextView(context);
        mLastUpdatedText.setTextSize(12);
        mHeaderLayout.addView(mHeaderHint);
        mHeaderLayout.addView(mLastUpdatedText);
        // The header starts at zero height, so it stays hidden until pulled.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // Called while this constructor runs, before any subclass field initializers, so
        // createRefreshableView must not depend on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 makes the scrollable view fill whatever space the header
        // leaves.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * Loads more as soon as the view is scrolled to its end, without pulling.
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    protected boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedText.setText(label);
    }

    /**
     * Call this when the refresh work ends. Until then the header stays open and no new refresh
     * can start.
     */
    public void onPullDownRefreshComplete() {
        mPullRefreshing = false;
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled, after delayMillis.
     */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // Runs on the UI thread after the delay. startRefreshing ignores the call if a refresh is
        // already running.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /**
     * Subclasses also call this for scroll load. It does nothing without a listener.
     */
    protected void onLoadMore() {
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void startRefreshing() {
        if (mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        // Holds the header open at its full height for the whole refresh.
        setHeaderHeight(mHeaderHeight);
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeaderLayout.getLayoutParams();
        // Negative heights from dragging back up are clamped to zero.
        lp.height = Math.max(0, height);
        mHeaderLayout.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsBeingDragged = false;
                mPullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                // The direction is decided only once the move passes the slop and only while no
                // refresh runs. For example, with a 24 px slop, a 30 px downward move on a view at
                // its top starts a pull-down.
                if (Math.abs(deltaY) > mTouchSlop && !mPullRefreshing) {
                    mIsBeingDragged = (deltaY > 0 && mPullRefreshEnabled && isReadyForPullDown())
                            || (deltaY < 0 && mPullLoadEnabled && isReadyForPullUp());
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the child and sends it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // mLastMotionY is not updated during interception, so the first move here measures
                // from the ACTION_DOWN point and the slop distance counts toward the pull.
                float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                // While the header is open, moves in both directions resize it, so dragging back
                // up shrinks it. Otherwise an upward move (negative deltaY) adds to
                // mPullUpDistance.
                if (mHeaderLayout.getHeight() > 0 || deltaY > 0 && isReadyForPullDown()) {
                    // Example: the header is 100 px and the finger moves 40 px down, so the new
                    // height is 100 + 40 / 2 = 120.
                    int height = (int) (mHeaderLayout.getHeight() + deltaY / OFFSET_RADIO);
                    setHeaderHeight(height);
                    mHeaderHint.setText(height > mHeaderHeight ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                } else {
                    mPullUpDistance -= deltaY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // A release above the full height starts a refresh. Below it, the header closes
                // unless a refresh is already holding it open.
                if (mHeaderLayout.getHeight() > mHeaderHeight) {
                    startRefreshing();
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                // Pull-up load needs more than one header height of upward drag, for example over
                // 180 px at density 3.
                if (mPullLoadEnabled && mPullUpDistance > mHeaderHeight) {
                    onLoadMore();
                }
                break;
        }
        return true;
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
