package com.allevel.smartdevicecontrol.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same short text wheel as TemperatureWheelView, used by the air conditioner smart mode.
 */
public class WheelViewSmart extends TemperatureWheelView {

    public WheelViewSmart(Context context) {
        super(context);
    }

    public WheelViewSmart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class OnWheelViewListener extends TemperatureWheelView.OnWheelViewListener {
    }
}
