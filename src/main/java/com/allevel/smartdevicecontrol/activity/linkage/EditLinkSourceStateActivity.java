/*
 * Lets the user choose the state that triggers a linkage condition for one device and returns that
 * choice to the caller. initView reads the device from the intent and, by device type, shows
 * either two tappable labels or a pair of temperature or humidity wheels. Label taps and wheel
 * selections keep triggerState and condition current. The action bar save text runs
 * buildHttpParam, which copies them with device details into the source param and finishes with
 * result code 240. Back leaves without that step.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSourceParam;
import com.allevel.smartdevicecontrol.param.linkage.ParamBuilderUtil;
import com.allevel.smartdevicecontrol.view.wheel.TemperatureWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择联动条件的触发状态
 */
public class EditLinkSourceStateActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Both wheels are looked up by findViewById in initWheelView rather than bound, so they stay
     * null for device types other than 100 and 101.
     */
    TemperatureWheelView temperatureWheelView;
    TemperatureWheelView conditionWheelView;
    @BindView(R.id.text_exception)
    TextView textException;
    @BindView(R.id.text_normal)
    TextView textNormal;

    @BindView(R.id.linear_wheel)
    LinearLayout linearWheel;

    @BindView(R.id.linear_action)
    LinearLayout LinearAction;

    private LinkageSourceParam sourceParam;

    /**
     * These are the values returned when the user saves without touching anything; initWheelView
     * and the label taps overwrite them.
     */
    private String condition = "0";
    private String triggerState = "0";
    private LinkageDevice device;
    @BindView(R.id.text_action_title)
    TextView textActionTitle;
    private static final String[] values = {"高于", "等于", "低于"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_link_condition;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        sourceParam = ParamBuilderUtil.getLinkageSourceParam();
        linearWheel.setVisibility(View.GONE);
        LinearAction.setVisibility(View.VISIBLE);
        // Without extras or a linkageDevice entry, device stays null. The layout's own label texts
        // remain and the title is not set. Saving still returns the default values but writes
        // nothing into sourceParam.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            device = (LinkageDevice) extras.getSerializable("linkageDevice");
            if (device != null) {
                setActionBarTitle(device.getDevice().getDeviceName());
                int deviceType = device.getDevice().getDeviceType();
                // Types in this list get on/off labels, 100 and 101 get wheels, and every other
                // type gets abnormal/normal labels. In both label cases the exception label sets
                // triggerState to 1 and the normal label sets it to 0.
                if (deviceType == 105 || deviceType == 203 ||
                        deviceType == 208 || deviceType == 209 || deviceType == 210 ||
                        deviceType == 212 || deviceType == 213 || deviceType == 211 ||
                        deviceType == 215){
                    textException.setText("开");
                    textNormal.setText("关");
                }else if (deviceType == 101 || deviceType == 100){
                    initWheelView(deviceType);
                }else{
                    textException.setText("异常");
                    textNormal.setText("正常");
                }
            }

        }

        TextView view = mActionBar.getCustomView().findViewById(R.id.text_actionbar_save);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        textNormal.setOnClickListener(this);
        textException.setOnClickListener(this);
    }

    private void initWheelView(int deviceType) {
        temperatureWheelView = findViewById(R.id.wheel_view_value);
        conditionWheelView = findViewById(R.id.wheel_view_condition);
        conditionWheelView.setItems(Arrays.asList(values));
        linearWheel.setVisibility(View.VISIBLE);
        LinearAction.setVisibility(View.GONE);
        // The value wheel opens on a middle value, 25 within 0–50℃ or 50 within 0–99%, and
        // triggerState is set to match.
        if (deviceType == 100) {
            temperatureWheelView.setItems(initTempValues());
            textActionTitle.setText(R.string.home_textview_temperature1);
            temperatureWheelView.setSeletion(25);
            triggerState = "25";
        } else if (deviceType == 101) {
            temperatureWheelView.setItems(initHumValue());
            textActionTitle.setText(R.string.home_textview_humidity1);
            temperatureWheelView.setSeletion(50);
            triggerState = "50";
        }
        conditionWheelView.setSeletion(1);
        condition = "2";



        temperatureWheelView.setOnWheelViewListener(new TemperatureWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String value) {
                // Stores the wheel index rather than the label text. Because both lists start at 0
                // in steps of 1, index 37 stands for 37℃ or 37%.
                triggerState = String.valueOf(temperatureWheelView.getSeletedIndex());
            }
        });

        conditionWheelView.setOnWheelViewListener(new TemperatureWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String value) {
                // Maps wheel positions 1, 2 and 3 to condition codes 0, 2 and 4; any other
                // position leaves condition unchanged.
                switch (selectedIndex) {
                    case 1:
                        condition = "0";
                        break;
                    case 2:
                        condition = "2";
                        break;
                    case 3:
                        condition = "4";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_normal:
                // Highlights the tapped label in green and greys the other, so only one reads as
                // selected; condition is reset to 2 for either choice.
                textNormal.setTextColor(ContextCompat.getColor(this, R.color.main_green));
                textException.setTextColor(ContextCompat.getColor(this, R.color.gray));
                triggerState = "0";
                condition = "2";
                break;
            case R.id.text_exception:
                textException.setTextColor(ContextCompat.getColor(this, R.color.main_green));
                textNormal.setTextColor(ContextCompat.getColor(this, R.color.gray));
                triggerState = "1";
                condition = "2";
                break;
            case R.id.text_actionbar_save:
                buildHttpParam();
                break;
        }
    }

    /**
     * 将选中的条件写入联动参数，并返回结果给上一页面
     */
    private void buildHttpParam() {
        // The result intent is sent even when sourceParam or device is null; only the param writes
        // depend on both being present.
        if (sourceParam != null && device != null) {
            sourceParam.setDeviceId("" + device.getDevice().getDeviceSubId());
            sourceParam.setTriggerClientId(device.getDevice().getuID());
            sourceParam.setTriggerSn(device.getDevice().getDeviceSnid());
            sourceParam.setTriggerState(triggerState);
            sourceParam.setTriggerCondition(condition);
            sourceParam.setDeviceName(device.getDevice().getDeviceName());
            // The icon key is T_ plus the device type, so type 203 gives T_203.
            sourceParam.setDevicIcon("T_"+device.getDevice().getDeviceType());
        }
        Intent intent = new Intent();
        intent.putExtra("triggerState", triggerState);
        intent.putExtra("condition", condition);
        setResult(240, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back skips buildHttpParam, so no result is set and sourceParam is not written here; the
        // clearKey call with "2" runs before the default back handling.
        JsonParse.clearKey("2");
        super.onBackPressed();
    }


    /**
     * Builds 51 labels, 0℃ to 50℃, so each position equals its value.
     */
    private List<String> initTempValues() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 51; i++) {
            list.add(i + "℃");
        }
        return list;
    }


    /**
     * Builds 100 labels, 0% to 99%, so position i reads i%.
     */
    private List<String> initHumValue() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(i + "%");
        }
        return list;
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
