/*
 * On/off panel for one device, backed by a single checkbox. For uType "T", the constructor finds
 * the matching Device in BaseApplication.mList and copies its stored state into the box. For other
 * types, it builds an IrDeviceInfo from the bean. Every box change runs setDeviceState, which
 * reconnects if needed and then toggles the device over serial or sends an infrared switch
 * command.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview.devicecontrolpanel;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * The switch panel view
 */

public class SwitchPanel extends ControlPanel implements CompoundButton.OnCheckedChangeListener {

    private CheckBox switchCb;
    private Device device;
    /**
     * 0 means off; any other value counts as on when toggling.
     */
    private int deviceState;
    private byte[] uid;
    private String uType;
    private String sn;
    private IrDeviceInfo mIrDeviceInfo;

    public SwitchPanel(Context context, DeviceBean deviceBean) {
        super(context);

        switchCb = (CheckBox) findViewById(R.id.device_switch_cb);

        switchCb.setOnCheckedChangeListener(this);
        uType = deviceBean.getuType();
        sn = deviceBean.getSn();
        if (uType.equals("T")){
            for(Device device: BaseApplication.mList){

                if (deviceBean.getuId().equals(Util.getUid(device.getuId()))){
                    this.device = device;
                    if (this.device.getRecentValue() != null){
                        // Byte 1 of the recent value holds the state; for example, a recent value
                        // with 1 at index 1 leaves the box checked.
                        deviceState = this.device.getRecentValue()[1];
                        uid = this.device.getuId();

                        // Setting the box here must not send a command, so the change is wrapped
                        // by Util.clearCheckBoxListener, with true before and false after.
                        Util.clearCheckBoxListener(switchCb, true);
                        if (deviceState == 1){
                            switchCb.setChecked(true);
                        }else switchCb.setChecked(false);
                        Util.clearCheckBoxListener(switchCb, false);
                    }
                    break;
                }
            }
        }else {
            // For non-"T" beans, the uid comes from the bean's string; parseInt throws
            // NumberFormatException if the infrared id or the type is not numeric.
            uid = Util.getUidBytes(deviceBean.getuId());
            mIrDeviceInfo = new IrDeviceInfo();
            mIrDeviceInfo.setIrid(uid);
            mIrDeviceInfo.setDevkindsid(Integer.parseInt(deviceBean.getInfraredId()));
            mIrDeviceInfo.setDeviceName(deviceBean.getDeviceName());
            mIrDeviceInfo.setDevtype(Integer.parseInt(deviceBean.getDeviceType()));
        }

    }

    @Override
    public void sendRecentValue(String value) {

    }
    /**
     * This goes through the attached listener, so a real change of state here also sends a
     * command; CompoundButton skips the callback when the state does not change.
     */
    public void setSwitchState(boolean state){
        switchCb.setChecked(state);
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored; the panel toggles from its own deviceState.
        setDeviceState();
    }

    private void setDeviceState() {
        try {
            if (Global.group.size()<1){
                BaseApplication.getApplication().reConnect("SwitchPanel");
                Thread.sleep(1500);
            }
        }catch (InterruptedException e){
            e.printStackTrace();
        }

        // Nothing is sent when uid is null, as for a "T" device with no match or no recent value.
        if(uid!=null){
            if (uType.equals("T")){
                // From 0, it sends 1 and sets both deviceState and byte 1 of the recent value to
                // 1; from any other value, it does the same with 0, so the cached Device stays in
                // step with the command.
                if (deviceState == 0){
                    BaseApplication.getSerial().setDeviceState(device, 1);
                    deviceState = 1;
                    device.setDeviceState((byte)1);
                    byte[] value = device.getRecentValue();
                    value[1] = 0x01;
                    device.setRecentValue(value);
                    LogUtil.i("setDeviceState", device.getDeviceName() + " : setDeviceState # 1");
                }else {
                    BaseApplication.getSerial().setDeviceState(device, 0);
                    deviceState = 0;
                    device.setDeviceState((byte)0);
                    byte[] value = device.getRecentValue();
                    value[1] = 0x00;
                    device.setRecentValue(value);
                    LogUtil.i("setDeviceState", device.getDeviceName() + " : setDeviceState # 0");
                }
            }else {
                if(null!=mIrDeviceInfo) {
                    // Global.irsn takes this panel's sn before the call, and the infrared command
                    // always carries state 1.
                    Global.irsn = sn;
                    byte[] ir = mIrDeviceInfo.getIrid();
                    byte ir2 = 1;
                    BaseApplication.getSerial().setIrDeviceSwitchState(ir, ir2);
                }
            }

        }
    }

    @Override
    int getLayoutRes() {
        return R.layout.main_area_fragment_area_device_switch_layout;
    }

}
