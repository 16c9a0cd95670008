/*
 * Loads areas and their devices for the current gateway (Global.sncode) along two paths. A
 * background task on a PriorityExecutor long pool can show cached database data first. It then
 * reconnects when Global.group is empty and asks the serial link for devices. Meanwhile AreaBiz
 * fetches fresh area data for the logged-in user. When fresh data arrives, it replaces the view
 * content on the UI thread. It also queues tasks that rebuild the shared BaseApplication IR and RC
 * lists from the database. initLockData fetches door-lock info for one uid and hands it to the
 * view.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.app.Activity;
import android.content.Context;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.AreaBiz;
import com.allevel.smartdevicecontrol.contract.area.AreaContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;

import java.util.List;
import java.util.Map;

public class AreaPresenter implements AreaContract.AreaPresenter {
    private AreaContract.AreaView areaView;
    private Activity activity;
    /**
     * Created once in the constructor. It runs the database reads, the reconnect step and both
     * list rebuilds off the UI thread.
     */
    private PriorityExecutor priorityExecutor;

    public <T extends AreaContract.AreaView> AreaPresenter(Context context, T view) {

        view.setPresenter(this);
        this.areaView = view;
        // The context must be an Activity, because view updates from background work go through
        // its runOnUiThread.
        this.activity = (Activity) context;
        priorityExecutor = PriorityExecutor.createLongPool();
    }

    @Override
    public void loadAreaData(final boolean isRefresh) {
        if (priorityExecutor != null) {
            priorityExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On refresh the cached step is skipped. Otherwise the database copy is
                        // shown first with flag true, and later fresh data is shown with flag
                        // false.
                        if (!isRefresh && AreaPresenter.this.activity != null) {
                            final List dbAreaList = BaseApplication.getApplication().getDBHelper().getAllArea();
                            final Map dbDeviceMap = BaseApplication.getApplication().getDBHelper().getDeviceBySn(Global.sncode);
                            AreaPresenter.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    areaView.setAreaTitle(dbAreaList);
                                    areaView.showAreaData(dbDeviceMap, true);
                                }
                            });
                        }

                        // With no groups known, the task asks for a reconnect and sleeps 1000 ms
                        // before requesting devices from the serial link.
                        if (Global.group.size() < 1) {
                            BaseApplication.getApplication().reConnect("AreaPresenter");
                            Thread.sleep(1000);
                        }

                        BaseApplication.getSerial().getDevices();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The AreaBiz request starts right after the background task is queued and does not wait
        // for it.
        BaseBiz.BizCallback bizcallBack = new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // t[0] is expected to be the area list and t[1] the device map. Both are passed to
                // the view without type checks.
                final List areaBeanList = (List) t[0];
                final Map deviceMap = (Map) t[1];

                if (AreaPresenter.this.activity != null) {
                    AreaPresenter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            areaView.setAreaTitle(areaBeanList);
                            areaView.showAreaData(deviceMap, false);
                        }
                    });
                }

                // The rebuilds start only after fresh data has arrived, and each runs as its own
                // executor task.
                priorityExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        buildIrDevices();
                    }
                });

                priorityExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        buildRcDevices();
                    }
                });


            }

            @Override
            public void failed(String reason) {
                // Unlike success, the error is shown directly, on whichever thread AreaBiz calls
                // back on.
                areaView.showErrorMsg(reason);
            }
        };
        AreaBiz areaBiz = new AreaBiz(bizcallBack);
        areaBiz.loadAreaData(BaseApplication.loginInfo.getUserName(), Global.sncode);
    }


    @Override
    public void initLockData(final String uid, final Device device) {
        new AreaBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Also calls the view directly, not through runOnUiThread. t[0] must be a String.
                areaView.initLock(uid, (String) t[0], device);
            }

            @Override
            public void failed(final String reason) {
                if (AreaPresenter.this.activity != null) {
                    AreaPresenter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            areaView.showErrorMsg(reason);
                        }
                    });
                }
            }
        }).getDoorLockInfo(uid);
    }

    /**
     * Clears BaseApplication.mIRList and refills it from the database, so repeated loads do not
     * duplicate entries. Every entry gets the same fixed profile and device id bytes.
     */
    private void buildIrDevices() {
        List<DeviceBean> deviceBeanList = BaseApplication.getApplication().getDBHelper().getAllIrDevice();
        BaseApplication.mIRList.clear();
        for (DeviceBean deviceBen : deviceBeanList) {
            Device device = new Device();
            device.setDeviceName(deviceBen.getDeviceName());
            device.setDeviceSnid(deviceBen.getSn());
            device.setProfileId(new byte[]{0x11, 0x11});
            device.setDeviceId(new byte[]{34, 34});
            BaseApplication.mIRList.add(device);
        }
    }

    /**
     * Clears and refills BaseApplication.mRCList from the database. A non-numeric type, infrared
     * id or sub id throws NumberFormatException, leaving the list with only the devices added
     * before it.
     */
    private void buildRcDevices() {
        List<DeviceBean> deviceBeanList = BaseApplication.getApplication().getDBHelper().getAllRCDevice();
        BaseApplication.mRCList.clear();
        for (DeviceBean deviceBen : deviceBeanList) {
            final Device device = new Device();
            device.setIrType(Integer.parseInt(deviceBen.getDeviceType()));
            device.setRemoteId(Integer.parseInt(deviceBen.getInfraredId()));
            device.setDeviceSnid(deviceBen.getSn());
            device.setDeviceName(deviceBen.getDeviceName());
            device.setDeviceSubId(Integer.parseInt(deviceBen.getDevicceSubId()));
            device.setProfileId(new byte[]{0x33, 0x33});
            device.setDeviceId(new byte[]{0x44, 0x44});

            if (deviceBen.getuId().length() > 4) {  // a uId of the form "a,b,c" holds a three-byte IR id
                // Each part is parsed and cast to a byte, so "1,2,3" (length 5) gives {1,2,3},
                // while "200" would wrap to -56. A string over four characters with fewer than
                // three comma parts throws ArrayIndexOutOfBoundsException.
                byte[] cmdId = new byte[3];
                String[] split = deviceBen.getuId().split(",");
                cmdId[0] = (byte) Integer.parseInt(split[0]);
                cmdId[1] = (byte) Integer.parseInt(split[1]);
                cmdId[2] = (byte) Integer.parseInt(split[2]);
                device.setIrid(cmdId);
            }
            BaseApplication.mRCList.add(device);
        }
    }


}
