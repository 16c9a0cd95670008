package com.allevel.smartdevicecontrol.param.linkage;

public class LinkageTaskParam {
}
