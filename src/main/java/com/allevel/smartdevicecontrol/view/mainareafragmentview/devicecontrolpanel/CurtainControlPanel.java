/*
 * Three-button curtain panel. The constructor finds the open, stop and close boxes, then finds the
 * matching Device in BaseApplication.mList and keeps its uid. Each box change sends one serial
 * command with that uid. Before sending, onCheckedChanged may reconnect and wait, then unchecks
 * the other two boxes so only one choice shows.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview.devicecontrolpanel;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * The curtain control panel
 */

public class CurtainControlPanel extends ControlPanel implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = CurtainControlPanel.class.getSimpleName();

    private CheckBox openCb,stopCb, closeCb;
    private DeviceBean deviceBean;
    private Device device;
    /**
     * Set only when a Device with a matching uid and a non-null recent value is found; otherwise
     * it stays null and is passed to the serial calls as is.
     */
    private byte[] uid;

    public CurtainControlPanel(Context context, DeviceBean deviceBean) {
        super(context);
        this.deviceBean = deviceBean;

        openCb = (CheckBox) findViewById(R.id.curtain_control_open);
        stopCb = (CheckBox) findViewById(R.id.curtain_control_stop);
        closeCb = (CheckBox) findViewById(R.id.curtain_control_close);


        openCb.setOnCheckedChangeListener(this);
        stopCb.setOnCheckedChangeListener(this);
        closeCb.setOnCheckedChangeListener(this);

        // Type "205" turns the open and close boxes a quarter turn; "204" keeps them as laid out.
        if (deviceBean.getDeviceType().equals("205")){
            openCb.setRotation(90);
            closeCb.setRotation(90);
        }


        for(Device device: BaseApplication.mList) {

            // The bean holds the uid as a string, so each Device's byte uid goes through
            // Util.getUid before the comparison; the first match wins.
            if (deviceBean.getuId().equals(Util.getUid(device.getuId()))) {
                this.device = device;
                if(this.device.getRecentValue() != null){
                    uid = this.device.getuId();
                }
                break;
            }
        }
    }

    public void sendOpenCurtainCmd(){
        // Open and close share one serial call, with 100 for open and 0 for close.
        BaseApplication.getSerial().openOrCloseCurtain(uid, 100);
    }
    public void sendStopCurtainCmd(){
        BaseApplication.getSerial().stopOperatingCurtain(uid);
    }
    public void sendCloseCurtainCmd(){
        BaseApplication.getSerial().openOrCloseCurtain(uid, 0);
    }

    @Override
    public void sendRecentValue(String value) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // With Global.group empty, it asks the application to reconnect and blocks the calling
        // thread for 1.5 seconds; an interrupt is only printed.
        try {
            if (Global.group.size()<1){
                BaseApplication.getApplication().reConnect("SwitchPanel");
                Thread.sleep(1500);
            }
        }catch (InterruptedException e){
            e.printStackTrace();
        }

        // isChecked is not read, so unchecking a box by hand also sends that box's command.
        switch (buttonView.getId()){
            case R.id.curtain_control_open:
                // Calling setChecked on a box whose listener is this panel would re-enter this
                // method, so each pair of setChecked calls is wrapped by
                // Util.clearCheckBoxListener, with true before and false after.
                Util.clearCheckBoxListener(stopCb,true);
                Util.clearCheckBoxListener(closeCb,true);
                stopCb.setChecked(false);
                closeCb.setChecked(false);
                Util.clearCheckBoxListener(stopCb,false);
                Util.clearCheckBoxListener(closeCb,false);
                sendOpenCurtainCmd();
                break;
            case R.id.curtain_control_stop:
                Util.clearCheckBoxListener(openCb,true);
                Util.clearCheckBoxListener(closeCb,true);
                openCb.setChecked(false);
                closeCb.setChecked(false);
                Util.clearCheckBoxListener(openCb,false);
                Util.clearCheckBoxListener(closeCb,false);
                sendStopCurtainCmd();
                break;
            case R.id.curtain_control_close:
                Util.clearCheckBoxListener(stopCb,true);
                Util.clearCheckBoxListener(openCb,true);
                stopCb.setChecked(false);
                openCb.setChecked(false);
                Util.clearCheckBoxListener(stopCb,false);
                Util.clearCheckBoxListener(openCb,false);
                sendCloseCurtainCmd();
                break;
        }
    }

    @Override
    int getLayoutRes() {
        return R.layout.curtain_control_panel;
    }
}
