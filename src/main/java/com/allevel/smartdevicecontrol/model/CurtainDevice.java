package com.allevel.smartdevicecontrol.model;

import com.allevel.smartdevicecontrol.util.inteface.CurtainActionListener;

/**
 * A curtain motor. The actions are hooks for the curtain kinds below it; the base curtain
 * itself does nothing on them. bReverse tells that the motor runs the other way round.
 */
public class CurtainDevice extends ParentDevice implements CurtainActionListener {

    protected boolean bReverse;

    @Override
    public void closeCurtain() {
    }

    @Override
    public void openCurtain() {
    }

    @Override
    public void stopCurtain() {
    }

    @Override
    public void GetUpModel() {
    }

    @Override
    public void sleepingModel() {
    }

    @Override
    public void workingModel() {
    }

    @Override
    public void meetingModel() {
    }

    @Override
    public void CurtainInfo() {
    }
}
