package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;

import com.allevel.smartdevicecontrol.R;

/**
 * Offers a new app version with its change log.
 */
public class UpdateAppDialog extends Dialog {

    public UpdateAppDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_update_app);
    }
}
