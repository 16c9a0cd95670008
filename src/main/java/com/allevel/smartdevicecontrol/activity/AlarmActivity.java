/*
 * A screen with a single next button that opens AddZigBeeDeviceActivity, restricted to one device
 * type, and then closes itself.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;
import com.allevel.smartdevicecontrol.util.SerializableMap;

import java.util.HashMap;

public class AlarmActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
       Button alarm_next = findViewById(R.id.add_alarm_next_bt);
        alarm_next.setOnClickListener(this);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.add_alarm_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alarm;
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
    public void onClick(View v) {
        // The extras are a sparse array holding only key 111 with an empty label, a
        // SerializableMap wrapping an empty HashMap, and showOneDevice true. finish drops this
        // screen, so going back from the next screen skips it.
        Intent intentNext = new Intent(this, AddZigBeeDeviceActivity.class);
        SerializableMap myMap1=new SerializableMap<>();
        ParcelableSparseArray<String> types = new ParcelableSparseArray<String>();
        myMap1.setMap(new HashMap<>());
        types.put(111, "");
        intentNext.putExtra("deviceTypes", types);
        intentNext.putExtra("classMap", myMap1);
        intentNext.putExtra("showOneDevice", true);
        startActivity(intentNext);
        finish();
    }
}
