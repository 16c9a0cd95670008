/*
 * Gathers the SDK's error codes as constants in several families, with no behaviour of their own.
 * The PPCS codes use 0 for success and negative values for failures. The basic XMP2P codes are
 * also negative, the xMP2P codes are positive, and the xMSERVICE codes are five-digit strings.
 * Callers compare a returned value against these constants, so each family must be matched in its
 * own type: int for the first three and String for the service codes. The one mutable member,
 * ms_verAPI, is a plain static int rather than a code.
 */
package com.xm.sdk.error;

public class APIS_Error {
	/**
	 * Success is exactly 0 and the PPCS failures run from -1 to -21 without gaps, so a test such
	 * as result < 0 catches each of them.
	 */
	public static final int ERROR_PPCS_SUCCESSFUL = 0;
	public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
	public static final int ERROR_PPCS_ALREADY_INITIALIZED = -2;
	public static final int ERROR_PPCS_TIME_OUT = -3;
	public static final int ERROR_PPCS_INVALID_ID = -4;
	public static final int ERROR_PPCS_INVALID_PARAMETER = -5;
	public static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
	public static final int ERROR_PPCS_FAIL_TO_RESOLVE_NAME = -7;
	public static final int ERROR_PPCS_INVALID_PREFIX = -8;
	public static final int ERROR_PPCS_ID_OUT_OF_DATE = -9;
	public static final int ERROR_PPCS_NO_RELAY_SERVER_AVAILABLE = -10;
	public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
	public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;
	public static final int ERROR_PPCS_SESSION_CLOSED_TIMEOUT = -13;
	public static final int ERROR_PPCS_SESSION_CLOSED_CALLED = -14;
	public static final int ERROR_PPCS_REMOTE_SITE_BUFFER_FULL = -15;
	public static final int ERROR_PPCS_USER_LISTEN_BREAK = -16;
	public static final int ERROR_PPCS_MAX_SESSION = -17;
	public static final int ERROR_PPCS_UDP_PORT_BIND_FAILED = -18;
	public static final int ERROR_PPCS_USER_CONNECT_BREAK = -19;
	public static final int ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY = -20;
	public static final int ERROR_PPCS_INVALID_APILICENSE = -21;

	/********************************** 数据错误类型 ****************************************/

	/**基础错误*/
	public static final int XMP2P_ERROR_FIELD_ENCODING_EXCEPTION			= -100;//使用UTF-8编码
	/**
	 * These basic codes (-100, -101 and -5000) are negative like the PPCS ones but lie outside -1
	 * to -21, so a caller can tell the two families apart by value but not by sign alone.
	 */
	public static final int XMP2P_ERROR_CALLBACK_IS_EMPTY					= -101;//回调函数不能为null
	public static final int ER_ANDROID_NULL		    						= -5000;


