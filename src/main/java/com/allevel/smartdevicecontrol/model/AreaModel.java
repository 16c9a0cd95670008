package com.allevel.smartdevicecontrol.model;

/**
 * Marks the rows of the home screen list: area headers, devices and footers.
 */
public interface AreaModel {

}
