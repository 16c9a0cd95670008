package com.allevel.smartdevicecontrol.model.base;

/**
 * The server's reply to the lock detail request.
 */
public class DoorLockRecordBean extends BaseMsgResponseBean {

}
