/*
 * Gathers app-wide values as static members of one class. Most are fixed identifiers: string keys
 * and action strings, integer and short codes, and drawable resource arrays. The rest are
 * non-final static fields that act as process-wide shared state, such as the latest sensor states,
 * the gateway count, network availability and temperature and humidity readings. No member runs
 * logic, so code reads and writes each one through the class name. A final String or primitive
 * member initialised with a constant expression cannot change at run time, while each non-final
 * member starts at its shown value (or the Java default) and can be reassigned from anywhere.
 */
package com.allevel.smartdevicecontrol.util;

import com.allevel.smartdevicecontrol.R;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but every member is static
 * and none depends on an instance.
 */
public class Constants {
    /**
     * Non-final and uninitialised, so it holds 0 until some code assigns it.
     */
    public static int GATEWAYNUM;
    public static final String REQUEST_CODE = "request_code";
    /**
     * Shared map from a String key to a Double value. ConcurrentHashMap lets threads read and
     * write without outside locking, but it throws NullPointerException on a null key or value, so
     * callers must not store null.
     */
    public static ConcurrentHashMap<String, Double> devicePushData = new ConcurrentHashMap<String, Double>();
    /**
     * SHARE_RESULT (200) stays distinct from the three share-type codes 100, 101 and 102, so a
     * single int can be tested against all four without clashing.
     */
    public static final int SHARE_RESULT = 200;
    public final static int SHARE_TYPE_CAMERA = 100;
    public final static int SHARE_TYPE_REMOTE = 101;
    public final static int SHARE_TYPE_GATEWAY = 102;
    /**
     * SHARE_ACTION and UNBIND_ACTION are plain string tokens; a match depends on the exact text,
     * not on the field name.
     */
    public final static String SHARE_ACTION = "shareAction";
    public final static String UNBIND_ACTION = "unbindAction";
    public final static String DELETE_ALARM_RECORD = "delete_alarm_record";
    /**
     * isAddLinkageScene starts false and isNetworkAvailable starts true. Both are non-final, so
     * any code can flip them, and the starting value holds until it does.
     */
    public static boolean isAddLinkageScene = false;
    public static boolean isNetworkAvailable = true;
    // wechat
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // UPDATE
    public final static String UPDATE_GATEWAY_TYPE = "2";
    /**
     * The update type codes here are Strings ("2", "6", "8"), while the request and command codes
     * below are ints. So a type must be compared with equals() against a String, not with ==
     * against a number.
     */
    public final static String UPDATE_ZIGBEE_TYPE = "6";
    public final static String UPDATE_ZIGBEE_CLIENR_TYPE = "8";
    /**
     * UPDATE_GATEWAY_REQUEST (1) and UPDATE_ZIGBEE_REQUEST (2) are non-final, unlike the command
     * codes 6 and 7. Reassigning one at run time changes what every later reader sees.
     */
    public static int UPDATE_GATEWAY_REQUEST = 1;
    public static int UPDATE_ZIGBEE_REQUEST = 2;
    public static final int UPDATE_GATEWAY_COMMAND = 6;
    public static final int UPDATE_ZIGBEE_COMMAND = 7;
    /**
     * Non-final, so code can replace the URL at run time; readers get whatever value was last
     * assigned.
     */
    public static String appurl = "http://203.0.113.10:8080/manaplatform/upload/SmartHome.apk";

    /**
     * Each of these keys is a non-final String. Reassigning one would change the key for every
     * later lookup, even where the earlier value was used to store data.
     */
    public static String CAMERA_SCREENSHOT = "camera_screenshot";
    public static String IR_DATA_TYPE = "ir_data_type";
    public static String IR_DEVICE_INFO = "ir_device_info";
    public static String IR_CURRENT_REMOTEID_INDEX = "ir_current_remoteid_index";
    public static String IR_DEVICE_BRIGHTNESS = "ir_device_brightness";
    public static String IR_SMARTMODE_TASKINFO = "ir_smartmode_taskinfo";
    public static String IR_TEMP_TASKINFO = "ir_temp_taskinfo";
    public static String IR_HUMIDITY_TASKINFO = "ir_humidity_taskinfo";
    public static String IR_DEVICE_TASKINFO = "ir_device_taskinfo";
    public static String IR_DEVICE_COUNTRYCODE = "ir_device_countrycode";
    public static String IR_HEAT_CODE = "ir_heat_code";
    public static String IR_COOL_CODE = "ir_cool_code";

