/*
 * Parses the server's device-list JSON into CameraDeviceInfoNet records without creating or
 * releasing camera objects, storing them in a static synchronized list shared by every instance.
 * parseJsonStr builds every entry first, then replaces the shared list's contents and points this
 * instance's getDeviceList at it, so a failed parse leaves the previous list as it was. The
 * share-member and receiver parsers and the PNG helper stand apart from that flow.
 */
package com.allevel.smartdevicecontrol.util.jsonUtil.cameraList;

import android.content.Context;
import android.graphics.Bitmap;

import com.allevel.smartdevicecontrol.model.ReceiveCameraInfo;
import com.allevel.smartdevicecontrol.model.ShareMemberInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCameraListJsonUtil {

    private Context mContext;
    /**
     * Static, so every instance reads and writes the same list; parseJsonStr replaces its contents
     * in place instead of assigning a new list.
     */
    public static List<CameraDeviceInfoNet> mDeviceList = Collections.synchronizedList(new ArrayList<CameraDeviceInfoNet>());
    /**
     * Set only after a successful parse; until then getDeviceList returns null.
     */
    private List<CameraDeviceInfoNet> mDeviceLists;

    public ParseCameraListJsonUtil(Context mContext) {
        this.mContext = mContext;
    }

    public Result parseJsonStr(String jsonStr) {
        Result result = new Result();
        try {
            JSONObject jso = new JSONObject(jsonStr);
            String data = jso.getString("data");
            // An empty [] list returns false but leaves both the shared list and this instance's
            // reference untouched, so earlier results are still returned.
            if ("[]".equals(data)) {
                result.setOk(false);
            } else {
                // Entries are collected first; the shared list is replaced only once all parse.
                List<CameraDeviceInfoNet> parsedList = new ArrayList<CameraDeviceInfoNet>();
                JSONArray ArrayData = new JSONArray(data);
                int len = ArrayData.length();
                for (int i = 0; i < len; i++) {
                    CameraDeviceInfoNet cameraDeviceInfo = new CameraDeviceInfoNet();
                    JSONObject jsonObject = ArrayData.getJSONObject(i);
                    String deviceUid = jsonObject.getString("dev_uid");
                    String deviceLoginPwd = jsonObject.getString("dev_pwd");
                    String deviceNickName = jsonObject.getString("dev_nickname");

                    // flags, event_notification, camera_channel and snapshot are required, while
                    // isView, appToken and isModify default to empty strings.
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
                    // Blank or textual null values fall back to 3; other non-numeric text throws
                    // NumberFormatException out of this method before the shared list is touched.
                    if("".equals(event_notification) || "null".equals(event_notification) || "NULL".equals(event_notification)) {
                        event_notification = "3";
                    }
                    cameraDeviceInfo.setEventNotification(Integer.parseInt(event_notification));

                    String camera_channel = jsonObject.getString("camera_channel");
                    // Falls back to channel 0 in the same way.
                    if("".equals(camera_channel) || "null".equals(camera_channel) || "NULL".equals(camera_channel)) {
                        camera_channel = "0";
                    }
                    cameraDeviceInfo.setChannelIndex(Integer.parseInt(camera_channel));

                    String snapshotUrl = jsonObject.getString("snapshot");
                    cameraDeviceInfo.setSnapshotLink(snapshotUrl);

                    parsedList.add(cameraDeviceInfo);

                }
                // Reached only after every entry has parsed, e.g. a JSONException in the third of
                // five entries leaves the shared list with its old contents.
                if (mDeviceList.size() > 0) {
                    mDeviceList.clear();
                }
                mDeviceList.addAll(parsedList);
                result.setOk(true);
                // Passes the static list itself, so getDeviceList returns the live shared list,
                // and later parses change what earlier callers hold.
                setDeviceList(mDeviceList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setOk(false);
        }
        return result;
    }

    public void setDeviceList(List<CameraDeviceInfoNet> mList) {
        this.mDeviceLists = mList;
    }
    public List<CameraDeviceInfoNet> getDeviceList() {
        return mDeviceLists;
    }

    /**
     * Needs username, dev_uid and headportrait in each element; a missing key or a malformed array
     * returns null, not a partial list.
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
        }
        return null;
    }

    /**
     * Same as parseResult but reads only username and dev_uid; null on any JSON error.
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
        }
        return null;
    }

    /**
     * Encodes the bitmap as PNG into a new byte array; PNG is lossless, so the quality value of
     * 100 doesn't change the output.
     */
    private static byte[] Bitmap2Bytes(Bitmap bm){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * isOk is false for an empty "[]" list and when parsing fails.
     */
    public class Result {
        private boolean isOk;

        public boolean isOk() {
            return isOk;
        }

        public void setOk(boolean aIsOk) {
            this.isOk = aIsOk;
        }
    }
}
