/*
 * MediaController that, each time it is anchored, reaches the private mRoot view by reflection,
 * clears its background and removes two children of its first child.
 */
package com.allevel.smartdevicecontrol.view.mediacontroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.lang.reflect.Field;

/**
 * A MediaController that clears its background and removes some of its default child views
 */

public class CustomMediaController extends MediaController{
    public CustomMediaController(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        try {
            Field field = MediaController.class.getDeclaredField("mRoot");
            field.setAccessible(true);
            ViewGroup root = (ViewGroup) field.get(this);
            ViewGroup anchor = (ViewGroup) root.getChildAt(0);
            root.setBackground(null);
            // Indexes shift after the first removal: children [a,b,c,d] become [a,c,d] and then
            // [a,c], so the children at original positions 1 and 3 are removed.
            anchor.removeViewAt(1);
            anchor.removeViewAt(2);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
