package com.allevel.smartdevicecontrol.model.cateye;

public class CatEyeMemberUserBean {
}
