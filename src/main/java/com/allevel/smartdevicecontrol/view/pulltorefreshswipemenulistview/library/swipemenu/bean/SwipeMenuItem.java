/*
 * Holds how one menu button looks, set through setters and read through getters. setIcon is the
 * only member that does more than store a value: it loads a drawable from a resource id through
 * the stored context.
 */
package com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One button of a SwipeMenu: background, width in pixels, and an icon and/or a title.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private String mTitle;
    private int mTitleSize;
    /**
     * A colour int; zero until set.
     */
    private int mTitleColor;
    private Drawable mIcon;
    private Drawable mBackground;
    /**
     * Width in pixels; zero until setWidth is called.
     */
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(int resId) {
        // The drawable is loaded right away through ContextCompat, so the stored context must be
        // able to resolve resId. The icon can only be set from a resource id, never from a
        // Drawable.
        mIcon = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
