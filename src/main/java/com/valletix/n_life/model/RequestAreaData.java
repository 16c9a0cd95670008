/*
 * Holds the parameters of an area request: an id, a name, a member count, a member type and a list
 * of member address arrays. Which fields are filled depends on the constructor used.
 */
package com.valletix.n_life.model;

import java.util.List;

/**
 * Operating area information with the request
 * 
 */
public class RequestAreaData {
    
    private int areaId;
    private String areaName;
    private int totals;
    private byte memberType;
    private List<byte[]> uids;
    private byte[] tbd; // To Be Done
    

       
    public int getAreaId() {
      return areaId;
    }

    public void setAreaId(int areaId) {
      this.areaId = areaId;
    }

    public String getAreaName() {
      return areaName;
    }

    public void setAreaName(String areaName) {
      this.areaName = areaName;
    }

    public int getTotals() {
      return totals;
    }

    public void setTotals(int totals) {
      this.totals = totals;
    }

    public byte getMemberType() {
      return memberType;
    }

    public void setMemberType(byte memberType) {
      this.memberType = memberType;
    }

    public List<byte[]> getUids() {
      return uids;
    }

    public void setUids(List<byte[]> uids) {
      this.uids = uids;
    }

    public byte[] getTbd() {
      return tbd;
    }

    public void setTbd(byte[] tbd) {
      this.tbd = tbd;
    }

    /**
     * Sets only the id. Name, list and array stay null, and totals and memberType stay 0.
     */
    public RequestAreaData(int areaId) {
        super();
        this.areaId = areaId;
    }

    /**
     * Sets everything but the id, which stays 0. totals is stored apart from uids, so nothing
     * keeps it equal to uids.size(): a list of 3 uids with totals 2 stays that way.
     */
    public RequestAreaData(String areaName, int totals, byte memberType,
        List<byte[]> uids) {
        super();
        this.areaName = areaName;
        this.totals = totals;
        this.memberType = memberType;
        this.uids = uids;
    }
    
    public RequestAreaData() {
       super();
    }

    
    
    
    
}
