/*
 * Holds three address byte arrays for a binding request. No constructor is declared, so each array
 * is null until its setter runs, and each setter keeps the caller's array rather than a copy.
 */
package com.valletix.n_life.model;

/**
 * Binding Device Request
 * 
 */
public class RequestBindDeviceData {
    private byte[] srcUid;    /* Switch IEEE */
    private byte[] destUid;   /* Device IEEE */
    private byte[] ieeeAddr;  /* Devices IEEE */
    
    public byte[] getSrcUid() {
      return srcUid;
    }
    
    public void setSrcUid(byte[] srcUid) {
      this.srcUid = srcUid;
    }

    public byte[] getDestUid() {
      return destUid;
    }

    public void setDestUid(byte[] destUid) {
      this.destUid = destUid;
    }

    public byte[] getIeeeAddr() {
      return ieeeAddr;
    }

    public void setIeeeAddr(byte[] ieeeAddr) {
      this.ieeeAddr = ieeeAddr;
    }
    

}
