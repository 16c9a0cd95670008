/*
 * Adds a family member to a lock by phone number. The number is typed in or picked from contacts.
 * A confirmed entry is checked with validateUserIsExist, and userIsHandler then takes one of two
 * paths. The first looks the number up in the share list through isShare and shares remotely
 * through toAddRemoteShare if it is absent. The second asks for confirmation and shares the lock
 * through shareLock and shareLockHandler. Each successful path ends in AddMemberTask, whose result
 * returns as a local broadcast that AddMemberReceiver turns into a toast and a next screen,
 * steered by the userIscode and shareCode fields the handlers set.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.info.K1MemberInfo;
import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.RemoteShareUserInfo;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * The wait dialog opened in onClick stays up across the chained requests. Each failure branch
 * dismisses it, and on success it is dismissed only when the add-member broadcast arrives.
 */
public class AddPhoneUserActivity extends BaseActivity implements View.OnClickListener {

    private Device mDevice;
    /**
     * addFingerType and addPwdType come from the launching bundle and default to 0. A value of 1
     * and 2 respectively selects the fingerprint and password follow-ups in AddMemberReceiver, and
     * 0 for both selects the plain next screen.
     */
    private int addFingerType;

    private int addPwdType;

    private DeviceBean deviceBean;

    private EditText editUserName, editUserPhone;

    private ImageView imageAddressBook;

    private Button btnConfirm;
    /**
     * Code returned by validateUserIsExist, read again by AddMemberReceiver, where "1" selects
     * SuccessActivity.
     */
    private String userIscode;
    /**
     * Code returned by shareLock; in the receiver, "1" selects SendMessageActivity when userIscode
     * is not "1".
     */
    private String shareCode;

    /**
     * Taken from the add-member broadcast, -1 if absent, and forwarded to the fingerprint or
     * password follow-up screen.
     */
    private int memberId;
    private String memberName;

    private String username, usernumber;

    /**
     * Created in initView and registered in initData, so initView has to run first; unregistered
     * in onDestroy.
     */
    private AddMemberReceiver memberReceiver;
    /**
     * dialog confirms sharing with an unregistered number, and createInfoDialog shows the notice
     * for share code "-3"; both are built once and then reused.
     */
    private AlertDialog dialog;
    private AlertDialog createInfoDialog;

    private int type;
    /**
     * Set by isShare when the number is found in the share list; it chooses the local add over the
     * remote share.
     */
    private boolean isShare;

    @Override
    protected void initView() {
        // The guard keeps one receiver instance, the same one registerReceiver and onDestroy use.
        if (memberReceiver == null) {
            memberReceiver = new AddMemberReceiver();
        }
        editUserName = (EditText) findViewById(R.id.edit_user_name);
        editUserPhone = (EditText) findViewById(R.id.edit_phone_number);
        imageAddressBook = (ImageView) findViewById(R.id.image_address_icon);
        btnConfirm = (Button) findViewById(R.id.btn_ok_add);

        btnConfirm.setOnClickListener(this);
        imageAddressBook.setOnClickListener(this);


        Util.setEditTextInhibitInputSpace(editUserPhone, 11);
    }

