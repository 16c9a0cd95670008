package com.valletix.n_life.info;

import com.valletix.n_life.utils.Test16Binary;

import java.io.Serializable;

public class TaskDeviceAction implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6788487849446346915L;
	private byte[] uId;
	private byte devType;
	private byte ruleMin;
	private byte ruleMax;
	/**
	 * Nothing enforces ruleMin <= ruleVal <= ruleMax. All three are signed bytes, so 200 is stored
	 * as -56 and compares below 0.
	 */
	private byte ruleVal;

	/**
	 * Leaves uId null and every byte field 0.
	 */
	public TaskDeviceAction() {
		super();
	}

	/**
	 * @return the uId
	 */
	public byte[] getuId() {
		return uId;
	}

	/**
	 * @param uId
	 *            the uId to set
	 */
	public void setuId(byte[] uId) {
		this.uId = uId;
	}

	/**
	 * @return the ruleMin
	 */
	public byte getRuleMin() {
		return ruleMin;
	}

	/**
	 * @param ruleMin
	 *            the ruleMin to set
	 */
	public void setRuleMin(byte ruleMin) {
		this.ruleMin = ruleMin;
	}

	/**
	 * @return the ruleMax
	 */
	public byte getRuleMax() {
		return ruleMax;
	}

	/**
	 * @param ruleMax
	 *            the ruleMax to set
	 */
	public void setRuleMax(byte ruleMax) {
		this.ruleMax = ruleMax;
	}

	/**
	 * @return the ruleVal
	 */
	public byte getRuleVal() {
		return ruleVal;
	}

	/**
	 * @param ruleVal
	 *            the ruleVal to set
	 */
	public void setRuleVal(byte ruleVal) {
		this.ruleVal = ruleVal;
	}

	public byte getDevType() {
		return devType;
	}

	public void setDevType(byte devType) {
		this.devType = devType;
	}

	/**
	 * @param uId
	 * @param devType
	 * @param ruleMin
	 * @param ruleMax
	 * @param ruleVal
	 */
	public TaskDeviceAction(byte[] uId, byte devType, byte ruleMin, byte ruleMax, byte ruleVal) {
		super();
		this.uId = uId;
		this.devType = devType;
		this.ruleMin = ruleMin;
		this.ruleMax = ruleMax;
		this.ruleVal = ruleVal;
	}

	@Override
	public String toString() {
		// uId goes through bytes2hex03, while the other fields print as signed decimals.
		return "TaskDeviceAction [uId=" + Test16Binary.bytes2hex03(uId) + ", devType=" + devType + ", ruleMin="
				+ ruleMin + ", ruleMax=" + ruleMax + ", ruleVal=" + ruleVal + "]";
	}

}
