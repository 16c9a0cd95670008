package com.allevel.smartdevicecontrol.view.mainareafragmentview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Clickable settings row. setData must run before the first click, because onClick reads devices
 * without a null check.
 */
public class DeviceSettingOtherView extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private TextView textView;
    private ArrayList<Device> devices;
    private Class<?> clazz;
    private String task;

    public DeviceSettingOtherView(Context context) {
        this(context,null);
    }

    public DeviceSettingOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.device_setting_other_view_layout,this,true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.textView = findViewById(R.id.device_area_tv);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With one device and no target class, CommonActivity opens with the task and the device
        // in a Bundle. Otherwise the device goes to clazz as the "device" extra. With several
        // devices and a target class, the whole list is passed as "deviceList". An empty list, or
        // several devices without a target class, does nothing.
        if (devices.size() == 1) {
            if (clazz == null){
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK",task);
                bundle.putSerializable("BUNDLE_MODEL",devices.get(0));
                Util.openActivity(context, CommonActivity.class,bundle);
            }else{
                Intent intent = new Intent(context,clazz);
                intent.putExtra("device",devices.get(0));
                context.startActivity(intent);
            }
        }else if (devices.size() > 1 && clazz != null){
            Intent intent = new Intent(context,clazz);
            intent.putExtra("deviceList",devices);
            context.startActivity(intent);
        }
    }

    public void setData(List<Device> deviceList,String name,Class<?> clazz,String task){
        // The caller must pass an ArrayList, or this cast throws ClassCastException. The reference
        // is stored as given.
        this.devices = (ArrayList<Device>) deviceList;
        this.clazz = clazz;
        this.task = task;
        textView.setText(name);
    }
}
