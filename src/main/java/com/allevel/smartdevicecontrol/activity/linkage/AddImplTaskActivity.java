package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;

import java.util.ArrayList;

public class AddImplTaskActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_add_device)
    TextView textAddDevice;
    @BindView(R.id.text_add_scene)
    TextView textAddScene;
    /**
     * Launch extras read in initData. This is null when the activity was started without extras,
     * and then the child intents carry none.
     */
    private Bundle bundle;
    /**
     * Result code of the last child screen that returned to request 200. onBackPressed passes it
     * on unchanged.
     */
    private int resultCode;
    /**
     * Devices chosen in a child screen. It stays null until a result with data arrives, and a
     * later result without data leaves the earlier list in place.
     */
    private ArrayList<TodoDevice> todoDeviceList;

    @Override
    protected void initView() {
        textAddDevice.setOnClickListener(this);
        textAddScene.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        bundle = getIntent().getExtras();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_add_device:
                Intent intent = new Intent(this, LinkageDeviceListActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 200);
                break;
            case R.id.text_add_scene:
                Intent intent1 = new Intent(this, AddLinkageSceneActivity.class);
                if (bundle != null) {
                    intent1.putExtras(bundle);
                }
                startActivityForResult(intent1, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens share request code 200, so their results are handled the same way.
        if (requestCode == 200) {
            this.resultCode = resultCode;
            if (data != null) {
                todoDeviceList = data.getParcelableArrayListExtra("todoDevices");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If no list was received, no result is set, and the caller gets the platform default
        // RESULT_CANCELED with no data. setResult must come before super.onBackPressed because the
        // default back handling finishes the activity.
        if (todoDeviceList != null) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("todoDevices", todoDeviceList);
            setResult(resultCode, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_impl_task;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_impl_task;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
