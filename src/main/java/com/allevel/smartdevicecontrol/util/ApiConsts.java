/*
 * Builds the cloud endpoint URLs from one host read from the nlife.http system property.
 * getHttpUrl reads the property on each call, but every API_ constant is computed once when the
 * class is initialized. The property must therefore be set before ApiConsts is first touched for
 * the constants to follow it.
 */
package com.allevel.smartdevicecontrol.util;

/**
 * 云端接口地址。
 * 服务器地址只有一个设置：系统属性 nlife.http（不含 http://，与网关库 SerialImpl 的云端登录地址相同），
 * 运行和测试时指向本机，例如 127.0.0.1:PORT。
 */
public class ApiConsts {

    /** 未设置 nlife.http 时的云端地址 */
    private static final String HTTP_HOST = "api.example:8080/manaplatform/mobileTerminal_http";

    /**
     * 云端接口根地址
     */
    public static String getHttpUrl() {
        return "http://" + System.getProperty("nlife.http", HTTP_HOST);
    }

    /**
     * NB锁/烟感等设备接口根地址，与云端同一服务器
     */
    public static String getSmokeApiUrl() {
        return getHttpUrl();
    }

    /** 登录验证，应答 {flag, userid, ip, port, key, token, data:[{sn, state, token}]} */
    public static final String API_VALIDATE_LOGIN_NAME_PWD = getHttpUrl() + "/validateLoginNamePwd";

    /** 上传推送token */
    public static final String API_REFRESH_PUSH_TOKEN = getHttpUrl() + "/api/refreshPushToken";

    /** 账号是否已注册 */
    public static final String API_VALIDATE_USER_IS_EXIST = getSmokeApiUrl() + "/api/validateUserIsExist";

    /** 防劫持指纹列表 */
    public static final String API_LIST_GHERAO = getSmokeApiUrl() + "/api/listGherao";

    /** 删除防劫持指纹 */
    public static final String API_DELETE_GHERAO = getSmokeApiUrl() + "/api/deleteGherao";

    /** 修改设备名 */
    public static final String API_UPDATE_DEVICE_NAME = getSmokeApiUrl() + "/api/updateDeviceName";

    /** 成员删除分享给自己的设备 */
    public static final String API_DELETE_DEVICE_FOR_MEMBER = getSmokeApiUrl() + "/api/deleteDeviceForMember";

    /** 门锁详情 */
    public static final String API_GET_DEVICE_DETAILE = getSmokeApiUrl() + "/api/getDeviceDetaile";

    /** 删除告警记录（多条，ids逗号分隔） */
    public static final String API_DELETE_RECORD = getSmokeApiUrl() + "/api/deleteRecord";

    /** 告警记录设为已处理 */
    public static final String API_UPDATE_ALARM_STATUS = getSmokeApiUrl() + "/api/updateAlarmStatus";

    /** 设备成员列表 */
    public static final String API_LIST_DEVICE_MEMBER = getSmokeApiUrl() + "/api/listDeviceMember";

    /** 删除设备成员 */
    public static final String API_DELETE_DEVICE_MEMBER = getSmokeApiUrl() + "/api/deleteDeviceMember";

    /** 设备型号列表 */
    public static final String API_GET_SMOKE_MODEL = getSmokeApiUrl() + "/api/getSmokeModel";

    /** 按钥匙编号取成员 */
    public static final String API_LOAD_MEMBER_BY_KEY_ID = getSmokeApiUrl() + "/api/loadMemberByKeyId";

    /** 按钥匙编号改成员 */
    public static final String API_UPDATE_MEMBER_BY_KEY_ID = getSmokeApiUrl() + "/api/updateMemberByKeyId";

    /** 设备详情 */
    public static final String API_QUERY_DEVICE_DETAILS = getSmokeApiUrl() + "/api/queryDeviceDetails";

    /** 分享设备 */
    public static final String API_SHARE_DEVICE = getSmokeApiUrl() + "/api/shareDevice";

    /** 开门/告警记录 */
    public static final String API_QUERY_ALL_RECORD = getSmokeApiUrl() + "/api/queryAllRecord";
}
