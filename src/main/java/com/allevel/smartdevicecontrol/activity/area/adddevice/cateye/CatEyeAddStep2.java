/*
 * Lets the user pick a scanned Wi-Fi network and enter its password, then passes the network,
 * password, device code, gateway IP and encryption type to CatEyeAddStep3. Each onResume starts a
 * scan through the shared WifiConnectManager and shows a wait dialog. Two seconds later it loads
 * the scanned names into the list behind the spinner. An empty result shows a dialog linking to
 * this app's system settings page. The spinner listener and the rescan both write ssid, which the
 * next button reads. An empty password needs confirmation in a second dialog, which starts step 3
 * with the same extras.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.cateye;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.BuildConfig;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;

import java.util.ArrayList;
import java.util.List;

public class CatEyeAddStep2 extends BaseActivity {


    private WifiConnectManager wifiConnectManager;
    private List<ScanResult> wifiList;
    private PowerManager.WakeLock wl;
    private AlertDialog alertDialog;
    private Spinner spinner;
    private EditText wifiSsid;
    private EditText wifiPass;
    /**
     * The adapter wraps this same list object, so after initData it is only cleared and refilled.
     * Assigning a new list would leave the spinner showing stale entries.
     */
    private List<String> list = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    /**
     * Null until a scan yields at least one named network. It is then set by the rescan
     * preselection or by the spinner listener.
     */
    private String ssid;
    private String ssidPass;
    private AlertDialog noPassDialog;
    private Handler mHandler;
    /**
     * Only initData sets it, so every onResume scans again, including after returning from the
     * settings page.
     */
    private boolean needSearchWifi;
    private EditText typeEt;
    private ImageView ivShowPass;
    private String snCode;

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_add_step2;
    }

    @Override
    protected void initView() {
        spinner = (Spinner)findViewById(R.id.spinner_wifi);
        wifiSsid = (EditText)findViewById(R.id.wifi_ssid);
        wifiPass = (EditText)findViewById(R.id.et_wifi_pass);
        typeEt = (EditText)findViewById(R.id.et_pass_type);
        ivShowPass = findViewById(R.id.iv_show_pass);
    }

    @Override
    protected void initData() {
        snCode = getIntent().getStringExtra("snCode");
        mHandler = new Handler();
        wifiConnectManager = WifiConnectManager.getmWifiConnectManager();
        list = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        needSearchWifi = true;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // The position indexes list directly, because the adapter displays that same list.
                ssid = list.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if(BuildConfig.PUSH_BUILD_TYPE != 0){
            wl = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"CatEyeAddStep2");
            if(wl != null){
                wl.acquire();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needSearchWifi) {
            initWifiList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(wl != null){
            wl.release();
        }
    }

    private void initWifiList() {
        // Results are read after a fixed 2000 ms delay, so the list holds whatever the manager
        // reports at that moment.
        wifiConnectManager.startScan();
        showWaitDialog(getString(R.string.cateye_search_wifi));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
                initWifiData();
            }
        },2000);
    }

    private void initWifiData() {
        if (wifiList != null)
            wifiList.clear();
        wifiList = wifiConnectManager.getWifiList();
        // A null or empty scan builds a new dialog each time. Its button opens this app's details
        // page in system settings and then dismisses the dialog.
        if (wifiList == null || wifiList.size() == 0) {
            alertDialog = new AlertDialog(this).builder()
                    .setMsg(getString(R.string.cateye_add_wifi_scan_error))
                    .setNegativeButton(getString(R.string.setting), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            alertDialog.dismmis();
                        }
                    })
                    .show();

        } else {
            list.clear();
            for (int i = 0; i < wifiList.size(); i++) {
                // Entries with an empty SSID are skipped. Duplicate names from several access
                // points are kept, and indexOf selects the first of them.
                if(!TextUtils.isEmpty(wifiList.get(i).SSID))
                list.add(wifiList.get(i).SSID);
            }
            if(list.size() > 0) {
                // Keeps the network already picked if the rescan still lists it, else preselects
                // the first entry, so ssid is set even if the spinner never reports a selection.
                // The spinner is set to the same entry before it hears of the new list.
                if(!list.contains(ssid)) {
                    ssid = list.get(0);
                }
                spinner.setSelection(list.indexOf(ssid));
            }
            // Notifies the adapter after the selection is set, so the spinner redraws with the new
            // entries.
            adapter.notifyDataSetChanged();
        }

    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_cateye_next_bt:
                // Checks run in order: network, then device code, then password. Only an empty
                // password leads to the confirmation dialog instead of a toast.
                ssidPass = wifiPass.getText().toString();
                if (TextUtils.isEmpty(ssid)) {
                    BaseApplication.showShortToast(R.string.enter_wifi);
                    return;
                }
                if(TextUtils.isEmpty(snCode)){
                    BaseApplication.showShortToast(R.string.input_code);
                    return;
                }
                if(TextUtils.isEmpty(ssidPass)){
                    ssidPass="";
                    showDialog();
                    return;
                }

                Intent intent = new Intent(this,CatEyeAddStep3.class);
                intent.putExtra("wifiSSID",ssid);
                intent.putExtra("wifiPass",ssidPass);
                intent.putExtra("deviceSn",snCode);
                // The gateway IP and the encryption type are computed at tap time for the selected
                // ssid, using getCipherType passed through isEncryt.
                intent.putExtra("gatewayIp",wifiConnectManager.getHostIp());
                intent.putExtra("wifiEncType",wifiConnectManager.isEncryt(wifiConnectManager.getCipherType(this,ssid)));
                startActivity(intent);
                finish();
                break;
            case R.id.iv_show_pass:
                Util.setPasswordVisible(this,wifiPass,ivShowPass);
                break;

            default:
                break;
        }
    }

    private void showDialog() {
        // Built once and then reused. The click handlers read ssid, ssidPass and snCode when
        // clicked, so they always use the current values.
        if(noPassDialog == null) {
            noPassDialog = new AlertDialog(this).builder()
                    .setMsg(getString(R.string.cateye_add_wifi_no_pass))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noPassDialog.dismmis();
                        }
                    })
                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noPassDialog.dismmis();
                            // Repeats the launch in onClick with the same extras. Both places must
                            // stay in step when step 3's inputs change.
                            Intent intent = new Intent(CatEyeAddStep2.this,CatEyeAddStep3.class);
                            intent.putExtra("wifiSSID",ssid);
                            intent.putExtra("wifiPass",ssidPass);
                            intent.putExtra("deviceSn",snCode);
                            intent.putExtra("gatewayIp",wifiConnectManager.getHostIp());
                            intent.putExtra("wifiEncType",wifiConnectManager.isEncryt(wifiConnectManager.getCipherType(CatEyeAddStep2.this,ssid)));
                            startActivity(intent);
                            finish();
                        }
                    });
        }
        noPassDialog.show();
    }
}
