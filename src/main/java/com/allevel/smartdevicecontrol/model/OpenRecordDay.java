package com.allevel.smartdevicecontrol.model;

/**
 * The unlock records of one day inside an OpenRecord.
 */
public class OpenRecordDay {

}
