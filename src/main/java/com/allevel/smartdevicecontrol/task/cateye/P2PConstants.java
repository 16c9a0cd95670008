package com.allevel.smartdevicecontrol.task.cateye;

/**
 * Codes are matched by value against getSubscriptionIds, so each must stay unique. Numbering has
 * gaps, and 33 comes after 32 in this list.
 */
public interface P2PConstants {
	int CAT_EYE_LOGIN_RESULT = 0;//登录结果
	int CAT_EYE_BATTERY = 1;//电池电量
	int CAT_EYE_ARM = 2;//设备防区状态回复
	int CAT_EYE_VIDEO_START = 3;//打开视频回复
	int CAT_EYE_VIDEO_STOP = 4;//关闭视频回复
	int CAT_EYE_AUDIO_START = 5;//打开音频回复
	int CAT_EYE_AUDIO_STOP = 6;//关闭音频回复
	int CAT_EYE_TALK_START = 7;//打开双向对讲回复
	int CAT_EYE_TALK_STOP = 8;//关闭双向对讲回复
	int CAT_EYE_PIR_SWITCH_STATUS = 9;//人体感应状态
	int CAT_EYE_PIR_SWITCH_SET_RESULT = 16;//人体感应开关设置回复
	int CAT_EYE_PIR_SENSITIVITY_STATUS = 17;//人体感应灵敏度状态回复
	int CAT_EYE_PIR_SENSITIVITY_SET_RESULT = 18;//人体感应灵敏度设置回复
	int CAT_EYE_CONFIG_WIFI_RESULT = 19;//设置猫眼的wifi
	int CAT_EYE_GET_DEVICE_RESULT = 20;//获取所有的状态回复
	int CAT_EYE_GET_PHOTO_RESULT = 21;//获取照片信息
	int CAT_EYE_VIDEO_PLAY_BACK_RESULT = 22;//播放视频通知回复
	int CAT_EYE_VIDEO_PLAY_BACK_CTRL_RESULT = 23;//视频回放控制（停止）回复
	int CAT_EYE_VIDEO_PLAY_BACK_OVER = 24;//视频播放结束通知
	int CAT_EYE_SYNCTIME_RESULT = 25;//同步时间回复
	int CAT_EYE_CHECK_OTA_RESULT = 33;//检测更新结果回复
	int CAT_EYE_OTA_RESULT = 32;//OTA执行结果
	int CAT_EYE_CONN_FAILED = 34;//连接失败回复
	int CAT_EYE_SETBACKGROUND_MODE = 35;//设置后台模式回复
	int CAT_EYE_SET_VEDIO_RESOLUTION = 36;//视频分辨率更改
	int CAT_EYE_SYNC_DEVICE_INFO = 37;//同步猫眼基本信息
	int CAT_EYE_SYNC_DEVICE_INFO_RESULT = 38;//同步猫眼基本信息回复
}
