/*
 * Lock panel that inflates main_area_fragment_lock_k1, finds its image and attaches a click
 * handler; sendRecentValue does nothing.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview.devicecontrolpanel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceBean;

public class DoorLockK1 extends ControlPanel {

    private final ImageView imageLock;

    public DoorLockK1(Context context, DeviceBean deviceBean) {
        super(context);

        // The lookup works because the superclass constructor has already inflated the lock
        // layout, which is where this id is searched.
        imageLock = (ImageView) findViewById(R.id.device_switch_cb);

        imageLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void sendRecentValue(String value) {

    }

    @Override
    int getLayoutRes() {
        return R.layout.main_area_fragment_lock_k1;
    }
}
