/*
 * Shows a custom infrared remote as a grid of keys. The remote is identified either by an
 * IrDeviceInfo built from the intent or by raw irid bytes. initData asks the serial link for the
 * remote's key list. The reply arrives as a local broadcast, which rebuilds the shared list and
 * always appends a trailing "add" entry with key -1. Tapping a cell sends that key over serial;
 * tapping the add entry finishes this screen and opens CustomRemoteControlActivity3 with isAddKey
 * set to true.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.IrDeviceInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.CustomIRKeyboardGridViewAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.IRkey;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 用户红外遥控器，遥控器主界面
 *
 */
public class CustomRemoteControlDetailActivity extends BaseActivity {
    protected static final String TAG = CustomRemoteControlDetailActivity.class.getSimpleName();

    @BindView(R.id.keyboard_gridview)
    MyGridView keyboardGridview;

    private CustomIRKeyboardGridViewAdapter mAdapter;
    /**
     * Set from the launching intent. When present, its irid is used ahead of irKeys for both
     * sending keys and requesting the key list.
     */
    private IrDeviceInfo mIrDeviceInfo;
    private IrDeviceInfo mReportDevice;
    /**
     * The same list instance is handed to the adapter. It must be mutated in place and followed by
     * notifyDataSetChanged; replacing the reference would leave the grid showing stale data.
     */
    private ArrayList<IRkey> list = new ArrayList<>();
    private boolean isReportNewDevice = false;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    private byte[] irKeys;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getSupportActionBar().getCustomView();
        // The null check ensures the receiver is registered only once per instance.
        if (mBroadCastReceiver == null){
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }

        mAdapter = new CustomIRKeyboardGridViewAdapter(CustomRemoteControlDetailActivity.this, list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the shared list directly, so the grid order matches
                // the list order.
                IRkey ir = list.get(position);
                if (mIrDeviceInfo != null) {
                    BaseApplication.getSerial().sendCustomRemoteControlKey(mIrDeviceInfo.getIrid(), ir.getKey());
                } else if ( irKeys != null){
                    BaseApplication.getSerial().sendCustomRemoteControlKey(irKeys, ir.getKey());
                }

                // -1 marks the synthetic add entry that the receiver appends at the end of the
                // list.
                if (ir.getKey() == -1){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAddKey", true);
                    // Falls back to the raw irid bytes when no IrDeviceInfo was resolved.
                    bundle.putByteArray("irid", mIrDeviceInfo != null ? mIrDeviceInfo.getIrid() : irKeys);
                    finish();
                    Util.openActivityNoHistory(CustomRemoteControlDetailActivity.this,
                            CustomRemoteControlActivity3.class, bundle);
                }
            }
        });
    }
    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The instanceof check is false both for a missing extra and for a Device object, so both
        // cases go to the else branch.
        if (getIntent().getSerializableExtra("IrDeviceInfo") instanceof IrDeviceInfo) {
            mIrDeviceInfo = (IrDeviceInfo) getIntent().getSerializableExtra("IrDeviceInfo");
        }

        else {
            // Copies the Device's irid, its remoteId (stored as devkindsid) and its name into a
            // fresh IrDeviceInfo.
            Device deviceInfo = (Device) bundle.getSerializable("IrDeviceInfo");
            if (deviceInfo != null) {
                mIrDeviceInfo = new IrDeviceInfo();
                mIrDeviceInfo.setIrid(deviceInfo.getIrid());
                mIrDeviceInfo.setDevkindsid(deviceInfo.getRemoteId());
                mIrDeviceInfo.setDeviceName(deviceInfo.getDeviceName());
            }
        }

        // Read in every case, but it is only used when mIrDeviceInfo is still null.
        irKeys = intent.getByteArrayExtra("irid");

        // The answer is not returned here. It comes back later as a QUERY-type broadcast handled
        // by the receiver below.
        if (mIrDeviceInfo != null) {
            BaseApplication.getSerial().requestCustomRemoteControlByDevice(mIrDeviceInfo.getIrid());
        } else if (irKeys != null) {
            BaseApplication.getSerial().requestCustomRemoteControlByDevice(irKeys);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_ustom_remotecontrol;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.custom_remotecontrol_add_step5;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");//只有持有相同的action的接受者才能接收此广播
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    /**
     * 接收广播
     */
    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {

                String irinfoType = intent.getStringExtra(Constants.IR_DATA_TYPE);
                // Only the key-list query reply is handled; other IR data types are ignored.
                if (Constants.IR_CUSTOM_REMOTE_CONTROL_QUERY.equals(irinfoType)){

                    // Clearing first means a repeated reply replaces the grid contents instead of
                    // duplicating them.
                    list.clear();
                    Map<Integer, String> keymap  = (Map)intent.getSerializableExtra("keys");
                    // The grid order follows the iteration order of the received map.
                    Iterator<Map.Entry<Integer, String>> it = keymap.entrySet().iterator();
                    while(it.hasNext()){
                        Map.Entry<Integer, String> entry=it.next();
                        System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                        IRkey irKey = new IRkey();
                        irKey.setKey(entry.getKey());
                        irKey.setName(entry.getValue());
                        list.add(irKey);
                    }
                    // Appended after all real keys, so the add entry is always last. For example,
                    // a map with 2 keys yields 3 cells, with add at position 2.
                    IRkey irKey = new IRkey();
                    irKey.setKey(-1);
                    irKey.setName("add");
                    list.add(irKey);
                    mAdapter.notifyDataSetChanged();

                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same LocalBroadcastManager instance it was registered with.
        if (mBroadCastReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }
}
