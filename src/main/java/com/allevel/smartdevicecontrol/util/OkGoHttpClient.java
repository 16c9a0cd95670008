/*
 * Wraps the app's backend calls as static methods, each posting form parameters through OkGo and
 * reporting the outcome to a DataCallback. Most methods follow the same path. OkGo's onSuccess
 * first checks the HTTP status with isErrorResponse. The body is then parsed with Gson, either
 * inline or in convertResponse, into a BaseMsgResponseBean subtype, and isErrorBaseMsgResponse
 * checks its code before data reaches onSuccess. OkGo's onError becomes an Exception reading "code
 * message". connectRemoteZll instead fills shared Global session fields and starts a socket relay,
 * and deleteDeviceForMember later reads Global.loginName from that state.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.valletix.n_life.utils.Global;
import com.valletix.n_life.utils.SocketUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.group.tonight.callback.BaseMsgResponseCallback;
import com.group.tonight.model.AntiFingerBean;
import com.group.tonight.model.LoginResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ShareDeviceUserListActivity;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;
import com.allevel.smartdevicecontrol.model.NbDeviceTypeBean;
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;
import com.allevel.smartdevicecontrol.model.base.DataListResponseBean;
import com.allevel.smartdevicecontrol.model.base.DataResponseBean;
import com.allevel.smartdevicecontrol.model.base.DeviceMemberDetailBean;
import com.allevel.smartdevicecontrol.model.base.DoorLockRecordBean;
import com.allevel.smartdevicecontrol.model.base.OpenDoorRecordListBean;
import com.allevel.smartdevicecontrol.model.base.TempPasswordRecordBean;
import com.allevel.smartdevicecontrol.model.base.TempPasswordRecordListBean;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Okgo实现的http client
 */
public class OkGoHttpClient {

    /**
     * Partial DataCallback that leaves onSuccess to the subclass and turns failures into a short
     * toast.
     */
    public static abstract class SimpleDataCallback<T> implements DataCallback<T> {

        /**
         * Kept only to show the toast; it may be null, in which case errors are dropped silently.
         */
        private Context context;

