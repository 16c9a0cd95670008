/*
 * Lets the user type or scan an activation code, then activates every device in addDeviceBeans
 * with that code through the presenter. Scanning first checks camera permission; if permission is
 * missing it only requests it, and another tap is needed to open the scanner. When an activation
 * succeeds, the incoming extras are forwarded to SuccessActivity and this screen finishes. When
 * the presenter reports an error, isActive is cleared. Pressing back while isActive is false asks
 * the presenter to delete each listed device before leaving.
 */
package com.allevel.smartdevicecontrol.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.contract.area.DeviceActiveContract;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.presenter.area.DeviceActivePresenterImpl;
import com.allevel.smartdevicecontrol.util.SerializableMap;
import com.allevel.smartdevicecontrol.util.Util;
import com.zxing.android.CaptureActivity;

import java.util.ArrayList;

public class AddCoreCodeActivity extends BaseActivity  implements DeviceActiveContract.DeviceActiveView {

    private Button button;
    private EditText editText;
    private SerializableMap<String,Object> maps;
    private ArrayList<Device> deviceBeans;
    private ArrayList<AddDeviceBean> addDeviceBeans;
    /**
     * isActive is set true by showActiveResult and false by showErrorMsg; onBackPressed reads it
     * to decide whether to delete the added devices.
     */
    private boolean showOneDevice,isActive;

    private DeviceActiveContract.DeviceActivePresenter deviceActivePresenter;
    /**
     * Overwritten on every loop iteration, so after a loop these hold the last bean's values.
     */
    private String uuid,sn;
    private String uType;

    private Intent intent;

    private ImageView scanCodeImg;
    private AlertDialog dialog;
    /**
     * Lets onActivityResult tell scanner results apart from other results.
     */
    private static final int REQUEST_CODE_SCAN = 1100;
    /**
     * Extra key under which the scanner returns the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";

    private ImageView imageCode,imageHand;
    private TranslateAnimation animation;

    @Override
    protected int getActionBarTitle() {
        return R.string.movement_code;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_core_code;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        button = (Button) findViewById(R.id.add_doorlock_next_bt);
        editText = (EditText) findViewById(R.id.active_code_et);
        scanCodeImg = (ImageView) findViewById(R.id.image_scan_code);
        imageCode = (ImageView) findViewById(R.id.image_code);
        imageHand = (ImageView) findViewById(R.id.image_hand);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        deviceActivePresenter = new DeviceActivePresenterImpl(this,this);

        // Both the next-button click and onBackPressed iterate this list.
        addDeviceBeans = getIntent().getParcelableArrayListExtra("addDeviceBeans");
        deviceBeans = (ArrayList<Device>) getIntent().getSerializableExtra("deviceBeans");
        showOneDevice = getIntent().getBooleanExtra("showOneDevice",false);
        uType = getIntent().getStringExtra("uType");
        maps = (SerializableMap<String, Object>) getIntent().getSerializableExtra("classMap");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String core = editText.getText().toString();
                // An empty code shows the error toast, which also clears isActive, and sends no
                // request.
                if(TextUtils.isEmpty(core)){
                    showErrorMsg(getString(R.string.code_error));
                    return;
                }
                // Sends one activation request per bean, all with the same code.
                for(AddDeviceBean deviceBean : addDeviceBeans) {
                    sn = deviceBean.getSn();
                    uuid = deviceBean.getUuid();
                    deviceActivePresenter.activeDevice(uuid, core,sn);
                }
            }
        });

        scanCodeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The permission result is not handled here, so after granting, the user taps
                // again to reach the scanner.
                if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddCoreCodeActivity.this
                            , new String[] {Manifest.permission.CAMERA}, 0);

                } else {
                    Intent intent = new Intent(AddCoreCodeActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);

                }
            }
        });

        // Only the first device's type is checked; for these two types a different illustration is
        // shown and the hand image is moved 150 pixels down.
        if(deviceBeans != null && deviceBeans.size() > 0){
            if("210".equals(deviceBeans.get(0).getDeviceType()) || "215".equals(deviceBeans.get(0).getDeviceType())){
                imageCode.setImageResource(R.drawable.corelocation);
                imageHand.setTranslationY(150);
            }
        }
    }

    @Override
    public void setPresenter(DeviceActiveContract.DeviceActivePresenter presenter) {

    }

    @Override
    public void showErrorMsg(String msg) {
        isActive = false;
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showActiveResult() {
        isActive = true;
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("addDeviceBeans",addDeviceBeans);
        bundle.putSerializable("deviceBeans",deviceBeans);
        bundle.putSerializable("classMap",maps);
        bundle.putBoolean("showOneDevice",showOneDevice);
        // uType is always sent as "T", whatever value arrived in the intent.
        bundle.putString("uType","T");
        bundle.putString("doorLockAddSuccess","门锁添加成功");
        Util.openActivity(this, SuccessActivity.class,bundle);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans and other request codes are ignored; a non-empty result is trimmed
        // before filling the field.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (!TextUtils.isEmpty(content)) {
                    editText.setText(content.trim());
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (!isActive){

            // Nothing was activated, so each device added earlier is removed through the presenter
            // before the screen closes.
            for(AddDeviceBean deviceBean : addDeviceBeans) {
                sn = deviceBean.getSn();
                uuid = deviceBean.getUuid();
                deviceActivePresenter.deleteDevice(uuid, sn);
            }
        }
        super.onBackPressed();
    }

    private void tran(){

        animation = new TranslateAnimation(-100,20,0,0);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(2000);

        imageHand.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
