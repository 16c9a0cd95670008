/*
 * Runs a timed search for new ZigBee devices. initData collects the requested type codes from the
 * "deviceTypes" sparse array, asks AddDevicePresenterImpl to add them, and starts a countdown on a
 * Handler. Each device reported through newDeviceData is recorded, replacing any earlier entry
 * with the same uuid. Each report also re-arms a 5 s timer that forces the countdown to its end.
 * When the countdown ends, checkDevice removes the serial callback. If devices were collected, it
 * forwards both lists to AddCoreCodeActivity or DeviceSettingActivity. Otherwise it shows an error
 * state with a back button. The back key is ignored until the countdown has finished.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletix.n_life.SerialSub;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.data.SDKDataSource;
import com.allevel.smartdevicecontrol.activity.AddCoreCodeActivity;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.area.AddDeviceContract;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.presenter.area.AddDevicePresenterImpl;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;
import com.allevel.smartdevicecontrol.util.SerializableMap;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;
import com.allevel.smartdevicecontrol.view.loadanim.MonIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 添加传感器
 */
public class AddZigBeeDeviceActivity extends BaseActivity implements View.OnClickListener, AddDeviceContract.AddDeviceView {

    private TextView neterrorTv;
    private Button backBtn;
    private MonIndicator monIndicator;
    private SerializableMap<String, Object> serializableMap;
    private boolean showOneDevice;
    private boolean needToActive;
    /**
     * Keys are the device type codes sent in the add request; values are the names looked up for
     * each reported device in newDeviceData.
     */
    private ParcelableSparseArray<String> deviceArray;
    private Handler handler;
    /**
     * Seconds left on the countdown. The first tick runs at once and shows 69, and later ticks run
     * every 1000 ms. recLen reaches 0 on the 70th tick, about 69 s after the start.
     */
    private int recLen = 70;
    private TextView textTime;
    private LinearLayout timeLayout;
    private ArrayList<AddDeviceBean> addDeviceBeanList;
    private ArrayList<Device> deviceBeans;
    /**
     * Stays false until the countdown ends; onBackPressed ignores the back key while it is false.
     */
    private boolean enableToback;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sensor_step2;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean showBackBtn() {
        return false;
    }

    @Override
    protected void initView() {
        neterrorTv = (TextView) this.findViewById(R.id.neterror_tv);
        backBtn = (Button) this.findViewById(R.id.add_sensor_next_bt);
        backBtn.setOnClickListener(this);

        monIndicator = (MonIndicator) this.findViewById(R.id.add_sensor_indicator);
        textTime = (TextView) findViewById(R.id.text_time);
        timeLayout = (LinearLayout) findViewById(R.id.conn_time_layout);
    }