    /**
     * String tokens for remote-control operations, in the same non-final form as the keys above;
     * each value is matched by its exact text.
     */
    public static String IR_CUSTOM_REMOTE_CONTROL = "ir_custom_remote_control";
    public static String ADD_IR_REMOTE_CONTROL = "add_ir_remote_control";
    public static String ADD_IR_REMOTE_CONTROL_TASK = "add_ir_remote_control_task";
    public static String DELETE_IR_REMOTE_CONTROL = "delete_ir_remote_control";
    public static String UPDATE_IR_REMOTE_CONTROL = "update_ir_remote_control";
    public static String IR_CUSTOM_REMOTE_CONTROL_ADDKEY = "ir_custom_remote_control_addkey";
    public static String IR_CUSTOM_REMOTE_CONTROL_QUERY = "ir_custom_remote_control_query";
    public static String IR_CUSTOM_REMOTE_CONTROL_UPDATE = "ir_custom_remote_control_update";
    public static String IR_CUSTOM_REMOTE_CONTROL_UPDATE_FILESIZE = "ir_custom_remote_control_update_filesize";
    public static String IR_CUSTOM_REMOTE_CONTROL_UPDATE_OK = "ir_custom_remote_control_update_ok";
    public static String NOT_FOUND_IR_DEVICE = "not_found_ir_device";

    /**
     * A non-final String key, like the neighbouring IR keys.
     */
    public static String IR_DEVICE_ONLINE = "ir_device_online";

    /**
     * The dialog codes run consecutively from 0 (DIALOG_SENCE) to 12
     * (DIALOG_REMOTECONTROL_SENSINGTIME), with no gaps or repeats. So each can be a distinct case
     * label in a switch, and a new code should take 13 to keep them unique.
     */
    public final static int DIALOG_SENCE = 0;
    public final static int DIALOG_DELETE_SENCE = 1;
    public final static int DIALOG_DELAY_TIME = 2;
    public final static int DIALOG_DEVICE = 3;
    public final static int DIALOG_DELETE_DEVICE = 4;
    public final static int DIALOG_ADD_DEVICE = 5;
    public final static int DIALOG_AREA = 6;
    public final static int DIALOG_GROUP_QRCODE = 7;
    public final static int DIALOG_SHARE_GROUP = 8;
    public final static int DIALOG_SHARE_INVITATION = 9;
    public static final int DIALOG_ADD_GROUP = 10;
    public static final int DIALOG_REMOTECONTROL_TIP = 11;
    public static final int DIALOG_REMOTECONTROL_SENSINGTIME = 12;

