/*
 * Lists sensor kinds from string-array resources and opens SensorStepActivity for the chosen one.
 * initView finds the RecyclerView. initData fills it through DeviceTypeListAdapter, with this
 * activity as both the click and the long-click listener. onItemClick turns the row position into
 * a title and a type extra. Long clicks do nothing.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.sensor;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.area.DeviceTypeListAdapter;

import java.util.Arrays;
import java.util.List;

public class AddSensorActivity extends BaseActivity implements DeviceTypeListAdapter.ItemClickListener,DeviceTypeListAdapter.ItemLongClickListener {
    /**
     * recyclerView is found in initView and then used in initData, so it must be set before
     * initData runs.
     */
    RecyclerView recyclerView;
    RecyclerView.Adapter deviceTypeListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_sensor;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_link_condition;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.add_sensor_rv);
    }

    @Override
    protected void initData() {
        Resources res = getResources();

        // Both lists go to the adapter together, and the order of the names must match positions 0
        // to 6, which onItemClick and SensorStepActivity both handle.
        List<String> sensorTypeNames = Arrays.asList(res.getStringArray(R.array.sensorType));
        List<String> sensorTypeIconsString = Arrays.asList(res.getStringArray(R.array.sensorTypeIcon));
        deviceTypeListAdapter = new DeviceTypeListAdapter(this, sensorTypeNames, sensorTypeIconsString, true, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, SensorStepActivity.class);
        // Only positions 0 to 6 get a title; any other row still starts SensorStepActivity, but
        // without a "title" extra.
        switch (position) {
            case 0:
                intent.putExtra("title", getString(R.string.add_device_title_menci));
                break;
            case 1:
                intent.putExtra("title", getString(R.string.add_device_title_hw));
                break;
            case 2:
                intent.putExtra("title", getString(R.string.add_device_title_yw));
                break;
            case 3:
                intent.putExtra("title", getString(R.string.add_device_title_co));
                break;
            case 4:
                intent.putExtra("title", getString(R.string.add_device_title_rq));
                break;
            case 5:
                intent.putExtra("title", getString(R.string.add_device_title_sx));
                break;
            case 6:
                intent.putExtra("title", getString(R.string.add_device_title_wsd));
                break;
        }
        // The position travels as a String, e.g. row 6 becomes "6", which SensorStepActivity
        // matches in its own switch. This activity is not finished, so Back returns to the list.
        intent.putExtra("type", String.valueOf(position));
        startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
