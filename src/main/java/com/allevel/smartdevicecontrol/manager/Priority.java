/*
 * Task ranks; declaration order makes HIGH ordinal 0, sorting first.
 */
package com.allevel.smartdevicecontrol.manager;

public enum Priority {
    HIGH,
	NORMAL,

    LOW
}
