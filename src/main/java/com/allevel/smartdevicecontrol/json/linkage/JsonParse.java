/*
 * Parses server JSON into linkage models and keeps three static maps that screens share: a string
 * map of edited linkage devices, a set-like map of uType values, and a device-list map filled by
 * parseDeviceList. parseDeviceList must run before getDeviceListFromMap, getLinkageSource or
 * getLinkageDevice, because those only read deviceBeanMaps and find nothing until it is populated.
 * parseLinkageTaskList and parseSceneList keep no state: each turns a JSON array string into a new
 * list of task or scene objects. Every parser catches its exceptions, so malformed input yields
 * partial or empty results rather than a thrown error.
 */
package com.allevel.smartdevicecontrol.json.linkage;

import android.text.TextUtils;

import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.IRDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.model.linkage.TriggerDevice;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so the maps are process-wide and shared by every caller, and no method
 * here synchronizes access to them.
 */
public class JsonParse {

    /**
     * Holds key-value pairs that callers record while a linkage is edited; this class only stores,
     * returns, removes and clears them and never reads them itself.
     */
    private static Map<String, String> editLinkageDeviceMaps = new HashMap<String, String>();
    /**
     * Used as a set: putuTypeMaps stores each uType as both key and value, so repeated values
     * collapse into one entry.
     */
    private static Map<String, String> uTypeMaps = new HashMap<String, String>();
    /**
     * Filled by parseDeviceList: key "R" holds infrared devices from all gateways, and each other
     * key is a gateway sn holding that gateway's remaining sub-devices.
     */
    private static Map<String, List<LinkageDevice>> deviceBeanMaps = new HashMap<String, List<LinkageDevice>>();

    public static void putLinkageDeviceMaps(String key, String value) {
        editLinkageDeviceMaps.put(key, value);
    }

    public static Map<String, String> getEditLinkageDeviceMaps() {
        // Returns the field itself, so changes the caller makes are seen by every other user of
        // the map.
        return editLinkageDeviceMaps;
    }

    public static void clearLinkageDeviceMaps() {
        if (editLinkageDeviceMaps != null) {
            editLinkageDeviceMaps.clear();
        }
    }

    public static void clearKey(String key) {
        if (editLinkageDeviceMaps != null) {
            if (editLinkageDeviceMaps.containsKey(key)) {
                editLinkageDeviceMaps.remove(key);
            }
        }
    }

    public static Map<String, String> getuTypeMaps() {
        return uTypeMaps;
    }

    public static void putuTypeMaps(String utype) {
        // Putting the same utype twice leaves a single entry.
        uTypeMaps.put(utype, utype);
    }

    public static void clearuTypeMaps() {
        if (uTypeMaps != null) {
            uTypeMaps.clear();
        }
    }

