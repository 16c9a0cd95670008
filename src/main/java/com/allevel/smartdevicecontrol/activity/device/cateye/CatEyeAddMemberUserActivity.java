/*
 * Shares a cat-eye device with another user, chosen by phone number. The OK button validates the
 * number and asks the presenter whether that user exists. The result chain then runs through
 * validateUserResult, checkShareCatEyeResult or the create-user dialog, shareResult or
 * createUserAndShareCatEyeResult, and optionally setContacts before toSuccessActivity. The phone
 * field is re-read at each step, the contacts checkbox decides whether setContacts runs, and
 * deviceBean comes from the intent and survives state restore.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.SendMessageActivity;
import com.allevel.smartdevicecontrol.activity.SuccessActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeMemberUserAddPresenterImpl;
import com.allevel.smartdevicecontrol.util.Util;

public class CatEyeAddMemberUserActivity extends BaseActivity implements CatEyeContract.CatEyeMemberUserAddView {

    private EditText userNameEt;

    private EditText phoneEt;

    private CheckBox contactsCb;

    private DeviceBean deviceBean;

    /**
     * Cached confirmation offered when the number has no account; createUserDialogPhone records
     * which number it was built for.
     */
    private AlertDialog createUserDialog;

    private String createUserDialogPhone;

    /**
     * Cached dialog shown when creating the account and sharing does not succeed.
     */
    private AlertDialog hanCreateUserDialog;

    private CatEyeContract.CatEyeMemberUserAddPresenter addPresenter;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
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
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_add_member_user;
    }

    @Override
    protected void initView() {
        userNameEt = (EditText) findViewById(R.id.edit_user_name);
        phoneEt = (EditText) findViewById(R.id.edit_phone_number);
        contactsCb = (CheckBox) findViewById(R.id.set_contacts_cb);
    }

    @Override
    protected void initData() {
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        // The presenter is created once here and used for every step of the chain.
        addPresenter = new CatEyeMemberUserAddPresenterImpl(this, this);
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeMemberUserAddPresenter presenter) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    /**
     * 按钮的控制事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_add:
                String phoneNumber = phoneEt.getText().toString();
                // The logged-in user's own number is rejected first, before the empty and format
                // checks.
                if (phoneNumber.equals(Global.loginName)) {
                    Toast.makeText(this, R.string.user_already_exists, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(this, R.string.phone_number_notnull, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Util.isMobile(phoneNumber)) {
                    Toast.makeText(this, R.string.phone_number_invalidate, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The wait dialog stays up across the presenter chain. It is dismissed by
                // shareResult, toSuccessActivity, showErrorMsg or the create dialog's cancel
                // button.
                showWaitDialog(getString(R.string.doing));
                // The answer arrives in validateUserResult.
                addPresenter.validateUserIsExist(phoneNumber);
                break;
            case R.id.image_address_icon:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 0 opens the system contact picker; onActivityResult checks only the
                // result code.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            // The returned URI points at one contact, whose display name and _ID are read from the
            // first cursor row.
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //get contact number
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // A contact can have several numbers, and each pass through the loop overwrites both
            // fields, so the last number wins. Spaces and hyphens are stripped; for example "12
            // 34-56" becomes "123456".
            while (phone != null && phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                userNameEt.setText(username);
                phoneEt.setText(usernumber.replaceAll(" ", "").replaceAll("-", ""));
            }
            if (phone != null) {
                phone.close();
            }
        }
    }

    @Override
    public void validateUserResult(boolean isRegist) {
        // Without a device there is no serial number to share, so the chain stops here with an
        // error toast.
        if (null == deviceBean) {
            BaseApplication.showShortToast(R.string.request_get_data_error);
            return;
        }
        String userPhone = phoneEt.getText().toString();
        // A registered user goes on to the share check. An unregistered number gets the
        // confirmation dialog, which can create the account and share in one call.
        if (isRegist) {
            // Global.loginName is sent as the sharing user, along with the device's sn and uType.
            addPresenter.checkShareCatEye(Global.loginName, userPhone, deviceBean.getSn(), deviceBean.getuType());
        } else {
            getCreateUserDialog().show();
        }
    }

    @Override
    public void createUserAndShareCatEyeResult(boolean isSharingSuccess) {
        // After creating and sharing, the flow opens SendMessageActivity instead of the success
        // screen, putting BUNDLE_MODEL as null.
        if (isSharingSuccess) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_MODEL", null);
            Util.openActivity(this, SendMessageActivity.class, bundle);
            finish();
        } else {
            getHanCreateUserDialog().show();
        }
    }

    @Override
    public void checkShareCatEyeResult(boolean isShared) {
        String userPhone = phoneEt.getText().toString();
        // If the device is already shared, only the optional contact step remains. If it is not,
        // shareCatEye runs with the device's parent id and the answer comes to shareResult.
        if (isShared) {
            if (contactsCb.isChecked()) {
                addPresenter.setContacts(deviceBean.getSn(), userPhone);
            } else {
                toSuccessActivity();
            }
        } else {
            if (null != deviceBean) {
                addPresenter.shareCatEye(userPhone, deviceBean.getParentId());
            } else {
                BaseApplication.showShortToast(R.string.request_get_data_error);
            }
        }
    }

    @Override
    public void shareResult(boolean isShared) {
        dismissWaitDialog();
        if (isShared) {
            if (contactsCb.isChecked()) {
                addPresenter.setContacts(deviceBean.getSn(), phoneEt.getText().toString());
            } else {
                toSuccessActivity();
            }
        } else {
            // A failed share shows the generic add-failed toast; the empty message itself is not
            // used.
            showErrorMsg("");
        }
    }

    @Override
    public void setContactsResult(String result) {
        // Reached after setContacts, whatever the result string holds.
        toSuccessActivity();
    }

    /**
     * Closes the wait dialog, opens SuccessActivity with a fixed success text under
     * "addFamilySuccess", and finishes this screen.
     */
    private void toSuccessActivity() {
        dismissWaitDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_MODEL", null);
        bundle.putString("addFamilySuccess", "家庭成员添加成功");
        Util.openActivity(this, SuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        dismissWaitDialog();
        // Every error, whatever its text, shows the same add-failed toast.
        BaseApplication.showShortToast(R.string.add_failed);
    }

    /**
     * The dialog is cached and built again whenever the phone number differs from the one it was
     * built with, so its message and OK action use the current phone field.
     */
    private AlertDialog getCreateUserDialog() {
        final String userPhone = phoneEt.getText().toString();
        // If the cached dialog was built for 12 and the field now holds 34, this check fails and a
        // new dialog for 34 replaces the old one.
        if (createUserDialog == null || !userPhone.equals(createUserDialogPhone)) {
            createUserDialogPhone = userPhone;
            createUserDialog = new AlertDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setMsg(userPhone + getResources().getString(R.string.un_register_cateye_account))
                    .setNegativeButton(getResources().getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissWaitDialog();
                                    // Cancel also dismisses the wait dialog, since no presenter
                                    // call follows.
                                    createUserDialog.dismmis();
                                }
                            })
                    .setPositiveButton(getResources().getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createUserDialog.dismmis();
                                    if (null != deviceBean) {
                                        // userPhone is the value captured when the dialog was
                                        // built, and it matches the field because of the rebuild
                                        // check.
                                        addPresenter.createUserAndShareCatEye(Global.loginName, userPhone, deviceBean.getParentId());
                                    } else {
                                        BaseApplication.showShortToast(R.string.request_get_data_error);
                                    }
                                }
                            });
        }
        return createUserDialog;

    }

    /**
     * Built once and cached. The phone number is fixed at the first
     * call.
     */
    private AlertDialog getHanCreateUserDialog() {
        final String userPhone = phoneEt.getText().toString();
        if (hanCreateUserDialog == null) {
            hanCreateUserDialog = new AlertDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setMsg(userPhone + getResources().getString(R.string.register_account))
                    .setPositiveButton(getResources().getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hanCreateUserDialog.dismmis();
                                    // The checkbox is read when OK is tapped, not when the dialog
                                    // was built.
                                    if (contactsCb.isChecked()) {
                                        addPresenter.setContacts(deviceBean.getSn(), userPhone);
                                    } else {
                                        toSuccessActivity();
                                    }
                                }
                            });
        }
        return hanCreateUserDialog;
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Only deviceBean is put into the saved state.
        out.putParcelable("deviceBean", deviceBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DeviceBean deviceBean = savedInstanceState.getParcelable("deviceBean");
        // A missing saved value keeps whatever deviceBean already holds.
        if (deviceBean != null) {
            this.deviceBean = deviceBean;
        }
    }
}
