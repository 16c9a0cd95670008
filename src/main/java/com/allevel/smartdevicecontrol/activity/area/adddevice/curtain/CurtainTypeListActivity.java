/*
 * Shows a list of curtain kinds read from a string-array resource and, on a tap, opens the
 * matching pairing screen and closes itself. initData builds the adapter with this activity as
 * both the click and the long-click listener, so onItemClick receives the tapped row index. Rows 0
 * and 1 open the Wi-Fi curtain setup flow with no extras. Rows 2 and 3 open the ZigBee add screen
 * with a "classMap" of follow-up entries and a "deviceTypes" sparse array holding a single key.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.curtain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.CurtainsLimitSetActivity;
import com.allevel.smartdevicecontrol.activity.WiFiCurtainNetStep1Activity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.adapter.area.DeviceTypeListAdapter;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;
import com.allevel.smartdevicecontrol.util.SerializableMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurtainTypeListActivity extends BaseActivity implements DeviceTypeListAdapter.ItemClickListener, DeviceTypeListAdapter.ItemLongClickListener {
    @BindView(R.id.add_curtain_rv)
    RecyclerView recyclerView;

    ParcelableSparseArray<String> array;

    RecyclerView.Adapter deviceTypeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Row order comes from the curtainType resource array, so the positions handled in
        // onItemClick must stay in step with that array's order.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.curtainType));
        // This activity is passed for both listener parameters, so taps and long-presses both come
        // back here.
        deviceTypeListAdapter = new DeviceTypeListAdapter(this, list, null, true, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = null;
        Map<String, Object> classMap;
        // The map, its wrapper and the sparse array are built on every tap, even for rows that
        // send no extras.
        SerializableMap<String, Object> serializableMap = new SerializableMap<>();
        ParcelableSparseArray<String> array = new ParcelableSparseArray<>();
        classMap = new HashMap<>();
        serializableMap.setMap(classMap);
        // Positions 0 and 1 fall through to the same Wi-Fi branch.
        switch (position) {
            case 0:
            case 1: {
                //窗帘wifi
                intent = new Intent(this, WiFiCurtainNetStep1Activity.class);

                break;
            }
            case 2: {
                //zigbee
                intent = new Intent(this, AddZigBeeDeviceActivity.class);
                // The key is the localized text of a string resource, so a reader of this map has
                // to look it up with the same resource text; the value is a constant marker
                // string.
                classMap.put(getString(R.string.bed_room_add_time), "BUNDLE_TASK_ADDCURTAINTASK");
                intent.putExtra("classMap", serializableMap);
                array.put(204, "");
                intent.putExtra("deviceTypes", array);
                break;
            }
            case 3: {
                // Row 3 differs from row 2 in two ways: it adds the limit-setting screen's class
                // to the map, and it sends key 205 in place of 204.
                intent = new Intent(this, AddZigBeeDeviceActivity.class);
                classMap.put(getString(R.string.curtain_limit_set), CurtainsLimitSetActivity.class);
                classMap.put(getString(R.string.bed_room_add_time), "BUNDLE_TASK_ADDCURTAINTASK");
                intent.putExtra("classMap", serializableMap);
                array.put(205, "");
                intent.putExtra("deviceTypes", array);
                break;
            }
        }
        // Finishing removes this list from the back stack, so Back from the next screen does not
        // return here.
        startActivity(intent);
        finish();
    }

    /**
     * Long-presses are accepted but do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_curtain_type_list;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.add_curtain_title;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
