/*
 * Connects a scene view to GatewaySceneBiz for scene work on the gateway and over HTTP. Each
 * public request method builds a fresh GatewaySceneBiz, pairs it with the private callback class
 * for that operation, and starts the operation at once. The callbacks turn results into view
 * calls. Most report a fixed code string through showSuccessMsg or showErrorMsg, while the member,
 * device and scene-list callbacks pass data to the view. The only shared state is the view, set
 * once in the constructor, and the sceneBiz field, which every request method overwrites, so it
 * holds only the latest operation.
 */
package com.allevel.smartdevicecontrol.presenter;

import android.app.Activity;
import android.content.Context;

import com.valletix.n_life.model.SceneMemberInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.scene.GatewaySceneBiz;
import com.allevel.smartdevicecontrol.contract.SceneContract;
import com.allevel.smartdevicecontrol.json.scene.JsonParse;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;

import java.util.ArrayList;
import java.util.List;

public class ScenePresenter implements SceneContract.ScenePresenter {

    /**
     * Set once in the constructor; every callback class below reports through it.
     */
    private SceneContract.SceneView view;

    /**
     * Reassigned by every request method before its operation starts, so it refers only to the
     * most recently started operation.
     */
    private GatewaySceneBiz sceneBiz;

    private Activity activity;

    /**
     * The presenter registers itself with the view before storing it, so the view must be
     * non-null. The context must be an Activity, or the cast below throws ClassCastException.
     */
    public <T extends SceneContract.SceneView> ScenePresenter(Context context, T view) {

        view.setPresenter(this);
        this.view = view;
        activity = (Activity) context;
    }

    @Override
    public void addScene(String sceneName, List<SceneMemberInfo> infoList) {
        // Gateway add with a member list; the callback passes the Byte result to addSceneResult
        // rather than a message code.
        sceneBiz = new GatewaySceneBiz(new GatewayAddSceneCallback());
        sceneBiz.addScene(sceneName, infoList);
    }

    @Override
    public void addSceneToServer(String deviceName, String deviceStr) {
        // Uses the two-String overload of addScene, which is paired with the HTTP-side callback,
        // not the gateway one above.
        sceneBiz = new GatewaySceneBiz(new GatewayAddSceneToHttpCallback());
        sceneBiz.addScene(deviceName, deviceStr);
    }

    @Override
    public void changeSceneName(short deviceSub, String newName) {
        sceneBiz = new GatewaySceneBiz(new GatewayChangeSceneNameCallback());
        sceneBiz.changeSceneName(deviceSub, newName);
    }

    @Override
    public void getSceneMemberList(short subId) {
        sceneBiz = new GatewaySceneBiz(new GatewayGetSceneMemberCallback());
        sceneBiz.getSceneMember(subId);
    }

    @Override
    public void deleteScene(short deviceSubId, String loginName) {
        sceneBiz = new GatewaySceneBiz(new GatewayDeleteSceneCallback());
        sceneBiz.deleteSence(deviceSubId, loginName);
    }

    @Override
    public void getDeviceSubByLoginName(String loginName) {
        // The device list comes back as a JSON string, which GetDeviceFormHttpCallback parses and
        // merges with IR devices.
        sceneBiz = new GatewaySceneBiz(new GetDeviceFormHttpCallback());
        sceneBiz.getDeviceSubByLoginName(loginName);
    }

    @Override
    public void getScene(String loginName, String sn) {
        // The scene list arrives as JSON and is parsed into Sence objects in
        // GetSceneFormHttpCallback.
        sceneBiz = new GatewaySceneBiz(new GetSceneFormHttpCallback());
        sceneBiz.getScene(loginName, sn);
    }

    @Override
    public void deleteScene(String sceneJson) {
        sceneBiz = new GatewaySceneBiz(new DeleteSceneFormHttpCallback());
        sceneBiz.deleteSceneFromHttp(sceneJson);
    }

    @Override
    public void deleteDeviceFromHttp(String str) {
        sceneBiz = new GatewaySceneBiz(new DeleteSceneDeviceFormHttpCallback());
        sceneBiz.deleteSceneDeviceFromHttp(str);
    }

