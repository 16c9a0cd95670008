/*
 * Wraps the HTTP operations for a cat-eye device (binding, sharing, face records, push and alarm
 * records, settings) and turns each JSON reply into a call on the callback passed to the
 * constructor. Every public method starts one asynchronous request through the HttpDataSource
 * singleton with its own anonymous DataCallback. That handler reads the reply's "code" field,
 * where "1" normally means success, and reports success with parsed values or failed with a
 * message that is often empty. The only shared state is the inherited callback, so results of
 * concurrent calls all arrive on it and the caller must tell them apart by what it asked for and
 * by the payload's shape. getCatEyeInfo chains into getSigleOrder, which makes a second request
 * through HttpClient, and only that second request reports the device info.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye;

import android.text.TextUtils;
import android.widget.ImageView;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.RemoteShareUserInfo;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeFaceInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; each method reads the callback field inherited through DeviceBiz
 * from BaseBiz, which the constructor fills.
 */
public class CatEyeOprateBiz extends DeviceBiz {

    //绑定人员不是第一个
    private static final String BIND_NOT_FIRST = "-2";
    //等待同意
    private static final String BIND_WAIT = "-1";
    /**
     * Matches the server's success code for a bind and is also the first element of the success
     * payload, so a receiver can compare data[0] against these constants to see which bind outcome
     * arrived.
     */
    private static final String BIND_CAT_EYE_SUCESS = "1";

    //用户已被绑定
    private static final String BIND_ALREADY = "-7";

    /**
     * The callback given here receives every result of this object, including the results of
     * requests started by later calls.
     */
    public CatEyeOprateBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    /**
     * Sends all seven arguments to bindUserDeviceSn unchanged and maps the reply's "code" onto the
     * BIND_* constants. Network failures and unparseable replies both become failed(""), so the
     * caller can't tell them apart.
     */
    public void bindCatEye(final String userOpenId, final String userName, final String catDeviceType, final String catDeviceModel, final String catDeviceTypeInfo, final String bindingCode, final String openId) {
        HttpDataSource.getHttpDataSource().bindUserDeviceSn(userOpenId, userName, catDeviceType, catDeviceModel, catDeviceTypeInfo, bindingCode, openId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                // The data source is expected to deliver the raw response body as a String in the
                // first slot; any other type would throw ClassCastException here, outside the JSON
                // catch.
                String bindResultStr = (String) data[0];
                try {
                    JSONObject bindJsonObject = new JSONObject(bindResultStr);
                    // optString returns "" when "code" is missing, so a reply without a code falls
                    // into the default branch rather than throwing.
                    String bindResultCode = bindJsonObject.optString("code");
                    // A switch on a String calls hashCode on it and would throw on null, but
                    // optString never returns null, so every reply reaches one of the branches.
                    switch (bindResultCode) {
                        case BIND_WAIT:
                            callback.success(BIND_WAIT);
                            break;
                        case BIND_CAT_EYE_SUCESS:
                            String uuId = bindJsonObject.optString("uuId");
                            String deviceSubId = bindJsonObject.optString("deviceSubId");
                            String deviceSpaceId = bindJsonObject.optString("deviceSpaceId");
                            String deviceId = bindJsonObject.optString("deviceId");
                            // The payload order is fixed: the success constant, then uuId,
                            // deviceSubId, deviceSpaceId and deviceId. Receivers read these by
                            // position, so reordering here breaks them. Missing keys come through
                            // as "".
                            callback.success(BIND_CAT_EYE_SUCESS, uuId, deviceSubId, deviceSpaceId, deviceId);
                            break;
                        case BIND_ALREADY:
                            callback.success(BIND_ALREADY);
                            break;
                        // Every code not listed, including the BIND_NOT_FIRST value "-2", is
                        // reported as BIND_WAIT, so the caller sees only three outcomes: "-1", "1"
                        // or "-7".
                        default:
                            callback.success(BIND_WAIT);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }


            @Override
            public void failed(String message) {
                // The transport's message is replaced by "", unlike most other methods here, which
                // forward it.
                callback.failed("");
            }
        });
    }