	/**
	 * The xMP2P codes are positive and listed in no numeric order. They cluster at small values up
	 * to 28, the pair 100 and 101, the range 1000 to 1010, and the single values 2000, 5100, 5101
	 * and 9999. No two share a value, so a switch over them has no duplicate labels.
	 */
	public static final int xMP2P_ERRTYPE_JSON_ERR                  = 1000;    //json解析失败
	public static final int xMP2P_ERRTYPE_AUTH_FAIL                 = 6;       //账号体系校验失败
	public static final int xMP2P_ERRTYPE_COMMUNICATION_FAIL        = 1003;    //网关通讯错误(通信不成功，获取参数超时等)
	public static final int xMP2P_ERRTYPE_NODE_NULL                 = 1;       //属性存在空
	public static final int xMP2P_ERRTYPE_TALK_NOIDLE               = 7;       //对讲分配空闲通道失败
	public static final int xMP2P_ERRTYPE_TALK_INVALID              = 8;       //对讲异常
	public static final int xMP2P_ERRTYPE_DELFILE_FAIL              = 10;      //删除文件失败
	public static final int xMP2P_ERRTYPE_PLAYBACK_NOIDLE           = 11;      //回放分配空闲通道失败
	public static final int xMP2P_ERRTYPE_PLAYBACK_FIAL             = 12;      //网关回放失败
	public static final int xMP2P_ERRTYPE_GATEWAY_LOCK              = 100;     //网关被锁
	public static final int xMP2P_ERRTYPE_CMD_NOCONNECT             = 1002;    //命令发送不成功
	public static final int xMP2P_ERRTYPE_CAMERA_LOCK               = 101;     //摄像机锁死
	public static final int xMP2P_ERRTYPE_TOKEN_INVALID             = 14;      //失效token
	public static final int xMP2P_ERRTYPE_USERNAME_INVALID          = 3;       //用户名错误
	public static final int xMP2P_ERRTYPE_GET_PARAM_FAIL            = 4;       //获取参数失败
	public static final int xMP2P_ERRTYPE_FILE_OPENFAIL             = 5;       //文件打开失败
	public static final int xMP2P_ERRTYPE_XMHAL_ERR                 = 1001;    //xmHAL调用错误
	public static final int xMP2P_ERRTYPE_PTHREAD_CREATEFAIL        = 1010;    //创建线程失败
	public static final int xMP2P_ERRTYPE_CAMERA_NOMATCH            = 1007;    //摄像机未找到
	public static final int xMP2P_ERRTYPE_CAMERA_NOONLINE           = 1008;    //摄像机掉线
	/**
	 * This member and xMP2P_EXPOWER_NOT_IN belong to the same positive family even though their
	 * names lack the ERRTYPE part.
	 */
	public static final int xMP2P_NEED_SDNEEDFORMAT                 = 20;      //sd需要格式化
	public static final int xMP2P_ERRTYPE_SETPARAM_TIMEOUT          = 1005;    //设置参数超时
	public static final int xMP2P_ERRTYPE_CAMERA_WAKEUP_FAIL        = 1004;    //唤醒失败(网关无法唤醒对应摄像机)
	public static final int xMP2P_ERRTYPE_SETPARAM_FAIL             = 1006;    //设置参数失败
	public static final int xMP2P_ERRTYPE_RECORDFILE_NOTFIND        = 9;       //查找录像文件失败
	public static final int xMP2P_ERRTYPE_NODE_VAL_CROSS            = 2;       //属性值越界

	public static final int xMP2P_ERRTYPE_UPDATE_NOIDEL             = 1009;    //获取可用于升级的通道失败
	public static final int xMP2P_ERRTYPE_FORMAT_SD_FAIL            = 21;      //格式化SD卡失败
	public static final int xMP2P_ERRTYPE_MOUNT_SD_FAIL             = 22;      //挂载失败
	public static final int xMP2P_ERRTYPE_TIMESYNC_SERTIME_ERR      = 23;      //对时服务器时间错误
	public static final int xMP2P_ERRTYPE_TIMESYNC_SETNTP_ERR       = 24;      //设置ntp失败
	public static final int xMP2P_ERRTYPE_CHANNEL_ERR               = 2000;    //通道错误
	public static final int xMP2P_ERRTYPE_CAMERA_BUSY               = 25;      //摄像机忙
	/**
	 * The name starts with xmP2P_ rather than xMP2P_, so a search by the xMP2P_ prefix will not
	 * find it.
	 */
	public static final int xmP2P_ERRTYPE_PARAMCHECK_ERR            = 26;      //参数检测异常
	public static final int xMP2P_ERRTYPE_DIRCHRCK_ERR              = 27;      //云台控制方向错误
    public static final int xMP2P_EXPOWER_NOT_IN                    = 28;      //不在电源属性范围内
	public static final int xMP2P_ERRTYPE_PASSWD_CROSS              = 17;      //密码越界
	public static final int xMP2P_ERRTYPE_SPEAKER_NOOPEN            = 16;      //扬声器没打开
	public static final int xMP2P_ERRTYPE_MIC_NOOPEN                = 15;      //mic没打开
	public static final int xMP2P_ERRTYPE_RECORD_STOP               = 19;      //录像停止
	public static final int xMP2P_ERRTYPE_NOSD                      = 18;      //无sd卡
	public static final int xMP2P_ERRTYPE_NOSUPPORT                 = 9999;    //不支持的功能
	public static final int xMP2P_ERRTYPE_ZB_TOKEN_ERR              = 5100;    //zb token 错误
    public static final int xMP2P_ERRTYPE_ZB_PLAYKEY_ERR            = 5101;    //zb播放saas认证错误





