/*
 * Carries a motor configuration request: an address mode byte, the motor's address bytes and two
 * integer settings, one for manual start and one for scene linkage. The values are only stored and
 * returned; what their numbers mean lies with the code that encodes the request.
 */
package com.valletix.n_life.model;

/**
 * 电动机的手拉启动方式与场景联动 的电动机数据
 * 
 */
public class RequestConfigurationElectricMotorData {
    private byte addressMode;   /* Address mode */
    private byte[] uid;          /* Devices IEEE */
    private int handPull;       /* Manual Boot */
    private int linkage;        /* Scene Linkage */
	public byte getAddressMode() {
		return addressMode;
	}
	public void setAddressMode(byte addressMode) {
		this.addressMode = addressMode;
	}
	public byte[] getUid() {
		return uid;
	}
	public void setUid(byte[] uid) {
		this.uid = uid;
	}
	public int getHandPull() {
		return handPull;
	}
	public void setHandPull(int handPull) {
		this.handPull = handPull;
	}
	public int getLinkage() {
		return linkage;
	}
	public void setLinkage(int linkage) {
		this.linkage = linkage;
	}
	
    public RequestConfigurationElectricMotorData(byte addressMode,
        byte[] uid, int handPull, int linkage) {
        super();
        this.addressMode = addressMode;
        this.uid = uid;
        this.handPull = handPull;
        this.linkage = linkage;
    }
    
    /**
     * Leaves the address null and the other fields 0.
     */
    public RequestConfigurationElectricMotorData() {
       super();
    }
      
}
