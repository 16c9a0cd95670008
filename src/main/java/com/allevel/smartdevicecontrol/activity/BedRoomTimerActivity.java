/*
 * Shows a fan timing screen whose single button opens TimerSettingActivity. Through BaseActivity's
 * hooks, it gets a custom action bar with a back button and the fan_timing title.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class BedRoomTimerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @Override
    protected void initView() {
        btnNextStep.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // No extras are passed to the timer settings screen.
        Util.openActivity(this, TimerSettingActivity.class, null);

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.fan_timing;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bed_room_timer;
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
