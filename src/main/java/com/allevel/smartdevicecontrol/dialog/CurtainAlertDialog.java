package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CurtainsLimitSetActivity;
import com.allevel.smartdevicecontrol.model.Device;

/**
 * Curtain motor dialog. As a limit warning (the motor reports it can't run) it offers to open the
 * limit setting for the curtain with the given uid, or to cancel through CancelListener. Otherwise
 * it only shows the result text the limit screen puts into text_setting_result, with one button
 * to close it.
 */
public class CurtainAlertDialog extends Dialog implements View.OnClickListener {
    private final boolean mIsLimitWarning;
    private final byte[] mUid;
    private CancelListener mCancelListener;

    public CurtainAlertDialog(Context context, boolean isLimitWarning, byte[] uid) {
        super(context, R.style.Password_DialogStyle);
        mIsLimitWarning = isLimitWarning;
        mUid = uid;
        setContentView(R.layout.dialog_curtain_alert);
        TextView textResult = (TextView) findViewById(R.id.text_setting_result);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        if (isLimitWarning) {
            setCancelable(false);
            textResult.setText(R.string.curtain_limit_tips);
            btnOk.setText(R.string.curtain_limit_set);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    public void setCancelListener(CancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok && mIsLimitWarning) {
            Device device = new Device();
            device.setuId(mUid);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_MODEL", device);
            Intent intent = new Intent(getContext(), CurtainsLimitSetActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.btn_cancel && mCancelListener != null) {
            mCancelListener.cancel();
        } else {
            dismiss();
        }
    }

    public interface CancelListener {
        void cancel();
    }
}
