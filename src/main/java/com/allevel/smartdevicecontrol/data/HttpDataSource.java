/*
 * Turns each cloud API action into one asynchronous form POST. A public method copies its
 * arguments into RequestParams under fixed keys, and post sends them through the single shared
 * AsyncHttpClient to the endpoint named after the action. Every method returns before the reply
 * arrives, so results exist only inside the DataCallback, which gets raw text with no parsing. The
 * instance is built once on first use, and all requests share its client and timeout. Requests run
 * side by side, so a caller that needs one reply before the next request must start that request
 * from the callback.
 */
package com.allevel.smartdevicecontrol.data;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.ApiConsts;
import com.allevel.smartdevicecontrol.util.HttpClient;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

/**
 * Singleton for the cloud requests of the Biz classes. Each request is a form post to
 * ApiConsts.getHttpUrl() + "/" + method name; the reply body is handed to success() as one String,
 * a network or HTTP error to failed().
 */
public class HttpDataSource {

    /**
     * Set once by getHttpDataSource and never cleared, so the same client serves the whole
     * process.
     */
    private static HttpDataSource httpDataSource;

    /** Each request gets an HttpContext of its own, as HttpClient's do. */
    private AsyncHttpClient client = HttpClient.newAsyncClient();

    private HttpDataSource() {
        // 15 * 1000 = 15000 ms. loopj uses this for both connecting and waiting on the reply, and
        // a request that runs past it ends in onFailure.
        client.setTimeout(15 * 1000);
    }

    /**
     * Synchronized so that two threads arriving before the first instance exists cannot each build
     * one. The lock is taken on every call, not only the first.
     */
    public static synchronized HttpDataSource getHttpDataSource() {
        if (httpDataSource == null) {
            httpDataSource = new HttpDataSource();
        }
        return httpDataSource;
    }

