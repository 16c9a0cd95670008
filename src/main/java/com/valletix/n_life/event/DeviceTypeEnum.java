package com.valletix.n_life.event;

/**
 * 设备大类，由 DeviceTypeUtils 从 deviceId 和 profileId 得出
 *
 * 0 is not a type: DeviceListFragment uses it for "all devices" and DeviceInfo for "not set".
 */
public enum DeviceTypeEnum {

    RGB_LIGTH(1), // 彩灯、调光灯
    MAINSPOWEROUTLET(2), // 可调亮度开关
    ZMAINSPOWEROUTLET(3), // Zigbee2.0智能插座
    DOORLOCK(4),
    SENSOR(5),
    ALARM(6), // 警报器
    CURTAIN(7),
    CT_LIGTH(8), // 调色温灯
    TEMPERATURE_HUMIDITY(9),
    MECHANICALHANDLE(10), // 开关
    SCENE_PANEL(11),
    CURTAIN_PANEL(12),
    IR(13), // 红外转发器
    IR_REMOTE_CONTROL(14), // 遥控器
    UNKNOWN(15),
    ;

    private int v;

    DeviceTypeEnum(int v) {
        this.v = v;
    }

    public int getVal() {
        return v;
    }
}
