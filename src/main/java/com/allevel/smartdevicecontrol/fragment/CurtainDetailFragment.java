/*
 * Sends curtain commands to the gateway through the serial helper, keyed by the device's uid
 * bytes. The seek bar is the single display of position. Buttons, presets and position broadcasts
 * set its progress, and its change listener rewrites the percentage text. Commands go out on
 * buttons and at the end of a drag, and the reported position comes back through the broadcast
 * registered in initView. onResume asks for the position again each time the screen returns.
 */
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
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * Control screen of a ZigBee curtain (attr id 1): open, close, stop, drag to an opening percentage,
 * or one of the four presets the settings screen stores. The position comes back as a broadcast;
 * the action bar gear opens the curtain settings.
 */
public class CurtainDetailFragment extends BaseFragment {

    /**
     * Only this action is registered for, and its "value" extra is the reported opening.
     */
    private static final String ACTION_POSITION = "com.zontck.smartdevicecontrol.curtainpostion";

    private Device mDevice;
    /**
     * Taken from the device in onCreate. It stays null when no device was passed.
     */
    private byte[] uid;
    private SeekBar mPositionBar;
    private TextView mPositionText;
    private View mBtnOpen;
    private View mBtnClose;
    private View mBtnStop;
    private BroadcastReceiver mReceiver;
    // Key prefix of this curtain's presets, as CurtainSettingFragment stores them.
    private String sn;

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
                // The first three uid bytes are joined as signed decimal numbers. For example,
                // bytes {1, 2, 3} give "123" and {-1, 16, 5} give "-1165".
                sn = "" + uid[0] + uid[1] + uid[2];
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
        view.findViewById(R.id.btn_curtain_meeting).setOnClickListener(this);
        view.findViewById(R.id.btn_curtain_work).setOnClickListener(this);
        view.findViewById(R.id.btn_curtain_sleep).setOnClickListener(this);
        view.findViewById(R.id.btn_curtain_getup).setOnClickListener(this);
        mPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls alike, so the text always matches
                // the bar.
                showPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent, one command per drag rather than one per step.
                BaseApplication.getSerial().openOrCloseCurtain(uid, seekBar.getProgress());
            }
        });
        // The host's action bar custom view holds the gear button.
        ImageButton button = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_actionbar_setting);
        // The gear appears only when the custom action bar view has this button.
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_POSITION.equals(intent.getAction())) {
                    // A broadcast without "value" moves the bar to 0.
                    mPositionBar.setProgress(intent.getIntExtra("value", 0));
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter(ACTION_POSITION));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uid != null) {
            // Querying on every resume refreshes the bar after the settings screen or other
            // control changes the curtain.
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

    private void openPreset(String key) {
        // Reads the percentage saved under sn plus the preset key, as stored on the settings
        // screen.
        int percent = BaseApplication.getApplication().getInt(sn + key);
        BaseApplication.getSerial().openOrCloseCurtain(uid, percent);
        // The bar moves at once rather than waiting for the position report.
        mPositionBar.setProgress(percent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_curtain_open:
                // 100 is fully open and 0 is fully closed on the same scale as the bar.
                BaseApplication.getSerial().openOrCloseCurtain(uid, 100);
                mPositionBar.setProgress(100);
                break;
            case R.id.btn_curtain_close:
                BaseApplication.getSerial().openOrCloseCurtain(uid, 0);
                mPositionBar.setProgress(0);
                break;
            case R.id.btn_curtain_stop:
                BaseApplication.getSerial().stopOperatingCurtain(uid);
                // Stopping leaves the position unknown, so a query follows and the reply updates
                // the bar.
                BaseApplication.getSerial().queryCurtainPosition(uid);
                break;
            case R.id.btn_curtain_meeting:
                openPreset(Constants.CURTAIN_MEETING_PRECENT);
                break;
            case R.id.btn_curtain_work:
                openPreset(Constants.CURTAIN_WORK_PRECENT);
                break;
            case R.id.btn_curtain_sleep:
                openPreset(Constants.CURTAIN_SLEEP_PRECENT);
                break;
            case R.id.btn_curtain_getup:
                openPreset(Constants.CURTAIN_GETUP_PRECENT);
                break;
            case R.id.btn_actionbar_setting:
                // The settings screen gets the same device so that it writes presets under the
                // same sn.
                Bundle bundle = new Bundle();
                bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_CURTAINSETTING);
                bundle.putSerializable(CommonActivity.BUNDLE_MODEL, mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
        }
    }
}
