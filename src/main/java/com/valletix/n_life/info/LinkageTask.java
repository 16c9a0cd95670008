package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One action of a linkage. It is either a device command (uid, cmd, value) or a scene reference
 * (sceneid) paired with delay.
 */
public class LinkageTask implements Serializable {
	private byte[] uid; // m目标设备uid
	private byte cmd; // m目标设备指令
	private byte value; // m目标设备指令值
	/**
	 * Stored as a signed byte, so up to 127 fits even though the stated limit is 60.
	 */
	private byte delay; // s 延迟时间，最长60s  
	private int sceneid; // p联动场景id ，与 delay联动使用能达到延时60s以上
	
	
	/**
	 * @return the uid
	 */
	public byte[] getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(byte[] uid) {
		this.uid = uid;
	}
	/**
	 * @return the cmd
	 */
	public byte getCmd() {
		return cmd;
	}
	/**
	 * @param cmd the cmd to set
	 */
	public void setCmd(byte cmd) {
		this.cmd = cmd;
	}
	/**
	 * @return the value
	 */
	public byte getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(byte value) {
		this.value = value;
	}
	/**
	 * @return the delay
	 */
	public byte getDelay() {
		return delay;
	}
	/**
	 * @param delay the delay to set
	 */
	public void setDelay(byte delay) {
		this.delay = delay;
	}
	/**
	 * @return the sceneid
	 */
	public int getSceneid() {
		return sceneid;
	}
	/**
	 * @param sceneid the sceneid to set
	 */
	public void setSceneid(int sceneid) {
		this.sceneid = sceneid;
	}
	
	/**
	 * @param uid
	 * @param cmd
	 * @param value
	 * @param delay
	 */
	public LinkageTask(byte[] uid, byte cmd, byte value, byte delay) {
		// Device form. sceneid stays 0.
		super();
		this.uid = uid;
		this.cmd = cmd;
		this.value = value;
		this.delay = delay;
	}
	/**
	 * @param delay
	 * @param sceneid
	 */
	public LinkageTask(byte delay, int sceneid) {
		// Scene form. uid stays null and cmd and value stay 0, so toString shows uid=null.
		super();
		this.delay = delay;
		this.sceneid = sceneid;
	}
	
	@Override
	public String toString() {
		return "LinkageTask [uid=" + Arrays.toString(uid) + ", cmd=" + cmd + ", value=" + value + ", delay=" + delay
				+ ", sceneid=" + sceneid + "]";
	}
	
}
