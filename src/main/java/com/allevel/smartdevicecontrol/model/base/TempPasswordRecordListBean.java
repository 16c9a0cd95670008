/*
 * A DataListResponseBean fixed to TempPasswordRecordBean items that adds no members of its own.
 */
package com.allevel.smartdevicecontrol.model.base;

public class TempPasswordRecordListBean extends DataListResponseBean<TempPasswordRecordBean> {

}