    @Override
    protected void initData() {

        deviceArray = getIntent().getParcelableExtra("deviceTypes");
        serializableMap = (SerializableMap<String, Object>) getIntent().getSerializableExtra("classMap");
        showOneDevice = getIntent().getBooleanExtra("showOneDevice", false);
        needToActive = getIntent().getBooleanExtra("needToActive", false);
        // Gives all five dots of the loading indicator the same color.
        monIndicator.setColors(new int[]{-13381544, -13381544, -13381544, -13381544, -13381544});
        handler = new Handler();
        final AddDeviceContract.AddDevicePresenter addDevicePresenter = new AddDevicePresenterImpl(this, this);
        final Set<Integer> types = new HashSet<>();

        // Requires the "deviceTypes" extra; each key becomes one type in the add request.
        for (int i = 0; i < deviceArray.size(); i++) {
            types.add(deviceArray.keyAt(i));
        }

        addDeviceBeanList = new ArrayList<>();
        deviceBeans = new ArrayList<>();
        enableToback = false;
        // With an empty Global.group, it reconnects and waits 1.5 s on the handler before
        // the add request is sent.
        if (Global.group.size() < 1) {
            BaseApplication.getApplication().reConnect("");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addDevicePresenter.addDevice(types, needToActive);
                    // The countdown starts only after the request is sent, so on this path the
                    // whole wait is about 1.5 s longer.
                    handler.post(timeRunnable);
                }
            }, 1500);
            // This return stops the add request from also being sent immediately below.
            return;
        }
        addDevicePresenter.addDevice(types, needToActive);
        handler.post(timeRunnable);

    }

    @Override
    public void setPresenter(AddDeviceContract.AddDevicePresenter presenter) {

    }

    @Override
    public void showSuccessMsg(String result) {

    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Any presenter error closes the screen after the toast, even mid-countdown; onDestroy
        // then clears the handler.
        finish();
    }

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            textTime.setText(String.format("%d", recLen));
            if (recLen < 1) {
                // Clears every pending task on this handler, including a pending cancelRunnable,
                // so no further tick runs.
                handler.removeCallbacksAndMessages(null);
                enableToback = true;
                checkDevice();
                textTime.setText("0");
            } else {
                handler.postDelayed(timeRunnable, 1000);
            }
        }
    };

    private void checkDevice() {
        ((SerialSub) BaseApplication.getSerial()).removeCallBack(SDKDataSource.REQUEST_ADDZIGBEEDEVICE_ID);
        if (addDeviceBeanList.size() > 0) {
            Intent intent;
            // needToActive here holds the value set by the last reported device, not necessarily
            // the intent extra. For example, if the last device reported isActive() false,
            // AddCoreCodeActivity opens. Both targets receive the same five extras.
            if (needToActive) {
                intent = new Intent(this, AddCoreCodeActivity.class);
                intent.putParcelableArrayListExtra("addDeviceBeans", addDeviceBeanList);
                intent.putExtra("deviceBeans", deviceBeans);
                intent.putExtra("classMap", serializableMap);
                intent.putExtra("showOneDevice", showOneDevice);
                intent.putExtra("uType", "T");
            } else {
                intent = new Intent(this, DeviceSettingActivity.class);
                intent.putParcelableArrayListExtra("addDeviceBeans", addDeviceBeanList);
                intent.putExtra("deviceBeans", deviceBeans);
                intent.putExtra("classMap", serializableMap);
                intent.putExtra("showOneDevice", showOneDevice);
                intent.putExtra("uType", "T");
            }
            startActivity(intent);
            // Finishing removes this screen, so pressing back on the next screen does not return
            // to the expired countdown.
            finish();
        } else {
            // No device was reported: hide the indicator and timer, and show the error text and a
            // back button.
            monIndicator.setVisibility(View.INVISIBLE);
            timeLayout.setVisibility(View.INVISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            neterrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((SerialSub) BaseApplication.getSerial()).removeCallBack(SDKDataSource.REQUEST_ADDZIGBEEDEVICE_ID);
        // Stops the countdown and any pending cancelRunnable so neither touches views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        this.finish();
    }

    @Override
    public void newDeviceData(Device back) {
        // Debounce: each report cancels the pending cancelRunnable and re-arms it for 5 s. For
        // example, reports at 10 s and 13 s set recLen to 0 at 18 s, and the next tick ends the
        // countdown.
        handler.removeCallbacks(cancelRunnable);
        // Looks up the display name by the device's final type code; parseInt throws
        // NumberFormatException if that code is not numeric.
        String deviceTypeName = deviceArray == null ? "" : deviceArray.get(Integer.parseInt(DeviceDefineType.getDeviceFinalType(back)));
        // Overwritten on each report, so the last device decides which screen checkDevice opens.
        needToActive = !back.isActive();
        AddDeviceBean addDeviceBean = new AddDeviceBean(deviceTypeName, back.getDeviceSnid(), back.getDeviceName(), "T",
                Util.getUid(back.getuId()), Util.getUid(back.getuId()), back.getDeviceSubId() + "", back.getSpaceDeviceId(), "", back.getUuid());
        String uuid = back.getUuid();

        // Drops any earlier entry with the same uuid from both lists, so a device reported twice
        // appears once, with its latest data.
        Iterator<AddDeviceBean> iterator = addDeviceBeanList.iterator();
        while (iterator.hasNext()) {
            AddDeviceBean bean = iterator.next();
            if (bean.getUuid().equals(uuid)) {
                iterator.remove();
            }
        }
        Iterator<Device> it = deviceBeans.iterator();
        while (it.hasNext()) {
            Device bean = it.next();
            if (bean.getUuid().equals(uuid)) {
                it.remove();
            }
        }
        addDeviceBeanList.add(addDeviceBean);
        deviceBeans.add(back);
        handler.postDelayed(cancelRunnable, 5000);

    }

    @Override
    public void activeDevice(Device back) {

    }

    Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting 0 makes the next tick decrement to -1, which passes the recLen < 1 test and
            // ends the countdown. The display briefly reads -1 before it is set to "0".
            recLen = 0;
        }
    };

    @Override
    public void onBackPressed() {
        if (enableToback)
            super.onBackPressed();
    }
}
