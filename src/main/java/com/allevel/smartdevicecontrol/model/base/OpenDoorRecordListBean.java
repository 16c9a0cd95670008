package com.allevel.smartdevicecontrol.model.base;

/**
 * A page of a lock's unlock and alarm records.
 */
public class OpenDoorRecordListBean extends DataListResponseBean<AlarmRecordBean> {

}
