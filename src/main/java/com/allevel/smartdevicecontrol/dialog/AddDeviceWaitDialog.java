package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

/**
 * Wait dialog shown while the gateway accepts new devices. It stays up until dismissed or until
 * the user closes it, which goes to onDialogClosedListener so the search can be stopped.
 */
public class AddDeviceWaitDialog extends Dialog {
    private final TextView mMessageView;
    private onDialogClosedListener mOnDialogClosedListener;

    public AddDeviceWaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_add_device_wait);
        setCancelable(false);
        mMessageView = (TextView) findViewById(R.id.wait_message);
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClosedListener != null) {
                    mOnDialogClosedListener.onDialogClosed();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setMessage(String msg) {
        mMessageView.setText(msg);
    }

    public void setonDialogClosedListener(onDialogClosedListener listener) {
        mOnDialogClosedListener = listener;
    }

    public interface onDialogClosedListener {
        void onDialogClosed();
    }
}
