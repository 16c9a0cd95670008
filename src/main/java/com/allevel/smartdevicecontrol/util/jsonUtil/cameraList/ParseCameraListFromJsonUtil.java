/*
 * Turns the server's device-list JSON into CameraDeviceInfoNet records and keeps the CameraCtrl's
 * camera map in step with it: it reuses a MyCameraNet per UID, creates the missing ones and
 * releases those the list no longer names. The constructor releases every camera the controller
 * holds, then each parseJsonStr rebuilds the per-parse lists that getCameraList and getDeviceList
 * return. Two more parsers turn share-member and receiver arrays into model lists, returning null
 * when the JSON can't be parsed.
 */
package com.allevel.smartdevicecontrol.util.jsonUtil.cameraList;

import com.allevel.smartdevicecontrol.model.ReceiveCameraInfo;
import com.allevel.smartdevicecontrol.model.ShareMemberInfo;
import com.allevel.smartdevicecontrol.service.CameraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCameraListFromJsonUtil {

    /**
     * Replaced with a new list at the start of each parse; null until the first call.
     */
    private List<MyCameraNet> mCameraLists;
    /**
     * This parse's own list, replaced with a new list on each parseJsonStr call.
     */
    public List<CameraDeviceInfoNet> mDeviceList;
    private CameraService.CameraCtrl cameraCtrl;
    /**
     * Taken from the controller once; entries are added through cameraCtrl.addCamera and removed
     * directly through this reference.
     */
    private Map<String, MyCameraNet> mCameraMap;
    /**
     * Collects the UIDs seen in the current parse so the pruning step can tell which cameras to
     * release; set to null after pruning and recreated by the next parse.
     */
    private List<String> uidList;

    public ParseCameraListFromJsonUtil(CameraService.CameraCtrl cameraCtrl) {
        this.cameraCtrl = cameraCtrl;
        this.mCameraMap = cameraCtrl.getCameraMap();
        this.uidList = new ArrayList<>();

        // Runs at construction, so creating a parser releases the cameras the controller already
        // had before any list is parsed.
        cameraCtrl.releaseAllCamera();
    }

    /**
     * 设备列表的json解析
     */
    public Result parseJsonStr(String jsonStr) {
        // isOk starts false and is set true before the entries are parsed, so a JSONException in a
        // later entry still returns true, the lists hold only the earlier entries, and pruning is
        // skipped.
        Result result = new Result();
        mCameraLists = new ArrayList<>();
        mDeviceList = new ArrayList<>();
        uidList = new ArrayList<>();
        try {
            JSONObject jso = new JSONObject(jsonStr);
            // A missing data key makes getString throw JSONException, which ends the parse with
            // isOk false.
            String data = jso.getString("data");

            // Only the exact text [] counts as empty; that branch releases every camera in the map
            // on its channel and then clears the map.
            if ("[]".equals(data)) {
                result.setOk(false);

                if(mCameraMap != null) {
                    // Each entry is released before the map is cleared.
                    for (MyCameraNet camera : mCameraMap.values()) {
                        cameraCtrl.releaseCamera(camera, camera.getChannelIndex());
                    }
                    mCameraMap.clear();
                }
                mCameraLists.clear();
                mDeviceList.clear();

            } else {
                result.setOk(true);
                JSONArray ArrayData = new JSONArray(data);
                int len = ArrayData.length();
                for (int i = 0; i < len; i++) {
                    CameraDeviceInfoNet cameraDeviceInfo = new CameraDeviceInfoNet();
                    JSONObject jsonObject = ArrayData.getJSONObject(i);
                    String deviceUid = jsonObject.getString("dev_uid");
                    String deviceLoginPwd = jsonObject.getString("dev_pwd");
                    String deviceNickName = jsonObject.getString("dev_nickname");

                    // flags, event_notification, camera_channel and snapshot are required and
                    // throw JSONException when absent, while isView, appToken and isModify default
                    // to empty strings.
                    String flags = jsonObject.getString("flags");
                    String deecioView = "";
                    String appToken = "",isModify = "";

                    if(jsonObject.has("isView")) {
                        deecioView = jsonObject.getString("isView");
                    }
                    if(jsonObject.has("appToken")) {
                        appToken = jsonObject.getString("appToken");
                    }

                    if(jsonObject.has("isModify")) {
                        isModify = jsonObject.getString("isModify");
                    }

                    cameraDeviceInfo.setUID(deviceUid);
                    cameraDeviceInfo.setView_Password(deviceLoginPwd);
                    cameraDeviceInfo.setNickName(deviceNickName);
                    cameraDeviceInfo.setView_Account("admin");
                    cameraDeviceInfo.setFlags(flags);
                    cameraDeviceInfo.setIsModify(isModify);
                    cameraDeviceInfo.setIsView(deecioView);
                    cameraDeviceInfo.setToken(appToken);

                    String event_notification = jsonObject.getString("event_notification");
                    // Blank or textual null values fall back to 3; other non-numeric text makes
                    // parseInt throw NumberFormatException, which this method doesn't catch.
                    if("".equals(event_notification) || "null".equals(event_notification) || "NULL".equals(event_notification)) {
                        event_notification = "3";
                    }
                    cameraDeviceInfo.setEventNotification(Integer.parseInt(event_notification));

                    String camera_channel = jsonObject.getString("camera_channel");
                    // Same fallback to channel 0, e.g. "camera_channel":"null" gives 0; the value
                    // also becomes the channel the camera is released on later.
                    if("".equals(camera_channel) || "null".equals(camera_channel) || "NULL".equals(camera_channel)) {
                        camera_channel = "0";
                    }
                    cameraDeviceInfo.setChannelIndex(Integer.parseInt(camera_channel));

                    String snapshotUrl = jsonObject.getString("snapshot");
                    cameraDeviceInfo.setSnapshotLink(snapshotUrl);

                    // Reuses the controller's camera for this UID; a new MyCameraNet is created
                    // and added only when the map lacks the UID.
                    MyCameraNet mCamera = (MyCameraNet)cameraCtrl.getCamera(deviceUid);
                    if (mCameraMap.get(deviceUid) == null) {
                        mCamera = new MyCameraNet();
                        cameraCtrl.addCamera(deviceUid, mCamera);
                    }

                    // The fields are overwritten on every parse, so a renamed device or a changed
                    // password reaches an existing camera without creating a new one.
                    mCamera.setName(deviceNickName);
                    mCamera.setmUID(deviceUid);
                    mCamera.setmAcc("admin");
                    mCamera.setPassword(deviceLoginPwd);
                    mCamera.setChannelIndex(Integer.parseInt(camera_channel));
                    // Links the record to its camera through the camera's UUID, which stays the
                    // same for a reused camera.
                    cameraDeviceInfo.UUID = mCamera.getUUID();

                    mCamera.LastAudioMode = 1;
                    mCameraLists.add(mCamera);
                    // Passes the updated camera to the controller again under its UID.
                    cameraCtrl.addCamera(deviceUid, mCamera);

                    mDeviceList.add(cameraDeviceInfo);

                    uidList.add(deviceUid);
                }

                // Release cameras that are no longer in the list
                Iterator<Map.Entry<String, MyCameraNet>> iterator = mCameraMap.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<String, MyCameraNet> previousCamera = iterator.next();
                    String tempUid = previousCamera.getKey();
                    MyCameraNet tempCamera = previousCamera.getValue();
                    if(!uidList.contains(tempUid)){
                        cameraCtrl.releaseCamera(tempCamera, tempCamera.getChannelIndex());
                        iterator.remove();
                    }
                }
                uidList.clear();
                uidList = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<MyCameraNet> getCameraList() {
        return mCameraLists;
    }

    public List<CameraDeviceInfoNet> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Each element needs username, dev_uid and headportrait; one missing key makes the whole call
     * return null instead of a partial list.
     */
    public List<ShareMemberInfo> parseResult(String jsonStr){
        try {
            List<ShareMemberInfo> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                ShareMemberInfo info = new ShareMemberInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("username");
                info.setMemberName(name);

                String deviceUid = jsonObject.getString("dev_uid");
                info.setDeviceUid(deviceUid);

                String userUrl = jsonObject.getString("headportrait");
                info.setUserUrl(userUrl);

                list.add(info);
            }
            return list;
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like parseResult, but reads only username and dev_uid; any JSON error returns null.
     */
    public List<ReceiveCameraInfo> parseReceiveResult(String jsonStr){
        try {
            List<ReceiveCameraInfo> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                ReceiveCameraInfo info = new ReceiveCameraInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("username");
                info.setReceiveName(name);

                String deviceUid = jsonObject.getString("dev_uid");

                info.setDeviceUid(deviceUid);

                list.add(info);
            }
            return list;
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A non-static inner class, so only code that holds a parser can create one; isOk reports
     * whether data was anything other than [].
     */
    public class Result {
        private boolean isOk;

        public boolean isOk() {
            return isOk;
        }

        public void setOk(boolean isOk) {
            this.isOk = isOk;
        }
    }
}
