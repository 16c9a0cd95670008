/*
 * Collects a person's name and phone number and asks the server to add a password for that phone
 * on one lock. The two fields are held in an AntiFingerBean bound to the layout, and the
 * phone-book button fills that bean from a picked contact once the contacts permission is granted.
 * Tapping commit checks both fields, disables the button for the request, and on success closes
 * with RESULT_OK so the launching screen can react.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.group.tonight.model.AntiFingerBean;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

/**
 * Sends an NB lock password to a person: name and phone (typed, or picked from the contacts) go to
 * the server, which issues the password to that phone.
 */
public class SendNbLockPasswordActivity extends BaseDataBindingActivity implements View.OnClickListener {
    /**
     * Request code of the contact picker, checked in onActivityResult.
     */
    private static final int RC_READ_CONTACTS = 0x1003;
    /**
     * addType of the add-password request for a password (not a fingerprint or card).
     */
    private static final int ADD_TYPE_PASSWORD = 1;

    private String mDeviceId;
    private AntiFingerBean mDataBean;

    /**
     * Reads the contact picked with ACTION_PICK on Contacts.CONTENT_URI: index 0 is the display
     * name, index 1 the first phone number without spaces or dashes. Either is "" when missing.
     */
    public static String[] getPhoneDataFromContacts(Context context, Intent data) {
        // Both slots start empty so callers can index the array without null checks, whichever
        // step stops early.
        String[] result = {"", ""};
        if (data == null || data.getData() == null) {
            return result;
        }
        Uri contactUri = data.getData();
        // First query: the picked contact's id and name; the id is needed because phone numbers
        // sit in a separate table keyed by contact id.
        Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return result;
        }
        String contactId = null;
        try {
            if (cursor.moveToFirst()) {
                contactId = cursor.getString(0);
                String name = cursor.getString(1);
                result[0] = name == null ? "" : name;
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a column throws.
            cursor.close();
        }
        // No row for the picked uri leaves both name and phone empty.
        if (contactId == null) {
            return result;
        }
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones != null) {
            try {
                // Only the first number is used when the contact has several.
                if (phones.moveToFirst()) {
                    String number = phones.getString(0);
                    if (number != null) {
                        // Spaces and dashes are dropped: "12 34-56" becomes "123456".
                        result[1] = number.replace(" ", "").replace("-", "");
                    }
                }
            } finally {
                phones.close();
            }
        }
        return result;
    }

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_send_nb_offline_password;
    }

    @Override
    protected String setActivityName() {
        return getString(R.string.scr_send_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().setVariable(1, this);
        mDeviceId = getIntent().getStringExtra("deviceId");
        // The bean starts with empty strings so the form opens blank and the commit checks see ""
        // rather than null.
        mDataBean = new AntiFingerBean();
        mDataBean.setUname("");
        mDataBean.setPhone("");
        getDataBinding().setVariable(2, mDataBean);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.phone_book:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission this tap only asks for it; the picker opens on a
                    // later tap once it is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RC_READ_CONTACTS);
                }
                break;
            case R.id.commit:
                String uname = mDataBean.getUname(), phone = mDataBean.getPhone();
                // A name made only of spaces counts as empty, and the phone check below does the
                // same.
                if (TextUtils.isEmpty(uname) || uname.trim().length() == 0) {
                    Toast.makeText(this, R.string.scr_fill_user_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone) || phone.trim().length() == 0) {
                    Toast.makeText(this, R.string.scr_fill_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled until the request ends so repeated taps send one request; both success
                // and error turn it back on.
                v.setEnabled(false);
                OkGoHttpClient.addPassword(mDeviceId, phone, uname, ADD_TYPE_PASSWORD, new OkGoHttpClient.SimpleDataCallback<Void>(this) {
                    @Override
                    public void onSuccess(Void data) {
                        v.setEnabled(true);
                        Toast.makeText(getApplicationContext(), R.string.scr_password_sent, Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the launching screen that a password was sent.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        // super.onError runs the callback's shared error handling, then the button
                        // is re-enabled so the user can retry.
                        super.onError(e);
                        v.setEnabled(true);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the typed values stay.
        if (resultCode == RESULT_OK && requestCode == RC_READ_CONTACTS) {
            String[] strs = getPhoneDataFromContacts(this, data);
            mDataBean.setUname(strs[0]);
            mDataBean.setPhone(strs[1]);
            // The bean is set again so the form shows the picked values.
            getDataBinding().setVariable(2, mDataBean);
        }
    }
}
