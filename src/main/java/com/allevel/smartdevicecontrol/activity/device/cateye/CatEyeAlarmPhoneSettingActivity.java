/*
 * Edits the alarm phone number of a peephole device. initData reads the device info and the device
 * from the intent, prefills the field and relabels the button as a modify action when a number
 * already exists. The number can be typed or picked from the contacts app. A picked contact is
 * looked up in the phone table, and its number is stripped of spaces and dashes. Submitting sends
 * the number to the presenter only if it changed. The updated info is returned with result code
 * 100, both after a successful save and on back press.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeSetPhonePresenterImpl;

public class CatEyeAlarmPhoneSettingActivity extends BaseActivity implements CatEyeContract.CatEyeSetPhoneView {

    private Button btnOk;
    private EditText editText;
    private CatEyeContract.CatEyeSetPhonePresenter catEyeSetPhonePresenter;
    /**
     * Holds the current phone number. It is updated on success and returned to the caller under
     * the key "catEyeInfoBean".
     */
    private CatEyeInfoBean catEyeInfoBean;
    private DeviceBean deviceBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_alarm_phone_setting;
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.edit_phone_number);

        btnOk = (Button) findViewById(R.id.btn_ok_add);
    }

    @Override
    protected void initData() {
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfo");
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        catEyeSetPhonePresenter = new CatEyeSetPhonePresenterImpl(this, this);
        // Requires the "catEyeInfo" extra, since its phone number is read without a null check.
        if (!TextUtils.isEmpty(catEyeInfoBean.getPhoneNum())) {
            btnOk.setText(R.string.modify_submit);
        }
        editText.setText(catEyeInfoBean.getPhoneNum());
        // Places the cursor at the end of the prefilled number.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void setPhoneResult(String deviceSn, String phoneNumber) {
        // The local copy is updated before it is returned, so the caller receives the new number.
        catEyeInfoBean.setPhoneNum(phoneNumber);
        Intent intent = new Intent();
        intent.putExtra("catEyeInfoBean", catEyeInfoBean);
        // Uses result code 100, not RESULT_OK, here and in onBackPressed alike.
        setResult(100, intent);
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String successMsg) {
        Toast.makeText(this, successMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeSetPhonePresenter presenter) {

    }

    @Override
    public void onBackPressed() {
        // Back always returns the bean, unchanged if nothing was saved, so the caller gets a
        // result even without a submit; finish() closes the screen in place of the default back
        // handling.
        Intent intent = new Intent();
        intent.putExtra("catEyeInfoBean", catEyeInfoBean);
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择联系人
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // The contact's _ID selects its rows in the phone table through CONTACT_ID.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each number found overwrites the field, so with several numbers the last one stays.
            // For example, "555 123-4567" becomes "5551234567".
            while (phone != null && phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


                editText.setText("");
                editText.setText(usernumber.replaceAll(" ", "").replaceAll("-", ""));
            }
            // Only the phone cursor is closed here; the cursor from managedQuery is managed by the
            // activity.
            if (phone != null) {
                phone.close();
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_add:
                // An empty field gives "", so clearing a stored number sends an empty string. When
                // the stored number is null, "" also counts as a change.
                String phoneNumber = "";
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    phoneNumber = editText.getText().toString();
                }
                if (!phoneNumber.equals(catEyeInfoBean.getPhoneNum())) {
                    // Without a device, nothing is sent.
                    if (deviceBean != null) {
                        catEyeSetPhonePresenter.setPhone(deviceBean.getSn(), phoneNumber);
                    }
                }
                break;
            case R.id.image_address_icon:
                // Opens the contacts picker with request code 0; the picked contact arrives in
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("deviceBean", deviceBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DeviceBean devBean = savedInstanceState.getParcelable("deviceBean");
        if (devBean != null) {
            deviceBean = devBean;
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }
}
