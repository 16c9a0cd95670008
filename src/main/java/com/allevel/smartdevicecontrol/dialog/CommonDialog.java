package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;

/**
 * Dialog whose content is chosen by a case number; the callers look up its views and wire them.
 */
public class CommonDialog extends Dialog {

    /**
     * @param cases 0 scene menu, 1 and 4 confirm with message, 2 delay seconds wheel, 3 device
     *              menu, 5 add device menu, 6 room menu, 7 group QR code, 8 share group, 9
     *              invitation code, 10 join group, 11 remote key test, 12 sensing time wheel
     */
    public CommonDialog(Context context, int theme, int cases) {
        super(context, theme);
        setContentView(getLayoutId(cases));
    }

    private static int getLayoutId(int cases) {
        switch (cases) {
            case Constants.DIALOG_SENCE:
                return R.layout.dialog_scene_menu;
            case Constants.DIALOG_DELAY_TIME:
                return R.layout.dialog_delay_time;
            case Constants.DIALOG_DEVICE:
                return R.layout.dialog_device_menu;
            case Constants.DIALOG_ADD_DEVICE:
                return R.layout.dialog_add_device_menu;
            case Constants.DIALOG_AREA:
                return R.layout.dialog_area_menu;
            case Constants.DIALOG_GROUP_QRCODE:
                return R.layout.dialog_group_qrcode;
            case Constants.DIALOG_SHARE_GROUP:
                return R.layout.dialog_share_group;
            case Constants.DIALOG_SHARE_INVITATION:
                return R.layout.dialog_invitation_code;
            case Constants.DIALOG_ADD_GROUP:
                return R.layout.dialog_join_group;
            case Constants.DIALOG_REMOTECONTROL_TIP:
                return R.layout.dialog_ir_key_test;
            case Constants.DIALOG_REMOTECONTROL_SENSINGTIME:
                return R.layout.dialog_sensing_time;
            default:
                return R.layout.dialog_warn;
        }
    }
}
