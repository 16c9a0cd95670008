/*
 * Lists socket kinds from R.array.socketType and goes straight to AddZigBeeDeviceActivity with the
 * type key for the tapped row. initData builds the list with DeviceTypeListAdapter, and this
 * activity handles the clicks; long clicks are ignored. initData needs the RecyclerView to be
 * bound already through SocketTypeActivity_ViewBinding.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.socket;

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

public class SocketTypeActivity extends BaseActivity implements DeviceTypeListAdapter.ItemClickListener,DeviceTypeListAdapter.ItemLongClickListener {
    /**
     * Set by SocketTypeActivity_ViewBinding, not in initView, which is empty.
     */
    @BindView(R.id.add_socket_rv)RecyclerView recyclerView;
    RecyclerView.Adapter deviceTypeListAdapter;

    ParcelableSparseArray<String> array;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_socket;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.add_socket_title;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String[] socketDevices = getResources().getStringArray(R.array.socketType);
        List<String> socketTypeNames = Arrays.asList(socketDevices);
        // Null is passed where AddSensorActivity gives icon strings, so socket rows come with
        // names only.
        deviceTypeListAdapter = new DeviceTypeListAdapter(this, socketTypeNames, null, true, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = null;
        ParcelableSparseArray<String> array;
        // Row 0 sends key 201 and row 1 sends key 202, each with an empty label, under the
        // "deviceTypes" extra. The local array shadows the field of the same name.
        switch (position) {
            case 0:
                intent = new Intent(this, AddZigBeeDeviceActivity.class);
                array = new ParcelableSparseArray<>();
                array.put(201, "");
                intent.putExtra("deviceTypes", array);
                break;
            case 1:
                intent = new Intent(this, AddZigBeeDeviceActivity.class);
                array = new ParcelableSparseArray<>();
                array.put(202, "");
                intent.putExtra("deviceTypes", array);
                break;
            default:
                break;
        }
        startActivity(intent);
        // The screen closes after starting the next one, so Back from AddZigBeeDeviceActivity does
        // not return to this list.
        finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
