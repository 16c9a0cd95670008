package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;

import com.allevel.smartdevicecontrol.R;

/**
 * Asks for the login password again before a protected action.
 */
public class ConfirmPassWordDialog extends Dialog {

    public ConfirmPassWordDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_confirm_password);
    }
}
