/*
 * Subtype of P2PBaseCallBack that adds no methods of its own.
 */
package com.allevel.smartdevicecontrol.task.cateye;

public interface P2PBaseInfoCallBack extends P2PBaseCallBack {
}
