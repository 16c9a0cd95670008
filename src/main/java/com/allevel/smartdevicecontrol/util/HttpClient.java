/*
 * Wraps the cloud HTTP API as static methods, one per server action. Most methods build a
 * RequestParams form and hand it to post(). post() appends the action name to
 * ApiConsts.getHttpUrl(), read at call time, sends the form on the shared asynchronous client and
 * passes the raw reply to the caller's handler. downLoad and updateVideo use the blocking
 * syncClient instead, and downloadFile issues a GET on a full URL. The four methods taking an
 * OkGoHttpClient.DataCallback parse the JSON reply themselves and report either onSuccess with the
 * parsed value or onError.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.group.tonight.model.UserDetailBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Gateway;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 云端接口（async-http实现），地址为 ApiConsts.getHttpUrl() + "/" + 方法名，参数以表单提交。
 * 应答原样交给调用者的 handler；取 DataCallback 的几个接口在这里解析。
 */
public class HttpClient {

    /**
     * Static initializers run in textual order, so this is assigned before syncClient and the
     * static block run. Every asynchronous request shares this one instance.
     */
    private static AsyncHttpClient client = newAsyncClient();

    /** 每个请求用自己的 HttpContext：共用一个时，同时在途的两个请求会互相拿走连接（Connection has been shut down） */
    public static AsyncHttpClient newAsyncClient() {
        // Hands each request a BasicHttpContext whose parent is the context passed in. Attribute
        // lookups fall through to the shared parent, while anything a request stores stays in its
        // own child context.
        return new AsyncHttpClient() {
            @Override
            protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                                String contentType, ResponseHandlerInterface responseHandler, Context context) {
                return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
    }

    /** 录像分片上传和下载在任务线程里一次等一个调用做完，用同步的客户端 */
    private static SyncHttpClient syncClient = new SyncHttpClient();

    static {
        // 15 * 1000 = 15000 ms, set on both the asynchronous and the blocking client.
        client.setTimeout(15 * 1000);
        syncClient.setTimeout(15 * 1000);
    }

    private static void post(String action, RequestParams params, AsyncHttpResponseHandler handler) {
        // A null handler is swapped for one that ignores both outcomes, so callers that do not
        // need the reply can pass null.
        if (handler == null) {
            // 调用者不关心结果
            handler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            };
        }
        // The host is read on each call, so a change to nlife.http applies to the next request
        // even though the ApiConsts constants keep the old host.
        client.post(ApiConsts.getHttpUrl() + "/" + action, params, handler);
    }

