/*
 * Lets the user pick which subscribed devices join a scene, set each one's action and delay, and
 * return the picks to the caller. initData creates a ScenePresenter, which hands itself back
 * through setPresenter, and asks it for the user's subscribed devices. showDevice filters that
 * answer into mList, which the adapter displays. Row taps toggle entries in mSelectedDevice or
 * open the action and delay screens, whose results onActivityResult writes onto mCurrentDevice. On
 * save, infrared devices still lacking a parameter get IR data fetched first; only after all those
 * callbacks have counted down is the map returned with RESPONSE_SELECT_DEVICE.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.SelectSceneDeviceListAdapter;
import com.allevel.smartdevicecontrol.contract.SceneContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.presenter.ScenePresenter;
import com.allevel.smartdevicecontrol.util.InfraredUtil.IrUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 场景--选择设备
 */

public class SelectSceneDeviceActivity extends BaseActivity implements SelectSceneDeviceListAdapter.OnItemClickLitener, View.OnClickListener, SceneContract.SceneView {

    private static final String TAG = SelectSceneDeviceActivity.class.getSimpleName();

    /**
     * Values compared with Device.getuType(); only IRSceneType is checked in this class, and it
     * marks devices whose action parameter comes from IrUtil.
     */
    private static final String IRSceneType = "R";
    private static final String GASceneType = "T";
    private static final String MixSceneType = "O";

    /**
     * Each REQUEST code pairs with a RESPONSE code that the child screen is expected to pass to
     * setResult. onActivityResult acts only when both codes match. RESPONSE_SELECT_DEVICE is the
     * code this screen itself returns.
     */
    public static final int REQUEST_DELAY_TIME = 100;
    public static final int RESPONSE_DELAY_TIME = 1001;
    public static final int REQUEST_SET_ACTION = 101;
    public static final int RESPONSE_SET_ACTION = 1011;
    public static final int REQUEST_SELECT_DEVICE = 102;
    public static final int RESPONSE_SELECT_DEVICE = 1021;

    /**
     * Intent extra keys shared with the caller and the action and delay screens.
     */
    public static String DELAYTIME = "delaytime";
    public static String ACTIONSTATE = "action";
    public static String DEVICEMAP = "devicemap";
    public static String DEVICELIST = "devicelist";

    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerview;
    private SelectSceneDeviceListAdapter mDeviceAdapter;
    /**
     * Rows shown by the adapter, refilled by showDevice; a row's index here is the key used in
     * mSelectedDevice.
     */
    private List<Device> mList = new ArrayList<>();
    /**
     * Selected devices keyed by row position, not by device id, so a key points at the right
     * device only while mList keeps the same order. This map is what gets returned to the caller.
     */
    private Map<Integer, Device> mSelectedDevice;

    private SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * Device of the last tapped row; onActivityResult writes the chosen action or delay onto it.
     */
    private Device mCurrentDevice;
    private int time = 0;
    private int action = 1;

    private TextView mSelectAll;
    @BindView(R.id.btn_ok)
    Button btnSave;
    private SceneContract.ScenePresenter presenter;
    /**
     * Ids of devices already in the scene when editing; showDevice leaves these out of the list.
     */
    private List<String> uids = new ArrayList<>();
    private boolean isAddScene;
    private List<Device> deviceList;
    /**
     * Infrared device types (as strings) that showDevice hides, filled at the end of initData.
     */
    private List<String> exceptDevice = new ArrayList<>();


