/*
 * Lets the user pick the action a scene applies to one device and returns it as an int result.
 * initData reads the device type and current action from the launching intent and shows either an
 * open/close choice or a percent seek bar. Clicks on the open and close rows or checkboxes, and
 * seek bar moves, all write the shared action field. The save button in the action bar returns
 * that field with RESPONSE_SET_ACTION and closes the screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;

public class SceneDeviceActionSettingActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG =  SceneDeviceActionSettingActivity.class.getSimpleName();

    @BindView(R.id.checkbox_open)
    CheckBox checkboxOpen;

    @BindView(R.id.layout_open)
    RelativeLayout layoutOpen;

    @BindView(R.id.checkbox_close)
    CheckBox checkboxClose;

    @BindView(R.id.layout_close)
    RelativeLayout layoutClose;
    @BindView(R.id.scene_action)
    LinearLayout actionLayout;
    @BindView(R.id.scene_percent_action)
    LinearLayout percentLayout;
    @BindView(R.id.seek_bar_curtain)
    SeekBar seekBar;
    @BindView(R.id.seekbar_value)
    TextView seekbarValue;
    private TextView mSaveBtn;

    /**
     * Value returned on save: 1 for open, 0 for close, or the seek bar progress in percent mode.
     */
    private int action = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setaction;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.select_device;
    }

    @Override
    protected void initView() {

        // The save button lives in the action bar's custom view, so it is not bound by annotation
        // and reaches onClick through this listener.
        mSaveBtn = mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        mSaveBtn.setText(getString(R.string.save));
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        String deviceType = intent.getStringExtra("deviceType");
        String actionState = intent.getStringExtra(SelectSceneDeviceActivity.ACTIONSTATE);
        // An empty or missing action string means 0; any other text is parsed as an int, so
        // non-numeric text throws NumberFormatException.
        if(TextUtils.isEmpty(actionState)){
            action = 0;
        }else {
            action = Integer.parseInt(actionState);
        }

        // Device types 204 and 205 get the percent seek bar instead of the open/close rows; for
        // example an action of "60" sets progress 60 and shows "60%".
        if (!TextUtils.isEmpty(deviceType) && (deviceType.equals("204") || deviceType.equals("205"))) {
            actionLayout.setVisibility(View.GONE);
            percentLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(actionState)) {
                action = Integer.parseInt(actionState);
                seekBar.setProgress(Integer.parseInt(actionState));
                seekbarValue.setText(Integer.parseInt(actionState)+"%");
            }
        } else {
            // For other types, "1" checks open, while an empty string or "0" checks close; any
            // other value such as "2" leaves both checkboxes as the layout set them but still
            // keeps action at 2.
            if (!TextUtils.isEmpty(actionState) && !actionState.equals("0")) {

                if(actionState.equals("1")){
                    checkboxOpen.setChecked(true);
                    checkboxClose.setChecked(false);
                }
            } else {
                checkboxOpen.setChecked(false);
                checkboxClose.setChecked(true);
            }
        }
        // The listener is attached after the initial setProgress, so only later changes reach it;
        // each one overwrites action with the new progress.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                 action = progress;
                 seekbarValue.setText(progress+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.checkbox_open,R.id.checkbox_close,
                R.id.layout_close,R.id.layout_open})
    @Override
    public void onClick(View view) {

        // Open and close set action to 1 and 0 and keep exactly one checkbox checked; the save
        // case returns whatever action holds at that moment.
        switch (view.getId()) {
            case R.id.checkbox_open:
            case R.id.layout_open:
                checkboxOpen.setChecked(true);
                checkboxClose.setChecked(false);
                action = 1;
                break;
            case R.id.checkbox_close:
            case R.id.layout_close:
                checkboxOpen.setChecked(false);
                checkboxClose.setChecked(true);
                action = 0;
                break;
            case R.id.text_actionbar_select:
                Intent intent = new Intent();
                intent.putExtra(SelectSceneDeviceActivity.ACTIONSTATE,action);
                setResult(SceneDeviceListActivity.RESPONSE_SET_ACTION,intent);
                finish();
                break;
        }
    }
}
