/*
 * Keeps one shared object with three listener slots, so one component can register a callback and
 * another can fetch it to trigger a refresh. Each setter replaces whatever listener its slot held,
 * and each getter returns null until its setter has been called.
 */
package com.allevel.smartdevicecontrol.util.inteface;

public class LocalInterface {
    static LocalInterface instance;

    /**
     * Returns the stored instance and creates it only while the field is still null, so listeners
     * set through it are shared by all callers.
     */
    public static LocalInterface getInstance() {
        if (instance == null) {
            instance = new LocalInterface();
        }
        return instance;
    }

    public void setCameraListListener(UpdateCameraListListener updateCameraListListener) {
        this.updateCameraListListener = updateCameraListListener;
    }
    public UpdateCameraListListener getUpdateCameraListListener() {
        return updateCameraListListener;
    }

    /**
     * Shares its name with the setter above; the argument's type, UpdateCameraAcListListener,
     * picks this version, which fills a separate slot.
     */
    public void setCameraListListener(UpdateCameraAcListListener updateCameraListAcListener) {
        this.updateCameraListAcListener = updateCameraListAcListener;
    }
    public UpdateCameraAcListListener getUpdateCameraListAcListener() {
        return updateCameraListAcListener;
    }

    public void setDeviceFraListListener(UpdateDeviceFraListListener updateDeviceFraListListener) {
        this.updateDeviceFraListListener = updateDeviceFraListListener;
    }
    public UpdateDeviceFraListListener getUpdateDeviceFraListAcListener() {
        return updateDeviceFraListListener;
    }

    /*************************************************
     *
     * 摄像机共享
     *
     ************************************************/
    private UpdateCameraListListener updateCameraListListener;
    public interface UpdateCameraListListener {
        void updateCameraList();
    }

    /*****************************
     *
     * 摄像机共享搜索
     *
     ********************************/
    private UpdateCameraAcListListener updateCameraListAcListener;
    public interface UpdateCameraAcListListener {
        void updateShareAcList(int Operator_);
    }

    /*****************************
     *
     * 分享设备
     *
     ********************************/
    private UpdateDeviceFraListListener updateDeviceFraListListener;
    public interface UpdateDeviceFraListListener {
        void updateDeviceFraList();
    }


    private void LocalInterface() {}
}
