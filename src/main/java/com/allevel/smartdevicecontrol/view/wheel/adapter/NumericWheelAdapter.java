/*
 * Shows a run of whole numbers as wheel items, item index i standing for minValue + i.
 */
package com.allevel.smartdevicecontrol.view.wheel.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * The whole numbers from minValue to maxValue, two digits at least.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: minValue 16 and maxValue 30 give 15 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // %02d pads to at least two characters: 5 shows as 05, 12 as 12, and -3 stays -3.
        return String.format(Locale.getDefault(), "%02d", minValue + index);
    }
}