    /**
     * AREA_TYPE_ADD (0) and AREA_TYPE_QUERY (1) are non-final ints, so their values can change at
     * run time, unlike most other integer codes here.
     */
    public static int AREA_TYPE_ADD = 0;
    public static int AREA_TYPE_QUERY = 1;
    /**
     * Each of these two lines declares two int constants at once: 0 and 1 for the two curtain
     * kinds, then 0 and 1 for closeDoor and openDoor. Values from the two pairs overlap, so only
     * the context tells them apart.
     */
    public static final int ScrollCurtain = 0, retractableCurtain = 1;
    public static final int closeDoor = 0, openDoor = 1;
    /**
     * The four lock-state codes take 0 to 3 in order, with 0 for the unknown state.
     */
    public static final int operation_lock_state_unknown = 0;
    public static final int operation_lock_state_lock = 1;
    public static final int operation_lock_state_unlock = 2;
    public static final int operation_lock_state_autoLock = 3;
    //sence edit type
    public static final String edit_task_name = "1";
    public static final String edit_trigger_device = "2";
    public static final String edit_Todo_device = "3";
    public static final String edit_Todo_scene = "4";
    /**
     * Twelve drawable ids, index-aligned with ICON_RES_LIGHT_SELECTED, so position i in one array
     * pairs with position i in the other. Both arrays must keep the same length and order. The
     * array reference is final, but its elements can still be overwritten at run time.
     */
    public static final int[] ICON_RES_LIGHT = new int[]{R.drawable.cj_dqgh_iocn, R.drawable.cj_dqkh_iocn, R.drawable.cj_hjh_iocn,
            R.drawable.cj_jch_iocn, R.drawable.cj_ljh_iocn, R.drawable.cj_lyh_iocn, R.drawable.cj_qch_iocn, R.drawable.cj_smh_iocn,
            R.drawable.cj_wch_iocn, R.drawable.cj_xbh_iocn, R.drawable.cj_ygh_iocn, R.drawable.cj_yhh_iocn};
    /**
     * The selected-state counterpart of ICON_RES_LIGHT; it also has 12 entries and the same index
     * order.
     */
    public static final int[] ICON_RES_LIGHT_SELECTED = new int[]{R.drawable.cj_dqg_iocn, R.drawable.cj_dqk_iocn, R.drawable.cj_hj_iocn,
            R.drawable.cj_jc_iocn, R.drawable.cj_lj_iocn, R.drawable.cj_ly_iocn, R.drawable.cj_qc_iocn, R.drawable.cj_sm_iocn,
            R.drawable.cj_wc_iocn, R.drawable.cj_xb_iocn, R.drawable.cj_yg_iocn, R.drawable.cj_yh_iocn};
    /**
     * Holds exactly the same twelve ids, in the same order, as ICON_RES_LIGHT, so any index picks
     * the same drawable in either array.
     */
    public static final int[] ICON_RES_DARK = new int[]{R.drawable.cj_dqgh_iocn, R.drawable.cj_dqkh_iocn, R.drawable.cj_hjh_iocn,
            R.drawable.cj_jch_iocn, R.drawable.cj_ljh_iocn, R.drawable.cj_lyh_iocn, R.drawable.cj_qch_iocn, R.drawable.cj_smh_iocn,
            R.drawable.cj_wch_iocn, R.drawable.cj_xbh_iocn, R.drawable.cj_ygh_iocn, R.drawable.cj_yhh_iocn};
    /**
     * Holds the same twelve ids, in the same order, as ICON_RES_LIGHT_SELECTED.
     */
    public static final int[] ICON_RES_DARK_SELECTED = new int[]{R.drawable.cj_dqg_iocn, R.drawable.cj_dqk_iocn, R.drawable.cj_hj_iocn,
            R.drawable.cj_jc_iocn, R.drawable.cj_lj_iocn, R.drawable.cj_ly_iocn, R.drawable.cj_qc_iocn, R.drawable.cj_sm_iocn,
            R.drawable.cj_wc_iocn, R.drawable.cj_xb_iocn, R.drawable.cj_yg_iocn, R.drawable.cj_yh_iocn};
    //package
    public static final String ACTION = "com.zontck.smartdevicecontrol.action";

    /**
     * From here on, each ACTION string is an identifier matched by its exact text. Renaming a
     * field leaves matching unchanged, but editing a value changes what that identifier matches.
     */
    public static final String ACTION_GETDEVICE_TASK = "com.zontck.smartdevicecontrol.getdevicetask";

    public static final String ACTION_CALLBACK_ADDDEVICE_TASK = "com.zontck.smartdevicecontrol.adddevicetask";

    public static final String ACTION_CALLBACK = "com.zontck.smartdevicecontrol.callback";

    public static final String ACTION_CALLBACK_SMARTMODEINFO = "com.zontck.smartdevicecontrol.irsmartmodeinfo";

    public static final String ACTION_CALLBACK_CURTAINPOSTION = "com.zontck.smartdevicecontrol.curtainpostion";

    public static final String ACTION_CALLBACK_IRDEVICEINFO = "com.zontck.smartdevicecontrol.irinfo";

    public static final String ACTION_CALLBACK_SIGNOUT = "com.zontck.smartdevicecontrol.signout";


    /**
     * This value extends the text of ACTION_CALLBACK_SIGNOUT by one more dotted segment, yet the
     * two strings stay distinct, so an exact match never confuses them.
     */
    public static final String ACTION_CALLBACK_EXPIRED_SIGNOUT = "com.zontck.smartdevicecontrol.expired.signout";

