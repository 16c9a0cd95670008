/*
 * A dialog fragment that edits the member record tied to one lock key: the name, the phone, and an
 * emergency-contact setting with up to two extra numbers. onCreate turns the arguments into
 * mDataBean, the single bean that the layout, the check listener, contact picks and the commit
 * path all read and write. onCreateView binds the layout and loads the stored record by device id
 * and key id, copying it into the bean and enabling commit. Contact picks come back through
 * onActivityResult. Commit validates, may check the account, and then calls updateUserInfo, which
 * saves, notifies the optional Callback and dismisses.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.group.tonight.IOSStyleDialogFragment;
import com.group.tonight.callback.MyCheckBoxListener;
import com.group.tonight.model.AntiFingerBean;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.databinding.DialogUpdateRecordCreaterBinding;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

public class UpdateRecordCreaterFragment extends IOSStyleDialogFragment implements View.OnClickListener {

    /**
     * The three request codes only need to differ from each other, so onActivityResult can tell
     * which picker returned; RC_PHONE_1 is RC_PHONE shifted left one bit.
     */
    public static final int RC_PHONE = 0x111;
    public static final int RC_PHONE_1 = RC_PHONE << 1;
    public static final int RC_PHONE_2 = 0x333;
    private ViewDataBinding mViewDataBinding1;
    /**
     * The edit buffer for every field sent on save; each change is pushed back to the layout by
     * re-setting binding variable 2.
     */
    private AntiFingerBean mDataBean;
    private String mDeviceId;
    private int mKeyId;
    private int mKeyType;

    private EditText mNameView;
    private EditText mPhoneInputView;
    private View mPhoneBookView;
    private TextView mCommitView;
    /**
     * Stays null unless setCallback is called, in which case saves happen with no notification.
     */
    private Callback callback;

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static UpdateRecordCreaterFragment getInstance(String deviceId, int keyId, int keyType) {
        UpdateRecordCreaterFragment fragment = new UpdateRecordCreaterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putInt("keyId", keyId);
        bundle.putInt("keyType", keyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDeviceId = getArguments().getString("deviceId");
            mKeyId = getArguments().getInt("keyId");
            // A missing keyType falls back to 0, the same default getInt gives keyId.
            mKeyType = getArguments().getInt("keyType", 0);
            mDataBean = new AntiFingerBean();
            mDataBean.setKeyType(mKeyType);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewDataBinding1 = DataBindingUtil.inflate(inflater, R.layout.dialog_update_record_creater, container, false);
        // binding variable ids: 1 = click handler, 2 = bean, 6 = check listener
        mViewDataBinding1.setVariable(1, this);
        // The super call runs first; then the checked state is stored as 1 or 0, and commit
        // compares it against 1.
        MyCheckBoxListener checkListener = new MyCheckBoxListener(mViewDataBinding1, 6) {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                super.onCheckedChanged(buttonView, isChecked);
                mDataBean.setIsGherao(isChecked ? 1 : 0);
            }
        };
        mViewDataBinding1.setVariable(6, checkListener);
        // The cast holds because the binding was inflated from dialog_update_record_creater just
        // above.
        DialogUpdateRecordCreaterBinding dataBinding= (DialogUpdateRecordCreaterBinding) mViewDataBinding1;
        mNameView = dataBinding.name;
        mPhoneInputView = dataBinding.phoneInput;
        mPhoneBookView = dataBinding.phoneBook;
        mCommitView = dataBinding.commit;
        mViewDataBinding1.setVariable(2, mDataBean);
        // The load runs asynchronously, and commit is enabled only once it succeeds.
        OkGoHttpClient.loadMemberByKeyId(mDeviceId, mKeyId, new OkGoHttpClient.SimpleDataCallback<AntiFingerBean>(getContext()) {
            @Override
            public void onSuccess(AntiFingerBean bean) {
                String name = bean.getUname();
                String phone = bean.getPhone();
                // The phone field and its picker are enabled only when the stored phone is empty;
                // commit later uses the field's enabled state to decide whether the phone needs
                // checking.
                if (TextUtils.isEmpty(phone)) {
                    mPhoneInputView.setEnabled(true);
                    mPhoneBookView.setEnabled(true);
                }
                mDataBean.setUname(name);
                mDataBean.setPhone(phone);
                mDataBean.setIsGherao(bean.getIsGherao());
                mDataBean.setGheraoPhone1(bean.getGheraoPhone1());
                mDataBean.setGheraoPhone2(bean.getGheraoPhone2());
                mViewDataBinding1.setVariable(2, mDataBean);
                mNameView.setText(name);
                // Moves the cursor to the end of the loaded name.
                mNameView.setSelection(mNameView.getText().length());
                mCommitView.setEnabled(true);
            }
        });
        return mViewDataBinding1.getRoot();
    }


    @Override
    public void onClick(final View view) {
        // The three picker cases differ only in request code. Without the contacts permission each
        // one requests it with code 0 and returns, so the user must tap again after granting it.
        switch (view.getId()) {
            case R.id.phone_book:
                if (ContextCompat.checkSelfPermission(view.getContext(),
                        android.Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (getActivity() != null) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 0);
                    }
                    return;
                }
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        RC_PHONE);
                break;
            case R.id.phone_book_1:
                if (ContextCompat.checkSelfPermission(view.getContext(),
                        android.Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (getActivity() != null) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 0);
                    }
                    return;
                }
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        RC_PHONE_1);
                break;
            case R.id.phone_book_2:
                if (ContextCompat.checkSelfPermission(view.getContext(),
                        android.Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (getActivity() != null) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 0);
                    }
                    return;
                }
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        RC_PHONE_2);
                break;
            // Emergency numbers are checked only when the setting is on. Example: phone1 "" and
            // phone2 "123" pass the first check, skip the second, and fail the third, because 3 is
            // not 11.
            case R.id.commit:

                int isGherao = mDataBean.getIsGherao();
                String gheraoPhone1 = mDataBean.getGheraoPhone1();
                String gheraoPhone2 = mDataBean.getGheraoPhone2();
                if (isGherao == 1) {
                    if (TextUtils.isEmpty(gheraoPhone1) && TextUtils.isEmpty(gheraoPhone2)) {
                        Toast.makeText(getContext(), R.string.an_emergency_contact_must_be_set_up, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(gheraoPhone1) && gheraoPhone1.length() != 11) {
                        Toast.makeText(view.getContext(), R.string.please_input_valid_mobile_phone, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(gheraoPhone2) && gheraoPhone2.length() != 11) {
                        Toast.makeText(view.getContext(), R.string.please_input_valid_mobile_phone, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Disabled to block repeated submits while a request runs. The invalid-phone path,
                // a failed account check, the dialog's cancel button and both updateUserInfo
                // outcomes re-enable it.
                view.setEnabled(false);
                final String phone = mDataBean.getPhone();
                // An enabled phone field means the phone may change. An empty phone is saved as
                // is; any other value must be 11 characters long and is checked against the server
                // before saving.
                if (mPhoneInputView.isEnabled()) {
                    if (TextUtils.isEmpty(phone)) {
                        updateUserInfo(view);
                    } else {
                        if (phone.length() != 11) {
                            Toast.makeText(view.getContext(), R.string.please_input_valid_mobile_phone, Toast.LENGTH_SHORT).show();
                            view.setEnabled(true);
                            return;
                        } else {
                            OkGoHttpClient.validateUserIsExist(phone, new OkGoHttpClient.SimpleDataCallback<BaseMsgResponseBean>(view.getContext()) {
                                @Override
                                public void onSuccess(BaseMsgResponseBean bean) {
                                    // Code 1 saves straight away. Any other code shows a dialog
                                    // naming the unregistered phone, which lets the user cancel or
                                    // save anyway.
                                    if (bean.getCode() == 1) {
                                        updateUserInfo(view);
                                    } else {
                                        final AlertDialog dialog = new AlertDialog(view.getContext());
                                        dialog.builder();
                                        // With the dialog non-cancelable, one of its two buttons
                                        // must close it, and each of them either re-enables commit
                                        // or starts a save.
                                        dialog.setCancelable(false);
                                        dialog.setMsg(phone + UpdateRecordCreaterFragment.this.getResources().getString(R.string.un_register_account));
                                        dialog.setNegativeButton(UpdateRecordCreaterFragment.this.getResources().getString(R.string.cancel),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismmis();
                                                        view.setEnabled(true);
                                                    }
                                                });
                                        dialog.setPositiveButton(UpdateRecordCreaterFragment.this.getResources().getString(R.string.ok),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismmis();
                                                        updateUserInfo(view);
                                                    }
                                                });
                                        dialog.show();
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    super.onError(e);
                                    view.setEnabled(true);
                                }
                            });
                        }
                    }
                } else {
                    updateUserInfo(view);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;

        }
    }

    /**
     * Sends every bean field in one request. The view passed in is the commit button, so it can be
     * re-enabled whether the save succeeds or fails.
     */
    private void updateUserInfo(final View view) {
        OkGoHttpClient.updateMemberByKeyId(mDeviceId, mKeyId,
                mDataBean.getPhone(),
                mDataBean.getUname(),
                mDataBean.getIsGherao(),
                mDataBean.getGheraoPhone1(),
                mDataBean.getGheraoPhone2(), new OkGoHttpClient.SimpleDataCallback<Void>(view.getContext()) {
                    @Override
                    public void onSuccess(Void data) {
                        view.setEnabled(true);
                        if (UpdateRecordCreaterFragment.this.callback != null) {
                            UpdateRecordCreaterFragment.this.callback.onSuccess();
                        }
                        Toast.makeText(UpdateRecordCreaterFragment.this.getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        UpdateRecordCreaterFragment.this.dismiss();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        view.setEnabled(true);
                    }
                });
    }

    /**
     * Only RESULT_OK results are used. The helper's array holds the name at index 0 and the phone
     * at index 1. The main picker sets both name and phone, while each emergency picker sets only
     * its own number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RC_PHONE) {
                String[] strings = SendNbLockPasswordActivity.getPhoneDataFromContacts(getActivity(), data);
                mDataBean.setUname(strings[0]);
                mDataBean.setPhone(strings[1]);
                mViewDataBinding1.setVariable(2, mDataBean);
            } else if (requestCode == RC_PHONE_1) {
                String[] strings = SendNbLockPasswordActivity.getPhoneDataFromContacts(getActivity(), data);
                mDataBean.setGheraoPhone1(strings[1]);
                mViewDataBinding1.setVariable(2, mDataBean);
            } else if (requestCode == RC_PHONE_2) {
                String[] strings = SendNbLockPasswordActivity.getPhoneDataFromContacts(getActivity(), data);
                mDataBean.setGheraoPhone2(strings[1]);
                mViewDataBinding1.setVariable(2, mDataBean);
            }
        }
    }

    /**
     * Set this before showing the dialog; it is called after a successful save, before dismiss.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSuccess();
    }
}
