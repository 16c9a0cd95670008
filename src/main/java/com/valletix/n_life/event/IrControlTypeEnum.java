/*
 * Names infrared remote-control commands by their numeric codes and maps a code back to a
 * constant. The codes fall in three bands: 0x62 to 0x64, 128 to 180, and 224 to 226. Each code is
 * used by only one constant, so a lookup has at most one match.
 */
package com.valletix.n_life.event;

public enum IrControlTypeEnum {

    GET_REMOTECONTROL_INFORMATION(128), // (0x80)
    SET_WIFI_NETWORK_INFORMATION(129),
    REQUEST_WIFI_NETWORK_INFORMATION(130),
    RESET_REMOTE_CONTROL(131),
    QUIRYIR_ALL_DEVICE(133),
    REPORT_NEW_DEVICE(134),
    REQUEST_DEVICE_INFORMATION(138),
    REMOVE_IR_DEVICE(139), // (0x8B)
    UPDATE_DEVICE_NAME(140),
    SET_DEVICE_SWITCH_STATE(141),
    GET_DEVICE_SWITCH_STATE(142),
    SET_LIGHT_BRIGHTNESS(143),
    GET_LIGHT_BRIGHTNESS(144),
    SET_LIGHTHUE_OR_SATURATION(145),
    GET_LIGHTHUE_OR_SATURATION(146),
    REQUIRE_REMOTE_CONTROL_INFRARED_CODE(147),
    REQUEST_TEMPERATURE_INFORMATION(149),
    REQUEST_HUMIDITY_INFORMATION(150),

    ADD_LINKAGE(168), // (0xA8)
    QUERY_LINKAGE_DETAILS(169),
    QUERY_ALL_LINKAGE(170),
    DELETE_LINKAGE(171),

    SET_LAMP_SENSING_MODE(173), // (0xAD)
    SET_LIGHT_AMBILIGHT_MODE(174),

    /**
     * 0xA0 to 0xA6 are 160 to 166, numerically below ADD_LINKAGE at 168, so declaration order is
     * not code order.
     */
    QUERY_ALL_IRTASK(0xA0),
    ADD_IRTASK(0xA1),
    DELETE_IRTASK(0xA2),
    UPDATE_IRTASK(0xA3),
    QUERY_TASKINFO_TASKID(0xA4),
    QUERY_ALL_TASKINFO(0xA5),
    QUERY_TASKINFO_DEVICE(0XA6),
    UPDATE_IRTASK_STATE(167),


    SET_SMART_MODE(176), // (0xB0)
    SET_SMART_MODE_LOW_TEMPERATURE_CMD(177),
    SET_SMART_MODE_HIGH_TEMPERATURE_CMD(178),
    QUERY_THE_SMART_MODE(179),
    UPDATE_SMART_STATE(180),

    REQUEST_REMOTECONTROL_VERSION(224),
    REQUEST_TO_UPGRADE(225),
    SEND_UPGRADE_DATA(226),

    CUSTOM_REMOTE_CONTROL_KEYS(151), // 自定红外数据帧

    REQUEST_CUSTOM_REMOTE_CONTROL_BY_DEVICEADDR_AND_PROFILEID(152), // 红外数据字段

    SEND_CUSTOM_REMOTE_CONTROL_KEY(153),

    /**
     * 0x62 to 0x64 are 98 to 100, below every other code here.
     */
    REQUEST_REMOTE_CONTROL_FIRMWARE_LENGTH(0x62), // 检查升级命令长度的合法性

    UPGRADE_OK(0x63), // 升级完成命令

    GET_ONLINESTATUS_OF_CLIENT(0x64), // 获得客户端在线状态的命令

    ;

    private int v;

    IrControlTypeEnum(int v) {
        this.v = v;
    }

    public int getVal() {
        return v;
    }


    /**
     * Returns the first constant whose code equals val. Gap codes such as 132, 148, 172 or 200
     * return null.
     */
    public static IrControlTypeEnum valuesOf(int val){
        IrControlTypeEnum[] ictes = IrControlTypeEnum.values();
        if (ictes == null || ictes.length == 0) {
            return null;
        }

        for (IrControlTypeEnum icte : ictes) {
            if (icte.getVal() == val) {
                return icte;
            }
        }

        return null;
    }
}
