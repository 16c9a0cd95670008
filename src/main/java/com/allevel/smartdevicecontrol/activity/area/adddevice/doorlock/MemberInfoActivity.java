/*
 * Loads one device member from the server by the id in the launching intent, binds it to the
 * layout, and ticks the active check box when its activation status reads "已激活" (activated).
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.databinding.ActivityMemberInfoBinding;
import com.allevel.smartdevicecontrol.model.base.DeviceMemberDetailBean;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

public class MemberInfoActivity extends BaseDataBindingActivity {

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_member_info;
    }

    @Override
    protected String setActivityName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding dataBinding = getDataBinding();
        CheckBox activeCheckBox = ((ActivityMemberInfoBinding) dataBinding).activeCheckBox;
        // A missing extra reads as 0, which counts as no member, so no request is made and the
        // screen stays empty.
        int memberId = getIntent().getIntExtra("memberId", 0);
        if (memberId != 0) {
            OkGoHttpClient.loadDeviceMember(memberId, new OkGoHttpClient.SimpleDataCallback<DeviceMemberDetailBean>(this) {
                @Override
                public void onSuccess(DeviceMemberDetailBean deviceMemberBean) {
                    String activationStatus = deviceMemberBean.getActivationStatus();
                    dataBinding.setVariable(2, deviceMemberBean);
                    // Comparing from the literal's side leaves the box unchecked for a null status
                    // or any other value.
                    activeCheckBox.setChecked("已激活".equals(activationStatus));
                }
            });
        }
    }
}
