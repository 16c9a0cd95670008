/*
 * Activates a door lock's serial number with the server and, on success, opens the shop screen for
 * that serial number. initData reads a Parcelable DeviceBean from the intent, and onClick sends
 * its serial number. A response whose JSON "code" equals "1" counts as success. Any other code, an
 * unparsable body or an HTTP failure all show the same error toast.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockActiveInsuranceActivity extends BaseActivity {

    private DeviceBean deviceBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_lock_active_insurance;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // This is null when the intent lacks a "deviceBean" extra; onClick uses it without a
        // check.
        deviceBean = this.getIntent().getParcelableExtra("deviceBean");
    }

    public void onClick(View view){
        HttpClient.activeDeviceA(deviceBean.getSn(),new MyAsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // new String uses the platform default charset, which is UTF-8 on Android.
                    String response = new String(responseBody);
                    JSONObject object = new JSONObject(response);
                    // optString returns "" when the key is absent, so a missing code takes the
                    // error path. A numeric code such as {"code":1} still yields "1" and succeeds.
                    String code = object.optString("code");
                    if("1".equals(code)){
                        Intent intent=new Intent(DoorLockActiveInsuranceActivity.this, ShopActivity.class);
                        intent.putExtra("sn",deviceBean.getSn());
                        startActivity(intent);
                    }else{
                        BaseApplication.showShortToast(R.string.device_active_error);
                    }
                } catch (JSONException e) {
                    BaseApplication.showShortToast(R.string.device_active_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                BaseApplication.showShortToast(R.string.device_active_error);
            }
        });
    }
}
