/*
 * Collects an 8-character device code, typed or scanned, and waits for the phone to join a network
 * whose name matches the device before moving on to CatEyeAddStep2. A text watcher stores the
 * upper-cased code in sncode, shows the expected network name, and enables the next button only
 * while the field holds exactly 8 characters. A connectivity receiver registered in initData calls
 * checkWifi on each CONNECTED event. checkWifi either opens step 2 at once or, when Rom.check
 * matches, only relabels the button so the user taps to go on. The receiver and the optional wake
 * lock are released in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.cateye;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allevel.smartdevicecontrol.BuildConfig;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.util.Rom;
import com.zxing.android.CaptureActivity;

public class CatEyeAddStep1 extends BaseActivity {

    private Button nextBtn;
    private EditText deviceEt;
    private TextView linkTips;
    /**
     * Holds the last 8-character entry, upper-cased. Shorter or longer text does not clear it, so
     * it keeps the last valid code. Both checkWifi and the next button pass it to step 2 as
     * "snCode".
     */
    private String sncode;
    /**
     * Reads the connection details from the outer wifiManager rather than the intent, and takes
     * the connection state from the EXTRA_NETWORK_INFO extra.
     */
    private class WifiBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                WifiInfo wifiInfo = null;
                if (wifiManager != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                }
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if(networkInfo != null){
                    // Only the CONNECTED state goes on to checkWifi; connecting, disconnecting and
                    // missing network info are ignored.
                    if(NetworkInfo.State.CONNECTED.equals(networkInfo.getState())){
                        checkWifi(wifiInfo);
                    }
                }
            }
        }
    }
    private WifiBroadCastReceiver mBroadCastReceiver;
    /**
     * Matched in onActivityResult so that only results from CaptureActivity are handled.
     */
    public static final int REQUEST_CODE_SCAN = 1100;
    public static final String DECODED_CONTENT_KEY = "codedContent";
    private WifiManager wifiManager;
    /**
     * Acquired only when BuildConfig.PUSH_BUILD_TYPE is non-zero, so onDestroy checks it for null
     * before releasing.
     */
    private PowerManager.WakeLock wl;
    private AlertDialog alertDialog;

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
        return R.layout.activity_cat_eye_add_step1;
    }

    @Override
    protected void initView() {
        deviceEt = (EditText)findViewById(R.id.device_code_et);
        nextBtn = (Button)findViewById(R.id.add_cateye_next_bt);
        linkTips = (TextView)findViewById(R.id.conn_wifi_tips);
        deviceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Example: "ab12cd34" shows the fixed prefix followed by "CD34" (characters 4 to
                // 7, upper-cased) and stores "AB12CD34". Any other length clears the hint and
                // disables the button.
                if(text.length() == 8){
                    linkTips.setText(String.format("Vanviot-M1-%s",text.substring(4,8).toUpperCase()));
                    sncode = text.toUpperCase();
                    nextBtn.setEnabled(true);
                } else {
                    linkTips.setText("");
                    nextBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the application context, so the WifiManager is not tied to this activity's
        // lifetime.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBroadCastReceiver = new WifiBroadCastReceiver();
        // Must come after mBroadCastReceiver is created; onDestroy unregisters the same instance.
        registerBroadcastReceiver();
        if(BuildConfig.PUSH_BUILD_TYPE != 0){
            wl = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"CatEyeAddStep1");
            if(wl != null){
                wl.acquire();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_cateye_next_bt:
                // The button's label chooses the branch. A label equal to R.string.next opens step
                // 2 and closes this screen. Any other label opens the system Wi-Fi settings and
                // changes the label to next, so the following tap proceeds.
                if(nextBtn.getText().toString().equals(getString(R.string.next))){
                    Intent intent = new Intent(this,CatEyeAddStep2.class);
                    intent.putExtra("snCode",sncode);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    nextBtn.setText(R.string.next);
                }
                break;
            case R.id.image_scan_code:
                // Without camera permission this tap only requests it, with request code 0, and
                // returns without starting the scanner.
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    //未开启相机权限
                    //申请相机权限
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},0);
                    return;
                }
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent,REQUEST_CODE_SCAN);
                break;
            default:
                break;
        }
    }

    public void registerBroadcastReceiver() {
        IntentFilter networkStateIntentFilter = new IntentFilter();
        networkStateIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadCastReceiver,networkStateIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the wake lock only if initData acquired it, then unregisters the receiver.
        if(wl != null){
            wl.release();
        }
        if(mBroadCastReceiver != null) {
            unregisterReceiver(mBroadCastReceiver);
        }
    }

    private void checkWifi(WifiInfo wifiInfo) {
        // Stops when there is no connection info or no SSID, and also when no valid code has been
        // entered yet.
        if(wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())){
            //wifi未连接成功
            return;
        }
        if(TextUtils.isEmpty(sncode)){
            return;
        }
        // Lower-casing makes the match case-insensitive. Substring matching also tolerates the
        // quotes Android places around SSIDs.
        String ssid = wifiInfo.getSSID().toLowerCase();
        if(ssid.contains("loock") || ssid.contains("vanviot-m1")){
            // When Rom.check matches, the user must tap the relabelled button to continue.
            // Otherwise a matching network opens step 2 at once and finishes this screen.
            if(Rom.check("OPPO")){
                nextBtn.setText(R.string.next);
            } else {
                Intent intent = new Intent(this,CatEyeAddStep2.class);
                intent.putExtra("snCode",sncode);
                startActivity(intent);
                finish();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        // Setting the trimmed scan result into the field fires the text watcher. An 8-character
        // result therefore stores the code and enables the button, as typing it would.
        if(requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK){
            if(intent != null){
                String content = intent.getStringExtra(DECODED_CONTENT_KEY);
                if(!TextUtils.isEmpty(content)){
                    deviceEt.setText(content.trim());
                }

            }
        }
    }
    /**
     * Builds the non-cancelable message dialog only once. Its OK button just dismisses it.
     */
    private void initDialog() {
        if(alertDialog == null){
            alertDialog = new AlertDialog(this).builder().setCancelable(false)
                    .setMsg(getString(R.string.cateye_oppo_vivo_tips))
                    .setNegativeButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismmis();
                        }
                    });
        }
    }
}
