/*
 * A DataListResponseBean fixed to DeviceMemberBean items that adds no members of its own.
 */
package com.allevel.smartdevicecontrol.model.base;

public class DeviceMemberListBean extends DataListResponseBean<DeviceMemberBean> {

}
