/*
 * Intercepts a downward drag on its content once the content can scroll no further up, and turns
 * that drag into a header whose height is half the finger distance. On release, a header at least
 * mRefreshHeight tall snaps to that height, shows the loading text and calls OnRefreshListener; a
 * shorter header collapses. mRefreshing blocks new pulls until refreshFinish clears it half a
 * second later. Each refresh must therefore end with refreshFinish, or the header stays open and
 * the layout cannot be pulled again.
 */
package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

/**
 * Layout around one scrollable child (for example a PullableListView). Pulling the child down
 * while it is at its top opens a header; released past the header height it starts a refresh
 * through OnRefreshListener, and refreshFinish closes it again.
 */
public class PullToRefreshLayout extends LinearLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private final TextView mHeader;
    private final int mRefreshHeight;
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This is 60 dp in pixels. At density 2 that is 120 px, reached after a 240 px drag
        // because onTouchEvent halves the distance.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // The header goes in at index 0 with height 0, so the content added from the layout
        // becomes child 1, which is what content() reads.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Ends the refresh; result is SUCCEED or FAIL and is shown for half a second.
     */
    public void refreshFinish(int result) {
        mHeader.setText(result == SUCCEED ? R.string.xlistview_header_refresh_succeed : R.string.xlistview_header_refresh_fail);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
                setHeaderHeight(0);
            }
        }, 500);
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean canPullDown() {
        View content = content();
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            // An empty list counts as being at its top. Otherwise the first item must be showing,
            // with its top not above the list's top padding.
            return list.getCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        // Any other view can be pulled when it cannot scroll further up. With no content there is
        // nothing to pull.
        return content != null && !content.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop from the down point starts a pull.
                // Once mPulling is true, the rest of the gesture goes to onTouchEvent.
                if (!mRefreshing && ev.getY() - mDownY > mTouchSlop && canPullDown()) {
                    mPulling = true;
                }
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header height is half the finger travel since ACTION_DOWN and never below 0,
                // so a 150 px drag gives a 75 px header.
                int height = (int) Math.max(0, (event.getY() - mDownY) / 2);
                setHeaderHeight(height);
                mHeader.setText(height >= mRefreshHeight ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                if (mHeader.getHeight() >= mRefreshHeight) {
                    mRefreshing = true;
                    setHeaderHeight(mRefreshHeight);
                    mHeader.setText(R.string.xlistview_header_hint_loading);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }
}
