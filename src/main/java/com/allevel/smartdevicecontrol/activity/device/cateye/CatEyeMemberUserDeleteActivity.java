/*
 * Shows one cat eye member, fills the name and phone fields, and lets the user delete that member
 * or make them the device contact through the presenter. The contact checkbox calls the
 * presenter's setContacts with the device serial, and presenter results come back through
 * setContactsResult and deleteResult. infoBean is updated to match, and onBackPressed returns it
 * to the caller with result code 100. Every way out (back, or the end of a delete) goes through
 * that return.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeMemberUserDeletePresenterImpl;
import com.allevel.smartdevicecontrol.util.Util;

public class CatEyeMemberUserDeleteActivity extends BaseActivity implements CatEyeContract.CatEyeMemberUserDeleteView {

    private EditText userNameEt;
    private EditText phoneEt;
    private Button btn;
    private CheckBox contactsCb;

    /**
     * Three beans come from the launching intent under the keys "memberBean", "deviceBean" and
     * "catEyeInfoBean".
     */
    private CatEyeMemberUserBean memberUserBean;
    private DeviceBean deviceBean;
    private CatEyeContract.CatEyeMemberUserDeletePresenter deletePresenter;
    private CatEyeInfoBean infoBean;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_member_user_delete;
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
        userNameEt = findViewById(R.id.edit_user_name);
        phoneEt = findViewById(R.id.edit_phone_number);
        btn = findViewById(R.id.btn_ok_add);
        contactsCb = findViewById(R.id.set_contacts_cb);
    }

    @Override
    protected void initData() {

        memberUserBean = getIntent().getParcelableExtra("memberBean");
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        infoBean = getIntent().getParcelableExtra("catEyeInfoBean");

        if (memberUserBean != null){
            userNameEt.setText(memberUserBean.getTruename());
            phoneEt.setText(memberUserBean.getUsername());
            // A member whose state is "1" gets no delete button, so onClick cannot be reached for
            // them.
            if (memberUserBean.getState().equals("1")){
                btn.setVisibility(View.GONE);
            }
        }

        // Passes this activity twice, and it also serves as the view that receives results.
        // setPresenter is left empty because the presenter is built here.
        deletePresenter = new CatEyeMemberUserDeletePresenterImpl(CatEyeMemberUserDeleteActivity.this,
                CatEyeMemberUserDeleteActivity.this);
        // The box is ticked before the listener is attached, so this first tick sends nothing to
        // the presenter.
        if (infoBean != null){
            if (infoBean.getContacts().equals(memberUserBean.getUsername())){
                setCheck(contactsCb);
            }
        }

        contactsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking makes this member the device contact, and unticking sends an empty
                // account to clear the contact.
                if (isChecked){
                    deletePresenter.setContacts(deviceBean.getSn(),
                            memberUserBean.getUsername());
                }else {
                    deletePresenter.setContacts(deviceBean.getSn(), "");
                }
            }
        });
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeMemberUserDeletePresenter presenter) {

    }

    public void onClick(View view){
        // If this member is the current contact, the contact is cleared first, before the member
        // is removed.
        if (contactsCb.isChecked()){
            deletePresenter.setContacts(deviceBean.getSn(), "");
        }
        deletePresenter.deleteCatEyeMemberUser(memberUserBean.getUsername(), deviceBean.getSn());
    }

    @Override
    public void deleteResult(boolean success) {
        // On success the contact is blanked locally only when it named the deleted member. The
        // screen then closes whether or not the delete worked.
        if (success && infoBean != null && memberUserBean.getUsername().equals(infoBean.getContacts())){
            infoBean.setContacts("");
        }
        onBackPressed();
    }

    @Override
    public void setContactsResult(String account) {
        // The presenter sends back the account it set, which is empty after a clear. The returned
        // infoBean carries this value.
        infoBean.setContacts(account);
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(CatEyeMemberUserDeleteActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {
        Toast.makeText(CatEyeMemberUserDeleteActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both helpers put the setChecked call between Util.clearCheckBoxListener calls with true and
     * then false.
     */
    private void clearCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(false);
        Util.clearCheckBoxListener(compoundButton, false);
    }

    private void setCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(true);
        Util.clearCheckBoxListener(compoundButton, false);
    }

    @Override
    public void onBackPressed() {
        // Hands the possibly changed infoBean back under "catEyeInfoBean" with result code 100, so
        // the caller can refresh its contact.
        Intent intent = new Intent();
        intent.putExtra("catEyeInfoBean", infoBean);
        setResult(100, intent);
        finish();
    }
}
