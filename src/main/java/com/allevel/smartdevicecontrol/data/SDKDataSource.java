/*
 * Wraps the Serial gateway object from BaseApplication, so gateway requests go through one eagerly
 * created instance. Almost every method follows the same three steps. First, if Global.group is
 * empty, it asks the application to reconnect and sleeps 1.5 s. Next, it registers the caller's
 * DataCallback under an integer task type. Then it issues the Serial request. Results arrive
 * through that callback, so these methods return nothing or a fixed 0. queryK1BluetoothMac skips
 * the reconnect step, and updateZigBeeDeviceName returns Serial's result directly.
 */
package com.allevel.smartdevicecontrol.data;

import com.valletix.n_life.Serial;
import com.valletix.n_life.SerialSub;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.info.ScenePanelTask;
import com.valletix.n_life.model.SceneMemberInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

public class SDKDataSource {
    private static final String TAG = SDKDataSource.class.getSimpleName();
    /**
     * Task-type keys for scene and Zigbee device requests. The linkage and key-configuration
     * methods use literal task numbers instead, such as 190 to 196, 207 and 223.
     */
    public static final int REQUEST_DEVICE_ID = 1;
    public static final int REQUEST_ADDSCENE_ID = 2;
    public static final int REQUEST_CHANGESCENENAME_ID = 3;
    public static final int REQUEST_GETSCENEMEMBER_ID = 4;
    public static final int REQUEST_DELETESCENE_ID = 5;
    public static final int REQUEST_DELETEZIGBEEDEVICE_ID = 6;
    public static final int REQUEST_ADDZIGBEEDEVICE_ID = 7;
    public static final int REQUEST_MODIFYSCENE_ID = 8;

    /**
     * Created when the class initialises, so the constructor's BaseApplication.getSerial() call
     * runs then. The serial field is set only there, so it holds that reference for the life of
     * the process.
     */
    private static SDKDataSource sdkDataSource = new SDKDataSource();
    private Serial serial;

    private SDKDataSource() {
        serial = BaseApplication.getSerial();
    }

    public static SDKDataSource getSdkDataSource() {
        return sdkDataSource;
    }

    /**
     * Casts the held Serial to SerialSub to reach setCallBack. A Serial of any other type throws
     * ClassCastException here.
     */
    public void setCallback(int taskType, DataProvider.DataCallback callback) {
        ((SerialSub) serial).setCallBack(taskType, callback);
    }

    /**
     * Returns 0 in every case. The outcome of adding the linkage task arrives through the callback
     * under task type 192.
     */
    public int addDeviceLinkageTask(String name ,List<LinkageCondition> listGroup , List<LinkageTask> listTask ,DataProvider.DataCallback callback) {
        try {
            // An empty Global.group triggers a reconnect, then a 1500 ms sleep that gives the
            // reconnect time to run before the request. The sleep blocks the calling thread.
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Registering comes before the request, so the callback is already in place when the
        // request goes out.
        setCallback(192, callback);
        serial.addDeviceLinkageTask(name,listGroup,listTask);
        return 0;
    }

    /**
     * Sends the whole idList in a single request. The outcome arrives under task type 193.
     */
    public void deleteLinkageTask(List<Integer> idList, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(193, callback);
        serial.deleteLinkageTask(idList);
    }

    /**
     * Passes milite, id and staus to updateLinkageStutus unchanged. The callback is keyed 196.
     */
    public void updateLinkageStatus(int milite , int id,int staus, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(196, callback);
        serial.updateLinkageStutus(milite , id, staus);
    }

    /**
     * Same steps as updateLinkageStatus, but sends a name and is keyed 195.
     */
    public void updateLinkageName(int milite , int id,String name ,  DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(195, callback);
        serial.updateLinkageName(milite , id, name );
    }

    /**
     * Takes no arguments besides the callback. The reply comes under task type 190.
     */
    public void queryAllGaLinkage(DataProvider.DataCallback callback ){
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(190, callback);
        serial.queryAllGaLinkage( );
    }

    /**
     * Asks for the details of one task id per call. The callback is keyed 191.
     */
    public void getLinkageTaskDetails(int id ,  DataProvider.DataCallback callback ) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(191, callback);
        serial.getLinkageTaskDetails( id );

    }

    /**
     * Scene linkages use task type 207, while device linkages use 192 for adding and 194 for
     * updating.
     */
    public void addSceneLinkageTask(String name, List<LinkageCondition> conditioinGroup ,List<LinkageTask> taskGroup, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(207, callback);
        serial.addSceneLinkageTask(name, conditioinGroup,taskGroup);
    }

    /**
     * Returns 0 in every case, like addDeviceLinkageTask. The callback is keyed 194.
     */
    public int updateDeviceLinkageTask(int groupId, String name, List<LinkageCondition> conditionGroup ,List<LinkageTask> taskGroup, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(194, callback);
        serial.updateDeviceLinkageTask( groupId,name, conditionGroup, taskGroup);
        return 0;
    }

