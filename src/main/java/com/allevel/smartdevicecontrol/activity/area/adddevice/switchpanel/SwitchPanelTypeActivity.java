/*
 * Starts adding a switch panel. The next button opens AddZigBeeDeviceActivity with a device-type
 * set that holds the single key 0xce, then closes this screen so that pressing back does not
 * return here.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.switchpanel;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;

public class SwitchPanelTypeActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected int getActionBarTitle() {
        return R.string.add_switchpanel_title;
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
        return R.layout.activity_switch_panel;
    }

    @Override
    protected void initView() {
        ((Button)this.findViewById(R.id.add_panel_next_bt)).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(SwitchPanelTypeActivity.this,AddZigBeeDeviceActivity.class);
        // The receiving activity reads this sparse array from the "deviceTypes" extra. Only the
        // key matters here; its value is an empty string.
        ParcelableSparseArray typeString = new ParcelableSparseArray<>();
        typeString.put(0xce,"");
        intent.putExtra("deviceTypes", typeString);
        startActivity(intent);
        // Finishing removes this screen from the back stack.
        finish();
    }
}
