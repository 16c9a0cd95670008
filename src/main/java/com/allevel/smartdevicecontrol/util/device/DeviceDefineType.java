/*
 * Maps a Device to a numeric type code and returns that code as a decimal string. DeviceTypeUtils
 * first gives a broad type from the device id bytes and the profile id. The device's attribute id
 * then narrows that type: sensors by the kind of reading, door locks by model, curtains into
 * curtain or shutter, and temperature-humidity devices by which value they report. Codes come from
 * the int constants here, and any combination that is not matched ends as ZT_UNKNOWN_DEVICE, -1.
 */
package com.allevel.smartdevicecontrol.util.device;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.utils.DeviceTypeUtils;
import com.allevel.smartdevicecontrol.model.Device;

/**
 * Holds only static int codes and one static method, so it is used without an instance. The codes
 * fall in the ranges 100 to 111, 200 to 215, 300 and 501 to 504, plus -1 for unknown.
 */
public class DeviceDefineType {
    //温度传感器
    public static final int ZT_SENSOR_TEMPERATURE = 100;
    //湿度传感器
    public static final int ZT_SENSOR_HUMIDITY = 101;
    //CO传感器
    public static final int ZT_SENSOR_CO = 102;
    //水浸传感器
    public static final int ZT_SENSOR_WATER = 103;
    //烟雾传感器
    public static final int ZT_SENSOR_SMOKE = 104;
    //门禁传感器
    public static final int ZT_DOOR_SENSOR = 105;
    //红外传感器
    public static final int ZT_IR = 106;
    //可燃气体报警器
    public static final int ZT_GAS_SENSOR = 107;
    //震动传感器
    public static final int ZT_VIBRATION_MOVEMENT = 108;
    //场景面板
    public static final int ZT_SCENE_PANEL = 109;
    //窗帘面板
    public static final int ZT_CURTAIN_PANEL = 110;
    //警报器
    public static final int ZT_SERIN_ALARM = 111;

    //RGB灯
    public static final int ZT_RGB_LIGHT = 200;
    //可调亮度开关
    public static final int ZT_SOCKET = 201;
    //Zigbee2.0智能插座
    public static final int ZT_SMART_SOCKET = 202;

    //门锁
    public static final int ZT_DOOR_LOCK = 203;
    //窗帘
    public static final int ZT_CURTAIN = 204;
    //卷帘门
    public static final int ZT_SHUTTER = 205;

    //开关
    public static final int ZT_SWITCH = 206;
    //调色温灯
    public static final int ZT_CT_LIGHT = 207;
    //IRVINE门锁
    public static final int ZT_DOOR_LOCK_IRVINE = 208;
    //K1
    public static final int ZT_DOOR_LOCK_K1 = 209;
    //668智能门锁
    public static final int ZT_DOOR_LOCK_SIXSIXEIGHT = 210;
    //S5
    public static final int ZT_DOOR_LOCK_S5 = 211;
    //K13D
    public static final int ZT_DOOR_LOCK_K13D = 212;
    //S53D
    public static final int ZT_DOOR_LOCK_S53D = 213;
    //C6683D
    public static final int ZT_DOOR_LOCK_6683D = 215;

    //CAT EYE
    public static final int ZT_CAT_EYE = 300;

    //个人紧急报警器
    public static final int ZT_PERSONAL_EMERGENCY = 208;

    //NBS5
    public static final int ZT_DOOR_LOCK_NBS5 = 501;
    //NBS7
    public static final int ZT_DOOR_LOCK_NBS7 = 502;
    //NBS7_1
    public static final int ZT_DOOR_LOCK_NBS1 = 503;
    //CMCC-D1
    public static final int ZT_DOOR_LOCK_CMCCD1 = 504;

    //未知设备
    public static final int ZT_UNKNOWN_DEVICE = -1;