    /**
     * Keyed 223, which is separate from the 194 used for device linkage updates.
     */
    public void updateSceneLinkageTask(int groupId, String name, List<LinkageCondition> conditionGroup, List<LinkageTask> taskGroup, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(223, callback);
        serial.updateSceneLinkageTask( groupId,name, conditionGroup, taskGroup);
    }

    /**
     * Keyed REQUEST_DELETEZIGBEEDEVICE_ID, which is 6. The whole DeviceInfo is passed to
     * deleteDevice.
     */
    public void deleteZigbeeDevice(DeviceInfo deviceInfo , DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_DELETEZIGBEEDEVICE_ID, callback);
        serial.deleteDevice(deviceInfo);
    }

    /**
     * Issues permitJoin with no device argument. Results come back under task type 7.
     */
    public void addZigbeeDevice(DataProvider.DataCallback callback){
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_ADDZIGBEEDEVICE_ID, callback);
        serial.permitJoin();
    }

    /**
     * The device list request is keyed REQUEST_DEVICE_ID, which is 1.
     */
    public void getAllDevice(DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_DEVICE_ID, callback);
        serial.getDevices();
    }

    /**
     * Sends the scene name and member list together in one addSence request, keyed 2.
     */
    public void addScene(String sceneName, List<SceneMemberInfo> sceneMemberInfoList, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_ADDSCENE_ID, callback);
        serial.addSence(sceneName, sceneMemberInfoList);
    }

    /**
     * sceneId is a short here, while modifyScene takes an int id. The callback is keyed 3.
     */
    public void changeSceneName(short sceneId, String sceneName, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_CHANGESCENENAME_ID, callback);
        serial.ChangeSceneName(sceneId, sceneName);
    }

    /**
     * Asks for the members of one scene id. The callback is keyed 4.
     */
    public void getSenceMember(short senceId, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_GETSCENEMEMBER_ID, callback);
        serial.getSenceMember(senceId);
    }

    /**
     * Passes both the id and the name to deleteSence. The callback is keyed 5.
     */
    public void deleteSence(short sceneId, String sceneName, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_DELETESCENE_ID, callback);
        serial.deleteSence(sceneId, sceneName);
    }

    /**
     * Sends the id, name and member list in one request, keyed 8.
     */
    public void modifyScene(int sceneId, String sceneName, List<SceneMemberInfo> sceneMemberInfoList, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(REQUEST_MODIFYSCENE_ID, callback);
        serial.modifyScene(sceneId, sceneName, sceneMemberInfoList);
    }

    /**
     * The only synchronous request here: no callback is registered, and the int from
     * ChangeDeviceName is returned as is. It calls BaseApplication.getSerial() again rather than
     * using the serial field.
     */
    public int updateZigBeeDeviceName(Device dev, String name) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return BaseApplication.getSerial().ChangeDeviceName(dev, name);
    }

    /**
     * Shares task type 176 with configureKeyScene. The two differ only in calling
     * deviceKeyConfigureForDevice instead of deviceKeyConfigureForScene.
     */
    public void configureKeyDevice(byte[] sourceAddress, List<ScenePanelTask> scenePanelTaskList, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(176, callback);
        serial.deviceKeyConfigureForDevice(sourceAddress, scenePanelTaskList);
    }

    public void configureKeyScene(byte[] sourceAddress, List<ScenePanelTask> scenePanelTaskList, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(176, callback);
        serial.deviceKeyConfigureForScene(sourceAddress, scenePanelTaskList);
    }

    /**
     * Sends the key bytes to deleteConfigureOfDeviceKey. The callback is keyed 177.
     */
    public void deleteConfigureKey(byte[] key, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(177, callback);
        serial.deleteConfigureOfDeviceKey(key);
    }

    /**
     * Calls queryAllBind with the gateway address and the curtain address. The callback is keyed
     * 180.
     */
    public void queryCurtainPanelConfigureFromGa(byte[] gaSourceAddress, byte[] curtainAddress, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(180, callback);
        serial.queryAllBind(gaSourceAddress, curtainAddress);
    }

    /**
     * Calls bindDevice with the same two addresses as the query above. The callback is keyed 181.
     */
    public void addDeviceConfigureToGa(byte[] gaSourceAddress, byte[] curtainAddress, DataProvider.DataCallback callback) {
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setCallback(181, callback);
        serial.bindDevice(gaSourceAddress, curtainAddress);
    }

    /**
     * Has no Global.group check and no sleep. The callback goes under 182, and getK1Infos is
     * called with the constant 2.
     */
    public void queryK1BluetoothMac(byte[] gaSourceAddress, DataProvider.DataCallback callback) {
        setCallback(182, callback);
        serial.getK1Infos(gaSourceAddress, 2);
    }

}
