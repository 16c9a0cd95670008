/*
 * Shows one screen whose only button sends the user on to the ZigBee add-device flow, preset for a
 * single scene panel key. BaseActivity takes the layout, title and action-bar flags from the
 * overrides. initView wires the button, and onClick packs the extras and replaces this screen with
 * AddZigBeeDeviceActivity.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.scenepanel;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.activity.device.scenepanel.ScenePanelKeySettingActivity;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;
import com.allevel.smartdevicecontrol.util.SerializableMap;

import java.util.HashMap;
import java.util.Map;

public class ScenePanelTypeActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scene_panel_type;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.add_scenepanel_title;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initView() {
        Button next = (Button) findViewById(R.id.add_panel_next_bt);
        next.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, AddZigBeeDeviceActivity.class);
        SerializableMap serializableMap = new SerializableMap();
        ParcelableSparseArray array = new ParcelableSparseArray();
        // The map pairs a display string with an activity class, and is wrapped in SerializableMap
        // so it can travel as the "classMap" Intent extra.
        Map groupClassMap = new HashMap();
        groupClassMap.put(getString(R.string.set_scenepanel_key), ScenePanelKeySettingActivity.class);
        serializableMap.setMap(groupClassMap);
        // scene panel device type
        array.put(109, "");
        intent.putExtra("deviceTypes", array);
        intent.putExtra("classMap", serializableMap);
        intent.putExtra("showOneDevice", true);
        startActivity(intent);
        // finish() removes this screen from the back stack, so Back from the next screen skips it.
        finish();
    }
}
