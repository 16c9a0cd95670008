/*
 * Serializable holder for one thermostat's configuration: device address, run mode, upper and
 * lower temperature limits, and the temperature return difference. All of them are set once by the
 * constructor, and the class has no getters or setters.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 温控器配置信息
 */
public class ThermostatConfigureInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] uid;  // 设备地址
    private byte runMode;  // 运行模式
    private int temperatureUpper;  // 温度上限
    private byte temperatureLower;  // 温度下限
    private short temperatureBalance;  // 温度回差

    public ThermostatConfigureInfo(byte[] uid, byte runMode, int temperatureUpper, byte temperatureLower, short temperatureBalance) {
        this.uid = uid;
        this.runMode = runMode;
        this.temperatureUpper = temperatureUpper;
        this.temperatureLower = temperatureLower;
        this.temperatureBalance = temperatureBalance;
    }
}
