/*
 * Pairs a scene view with its presenter and defines string result codes for scene operations.
 * Presenter methods cover both gateway scenes keyed by short ids and server scenes keyed by
 * strings. The view receives devices, scene lists, a short member code and a byte add result.
 */
package com.allevel.smartdevicecontrol.contract;

import com.valletix.n_life.model.SceneMemberInfo;
import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;

import java.util.List;

public class SceneContract {
    public interface SceneView extends BaseView<ScenePresenter> {
        void showDevice(List<Device> data);

        void showSceneMember(short code);

        void showScene(List<Sence> data);

        /**
         * Add results come back as a byte here, separate from the String constants below.
         */
        void addSceneResult(byte code);
    }

    public interface ScenePresenter extends BasePresenter {
        void addScene(String scenename, List<SceneMemberInfo> mem);

        void changeSceneName(short sceneid, String name);

        void getSceneMemberList(short sceneid);

        /**
         * Two deleteScene overloads exist: a short id with a group name for the gateway, and a
         * single string for the server.
         */
        void deleteScene(short sceneid, String graoupname);

        void addSceneToServer(String loginname, String sceneInfo);

        void getDeviceSubByLoginName(String loginName);

        void getScene(String loginName, String deviceId);

        void deleteScene(String sceneInfo);

        void updateScene(String sceneInfo);

        void deleteDeviceFromHttp(String sceneInfo);

        void addDeviceToHttp(String sceneInfo, String sceneId);

        void updateSceneDeviceFromHttp(String sceneInfo);

        /**
         * Takes an int group address, unlike the short ids of the other gateway methods.
         */
        void updateSceneDevice(int groupAddr, String sceneName, List<SceneMemberInfo> memberInfos);

        void executeSceneFromHttp(String sceneId);
    }

    /**
     * Codes are distinct decimal strings from "0" to "19", each naming one outcome; being Strings,
     * they must be compared with equals rather than ==.
     */
    public static final String ADDSCENE_SUCCESS = "0";
    public static final String ADDSCENE_FAILED = "1";
    public static final String CHANGENAME_SUCCESS = "2";
    public static final String CHANGENAME_FAILED = "3";
    public static final String DELETESCENE_SUCCESS = "4";

    /**
     * Adding a code means picking an unused number, since nothing here checks for clashes between
     * values.
     */
    public static final String ADDSCENE_TO_HTTP_SUCCESS = "5";
    public static final String ADDSCENE_TO_HTTP_FAILED = "6";
    public static final String FINDSCENE_FAILED = "7";
    public static final String DELETESCENE_FAILED_FROM_HTTP = "8";
    public static final String UPDATESCENE_SUCCESS_FROM_HTTP = "9";
    public static final String UPDATESCENE_FAILED_FROM_HTTP = "10";
    public static final String MODIFY_SCENE_SUCCESS = "11";
    public static final String MODIFY_SCENE_FAILED = "12";
    public static final String DELETESCENE_SUCCESS_FROM_HTTP = "13";
    public static final String ADD_SCENE_DEVICE_SUCCESS = "14";
    public static final String ADD_SCENE_DEVICE_FAILED = "15";
    public static final String DELETE_SCENE_DEVICE_SUCCESS = "16";
    public static final String DELETE_SCENE_DEVICE_FAILED = "17";
    public static final String UPDATESCENEDEVICE_SUCCESS_FROM_HTTP = "18";
    public static final String UPDATESCENEDEVICE_FAILED_FROM_HTTP = "19";
}
