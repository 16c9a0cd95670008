/*
 * Keeps app-wide shared state in one lazily created instance: the camera device list, a share type
 * and the list of intelligent modes. initMainController must run before getInstance, or
 * getInstance returns null. Later init calls keep the instance that already exists. The camera
 * list stays null, and shareType stays 0, until they are set.
 */
package com.allevel.smartdevicecontrol.controller;

import com.allevel.smartdevicecontrol.model.IntelligentModelInfo;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;

import java.util.ArrayList;
import java.util.List;

public class MainController {
    private static MainController mInstance;
    private List<CameraDeviceInfoNet> mCameraDeviceInfoNetList;
    private int shareType;
    /**
     * 存放智能模式list
     *
     */
    private List<IntelligentModelInfo> mModelInfoList = new ArrayList<>();
    /**
     * 初始化
     */
    public static void initMainController() {
        if(mInstance == null){
            mInstance = new MainController();
        }
    }

    public static MainController getInstance(){
        return mInstance;
    }

    public void setCameraDeviceInfoNetList(List<CameraDeviceInfoNet> mCameraDeviceInfoNetList) {
        this.mCameraDeviceInfoNetList = mCameraDeviceInfoNetList;
    }

    public List<CameraDeviceInfoNet> getCameraDeviceInfoNetList(){
        return mCameraDeviceInfoNetList;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes are seen by every user of the
     * instance.
     */
    public List<IntelligentModelInfo> getModelInfoList(){
        return mModelInfoList;
    }
}