    public static void parseDeviceList(String jsonStr) {
        // Each call rebuilds the map from scratch, so devices from an earlier response do not
        // linger; if parsing then fails midway, the map keeps only the gateways handled before the
        // failure.
        if (deviceBeanMaps.size() > 0) {
            deviceBeanMaps.clear();
        }
        try {
            // The input must be a JSON array of gateway objects, each with flag, sn, uType and a
            // deviceSub array; a missing key throws and ends the whole parse.
            JSONArray jsonArray = new JSONArray(jsonStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsobj = jsonArray.getJSONObject(i);
                jsobj.getString("flag");
                String sn = jsobj.getString("sn");
                String uType = jsobj.getString("uType");
                JSONArray deviceSubArray = jsobj.getJSONArray("deviceSub");
                int deviceSubLength = deviceSubArray.length();
                // Two lists per gateway split its sub-devices by their own uType: infrared ones go
                // to the shared "R" entry, all others to this gateway's sn.
                List<LinkageDevice> linkageDeviceList = new ArrayList<LinkageDevice>();
                List<LinkageDevice> irDeviceList = new ArrayList<LinkageDevice>();
                for (int n = 0; n < deviceSubLength; n++) {
                    JSONObject deviceSubobj = deviceSubArray.getJSONObject(n);
                    LinkageDevice linkageDevice = new LinkageDevice();
                    // The outer uType is overwritten by each sub-device's own uType, which decides
                    // whether that sub-device is filed under "R" or under the gateway sn.
                    uType = deviceSubobj.getString("uType");
                    linkageDevice.setuType(uType);
                    // "T" sub-devices become a Device; optional fields are set only when present
                    // and non-empty, while deviceName, deviceSubId, deviceType and sn must exist
                    // or the parse stops.
                    if (uType.equals("T")) {
                        Device dev = new Device();
                        if (deviceSubobj.has("attrId")) {
                            String attrId = deviceSubobj.getString("attrId");
                            if (!TextUtils.isEmpty(attrId)) {
                                // The attribute id is parsed as an int and narrowed to short, so
                                // values outside -32768..32767 wrap; for example 40000 becomes
                                // -25536. A non-numeric value throws NumberFormatException and
                                // ends the parse.
                                dev.setAtrrId((short) Integer.parseInt(attrId));
                            }
                        }
                        if (deviceSubobj.has("deviceId")) {
                            String deviceId = deviceSubobj.getString("deviceId");
                            if (!TextUtils.isEmpty(deviceId)) {
                                dev.setDeviceId(Util.getDeviceIdBytes(deviceId));
                            }
                        }
                        dev.setDeviceName(deviceSubobj.getString("deviceName"));
                        deviceSubobj.getString("createTime");
                        int deviceSubId = deviceSubobj.getInt("deviceSubId");
                        // deviceType arrives as a string; a non-numeric value throws and stops
                        // parsing of this gateway and all later ones.
                        dev.setDeviceType(Integer.parseInt(deviceSubobj.getString("deviceType")));
                        if (deviceSubobj.has("profileId")) {
                            String profileId = deviceSubobj.getString("profileId");
                            if (!TextUtils.isEmpty(profileId)) {
                                // String.getBytes uses the platform default charset, which is
                                // UTF-8 on Android.
                                dev.setProfileId(profileId.getBytes());
                            }
                        }
                        if (deviceSubobj.has("recentValue")) {
                            String recentValue = deviceSubobj.getString("recentValue");
                            if (!TextUtils.isEmpty(recentValue)) {
                                dev.setRecentValue(recentValue.getBytes());
                            }
                        }
                        dev.setDeviceSnid(deviceSubobj.getString("sn"));
                        if (deviceSubobj.has("uId")) {
                            String uId = deviceSubobj.getString("uId");
                            if (!TextUtils.isEmpty(uId)) {
                                // The uId is kept in two forms: the raw string and the bytes
                                // produced by Util.getUidBytes.
                                dev.setuID(uId);
                                dev.setuId(Util.getUidBytes(uId));
                            }
                        }
                        dev.setDeviceSubId(deviceSubId);
                        if (deviceSubobj.has("spaceName")) {
                            dev.setSpaceName(deviceSubobj.getString("spaceName"));
                        }
                        if (deviceSubobj.has("spaceId")) {
                            dev.setAreaId(deviceSubobj.getString("spaceId"));
                        }
                        dev.setuType(uType);
                        linkageDevice.setDevice(dev);
                    } else if (uType.equals("R")) {
                        IRDevice irDev = new IRDevice();
                        irDev.setDeviceName(deviceSubobj.getString("deviceName"));
                        irDev.setSn(deviceSubobj.getString("sn"));
                        irDev.setDeviceSubId(deviceSubobj.getString("deviceSubId"));
                        irDev.setDeviceType(deviceSubobj.getString("deviceType"));
                        irDev.setInfraredid(deviceSubobj.getString("infraredid"));
                        irDev.setParentId(deviceSubobj.getString("parentId"));
                        irDev.setuId(deviceSubobj.getString("uId"));
                        irDev.setuType(deviceSubobj.getString("uType"));
                        if (deviceSubobj.has("spaceName")) {
                            irDev.setSpaceName(deviceSubobj.getString("spaceName"));
                        }
                        if (deviceSubobj.has("spaceId")) {
                            irDev.setAreaId(deviceSubobj.getString("spaceId"));
                        }
                        linkageDevice.setIrDevice(irDev);
                    }
                    // A sub-device whose uType is neither "T" nor "R" still lands in the sn list,
                    // as a LinkageDevice with only its uType set and neither a Device nor an
                    // IRDevice.
                    if (uType.equals("R")) {
                        irDeviceList.add(linkageDevice);
                    } else {
                        linkageDeviceList.add(linkageDevice);
                    }
                }
                // Infrared devices from every gateway accumulate under the single key "R".
                // Other devices are keyed by sn, so a later entry with the same sn replaces
                // the earlier list. An empty deviceSub array stores nothing.
                if (irDeviceList.size() > 0) {
                    // The first gateway's list object itself becomes the "R" entry, and later
                    // gateways append their infrared devices into that same list.
                    if (deviceBeanMaps.get("R") != null) {
                        deviceBeanMaps.get("R").addAll(irDeviceList);
                    } else {
                        deviceBeanMaps.put("R", irDeviceList);
                    }
                }
                if (linkageDeviceList.size() > 0) {
                    deviceBeanMaps.put(sn, linkageDeviceList);
                }
            }
        } catch (Exception e) {
            // The failure is only printed; callers get no signal and see whatever was stored
            // before it.
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored list itself, or null when parseDeviceList filed nothing under the key.
     */
    public static List<LinkageDevice> getDeviceListFromMap(String key) {
        if (deviceBeanMaps.containsKey(key)) {
            return deviceBeanMaps.get(key);
        }
        return null;
    }

    /**
     * Keeps only sub-devices whose deviceType is one of the door-lock or sensor types listed below
     * and always returns a new list, empty when the key is unknown. Each entry under the key is
     * expected to carry a Device, because its type is read without a null check.
     */
    public static List<LinkageDevice> getLinkageSource(String key) {
        List<LinkageDevice> devList = new ArrayList<LinkageDevice>();
        if (deviceBeanMaps.containsKey(key)) {
            List<LinkageDevice> serverDevList = deviceBeanMaps.get(key);
            for (LinkageDevice dev : serverDevList) {
                int deviceType = dev.getDevice().getDeviceType();
                // ZT_DOOR_LOCK is tested apart from the switch but kept the same way as the cases
                // below, so the result equals one combined case list.
                if (deviceType == DeviceDefineType.ZT_DOOR_LOCK) {
                    devList.add(dev);
                } else {
                    switch (deviceType) {
                        case DeviceDefineType.ZT_DOOR_LOCK_IRVINE:
                        case DeviceDefineType.ZT_DOOR_LOCK_K1:
                        case DeviceDefineType.ZT_DOOR_LOCK_SIXSIXEIGHT:
                        case DeviceDefineType.ZT_SENSOR_TEMPERATURE:
                        case DeviceDefineType.ZT_SENSOR_HUMIDITY:
                        case DeviceDefineType.ZT_SENSOR_CO:
                        case DeviceDefineType.ZT_SENSOR_WATER:
                        case DeviceDefineType.ZT_SENSOR_SMOKE:
                        case DeviceDefineType.ZT_DOOR_SENSOR:
                        case DeviceDefineType.ZT_IR:
                        case DeviceDefineType.ZT_GAS_SENSOR:
                        case DeviceDefineType.ZT_VIBRATION_MOVEMENT:
                            devList.add(dev);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return devList;
    }

    /**
     * Does the reverse filter of getLinkageSource for one gateway: door locks, the listed sensors
     * and ZT_SCENE_PANEL are dropped and every other type is kept, then all infrared devices under
     * "R" are appended regardless of key. For example, a gateway holding a temperature sensor and
     * one device of an unlisted type yields that device followed by every stored infrared device.
     */
    public static List<LinkageDevice> getLinkageDevice(String key) {
        List<LinkageDevice> devList = new ArrayList<LinkageDevice>();
        if (deviceBeanMaps.containsKey(key)) {
            List<LinkageDevice> serverDevList = deviceBeanMaps.get(key);
            for (LinkageDevice dev : serverDevList) {
                int deviceType = dev.getDevice().getDeviceType();
                // The empty if body is what drops the four door-lock types.
                if (deviceType == DeviceDefineType.ZT_DOOR_LOCK_IRVINE || deviceType == DeviceDefineType.ZT_DOOR_LOCK_K1 || deviceType == DeviceDefineType.ZT_DOOR_LOCK_SIXSIXEIGHT || deviceType == DeviceDefineType.ZT_DOOR_LOCK) {
                } else {
                    switch (deviceType) {
                        case DeviceDefineType.ZT_SENSOR_TEMPERATURE:
                        case DeviceDefineType.ZT_SENSOR_HUMIDITY:
                        case DeviceDefineType.ZT_SENSOR_CO:
                        case DeviceDefineType.ZT_SENSOR_WATER:
                        case DeviceDefineType.ZT_SENSOR_SMOKE:
                        case DeviceDefineType.ZT_DOOR_SENSOR:
                        case DeviceDefineType.ZT_IR:
                        case DeviceDefineType.ZT_GAS_SENSOR:
                        case DeviceDefineType.ZT_VIBRATION_MOVEMENT:
                        case DeviceDefineType.ZT_SCENE_PANEL:
                            break;
                        default:
                            devList.add(dev);
                            break;
                    }
                }
            }
        }

        // Infrared devices come after the filtered gateway devices; when the key is unknown, the
        // result is only the infrared list, and it is empty only if neither exists.
        if (deviceBeanMaps.get("R") != null) {
            List<LinkageDevice> infraredList = deviceBeanMaps.get("R");
            devList.addAll(infraredList);
        }

        return devList;
    }

    public static List<LinkageTaskInfo> parseLinkageTaskList(String json) {
        List<LinkageTaskInfo> taskList = new ArrayList<LinkageTaskInfo>();
        try {
            JSONArray taskArr = new JSONArray(json);
            int taskArrLength = taskArr.length();
            for (int n = 0; n < taskArrLength; n++) {
                JSONObject tObj = taskArr.getJSONObject(n);
                String taskName = "";
                boolean isSameTaskId = false;
                LinkageTaskInfo lInfo = new LinkageTaskInfo();
                lInfo.setIsExecution(tObj.getString("isExecution"));
                lInfo.setTaskName(tObj.getString("taskName"));
                lInfo.setSn(tObj.getString("sn"));
                lInfo.setGatewayTaskId(tObj.getString("gatewayTaskId"));
                lInfo.setLoginName(tObj.getString("loginName"));
                lInfo.setTaskId(tObj.getString("taskId"));
                lInfo.setTaskType(tObj.getString("taskType"));
                JSONArray todoArr = tObj.getJSONArray("todoDevice");
                int todoLength = todoArr.length();
                List<TodoDevice> todoDeviceList = new ArrayList<TodoDevice>();
                for (int i = 0; i < todoLength; i++) {
                    JSONObject toDeviceObj = todoArr.getJSONObject(i);
                    TodoDevice todoDevice = new TodoDevice();
                    // a todo with the same scene id as the previous one is skipped
                    if (toDeviceObj.has("sceneId")) {
                        String sceneId = toDeviceObj.getString("sceneId");
                        todoDevice.setSceneId(sceneId);
                        isSameTaskId = taskName.equals(sceneId);
                        taskName = sceneId;
                    }
                    if (toDeviceObj.has("sceneImgName")) {
                        todoDevice.setSceneImgName(toDeviceObj.getString("sceneImgName"));
                    }
                    if (toDeviceObj.has("sceneName")) {
                        todoDevice.setSceneName(toDeviceObj.getString("sceneName"));
                    }
                    if (toDeviceObj.has("sceneType")) {
                        todoDevice.setSceneType(toDeviceObj.getString("sceneType"));
                    }
                    if (toDeviceObj.has("gatewaySceneId")) {
                        todoDevice.setGatewaySceneId(toDeviceObj.getString("gatewaySceneId"));
                    }
                    todoDevice.setExecution(toDeviceObj.getString("execution"));
                    todoDevice.setTodoClientId(toDeviceObj.getString("todoClientId"));
                    todoDevice.setTodoCmd(toDeviceObj.getString("todoCmd"));
                    todoDevice.setTodoCmdType(toDeviceObj.getString("todoCmdType"));
                    todoDevice.setTodoDelay(toDeviceObj.getString("todoDelay"));
                    todoDevice.setTodoParameter(toDeviceObj.getString("todoParameter"));
                    todoDevice.setTodoSn(toDeviceObj.getString("todoSn"));
                    todoDevice.setTodoState(toDeviceObj.getString("todoState"));
                    todoDevice.setTodoToken(toDeviceObj.getString("todoToken"));
                    todoDevice.setTaskTodoDeviceId(toDeviceObj.getString("taskTodoDeviceId"));
                    String deviceStr = toDeviceObj.getString("device");
                    if (!TextUtils.isEmpty(deviceStr)) {
                        if (deviceStr.startsWith("{")) {
                            JSONObject devObject = toDeviceObj.getJSONObject("device");
                            String uType = devObject.getString("uType");
                            // Unlike parseDeviceList, every device field here is required, and the
                            // infrared id key is spelled infraredId.
                            if (uType.equals("T")) {
                                Device dev = new Device();
                                dev.setDeviceId(Util.getDeviceIdBytes(devObject.getString("deviceId")));
                                dev.setDeviceName(devObject.getString("deviceName"));
                                dev.setDeviceSubId(Integer.parseInt(devObject.getString("deviceSubId")));
                                dev.setDeviceType(Integer.parseInt(devObject.getString("deviceType")));
                                dev.setDeviceSnid(devObject.getString("sn"));
                                dev.setuType(devObject.getString("uType"));
                                dev.setuId(Util.getUidBytes(devObject.getString("uId")));
                                dev.setuID(devObject.getString("uId"));
                                todoDevice.setDevice(dev);
                            } else if (uType.equals("R")) {
                                IRDevice irDev = new IRDevice();
                                irDev.setInfraredid(devObject.getString("infraredId"));
                                irDev.setDeviceName(devObject.getString("deviceName"));
                                irDev.setDeviceSubId(devObject.getString("deviceSubId"));
                                irDev.setDeviceType(devObject.getString("deviceType"));
                                irDev.setSn(devObject.getString("sn"));
                                irDev.setuType(devObject.getString("uType"));
                                irDev.setuId(devObject.getString("uId"));
                                todoDevice.setIrDevice(irDev);
                            }
                        }
                    }
                    if (!isSameTaskId) {
                        todoDeviceList.add(todoDevice);
                    }
                    isSameTaskId = false;
                }

                // 触发设备
                JSONArray triggerArr = tObj.getJSONArray("triggerDevice");
                int triggerArrLength = triggerArr.length();
                List<TriggerDevice> triggerList = new ArrayList<TriggerDevice>();
                for (int n1 = 0; n1 < triggerArrLength; n1++) {
                    JSONObject triObj = triggerArr.getJSONObject(n1);
                    TriggerDevice trig = new TriggerDevice();
                    trig.setExecution(triObj.getString("execution"));
                    trig.setTriggerClientId(triObj.getString("triggerClientId"));
                    trig.setTriggerDay(triObj.getString("triggerDay"));
                    trig.setTriggerEtime(triObj.getString("triggerEtime"));
                    trig.setTriggerStime(triObj.getString("triggerStime"));
                    trig.setTriggerSn(triObj.getString("triggerSn"));
                    trig.setTriggerState(triObj.getString("triggerState"));
                    trig.setTaskTriggerDeviceId(triObj.getString("taskTriggerDeviceId"));
                    trig.setTriggerCondition(triObj.getString("triggerCondition"));
                    String devStr = triObj.getString("device");
                    if (!TextUtils.isEmpty(devStr)) {
                        if (devStr.startsWith("{")) {
                            JSONObject devObje = triObj.getJSONObject("device");
                            // Trigger devices are always built as Device, whatever their uType,
                            // and all of these fields are required.
                            Device dev = new Device();
                            dev.setDeviceId(Util.getDeviceIdBytes(devObje.getString("deviceId")));
                            dev.setDeviceName(devObje.getString("deviceName"));
                            dev.setDeviceSubId(Integer.parseInt(devObje.getString("deviceSubId")));
                            dev.setDeviceType(Integer.parseInt(devObje.getString("deviceType")));
                            dev.setDeviceSnid(devObje.getString("sn"));
                            dev.setuId(Util.getUidBytes(devObje.getString("uId")));
                            dev.setuID(devObje.getString("uId"));
                            dev.setuType(devObje.getString("uType"));
                            trig.setDevice(dev);
                            triggerList.add(trig);
                        }
                    }
                }
                // Both lists are attached only after both loops finish, so a task reaches taskList
                // whole or not at all.
                lInfo.setTodoDeviceList(todoDeviceList);
                lInfo.setTriggerDeviceList(triggerList);
                taskList.add(lInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskList;
    }

    /**
     * Maps each scene object to a LinkageSceneInfo; all eight keys are required, and a missing one
     * ends parsing with the scenes read so far returned.
     */
    public static List<LinkageSceneInfo> parseSceneList(String json) {
        List<LinkageSceneInfo> sceneList = new ArrayList<LinkageSceneInfo>();
        try {
            JSONArray sceneArr = new JSONArray(json);
            int sceneArrLength = sceneArr.length();
            for (int i = 0; i < sceneArrLength; i++) {
                LinkageSceneInfo lInfo = new LinkageSceneInfo();
                JSONObject sceneObj = sceneArr.getJSONObject(i);
                lInfo.setIsExecution(sceneObj.getString("isExecution"));
                lInfo.setLoginName(sceneObj.getString("loginName"));
                lInfo.setSceneId(sceneObj.getString("sceneId"));
                lInfo.setSceneName(sceneObj.getString("sceneName"));
                lInfo.setSceneImgName(sceneObj.getString("sceneImgName"));
                lInfo.setSn(sceneObj.getString("sn"));
                lInfo.setGatewaySceneId(sceneObj.getString("gatewaySceneId"));
                lInfo.setSceneType(sceneObj.getString("sceneType"));
                sceneList.add(lInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sceneList;
    }
}
