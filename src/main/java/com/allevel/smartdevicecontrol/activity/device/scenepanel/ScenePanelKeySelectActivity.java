/*
 * Menu for a scene panel key that offers two paths: adding a scene or adding devices. initData
 * keeps the "triggerDevice" and optional "linkageTaskInfo" extras. onClick passes both unchanged
 * to ScenePanelSceneSelectActivity or to ScenePanelDeviceSelectActivity, depending on which text
 * was tapped. A null task info is forwarded as is, and the device screen reads that as adding a
 * new task.
 */
package com.allevel.smartdevicecontrol.activity.device.scenepanel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;

public class ScenePanelKeySelectActivity extends BaseActivity implements View.OnClickListener {
    private LinkageTaskInfo linkageTaskInfo;
    private Device triggerDevice;

    @Override
    protected int getActionBarTitle() {
        return R.string.set_scenepanel_key;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scene_panel_key_select;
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
        TextView addScene = findViewById(R.id.scenepanel_add_scene);
        TextView addDevice = findViewById(R.id.scenepanel_add_device);
        addScene.setOnClickListener(this);
        addDevice.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        triggerDevice = (Device) getIntent().getSerializableExtra("triggerDevice");
        // May be null; it is forwarded so that the next screen edits the existing task rather than
        // creating one.
        linkageTaskInfo = getIntent().getParcelableExtra("linkageTaskInfo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.scenepanel_add_scene:
                // Both paths forward the same two extras under the same names that the target
                // screens read in their own initData.
                Intent intent = new Intent(this, ScenePanelSceneSelectActivity.class);
                intent.putExtra("triggerDevice", triggerDevice);
                intent.putExtra("linkageTaskInfo", linkageTaskInfo);
                startActivity(intent);
                break;
            case R.id.scenepanel_add_device:
                Intent intent2 = new Intent(this, ScenePanelDeviceSelectActivity.class);
                intent2.putExtra("triggerDevice", triggerDevice);
                intent2.putExtra("linkageTaskInfo", linkageTaskInfo);
                startActivity(intent2);
                break;
        }
    }
}