    @Override
    public void addDeviceToHttp(String str, String name) {
        sceneBiz = new GatewaySceneBiz(new AddSceneDeviceFromHttpCallback());
        sceneBiz.addSceneDeviceToHttp(str, name);
    }

    @Override
    public void updateScene(String str) {
        sceneBiz = new GatewaySceneBiz(new UpdateSceneFormHttpCallback());
        sceneBiz.updateSceneFromHttp(str);
    }


    /**
     * Takes subId as an int, while the other gateway calls here take a short.
     */
    @Override
    public void updateSceneDevice(int subId, String sceneName, List<SceneMemberInfo> MemberInfoList) {
        sceneBiz = new GatewaySceneBiz(new GatewayModifySceneCallback());
        sceneBiz.modifyScene(subId, sceneName, MemberInfoList);
    }

    @Override
    public void updateSceneDeviceFromHttp(String str) {
        sceneBiz = new GatewaySceneBiz(new UpdateSceneDeviceFormHttpCallback());
        sceneBiz.updateSceneDeviceFromHttp(str);
    }


    @Override
    public void executeSceneFromHttp(String str) {
        sceneBiz = new GatewaySceneBiz(new ExecuteSceneFormHttpCallback());
        sceneBiz.executeSceneFromHttp(str);
    }


    /**
     * success casts t[0] to Byte, so the biz layer must deliver a Byte first or a
     * ClassCastException is thrown here.
     */
    private class GatewayAddSceneCallback implements BaseBiz.BizCallback {
        @Override
        public <T> void success(T... t) {
            view.addSceneResult((Byte) t[0]);
        }

        @Override
        public void failed(String reason) {
            // The failure reason is dropped; the view receives only the fixed code "1".
            view.showErrorMsg("1");
        }
    }


    //修改场景名称成功
    private class GatewayChangeSceneNameCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("2");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("3");
        }
    }

    private class GatewayModifySceneCallback implements BaseBiz.BizCallback {
        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("11");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("12");
        }
    }

    /**
     * success expects a Short in t[0]. failed has an empty body, so the view gets no call when the
     * member query fails.
     */
    private class GatewayGetSceneMemberCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSceneMember((Short) t[0]);
        }

        @Override
        public void failed(String reason) {
        }
    }


    /**
     * Rebuilds the device list shown to the view from the JSON string in t[0], then appends IR
     * devices.
     */
    private class GetDeviceFormHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            // The return value is not used. This call runs before the lookup below, which reads
            // the devices keyed by the current Global.sncode.
            JsonParse.parseDeviceList((String) t[0]);
            List<Device> list = JsonParse.getDeviceListFromMap(Global.sncode);

            // A null lookup becomes an empty list, so the IR devices can still be appended and
            // showDevice never receives null.
            if (list == null) {
                list = new ArrayList<>();
            }
            // IR devices go after the gateway devices. For example, 3 gateway devices and 2 IR
            // devices give a list of 5 with the IR ones last.
            list.addAll(JsonParse.getIrDevice());
            view.showDevice(list);
        }

        @Override
        public void failed(String reason) {
        }
    }

    private class GatewayDeleteSceneCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("4");
        }

        @Override
        public void failed(String reason) {

        }
    }

    private class GatewayAddSceneToHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("5");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("6");
        }
    }

    private class GetSceneFormHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            // The list is passed to the view exactly as parsed, with no null check.
            List<Sence> list = JsonParse.parseSceneList((String) t[0]);
            view.showScene(list);
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("7");
        }
    }

    private class DeleteSceneFormHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("13");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("8");
        }
    }

    private class DeleteSceneDeviceFormHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("16");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("17");
        }
    }

    private class AddSceneDeviceFromHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("14");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("15");
        }
    }

    private class UpdateSceneFormHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("9");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("10");
        }
    }


    private class UpdateSceneDeviceFormHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            view.showSuccessMsg("18");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("19");
        }
    }


    private class ExecuteSceneFormHttpCallback implements BaseBiz.BizCallback {

        @Override
        public <T> void success(T... t) {
            // Execution reports an empty string for both outcomes instead of a numbered code.
            view.showSuccessMsg("");
        }

        @Override
        public void failed(String reason) {
            view.showErrorMsg("");
        }
    }


}
