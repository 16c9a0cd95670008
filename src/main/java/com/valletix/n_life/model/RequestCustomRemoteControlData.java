/*
 * Holds the parameters for controlling or editing a custom remote: the remote's id bytes plus
 * either a key position or a key name, depending on the constructor.
 */
package com.valletix.n_life.model;

/**
 * 定制遥控的控制，定制编辑的请求参数
 * 
 */
public class RequestCustomRemoteControlData {
  private byte irid[];       //遥控id
  private int key;           //按键位
  private String keyName;    //按键位名称

  public byte[] getIrid() {
    return irid;
  }

  public void setIrid(byte[] irid) {
    this.irid = irid;
  }
  public String getKeyName() {
    return keyName;
  }

  public void setKeyName(String keyName) {
    this.keyName = keyName;
  }

  public int getKey() {
    return key;
  }

  public void setKey(int key) {
    this.key = key;
  }

  /**
   * This constructor and the next differ only in the second parameter's type. Whichever one is
   * used, the other field stays at its default, 0 for key or null for keyName. A literal null
   * second argument can only match the String form.
   */
  public RequestCustomRemoteControlData(byte[] irid, int key) {
    super();
    this.irid = irid;
    this.key = key;
  }
  
  public RequestCustomRemoteControlData(byte[] irid, String keyName) {
    super();
    this.irid = irid;
    this.keyName = keyName;
   }

  public RequestCustomRemoteControlData(byte[] irid) {
    super();
    this.irid = irid;
  }
  
  public RequestCustomRemoteControlData() {
    super();
  }
  
  
}
