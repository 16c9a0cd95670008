package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;

import com.allevel.smartdevicecontrol.R;

/**
 * Choice between the album and the camera for a new profile picture.
 */
public class ToSelectIconDialog extends Dialog {

    public ToSelectIconDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_select_icon);
    }
}
