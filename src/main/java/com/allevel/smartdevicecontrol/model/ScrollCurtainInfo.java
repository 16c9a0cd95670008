/*
 * Curtain device subtype whose open, stop, close, mode and info methods all delegate unchanged to
 * CurtainDevice, so their behaviour is the parent's. Besides those overrides it adds a setter for
 * the inherited bReverse flag and a limitSetting method.
 */
package com.allevel.smartdevicecontrol.model;

public class ScrollCurtainInfo extends CurtainDevice {

    public void limitSetting() {

    }

    /**
     * Writes the bReverse field declared in CurtainDevice, which must therefore be visible from
     * this package or subclass.
     */
    public void setbReverse(boolean bReverse) {
        this.bReverse = bReverse;
    }

    @Override
    public void openCurtain() {
        super.openCurtain();
    }

    @Override
    public void stopCurtain() {
        super.stopCurtain();
    }

    @Override
    public void closeCurtain() {
        super.closeCurtain();
    }

    @Override
    public void meetingModel() {
        super.meetingModel();
    }

    @Override
    public void workingModel() {
        super.workingModel();
    }

    @Override
    public void sleepingModel() {
        super.sleepingModel();
    }

    @Override
    public void GetUpModel() {
        super.GetUpModel();
    }

    @Override
    public void CurtainInfo() {
        super.CurtainInfo();
    }
}