    /**
     * A null file adds nothing. A file that cannot be opened is logged and left out, so the
     * request still goes out without its file part. With a file attached the library sends the
     * form as multipart.
     */
    private static void putFile(RequestParams params, String key, File file) {
        if (file == null) return;
        try {
            params.put(key, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders each byte as two lower-case hex digits, taking negative bytes as unsigned. For
     * example, {0x01, (byte) 0xA3} becomes "01a3", and null gives an empty string.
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
     * Posts only sn, and the reply reaches handler unparsed.
     */
    public static void activeDeviceA(String sn, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        post("activeDeviceA", params, handler);
    }

    /**
     * productCode is an int and goes out as its decimal text, so 3 becomes "3". amount travels as
     * the caller's string unchanged.
     */
    public static void addCloudOrder(String sn, int productCode, String amount, String userCode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("productCode", productCode);
        params.put("amount", amount);
        params.put("userCode", userCode);
        post("addCloudOrder", params, handler);
    }

    /**
     * The comment arrives already serialized and is sent as one form field named json, not as a
     * JSON request body.
     */
    public static void addComment(String json, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("json", json);
        post("addComment", params, handler);
    }

    /**
     * Sends deviceId and userId as two form fields.
     */
    public static void addFreePackage(String deviceId, String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        post("addFreePackage", params, handler);
    }

    /**
     * Sends userId with the share code as two form fields.
     */
    public static void addGroupByShareCode(String userId, String shareCode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("shareCode", shareCode);
        post("addGroupByShareCode", params, handler);
    }

    /**
     * config is passed through as the caller's string, and all five fields go out in one form.
     */
    public static void addLightDevice(String sn, String loginName, String uId, String config, String name, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("loginName", loginName);
        params.put("uId", uId);
        params.put("config", config);
        params.put("name", name);
        post("addLightDevice", params, handler);
    }

    /**
     * Sends the remote's name, type, uId and infraredId together with sn in one form.
     */
    public static void addRemoteControl(String sn, String deviceName, String deviceType, String uId, String infraredId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("deviceName", deviceName);
        params.put("deviceType", deviceType);
        params.put("uId", uId);
        params.put("infraredId", infraredId);
        post("addRemoteControl", params, handler);
    }

    /**
     * isView, isModify, isPush and flags are strings here, so callers choose their text form. All
     * eight fields go in one post.
     */
    public static void bindCamera(String loginName, String nickName, String devUid, String devPwd, String isView, String isModify, String isPush, String flags, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("nickName", nickName);
        params.put("devUid", devUid);
        params.put("devPwd", devPwd);
        params.put("isView", isView);
        params.put("isModify", isModify);
        params.put("isPush", isPush);
        params.put("flags", flags);
        post("bindCamera", params, handler);
    }

    /**
     * Sends loginName with the invite code.
     */
    public static void bindGatewayByInviteCode(String loginName, String inviteCode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("inviteCode", inviteCode);
        post("bindGatewayByInviteCode", params, handler);
    }

    /**
     * One action serves both kinds of account. The caller's type string goes along with account
     * unchanged.
     */
    public static void bindPhoneAndEmail(String loginName, String account, String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("account", account);
        params.put("type", type);
        post("bindPhoneAndEmail", params, handler);
    }

    /**
     * Sends only type and returns the reply raw.
     */
    public static void checkDeviceVersion(String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        post("checkDeviceVersion", params, handler);
    }

    /**
     * Sends email and code as two form fields.
     */
    public static void checkEmailCode(String email, String code, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("code", code);
        post("checkEmailCode", params, handler);
    }

    /**
     * Sends only id.
     */
    public static void checkTicketDetails(String id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        post("checkTicketDetails", params, handler);
    }

    /**
     * Posts an empty form, so the action name alone selects the reply.
     */
    public static void checkVersion(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        post("checkVersion", params, handler);
    }

    /**
     * Sends loginName and sn.
     */
    public static void cleanBsnDevice(String loginName, String sn, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        post("cleanBsnDevice", params, handler);
    }

    /**
     * Sends userId and groupName.
     */
    public static void createGroup(String userId, String groupName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("groupName", groupName);
        post("createGroup", params, handler);
    }

    /**
     * Sends only userId.
     */
    public static void createRecommend(String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        post("createRecommend", params, handler);
    }

    /**
     * flags is an int and goes out as decimal text.
     */
    public static void delCamera(String loginName, String devUid, int flags, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("devUid", devUid);
        params.put("flags", flags);
        post("delCamera", params, handler);
    }

    /**
     * Sends only deviceSubId.
     */
    public static void delDevice(String deviceSubId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        post("delDevice", params, handler);
    }

    /**
     * Sends loginName and sn.
     */
    public static void delDeviceBinding(String loginName, String sn, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        post("delDeviceBinding", params, handler);
    }

    /**
     * Sends sn and uId.
     */
    public static void delRemoteControl(String sn, String uId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("uId", uId);
        post("delRemoteControl", params, handler);
    }

    /**
     * Sends sn and uuid.
     */
    public static void delZigBeeDevice(String sn, String uuid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("uuid", uuid);
        post("delZigBeeDevice", params, handler);
    }

    /**
     * Sends only the address id.
     */
    public static void deleteAddress(String id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        post("deleteAddress", params, handler);
    }

    /**
     * The account name and password go out with fileId on each call.
     */
    public static void deleteCloudVideo(String loginName, String loginPwd, String fileId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("fileId", fileId);
        post("deleteCloudVideo", params, handler);
    }

    /**
     * Sends userId and groupId.
     */
    public static void deleteGroup(String userId, String groupId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("groupId", groupId);
        post("deleteGroup", params, handler);
    }

    /**
     * Runs on syncClient and builds its URL without post(). The call blocks the calling thread
     * until handler has run, so it belongs on a worker thread, and the handler is used exactly as
     * given.
     */
    public static void downLoad(String loginName, String loginPwd, String fileId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("fileId", fileId);
        syncClient.post(ApiConsts.getHttpUrl() + "/downLoad", params, handler);
    }

    /**
     * Sends devUid and devPwd.
     */
    public static void generateShareCodeCam(String devUid, String devPwd, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("devUid", devUid);
        params.put("devPwd", devPwd);
        post("generateShareCodeCam", params, handler);
    }

    /**
     * Sends only userId.
     */
    public static void getAddress(String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        post("getAddress", params, handler);
    }

    /**
     * Both overloads hit the same action. This one sends only loginName, while the other adds
     * memberName.
     */
    public static void getAdminCameraByLoginName(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getAdminCameraByLoginName", params, handler);
    }

    public static void getAdminCameraByLoginName(String loginName, String memberName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("memberName", memberName);
        post("getAdminCameraByLoginName", params, handler);
    }

    /**
     * Sends loginName and uType.
     */
    public static void getAdminDeviceList(String loginName, String uType, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("uType", uType);
        post("getAdminDeviceList", params, handler);
    }

    /**
     * Sends id and type.
     */
    public static void getCameraHistoryData(String id, String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        post("getCameraHistoryData", params, handler);
    }

    /**
     * Sends only loginName.
     */
    public static void getCameraHistoryList(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getCameraHistoryList", params, handler);
    }

    /**
     * Sends only loginName.
     */
    public static void getCameraList(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getCameraList", params, handler);
    }

    /**
     * Posts an empty form.
     */
    public static void getCountryCode(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        post("getCountryCode", params, handler);
    }

    /**
     * Uses the same action as getAllGateWayNew, but the gateway array reaches handler unparsed.
     */
    public static void getGateWayList(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getGateWayList", params, handler);
    }

    /**
     * Sends only groupId.
     */
    public static void getGroupMember(String groupId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        post("getGroupMember", params, handler);
    }

    /**
     * Sends only groupId.
     */
    public static void getGroupShareCode(String groupId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        post("getGroupShareCode", params, handler);
    }

    /**
     * The price lookup is keyed by sheng, shi, deviceCateId and type, all sent as strings.
     */
    public static void getInstallDevicePrice(String sheng, String shi, String deviceCateId, String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sheng", sheng);
        params.put("shi", shi);
        params.put("deviceCateId", deviceCateId);
        params.put("type", type);
        post("getInstallDevicePrice", params, handler);
    }

    /**
     * Posts an empty form.
     */
    public static void getInstallServiceList(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        post("getInstallServiceList", params, handler);
    }

    /**
     * Sends only sn.
     */
    public static void getInviteCode(String sn, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        post("getInviteCode", params, handler);
    }

    /**
     * Sends only uuid.
     */
    public static void getLockInfoByUUID(String uuid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        post("getLockInfoByUUID", params, handler);
    }

    /**
     * Sends sn and userId.
     */
    public static void getOrders(String sn, String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("userId", userId);
        post("getOrders", params, handler);
    }

    /**
     * Posts an empty form.
     */
    public static void getProductList(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        post("getProductList", params, handler);
    }

    /**
     * Sends only shareCode.
     */
    public static void getPwdBySharecode(String shareCode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("shareCode", shareCode);
        post("getPwdBySharecode", params, handler);
    }

    /**
     * Sends loginName and uType.
     */
    public static void getReceiveDeviceList(String loginName, String uType, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("uType", uType);
        post("getReceiveDeviceList", params, handler);
    }

    /**
     * Sends only loginName.
     */
    public static void getReceiveListByLoginName(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getReceiveListByLoginName", params, handler);
    }

    /**
     * Sends only loginName.
     */
    public static void getRedSnByLoginName(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getRedSnByLoginName", params, handler);
    }

    /**
     * Sends only loginName.
     */
    public static void getShareAuthByLoginName(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getShareAuthByLoginName", params, handler);
    }

    /**
     * Sends loginName and devUid.
     */
    public static void getShareCameraListByloginName(String loginName, String devUid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("devUid", devUid);
        post("getShareCameraListByloginName", params, handler);
    }

    /**
     * Sends loginName, sn and uType.
     */
    public static void getShareDeviceList(String loginName, String sn, String uType, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        params.put("uType", uType);
        post("getShareDeviceList", params, handler);
    }

    /**
     * Sends loginName and inviteCode.
     */
    public static void getShareLink(String loginName, String inviteCode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("inviteCode", inviteCode);
        post("getShareLink", params, handler);
    }

    /**
     * Sends sn and userId.
     */
    public static void getSingleOrder(String sn, String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("userId", userId);
        post("getSingleOrder", params, handler);
    }

    /**
     * Posts an empty form.
     */
    public static void getSnCode(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        post("getSnCode", params, handler);
    }

    /**
     * Sends only userId.
     */
    public static void getUserGroup(String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        post("getUserGroup", params, handler);
    }

    /**
     * Sends only loginName.
     */
    public static void getUserIconNew(String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getUserIconNew", params, handler);
    }

    /**
     * Sends only userId.
     */
    public static void getVideoList(String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        post("getVideoList", params, handler);
    }

    /**
     * Sends userId and state, with state passed as text.
     */
    public static void listWorkOrder(String userId, String state, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("state", state);
        post("listWorkOrder", params, handler);
    }

    /**
     * Sends groupId, userId and the new groupName.
     */
    public static void modifyGroupName(String groupId, String userId, String groupName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("groupName", groupName);
        post("modifyGroupName", params, handler);
    }

    /**
     * Sends only deviceSubId.
     */
    public static void queryLockInfo(String deviceSubId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        post("queryLockInfo", params, handler);
    }

    /**
     * Sends userId and groupId.
     */
    public static void quitGroup(String userId, String groupId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("groupId", groupId);
        post("quitGroup", params, handler);
    }

    /**
     * Sends loginName and devUid.
     */
    public static void receiveCameraShare(String loginName, String devUid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("devUid", devUid);
        post("receiveCameraShare", params, handler);
    }

    /**
     * Sends only id.
     */
    public static void receiveInfraredData(String id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        post("receiveInfraredData", params, handler);
    }

    /**
     * Sends the four registration fields in one form.
     */
    public static void register(String loginName, String loginPwd, String smsCode, String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("smsCode", smsCode);
        params.put("type", type);
        post("register", params, handler);
    }

    /**
     * Sends groupId, userId and memberId.
     */
    public static void removeMember(String groupId, String userId, String memberId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("memberId", memberId);
        post("removeMember", params, handler);
    }

    /**
     * Sends only devUid.
     */
    public static void removeUserByCameraUid(String devUid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("devUid", devUid);
        post("removeUserByCameraUid", params, handler);
    }

    /**
     * Sends code, email and the new loginPwd.
     */
    public static void resetPassByEmail(String code, String email, String loginPwd, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("email", email);
        params.put("loginPwd", loginPwd);
        post("resetPassByEmail", params, handler);
    }

    /**
     * The five payment fields, sign included, are forwarded as the caller built them.
     */
    public static void sendAlipayInfo(String body, String detail, String amount, String outTradeNo, String sign, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("body", body);
        params.put("detail", detail);
        params.put("amount", amount);
        params.put("outTradeNo", outTradeNo);
        params.put("sign", sign);
        post("sendAlipayInfo", params, handler);
    }

    /**
     * Sends email and loginName.
     */
    public static void sendEmailAccount(String email, String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("loginName", loginName);
        post("sendEmailAccount", params, handler);
    }

    /**
     * Sends parentId, phone, loginName and the password as four form fields.
     */
    public static void sendLockTemporaryPassWord(String parentId, String phone, String loginName, String password, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("parentId", parentId);
        params.put("phone", phone);
        params.put("loginName", loginName);
        params.put("password", password);
        post("sendLockTemporaryPassWord", params, handler);
    }

    /**
     * Sends only phone.
     */
    public static void sendSms(String phone, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        post("sendSms", params, handler);
    }

    /**
     * Takes the same five fields as sendAlipayInfo and forwards them to a different action.
     */
    public static void sendWechatPayInfo(String body, String detail, String amount, String outTradeNo, String sign, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("body", body);
        params.put("detail", detail);
        params.put("amount", amount);
        params.put("outTradeNo", outTradeNo);
        params.put("sign", sign);
        post("sendWechatPayInfo", params, handler);
    }

    /**
     * Sends deviceId and loginName.
     */
    public static void setContacts(String deviceId, String loginName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceId", deviceId);
        params.put("loginName", loginName);
        post("setContacts", params, handler);
    }

    /**
     * Sends userId, groupId and shareState.
     */
    public static void setShareVideoPermission(String userId, String groupId, String shareState, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("groupId", groupId);
        params.put("shareState", shareState);
        post("setShareVideoPermission", params, handler);
    }

    /**
     * Sends deviceSubId and unlockMode.
     */
    public static void setUnLockMode(String deviceSubId, String unlockMode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        params.put("unlockMode", unlockMode);
        post("setUnLockMode", params, handler);
    }

    /**
     * Sends deviceSubId and the new password.
     */
    public static void setUnlockPassword(String deviceSubId, String password, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        params.put("password", password);
        post("setUnlockPassword", params, handler);
    }

    /**
     * Sends loginName, phone and parentId.
     */
    public static void shareLock(String loginName, String phone, String parentId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("phone", phone);
        params.put("parentId", parentId);
        post("shareLock", params, handler);
    }

    /**
     * Sends loginName, devUid, nickName and devPwd.
     */
    public static void updateCameraNickName(String loginName, String devUid, String nickName, String devPwd, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("devUid", devUid);
        params.put("nickName", nickName);
        params.put("devPwd", devPwd);
        post("updateCameraNickName", params, handler);
    }

    /**
     * Renames through the same action as the flag overload below, sending name.
     */
    public static void updateDeviceName(String id, String name, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("name", name);
        post("updateDeviceName", params, handler);
    }

    /**
     * flag 为 1 时把该网关设为默认网关
     */
    public static void updateDeviceName(String id, int flag, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // flag goes out as decimal text, so 1 becomes "1", and is sent in place of the name field.
        params.put("flag", flag);
        post("updateDeviceName", params, handler);
    }

    /**
     * Sends sn, uId and the new deviceName.
     */
    public static void updateRemoteControl(String sn, String uId, String deviceName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("uId", uId);
        params.put("deviceName", deviceName);
        post("updateRemoteControl", params, handler);
    }

    /**
     * devices is sent as one string field, in whatever form the caller joined it.
     */
    public static void updateSpaceDevice(String spaceId, String devices, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("spaceId", spaceId);
        params.put("devices", devices);
        post("updateSpaceDevice", params, handler);
    }

    /**
     * Sends the five profile fields in one form.
     */
    public static void updateUserInfo(String loginName, String nickname, String sex, String city, String signature, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("city", city);
        params.put("signature", signature);
        post("updateUserInfo", params, handler);
    }

    /**
     * Sends sn, uId and the new deviceName.
     */
    public static void updateZigBeeDevice(String sn, String uId, String deviceName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("uId", uId);
        params.put("deviceName", deviceName);
        post("updateZigBeeDevice", params, handler);
    }

    /**
     * Sends loginName, sn, name and uType.
     */
    public static void userDeviceBinding(String loginName, String sn, String name, String uType, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("sn", sn);
        params.put("name", name);
        params.put("uType", uType);
        post("userDeviceBinding", params, handler);
    }

    /**
     * Sends loginName and id.
     */
    public static void userDeviceShare(String loginName, String id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("id", id);
        post("userDeviceShare", params, handler);
    }

    /**
     * verify is a boolean and goes out as its text, true or false.
     */
    public static void validateOriginalPwd(String deviceSubId, String password, boolean verify, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceSubId", deviceSubId);
        params.put("password", password);
        params.put("verify", verify);
        post("validateOriginalPwd", params, handler);
    }

    /**
     * Posts to the host plus /validateUserIsExist. ApiConsts.API_VALIDATE_USER_IS_EXIST holds
     * /api/validateUserIsExist, and this method does not use that constant.
     */
    public static void validateUserIsExist(String phone, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        post("validateUserIsExist", params, handler);
    }

    /**
     * Sends loginName and smsCode.
     */
    public static void verificationMobile(String loginName, String smsCode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("smsCode", smsCode);
        post("verificationMobile", params, handler);
    }

    /**
     * 同步一个zigbee设备到云端，应答 {code, deviceSubId, spaceDeviceId}
     */
    public static void addZigBeeDevice(Device device, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Every field comes from device, so a null device throws NullPointerException before any
        // request is made.
        params.put("sn", device.getDeviceSnid());
        params.put("deviceName", device.getDeviceName());
        params.put("uId", device.getuID());
        params.put("uType", device.getuType());
        params.put("uuid", device.getUuid());
        params.put("deviceType", device.getDeviceType());
        // profileId and deviceId are byte arrays sent as hex text through toHex. For example,
        // {0x01, 0x04} becomes "0104", and a null array becomes an empty string.
        params.put("profileId", toHex(device.getProfileId()));
        params.put("deviceId", toHex(device.getDeviceId()));
        params.put("attrId", device.getAtrrId());
        params.put("bluetoothMac", device.getBluetoothMac());
        post("addZigBeeDevice", params, handler);
    }

    /**
     * 下载文件到 handler 指定的位置
     */
    public static void downloadFile(String url, FileAsyncHttpResponseHandler handler) {
        // Issues a GET on the full url as given, without the API host. The
        // FileAsyncHttpResponseHandler writes the body to its own file.
        client.get(url, handler);
    }

    /**
     * picture is optional, because putFile leaves it out when it is null.
     */
    public static void submitAdvise(String loginName, String content, String contact, File picture, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("content", content);
        params.put("contact", contact);
        putFile(params, "file", picture);
        post("submitAdvise", params, handler);
    }

    /**
     * The snapshot is optional, and the other five fields are sent either way.
     */
    public static void updateCameraInfo(String loginName, String devUid, String nickName, String devPwd, File snapshot, String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("devUid", devUid);
        params.put("nickName", nickName);
        params.put("devPwd", devPwd);
        params.put("type", type);
        putFile(params, "file", snapshot);
        post("updateCameraInfo", params, handler);
    }

    /**
     * 上传头像，应答 "1" 成功
     */
    public static void updatePicture(String loginName, File avatar, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        // A null avatar sends only loginName.
        putFile(params, "file", avatar);
        post("updatePicture", params, handler);
    }

    /**
     * Unlike the other uploads, this puts file directly, so a missing file throws
     * FileNotFoundException to the caller instead of being skipped.
     */
    public static void updateLogFile(File file, String uid, AsyncHttpResponseHandler handler) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("file", file);
        post("updateLogFile", params, handler);
    }

    /**
     * 上传图片，应答内容就是图片地址
     */
    public static void uploadImage(File file, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // With a null file the form is empty and only the action is posted.
        putFile(params, "file", file);
        post("uploadImage", params, handler);
    }

    /**
     * 分片上传录像，index 为第几片，total 为总片数
     */
    public static void updateVideo(File piece, int index, int total, String fileId, String loginName, String loginPwd,
                                   String fileName, String cameraUid, String createTime, long totalTime,
                                   AsyncHttpResponseHandler handler) {
        // Blocking call on syncClient with the URL built here, without post(). Each call carries
        // one piece, so a worker thread uploads the total pieces one call after another. totalTime
        // is a long sent as decimal text.
        RequestParams params = new RequestParams();
        params.put("index", index);
        params.put("total", total);
        params.put("fileId", fileId);
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("fileName", fileName);
        params.put("cameraUid", cameraUid);
        params.put("createTime", createTime);
        params.put("totalTime", totalTime);
        putFile(params, "file", piece);
        syncClient.post(ApiConsts.getHttpUrl() + "/updateVideo", params, handler);
    }

    public static void updateVideoThumuPic(File picture, String loginName, String loginPwd, String fileId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("fileId", fileId);
        // The thumbnail is optional, and fileId ties it to an uploaded video.
        putFile(params, "file", picture);
        post("updateVideoThumuPic", params, handler);
    }

    /**
     * 账号下的网关，应答为网关数组 [{name, sn, state, flag, ID, enable}]
     */
    public static void getAllGateWayNew(String loginName, final OkGoHttpClient.DataCallback<List<Gateway>> dataCallback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        // Parses the raw array itself. Any entry missing one of sn, flag, state, ID or name throws
        // JSONException, so onError fires and no partial list is delivered.
        post("getGateWayList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                List<Gateway> list = new ArrayList<Gateway>();
                try {
                    // new String uses the platform default charset. A null body throws
                    // NullPointerException, which the catch below also routes to onError.
                    JSONArray jarr = new JSONArray(new String(responseBody));
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject obj = jarr.getJSONObject(i);
                        Gateway gateway = new Gateway();
                        gateway.setSn(obj.getString("sn"));
                        gateway.setFlag(obj.getString("flag"));
                        gateway.setState(obj.getString("state"));
                        gateway.setId(obj.getString("ID"));
                        gateway.setGatewayName(obj.getString("name"));
                        // flag "1" marks the default gateway, and any other value, such as "0",
                        // leaves it false.
                        gateway.setDefaultGa("1".equals(obj.getString("flag")));
                        list.add(gateway);
                    }
                } catch (Exception e) {
                    dataCallback.onError(e);
                    return;
                }
                dataCallback.onSuccess(list);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network and HTTP-status failures reach the callback wrapped in an Exception
                // whose cause is the library's error.
                dataCallback.onError(new Exception(error));
            }
        });
    }

    /**
     * 用户资料，应答 {code, data:{nickname, sex, city, signature, mobilePhone}}
     */
    public static void getUserInfoNew(String loginName, final OkGoHttpClient.DataCallback<UserDetailBean> dataCallback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        post("getUserInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                UserDetailBean bean;
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // optString turns both a numeric 1 and the string "1" into "1", so either form
                    // passes. A missing code gives "" and fails.
                    if (!"1".equals(obj.optString("code"))) {
                        // A reply without msg yields an Exception with an empty message.
                        dataCallback.onError(new Exception(obj.optString("msg")));
                        return;
                    }
                    // Only the data object is handed to Gson. A missing data key throws and is
                    // reported through onError.
                    bean = new Gson().fromJson(obj.getJSONObject("data").toString(), UserDetailBean.class);
                } catch (Exception e) {
                    dataCallback.onError(e);
                    return;
                }
                dataCallback.onSuccess(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dataCallback.onError(new Exception(error));
            }
        });
    }

    /**
     * 猫眼抓拍文件名换成下载地址，应答 {code, url}
     */
    public static void getHttpUrlByFileName(String sn, String fileName, final OkGoHttpClient.DataCallback<String> dataCallback) {
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        params.put("fileName", fileName);
        post("getHttpUrlByFileName", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String url;
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // Accepts code 1 as a number or a string, the same way getUserInfoNew does.
                    if (!"1".equals(obj.optString("code"))) {
                        dataCallback.onError(new Exception(obj.optString("msg")));
                        return;
                    }
                    // getString requires the url key, so a success reply without it goes to
                    // onError.
                    url = obj.getString("url");
                } catch (Exception e) {
                    dataCallback.onError(e);
                    return;
                }
                dataCallback.onSuccess(url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dataCallback.onError(new Exception(error));
            }
        });
    }

    /**
     * 短信验证码重置密码，应答 {code, msg}，code 为 "1" 成功
     */
    public static void resetPass(String loginName, String loginPwd, String smsCode, final OkGoHttpClient.DataCallback<Void> dataCallback) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("smsCode", smsCode);
        post("resetPass", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (!"1".equals(obj.optString("code"))) {
                        String msg = obj.optString("msg");
                        // Falls back to the code when msg is empty. For example, {"code":"0"}
                        // reports Exception("0"), while a reply that also has a msg reports that
                        // msg.
                        dataCallback.onError(new Exception(TextUtils.isEmpty(msg) ? obj.optString("code") : msg));
                        return;
                    }
                } catch (Exception e) {
                    dataCallback.onError(e);
                    return;
                }
                // Void carries no value, so success is signalled with null.
                dataCallback.onSuccess(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dataCallback.onError(new Exception(error));
            }
        });
    }
}
