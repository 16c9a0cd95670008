package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu of the main screen: a drawer that slides in from the start edge. A swipe that
 * starts on an ignored view (e.g. a list that scrolls sideways) is left to that view.
 */
public class SideMenu extends DrawerLayout {

    private final List<View> mIgnoredViews = new ArrayList<>();

    public SideMenu(Context context) {
        super(context);
    }

    public SideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the menu, or closes it when it is already open.
     */
    public void showMenu() {
        if (isDrawerOpen(GravityCompat.START)) {
            closeDrawer(GravityCompat.START);
        } else {
            openDrawer(GravityCompat.START);
        }
    }

    public void addIgnoredView(View v) {
        if (!mIgnoredViews.contains(v)) {
            mIgnoredViews.add(v);
        }
    }

    public void removeIgnoredView(View v) {
        mIgnoredViews.remove(v);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A closed menu does not take a gesture that starts on an ignored view.
        if (!isDrawerOpen(GravityCompat.START) && isInIgnoredView(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View v : mIgnoredViews) {
            if (v.isShown() && v.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
