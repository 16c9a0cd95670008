package com.allevel.smartdevicecontrol.view.wheel.adapter;

import android.content.Context;

/**
 * Items of a WheelView as text, with the colour they are drawn in and the unit label the wheel
 * shows beside its selection.
 */
public abstract class AbstractWheelTextAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    protected Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private String label;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
