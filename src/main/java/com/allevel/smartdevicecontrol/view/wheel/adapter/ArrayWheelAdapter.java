/*
 * Shows an array as wheel items: the count is the array length, and an item's text is the item
 * itself when it is a CharSequence, otherwise its toString.
 */
package com.allevel.smartdevicecontrol.view.wheel.adapter;

import android.content.Context;

/**
 * The given items as text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array gives null, which WheelView skips when drawing.
        if (index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }
}
