/*
 * Lists the kinds of light named in the lightType string array; tapping a row opens
 * AddZigBeeDeviceActivity. It passes a "deviceTypes" extra, a ParcelableSparseArray whose keys are
 * the device type ids for that row and whose values are empty strings. Long clicks do nothing.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.light;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.adapter.area.DeviceTypeListAdapter;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;

import java.util.Arrays;
import java.util.List;

public class LightTypeActivity extends BaseActivity implements DeviceTypeListAdapter.ItemClickListener, DeviceTypeListAdapter.ItemLongClickListener {

    @BindView(R.id.add_light_rv)
    RecyclerView recyclerView;
    RecyclerView.Adapter deviceTypeListAdapter;
    /**
     * Rebuilt on every click, so nothing from an earlier selection carries over.
     */
    ParcelableSparseArray<String> array;

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.add_light_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_light_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The order of this array must match the position cases in onItemClick.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.lightType));
        // This activity serves as both the click listener and the long-click listener.
        deviceTypeListAdapter = new DeviceTypeListAdapter(this, list, null, true, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(LightTypeActivity.this, AddZigBeeDeviceActivity.class);
        array = new ParcelableSparseArray<>();
        // device type ids of the selectable light kinds
        switch (position) {
            case 0:
                array.put(200, "");
                break;
            case 1:
                array.put(207, "");
                break;
            // Any row past index 1 sends an empty array.
            default:
                break;
        }
        intent.putExtra("deviceTypes", array);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
