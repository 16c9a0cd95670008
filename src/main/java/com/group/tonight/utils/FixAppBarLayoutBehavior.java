/*
 * AppBarLayout behavior that stops a running app bar fling as soon as a new touch begins. On
 * ACTION_DOWN it reads the private mScroller field of a base behavior class by reflection and
 * aborts its animation, then hands the event to the normal interception logic.
 */
package com.group.tonight.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // when user touch down dispatch touch event, we cancel animation
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The helper prints and swallows any reflection failure and returns null, so the abort
            // is skipped and the touch still reaches the base behavior unchanged.
            Object scrollerObject = getSuperSuperField(this, "mScroller");
            if (scrollerObject != null && scrollerObject instanceof OverScroller)
                ((OverScroller) scrollerObject).abortAnimation();
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    // reads a private field declared two levels up the class hierarchy
    private Object getSuperSuperField(Object obj, String name) {
        Field f = null;
        Object o = null;
        try {
            // The lookup starts from the runtime class of obj and climbs exactly two superclasses,
            // and setAccessible is needed because the field is private there.
            f = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(name);
            f.setAccessible(true);
            o = f.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
