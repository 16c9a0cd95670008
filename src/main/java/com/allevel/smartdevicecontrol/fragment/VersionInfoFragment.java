/*
 * Shows the installed app version, the gateway's version and any newer app release, and starts an
 * app update. initView binds the views, registers a local receiver for gateway info and builds the
 * update dialog once. initData then sends a version check, and its handler compares the server's
 * versionNumber with the installed version name. When the server version is higher, the inline
 * new-version views and button appear; the dialog also appears, but only when the user started the
 * check by tapping the check row. Both update buttons broadcast the same local action carrying
 * mFileUrl, so an update tap depends on a check having already succeeded.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.GateWayInfo;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.UpdateAppDialog;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONObject;
import org.json.JSONTokener;

public class VersionInfoFragment extends BaseFragment {
    private static final String TAG = VersionInfoFragment.class.getSimpleName();

    private int notifyId = 102;

    @BindView(R.id.textview_gateway_version)
    TextView mGatewayInfo;

    @BindView(R.id.get_new_version_layout)
    RelativeLayout getNewVersionLayout;

    @BindView(R.id.version_info_layout)
    RelativeLayout versioninfoLayout;

    @BindView(R.id.textview_app_version)
    TextView appVersion;
    @BindView(R.id.text_version_app)
    TextView appCurrentVersion;
    @BindView(R.id.text_newversion)
    TextView appNewVersion;
    @BindView(R.id.text_newversion_log)
    TextView appUpdateLog;
    @BindView(R.id.btn_update_app)
    Button mBtn;

    private String newVersion;
    private String updateLog;

    private Button btnUpdate;
    private TextView txtVersion;
    private TextView txtLog;

    private File mFile;
    /**
     * Download URL taken from the latest parsed check response and sent with each update
     * broadcast. It is set to "" when a response cannot be parsed.
     */
    private String mFileUrl;
    /**
     * A check response whose whole body equals this text is skipped without JSON parsing.
     */
    private String mResult = "0";

    private GetGatewayInfoBroadCastReceiver mBroadCastReceiver;
    private UpdateAppDialog mUpdateDialog;

    /**
     * Chooses whether a newer version also opens the dialog. It is false for the automatic check
     * in initData and true for a check started from the check row.
     */
    private boolean isShowUpdateDialog = false;

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);

        // BaseApplication.isUpdateApp is a process-wide flag set when the update button is tapped.
        // Reading it here keeps the button disabled with the "updating" text when the view is
        // rebuilt during a download.
        if (BaseApplication.isUpdateApp) {
            mBtn.setEnabled(false);
            mBtn.setText(getString(R.string.button_updating_txt));
        }

        Util.getApplicationName(getActivity());
        String sAppVersion = Util.getVersionName(getActivity());
        appCurrentVersion.setText(getString(R.string.text_current_version) + " " + sAppVersion);

        // The null check means a rebuilt view does not register a second receiver. The single
        // registration is removed in onDestroy.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new VersionInfoFragment.GetGatewayInfoBroadCastReceiver();
            registerBoradcastReceiver();
        }
        getNewVersionLayout.setOnClickListener(this);

        // The dialog is built once and reused by every check, and its buttons send their clicks to
        // this fragment's onClick. The version and log text views are kept so the response handler
        // can fill them before showing the dialog.
        mUpdateDialog = Util.getUpdateAppDialog(getActivity(),"");
        btnUpdate = (Button) mUpdateDialog.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(this);

        Button btn = (Button) mUpdateDialog.findViewById(R.id.btn_cancel_update);
        btn.setOnClickListener(this);
        txtVersion = (TextView) mUpdateDialog.findViewById(R.id.textview_version);
        txtLog = (TextView) mUpdateDialog.findViewById(R.id.textview_updatelog);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An automatic check only updates the inline views and never opens the dialog.
        isShowUpdateDialog = false;
        HttpClient.checkVersion(mCheckVersionHandler);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_version_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_new_version_layout:
                // A manual check shows the dialog when a newer version is found.
                isShowUpdateDialog = true;
                HttpClient.checkVersion(mCheckVersionHandler);
                break;
            case R.id.btn_update_app:
                // Sets the global flag before broadcasting, so initView can restore the disabled
                // state if the fragment is recreated.
                BaseApplication.isUpdateApp = true;
                Intent intent1 = new Intent();
                intent1.putExtra("fileUrl",mFileUrl);
                intent1.setAction("com.zontck.smartdevicecontrol.updateapp");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);
                mBtn.setEnabled(false);
                mBtn.setText(getString(R.string.button_updating_txt));
                break;

            case R.id.btn_update:
                // Disabling the check row during an accepted update stops a second check from
                // reopening the dialog. Cancel turns the row back on.
                getNewVersionLayout.setEnabled(false);
                getNewVersionLayout.setClickable(false);
                Intent intent = new Intent();
                intent.putExtra("fileUrl",mFileUrl);
                intent.setAction("com.zontck.smartdevicecontrol.updateapp");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
                break;
            case R.id.btn_cancel_update:
                getNewVersionLayout.setClickable(true);
                getNewVersionLayout.setEnabled(true);
                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles both automatic and manual version checks. A JSON parse error or a missing key
     * (getString throws) reaches the outer catch, which clears mFileUrl and passes the error to
     * onFailure. An error from the version comparison or the UI updates is caught by the inner
     * catch, which only logs it.
     */
    private final MyAsyncHttpResponseHandler mCheckVersionHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                if (!response.equals(mResult)) {
                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    mFileUrl = json.getString("downLoadAddress");
                    // An empty downLoadAddress falls back to a built-in download URL, so the
                    // update broadcast always has one.
                    if (TextUtils.isEmpty(mFileUrl)) {
                        mFileUrl = "http://download.example:8080/manaplatform/apk/app.apk";
                    }
                    String sLatestVerison = json.getString("versionNumber");
                    String sUpdateLog = json.getString("log");
                    try {
                        String CurrentversionName = Util.getVersionName(getActivity());

                        // The comparison is numeric, part by part, so "1.10" counts as newer than
                        // "1.9". A non-numeric part throws NumberFormatException, which the inner
                        // catch logs.
                        if (compareVersions(sLatestVerison, CurrentversionName) > 0) {

                            if (sLatestVerison != null) {
                                txtVersion.setText(sLatestVerison);
                            }
                            if (sUpdateLog != null) {
                                txtLog.setText(sUpdateLog);
                            }

                            if (isShowUpdateDialog) {
                                Util.setDialogAnimations(mUpdateDialog);
                                mUpdateDialog.show();
                            }

                            appNewVersion.setVisibility(View.VISIBLE);
                            appUpdateLog.setVisibility(View.VISIBLE);

                            mBtn.setVisibility(View.VISIBLE);

                            appNewVersion.setText(getString(R.string.text_new_version) + " " + sLatestVerison);
                            appUpdateLog.setText(sUpdateLog);
                            appVersion.setText(R.string.currentapp_found_new);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                mFileUrl = "";
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

    };

    /**
     * Compares dot-separated integer versions. It returns 1 if a is higher, -1 if b is higher and
     * 0 if they are equal. A missing trailing part counts as 0, so "1.2" equals "1.2.0". For
     * "1.2.10" against "1.2.9", parts 0 and 1 match, then 10 > 9 returns 1 at index 2. A null
     * argument or a non-numeric part throws.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Listens only on the app-local broadcast bus, so only senders inside the process can trigger
     * the receiver.
     */
    public void registerBoradcastReceiver() {
        IntentFilter updateGatewayInfoFilter = new IntentFilter();
        updateGatewayInfoFilter.addAction("com.zontck.smartdevicecontrol.callback.gatewayinfo");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mBroadCastReceiver, updateGatewayInfoFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != this.mBroadCastReceiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mBroadCastReceiver);
        }
    }

    /**
     * Receives gateway info sent on the local bus and shows its version string in the gateway
     * version label. The extra "gatewayinfo" must be a serialized GateWayInfo.
     */
    private class GetGatewayInfoBroadCastReceiver extends BroadcastReceiver {
        private GetGatewayInfoBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.gatewayinfo")) {

                GateWayInfo gateWayInfo = (GateWayInfo) intent.getSerializableExtra("gatewayinfo");
                LogUtil.i(TAG, "receive GateWay Info : " + gateWayInfo.getVersion());
                mGatewayInfo.setText(gateWayInfo.getVersion());
            }
        }
    }

}
