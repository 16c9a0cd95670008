package com.valletix.n_life.utils;

import com.valletix.n_life.event.DeviceTypeEnum;

/**
 * 由 deviceId 和 profileId 得出设备大类（DeviceTypeEnum）
 */
public class DeviceTypeUtils {

    private static final int PROFILE_HA = 0x0104;
    private static final int PROFILE_ZLL = 0xC05E;

    /**
     * 红外转发器与遥控器不在网关上，应用用固定的 profileId/deviceId 标记它们
     */
    private static final int PROFILE_IR = 0x1111;
    private static final int DEVICE_IR = 0x2222;
    private static final int PROFILE_IR_REMOTE_CONTROL = 0x3333;
    private static final int DEVICE_IR_REMOTE_CONTROL = 0x4444;

    public static int getDeviceType(byte[] deviceId, byte[] profileId) {
        int device = ((deviceId[0] & 0xFF) << 8) | (deviceId[1] & 0xFF);
        int profile = ((profileId[0] & 0xFF) << 8) | (profileId[1] & 0xFF);

        if (profile == PROFILE_IR && device == DEVICE_IR) {
            return DeviceTypeEnum.IR.getVal();
        }
        if (profile == PROFILE_IR_REMOTE_CONTROL && device == DEVICE_IR_REMOTE_CONTROL) {
            return DeviceTypeEnum.IR_REMOTE_CONTROL.getVal();
        }
        if (profile == PROFILE_ZLL) {
            switch (device) {
                case 0x0000: // On/Off light
                case 0x0100: // Dimmable light
                case 0x0200: // Color light
                case 0x0210: // Extended color light
                    return DeviceTypeEnum.RGB_LIGTH.getVal();
                case 0x0220: // Color temperature light
                    return DeviceTypeEnum.CT_LIGTH.getVal();
                case 0x0010: // On/Off plug-in unit
                    return DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal();
                default:
                    return DeviceTypeEnum.UNKNOWN.getVal();
            }
        }
        if (profile != PROFILE_HA) {
            return DeviceTypeEnum.UNKNOWN.getVal();
        }
        switch (device) {
            case 0x0000: // On/Off switch
            case 0x0002: // On/Off output
                return DeviceTypeEnum.MECHANICALHANDLE.getVal();
            case 0x0004: // Scene selector
                return DeviceTypeEnum.SCENE_PANEL.getVal();
            case 0x0009: // Mains power outlet
                return DeviceTypeEnum.MAINSPOWEROUTLET.getVal();
            case 0x0051: // Smart plug
                return DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal();
            case 0x000A: // Door lock
                return DeviceTypeEnum.DOORLOCK.getVal();
            case 0x0100: // On/Off light
            case 0x0101: // Dimmable light
            case 0x0102: // Color dimmable light
            case 0x010D: // Extended color light
                return DeviceTypeEnum.RGB_LIGTH.getVal();
            case 0x010C: // Color temperature light
                return DeviceTypeEnum.CT_LIGTH.getVal();
            case 0x0200: // Shade
            case 0x0202: // Window covering
                return DeviceTypeEnum.CURTAIN.getVal();
            case 0x0201: // Shade controller
            case 0x0203: // Window covering controller
                return DeviceTypeEnum.CURTAIN_PANEL.getVal();
            case 0x0302: // Temperature sensor
                return DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal();
            case 0x0402: // IAS zone
                return DeviceTypeEnum.SENSOR.getVal();
            case 0x0403: // IAS warning device
                return DeviceTypeEnum.ALARM.getVal();
            default:
                return DeviceTypeEnum.UNKNOWN.getVal();
        }
    }
}
