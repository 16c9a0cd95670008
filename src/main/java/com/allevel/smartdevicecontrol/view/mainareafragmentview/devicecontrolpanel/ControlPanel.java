/*
 * Base FrameLayout for device panels: every constructor chains to the three-argument one, which
 * inflates the subclass's layout into this view, so a subclass can call findViewById as soon as
 * super returns.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview.devicecontrolpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The base view of the control panel
 */

public abstract class ControlPanel extends FrameLayout implements IControlPanel {

    public ControlPanel(Context context) {
        this(context, null);
    }

    public ControlPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutRes(),this,true);
    }

    /**
     * Runs inside the superclass constructor, before any subclass field is set, so it must return
     * a constant layout id.
     */
    abstract int getLayoutRes();

}
