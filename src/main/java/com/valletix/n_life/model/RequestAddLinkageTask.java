/*
 * Collects the fields of a request that links a source device to a target device or group under a
 * scene, with a min/max/value rule and a name. The class declares no constructor, so it is built
 * with the implicit no-argument one and filled through setters. Until then the byte fields are 0
 * and the arrays and name are null.
 */
package com.valletix.n_life.model;

/**
 * Add / Edit Association Tasks Request
 * 
 */
public class RequestAddLinkageTask {
    
    private byte sceneId;               // 情景ID
    private byte[] uidLinkage;          // 被关联的设备或群组的UID IEEE
    private byte[] uidSource;           // 关联源设备的UID IEEE
    /**
     * The rule bytes are signed Java bytes holding -128 to 127, so 200 passed as (byte)200 reads
     * back as -56. Nothing here relates the three, so any ordering between them is the caller's
     * concern.
     */
    private byte ruleMin;               // 最小范围
    private byte ruleMax;               // 最大范围
    private byte ruleVal;               // 设定值
    private byte[] tbd;                 // To Be Done 待完善 
    private String linkageName;         // 联动设备的任务名称 
    private byte devTpye;               // 设备类型
    private byte linkageType;           // 联动类型

    
    public byte getLinkageType() {
		return linkageType;
	}

	public void setLinkageType(byte linkageType) {
		this.linkageType = linkageType;
	}

	public String getLinkageName() {
		return linkageName;
	}

	public void setLinkageName(String linkageName) {
		this.linkageName = linkageName;
	}

	public byte[] getUidSource() {
		return uidSource;
	}

	public void setUidSource(byte[] uidSource) {
		this.uidSource = uidSource;
	}

	public byte[] getUidLinkage() {
		return uidLinkage;
	}

	public void setUidLinkage(byte[] uidLinkage) {
		this.uidLinkage = uidLinkage;
	}

	public byte getSceneId() {
		return sceneId;
	}

	public void setSceneId(byte sceneId) {
		this.sceneId = sceneId;
	}

	public byte getRuleMin() {
		return ruleMin;
	}

	public void setRuleMin(byte ruleMin) {
		this.ruleMin = ruleMin;
	}

	public byte getRuleMax() {
		return ruleMax;
	}

	public void setRuleMax(byte ruleMax) {
		this.ruleMax = ruleMax;
	}

	public byte getRuleVal() {
		return ruleVal;
	}

	public void setRuleVal(byte ruleVal) {
		this.ruleVal = ruleVal;
	}

	public byte[] getTbd() {
		return tbd;
	}

	public void setTbd(byte[] tbd) {
		this.tbd = tbd;
	}

	public byte getDevTpye() {
		return devTpye;
	}

	public void setDevTpye(byte devTpye) {
		this.devTpye = devTpye;
	} 
	
              
}
