package com.valletix.n_life.model;

import java.util.List;

/**
 * 
 * Request to Add a scene task to the WiFi module
 * 
 */
public class RequestAddSenceData {
    /**
     * Stays 0 after either constructor; only setSceneId fills it.
     */
    private int sceneId;      // ID of scene (data returned only)
    private String senceName; // Scene Name
    /**
     * Nothing here keeps this equal to smInfos.size(), and the list is held as passed, not copied.
     */
    private int totalDevices; // Number of devices
    private List<SceneMemberInfo> smInfos; // Information about each scene task
    
    public RequestAddSenceData(String senceName, int totalDevices,
         List<SceneMemberInfo> smInfos) {
        super();
        this.senceName = senceName;
        this.totalDevices = totalDevices;
        this.smInfos = smInfos;
     }
    
    public RequestAddSenceData() {
       super();
    }
  
    public String getSenceName() {
        return senceName;
    }
    
    public void setSenceName(String senceName) {
        this.senceName = senceName;
    }
    
    public int getTotalDevices() {
        return totalDevices;
    }
    
    public void setTotalDevices(int totalDevices) {
        this.totalDevices = totalDevices;
    }
    
    public List<SceneMemberInfo> getSmInfos() {
        return smInfos;
    }
    
    public void setSmInfos(List<SceneMemberInfo> smInfos) {
        this.smInfos = smInfos;
    }

    public int getSceneId() {
      return sceneId;
    }

    public void setSceneId(int sceneId) {
      this.sceneId = sceneId;
    }

    
    
}