	/**
	 * A static int that is neither final nor an error code; it starts at 0, and every user of the
	 * class shares and can overwrite the one value.
	 */
	public static int ms_verAPI;
    /**
     * Service codes are Strings, so they must be compared with equals rather than ==, which only
     * tests identity; success is "10000" and failures start at "10001".
     */
    public static final String xMSERVICE_ERRTYPE_SUCCESS            = "10000";//成功
	public static final String xMSERVICE_ERRTYPE_LACK_KEY           = "10001";//缺少关键字
	public static final String xMSERVICE_ERRTYPE_VALUE              = "10002";//属性值异常
	public static final String xMSERVICE_ERRTYPE_ERROR              = "10003";//请求失败 未知错误
	public static final String xMSERVICE_ERRTYPE_JSONVALUE          = "10004";//Json num值与Value实际个数不一致
	public static final String xMSERVICE_ERRTYPE_GET_NOT_DATA       = "10005";//获取String为空
	public static final String xMSERVICE_ERRTYPE_POST_NOT_DATA      = "10006";//post数据为空
	public static final String xMSERVICE_ERRTYPE_USER_PASSWORD      = "10007";//用户名或密码错误


	/**
	 * The leading two digits group the service codes: 10 for the general codes above, then 11, 12
	 * and 13 for the blocks that follow, so a caller can branch on the prefix with startsWith.
	 */
	public static final String xMSERVICE_ERRTYPE_PASSWORD_ERROR     = "11001";//原密码错误
	public static final String xMSERVICE_ERRTYPE_CODE               = "11002";//验证码错误
	public static final String xMSERVICE_ERRTYPE_NOT_EXIST          = "11003";//不存在
	public static final String xMSERVICE_ERRTYPE_LOCK               = "11004";//被锁定
	public static final String xMSERVICE_ERRTYPE_PASSWORD           = "11005";//密码错误
	public static final String xMSERVICE_ERRTYPE_USER               = "11006";//用户名或密码错误
	public static final String xMSERVICE_ERRTYPE_USER_NOT_EXIST     = "11007";//不存在
	public static final String xMSERVICE_ERRTYPE_INVALID_CODE       = "11008";//验证码无效
	public static final String xMSERVICE_ERRTYPE_USER_EXIST         = "11009";//注册手机号已存在
	public static final String xMSERVICE_ERRTYPE_INVALID_TOKEN      = "11010";//token 无效

	public static final String xMSERVICE_ERRTYPE_DEV_NOT_USER       = "12001";//用户不存在
	public static final String xMSERVICE_ERRTYPE_CEMERA_NOT         = "12002";//摄像机不存在
	public static final String xMSERVICE_ERRTYPE_EVENT_NOT          = "12003";//事件不存在
	public static final String xMSERVICE_ERRTYPE_DEV_NOT_INFO       = "12004";//消息不存在
	public static final String xMSERVICE_ERRTYPE_DEV_NOT_PUSH       = "12005";//推送内容不存在
	public static final String xMSERVICE_ERRTYPE_SHARE_USER_NOT_EXIST       = "12006";//分享的用户账号不存在
	public static final String xMSERVICE_ERRTYPE_INVALID_SHARE_CODE     = "12007";//分享码错误
	public static final String xMSERVICE_ERRTYPE_PERMISSION_DENIED_SHARE = "12008";  //用户无权删除分享码


	/**
	 * The 13xxx block rises in steps of one from 13001 to 13007 and shares no value with the 12xxx
	 * block.
	 */
	public static final String xMSERVICE_ERRTYPE_DEV_BIND_USER      = "13001";//设备已被绑定
	public static final String xMSERVICE_ERRTYPE_CAMERA_INFO_ADDED  = "13002";//该更新属性已存在
	public static final String xMSERVICE_ERRTYPE_EVENT_ADDED        = "13003";//事件已存在
	public static final String xMSERVICE_ERRTYPE_DEV_INFO_ADDED     = "13004";//消息已存在
	public static final String xMSERVICE_ERRTYPE_DEV_PUSH           = "13005";//推送内容已存在
	public static final String xMSERVICE_ERRTYPE_SHARE_ERROR        ="13006";//自己分享给自己（分享码设备）
	public static final String xMSERVICE_ERRTYPE_SHARE_CODE_ERROR   ="13007";//分享码已被其他账号绑定
}
