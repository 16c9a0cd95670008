package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

/**
 * Spinner with a line of text, shown while a request runs. While isUpdateGateWay is set the back
 * key leaves it open, so a gateway update is not cut short.
 */
public class WaitDialog extends Dialog {
    public boolean isUpdateGateWay;
    private final TextView mMessageView;

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_wait);
        mMessageView = (TextView) findViewById(R.id.wait_message);
    }

    public void setMessage(int resId) {
        mMessageView.setText(resId);
    }

    public void setMessage(String msg) {
        mMessageView.setText(msg);
    }

    @Override
    public void onBackPressed() {
        if (!isUpdateGateWay) {
            super.onBackPressed();
        }
    }
}
