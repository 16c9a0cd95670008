/*
 * Lets the user share a device with another person by name and phone number. onCreate reads the
 * deviceId extra, binds this activity as variable 1 and a bean with empty name and phone as
 * variable 2. The phone book button either asks for READ_CONTACTS or opens the contact picker,
 * whose result fills the bean. Commit checks both fields, sends them with
 * OkGoHttpClient.shareDevice, and finishes with RESULT_OK on success.
 */
package com.group.tonight.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.group.tonight.model.AntiFingerBean;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.SendNbLockPasswordActivity;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

/**
 * Description 分享设备
 */

public class AddShareUserActivity extends BaseDataBindingActivity implements View.OnClickListener {
    /**
     * Request code for the contact picker; the permission request itself uses code 0.
     */
    private final static int RC_READ_CONTACTS = 0X1002;

    private String mDeviceId;
    private AntiFingerBean mDataBean;

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_add_share_user;
    }

    @Override
    protected String setActivityName() {
        return "分享设备";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getDataBinding().setVariable(1, this);
        // Null if the starting intent lacks the extra, and passed on unchanged to shareDevice.
        mDeviceId = this.getIntent().getStringExtra("deviceId");

        mDataBean = new AntiFingerBean();
        mDataBean.setUname("");
        mDataBean.setPhone("");

        // Starting with empty strings keeps getUname and getPhone non-null until the user types or
        // picks a contact.
        this.getDataBinding().setVariable(2, mDataBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_book:
                // 联系人信息
                if (ContextCompat.checkSelfPermission(AddShareUserActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddShareUserActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                } else {
                    // 已有读取通讯录授权，直接打开系统通讯录进行选择
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, RC_READ_CONTACTS);
                }
                break;
            case R.id.commit:
                String uname = mDataBean.getUname(), phone = mDataBean.getPhone();
                // isEmpty covers null and "", and the trim check rejects blank input such as "  ".
                // The null check has to come first or trim() would throw.
                if (TextUtils.isEmpty(uname) || uname.trim().length() == 0) {
                    Toast.makeText(this, "请填写用户姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone) || phone.trim().length() == 0) {
                    Toast.makeText(this, "请填写用户手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the button blocks a second submission while the request runs. Both
                // callbacks enable it again. The values are sent untrimmed.
                v.setEnabled(false);
                OkGoHttpClient.shareDevice(mDeviceId, phone, uname, new OkGoHttpClient.SimpleDataCallback<Void>(this) {
                    @Override
                    public void onSuccess(Void data) {
                        v.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "设备分享成功", Toast.LENGTH_SHORT).show();
                        // The result is set before finish() so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Exception ex) {
                        super.onError(ex);
                        v.setEnabled(true);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the bean untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String[] strs;
        switch (requestCode) {
            case RC_READ_CONTACTS:
                // 当在通讯录中选择一个联系人时返回，设置号码
                strs = SendNbLockPasswordActivity.getPhoneDataFromContacts(AddShareUserActivity.this, data);
                // Element 0 is taken as the name and element 1 as the phone. Setting variable 2
                // again with the same bean refreshes the bound views.
                mDataBean.setUname(strs[0]);
                mDataBean.setPhone(strs[1]);
                this.getDataBinding().setVariable(2, mDataBean);
                break;
        }
    }

}