    @Override
    protected void initView() {
        mDeviceAdapter = new SelectSceneDeviceListAdapter(this, mList);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mDeviceAdapter);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());

        mDeviceAdapter.setOnItemClickLitener(this);

        //全选按钮
        mSelectAll = (TextView) mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        mSelectAll.setVisibility(View.VISIBLE);
        mSelectAll.setOnClickListener(this);

        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // the presenter registers itself through setPresenter
        new ScenePresenter(this, this);
        //获取订阅的设备列表
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            // The answer arrives through showDevice; with no login info nothing is requested and
            // the list stays empty.
            presenter.getDeviceSubByLoginName(loginInfo.getUserName());
        }

        isAddScene = this.getIntent().getBooleanExtra("isAddScene", false);
        deviceList = (List<Device>) this.getIntent().getSerializableExtra(DEVICELIST);

        mSelectedDevice = (Map<Integer, Device>) this.getIntent().getSerializableExtra(DEVICEMAP);
        if (mSelectedDevice == null) {
            mSelectedDevice = new HashMap<>();
        }
        // When editing, the passed devices only feed uids and the selection starts empty. For
        // example, a scene holding devices A and B hides A and B, and nothing is checked. When
        // adding, the passed selection is appended to deviceList instead.
        if (!isAddScene) {
            if (deviceList != null) {
                for (Device device : deviceList) {
                    uids.add(device.getuID());
                }
                mSelectedDevice = new HashMap<>();
            } else {
                deviceList = new ArrayList<>();
            }
        } else {
            if (mSelectedDevice != null && mSelectedDevice.size() > 0) {
                if (deviceList == null) {
                    deviceList = new ArrayList<>();
                }
                deviceList.addAll(mSelectedDevice.values());
            }
        }
        // infrared device types that are not offered in scenes
        String[] exceptTypes = new String[]{"10", "11", "12", "13", "9", "16"};
        exceptDevice.addAll(Arrays.asList(exceptTypes));

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.select_device;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scene_device;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The selected copy is looked up first, so action and delay edits land on the device in
        // the map. Only a device_layout tap falls back to the mList entry.
        mCurrentDevice = mSelectedDevice.get(position);
        switch (view.getId()) {
            case R.id.device_layout:
                if (mCurrentDevice == null) {
                    mCurrentDevice = mList.get(position);
                }
                // Toggle: a second tap on the same row removes it from the selection.
                if (!mSelectedDevice.containsKey(position)) {
                    mSelectedDevice.put(position, mCurrentDevice);
                } else {
                    mSelectedDevice.remove(position);
                }
                break;
            case R.id.layout_action:

                Intent intent = new Intent(this, SceneDeviceActionSettingActivity.class);
                intent.putExtra("deviceType", "" + mCurrentDevice.getDeviceType());
                // An empty parameter is sent to the action screen as "0".
                intent.putExtra(ACTIONSTATE, TextUtils.isEmpty(mCurrentDevice.getTodoParameter()) ? "0" : mCurrentDevice.getTodoParameter());
                startActivityForResult(intent, REQUEST_SET_ACTION);

                break;
            case R.id.layout_delay_time:

                Intent intent1 = new Intent(this, SceneDeviceDelaySettingActivity.class);
                intent1.putExtra(DELAYTIME, mCurrentDevice.getDelay());
                startActivityForResult(intent1, REQUEST_DELAY_TIME);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_actionbar_select://全选
                // Select-all rebuilds the map from every row keyed by index, e.g. three rows give
                // keys 0, 1 and 2, dropping any earlier partial selection.
                mDeviceAdapter.selectAll();
                mDeviceAdapter.notifyDataSetChanged();
                mSelectedDevice.clear();
                int i = 0;
                for (Device device : mList) {
                    mSelectedDevice.put(i, device);
                    i++;
                }
                break;
            case R.id.btn_ok:
                Collection<Device> devices = mSelectedDevice.values();
                final List<CountDownLatch> threadsSignals = new ArrayList<>();
                showWaitDialog("加载中...");
                for (final Device device : devices) {
                    // Non-infrared devices and the "14,0,1" device are skipped; for "14,0,1",
                    // onActivityResult sets the parameter straight from the action.
                    if (!device.getuType().equals(IRSceneType) || device.getuID().equals("14,0,1")) {
                        continue;
                    }
                    if (TextUtils.isEmpty(device.getTodoParameter()) || device.getTodoParameter().equals("0")) {
                        final CountDownLatch threadsSignal = new CountDownLatch(1);
                        threadsSignals.add(threadsSignal);
                        IrUtil.getIrData(Util.uidByteToInt(device.getuId()) + "",
                                String.valueOf(device.getRemoteId()),
                                String.valueOf(device.getDeviceType()),
                                Integer.parseInt(TextUtils.isEmpty(device.getTodoState()) ? "0" : device.getTodoState()),
                                new IrUtil.IrDataListener() {
                                    @Override
                                    public void getData(String response) {
                                        device.setTodoParameter(response);
                                        device.setTodoState("0");
                                        threadsSignal.countDown();
                                    }
                                });
                    }
                }
                // The IR data arrives on the UI thread, so it is waited for on another thread
                // before the devices are handed back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Latches are awaited one after another. With no fetches the list is
                            // empty and the result is returned at once. On interruption the
                            // remaining latches are not awaited, but the result is still returned.
                            for (CountDownLatch threadsSignal : threadsSignals) {
                                threadsSignal.await();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                                Intent intent = new Intent();
                                // The whole position-keyed map goes back as one Serializable
                                // extra, including devices that needed no fetch.
                                intent.putExtra(DEVICEMAP, (Serializable) mSelectedDevice);
                                setResult(RESPONSE_SELECT_DEVICE, intent);
                                finish();
                            }
                        });
                    }
                }).start();

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result Intent is read without a null check, so the child screens must send data
        // whenever they use the matching response code.
        if (requestCode == REQUEST_DELAY_TIME && resultCode == RESPONSE_DELAY_TIME) {
            time = data.getIntExtra(DELAYTIME, 0);
            mCurrentDevice.setDelay(time);
            mDeviceAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SET_ACTION && resultCode == RESPONSE_SET_ACTION) {
            // Defaults to action 1 when the extra is missing.
            action = data.getIntExtra(ACTIONSTATE, 1);

            mCurrentDevice.setDeviceState((byte) action);
            mCurrentDevice.setTodoState("" + action);

            if (mCurrentDevice.getuType().equals(IRSceneType)) {
                if (!mCurrentDevice.getuID().equals("14,0,1")) {
                    showWaitDialog("加载中...");
                    IrUtil.getIrData(Util.uidByteToInt(mCurrentDevice.getuId()) + "",
                            String.valueOf(mCurrentDevice.getRemoteId()),
                            String.valueOf(mCurrentDevice.getDeviceType()),
                            action,
                            new IrUtil.IrDataListener() {
                                @Override
                                public void getData(String parameterValue) {
                                    mCurrentDevice.setTodoParameter(parameterValue);
                                    dismissWaitDialog();
                                }
                            });
                } else {
                    mCurrentDevice.setTodoParameter(String.valueOf(action));
                    mCurrentDevice.setDeviceState((byte) 1);
                    mCurrentDevice.setTodoState("1");
                }

            } else {
                mCurrentDevice.setTodoParameter(String.valueOf(action));
            }
            mDeviceAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void showDevice(List<Device> devices) {
        mList.clear();
        for (Device device : devices) {
            // Keeps only devices of type 200, 201, 202, 204, 205, 206 or 207, or any infrared
            // device; all others are skipped.
            if (device.getDeviceType() != 200
                    && device.getDeviceType() != 201
                    && device.getDeviceType() != 202
                    && device.getDeviceType() != 204
                    && device.getDeviceType() != 205
                    && device.getDeviceType() != 206
                    && device.getDeviceType() != 207
                    && !device.getuType().equals(IRSceneType)
                    ) {
                continue;
            }
            if (!isAddScene) {
                // In edit mode a device is listed unless it is already in the scene or is an
                // infrared device of an excluded type.
                if (!uids.contains(device.getuID())
                        && !(
                        device.getuType().equals(IRSceneType)
                                && exceptDevice.contains(device.getDeviceType() + "")
                )) {
                    mList.add(device);
                }
            } else {
                // In add mode, earlier choices are copied from any selected device with the same
                // uID, and the row is marked checked so the adapter shows them.
                for (Device tdevice : mSelectedDevice.values()) {
                    if (tdevice.getuID().equals(device.getuID())) {
                        device.setTodoState(tdevice.getTodoState());
                        device.setTodoParameter(tdevice.getTodoParameter());
                        device.setDeviceState(tdevice.getDeviceState());
                        device.setTodoDelay(tdevice.getTodoDelay());
                        device.setChecked(true);
                    }
                }
                // Excluded infrared types are hidden in add mode too, even after their saved state
                // was copied above.
                if (!(
                        device.getuType().equals(IRSceneType)
                                && exceptDevice.contains(device.getDeviceType() + "")
                )) {
                    mList.add(device);
                }
            }

        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSceneMember(short result) {

    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showSuccessMsg(String successMsg) {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void setPresenter(SceneContract.ScenePresenter presenter) {
        // Called from the ScenePresenter constructor in initData, before the device request is
        // sent.
        this.presenter = presenter;
    }

    @Override
    public void showScene(List<Sence> scenes) {

    }

    @Override
    public void addSceneResult(byte result) {

    }

}