    /**
     * Several callback identifiers share a ".callback." segment and others do not. Matching uses
     * the whole string, so the segment pattern carries no meaning of its own.
     */
    public static final String ACTION_CALLBACK_GATEWAYINFO = "com.zontck.smartdevicecontrol.callback.gatewayinfo";
    public static final String ACTION_CALLBACK_THGETSTATE = "com.zontck.smartdevicecontrol.callback.thgetstate";
    public static final String ACTION_CALLBACK_UPDATEALLDATA = "com.zontck.smartdevicecontrol.updatealldata";
    public static final String ACTION_CALLBACK_UPDATEWARNMESSAGE = "com.zontck.smartdevicecontrol.updatewarnmessage";
    public static final String ACTION_CALLBACK_ADDDEVICE = "com.zontck.smartdevicecontrol.callback.adddevice";
    public static final String ACTION_CALLBACK_ADDSENCE = "com.zontck.smartdevicecontrol.callback.addsence";
    public static final String ACTION_CALLBACK_SENCE = "com.zontck.smartdevicecontrol.callback.sence";
    public static final String ACTION_CALLBACK_DEVICESTATE = "com.zontck.smartdevicecontrol.callback.decicestate";
    public static final String ACTION_CALLBACK_DEVICELEVEL = "com.zontck.smartdevicecontrol.callback.devicelevel";
    public static final String ACTION_CALLBACK_DEVICEHUEANDSAT = "com.zontck.smartdevicecontrol.callback.huaandsat";
    public static final String ACTION_CALLBACK_SENSORREPORT = "com.zontck.smartdevicecontrol.callback.sensorreport";
    public static final String ACTION_CALLBACK_GETGATEWAYIPSN = "com.zontck.smartdevicecontrol.callback.getgatewayipsn";
    public static final String ACTION_CALLBACK_CONNECTWIFI_RESULT = "com.zontck.smartdevicecontrol.connectwifi";
    public static final String ACTION_CALLBACK_ADDUSERTOGATEWAY = "com.zontck.smartdevicecontrol.addusertogateway";
    public static final String ACTION_CALLBACK_BANGDINGGA = "com.zontck.smartdevicecontrol.bangdingga";
    public static final String ACTION_CALLBACK_LOGINGABYLAN = "com.zontck.smartdevicecontrol.logingabulan";
    public static final String ACTION_CALLBACK_MODIFYPASSWORD = "com.zontck.smartdevicecontrol.modifypasswprd";
    public static final String ACTION_CALLBACK_UPDATEUSERINFO = "com.zontck.smartdevicecontrol.updateuserinfo";
    public static final String ACTION_CALLBACK_UPDATEDEVICE_TASK = "com.zontck.smartdevicecontrol.updatedevicetask";
    public static final String ACTION_CALLBACK_UPDATEAPP = "com.zontck.smartdevicecontrol.updateapp";
    public static final String ACTION_CALLBACK_TRIGGERTASKDETAIL = "com.zontck.smartdevicecontrol.callback.triggertaskdetail";
    public static final String ACTION_CALLBACK_SENCEDETAIL = "com.zontck.smartdevicecontrol.callback.sencedetail";
    public static final String ACTION_CALLBACK_GROUPINFO = "com.zontck.smartdevicecontrol.callback.groupinfo";
    public static final String ACTION_CALLBACK_TH = "com.zontck.smartdevicecontrol.callback.th";
    public static final String ACTION_CALLBACK_LOCKSTATE = "com.zontck.smartdevicecontrol.lockstate";
    public static final String ACTION_CALLBACK_TASKINFO = "com.zontck.smartdevicecontrol.callback.taskinfo";
    public static final String ACTION_CALLBACK_GROUPDETAIL = "com.zontck.smartdevicecontrol.callback.groupdetail";
    public static final String ACTION_CALLBACK_CHANGEDEVICENAME = "com.zontck.smartdevicecontrol.callback.changedevicename";
    public static final String ACTION_CALLBACK_HEARTBEAT = "com.zontck.smartdevicecontrol.heartbeat";
    /**
     * This value mixes upper and lower case. Exact string comparison is case-sensitive, so the
     * casing must be kept as written.
     */
    public static final String ACTION_CALLBACK_QUERY_DOOR_ELECTRIC = "com.zontck.smartdevicecontrol.query.Doorlock.Electricity";
    public static final String ACTION_CALLBACK_GET_OPEN_RECORD_LIST = "com.zontck.smartdevicecontrol.get.open.record.list";
    public static final String ACTION_CALLBACK_MANAGERPWD = "com.zontck.smartdevicecontrol.managerpwd";
    public static final String ACTION_CALLBACK_GET_USER_LIST = "com.zontck.smartdevicecontrol.get.user.list";
    public static final String ACTION_CALLBACK_GET_GATEWAY_VERSION = "com.zontck.smartdevicecontrol.get.gateway.version";
    public static final String ACTION_CALLBACK_UPDATE_GATEWAY_VERSION = "com.zontck.smartdevicecontrol.update.gateway.version";
    /**
     * Values from here on do not all share one prefix, and some are only two dotted words long.
     * Any check that filters on a prefix rather than on the whole string would miss them.
     */
    public static final String ACTION_CALLBACK_ADD_USER_LOCK = "com.zontck.add.user.lock";
    public static final String ACTION_CALLBACK_LOCK_EXCEPTION_LIST = "zontck.door.lock.exception.list";
    public static final String ACTION_CALLBACK_LOCK_DELETE_USER = "zontck.door.lock.delete.user";
    public static final String ACTION_CALLBACK_LOCK_DELETE_RECORD = "zontck.door.lock.delete.record";
    public static final String ACTION_CALLBACK_LOCK_QUERY_LOCK_CODE = "zontck.door.lock.queryLockMachineCode";
    public static final String ACTION_CALLBACK_ADD_CURTAIN_LIMIT = "zontck.add.curtain.limit";
    public static final String ACTION_CALLBACK_ELECTRIC_MOTOR_STATUS = "zontck.add.electric.motor.status";
    public static final String ACTION_CALLBACK_CAT_EYE_PUSH = "com.allevel.cat.eye.push";
    public static final String ACTION_CALLBACK_CAT_EYE_ALARM = "com.allevel.cat.eye.alarm";
    public static final String ACTION_CALLBACK_CAT_EYE_CLOSE = "com.allevel.cat.eye.close";
    public static final String ACTION_CALLBACK_CLOSE_LIVE = "com.allevel.close.live";
    public static final String ACTION_CALLBACK_LOCK_EXCEPTION = "com.android.doorlock.exception";
    public static final String ACTION_CALLBACK_ADD_FINGERPRINT_STATE = "com.allevel.add.fingerprint.state.callback";
    public static final String ACTION_CALLBACK_ADD_MEMBER = "com.allevel.add.member.callback";
    public static final String ACTION_CALLBACK_DELETE_MEMBER = "com.allevel.delete.member.callback";
    public static final String ACTION_CALLBACK_QUERY_MEMBER_LIST = "com.allevel.query.member.list.callback";
    public static final String ACTION_CALLBACK_UPDATE_MEMBER_NAME = "com.allevel.update.member.name.callback";
    public static final String ACTION_CALLBACK_QUERY_MEMBER_DETAILS = "com.allevel.query.member.details.callback";
    public static final String ACTION_CALLBACK_ADD_TEM_PASSWORD = "com.allevel.add.tem.password.callback";
    public static final String ACTION_CALLBACK_DELETE_TEM_PASSWORD = "com.allevel.delete.tem.password.callback";
    public static final String ACTION_CALLBACK_TEM_PASSWORD_LIST = "com.allevel.tem.password.list.callback";
    public static final String ACTION_CALLBACK_QUERY_RECORD_LIST = "com.allevel.query.record.list.callback";
    public static final String ACTION_CALLBACK_DELETE_RECORD = "com.allevel.delete.record.callback";
    public static final String ACTION_CALLBACK_GATEWAY_DELETE = "com.allevel.gateway.delete";
    public static final String ACTION_CALLBACK_K1LOCK_STATUS = "com.allevel.k1lock.status.callback";
    public static final String ACTION_CALLBACK_RELIEVE_ALARM = "com.allevel.relieve.alarm.callback";
    public static final String ACTION_CALLBACK_UNLOCK_KEY_ID = "com.allevel.unlock.key.id.callback";
    public static final String ACTION_CALLBACK_UPDATE_FINGERPRINT_NAME = "com.allevel.update.fingerprint.name.callback";
    public static final String ACTION_CALLBACK_ADD_KEY = "com.allevel.add.key.callback";
    public static final String ACTION_CALLBACK_UPDATE_PASSWORD = "com.allevel.update.password.callback";
    public static final String ACTION_CALLBACK_UPDATE_DOOR_LOCK = "com.allevel.update.door.lock.callback";
    public static final String ACTION_CALLBACK_UPDATE_REQUEST_DOOR_LOCK = "com.allevel.update.request.door.lock.callback";
    public static final String ACTION_CALLBACK_READ_DOOR_LOCK_INFORMATION = "com.allevel.read.door.lock.information.callback";
    public static final String ACTION_CALLBACK_UPGRADE_SPEED = "com.allevel.upgrade.speed";
    public static final String ACTION_CALLBACK_DELETE_DEVICE_SUCCESS = "com.allevel.delete.device.success.callback";
    public static final String ACTION_CALLBACK_DELETE_TEM_PASSWORD_RECORD = "com.allevel.delete.tem.password.record.callback";
    public static final String ACTION_CALLBACK_ADD_TEM_PASSWORD_SUCCESS = "com.allevel.add.tem.password.success.callback";
    public static final String ACTION_CALLBACK_VERIFY_ORIGINAL_PASSWORD = "com.allevel.verify.original.password.callback";
    public static final String ACTION_CALLBACK_ADD_PASSWORD_SUCCESS = "com.allevel.add.password.success.callback";
    public static final String ACTION_CALLBACK_SET_3D_CALLBACK = "com.allevel.set.3d.callback";
    /**
     * ACTION_CALLBACK_ADD_USER_SUCCESS and ACTION_CALLBACK_ADD_FINGER_SUCCESS use short two-word
     * values, unlike the longer dotted identifiers around them.
     */
    public static final String ACTION_CALLBACK_ADD_USER_SUCCESS = "add.user.success";
    public static final String ACTION_CALLBACK_ADD_FINGER_SUCCESS = "add.finger.success";
    public static final String ACTION_CALLBACK_DELETE_KEY = "com.allevel.delete.key.callback";
    public static final String ACTION_CALLBACK_DELETE_MEMBER_SUCCESS = "com.allevel.delete.member.success.callback";
    public static final String ACTION_CALLBACK_DELETE_KEY_SUCCESS = "com.allevel.delete.key.success.callback";
    public static final String ACTION_CALLBACK_UPDATE_FINGER_NAME_SUCCESS = "com.allevel.update.finger.name.success.callback";
    public static final String ACTION_CALLBACK_ABNORMAL_ALARM_PUSH = "com.allevel.abnormal.alarm.push.callback";
    /**
     * Used by its exact value like the other action strings; its text is separate from the
     * operation_lock_state codes above.
     */
    public static final String ACTION_CALLBACK_OPERATION_LOCK_STATE = "com.zontck.operation.lockstate";
    public static final String ACTION_CALLBACK_K1LOCK_REPORT_STATE = "com.allevel.k1lock.report.state.callback";
    public static final String ACTION_CALLBACK_CONFIGURE_WIFI_INFORMATION = "com.allevel.configure.wifi.information";
    public static final String ACTION_ACLLBACK_SEARCH_WIFI_INFORMATION = "com.allevel.search.wifi.information";
    public static final String ACTION_CALLBACK_NOTFOUNDGA = "com.zontck.smartdevicecontrol.notfoundga";
    /**
     * A constant expression, so its value is fixed when code that uses it is built and cannot be
     * reassigned at run time.
     */
    public static final String KEY = "ZTZF888";
    /**
     * RECOVERY_CAMERA_DATA is a key; the two type strings that follow hold bare extensions without
     * a leading dot.
     */
    public static final String RECOVERY_CAMERA_DATA = "RECOVERY_CAMERA_DATA";
    public static final String RECOVERY_CAMERA_DATA_TYPE_MP4 = "mp4";
    public static final String RECOVERY_CAMERA_DATA_TYPE_JPGE = "jpg";
    public static final String RECEIVE_EXTRA = "isReceiveCamera";
    /**
     * A fixed default serial value for code that needs one when no other is known.
     */
    public static final String DEFAULT_GATEWAY_SN = "ZTCT1000";
    /**
     * Role codes: USER is 0 and ADMIN is 1.
     */
    public static final int USER = 0;
    public static final int ADMIN = 1;
    /**
     * arfd and IRVINE both equal 4. Both cannot appear as case labels in the same switch, and a
     * test for 4 cannot tell them apart.
     */
    public static final int arfd = 4;
    /**
     * These short codes take the values 5 (K1) through 10 (S53D), with no repeats, so each can be
     * its own switch case.
     */
    public static final short SIXSIXEIGHT = 6;
    public static final short S5 = 7;
    public static final short K1 = 5;
    public static final short K13D = 8;
    public static final short _6683D = 9;
    public static final short S53D = 10;
    public static final String ACTION_CONNECT_CONNECTED = "com.zontck.smartdevicecontrol.connect.connected";
    public static final String ACTION_CONNECT_CLOSED = "com.zontck.smartdevicecontrol.connect.closed";
    /**
     * 10001 to 10005 fit within the short range (up to 32767), so these need no cast.
     */
    public static final short DEVICE_EMERGENCYBUTTON = 10001;
    public static final short DEVICE_GASSENSOR = 10002;
    public static final short DEVICE_COSENSOR = 10003;
    public static final short DEVICE_FIRESENSOR = 10004;
    public static final short DEVICE_KEYFOB = 10005;
    /**
     * One update flag per sensor kind, all starting false. Each flag pairs by name with a state
     * int below.
     */
    public static boolean mUpdateEmergencybtnSensorState = false;
    public static boolean mUpdateGasSensorState = false;
    public static boolean mUpdateCOSensorState = false;
    public static boolean mUpdateFireSensorState = false;
    public static boolean mUpdateKeyFobSensorState = false;
    public static boolean mUpdateMotionSensorState = false;
    public static boolean mUpdateContactSensorState = false;
    public static boolean mUpdateWaterSensorState = false;
    /**
     * Every state starts at -1, so a reader can tell "no value stored yet" from a real state such
     * as 0.
     */
    public static int mEmergencybtnState = -1;
    public static int mGasSensorState = -1;
    public static int mCOSensorState = -1;
    public static int mFireSensorState = -1;
    public static int mKeyFobState = -1;
    public static int mMotionState = -1;
    public static int mContactState = -1;
    public static int mWaterState = -1;
    /**
     * Pattern point states: 0 is normal, 1 is selected and 2 is wrong.
     */
    public static final int POINT_STATE_NORMAL = 0;
    public static final int POINT_STATE_SELECTED = 1;
    public static final int POINT_STATE_WRONG = 2;
    /**
     * Both prefixes end in an underscore, so appending an index or name yields keys like
     * area_icon_index_3.
     */
    public static final String AREA_ICON_INDEX_PREFIX = "area_icon_index_";
    public static final String AREA_ICON_RES_PREFIX = "area_icon_res_";
    /**
     * Fixed at true as a constant expression; changing it takes a rebuild of the code that reads
     * it, not a run-time assignment.
     */
    public static final boolean AUTO_LAN_LOGIN = true;
    /**
     * The ports are Strings, so code that needs a number must parse them, for example
     * Integer.parseInt("8009") gives 8009.
     */
    public static final String LOGIN_PORT_REMOTE = "15171";
    public static final String LOGIN_PORT_LAN = "8009";
    /**
     * The login types are also Strings: "0" for remote and "1" for LAN.
     */
    public static final String LOGIN_TYPE_REMOTE = "0";
    public static final String LOGIN_TYPE_LAN = "1";
    /**
     * Non-final String keys, which can be reassigned at run time like the IR keys above.
     */
    public static String ISGROUP_MANAGER = "isgroup_manager";
    public static String GROUPINFO = "group_info";
    public static String CAMERA_MANAGER = "camera_manager";
    public static String GROUP_MANAGER_GLAG = "managerflag";
    public static String IS_ADD_IRDEVICE = "is_add_ifdevice";
    public static String IR_TEMPERAUTURE = "ir_temperauture";
    public static String IR_REMOTEID = "ir_remoteid";
    public static String IR_MODE = "ir_mode";
    public static String IR_CODE = "ir_code";
    public static final String IR_ALL_DEVICE = "ir_all_device";
    public static final String IR_DEVICE_STATE = "ir_device_state";
    public static String GROUP_MEMBER = "group_member";
    public static String LIST_POSITION = "list_position";
    /**
     * A non-final String whose value can be replaced at run time.
     */
    public static String IR_WIFI = "VANVIOT_V8";
    public static final String PUSH_XINGE_SERVER = "ZhongTai_Server";
    public static final int IRVINE = 4;
    /**
     * The address and port are non-final, so code can redirect them at run time. PUSH_XINGE_PORT
     * starts at 80.
     */
    public static String PUSH_XINGE_SERVER_ADDR = "push.example";
    public static int PUSH_XINGE_PORT = 80;
    /**
     * A fixed retry count of 3.
     */
    public static final int IR_TRY_COUNT = 3;
    //连接wifi情况
    public static String CONNECT_WIFI_RESULT = "connect_wifi_result";
    public static String IR_WIFI_SSID = "ir_wifi_ssid";
    public static String IR_WIFI_PASS = "ir_wifi_pass";
    public static String IR_WIFI_CIPHERTYPR = "ir_wifi_cipher_type";
    /**
     * Non-final, starting at 30; no unit is shown here.
     */
    public static int MAX_WIFI_CONNECT_TIME = 30;
    public static String IR_ADD_REMOTECONTROL = "ir_add_remotecontrol";
    public static String IR_MODIFY_REMOTECONTROL = "ir_modify_remotecontrol";
    public static String IR_ADD_TASK = "ir_add_task";