    /**
     * 设备具体类型
     */
    public static String getDeviceFinalType(Device device) {
        // A null device yields the empty string rather than "-1", so callers get different results
        // for no device and for an unknown one.
        if (device == null) {
            return "";
        }
        int deviceType;
        // Starts as unknown, so a sensor whose attribute id matches no branch below still returns
        // "-1".
        int finaType = ZT_UNKNOWN_DEVICE;
        byte[] deviceId = device.getDeviceId();
        short atrrId = device.getAtrrId();

        // The broad type depends only on the id bytes and profile id; the attribute id read above
        // refines it afterwards.
        deviceType = DeviceTypeUtils.getDeviceType(deviceId, device.getProfileId());
        //重点先把传感器的具体类型区分出来
        if (deviceType == DeviceTypeEnum.SENSOR.getVal()) {
            // For sensors the attribute id alone picks the code by comparing it with AttrIdEnum
            // values; for example, a temperature attribute gives 100 and a contact attribute gives
            // 105.
            if (atrrId == AttrIdEnum.TEMPERATURE.getVal()) { //温度
                finaType = ZT_SENSOR_TEMPERATURE;
            } else if (atrrId == AttrIdEnum.HUMIDITY.getVal()) {//湿度
                finaType = ZT_SENSOR_HUMIDITY;
            } else if (atrrId == AttrIdEnum.CO_SENSOR.getVal()) {//CO
                finaType = ZT_SENSOR_CO;
            } else if (atrrId == AttrIdEnum.WATER_SENSOR.getVal()) {//水浸
                finaType = ZT_SENSOR_WATER;
            } else if (atrrId == AttrIdEnum.FIRE_SENSOR.getVal()) {//火灾
                finaType = ZT_SENSOR_SMOKE;
            } else if (atrrId == AttrIdEnum.MOTION_SENSOR.getVal()) {//红外
                finaType = ZT_IR;
            } else if (atrrId == AttrIdEnum.CONTACK_SENSOR.getVal()) {//门禁传感器
                finaType = ZT_DOOR_SENSOR;
            } else if (atrrId == AttrIdEnum.GAS_SENSOR.getVal()) {//可燃气体
                finaType = ZT_GAS_SENSOR;
            }
        } else {
            // Non-sensor types are compared one by one with DeviceTypeEnum values; a type that no
            // branch names falls to the final else and becomes -1.
            if (deviceType == DeviceTypeEnum.UNKNOWN.getVal()) {
                finaType = ZT_UNKNOWN_DEVICE;
            } else if (deviceType == DeviceTypeEnum.RGB_LIGTH.getVal()) {
                finaType = ZT_RGB_LIGHT;
            } else if (deviceType == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()) {
                finaType = ZT_SOCKET;
            } else if (deviceType == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
                finaType = ZT_SMART_SOCKET;
            } else if (deviceType == DeviceTypeEnum.DOORLOCK.getVal()) {
                // Here the attribute id selects the lock model: 4 gives 208, 5 gives 209, 9 gives
                // 215 and 10 gives 213, while any other value gives the generic lock code 203.
                if (atrrId == 4) {
                    finaType = ZT_DOOR_LOCK_IRVINE;
                } else if (atrrId == 5) {
                    finaType = ZT_DOOR_LOCK_K1;
                } else if (atrrId == 6) {
                    finaType = ZT_DOOR_LOCK_SIXSIXEIGHT;
                } else if (atrrId == 7) {
                    finaType = ZT_DOOR_LOCK_S5;
                } else if (atrrId == 8) {
                    finaType = ZT_DOOR_LOCK_K13D;
                } else if (atrrId == 10) {
                    finaType = ZT_DOOR_LOCK_S53D;
                } else if (atrrId == 9) {
                    finaType = ZT_DOOR_LOCK_6683D;
                } else {
                    finaType = ZT_DOOR_LOCK;
                }
            } else if (deviceType == DeviceTypeEnum.ALARM.getVal()) {
                finaType = ZT_SERIN_ALARM;
            } else if (deviceType == DeviceTypeEnum.CURTAIN.getVal()) {
                // Only attribute ids 1 and 0 are accepted, giving 204 and 205; any other value
                // returns -1 rather than a generic curtain code.
                if (atrrId == 1) {
                    finaType = ZT_CURTAIN;
                } else if (atrrId == 0) {
                    finaType = ZT_SHUTTER;
                } else {
                    finaType = ZT_UNKNOWN_DEVICE;
                }

            } else if (deviceType == DeviceTypeEnum.CT_LIGTH.getVal()) {
                finaType = ZT_CT_LIGHT;
            } else if (deviceType == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
                // Reuses the sensor codes 100 and 101, so this result cannot tell a combined
                // device from a single sensor.
                if (atrrId == AttrIdEnum.TEMPERATURE.getVal()) {
                    finaType = ZT_SENSOR_TEMPERATURE;
                } else if (atrrId == AttrIdEnum.HUMIDITY.getVal()) {
                    finaType = ZT_SENSOR_HUMIDITY;
                } else {
                    finaType = ZT_UNKNOWN_DEVICE;
                }

            } else if (deviceType == DeviceTypeEnum.MECHANICALHANDLE.getVal()) {
                finaType = ZT_SWITCH;
            } else if (deviceType == DeviceTypeEnum.SCENE_PANEL.getVal()) {
                finaType = ZT_SCENE_PANEL;
            } else if (deviceType == DeviceTypeEnum.CURTAIN_PANEL.getVal()) {
                finaType = ZT_CURTAIN_PANEL;
            } else {
                finaType = ZT_UNKNOWN_DEVICE;
            }

        }
        // Concatenation turns the int into its decimal text; for example, ZT_SMART_SOCKET becomes
        // "202" and the unknown case becomes "-1".
        return "" + finaType;
    }
}
