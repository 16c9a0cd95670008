/*
 * Shows the pairing step for one sensor kind and forwards the matching device-type keys to
 * AddZigBeeDeviceActivity. initData reads the "type" and "title" extras set by AddSensorActivity,
 * picks the animation and fills the array field. onClick later sends that array as "deviceTypes",
 * so the array is the state the two methods share. Views and the click handler are wired through
 * SensorStepActivity_ViewBinding.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.sensor;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;

public class SensorStepActivity extends BaseActivity {
    @BindView(R.id.add_sensor_tips_tv)TextView tipsTv;
    @BindView(R.id.add_sensor_iv)ImageView addSensorIV;
    @BindView(R.id.add_sensor_no_light_tips_tv)TextView addSensorNoLightTipsTv;
    @BindView(R.id.add_sensor_next_bt)Button nextBtn;

    AnimationDrawable animationDrawable;
    /**
     * Keys are device-type codes and values are labels. Types "0" to "5" each add one key with an
     * empty label, while type "6" adds two keys with label strings.
     */
    ParcelableSparseArray<String> array;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sensor_step;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_link_condition;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        array = new ParcelableSparseArray();
        //根据Intent传过来的type显示不同提示语
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");

        setActionBarTitle(intent.getStringExtra("title"));
        // A type outside "0" to "6" matches no case, so the image stays as the layout set it and
        // the array stays empty.
        switch (type) {
            case "0":
                addSensorIV.setImageResource(R.drawable.menci_add_animation);
                array.put(105, "");
                break;
            case "1":
                addSensorIV.setImageResource(R.drawable.rentihongwai_add_animation);
                array.put(106, "");
                break;
            case "2":
                addSensorIV.setImageResource(R.drawable.yanwu_add_animation);
                array.put(104, "");
                break;
            case "3":
                addSensorIV.setImageResource(R.drawable.yyht_add_animation);
                array.put(102, "");
                break;
            case "4":
                addSensorIV.setImageResource(R.drawable.ranqi_add_animation);
                array.put(107, "");
                break;
            case "5":
                addSensorIV.setImageResource(R.drawable.shuijin_add_animation);
                array.put(103, "");
                break;
            case "6":
                array.put(100, getString(R.string.home_textview_temperature1));
                array.put(101, getString(R.string.home_textview_humidity1));
                addSensorIV.setImageResource(R.drawable.wenshidu_add_animation);
                break;
        }
        //设置动画
        animationDrawable = (AnimationDrawable) addSensorIV.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }

    }

    @OnClick({R.id.add_sensor_no_light_tips_tv, R.id.add_sensor_next_bt})
    public void onClick(View v) {
        Intent intent;
        // Only the next button acts; the no-light tip is bound to this handler but does nothing.
        switch (v.getId()) {
            case R.id.add_sensor_next_bt://下一步按钮
                intent = new Intent(this, AddZigBeeDeviceActivity.class);
                intent.putExtra("deviceTypes", array);
                startActivity(intent);
                // Finishing here means Back from the add-device screen returns to the sensor list
                // rather than to this step.
                finish();
                break;
            case R.id.add_sensor_no_light_tips_tv://设备没有信号灯
                break;
        }
    }
}
