/*
 * Maps a device bean to a panel, first by uType and then by device type code; for example, uType
 * "T" with type "205" builds a CurtainControlPanel, whose constructor inflates its layout.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview.devicecontrolpanel;

import android.content.Context;
import android.view.View;

import com.allevel.smartdevicecontrol.model.DeviceBean;

/**
 * The control panel factory class
 */

public class ControlPanelFactory {
    public static View createPanelView(Context context, DeviceBean deviceBean){
                ControlPanel controlPanel = null;
                boolean type = deviceBean.getuType().equals("T");
        if(type){
            switch (deviceBean.getDeviceType()){
                case "200":
                case "201":
                case "202":
                case "206":
                case "207":
                    controlPanel = new SwitchPanel(context,deviceBean);
                    break;
                case "204":
                case "205":
                    controlPanel = new CurtainControlPanel(context,deviceBean);
                    break;
            }
        }else if(deviceBean.getuType().equals("R")){
            switch (deviceBean.getDeviceType()){
                case "14":
                    break;
            }
        }
        // Null when nothing matched: any uType other than "T", "R" with any type, or a "T" type
        // code not listed.
        return controlPanel;
        }
}