    /**
     * 100 lies within the byte range of -128 to 127, so the cast keeps the value 100 unchanged.
     */
    public static final byte MODE_CLOSE = (byte) 100;

    public static String AREA_DATA = "area_data";

    /**
     * Each curtain key's value equals its own field name.
     */
    public static String CURTAIN_MEETING_PRECENT = "CURTAIN_MEETING_PRECENT";
    public static String CURTAIN_SLEEP_PRECENT = "CURTAIN_SLEEP_PRECENT";
    public static String CURTAIN_WORK_PRECENT = "CURTAIN_WORK_PRECENT";
    public static String CURTAIN_GETUP_PRECENT = "CURTAIN_GETUP_PRECENT";
    public static String CURTAIN_REVERSE_STATE = "CURTAIN_REVERSE_STATE";
    //mqtt 连接成功
    public static boolean IR_CONNECTING = false;
    //红外设备wifi的状态
    public static HashMap<String, Boolean> IRCONNECTEDSTATE = new HashMap<String, Boolean>();
    /**
     * Both default to 0.0 until assigned, so a reader cannot tell an unset reading from a real
     * zero.
     */
    public static double temperature;
    public static double humidity;

    //自定义遥控制器温度值
    public static int cool_min_temp_index = -2;
    /**
     * With cool_min_temp_index at -2, the three pairs give the ranges -2..0, -1..1 and 0..2. Each
     * spans 2, and neighbouring ranges overlap, so one index can fall in more than one range. All
     * six are non-final and can be changed at run time.
     */
    public static int cool_max_temp_index = 0;
    public static int comfort_min_temp_index = -1;
    public static int comfort_max_temp_index = 1;
    public static int hot_min_temp_index = 0;
    public static int hot_max_temp_index = 2;
    /**
     * IR_SNCODE and LASTWIFISSID start as null, so a reader must check for null before calling
     * methods on them.
     */
    public static String IR_SNCODE;
    /**
     * Starts at -1, a value outside the non-negative codes defined above.
     */
    public static int ACTION_TYPE = -1;
    /**
     * Defaults to 0 until assigned.
     */
    public static int TABLE_FLAG;
    public static String LASTWIFISSID;
}
