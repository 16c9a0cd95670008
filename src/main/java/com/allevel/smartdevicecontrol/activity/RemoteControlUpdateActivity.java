/*
 * Shows the IR remote's firmware version and upgrades it. initData asks the device for its version
 * over serial, and the receiver's UPDATE branch stores it in oldV and asks the server for the
 * latest version. When the server reports a higher one, the update button appears. A tap requests
 * the firmware length, the FILESIZE broadcast starts the upgrade, and the OK broadcast resets the
 * screen to wait for a restart. All device answers arrive as local broadcasts on one action and
 * are told apart by the IR_DATA_TYPE extra.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class RemoteControlUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Device-type code sent with the server version check.
     */
    public static final String DEVICE_IR = "5";
    protected static final String TAG = RemoteControlUpdateActivity.class.getSimpleName();
    @BindView(R.id.text_newversion_log)
    TextView appUpdateLog;
    @BindView(R.id.text_version_app)
    TextView appCurrentVersion;
    @BindView(R.id.text_newversion)
    TextView appNewVersion;
    @BindView(R.id.textview_app_version)
    TextView appVersion;
    @BindView(R.id.btn_update_app)
    Button mBtn;
    @BindView(R.id.get_new_version_layout)
    RelativeLayout getNewVersionLayout;
    @BindView(R.id.version_info_layout)
    RelativeLayout versioninfoLayout;
    @BindView(R.id.textview_gateway_version)
    TextView mGatewayInfo;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    private int oldV = 0;
    private int newV = 0;
    /**
     * Latest version exactly as the server returned it; passed back to the device when the upgrade
     * is requested.
     */
    private String newVStr;

    private final MyAsyncHttpResponseHandler mCheckVersionHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String result = new String(responseBody);

                // Replies of "0" and "-2" are skipped; any other reply must parse as an integer,
                // for example oldV 3 with reply "5" shows " V5" and the update button.
                if (!result.equals("0") && !result.equals("-2")) {
                    newV = Integer.parseInt(result);
                    newVStr = result;
                    if (newV > oldV) {
                        appNewVersion.setVisibility(View.VISIBLE);
                        appUpdateLog.setVisibility(View.GONE);
                        mBtn.setVisibility(View.VISIBLE);
                        appNewVersion.setText(getString(R.string.text_new_version) + " V" + result);
                        appVersion.setText(R.string.currentapp_found_new);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that does not parse lands here and is handed to onFailure, which ignores
                // it, so the screen stays unchanged.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {


        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_version_info;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.device_info;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
        versioninfoLayout.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        BaseApplication.getSerial().requestRemoteControlVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_app:

                mWaitDialog = Util.getWaitDialog(RemoteControlUpdateActivity.this, getResources().getString(R.string.ir_updating));
                // The dialog cannot be cancelled and is dismissed only by the UPDATE_OK broadcast.
                mWaitDialog.setCancelable(false);
                mWaitDialog.show();
                BaseApplication.getSerial().requestRemoteControlFirmwareLength(newVStr);
                // Disabling the button keeps a second tap from sending another firmware request
                // while one is under way.
                mBtn.setEnabled(false);
                mBtn.setText(R.string.ir_updating);
                break;

            default:
                break;
        }

    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
    }

    private class GetDataBroadCastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.zontck.smartdevicecontrol.irinfo")) {
                String optype = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if (Constants.IR_CUSTOM_REMOTE_CONTROL_UPDATE.equals(optype)) {
                    String version = intent.getStringExtra("version");
                    appCurrentVersion.setText(getString(R.string.text_current_version) + " V" + version);
                    // oldV is set before the server check starts, so the comparison in
                    // mCheckVersionHandler sees the device's version.
                    oldV = Integer.parseInt(version);
                    HttpClient.checkDeviceVersion(DEVICE_IR, mCheckVersionHandler);
                } else if (Constants.IR_CUSTOM_REMOTE_CONTROL_UPDATE_FILESIZE.equals(optype)) {
                    String cmd = intent.getStringExtra("version");
                    int length = intent.getIntExtra("totalPackets", 0);
                    // Passes on the packet count from the broadcast, or 0 when the extra is
                    // absent, together with the version string.
                    BaseApplication.getSerial().requestToUpgrade(length, cmd, 0);
                } else if (Constants.IR_CUSTOM_REMOTE_CONTROL_UPDATE_OK.equals(optype)) {
                    if (mWaitDialog != null)
                        mWaitDialog.dismiss();
                    mBtn.setText(R.string.btn_update);
                    appUpdateLog.setVisibility(View.GONE);
                    mBtn.setVisibility(View.GONE);
                    // After a successful upgrade the button and log are hidden and the text asks
                    // the user to wait for the device to restart.
                    appNewVersion.setText(getString(R.string.text_current_version_isnew));
                    appVersion.setVisibility(View.GONE);
                    appCurrentVersion.setText(getString(R.string.text_wait_restart));
                }
            }
        }
    }
}
