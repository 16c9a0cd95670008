/*
 * Downloads the area list for a gateway, parses it on a background pool, and syncs the local
 * database so that its areas, devices and scene panels match the server. The HTTP callback moves
 * the work onto the PriorityExecutor. parseAreaData builds new beans, numbering them from the
 * database's last sequence values, and then hands them to sortedArea, sortedDevice and
 * storeScenePanelDevice, which insert, update or delete rows. After that the worker reads
 * everything back and reports it. getDoorLockInfo is a separate pass-through request.
 */
package com.allevel.smartdevicecontrol.biz.impl.custombiz.area;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.AreaInfo;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaBiz extends CustomBiz {

    /**
     * Created once per instance in the constructor; every success of loadAreaData queues its
     * parse-and-sync work here.
     */
    private PriorityExecutor priorityExecutor;

    public AreaBiz(BaseBiz.BizCallback callback) {
        super(callback);
        priorityExecutor = PriorityExecutor.createLongPool();
    }

    public void loadAreaData(String sn, String snString) {
        // The worker reads the value passed to this call, so a second call does not change what
        // the first reports.
        HttpDataSource.getHttpDataSource().getAreaDataBySn(sn, snString, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] result) {
                if (priorityExecutor != null) {
                    priorityExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String data = (String) result[0];
                            // Locking on the class, not the instance, keeps parses from separate
                            // AreaBiz objects from interleaving their database writes.
                            synchronized (AreaBiz.class) {
                                parseAreaData(data);
                            }
                            // The results are read back from the database after the sync, so the
                            // callback sees stored rows rather than the freshly parsed beans.
                            List<AreaBean> areaBeanList = BaseApplication.getApplication().getDBHelper().getAllArea();
                            Map<String, List<DeviceBean>> deviceBeans = BaseApplication.getApplication().getDBHelper().getDeviceBySn(snString);
                            callback.success(areaBeanList,deviceBeans);
                        }
                    });
                }
            }
            @Override
            public void failed(String errorMsg) {
                callback.failed(errorMsg);
            }
        });

    }

    /**
     * Parses the reply as a list of AreaInfo, flattens each area's sub-entries into DeviceBeans,
     * and syncs areas, then devices, then scene panels. JSON errors are caught and reported as a
     * failure.
     */
    private void parseAreaData(String data) {
        try {
            Gson gson = new Gson();
            List<AreaInfo> areaInfos = gson.fromJson(data, new TypeToken<List<AreaInfo>>() {}.getType());
            // Gson returns null for an empty reply, which is treated the same as a parse failure.
            if (areaInfos == null) {
                callback.failed("获取数据失败");
                return;
            }
            List<AreaBean> areaList = new ArrayList<>();
            List<DeviceBean> deviceList = new ArrayList<>();
            List<DeviceBean> sceneDList = new ArrayList<>();

            // New rows continue from the stored last sequences, and each counter grows by one per
            // area or per sub-entry.
            int arealastSequence = BaseApplication.getApplication().getDBHelper().getArealastSequence();
            int devicelastSequence = BaseApplication.getApplication().getDBHelper().getDevicelastSequence();


            for (AreaInfo areaInfo : areaInfos) {
                List<AreaInfo.SpaceSubBean> spaceSubBeans = areaInfo.getSpaceSub();
                // An area with no spaceSub list is skipped completely: no AreaBean is built for
                // it, so sortedArea later deletes its stored row.
                if (spaceSubBeans != null) {
                    String spaceIdName = areaInfo.getSpaceName();
                    String loginName = areaInfo.getLoginName();
                    String sn = areaInfo.getSn();
                    int num = spaceSubBeans.size();
                    String defaultId = areaInfo.getIsDefault();
                    String spaceId = areaInfo.getSpaceId();
                    String spaceSnId = areaInfo.getSpaceSnId();
                    String spaceUserId = areaInfo.getSpaceUserId();
                    // A missing space id falls back to "-1" for both the area and its devices.
                    if(TextUtils.isEmpty(spaceId)){
                        spaceId = "-1";
                    }
                    // Reset for each area, so the uuid de-duplication below only compares a panel
                    // with the last panel listed in the same area.
                    String pUuId = "";
                    for (int i = 0; i < num; i++) {
                        AreaInfo.SpaceSubBean spaceSubBean = spaceSubBeans.get(i);
                        AreaInfo.SpaceSubBean.DeviceBean device = spaceSubBean.getDevice();
                        // Device types "109" and "110" take the panel path. The other path
                        // reformats the Bluetooth MAC.
                        if (device.getDeviceType().equals("109") || device.getDeviceType().equals("110")) {
                            DeviceBean panelDevice = new DeviceBean(0, device.getDeviceId(), device.getDeviceName(), device.getParentId(),
                                    device.getDeviceSubId(), spaceSubBean.getSpaceDeviceId(), device.getDeviceType(), device.getInfraredId(),
                                    device.getProfileId(), device.getRecentValue(), device.getTbd(), device.getSn(), device.getUId(), device.getUType(), spaceId,
                                    device.getBluetoothMac(), devicelastSequence, device.getUuId(),device.getAttrId(),1, num);
                            // Only the part of the uuid before the first comma is compared; for
                            // example "A1,3" gives "A1".
                            String cUuId = device.getUuId().split(",")[0];
                            // panels sharing a uuid prefix are listed once, but all go to the scene panel table
                            if(!pUuId.equals(cUuId)){
                                deviceList.add(panelDevice);
                                pUuId = cUuId;
                            }
                            // With panel uuids "A,1", "A,2", "B,1", deviceList gets "A,1" and
                            // "B,1", and sceneDList gets all three.
                            sceneDList.add(panelDevice);
                        }else {
                            String bluetoothMac = "";

                            StringBuilder sb = new StringBuilder();
                            // For example "112233445566" becomes bytes reversed to "665544332211",
                            // which is then grouped as "66:55:44:33:22:11" and finally upper-cased
                            // when the bean is built.
                            if (!TextUtils.isEmpty(device.getBluetoothMac())) {
                                // reverse byte order and format as colon-separated MAC
                                bluetoothMac = Util.bytesToHexString(Util.reverseArray(Util.hex2byte(device.getBluetoothMac())));
                                for (int k = 0; k < bluetoothMac.length(); k = k + 2) {
                                    sb.append(bluetoothMac.substring(k, k + 2)).append(":");
                                }
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            deviceList.add(new DeviceBean(0, device.getDeviceId(), device.getDeviceName(), device.getParentId(),
                                    device.getDeviceSubId(), spaceSubBean.getSpaceDeviceId(), device.getDeviceType(), device.getInfraredId(),
                                    device.getProfileId(), device.getRecentValue(), device.getTbd(), device.getSn(), device.getUId(), device.getUType(),
                                    spaceId, sb.toString().toUpperCase(), devicelastSequence, device.getUuId(),device.getAttrId(),1, num));

                        }
                        // The sequence counter grows for every sub-entry, including panels left
                        // out of deviceList, so sequence numbers may have gaps.
                        devicelastSequence = devicelastSequence + 1;
                    }
                    // The count stored for the area is num, the number of sub-entries, so repeated
                    // panels are counted too.
                    AreaBean areaBean = new AreaBean(0, spaceId, spaceSnId, spaceUserId, spaceIdName, sn, loginName, num, arealastSequence, 0, false, defaultId);
                    areaList.add(areaBean);
                    arealastSequence = arealastSequence + 1;
                }
            }
            // The stored areas are read before sortedArea writes, so the delete pass sees the old
            // set.
            List<AreaBean> dbAllArea = BaseApplication.getApplication().getDBHelper().getAllArea();
            sortedArea(areaList,dbAllArea);
            List<DeviceBean> dbAllDevice = BaseApplication.getApplication().getDBHelper().getAllDevice();
            sortedDevice(deviceList,dbAllDevice);
            storeScenePanelDevice(sceneDList);
        } catch (IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
            callback.failed("获取数据失败");
        }
    }


    /**
     * Inserts each parsed area not yet found by id and sn, updating it otherwise, and then deletes
     * each stored area whose id is absent from the new list. A newly inserted area also gets a
     * placeholder DeviceBean with device id "0" linked to it.
     */
    private void sortedArea(List<AreaBean> areaList,List<AreaBean> dbAllArea) {
        List<String> allSpaceId = new ArrayList<String>();
        for (AreaBean areaBean : areaList) {
            String spaceId = areaBean.getAreaId();
            allSpaceId.add(spaceId);
            if (!BaseApplication.getApplication().getDBHelper().validateArea(spaceId,areaBean.getSn())) {
                BaseApplication.getApplication().getDBHelper().addArea(areaBean);
                DeviceBean deviceBean = new DeviceBean(0,"0","","","","","","","","","","","",
                        "",areaBean.getAreaId(),"",0,"","",1,1);
                BaseApplication.getApplication().getDBHelper().addNewDevice(deviceBean);
            }else {
                BaseApplication.getApplication().getDBHelper().updateArea(areaBean);
            }
        }
        for(AreaBean bean : dbAllArea){
            String spaceId = bean.getAreaId();
            // This check compares only area ids, so a stored area whose id still appears, even
            // with a different sn, is kept.
            if (!allSpaceId.contains(spaceId)) {
                BaseApplication.getApplication().getDBHelper().deleteArea(bean);
            }
        }
    }

    /**
     * Upserts each parsed device by sub id and removes stored devices whose sub id no longer
     * appears. validateDevice returning "0" means the device is absent; any other value is
     * compared with the new area id to decide whether the device must first be moved.
     */
    private void sortedDevice(List<DeviceBean> deviceList,List<DeviceBean> dbAllDevice) {
        List<String> allSubid = new ArrayList<String>();
        for (DeviceBean deviceBean : deviceList) {
            String subId = deviceBean.getDevicceSubId();
            allSubid.add(subId);
            String isExist = BaseApplication.getApplication().getDBHelper().validateDevice(subId);
            if (!isExist.equals("0")) {
                String spaceId = deviceBean.getAreaId();
                if(isExist.equals(spaceId)){
                    BaseApplication.getApplication().getDBHelper().updateDevice(deviceBean);
                }else{
                    BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId,spaceId);
                    BaseApplication.getApplication().getDBHelper().updateDevice(deviceBean);
                }
            }else{
                BaseApplication.getApplication().getDBHelper().addNewDevice(deviceBean);
            }
        }
        for(DeviceBean bean : dbAllDevice){
            String subId = bean.getDevicceSubId();
            // Panels dropped from deviceList as repeated uuid prefixes are not in allSubid, so
            // their stored rows are deleted here.
            if (!allSubid.contains(subId)) {
                BaseApplication.getApplication().getDBHelper().deleteDevice(bean);
            }
        }
    }

    /**
     * Writes scene panels only when there is at least one, so an empty list makes no database
     * call.
     */
    public void storeScenePanelDevice(List<DeviceBean> sceneDList) {
        if(sceneDList.size() > 0){
            BaseApplication.getApplication().getDBHelper().addScenePanelDevice(sceneDList);
        }
    }

    /**
     * Forwards the raw result array of the lock request to the callback without parsing it.
     */
    public void getDoorLockInfo(String sn){
        HttpDataSource.getHttpDataSource().loadLockMap(sn, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] result) {
                callback.success(result);
            }
            @Override
            public void failed(String errorMsg) {
                callback.failed(errorMsg);
            }
        });
    }

}
