package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;

import com.allevel.smartdevicecontrol.R;

/**
 * Asks the user to confirm the e-mail address before registering: go back to edit it or go on.
 */
public class ConfirmEmailDialog extends Dialog {

    public ConfirmEmailDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_confirm_email);
    }
}
