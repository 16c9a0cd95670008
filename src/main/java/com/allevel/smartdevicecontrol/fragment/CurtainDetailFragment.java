package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * Control screen of a ZigBee curtain (attr id 1): open, close, stop, or drag to an opening
 * percentage. Position and motor status come back as broadcasts; the action bar gear opens the
 * curtain settings.
 */
public class CurtainDetailFragment extends BaseFragment {

    private static final String ACTION_POSITION = "com.zontck.smartdevicecontrol.curtainpostion";
    private static final String ACTION_MOTOR_STATUS = "zontck.add.electric.motor.status";

    private Device mDevice;
    private byte[] uid;
    private SeekBar mPositionBar;
    private TextView mPositionText;
    private View mBtnOpen;
    private View mBtnClose;
    private View mBtnStop;
    private BroadcastReceiver mReceiver;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_curtain_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDevice = (Device) args.getSerializable("BUNDLE_MODEL");
            if (mDevice != null) {
                uid = mDevice.getuId();
            }
        }
    }

    @Override
    protected void initView(View view) {
        mPositionBar = (SeekBar) view.findViewById(R.id.seekbar_curtain_position);
        mPositionText = (TextView) view.findViewById(R.id.text_curtain_position);
        mBtnOpen = view.findViewById(R.id.btn_curtain_open);
        mBtnClose = view.findViewById(R.id.btn_curtain_close);
        mBtnStop = view.findViewById(R.id.btn_curtain_stop);
        mBtnOpen.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mBtnStop.setOnClickListener(this);
        mPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                BaseApplication.getSerial().openOrCloseCurtain(uid, seekBar.getProgress());
            }
        });
        // The host's action bar custom view holds the gear button.
        ImageButton button = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_actionbar_setting);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_POSITION.equals(intent.getAction())) {
                    mPositionBar.setProgress(intent.getIntExtra("value", 0));
                } else if (ACTION_MOTOR_STATUS.equals(intent.getAction())) {
                    // 1: the motor can be driven; 0: its limits are not set, so the controls stay off.
                    int operable = intent.getIntExtra("operable", 0);
                    if (operable == 1) {
                        setViewEnable(true);
                    } else if (operable == 0) {
                        setViewEnable(false);
                        BaseApplication.showShortToast(R.string.scr_curtain_no_limit);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_POSITION);
        filter.addAction(ACTION_MOTOR_STATUS);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uid != null) {
            BaseApplication.getSerial().queryElectricMotorStatus(uid);
            BaseApplication.getSerial().queryCurtainPosition(uid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }

    private void showPosition(int percent) {
        mPositionText.setText(percent + "%");
    }

    private void setViewEnable(boolean enable) {
        mBtnOpen.setEnabled(enable);
        mBtnClose.setEnabled(enable);
        mBtnStop.setEnabled(enable);
        mPositionBar.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_curtain_open:
                BaseApplication.getSerial().openOrCloseCurtain(uid, 100);
                mPositionBar.setProgress(100);
                break;
            case R.id.btn_curtain_close:
                BaseApplication.getSerial().openOrCloseCurtain(uid, 0);
                mPositionBar.setProgress(0);
                break;
            case R.id.btn_curtain_stop:
                BaseApplication.getSerial().stopOperatingCurtain(uid);
                BaseApplication.getSerial().queryCurtainPosition(uid);
                break;
            case R.id.btn_actionbar_setting:
                Bundle bundle = new Bundle();
                bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_CURTAINSETTING);
                bundle.putSerializable(CommonActivity.BUNDLE_MODEL, mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
        }
    }
}
