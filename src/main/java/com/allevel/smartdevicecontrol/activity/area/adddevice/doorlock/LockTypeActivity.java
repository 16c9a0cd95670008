/*
 * Lists the lock types from a string array resource and starts the add flow that matches the
 * tapped row. Rows 0 and 1 first pass a gateway and rights check. They then open
 * AddDoorLockActivity with a lockType number, a map and a sparse array of device type codes; row 1
 * also sets needActive. Row 2 needs the fine location permission and opens AddNbLockActivity only
 * once that permission is held.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.area.DeviceTypeListAdapter;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;
import com.allevel.smartdevicecontrol.util.SerializableMap;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockTypeActivity extends BaseActivity implements DeviceTypeListAdapter.ItemClickListener,DeviceTypeListAdapter.ItemLongClickListener
{
/**
 * Assigned in initView; initData uses it, so initView must have run first.
 */
RecyclerView recyclerView;
    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.add_light_rv);
    }

    RecyclerView.Adapter lockTypeListAdapter;
    @Override
    protected void initData() {
        String[] array = getResources().getStringArray(R.array.lockType);
        List list = Arrays.asList(array);
        // The adapter reports taps and long presses back to this activity through its two listener
        // interfaces.
        lockTypeListAdapter = new DeviceTypeListAdapter(this,list,null,true,this,this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(lockTypeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//默认的动画效果

    }

    @Override
    public void onItemClick(View view, int position) {
            Intent intent = new Intent(LockTypeActivity.this, AddDoorLockActivity.class);
            ParcelableSparseArray<String> deviceTypes = new ParcelableSparseArray<>();
            SerializableMap classMap = new SerializableMap();
            Map<String, String> map = new HashMap<>();
            classMap.setMap(map);
            // Positions follow the order of the lockType array, and any position other than 0, 1
            // or 2 does nothing.
            switch (position) {
                case 0:
                // When the check fails, isBindGateway has already shown a toast, and no screen
                // opens.
                if (!isBindGateway()){
                    return;
                }
                deviceTypes.put(203, "");
                deviceTypes.put(208, "");
                // Only this type fills the map, pairing the door lock password label text with a
                // task key; row 1 sends the map empty.
                map.put(getString(R.string.set_doorlock_pw), "BUNDLE_TASK_SHOWDEVICETASK");
                intent.putExtra("lockType", 0);
                intent.putExtra("classMap", classMap);
                intent.putExtra("deviceTypes", deviceTypes);

                startActivity(intent);

                break;
            case 1:
                if (!isBindGateway()){
                    return;
                }
                deviceTypes.put(209, "");
                deviceTypes.put(210, "");
                deviceTypes.put(211, "");
                deviceTypes.put(213, "");
                deviceTypes.put(212, "");
                deviceTypes.put(215, "");
                // needActive is sent for this type only, and row 0 leaves the extra out.
                intent.putExtra("needActive", true);
                intent.putExtra("lockType", 1);
                intent.putExtra("classMap", classMap);
                intent.putExtra("deviceTypes", deviceTypes);
                startActivity(intent);


                break;
            case 2:
                // 申请位置权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    Util.openActivity(this, AddNbLockActivity.class, null);
                }
                break;
        }
    }
    private boolean isBindGateway() {
        // The check fails in two ways. When Global.sncode equals "ZTCT1000", the user is told to
        // add a gateway; otherwise the login info's isGaManager() must be true. Both failures show
        // a toast and return false.
        if (!"ZTCT1000".equals(Global.sncode)) {
            if (!getLoginInfo().isGaManager()) {
                BaseApplication.showShortToast(R.string.no_right_add);
                return false;
            } else {
                return true;
            }
        } else {
            BaseApplication.showShortToast(R.string.warn_add_gateway);
            return false;
        }

    }
    @Override
    public void onItemLongClick(View view, int position) {

    }
    @Override
    protected boolean hasBackButton() {
        return true;
    }
    @Override
    protected boolean hasActionBar() {
        return true;
    }
    @Override
    protected int getActionBarTitle() {
        return R.string.add_doolock_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_light_type;
    }
}