    /**
     * The URL is built per request, so base B and action addSpace give B/addSpace, and a base
     * changed in ApiConsts applies to the next request. The handler is created here, so loopj
     * delivers its callbacks on the calling thread's Looper if that thread has one, usually the
     * main thread.
     */
    private void post(String action, RequestParams params, final DataProvider.DataCallback callback) {
        client.post(ApiConsts.getHttpUrl() + "/" + action, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset. The status code and headers are
                // dropped, so any error reported inside a 2xx body must be found by the callback.
                callback.success(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Uses the Throwable's message when there is one. When error is null, the status
                // code becomes the text; for example, 404 gives "404". The failure body is not
                // passed on.
                callback.failed(error == null ? String.valueOf(statusCode) : error.getMessage());
            }
        });
    }

    /**
     * Writes each byte as two lower-case hex digits, read as unsigned, so {0x01, (byte) 0xA0}
     * gives "01a0". A null array gives "", and so does an empty one.
     */
    private static String toHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Registers a paired ZigBee device; the reply carries code, deviceSubId and spaceDeviceId.
     */
    public void addZigBeeDevice(Device device, DataProvider.DataCallback callback) {
        // uId, uType and the other Device values are sent exactly as the getters return them; only
        // profileId and deviceId are converted.
        RequestParams params = new RequestParams();
        params.put("sn", device.getDeviceSnid());
        params.put("deviceName", device.getDeviceName());
        params.put("uId", device.getuID());
        params.put("uType", device.getuType());
        params.put("uuid", device.getUuid());
        params.put("deviceType", device.getDeviceType());
        // Both byte arrays go out as hex text through toHex, so a null array is sent as an empty
        // string.
        params.put("profileId", toHex(device.getProfileId()));
        params.put("deviceId", toHex(device.getDeviceId()));
        params.put("attrId", device.getAtrrId());
        params.put("bluetoothMac", device.getBluetoothMac());
        post("addZigBeeDevice", params, callback);
    }

    /**
     * Putting a File switches loopj to a multipart body. put throws FileNotFoundException at once
     * if the file is missing, and then no request is sent.
     */
    public void uploadCatEyeImg(String sn, File file, DataProvider.DataCallback callback) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("file", file);
        post("uploadCatEyeImg", params, callback);
    }

    /**
     * Both values are plain form fields. The reply is handed back unread, so deciding whether
     * activation worked is left to the callback.
     */
    public void activeDevice(String uuid, String code, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("code", code);
        post("activeDevice", params, callback);
    }

    /**
     * Arguments map in order to keys of the same names. With seven Strings in a row, swapped
     * arguments still compile but send the wrong fields.
     */
    public void addAddress(String uname, String phone, String sheng, String shi, String qu, String address, String userId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uname", uname);
        params.put("phone", phone);
        params.put("sheng", sheng);
        params.put("shi", shi);
        params.put("qu", qu);
        params.put("address", address);
        params.put("userId", userId);
        post("addAddress", params, callback);
    }

    public void addFreePackage(String sn, String userId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("userId", userId);
        post("addFreePackage", params, callback);
    }

    /**
     * Both scene strings are sent exactly as given. Building their content is the caller's job,
     * since nothing here checks them or encodes them beyond form encoding.
     */
    public void addScene(String sceneContent, String sceneDevice, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sceneContent", sceneContent);
        params.put("sceneDevice", sceneDevice);
        post("addScene", params, callback);
    }

    /**
     * Takes the sceneId of an existing scene. Because requests are asynchronous, a caller that
     * creates the scene first must wait for that reply before sending this.
     */
    public void addSceneDevice(String sceneDevice, String sceneId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sceneDevice", sceneDevice);
        params.put("sceneId", sceneId);
        post("addSceneDevice", params, callback);
    }

    public void addSpace(String spaceName, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("spaceName", spaceName);
        params.put("sn", sn);
        post("addSpace", params, callback);
    }

    public void addTask(String task, String trigger, String todo, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("task", task);
        params.put("trigger", trigger);
        params.put("todo", todo);
        post("addTask", params, callback);
    }

    public void addTaskTodoDevice(String taskId, String todoId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        params.put("todoId", todoId);
        post("addTaskTodoDevice", params, callback);
    }

    public void addTaskTriggerDevice(String taskId, String triggerId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        params.put("triggerId", triggerId);
        post("addTaskTriggerDevice", params, callback);
    }

    /**
     * Eight Strings are posted in argument order. appointTime and the ids go out as given, so
     * formatting them is the caller's job.
     */
    public void addWorkOrder(String sncode, String workOrderType, String workOrderContent, String addressId, String contactName, String contactPhone, String appointTime, String workOrderCreator, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sncode", sncode);
        params.put("workOrderType", workOrderType);
        params.put("workOrderContent", workOrderContent);
        params.put("addressId", addressId);
        params.put("contactName", contactName);
        params.put("contactPhone", contactPhone);
        params.put("appointTime", appointTime);
        params.put("workOrderCreator", workOrderCreator);
        post("addWorkOrder", params, callback);
    }

    /**
     * userOpenId and openId are separate fields. Keep the arguments in order, because all seven
     * are Strings and a swap still compiles.
     */
    public void bindUserDeviceSn(String userOpenId, String loginName, String deviceType, String deviceModel, String deviceTypeInfo, String bindingCode, String openId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userOpenId", userOpenId);
        params.put("loginName", loginName);
        params.put("deviceType", deviceType);
        params.put("deviceModel", deviceModel);
        params.put("deviceTypeInfo", deviceTypeInfo);
        params.put("bindingCode", bindingCode);
        params.put("openId", openId);
        post("bindUserDeviceSn", params, callback);
    }

    /**
     * Takes only the uuid, the same key that activeDevice and delDevice use.
     */
    public void checkDeviceIsActive(String uuid, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        post("checkDeviceIsActive", params, callback);
    }

    /**
     * The user token travels as an ordinary form field next to the ids, as in shareCatEye and
     * setRecordStateSafe.
     */
    public void checkShareCatEye(String deviceSubId, String userId, String userToken, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        params.put("userId", userId);
        params.put("userToken", userToken);
        post("checkShareCatEye", params, callback);
    }

    /**
     * Sends the same two fields as unBindDevice, sn and loginName, to a different action.
     */
    public void cleanBsnDevice(String sn, String loginName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("loginName", loginName);
        post("cleanBsnDevice", params, callback);
    }

    /**
     * One request carries the phone, sn and otherName together, and the callback receives a single
     * reply for the whole action.
     */
    public void createUserAndShareCatEye(String phone, String sn, String otherName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("sn", sn);
        params.put("otherName", otherName);
        post("createUserAndShareCatEye", params, callback);
    }

    /**
     * Sends the same sn and loginName pair as cleanBsnDevice, but the arguments come in the
     * opposite order, loginName first.
     */
    public void delAllUserImfreadBinding(String loginName, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        post("delAllUserImfreadBinding", params, callback);
    }

    public void delCatEyeRecord(String recordId, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("recordId", recordId);
        params.put("sn", sn);
        post("delCatEyeRecord", params, callback);
    }

    /**
     * Sends the uuid alone; delDeviceByUUid below adds the sn to the same request.
     */
    public void delDevice(String uuid, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        post("delDevice", params, callback);
    }

    public void delDeviceByUUid(String uuid, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("sn", sn);
        post("delDeviceByUUid", params, callback);
    }

    /**
     * All uuids share one field, so the caller sets any joining or list format before this call.
     */
    public void delMutilDevice(String uuids, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuids", uuids);
        post("delMutilDevice", params, callback);
    }

    public void delSpace(String spaceId, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("spaceId", spaceId);
        params.put("sn", sn);
        post("delSpace", params, callback);
    }

    public void delTask(String taskId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        post("delTask", params, callback);
    }

    public void delTaskTodo(String todoId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("todoId", todoId);
        post("delTaskTodo", params, callback);
    }

    public void deleteFace(String sn, String faceId, String unionId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("faceId", faceId);
        params.put("unionId", unionId);
        post("deleteFace", params, callback);
    }

    public void deleteScene(String sceneId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sceneId", sceneId);
        post("deleteScene", params, callback);
    }

    public void deleteSceneDevice(String sceneDeviceId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sceneDeviceId", sceneDeviceId);
        post("deleteSceneDevice", params, callback);
    }

    /**
     * Uses the same four keys as setFaceRecognition; editFaceInfoPic adds picture.
     */
    public void editFaceInfo(String sn, String faceId, String faceName, String remark, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("faceId", faceId);
        params.put("faceName", faceName);
        params.put("remark", remark);
        post("editFaceInfo", params, callback);
    }

    /**
     * picture is a String, not a File, so unlike uploadCatEyeImg this stays an ordinary form post.
     */
    public void editFaceInfoPic(String sn, String faceId, String faceName, String remark, String picture, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("faceId", faceId);
        params.put("faceName", faceName);
        params.put("remark", remark);
        params.put("picture", picture);
        post("editFaceInfoPic", params, callback);
    }

    public void editTask(String task, String trigger, String todo, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("task", task);
        params.put("trigger", trigger);
        params.put("todo", todo);
        post("editTask", params, callback);
    }

    /**
     * Only the sceneId is sent, and the call returns before the scene has run or failed.
     */
    public void executeScene(String sceneId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sceneId", sceneId);
        post("executeScene", params, callback);
    }

    public void findUserBySn(String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        post("findUserBySn", params, callback);
    }

    public void getAdminImfreadList(String loginName, String deviceType, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("deviceType", deviceType);
        post("getAdminImfreadList", params, callback);
    }

    /**
     * getAllDeviceSub and getAllDeviceSubByLoginName send the same single loginName field to two
     * different actions.
     */
    public void getAllDeviceSub(String loginName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getAllDeviceSub", params, callback);
    }

    public void getAllDeviceSubByLoginName(String loginName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getAllDeviceSubByLoginName", params, callback);
    }

    /**
     * loginName comes before sn here, as in getScene and getScenePanelTaskByLoginName.
     */
    public void getAreaDataBySn(String loginName, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        post("getAreaDataBySn", params, callback);
    }

    /**
     * Like every reply here, this one is turned into a String before the callback sees it.
     */
    public void getCatEyeFileFromServer(String sn, String serverPath, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("serverPath", serverPath);
        post("getCatEyeFileFromServer", params, callback);
    }

    /**
     * Identified by the token alone, with no sn or user id.
     */
    public void getCatEyeInfo(String userToken, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userToken", userToken);
        post("getCatEyeInfo", params, callback);
    }

    public void getFaceInfo(String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        post("getFaceInfo", params, callback);
    }

    /**
     * Takes six Strings in a row, including index as text. startTime and endTime are passed
     * through without any format check.
     */
    public void getPushRecord(String sn, String startTime, String endTime, String eventType, String index, String uuid, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("eventType", eventType);
        params.put("index", index);
        params.put("uuid", uuid);
        post("getPushRecord", params, callback);
    }

    public void getScene(String loginName, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        post("getScene", params, callback);
    }

    public void getScenePanelTaskByLoginName(String loginName, String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        post("getScenePanelTaskByLoginName", params, callback);
    }

    /**
     * Sends loginName with userId, while getScene and getScenePanelTaskByLoginName pair loginName
     * with sn instead.
     */
    public void getTaskByLoginName(String loginName, String userId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("userId", userId);
        post("getTaskByLoginName", params, callback);
    }

    public void getTaskInfoBySubId(String subId, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("subId", subId);
        post("getTaskInfoBySubId", params, callback);
    }

    public void loadLockMap(String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        post("loadLockMap", params, callback);
    }

    /**
     * Like loadLockMap, sends only the sn. The call returns before the server has received the
     * notice.
     */
    public void notifyServerDisconnectP2P(String sn, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        post("notifyServerDisconnectP2P", params, callback);
    }

    /**
     * RequestParams stores the boolean as an Object and sends its text, true or false.
     */
    public void setAlarmVicoe(String sn, boolean openVoice, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("openVoice", openVoice);
        post("setAlarmVicoe", params, callback);
    }

    /**
     * The level is a String, so the caller chooses its format; setPirLevel does the same.
     */
    public void setBellLevel(String sn, String bellLevel, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("bellLevel", bellLevel);
        post("setBellLevel", params, callback);
    }

    /**
     * contacts is one String, so any joining of several contacts happens in the caller.
     */
    public void setContacts(String sn, String contacts, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("contacts", contacts);
        post("setContacts", params, callback);
    }

    public void setFaceRecognition(String sn, String faceId, String faceName, String remark, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("faceId", faceId);
        params.put("faceName", faceName);
        params.put("remark", remark);
        post("setFaceRecognition", params, callback);
    }

    public void setPhone(String sn, String phone, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("phone", phone);
        post("setPhone", params, callback);
    }

    /**
     * Unlike setPirSwitch, this carries no boolean, only level as text. Both send the deviceSubId
     * and the sn.
     */
    public void setPirLevel(String deviceSubId, String sn, String level, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        params.put("sn", sn);
        params.put("level", level);
        post("setPirLevel", params, callback);
    }

    /**
     * pirSwitch goes out as true or false, like openVoice in setAlarmVicoe.
     */
    public void setPirSwitch(String deviceSubId, String sn, boolean pirSwitch, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        params.put("sn", sn);
        params.put("pirSwitch", pirSwitch);
        post("setPirSwitch", params, callback);
    }

    /**
     * type is a free String, passed through as given.
     */
    public void setPush(String sn, String loginName, String type, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("loginName", loginName);
        params.put("type", type);
        post("setPush", params, callback);
    }

    /**
     * Keyed by learnerId rather than sn or loginName, unlike setPush.
     */
    public void setPushInfo(String learnerId, String pushInfo, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("learnerId", learnerId);
        params.put("pushInfo", pushInfo);
        post("setPushInfo", params, callback);
    }

    public void setRecordStateSafe(String userId, String userToken, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("userToken", userToken);
        post("setRecordStateSafe", params, callback);
    }

    public void setWallPaper(String sn, String wallPaper, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("wallPaper", wallPaper);
        post("setWallPaper", params, callback);
    }

    public void shareCatEye(String userId, String userToken, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("userToken", userToken);
        post("shareCatEye", params, callback);
    }

    public void unBindDevice(String sn, String loginName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("loginName", loginName);
        post("unBindDevice", params, callback);
    }

    /**
     * Uses the same address keys as addAddress, but with id first in place of userId.
     */
    public void updateAddress(String id, String uname, String phone, String sheng, String shi, String qu, String address, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("uname", uname);
        params.put("phone", phone);
        params.put("sheng", sheng);
        params.put("shi", shi);
        params.put("qu", qu);
        params.put("address", address);
        post("updateAddress", params, callback);
    }

    /**
     * infoType and infoValue are both free Strings, and nothing here checks which values are
     * allowed.
     */
    public void updateCatEyeInfo(String sn, String infoType, String infoValue, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("infoType", infoType);
        params.put("infoValue", infoValue);
        post("updateCatEyeInfo", params, callback);
    }

    /**
     * The key here is deviceId, while most device calls use uuid or sn.
     */
    public void updateDeviceName(String deviceId, String deviceName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceId", deviceId);
        params.put("deviceName", deviceName);
        post("updateDeviceName", params, callback);
    }

    /**
     * Sends sn, uId and deviceName; updateZigBeeDevice posts these same three keys to another
     * action.
     */
    public void updateRemoteControl(String sn, String uId, String deviceName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("uId", uId);
        params.put("deviceName", deviceName);
        post("updateRemoteControl", params, callback);
    }

    /**
     * The whole scene goes as one prepared string. updateSceneDevice, updateSpaceName,
     * updateTaskTodo and updateTaskTrigger take the same one-field shape.
     */
    public void updateScene(String scene, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("scene", scene);
        post("updateScene", params, callback);
    }

    public void updateSceneDevice(String sceneDevice, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sceneDevice", sceneDevice);
        post("updateSceneDevice", params, callback);
    }

    /**
     * devices is one String, so the caller encodes the list of devices.
     */
    public void updateSpaceDevice(String spaceId, String devices, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("spaceId", spaceId);
        params.put("devices", devices);
        post("updateSpaceDevice", params, callback);
    }

    public void updateSpaceName(String spaceInfo, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("spaceInfo", spaceInfo);
        post("updateSpaceName", params, callback);
    }

    /**
     * isExecution is a String, not a boolean, unlike the switches in setPirSwitch and
     * setAlarmVicoe.
     */
    public void updateTask(String taskId, String taskName, String isExecution, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        params.put("taskName", taskName);
        params.put("isExecution", isExecution);
        post("updateTask", params, callback);
    }

    public void updateTaskTodo(String todo, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("todo", todo);
        post("updateTaskTodo", params, callback);
    }

    public void updateTaskTrigger(String trigger, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("trigger", trigger);
        post("updateTaskTrigger", params, callback);
    }

    public void updateZigBeeDevice(String sn, String uId, String deviceName, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("uId", uId);
        params.put("deviceName", deviceName);
        post("updateZigBeeDevice", params, callback);
    }

    /**
     * Sends only the phone, and the callback reads whether the user exists from the reply text.
     */
    public void validateUserIsExist(String phone, DataProvider.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        post("validateUserIsExist", params, callback);
    }
}
