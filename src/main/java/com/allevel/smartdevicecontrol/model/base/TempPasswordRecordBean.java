package com.allevel.smartdevicecontrol.model.base;

/**
 * One temporary password issued for an NB lock.
 */
public class TempPasswordRecordBean {

}