    @Override
    protected void initData() {
        // Registered here, before onClick can send any request, so the add-member broadcast has a
        // listener when it comes.
        registerReceiver();
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras; mDevice is used by AddMemberTask and the
        // receiver, deviceBean by the share requests.
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        deviceBean = bundle.getParcelable("deviceBean");
        addFingerType = bundle.getInt("addFingerType", 0);

        addPwdType = bundle.getInt("addPwdType", 0);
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
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_phone_user;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok_add:
                // Checks run in order, and the first failing one shows a toast and returns without
                // a request: empty name, the user's own login number, empty number, then a number
                // Util.isMobile rejects.
                String number = editUserPhone.getText().toString();
                if (TextUtils.isEmpty(editUserName.getText().toString())) {
                    Toast.makeText(this, R.string.member_name_notnull, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (number.equals(Global.loginName)) {
                    Toast.makeText(this, R.string.user_already_exists, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(this, R.string.phone_number_notnull, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Util.isMobile(number)) {
                    Toast.makeText(this, R.string.phone_number_invalidate, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Closed later by whichever handler or broadcast ends the chain.
                showWaitDialog(getString(R.string.doing));
                HttpClient.validateUserIsExist(editUserPhone.getText().toString(), userIsHandler);

                    break;
                case R.id.image_address_icon:
                    // Opens the system contact picker; the chosen contact comes back in
                    // onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                    break;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any successful result is read as a picked contact.
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            // managedQuery ties this cursor to the activity lifecycle, while the phone cursor
            // below is closed by hand.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{String.valueOf(contactId)}, null);
            // Each phone number of the contact overwrites both fields, so the last one wins.
            // Spaces and hyphens are stripped, e.g. "123-456 7890" becomes "1234567890".
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                editUserName.setText(username);
                editUserPhone.setText(usernumber.replaceAll(" ", "").replaceAll("-",""));
            }
            phone.close();
        }
    }


    @SuppressWarnings("deprecation")
    private MyAsyncHttpResponseHandler userIsHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                userIscode = Util.parseCode(response);
                // "1" means the number is registered, so the share list is checked. "-1" asks for
                // confirmation and then shares the lock. Other codes end the wait with a failure toast.
                if (userIscode.equals("1")) {
                    type = 1;
                    isShare(editUserPhone.getText().toString());
                } else if (userIscode.equals("-1")) {
                    // Built once on first use; its message is set again below because the builder
                    // captured the number typed at that time.
                    if (dialog == null) {
                        dialog = new AlertDialog(AddPhoneUserActivity.this).builder().setCancelable(false)
                                .setMsg(editUserPhone.getText().toString()
                                        + getResources().getString(R.string.un_register_account))
                                .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancel ends the flow, so the wait dialog is closed as
                                        // well.
                                        dismissWaitDialog();
                                        dialog.dismmis();
                                    }
                                })
                                .setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismmis();
                                        // OK keeps the wait dialog open; shareLockHandler closes
                                        // it on any failure or unknown code.
                                        HttpClient.shareLock(BaseActivity.getLoginInfo().getUserName(),
                                                editUserPhone.getText().toString(), deviceBean.getParentId(), shareLockHandler);
                                    }
                                });
                    }
                    dialog.setMsg(editUserPhone.getText().toString()
                            + getResources().getString(R.string.un_register_account));
                    dialog.show();
                } else {
                    dismissWaitDialog();
                    Toast.makeText(AddPhoneUserActivity.this, R.string.warning_add_failed, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception, such as one from reading the reply, is reported through onFailure
                // with the server-error toast.
                dismissWaitDialog();
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.server_error);
        }
    };


    @SuppressWarnings("deprecation")
    private MyAsyncHttpResponseHandler shareLockHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                shareCode = Util.parseCode(response);
                // "1" adds the member at once. "-3" shows a notice whose OK button then adds the
                // member. Any other code ends the wait with the failure toast.
                if ("1".equals(shareCode)) {
                    new AddMemberTask().execute();
                } else if ("-3".equals(shareCode)) {
                    // Built once, so its message keeps the number from the first time it was
                    // created.
                    if (createInfoDialog == null) {
                        createInfoDialog = new AlertDialog(AddPhoneUserActivity.this).builder().setCancelable(false)
                                .setMsg(editUserPhone.getText().toString()
                                        + getResources().getString(R.string.register_account))
                                .setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismmis();

                                        // The member is added only after the user taps OK.
                                        new AddMemberTask().execute();
                                    }
                                });
                    }
                    createInfoDialog.show();
                } else {
                    dismissWaitDialog();
                    Toast.makeText(AddPhoneUserActivity.this, R.string.warning_add_failed, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // onFailure closes the wait dialog and shows the server-error toast.
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.server_error);
        }
    };


    class AddMemberReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.allevel.add.member.callback")) {
                dismissWaitDialog();
                // Missing extras read as -1 for state and memberId and null for memberName; a
                // state of -1 therefore falls to the failure toast with "-1" appended.
                int state = intent.getIntExtra("state", -1);
                memberId = intent.getIntExtra("memberId", -1);
                memberName = intent.getStringExtra("memberName");
                if (state == 0) {
                    Toast.makeText(context, R.string.warning_add_sucess, Toast.LENGTH_SHORT).show();
                    // userIscode "1" leads to SuccessActivity, otherwise shareCode "1" leads to
                    // SendMessageActivity. Within each, addFingerType is tested before addPwdType.
                    // When no case matches, only the success toast shows and the screen stays
                    // open, e.g. addFingerType 0 with addPwdType 1, or userIscode "-1" with
                    // shareCode "-3".
                    if (userIscode.equals("1")) {
                        if (addFingerType == 0 && addPwdType == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            // Passes a fixed success message text along to SuccessActivity.
                            bundle.putString("addFamilySuccess", "家庭成员添加成功");
                            Util.openActivity(AddPhoneUserActivity.this, SuccessActivity.class, bundle);
                            finish();
                        } else if (addFingerType == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            // The fingerprint follow-up also receives the new member's id.
                            bundle.putInt("addFingerType", addFingerType);
                            bundle.putInt("memberId", memberId);
                            bundle.putString("addFamilySuccess", "家庭成员添加成功");
                            Util.openActivity(AddPhoneUserActivity.this, SuccessActivity.class, bundle);
                            finish();
                        } else if (addPwdType == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putInt("addPwdType", addPwdType);
                            bundle.putInt("memberId", memberId);
                            bundle.putString("addFamilySuccess", "家庭成员添加成功");
                            Util.openActivity(AddPhoneUserActivity.this, SuccessActivity.class, bundle);
                            finish();
                        }
                    } else if (shareCode.equals("1")) {
                        if (addFingerType == 0 && addPwdType == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            Util.openActivity(AddPhoneUserActivity.this, SendMessageActivity.class, bundle);
                            finish();
                        } else if (addFingerType == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putInt("addFingerType", addFingerType);
                            bundle.putInt("memberId", memberId);
                            Util.openActivity(AddPhoneUserActivity.this, SendMessageActivity.class, bundle);
                            finish();
                        } else if (addPwdType == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putInt("addPwdType", addPwdType);
                            bundle.putInt("memberId", memberId);
                            Util.openActivity(AddPhoneUserActivity.this, SendMessageActivity.class, bundle);
                            finish();
                        }

                    }
                } else if (state == 38) {
                    Toast.makeText(context, R.string.user_already_exists, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.warning_add_failed) + "  " + state, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent within this app process reach
     * memberReceiver.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.add.member.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(memberReceiver, filter);
    }

    /**
     * Adds the member off the UI thread and does nothing when mDevice.getuId() is null.
     */
    class AddMemberTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object... objects) {
            if (mDevice.getuId() != null) {
                K1MemberInfo k1MemberInfo = new K1MemberInfo();
                String number = editUserPhone.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    number = "";

                }

                // The phone number becomes the member's username and the name field its display
                // name.
                k1MemberInfo.setUsername(number);
                k1MemberInfo.setName(editUserName.getText().toString());
                // The result is not read here; the activity waits for the add-member callback
                // broadcast instead.
                BaseApplication.getSerial().addK1Member(mDevice.getuId(), k1MemberInfo);
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that initData registered.
        if (memberReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(memberReceiver);
        }
    }



    @SuppressWarnings("unchecked")
    public void isShare(String uName) {
        // Reset on each call so an earlier lookup does not carry over.
        isShare = false;
        // Lists the devices shared by the logged-in account for Global.sncode; the reply is then
        // searched for uName.
        HttpClient.getShareDeviceList(Global.loginName, Global.sncode, "", new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    // A non-numeric code throws into the catch below, which ends the wait with an error toast.
                    int code = Integer.parseInt(new JSONObject(response).getString("code"));
                    // Any code other than 1 leaves isShare false, so the flow falls through to the
                    // remote share.
                    if (code == 1) {
                        List<RemoteShareUserInfo> lists = Util.parseUserList(response);
                        if (lists != null && lists.size() > 0) {
                            for (RemoteShareUserInfo user : lists) {
                                // Exact, case-sensitive match against each shared user's name; the
                                // first match stops the loop.
                                if (uName.equals(user.getUserName())) {
                                    isShare = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (isShare) { // 添加本地
                        new AddMemberTask().execute();
                    } else { // 添加远程
                        // Shares the device, identified by deviceBean's parent id, to the number
                        // before the member is added.
                        toAddRemoteShare(editUserPhone.getText().toString(), deviceBean.getParentId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.server_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.server_error);
            }
        });
    }

    // 远程分享
    private void toAddRemoteShare(String userName, String sn) {

        // On code 1 the member is added and the wait dialog stays until the broadcast; any other
        // outcome closes it.
        HttpClient.userDeviceShare(userName, sn, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                String code = Util.parseCode(response);
                // A non-numeric code ends the wait with the failure toast.
                int c;
                try {
                    c = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    dismissWaitDialog();
                    Toast.makeText(AddPhoneUserActivity.this, R.string.warning_add_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (c == 1) {

                    new AddMemberTask().execute();
                } else {
                    dismissWaitDialog();
                    Toast.makeText(AddPhoneUserActivity.this, R.string.warning_add_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                BaseApplication.showShortToast(R.string.server_error);
                dismissWaitDialog();
            }
        });
    }
}