    /**
     * 根据设备SN查询猫眼绑定的用户
     *
     * @param key
     */
    public void findUserBySn(String key) {
        // Takes the server's list of users for a device key and turns each JSON entry into a
        // CatEyeMemberUserBean, keeping the server's order.
        HttpDataSource.getHttpDataSource().findUserBySn(key, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                List<CatEyeMemberUserBean> catEyeMemberUserList;
                String resultStr = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String code = jsonObject.optString("code");
                    // Any code other than "1", including a missing one, becomes failed("") and the
                    // "data" array is not read.
                    if (code.equals("1")) {
                        String trueName;
                        String state;
                        String sn;
                        String userName;
                        // getJSONArray throws JSONException when "data" is absent or not an array,
                        // which the catch below turns into failed("").
                        JSONArray array = jsonObject.getJSONArray("data");
                        int len = array.length();
                        // An empty "data" array still gives success with an empty list, so callers
                        // must handle zero members rather than expect a failure.
                        catEyeMemberUserList = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject tempJsonObject = array.getJSONObject(i);
                            trueName = tempJsonObject.optString("truename");
                            state = tempJsonObject.optString("state");
                            sn = tempJsonObject.optString("sn");
                            userName = tempJsonObject.optString("username");
                            // Missing fields in an entry become "" through optString, so a bean is
                            // built for every array element even if it is incomplete.
                            CatEyeMemberUserBean catEyeMemberUserBean = new CatEyeMemberUserBean(trueName, state, sn, userName);
                            catEyeMemberUserList.add(catEyeMemberUserBean);
                        }
                        callback.success(catEyeMemberUserList);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }

            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * 验证被分享的用户是否存在
     *
     * @param key
     */
    public void validateUserIsExist(String key) {
        // Reports whether the account in key exists as a boolean on the success path, keeping
        // failed for unexpected codes and transport errors.
        HttpDataSource.getHttpDataSource().validateUserIsExist(key, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String resultStr = (String) data[0];
                // Util.parseCode pulls the code out of the raw body; its result is compared with
                // equals on the variable, so it is expected to be non-null.
                String code = Util.parseCode(resultStr);
                // Only "1" and "-1" produce a success callback. Any other code is reported
                // through failed("").
                if (code.equals("1")) {
                    // true means the server answered "1"; the false branch below maps "-1", so
                    // both outcomes arrive through success and only the boolean differs.
                    callback.success(true);
                } else if (code.equals("-1")) {
                    callback.success(false);
                } else {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * 创建用户并分享猫眼
     *
     * @param key
     */
    public void createUserAndShareCatEye(String key, String sn, String otherName) {
        // Asks the server to create a user named otherName and share device sn with it in one
        // request, reporting a boolean on success.
        HttpDataSource.getHttpDataSource().createUserAndShareCatEye(key, sn, otherName, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String resultStr = (String) data[0];
                String code = Util.parseCode(resultStr);
                // Writing the literal first makes the comparison false rather than throwing when
                // parseCode returns null, which then ends in failed("").
                if ("1".equals(code)) {
                    callback.success(true);
                }else if("-3".equals(code))
                {
                    // "-3" is reported as success(false), so the caller gets a negative answer
                    // without the failed path; any other code is a failure.
                    callback.success(false);
                }else {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    //猫眼是否已被分享给指定用户
    public void checkShareCatEye(String deviceSubId, final String otherName, String userId, String userToken) {
        // A one-element array is used because the anonymous callback below can't assign a captured
        // local; writing to its slot is allowed since the array reference itself stays final.
        final boolean[] isShare = {false};
        // otherName is not sent to the server; the request fetches the device's share list and the
        // match against otherName is done locally in the handler.
        HttpDataSource.getHttpDataSource().checkShareCatEye(deviceSubId, userId, userToken, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                try {
                    String jsonArrayStr = (String) data[0];
                    JSONObject jsonObject = new JSONObject(jsonArrayStr);
                    // getString throws JSONException when "code" is missing, which lands in the
                    // catch; the text is then parsed as an int and compared with 1.
                    int code = Integer.parseInt(jsonObject.getString("code"));
                    if (code == 1) {
                        // Util.parseUserList parses the whole response body again to get the share
                        // entries; a null or empty result leaves isShare false.
                        List<RemoteShareUserInfo> mShareUserNameDatas = Util.parseUserList(jsonArrayStr);//查询猫眼设备被分享用户
                        if (mShareUserNameDatas != null && mShareUserNameDatas.size() > 0) {
                            Iterator<RemoteShareUserInfo> iterator = mShareUserNameDatas.iterator();
                            while (iterator.hasNext()) {
                                // The match is exact and case-sensitive on getUserName, and the
                                // loop stops at the first hit. Example: for otherName "bob" and
                                // entries "alice", "bob", the second entry sets the flag.
                                if (otherName.equals(iterator.next().getUserName())) {
                                    isShare[0] = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Reached for every parsed code, so a code other than 1 is reported as
                    // success(false), the same as "not shared", and not as a failure.
                    callback.success(isShare[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });

    }

    /**
     * Reports only a boolean: true when the parsed code equals 1 and false for any other numeric
     * code; transport errors go to failed with the message.
     */
    public void shareCatEye(String userId, String userToken) {
        HttpDataSource.getHttpDataSource().shareCatEye(userId, userToken, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseJsonStr = (String) data[0];
                String code = Util.parseCode(responseJsonStr);

                // Integer.parseInt accepts forms such as "01" as 1, unlike the string comparisons
                // used in the other methods.
                if (Integer.parseInt(code) == 1) {
                    callback.success(true);
                } else  {
                    callback.success(false);
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the member removal through cleanBsnDevice and reports success with no payload when the
     * code is "1".
     */
    public void deleteCatEyeMember(String userId, String userToken) {
        HttpDataSource.getHttpDataSource().cleanBsnDevice(userId, userToken, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String resultJsonStr = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(resultJsonStr);
                    String code = jsonObject.optString("code");
                    if (code.equals("1")) {
                        // success() carries no data, so receivers that index data[0] must not be
                        // shared with this call.
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Forwards the filter arguments (device SN, time range, event type, index and sub-device id)
     * unchanged and turns each record in "data" into a CatEyeSecurityCenterDataBean in server
     * order.
     */
    public void getPushRecord(String mCatEyeSN, String startTime, String endTime, String eventType, String index, String deviceSubUUD) {
        HttpDataSource.getHttpDataSource().getPushRecord(mCatEyeSN, startTime, endTime, eventType, index, deviceSubUUD, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                List<CatEyeSecurityCenterDataBean> catEyeSecurityCenterDataBeanList;
                String recordStr = (String) data[0];
                try {
                    JSONObject recordJsonObject = new JSONObject(recordStr);
                    String code = recordJsonObject.optString("code");
                    // The list is created before the code check but is delivered only on code "1";
                    // an empty "data" array gives success with an empty list.
                    catEyeSecurityCenterDataBeanList = new ArrayList<>();
                    if ("1".equals(code)) {
                        JSONArray recordArray = recordJsonObject.getJSONArray("data");
                        int len = recordArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject tmpJsonObject = recordArray.getJSONObject(i);
                            String deviceSub_uuid = tmpJsonObject.optString("deviceSub_uuid");
                            String event_content = tmpJsonObject.optString("event_content");
                            String event_id = tmpJsonObject.optString("event_id");
                            String event_type = tmpJsonObject.optString("event_type");
                            String event_state = tmpJsonObject.optString("event_state");
                            String event_time = tmpJsonObject.optString("event_time");
                            // Media URLs have three states: null when the key is absent, "" when
                            // present with an unaccepted ending, or the URL itself, so consumers
                            // must check both null and empty.
                            String event_imgUrl = null;
                            String event_videoUrl = null;
                            if (tmpJsonObject.has("event_imgUrl")) {
                                event_imgUrl = tmpJsonObject.optString("event_imgUrl");
                                // The check is on the plain string ending and is case-sensitive.
                                // For example "a/b.jpg" is kept, while "a/b.jpeg" and "a/b.JPG"
                                // become "".
                                if (!event_imgUrl.endsWith("png") && !event_imgUrl.endsWith("jpg")) {
                                    event_imgUrl = "";
                                }
                            }
                            if (tmpJsonObject.has("event_videoUrl")) {
                                event_videoUrl = tmpJsonObject.optString("event_videoUrl");
                                // Only URLs ending in "mp4" survive; "clip.mov" becomes "", and so
                                // does an uppercase "MP4".
                                if (!event_videoUrl.endsWith("mp4")) {
                                    event_videoUrl = "";
                                }
                            }
                            CatEyeSecurityCenterDataBean catEyeSecurityCenterDataBean =
                                    new CatEyeSecurityCenterDataBean(deviceSub_uuid, event_content,
                                            event_id, event_type, event_state, event_time,
                                            event_imgUrl, event_videoUrl);

                            catEyeSecurityCenterDataBeanList.add(catEyeSecurityCenterDataBean);
                        }
                        // Sent as one list argument, so data[0] on the receiving side is the whole
                        // list.
                        callback.success(catEyeSecurityCenterDataBeanList);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Calls setRecordStateSafe and reports success(true) only on code "1". Every other code and
     * every parse error go to failed("").
     */
    public void setCatEyeStateSafe(String userId, String userToken) {
        HttpDataSource.getHttpDataSource().setRecordStateSafe(userId, userToken, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseJsonStr = (String) data[0];
                try {
                    JSONObject responseJsonObject = new JSONObject(responseJsonStr);
                    String code = responseJsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success(true);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Parses the device info into a CatEyeInfoBean but does not report it here: on code "1" it
     * passes the bean to getSigleOrder, whose second request decides between success and failed. A
     * caller therefore waits for two round trips.
     */
    public void getCatEyeInfo(String userToken) {
        HttpDataSource.getHttpDataSource().getCatEyeInfo(userToken, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String catJsonStr = (String) data[0];
                try {
                    JSONObject catInfoJsonObject = new JSONObject(catJsonStr);
                    String code = catInfoJsonObject.optString("code");
                    if ("1".equals(code)) {
                        // getJSONObject throws when "data" is missing or not an object; the broad
                        // catch below then reports failed("").
                        JSONObject dataJsonObject = catInfoJsonObject.getJSONObject("data");

                        String ccVersion = "";
                        String[] ccVersionStr = dataJsonObject.optString("ccVersion").split("\\.");
                        // split drops trailing empty strings, so with exactly three parts the
                        // third is never empty and substring(0, 1) can't go out of range.
                        if (ccVersionStr.length == 3) {
                            ccVersion = ccVersionStr[0] + "." + ccVersionStr[1] + "." + ccVersionStr[2].substring(0, 1);
                        }
                        String fsVersion = "";
                        String[] fsVersionStr = dataJsonObject.optString("fsVersion").split("\\.");
                        if (fsVersionStr.length == 3) {
                            fsVersion = fsVersionStr[0] + "." + fsVersionStr[1] + "." + fsVersionStr[2].substring(0, 1);
                        }
                        String hdVersion = "";
                        String[] hdVersionStr = dataJsonObject.optString("hdVersion").split("\\.");
                        if (hdVersionStr.length == 3) {
                            hdVersion = hdVersionStr[0] + "." + hdVersionStr[1] + "." + hdVersionStr[2].substring(0, 1);
                        }
                        String kernelVersion = "";
                        String[] kernelVersionStr = dataJsonObject.optString("kernelVersion").split("\\.");
                        if (kernelVersionStr.length == 3) {
                            kernelVersion = kernelVersionStr[0] + "." + kernelVersionStr[1] + "." + kernelVersionStr[2].substring(0, 1);
                        }
                        String ubootVersion = "";
                        String[] ubootVersionStr = dataJsonObject.optString("ubootVersion").split("\\.");
                        if (ubootVersionStr.length == 3) {
                            ubootVersion = ubootVersionStr[0] + "." + ubootVersionStr[1] + "." + ubootVersionStr[2].substring(0, 1);
                        }
                        String createTime = dataJsonObject.optString("createTime");
                        String deviceSn = dataJsonObject.optString("deviceSn");
                        String peepholeBid = dataJsonObject.optString("peepholeBid");
                        String peepholeId = dataJsonObject.optString("peepholeId");
                        String peepholeName = dataJsonObject.optString("peepholeName");
                        String peepholePir = dataJsonObject.optString("peepholePir");
                        String peepholePush = dataJsonObject.optString("peepholePush");
                        String peepholePwd = dataJsonObject.optString("peepholePwd");
                        String peepholeStatus = dataJsonObject.optString("peepholeStatus");
                        String snapshot = dataJsonObject.optString("snapshot");
                        String updateTime = dataJsonObject.optString("updateTime");
                        String wifiName = dataJsonObject.optString("wifiName");
                        String wifiPwd = dataJsonObject.optString("wifiPwd");
                        String push = dataJsonObject.optString("push");
                        String bells = dataJsonObject.optString("bells");
                        String uuid = dataJsonObject.optString("uuid");
                        String wallpaper = dataJsonObject.optString("wallpaper");
                        String phone = dataJsonObject.optString("phone");
                        String contacts = dataJsonObject.optString("contacts");
                        String isOpenDeviceWarn = dataJsonObject.optString("isOpenDeviceWarn");

                        String startTime = dataJsonObject.optString("startTime");
                        String endTime = dataJsonObject.optString("endTime");

                        // The argument order must match the CatEyeInfoBean constructor exactly,
                        // since every field is a String and a swap would compile silently. An
                        // empty startTime is replaced by a fixed default, and an empty endTime by
                        // Util.getCurrentTimeEnd().
                        CatEyeInfoBean catEyeInfoBean = new CatEyeInfoBean(contacts, phone, wallpaper
                                , bells, ccVersion, createTime, deviceSn, fsVersion, hdVersion
                                , kernelVersion, peepholeBid, peepholeId, peepholeName
                                , peepholePir, peepholePush, peepholePwd, peepholeStatus
                                , push, snapshot, ubootVersion, updateTime, uuid, wifiName
                                , wifiPwd, isOpenDeviceWarn
                                , TextUtils.isEmpty(startTime) ? "2018-09-01 00:00:00" : startTime
                                , TextUtils.isEmpty(endTime) ? Util.getCurrentTimeEnd() : endTime);

                        // On success the bean is handed to getSigleOrder, which overwrites its
                        // start and end times and product id before reporting it. If that second
                        // request fails, the parsed info is never delivered.
                        getSigleOrder(deviceSn, catEyeInfoBean);
                    }else {
                        callback.failed("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the face edit through setFaceRecognition. This is the only handler here that forwards
     * the server's own "msg" text on a non-success code.
     */
    public void setFaceRecognition(String userId, String faceId, String newFaceName, String newRemark) {
        HttpDataSource.getHttpDataSource().setFaceRecognition(userId, faceId, newFaceName, newRemark, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String isSuccessStr = (String) data[0];
                try {
                    JSONObject isSuccessObject = new JSONObject(isSuccessStr);
                    String code = isSuccessObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        // getString throws if "msg" is missing, and the catch then reports
                        // failed(""); a present message is passed through unchanged.
                        String msg = isSuccessObject.getString("msg");
                        callback.failed(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Groups the server's flat face records into one CatEyeFaceInfoBean per run of consecutive
     * records with the same userFaceId, collecting each run's peepholeId and image URL values into
     * two parallel lists.
     */
    public void getFaceInfo(String userId) {
        HttpDataSource.getHttpDataSource().getFaceInfo(userId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String faceInfoStr = (String) data[0];
                try {
                    JSONObject faceInfoJsonObject = new JSONObject(faceInfoStr);
                    String code = faceInfoJsonObject.optString("code");
                    if ("1".equals(code)) {
                        JSONArray faceInfoJsonArray = faceInfoJsonObject.getJSONArray("data");
                        int len = faceInfoJsonArray.length();
                        List<CatEyeFaceInfoBean> catEyeFaceInfoBeanList = new ArrayList<>();
                        // The lists start null, but on the first pass tempFaceUserId is null and
                        // optString never returns null, so the first record always creates them
                        // before they are used.
                        List<String> unionIdList = null;
                        List<String> imgUrlList = null;
                        String tempFaceUserId = null;
                        for (int i = 0; i < len; i++) {
                            JSONObject tempFaceInfoJSONObject = faceInfoJsonArray.getJSONObject(i);
                            String createTime = tempFaceInfoJSONObject.optString("createTime");
                            String peepholeDeviceSubuuid = tempFaceInfoJSONObject.optString("peepholeDeviceSubuuid");
                            // The "peepholeId" value is collected under the name unionId, and
                            // deleteFace later takes a unionId argument.
                            String unionId = tempFaceInfoJSONObject.optString("peepholeId");
                            String remarks = tempFaceInfoJSONObject.optString("peepholeImgRemark");
                            String imgUrl = tempFaceInfoJSONObject.optString("peepholeImgUrl");
                            String sn = tempFaceInfoJSONObject.optString("sn");
                            String faceUserId = tempFaceInfoJSONObject.optString("userFaceId");

                            // Grouping compares only with the previous record, so the server must
                            // sort by userFaceId. Example: ids A, A, B, A give three beans, A with
                            // two entries, B with one and A with one, and not two beans.
                            if (!faceUserId.equals(tempFaceUserId)) {
                                unionIdList = new ArrayList<>();
                                imgUrlList = new ArrayList<>();
                                CatEyeFaceInfoBean catEyeFaceInfoBean = new CatEyeFaceInfoBean(createTime, peepholeDeviceSubuuid,
                                        unionIdList, remarks, imgUrlList, faceUserId, sn);
                                catEyeFaceInfoBeanList.add(catEyeFaceInfoBean);
                                tempFaceUserId = faceUserId;
                            }

                            // Each record's id and URL are appended after the group check, so the
                            // entry that starts a group is added to the lists created for that
                            // group and both lists stay the same length.
                            if (unionIdList != null) {
                                unionIdList.add(unionId);
                            }

                            if (imgUrlList != null) {
                                imgUrlList.add(imgUrl);
                            }
                        }
                        // Delivers all groups as one list; an empty "data" array gives an empty
                        // list.
                        callback.success(catEyeFaceInfoBeanList);
                    }else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the edited name and remark for a face and reports a bare success() on code "1"; all
     * other outcomes are failed, with the transport message kept only for network errors.
     */
    public void editFaceInfo(String catEyeSn, String faceId, String newFaceName, String newRemark) {
        HttpDataSource.getHttpDataSource().editFaceInfo(catEyeSn, faceId, newFaceName, newRemark, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String isSuccessStr = (String) data[0];
                try {
                    JSONObject isSuccessJSONObject = new JSONObject(isSuccessStr);
                    String code = isSuccessJSONObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Same flow as editFaceInfo but also passes base64Str, the image content encoded as Base64
     * text, to the data source without checking it.
     */
    public void editFaceInfoPic(String catEyeSn, String faceId, String newFaceName, String newRemark, String base64Str) {
        HttpDataSource.getHttpDataSource().editFaceInfoPic(catEyeSn, faceId, newFaceName, newRemark, base64Str, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String isSuccessJsonStr = (String) data[0];
                try {
                    JSONObject isSuccessJSONObject = new JSONObject(isSuccessJsonStr);
                    String code = isSuccessJSONObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Deletes one face entry named by SN, faceId and unionId and reports a bare success() on code
     * "1".
     */
    public void deleteFace(String catEyeSn, String faceId, String unionId) {
        HttpDataSource.getHttpDataSource().deleteFace(catEyeSn, faceId, unionId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseJsonStr = (String) data[0];
                try {
                    JSONObject responseJsonObject = new JSONObject(responseJsonStr);
                    String code = responseJsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Uploads file for the device and reports the resulting image URL, which the server returns in
     * the "msg" field.
     */
    public void uploadCatEyeImg(String catEyeSn, String filePath, File file) {
        try {
            // The data source can throw FileNotFoundException before any request starts, so this
            // call is wrapped in a try block of its own.
            HttpDataSource.getHttpDataSource().uploadCatEyeImg(catEyeSn, file, new DataProvider.DataCallback() {
                @Override
                public <T> void success(T... data) {
                    String jsonStr = (String) data[0];
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String code = jsonObject.optString("code");
                        if ("1".equals(code)) {
                            // On success "msg" holds the uploaded image's URL rather than a status
                            // text; "" means the field was missing.
                            String imgUrl = jsonObject.optString("msg");
                            callback.success(imgUrl);
                        } else {
                            callback.failed("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.failed("");
                    }
                }

                @Override
                public void failed(String message) {
                    // Network errors drop the transport message and report failed(""), unlike most
                    // methods here.
                    callback.failed("");
                }
            });
        } catch (FileNotFoundException e) {
            // This failure is reported synchronously, before uploadCatEyeImg returns, while every
            // other outcome arrives later through the async handler.
            e.printStackTrace();
            callback.failed("");
        }
    }

    /**
     * 更新猫眼相关配置
     *
     * @param catEyeSn  猫眼sn
     * @param infoTpe   改变的项目
     * @param infoValue 更改的值
     */
    public void updateCatEyeInfo(String catEyeSn, String infoTpe, String infoValue) {
        // Sends one setting, named by infoTpe with value infoValue, for the device and reports a
        // bare success() on code "1".
        HttpDataSource.getHttpDataSource().updateCatEyeInfo(catEyeSn, infoTpe, infoValue, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseJsonStr = (String) data[0];
                try {
                    JSONObject responseJsonObject = new JSONObject(responseJsonStr);
                    String code = responseJsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the push setting for userName with type and reports a bare success() or failed,
     * forwarding only the transport's message.
     */
    public void setPush(String catEyeSn, final String userName, final String type) {
        HttpDataSource.getHttpDataSource().setPush(catEyeSn, userName, type, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String setPushStr = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(setPushStr);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }


    /**
     * Private helper with the same reply handling as setPush, sending pushInfo for learnerId
     * through setPushInfo.
     */
    private void setPushInfo(String learnerId, final String pushInfo) {
        HttpDataSource.getHttpDataSource().setPushInfo(learnerId, pushInfo, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String setPushInfoStr = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(setPushInfoStr);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });

    }


    /**
     * Deletes the record recordId through delCatEyeRecord and reports a bare success() on code
     * "1".
     */
    public void delCatEyeRecord(String recordId, String key) {
        HttpDataSource.getHttpDataSource().delCatEyeRecord(recordId, key, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String cleanRecord = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(cleanRecord);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Passes the boolean switch state straight to the data source, which chooses how to encode it;
     * the reply handling matches the other setters.
     */
    public void setPirSwitch(String deviceSubId, String sn, boolean b) {
        HttpDataSource.getHttpDataSource().setPirSwitch(deviceSubId, sn, b, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String setPirSwitch = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(setPirSwitch);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the level string unchanged, with no range check here, so any validation depends on the
     * data source or the server.
     */
    public void setPirLevel(String deviceSubId, String sn, String level) {
        HttpDataSource.getHttpDataSource().setPirLevel(deviceSubId, sn, level, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String setPirLevelStr = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(setPirLevelStr);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success();
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Requests a file path for serverPath and returns it together with the caller's attPath and
     * imageView, so the receiver knows which view to load it into. Both are final because the
     * handler captures them.
     */
    public void getAlarmFilePath(String cateyeSN, final String attPath, String serverPath, final ImageView imageView) {
        HttpDataSource.getHttpDataSource().getCatEyeFileFromServer(cateyeSN, serverPath, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String fileUrlStr = (String) data[0];
                try {
                    JSONObject fileUrlJsonObject = new JSONObject(fileUrlStr);
                    String code = fileUrlJsonObject.optString("code");
                    if ("1".equals(code)) {
                        String filePath = fileUrlJsonObject.optString("msg");
                        // The payload order is attPath, then the server path from "msg", then the
                        // ImageView; receivers read them by position.
                        callback.success(attPath, filePath, imageView);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Calls setBellLevel with the level and reports the server's "msg" text on success.
     */
    public void setBellAlarm(String sn, String bellLevel) {
        HttpDataSource.getHttpDataSource().setBellLevel(sn, bellLevel, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String setJsonStr = (String) data[0];
                try {
                    JSONObject setJsonObject = new JSONObject(setJsonStr);
                    String code = setJsonObject.optString("code");
                    if ("1".equals(code)) {
                        String msg = setJsonObject.optString("msg");
                        callback.success(msg);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // In this method and the setters that follow, a parse failure reports the
                    // JSONException message rather than "", so the failed text can come from the
                    // parser.
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the wallpaper value and reports the server's "msg" text on success.
     */
    public void setWallPaper(String sn, String wallPaper) {
        HttpDataSource.getHttpDataSource().setWallPaper(sn, wallPaper, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                // This local takes the response body and hides the enclosing wallPaper parameter
                // inside this handler, so the parameter can't be read here.
                String wallPaper = (String) data[0];
                try {
                    JSONObject wallPaperJSONObject = new JSONObject(wallPaper);
                    String code = wallPaperJSONObject.optString("code");
                    if ("1".equals(code)) {
                        String msg = wallPaperJSONObject.optString("msg");
                        callback.success(msg);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the phone setting for key and reports the server's "msg" text on success.
     */
    public void setPhone(String key, String value) {
        HttpDataSource.getHttpDataSource().setPhone(key, value, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseStr = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        String msg = jsonObject.optString("msg");
                        callback.success(msg);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Sends the contacts value for sn and reports the server's "msg" text on success.
     */
    public void setContacts(String sn, String value) {
        HttpDataSource.getHttpDataSource().setContacts(sn, value, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseJsonStr = (String) data[0];
                try {
                    JSONObject jsonObject = new JSONObject(responseJsonStr);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        String msg = jsonObject.optString("msg");
                        callback.success(msg);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Calls setAlarmVicoe with the on/off flag; success passes an empty string rather than the
     * server's message.
     */
    public void setAlarmVoice(String key, boolean openVoice) {
        HttpDataSource.getHttpDataSource().setAlarmVicoe(key, openVoice, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String resultStr = (String) data[0];
                try {
                    JSONObject resultJSONObject = new JSONObject(resultStr);
                    String code = resultJSONObject.optString("code");
                    if ("1".equals(code)) {
                        callback.success("");
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Unlike the other methods, both handlers check callback for null, so this call can be made on
     * an instance built without a callback and its result is then dropped.
     */
    public void notifyServerDisconnectP2P(String catEyeSn) {
        HttpDataSource.getHttpDataSource().notifyServerDisconnectP2P(catEyeSn, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseJsonStr = (String) data[0];
                if (callback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseJsonStr);
                        String code = jsonObject.optString("code");
                        if ("1".equals(code)) {
                            callback.success();
                        } else {
                            callback.failed("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.failed(e.getMessage());
                    }

                }
            }

            @Override
            public void failed(String message) {
                if (callback != null) {
                    callback.failed(message);
                }
            }
        });
    }

    /**
     * Requests a free package and, on code "1", reports the "orderNo" field, which is "" if the
     * server omits it.
     */
    public void addFreePackages(String key, String value) {
        HttpDataSource.getHttpDataSource().addFreePackage(key, value, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                String responseStr = (String) data[0];
                try {
                    JSONObject responseJsonObject = new JSONObject(responseStr);
                    String code = responseJsonObject.optString("code");
                    if ("1".equals(code)) {
                        String orderNo = responseJsonObject.optString("orderNo");
                        callback.success(orderNo);
                    } else {
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void failed(String message) {
                callback.failed(message);
            }
        });
    }

    /**
     * Second step of getCatEyeInfo: fetches the single order for sn and the current user and sets
     * the bean's product id and a time window from it. It is the only place that reports the bean
     * through success.
     */
    private void getSigleOrder(final String sn, final CatEyeInfoBean catEyeInfoBean) {
        // Global.userid is turned into a string by concatenating it with ""; this request goes
        // through HttpClient directly rather than HttpDataSource.
        HttpClient.getSingleOrder(sn, "" + Global.userid, new MyAsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String result = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String productName = jsonObject1.optString("productName");
                        int productId = jsonObject1.optInt("productId");
                        // Takes the product name up to the first "天". If the marker is missing,
                        // indexOf gives -1 and substring throws, which the catch turns into
                        // failed("").
                        String substring = productName.substring(0, productName.indexOf("天"));
                        // The digit string from Util.getNumbers is parsed as a day count. For
                        // example, a prefix from which it yields "30" gives 30; an empty or
                        // non-numeric result makes parseInt throw, which ends in failed("").
                        String numbers = Util.getNumbers(substring);
                        int i1 = Integer.parseInt(numbers);
                        Calendar c = Calendar.getInstance();
                        System.out.println(c.getTime());
                        // Moves today back by the day count; Calendar carries across month and
                        // year edges, so 30 days before the 10th of a month lands in the previous
                        // month.
                        c.add(Calendar.DAY_OF_MONTH, -i1);
                        System.out.println(c.getTime());
                        // Digits are not pattern letters in SimpleDateFormat, so "00:00:00" is
                        // printed literally and the start always shows midnight of that day.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                        // These setters replace the start and end times chosen in getCatEyeInfo,
                        // so a successful order always decides the window the receiver sees.
                        catEyeInfoBean.setPrdId(productId);
                        catEyeInfoBean.setStartTime(simpleDateFormat.format(c.getTime()));
                        catEyeInfoBean.setEndTime(Util.getCurrentTimeEnd());
                        callback.success(catEyeInfoBean);
                    } else {
                        callback.failed("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // HTTP failures drop the status and body and report failed(""), the same as a
                // non-success code.
                callback.failed("");
            }
        });
    }

}
