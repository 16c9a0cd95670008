/*
 * Holds one thermostat's live status for a device: its address bytes plus five integer readings,
 * stored exactly as given with no scaling or checks. It implements Serializable, so a reading can
 * pass through Java serialization, and toString gives a one-line dump of every field.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 温控查询实时状态信息
 * 
 */
public class ThermostatRunStatusInfo implements Serializable {
    
    /**
     * Held by reference: the constructor, setter and getter all share the caller's array, so later
     * changes to its contents show up here.
     */
    private byte uid[];           // Devices IEEE
    private int fault;            // Error type
    private int switchState;      // Opening status
    private int mode;             // Operation mode status opening: 1--auto, 2--manual
    private int speed;            // Fan gear: 1--low, 2--medium, three--high, four--automatically
    private int temperature;      // Current temperature: * 10 by actual degrees

    
	public byte[] getUid() {
		return uid;
	}

	public void setUid(byte[] uid) {
		this.uid = uid;
	}

	public int getFault() {
		return fault;
	}

	public void setFault(int fault) {
		this.fault = fault;
	}

	public int getSwitchState() {
		return switchState;
	}

	public void setSwitchState(int switchState) {
		this.switchState = switchState;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	
	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	
  public ThermostatRunStatusInfo(byte[] uid, int fault, int switchState,
      int mode, int speed, int temperature) {
    super();
    this.uid = uid;
    this.fault = fault;
    this.switchState = switchState;
    this.mode = mode;
    this.speed = speed;
    this.temperature = temperature;
  }
  
  public ThermostatRunStatusInfo() {
    super();
  }

  @Override
  public String toString() {
    // Arrays.toString prints the bytes as signed decimals, so a byte 0xFF shows as -1, and a null
    // address prints as null rather than throwing.
    return "ThermostatRunStatusInfo [uid=" + Arrays.toString(uid)
        + ", fault=" + fault + ", switchState=" + switchState + ", mode="
        + mode + ", speed=" + speed + ", temperature=" + temperature + "]";
  }
	
	
}
