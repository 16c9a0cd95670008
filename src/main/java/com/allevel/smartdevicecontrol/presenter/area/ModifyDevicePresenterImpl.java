/*
 * Checks new device names and sends rename requests through a business object, then reports
 * success or failure to the view as localized messages. One overload renames a single device after
 * checking that the name is present and at most 16 characters long. The other renames a batch and
 * uses the shared counter to report success once every request in the batch has succeeded.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.text.TextUtils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.ModifyDeviceBiz;
import com.allevel.smartdevicecontrol.contract.area.ModifyDeviceContract;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

public class ModifyDevicePresenterImpl implements ModifyDeviceContract.ModifyDevicePresenter {

    private ModifyDeviceContract.ModifyDeviceView deviceView;
    private Context context;
    /**
     * Counts the successful replies in the current batch; it is reset to zero at the start of each
     * batch rename.
     */
    int count;

    public <T extends ModifyDeviceContract.ModifyDeviceView> ModifyDevicePresenterImpl(Context context,
                                                                                       T deviceView) {
        deviceView.setPresenter(this);
        this.deviceView = deviceView;
        this.context = context;
    }

    @Override
    public void updateDeviceName(Device device, String rcid, String deviceName, String sn,
        String deviceId, String uType) {
        // TextUtils.isEmpty treats both null and an empty string as missing; a 17-character name
        // fails the next check, while a 16-character name passes.
        if (TextUtils.isEmpty(deviceName)) {
            this.deviceView.showErrorMsg(context.getString(R.string.main_area_info_room_add_not_null_tips));
            return;
        } else if (deviceName.length() > 16) {
            deviceView.showErrorMsg(context.getString(R.string.text_room_name_length_too_long));
            return;
        }

        ModifyDeviceBiz deviceBiz = new ModifyDeviceBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T[] t) {
                deviceView.showSuccessMsg(context.getString(R.string.modify_name_sucess));
                deviceView.showModifyData("");
            }

            @Override
            public void failed(String error) {
                deviceView.showErrorMsg(context.getString(R.string.modify_name_failed));
            }
        });
        // The business method takes sn before the name and rcid after it, so its argument order
        // differs from this method's parameters.
        deviceBiz.updateDeviceName(device, sn, deviceName, rcid, deviceId, uType);
    }

    @Override
    public void updateDeviceName(List<AddDeviceBean> beanList, List<Device> deviceList) {
        count = 0;
        int size = beanList.size();
        // Names are checked inside the loop, so a blank name at index 2 returns only after
        // requests for indexes 0 and 1 were sent; batch names get no length check.
        for(int i=0;i<size; i++) {
            AddDeviceBean bean = beanList.get(i);
            if (TextUtils.isEmpty(bean.getDeviceName())) {
                this.deviceView.showErrorMsg(context.getString(R.string.main_area_info_room_add_not_null_tips));
                return;
            }
            ModifyDeviceBiz deviceBiz = new ModifyDeviceBiz(new BaseBiz.BizCallback() {
                @Override
                public <T> void success(T[] t) {
                    count++;
                    // With size 3 the message appears on the third success; a failure does not add
                    // to count, so one failed request keeps this from firing.
                    if(count == size) {
                        deviceView.showSuccessMsg(context.getString(R.string.modify_name_sucess));
                        deviceView.showModifyData("");
                    }
                }

                @Override
                public void failed(String error) {
                    deviceView.showErrorMsg(context.getString(R.string.modify_name_failed));
                }
            });
            // When deviceList is given, it must have at least as many entries as beanList, since
            // it is read at the same index.
            deviceBiz.updateDeviceName(deviceList == null ? null : deviceList.get(i), bean.getSn(),
                    bean.getDeviceName(), bean.getRcid(), bean.getDeviceId(), bean.getuType());
        }
    }
}
