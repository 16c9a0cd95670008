/*
 * Holds an on/off state byte and a keep time for setting, querying or sending an infrared mode.
 */
package com.valletix.n_life.model;

/**
 * 设置、查询、发射红外模式的请求信息
 * 
 */
public class RequestIrModeData {
    private byte switchState; /* Open / Off status */
    private int keepTime; /* Keep the time (or sleep time) */
    public byte getSwitchState() {
        return switchState;
    }

    public void setSwitchState(byte switchState) {
        this.switchState = switchState;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public RequestIrModeData(byte switchState, int keepTime) {
        super();
        this.switchState = switchState;
        this.keepTime = keepTime;
    }

    /**
     * There is no no-argument constructor; this one leaves keepTime at 0.
     */
    public RequestIrModeData(byte switchState) {
        super();
        this.switchState = switchState;
    }

}
