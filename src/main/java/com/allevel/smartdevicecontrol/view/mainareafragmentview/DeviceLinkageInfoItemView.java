/*
 * A compound row view that inflates its own layout into itself and shows one device's icon plus a
 * state text in a linkage list. Both setters write to the child views that the constructor looks
 * up, so they can only be used once construction has finished.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class DeviceLinkageInfoItemView extends LinearLayout{

    private Context context;
    private ImageView deviceNameIv;
    private TextView deviceStateTv;

    public DeviceLinkageInfoItemView(Context context) {
        this(context,null);
    }

    public DeviceLinkageInfoItemView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.device_linkage_info_item_layout,this,true);
        deviceNameIv = findViewById(R.id.device_linkage_device_name_iv);
        deviceStateTv = findViewById(R.id.device_linkage_device_state_tv);
    }

    /**
     * 设置设备图标
     * @param deviceMid
     * @param deviceName
     */
    public void setDeviceImage(String deviceMid,String deviceName){
        if (!TextUtils.isEmpty(deviceMid)){
            try {
                // A mid of "-1" is mapped to "o1" before the lookup. For example, name "Light"
                // with mid "-1" looks up the key "light_o1".
                if (deviceMid.equals("-1")) {
                    deviceMid = "o1";
                }
                // The key is built as name, underscore, mid, then lower-cased. If the lookup
                // throws, the error is only printed and the previous image stays.
                deviceNameIv.setImageResource(Util.getIconRes(context, (deviceName + "_" + deviceMid).toLowerCase()));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }else{
            // A null or empty mid shows the ellipsis drawable instead of any device icon.
            deviceNameIv.setImageResource(R.drawable.ellipsis);
        }
    }

    public void setDeviceStateTv(String content) {
        deviceStateTv.setText(content);
    }

}