        public SimpleDataCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Exception e) {
            // The message is shown verbatim, so errors built in this class show either the
            // server's msg text or the "code message" form, e.g. "404 Not Found"; a null or empty
            // message shows nothing.
            String errTip = e.getMessage();
            if (!TextUtils.isEmpty(errTip)) {
                if (context != null) {
                    Toast.makeText(context, errTip, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Result contract for every request method here that takes a callback: onSuccess gets parsed
     * data (null for Void endpoints), onError gets an Exception whose message the caller shows or
     * logs. Several failure paths call neither, so a caller cannot count on exactly one call per
     * request.
     */
    public interface DataCallback<T> {
        void onSuccess(T data);
        void onError(Exception e);
    }

    /**
     * 锁的告警类型
     */
    public static final int LOCK_RECORD_TYPE_ALARM = 1;

    /**
     * 锁的普通操作记录
     */
    public static final int LOCK_RECORD_TYPE_NORMAL = 2;

    /**
     * Form key for the device id; listGherao and deleteDeviceForV write the literal "deviceId"
     * directly, so changing this constant alone would not change those two requests.
     */
    public static final String EXTRA_DEVICE_ID = "deviceId";

    /**
     * @see ApiConsts#API_LIST_GHERAO
     * @param deviceId
     * @param callback
     */
    public static void listGherao(String deviceId, final DataCallback<List<AntiFingerBean>> callback) {
        // The reply is requested as a plain String and parsed by hand in onSuccess, so the caller
        // gets a typed list.
        OkGo.<String>post(ApiConsts.API_LIST_GHERAO)
                .params("deviceId", deviceId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // A failed HTTP status is only logged inside isErrorResponse; the callback
                        // hears nothing on this path.
                        if(isErrorResponse(response, callback)) return;
                        // 成功
                        Gson gson = new Gson();
                        // DataListResponseBean is generic, and the TypeToken keeps its element
                        // type so that Gson builds AntiFingerBean items rather than untyped maps.
                        Type listBeanType = new TypeToken<DataListResponseBean<AntiFingerBean>>() {}.getType();
                        String body = response.body();
                        DataListResponseBean<AntiFingerBean> antiFingerListResponseBean = gson.fromJson(body, listBeanType);
                        // The envelope must carry code 0; a non-zero code sends its msg to
                        // onError, while a null parse result ends the call with no callback.
                        if(isErrorBaseMsgResponse(antiFingerListResponseBean, callback)) return;
                        List<AntiFingerBean> data = antiFingerListResponseBean.getData();
                        // A null data field ends the request with no callback at all; an empty
                        // list still reaches onSuccess.
                        if(data == null) return;
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs OkGo's default handling first. The caller then gets
                        // an Exception joining the status code and reason, e.g. 500 and "Internal
                        // Server Error" give "500 Internal Server Error".
                        super.onError(response);
                        callback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_DELETE_GHERAO
     * @param deviceId
     * @param keyId
     * @param callback
     */
    public static void deleteGherao(String deviceId, int keyId, final DataCallback<Void> callback) {
        // Uses BaseMsgResponseCallback, so the body arrives already typed as BaseMsgResponseBean
        // and both checks run on it with no manual Gson step.
        OkGo.<BaseMsgResponseBean>post(ApiConsts.API_DELETE_GHERAO)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("keyId", keyId)
                .execute(new BaseMsgResponseCallback() {

                    @Override
                    public void onSuccess(Response<BaseMsgResponseBean> response) {
                        if(isErrorResponse(response, callback)) return;
                        if(isErrorBaseMsgResponse(response.body(), callback)) return;
                        // Void endpoint: success is signalled with null only after the HTTP status
                        // and an envelope code of 0 both pass.
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<BaseMsgResponseBean> response) {
                        super.onError(response);
                        callback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_UPDATE_DEVICE_NAME
     * @param deviceId
     * @param deviceName
     * @param dataCallback
     */
    public static void updateDeviceName(String deviceId, String deviceName, final DataCallback<Void> dataCallback) {
        // The reply is parsed to a bare BaseMsgResponseBean because only its code and msg decide
        // the outcome.
        OkGo.<String>post(ApiConsts.API_UPDATE_DEVICE_NAME)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("deviceName", deviceName)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        // Logs the raw body at error level before parsing, so the server's answer
                        // is visible even when the code check then fails.
                        KLog.e(body);
                        Gson gson = new Gson();
                        BaseMsgResponseBean baseMsgResponseBean = gson.fromJson(body, BaseMsgResponseBean.class);
                        if(isErrorBaseMsgResponse(baseMsgResponseBean, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_DELETE_DEVICE_FOR_MEMBER
     * @param deviceId
     * @param dataCallback
     */
    public static void deleteDeviceForMember(String deviceId, final DataCallback<Void> dataCallback) {
        // The phone sent is whatever was last written to Global.loginName, e.g. by
        // connectRemoteZll, so the result depends on that login having run first.
        OkGo.<String>post(ApiConsts.API_DELETE_DEVICE_FOR_MEMBER)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("phone", Global.loginName)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Same status, parse and code sequence as updateDeviceName; only the
                        // endpoint and parameters differ.
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        KLog.e(body);
                        Gson gson = new Gson();
                        BaseMsgResponseBean baseMsgResponseBean = gson.fromJson(body, BaseMsgResponseBean.class);
                        if(isErrorBaseMsgResponse(baseMsgResponseBean, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_REFRESH_PUSH_TOKEN
     * @param userName
     * @param regId
     */
    public static void refreshPushToken(final String userName, final String regId) {
        // Registers the push id with no callback; both outcomes are only logged. osType is fixed,
        // and appLang is the constant "1" here, while connectRemoteZll sends Util.getLanguage().
        OkGo.<String>post(ApiConsts.API_REFRESH_PUSH_TOKEN)
                .params("userPhone", userName)
                .params("appToken", regId)
                .params("osType", "android")
                .params("appLang", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is logged as it is, with no status or code check, so a rejected
                        // token shows up only in the log.
                        String body = response.body();
                        KLog.e("更新push token到后台：" + body + " " + userName + " " + regId);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.e(response.code() + " " + response.message());
                    }
                });
    }

    /**
     * @see ApiConsts#API_GET_DEVICE_DETAILE
     * @param deviceId
     * @param dataCallback
     */
    public static void getDeviceDetaile(String deviceId, final DataCallback<DoorLockRecordBean> dataCallback) {
        // The request is typed to DoorLockRecordBean and parsing happens in convertResponse, so
        // onSuccess receives a ready bean.
        OkGo.<DoorLockRecordBean>post(ApiConsts.API_GET_DEVICE_DETAILE)
                .params(EXTRA_DEVICE_ID, deviceId)
                .execute(new AbsCallback<DoorLockRecordBean>() {
                    @Override
                    public void onSuccess(Response<DoorLockRecordBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        DoorLockRecordBean doorLockRecordBean = response.body();
                        // isErrorBaseMsgResponse accepts DoorLockRecordBean, so it is a
                        // BaseMsgResponseBean subtype carrying code and msg; the whole bean, not
                        // an inner data field, is passed to the caller.
                        if(isErrorBaseMsgResponse(doorLockRecordBean, dataCallback)) return;
                        dataCallback.onSuccess(doorLockRecordBean);
                    }

                    @Override
                    public DoorLockRecordBean convertResponse(okhttp3.Response response) throws Throwable {
                        // An OkHttp body can be read only once, and reading it here consumes it.
                        // Gson returns null for an empty body, which then reaches onSuccess as a
                        // null body and stops at the code check.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, DoorLockRecordBean.class);
                    }

                    @Override
                    public void onError(Response<DoorLockRecordBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @param ids 删除告警多条
     * @param dataCallback
     */
    public static void deleteRecord(String ids, final DataCallback<Void> dataCallback) {
        // ids goes out as one string, so the caller must join several record ids itself; its
        // format is not checked here.
        OkGo.<String>post(ApiConsts.API_DELETE_RECORD)
                .params("ids", ids)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        Gson gson = new Gson();
                        BaseMsgResponseBean baseMsgResponseBean = gson.fromJson(body, BaseMsgResponseBean.class);
                        if (isErrorBaseMsgResponse(baseMsgResponseBean, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @param deviceId
     * @param id       告警记录id
     * @param dataCallback
     */
    public static void updateAlarmStatus(String deviceId, int id, final DataCallback<Void> dataCallback) {
        // Posts the device and the alarm record id; the outcome comes only from the envelope code,
        // and success carries no data.
        OkGo.<String>post(ApiConsts.API_UPDATE_ALARM_STATUS)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("id", id)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        Gson gson = new Gson();
                        BaseMsgResponseBean baseMsgResponseBean = gson.fromJson(body, BaseMsgResponseBean.class);
                        if (isErrorBaseMsgResponse(baseMsgResponseBean, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_LIST_DEVICE_MEMBER
     * @param deviceId
     * @param dataCallback
     */
    public static void listDeviceMember(String deviceId, final DataCallback<List<ShareDeviceUserListActivity.DataBean>> dataCallback) {
        // The element type is the nested DataBean of ShareDeviceUserListActivity, so that class's
        // fields define which JSON keys are read.
        OkGo.<String>post(ApiConsts.API_LIST_DEVICE_MEMBER)
                .params(EXTRA_DEVICE_ID, deviceId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        Gson gson = new Gson();
                        Type listBeanType = new TypeToken<DataListResponseBean<ShareDeviceUserListActivity.DataBean>>() {}.getType();
                        DataListResponseBean<ShareDeviceUserListActivity.DataBean> dataListResponseBean = gson.fromJson(body, listBeanType);
                        if (isErrorBaseMsgResponse(dataListResponseBean, dataCallback)) return;
                        List<ShareDeviceUserListActivity.DataBean> data = dataListResponseBean.getData();
                        // As in listGherao, a null data list ends the call without any callback.
                        if (data == null) return;
                        dataCallback.onSuccess(data);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_DELETE_DEVICE_MEMBER
     * @param deviceId
     * @param phone
     * @param dataCallback
     */
    public static void deleteDeviceMember(String deviceId, String phone, final DataCallback<Void> dataCallback) {
        // Removes the member identified by phone. It uses the same pre-typed
        // BaseMsgResponseCallback path as deleteGherao, with no manual parsing.
        OkGo.<BaseMsgResponseBean>post(ApiConsts.API_DELETE_DEVICE_MEMBER)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("phone", phone)
                .execute(new BaseMsgResponseCallback() {

                    @Override
                    public void onSuccess(Response<BaseMsgResponseBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        if (isErrorBaseMsgResponse(response.body(), dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<BaseMsgResponseBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_GET_SMOKE_MODEL
     * @param dataCallback
     */
    public static void getSmokeModel(final DataCallback<List<NbDeviceTypeBean>> dataCallback) {
        // The "type" value is a fixed string sent as it is; the reply is a list envelope parsed
        // with a TypeToken in onSuccess.
        OkGo.<String>post(ApiConsts.API_GET_SMOKE_MODEL)
                .params("type", "l")
                .execute(new StringCallback() {
                    // onError is declared before onSuccess here. Declaration order has no effect,
                    // since OkGo picks the method by outcome.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        Gson gson = new Gson();
                        Type listBeanType = new TypeToken<DataListResponseBean<NbDeviceTypeBean>>() {}.getType();
                        DataListResponseBean<NbDeviceTypeBean> modelResponse = gson.fromJson(body, listBeanType);
                        if(isErrorBaseMsgResponse(modelResponse, dataCallback)) return;
                        List<NbDeviceTypeBean> models = modelResponse.getData();
                        if (models == null) return;
                        dataCallback.onSuccess(models);
                    }
                });
    }

    /**
     * {@link ApiConsts#API_LOAD_MEMBER_BY_KEY_ID}
     * @param deviceId
     * @param keyId
     * @param dataCallback
     */
    public static void loadMemberByKeyId(String deviceId, int keyId, final DataCallback<AntiFingerBean> dataCallback) {
        // Loads a single entry by keyId; the reply is a single-object DataResponseBean, not a
        // list, so the TypeToken names DataResponseBean.
        OkGo.<String>post(ApiConsts.API_LOAD_MEMBER_BY_KEY_ID)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("keyId", keyId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        Gson gson = new Gson();
                        Type dataBeanType = new TypeToken<DataResponseBean<AntiFingerBean>>() {}.getType();
                        DataResponseBean<AntiFingerBean> dataResponseBean = gson.fromJson(body, dataBeanType);
                        if (isErrorBaseMsgResponse(dataResponseBean, dataCallback)) return;
                        AntiFingerBean antiFingerBean = dataResponseBean.getData();
                        // A null data object ends silently, so a keyId with no match gives the
                        // caller neither success nor error.
                        if (antiFingerBean == null) return;
                        dataCallback.onSuccess(antiFingerBean);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_VALIDATE_USER_IS_EXIST
     * @param userPhone
     * @param dataCallback
     */
    public static void validateUserIsExist(String userPhone, final DataCallback<BaseMsgResponseBean> dataCallback) {
        // Unlike the other methods, no envelope check runs. Any parsed bean, whatever its code,
        // goes to onSuccess, and the caller must read getCode() and getMsg() to learn whether the
        // user exists.
        OkGo.<String>post(ApiConsts.API_VALIDATE_USER_IS_EXIST)
                .params("userPhone", userPhone)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        KLog.e(body);
                        Gson gson = new Gson();
                        BaseMsgResponseBean baseMsgResponseBean = gson.fromJson(body, BaseMsgResponseBean.class);
                        // A null parse result, such as from an empty body, ends without any
                        // callback.
                        if (baseMsgResponseBean != null) {
                            dataCallback.onSuccess(baseMsgResponseBean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * {@link ApiConsts#API_UPDATE_MEMBER_BY_KEY_ID}
     * @param deviceId
     * @param keyId
     * @param phone
     * @param uname
     * @param isGherao
     * @param gheraoPhone1
     * @param gheraoPhone2
     * @param dataCallback
     */
    public static void updateMemberByKeyId(String deviceId, int keyId,
                                           String phone, String uname,
                                           int isGherao,
                                           String gheraoPhone1, String gheraoPhone2,
                                           final DataCallback<Void> dataCallback) {
        // 如果手机号不为空，且不是11位
        if(phone != null && phone.length() != 0 && phone.length() != 11) {
            // Length check before any network call. A null or empty phone passes, "13800" (5
            // chars) fails, and any 11-character string passes because its characters are not
            // checked. The error is delivered on the calling thread before this method returns.
            dataCallback.onError(new Exception(BaseApplication.getAppContext().getString(R.string.please_input_valid_mobile_phone)));
            return;
        }

        // isGherao为1时，至少需要一个有效的手机号
        if (isGherao == 1 && !RegexUtils.checkMobile(gheraoPhone1) && !RegexUtils.checkMobile(gheraoPhone2)) {
            // When isGherao is 1, at least one of the two extra phones must pass
            // RegexUtils.checkMobile. For example, two empty strings fail. One valid number with
            // the other empty passes, and any other isGherao value skips this check.
            dataCallback.onError(new Exception(BaseApplication.getAppContext().getString(R.string.please_input_valid_mobile_phone)));
            return;
        }

        // All seven fields are always posted, including an empty phone and the gherao phones when
        // isGherao is not 1.
        OkGo.<String>post(ApiConsts.API_UPDATE_MEMBER_BY_KEY_ID)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("keyId", keyId)
                .params("phone", phone)
                .params("uname", uname)
                .params("isGherao", isGherao)
                .params("gheraoPhone1", gheraoPhone1)
                .params("gheraoPhone2", gheraoPhone2)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        String body = response.body();
                        Gson gson = new Gson();
                        BaseMsgResponseBean baseMsgResponseBean = gson.fromJson(body, BaseMsgResponseBean.class);
                        if (isErrorBaseMsgResponse(baseMsgResponseBean, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * Logs in and, for a recognised flag, stores the session in Global and opens the socket relay.
     * There is no callback parameter, so results are visible only through Global and the later
     * socket work.
     */
    public static void connectRemoteZll(final String loginName, final String losPsw) {
        String key = "AES_KEY_16_BYTES";
        // The password passes through SymmetricEncoder.aesEncryptString before it is sent, and
        // this encrypted form is also what addUserToGa later receives.
        final String loginPsw = SymmetricEncoder.aesEncryptString(losPsw, key);
        // The push registration id is used as appToken and later stored in Global.token; a null id
        // is posted as an empty string.
        final String token = MiPushClient.getRegId(BaseApplication.getAppContext());
        OkGo.<String>post(ApiConsts.API_VALIDATE_LOGIN_NAME_PWD)
                .params("loginName", loginName)
                .params("loginPwd", loginPsw)
                .params("mac", "")
                .params("appToken", token != null ? token : "")
                .params("osType", "android")
                .params("appLang", Util.getLanguage())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // No status or envelope check runs, and OkGo's onError is not overridden
                        // here. A failed request therefore leaves Global as it was and reports
                        // nothing to the caller.
                        String body = response.body();
                        Gson gson = new Gson();
                        LoginResultBean loginResult = gson.fromJson(body, LoginResultBean.class);
                        // The flag picks the outcome: -2 and -3 do nothing, 1 and 0 set up the
                        // session, and any other value matches no case and has no effect.
                        int flag = loginResult.getFlag();
                        int userid = loginResult.getUserid();
                        String ip = loginResult.getIp();
                        int port = loginResult.getPort();
                        String key = loginResult.getKey();
                        String utoken = loginResult.getToken();
                        switch (flag) {
                            case -2:
                            case -3:
                                break;
                            case 1:
                                List<LoginResultBean.DataBean> data = loginResult.getData();
                                // Flag 1 needs at least one data entry; a null or empty list stops
                                // here, before Global is touched.
                                if (data == null || data.isEmpty()) {
                                    break;
                                }
                                // Only the first entry is read. Its state becomes the permission
                                // stored in Global.perstate and decides whether the user is added
                                // after the relay opens.
                                LoginResultBean.DataBean dataBean = data.get(0);
                                dataBean.getToken();
                                String sn = dataBean.getSn();
                                int permission = dataBean.getState();
                                // Session fields are written before the socket starts, so anything
                                // the relay triggers already reads the new user. sncode is
                                // cleared, token holds the push id, and utoken holds the server's
                                // token.
                                Global.sncode = "";
                                Global.token = token;
                                Global.userid = userid;
                                Global.loginName = loginName;
                                Global.perstate = permission;
                                Global.utoken = utoken;
                                // A one-count latch handed to SocketUtil. The thread below is
                                // released only when the latch reaches zero, and SocketUtil is the
                                // only other holder.
                                final CountDownLatch countDownLatch = new CountDownLatch(1);
                                SocketUtil socketUtil = new SocketUtil(ip, port, countDownLatch);
                                socketUtil.start();
                                // This answer arrives on the main thread, so the wait for the relay runs on its own.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Blocks the helper thread, not the caller, until the
                                            // latch opens; if it never opens, the thread stays
                                            // parked.
                                            countDownLatch.await();
                                        } catch (InterruptedException e) {
                                            // An interrupt is only printed, and the group check
                                            // below still runs.
                                            e.printStackTrace();
                                        }
                                        // The login command is sent only when Global.group holds
                                        // entries once the latch opens. With permission 0 the user
                                        // is also added through addUserToGa, using the encrypted
                                        // password.
                                        if (Global.group.size() != 0) {
                                            com.valletix.n_life.BaseApplication.getInstance().sendLoginCmd();
                                            if (permission == 0) {
                                                com.valletix.n_life.BaseApplication.getInstance().addUserToGa(loginName, loginPsw);
                                            }
                                        }
                                    }
                                }).start();
                                break;
                            // Flag 0 needs no data entry. It sets the same Global fields but
                            // forces perstate to 0, and it never calls addUserToGa.
                            case 0:
                                Global.sncode = "";
                                Global.token = token;
                                Global.userid = userid;
                                Global.loginName = loginName;
                                Global.perstate = 0;
                                Global.utoken = utoken;
                                // A separate latch and SocketUtil serve this branch, with the same
                                // wait-then-sendLoginCmd sequence as flag 1.
                                final CountDownLatch countDownLatch1 = new CountDownLatch(1);
                                SocketUtil socketUtil1 = new SocketUtil(ip, port, countDownLatch1);
                                socketUtil1.start();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            countDownLatch1.await();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // Same group check as flag 1; this branch only sends the
                                        // login command.
                                        if (Global.group.size() != 0) {
                                            com.valletix.n_life.BaseApplication.getInstance().sendLoginCmd();
                                        }
                                    }
                                }).start();
                                break;
                        }
                    }
                });
    }

    /**
     * {@link ApiConsts#API_QUERY_DEVICE_DETAILS}
     * @param deviceId
     * @param dataCallback
     */
    public static void queryDeviceDetailsBase(String deviceId, final DataCallback<DeviceDetailBean> dataCallback) {
        // The request is typed to the generic envelope. convertResponse parses with a TypeToken so
        // that the DeviceDetailBean type survives erasure.
        OkGo.<DataResponseBean<DeviceDetailBean>>post(ApiConsts.API_QUERY_DEVICE_DETAILS)
                .params(EXTRA_DEVICE_ID, deviceId)
                .execute(new AbsCallback<DataResponseBean<DeviceDetailBean>>() {

                    @Override
                    public DataResponseBean<DeviceDetailBean> convertResponse(okhttp3.Response response) throws Throwable {
                        // The body is read once here; its Gson result becomes response.body() in
                        // onSuccess.
                        String string = response.body().string();
                        Gson gson1 = new Gson();
                        Type dataResponseBeanType = new TypeToken<DataResponseBean<DeviceDetailBean>>(){}.getType();
                        DataResponseBean<DeviceDetailBean> dataResponse = gson1.fromJson(string, dataResponseBeanType);
                        return dataResponse;
                    }

                    @Override
                    public void onSuccess(Response<DataResponseBean<DeviceDetailBean>> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        DataResponseBean<DeviceDetailBean> dataResponse = response.body();
                        if (isErrorBaseMsgResponse(dataResponse, dataCallback)) return;
                        // A null detail object ends with no callback; only a present detail
                        // reaches onSuccess.
                        DeviceDetailBean deviceDetailBean = dataResponse.getData();
                        // 请求成功
                        if (deviceDetailBean != null) {
                            dataCallback.onSuccess(deviceDetailBean);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponseBean<DeviceDetailBean>> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * @see ApiConsts#API_SHARE_DEVICE
     * @param deviceId
     * @param dataCallback
     */
    public static void shareDevice(String deviceId, String phone, String userName, final DataCallback<Void> dataCallback) {
        // Parsing to BaseMsgResponseBean happens in convertResponse. Every request method after
        // this one follows that pattern, each with its own bean type.
        OkGo.<BaseMsgResponseBean>post(ApiConsts.API_SHARE_DEVICE)
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("phone", phone)
                .params("userName", userName)
                .execute(new AbsCallback<BaseMsgResponseBean>() {

                    @Override
                    public BaseMsgResponseBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, BaseMsgResponseBean.class);
                    }

                    @Override
                    public void onSuccess(Response<BaseMsgResponseBean> response) {
                        // The HTTP status is checked first, then the envelope code; only code 0
                        // reaches the null success.
                        if (isErrorResponse(response, dataCallback)) return;
                        BaseMsgResponseBean baseMsgResponseBean = response.body();
                        if (isErrorBaseMsgResponse(baseMsgResponseBean, dataCallback)) return;
                        // 添加成功
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<BaseMsgResponseBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * 添加密码
     * @param deviceId
     * @param phone
     * @param uname
     * @param addType
     */
    public static void addPassword(String deviceId, String phone, String uname, int addType,
                                   final DataCallback<Void> dataCallback) {
        // The URL is built from getSmokeApiUrl() plus a path literal rather than an ApiConsts
        // constant. A change to the base URL therefore reaches this method and the later
        // literal-path methods together.
        OkGo.<BaseMsgResponseBean>post(ApiConsts.getSmokeApiUrl() + "/api/addPassword")
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("phone", phone)
                .params("uname", uname)
                .params("addType", addType)
                .execute(new AbsCallback<BaseMsgResponseBean>() {

                    @Override
                    public BaseMsgResponseBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, BaseMsgResponseBean.class);
                    }

                    @Override
                    public void onSuccess(Response<BaseMsgResponseBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        BaseMsgResponseBean body = response.body();
                        if (isErrorBaseMsgResponse(body, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<BaseMsgResponseBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * 添加设备
     */
    public static void bindDeviceForV(String verityCode, String deviceName,
                                      String deviceType, String userName,
                                      final OkGoHttpClient.DataCallback<Void> dataCallback) {
        // verityCode is posted under the key "verifyCode" and userName under "username"; the
        // server reads the keys, not the Java parameter names.
        OkGo.<BaseMsgResponseBean>post(ApiConsts.getSmokeApiUrl() + "/api/bindDeviceForV")
                .params("verifyCode", verityCode)
                .params("deviceName", deviceName)
                .params("deviceType", deviceType)
                .params("username", userName)
                .execute(new AbsCallback<BaseMsgResponseBean>() {

                    @Override
                    public BaseMsgResponseBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, BaseMsgResponseBean.class);
                    }

                    @Override
                    public void onSuccess(Response<BaseMsgResponseBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        BaseMsgResponseBean body = response.body();
                        if (isErrorBaseMsgResponse(body, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<BaseMsgResponseBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * 删除设备
     * @param deviceId
     * @param deviceSubId
     * @param dataCallback
     */
    public static void deleteDeviceForV(String deviceId, String deviceSubId, final DataCallback<Void> dataCallback) {
        // Posts deviceId with the literal key and deviceSubId beside it; success carries no data.
        OkGo.<BaseMsgResponseBean>post(ApiConsts.getSmokeApiUrl() + "/api/deleteDeviceForV")
                .params("deviceId", deviceId)
                .params("deviceSubId", deviceSubId)
                .execute(new AbsCallback<BaseMsgResponseBean>() {

                    @Override
                    public BaseMsgResponseBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, BaseMsgResponseBean.class);
                    }

                    @Override
                    public void onSuccess(Response<BaseMsgResponseBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        BaseMsgResponseBean body = response.body();
                        if (isErrorBaseMsgResponse(body, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<BaseMsgResponseBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * Fetches one page of records: pageNum goes as "page", date as "time", lockRecordType as
     * "type" and userId as "key". None of these values is checked before sending, so a call with
     * page 2 and type 1 sends page=2 and type=1 exactly.
     */
    public static void queryAllRecordNew(String deviceId, int pageNum, String date,
                                         int lockRecordType, String userId,
                                         final OkGoHttpClient.DataCallback<List<AlarmRecordBean>> dataCallback) {
        OkGo.<OpenDoorRecordListBean>post(ApiConsts.API_QUERY_ALL_RECORD)
                .params(OkGoHttpClient.EXTRA_DEVICE_ID, deviceId)
                .params("page", pageNum)
                .params("time", date)
                .params("type", lockRecordType)
                .params("key", userId)
                .execute(new AbsCallback<OpenDoorRecordListBean>() {

                    @Override
                    public OpenDoorRecordListBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, OpenDoorRecordListBean.class);
                    }

                    @Override
                    public void onSuccess(Response<OpenDoorRecordListBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        OpenDoorRecordListBean body = response.body();
                        if (isErrorBaseMsgResponse(body, dataCallback)) return;
                        // The list bean's data are AlarmRecordBean items; a null list ends without
                        // a callback.
                        List<AlarmRecordBean> list = body.getData();
                        if (list != null) {
                            dataCallback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Response<OpenDoorRecordListBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }


    /**
     * Checks the transport status only. A successful response returns false. Otherwise it logs
     * "code message" and returns true without calling the callback, so the caller simply stops.
     */
    private static boolean isErrorResponse(Response response, OkGoHttpClient.DataCallback dataCallback) {
        if (response.isSuccessful()) return false;
        KLog.e(response.code() + " " + response.message());
        return true;
    }

    private static boolean isErrorBaseMsgResponse(BaseMsgResponseBean dataResponseBean,
                                                  OkGoHttpClient.DataCallback dataCallback) {
        // A null bean, such as Gson's result for an empty body, counts as an error but is not
        // reported, so the request ends silently.
        if (dataResponseBean == null) {
            return true;
        }
        // Code 0 is the only success value. For example, code 1 with msg "x" sends
        // onError(Exception("x")) and returns true, while code 1 with a null or empty msg returns
        // true with no callback.
        int code = dataResponseBean.getCode();
        // 成功
        if (code == 0) {
            return false;
        }
        // 错误提示
        String msg = dataResponseBean.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            dataCallback.onError(new Exception(msg));
        }
        return true;
    }

    /**
     * TempPasswordRecordListBean carries its own typed data list, so convertResponse needs no
     * TypeToken.
     */
    public static void listTemPassword(String deviceId, final OkGoHttpClient.DataCallback<List<TempPasswordRecordBean>> dataCallback) {
        OkGo.<TempPasswordRecordListBean>post(ApiConsts.getSmokeApiUrl() + "/api/listTemPassword")
                .params(OkGoHttpClient.EXTRA_DEVICE_ID, deviceId)
                .execute(new AbsCallback<TempPasswordRecordListBean>() {

                    @Override
                    public TempPasswordRecordListBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, TempPasswordRecordListBean.class);
                    }

                    @Override
                    public void onSuccess(Response<TempPasswordRecordListBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        TempPasswordRecordListBean baseMsg = response.body();
                        if (isErrorBaseMsgResponse(baseMsg, dataCallback)) return;
                        List<TempPasswordRecordBean> temPasswordList = baseMsg.getData();
                        // A null list ends without a callback; an empty list is still passed on.
                        if (temPasswordList != null) {
                            dataCallback.onSuccess(temPasswordList);
                        }
                    }

                    @Override
                    public void onError(Response<TempPasswordRecordListBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * Deletes one temporary password by its id on the given device; success is signalled with
     * null.
     */
    public static void deleteTemPassword(String deviceId, int id, final DataCallback<Void> dataCallback) {
        OkGo.<BaseMsgResponseBean>post(ApiConsts.getSmokeApiUrl() + "/api/deleteTemPassword")
                .params(EXTRA_DEVICE_ID, deviceId)
                .params("id", id)
                .execute(new AbsCallback<BaseMsgResponseBean>() {

                    @Override
                    public BaseMsgResponseBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, BaseMsgResponseBean.class);
                    }

                    @Override
                    public void onSuccess(Response<BaseMsgResponseBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        BaseMsgResponseBean baseMsg = response.body();
                        if (isErrorBaseMsgResponse(baseMsg, dataCallback)) return;
                        dataCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(Response<BaseMsgResponseBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

    /**
     * Loads a member by memberId. Unlike the list methods, the whole DeviceMemberDetailBean,
     * envelope fields included, goes to onSuccess with no null-data check.
     */
    public static void loadDeviceMember(int memberId, final DataCallback<DeviceMemberDetailBean> dataCallback) {
        OkGo.<DeviceMemberDetailBean>post(ApiConsts.getSmokeApiUrl() + "/api/loadDeviceMember")
                .params("memberId", memberId)
                .execute(new AbsCallback<DeviceMemberDetailBean>() {

                    @Override
                    public DeviceMemberDetailBean convertResponse(okhttp3.Response response) throws Throwable {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, DeviceMemberDetailBean.class);
                    }

                    @Override
                    public void onSuccess(Response<DeviceMemberDetailBean> response) {
                        if (isErrorResponse(response, dataCallback)) return;
                        DeviceMemberDetailBean baseMsg = response.body();
                        if (isErrorBaseMsgResponse(baseMsg, dataCallback)) return;
                        dataCallback.onSuccess(baseMsg);
                    }

                    @Override
                    public void onError(Response<DeviceMemberDetailBean> response) {
                        super.onError(response);
                        dataCallback.onError(new Exception(response.code() + " " + response.message()));
                    }
                });
    }

}
