/*
 * Declares eight no-argument callbacks that an implementer supplies for moving a curtain, for four
 * named modes and for curtain info.
 */
package com.allevel.smartdevicecontrol.util.inteface;

/**
 * 窗帘控制接口
 */
public interface CurtainActionListener {
    
    public void closeCurtain();

    public void openCurtain();

    public void stopCurtain();

    public void GetUpModel();

    public void sleepingModel();

    public void workingModel();

    public void meetingModel();

    public void CurtainInfo();
}
