/*
 * One device entry in an area: an icon, a name, and a panel that holds a single control view
 * chosen by the caller. The three-argument constructor inflates the item layout into this frame
 * and caches the context and child views. The setters can then fill them in any order.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class MainAreaFragmentAreaDeviceItemView extends FrameLayout {

    private Context context;
    private TextView deviceNameTv;
    private ImageView deviceIconIv;
    private LinearLayout controlPanel;

    public MainAreaFragmentAreaDeviceItemView(Context context) {
        this(context,null);
    }

    public MainAreaFragmentAreaDeviceItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainAreaFragmentAreaDeviceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.main_area_fragment_item,this,true);
        deviceIconIv = (ImageView) findViewById(R.id.main_area_fragment_area_device_icon_iv);
        deviceNameTv = (TextView) findViewById(R.id.main_area_fragment_area_device_name_tv);
        controlPanel = findViewById(R.id.main_area_fragment_area_device_control_panel);
    }

    /**
     * 设置设备图标
     * @param deviceName
     */
    public void setDeviceIcon(String deviceName){
        try {
            // The device name is used unchanged as the resource lookup key. If the lookup throws,
            // the error is only printed and the icon keeps its old image.
            int resId = Util.getIconRes(context,deviceName);
            deviceIconIv.setImageResource(resId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置名称
     * @param deviceName
     */
    public void setDeviceName(String deviceName){
        deviceNameTv.setText(deviceName);
    }

    /**
     * 设置控制板
     * @param view
     */
    public void setControlPanel(View view){
        // Clearing first keeps at most one control in the panel. Reusing this item for another
        // device therefore swaps the control instead of stacking a second one.
        controlPanel.removeAllViews();
        // The view must not already have a parent, or addView throws.
        controlPanel.addView(view,0);
    }


}
