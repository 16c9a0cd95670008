/*
 * Lists the device types that can be added and opens the matching add screen when one is tapped.
 * initData fills a vertical list from two string arrays, names and icons, and registers this
 * activity for clicks and long clicks. onItemClick maps the row position to a target screen, so
 * the switch depends on the order of the deviceType array. When Global.sncode equals "ZTCT1000",
 * eight of the twelve types are refused with a toast, and the user stays on this screen.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.AddRemoteControl_step1;
import com.allevel.smartdevicecontrol.activity.AlarmActivity;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.curtain.CurtainTypeListActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.curtainpanel.CurtainPanelTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.LockTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.light.LightTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.scenepanel.ScenePanelTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.sensor.AddSensorActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.socket.SocketTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.switchpanel.SwitchPanelTypeActivity;
import com.allevel.smartdevicecontrol.adapter.area.DeviceTypeListAdapter;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Arrays;
import java.util.List;

public class AreaAddDeviceActivity extends BaseActivity implements DeviceTypeListAdapter.ItemClickListener, DeviceTypeListAdapter.ItemLongClickListener{
    @BindView(R.id.area_add_device_recyclerView)
    RecyclerView deviceTypeRecyclerView;

    RecyclerView.Adapter deviceTypeListAdapter;

    @Override
    protected int getActionBarTitle()
    {
        return R.string.select_device;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_area_add_device;
    }

    @Override
    protected boolean hasActionBar()
    {
        return true;
    }

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Resources resources = getResources();
        // Both arrays are read from resources and handed to the adapter together with this
        // activity as both listeners.
        List<String> deviceTypeList = Arrays.asList(resources.getStringArray(R.array.deviceType));
        List<String> deviceTypeIconList = Arrays.asList(resources.getStringArray(R.array.deviceTypeIcon));
        deviceTypeListAdapter = new DeviceTypeListAdapter(AreaAddDeviceActivity.this, deviceTypeList,deviceTypeIconList,false,this,this);
        // A LinearLayoutManager shows the types as one vertical list, and DefaultItemAnimator
        // animates changes.
        deviceTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceTypeRecyclerView.setAdapter(deviceTypeListAdapter);
        deviceTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Positions 0 to 11 each open one screen; any other position does nothing. Types 1, 3, 4 and 6
     * to 10 first check the gateway serial and return early with warn_add_gateway when it is
     * "ZTCT1000". Types 0, 2, 5 and 11 open without that check.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle;
        switch (position){
            case 0:
                bundle = new Bundle();
                // Gateway binding goes through CommonActivity. The bundle carries a task key and
                // the logged-in user's account and password, so loginInfo must already be set.
                bundle.putString("BUNDLE_KEY_TASK","BUNDLE_TASK_BINDGATEWAY");
                bundle.putString("account", BaseApplication.loginInfo.getUserName());
                bundle.putString("pwd", BaseApplication.loginInfo.getPassword());
                Util.openActivity(this, CommonActivity.class,bundle);
                break;
            case 1:
                // Return, not break, so nothing opens after the toast.
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                Util.openActivity(this, LightTypeActivity.class,null);
                break;
            case 2:
                //跳转至 门锁界面
                Util.openActivity(this, LockTypeActivity.class,null);
                break;
            case 3:
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                Util.openActivity(this, AddSensorActivity.class,null);
                break;
            case 4:
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                Util.openActivity(this, CurtainTypeListActivity.class,null);
                break;
            case 5:
                // This and the later switch, scene, socket, curtain panel and alarm screens start
                // through a plain Intent with no extras, not through Util.openActivity.
                Intent intent = new Intent(AreaAddDeviceActivity.this, AddRemoteControl_step1.class);
                startActivity(intent);
                break;
            case 6:
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                // Reuses the intent variable declared in case 5, because all cases of a switch
                // share one scope.
                intent = new Intent(AreaAddDeviceActivity.this,SwitchPanelTypeActivity.class);
                startActivity(intent);
                break;
            case 7:
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                intent = new Intent(AreaAddDeviceActivity.this,ScenePanelTypeActivity.class);
                startActivity(intent);
                break;
            case 8:
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                intent = new Intent(AreaAddDeviceActivity.this,SocketTypeActivity.class);
                startActivity(intent);
                break;
            case 9:
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                intent = new Intent(AreaAddDeviceActivity.this,CurtainPanelTypeActivity.class);
                startActivity(intent);
                break;
            case 10:
                if("ZTCT1000".equals(Global.sncode)){
                    BaseApplication.showShortToast(R.string.warn_add_gateway);
                    return;
                }
                intent = new Intent(AreaAddDeviceActivity.this,AlarmActivity.class);
                startActivity(intent);
                break;
            case 11:
                // Cat eye devices open regardless of the gateway serial.
                Intent intent1 = new Intent(AreaAddDeviceActivity.this, CatEyeTypeActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Long presses are received but have no effect.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
