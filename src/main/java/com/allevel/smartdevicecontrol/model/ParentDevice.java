/*
 * Abstract base joining DeviceInfo data with DeviceActionListener callbacks, adding no members of
 * its own.
 */
package com.allevel.smartdevicecontrol.model;

import com.valletix.n_life.info.DeviceInfo;
import com.allevel.smartdevicecontrol.util.inteface.DeviceActionListener;

public abstract class ParentDevice extends DeviceInfo implements DeviceActionListener {

}
