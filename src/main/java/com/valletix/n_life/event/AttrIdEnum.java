package com.valletix.n_life.event;

/**
 * 设备属性ID（传感器为 IAS 区域类型，温湿度为测量簇）
 *
 * The attribute id arrives as a signed short (readShort), so every value stays below 0x8000 or a
 * comparison with the int from getVal would never match.
 */
public enum AttrIdEnum {

    MOTION_SENSOR(0x000D), // 红外人体感应
    CONTACK_SENSOR(0x0015), // 门磁
    FIRE_SENSOR(0x0028), // 烟雾火灾
    WATER_SENSOR(0x002A), // 水浸
    CO_SENSOR(0x002B), // CO
    PERSONAL_EMERGENCY(0x002C), // 紧急按钮
    GAS_SENSOR(0x002E), // 可燃气体，区域类型表中没有，网关自定
    KEY_FOB(0x0115), // 无线按键
    TEMPERATURE(0x0402), // 温度
    HUMIDITY(0x0405), // 湿度
    ;

    private int v;

    AttrIdEnum(int v) {
        this.v = v;
    }

    public int getVal() {
        return v;
    }
}
