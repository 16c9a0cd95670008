/*
 * Turns one outgoing RequestMessage into bytes on a Netty ByteBuf by choosing a writer from
 * WifiEncoderProcessingRealization according to the header's control type. Only the control type
 * is read from the header. The payload from getData() is cast to the request type that writer
 * needs and passed on with the buffer. The writers append to out in place, so whatever the buffer
 * already holds stays ahead of the new bytes. A control type that matches no branch writes
 * nothing.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.event.WifiControlTypeEnum;
import com.valletix.n_life.model.RequestAddWifiTaskData;
import com.valletix.n_life.model.RequestConfigurationElectricMotorData;
import com.valletix.n_life.model.RequestHead;
import com.valletix.n_life.model.RequestMessage;
import com.valletix.n_life.model.RequestOpenOrCloseCurtainData;
import com.valletix.n_life.model.RequestRollingBlindData;
import com.valletix.n_life.model.RequestSetColorTemperatureData;
import com.valletix.n_life.model.RequestSetDeviceColorData;
import com.valletix.n_life.model.RequestSetDeviceLevelData;
import com.valletix.n_life.model.RequestSetDeviceStateData;
import com.valletix.n_life.model.RequestSetDlectricMotorDirectionData;
import com.valletix.n_life.model.RequestUpgradeDate;
import com.valletix.n_life.model.RequestWifiNetworkInformationData;

import io.netty.buffer.ByteBuf;

/**
 * Holds only the static dispatch method and keeps no fields, so concurrent calls share no state
 * here.
 */
public class WifiEncoderProcessing {
	/**
	 * Each branch is a separate if rather than an else-if chain, so every comparison runs on each
	 * call and every branch whose value matches writes its own bytes in turn. The caller must put
	 * into getData() the model type that the matching branch casts to; a different type makes the
	 * cast throw ClassCastException before that branch writes anything.
	 */
	public static void processing(RequestMessage requestMessage, ByteBuf out){
		// The header is read once and its control type is compared against getVal() of each
		// WifiControlTypeEnum constant below; a null header throws NullPointerException at the
		// first comparison.
		RequestHead head = requestMessage.getHeader();
		//获取模块信息
		if (head.getControlType()==WifiControlTypeEnum.GET_MODEL_INFORMATION.getVal()){//wifiModule
			// Module-level requests like this one take no payload, so getData() is not read here.
			WifiEncoderProcessingRealization.getWifiModuleInformation(out);
		}
		//配置WiFi模块需要连接的路由信息
		if (head.getControlType()==WifiControlTypeEnum.SET_WIFIMODULE_WIFINETWORK_INFORMATION.getVal()){//wifiModule
			// The SSID and password both come from this cast payload; the writer lays them out as
			// two 32-byte GBK slots.
			WifiEncoderProcessingRealization.setWifiModuleWifiNetworkInformation(out,(RequestWifiNetworkInformationData) requestMessage.getData());
		}
		//查询WiFi模块需要链接的路由信息
		if (head.getControlType()==WifiControlTypeEnum.REQUEST_WIFIMODULE_WIFINETWORK_INFORMATION.getVal()){//wifiModule
			WifiEncoderProcessingRealization.requestWifiModuleWifiNetworkInformation(out);
		}
		//升级WiFi模块版本或重置WiFi模块
		if (head.getControlType()==WifiControlTypeEnum.UPGRADE_OR_RESET_WIFIMODULE.getVal()){//wifiModule
			// RequestUpgradeDate feeds both this upgrade-or-reset writer and the version query
			// below, which reads only its command byte.
			WifiEncoderProcessingRealization.upgradeOrResetWifiModule(out,(RequestUpgradeDate) requestMessage.getData());
		}
		//WiFi模块上下线状态切换
		if (head.getControlType()==WifiControlTypeEnum.SWITCH_ONLINESTATE_OF_WIFIMODULE.getVal()){//wifiModule
			// RequestSetDeviceStateData is shared with the switch-state branches further down;
			// here only its state is used, with no device uid.
			WifiEncoderProcessingRealization.switchOnlineStateOfWifiModule(out,(RequestSetDeviceStateData) requestMessage.getData());
		}
		//获取Wi-Fi模块下所有设备信息
		if (head.getControlType()==WifiControlTypeEnum.GET_MODULE_ALL_DEVICE.getVal()){//wifiModule
			WifiEncoderProcessingRealization.getModuleAllDevice(out);
		}
		//获取Wi-Fi模块的固件版本信息
		if (head.getControlType()==WifiControlTypeEnum.REQUEST_WIFIMODULE_VERSION.getVal()){//wifiModule
			WifiEncoderProcessingRealization.requestWifiModuleVersion(out,(RequestUpgradeDate) requestMessage.getData());
		}
		//设置Wi-Fi模块进入配网模式
		if (head.getControlType()==WifiControlTypeEnum.SET_WIFIMODULE_INTOTHE_NETWORKMODE.getVal()){//wifiModule
			WifiEncoderProcessingRealization.setWifiModuleIntoTheNetworkMode(out);
		}
		//智能开关切换开关状态
		if (head.getControlType()==WifiControlTypeEnum.SET_WIFI_DEVICE_SWITCHSTATE.getVal()){//wifiSwitch
			// From here on, the device branches pass payloads whose uid bytes the writers copy
			// into the frame after a fixed 0x02 byte.
			WifiEncoderProcessingRealization.setWifiDeviceSwitchState(out,(RequestSetDeviceStateData) requestMessage.getData());
		}
		//查询智能开关的开关状态
		if (head.getControlType()==WifiControlTypeEnum.REQUIRE_WIFIDEVICE_SWITCHSTATE.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.requireWifiDeviceSwitchState(out,(RequestSetDeviceStateData) requestMessage.getData());
		}
		//切换Wi-Fi灯的开关及亮度
		if (head.getControlType()==WifiControlTypeEnum.SET_WIFILIGHT_BRIGHTNESS.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.setWifiLightBrightness(out,(RequestSetDeviceLevelData) requestMessage.getData());
		}
		//查询智能灯亮度值
		if (head.getControlType()==WifiControlTypeEnum.REQUIRE_WIFILIGHT_BRIGHTNESS.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.requireWifiLightBrightness(out,(RequestSetDeviceLevelData) requestMessage.getData());
		}
		//切换Wi-Fi灯的颜色的色相或饱和度
		if (head.getControlType()==WifiControlTypeEnum.SET_WIFILIGHTHUE_OR_SATURATION.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.setWifiLighthueOrSaturation(out,(RequestSetDeviceColorData) requestMessage.getData());
		}
		//查询智能灯色相或饱和度值
		if (head.getControlType()==WifiControlTypeEnum.REQUIRE_WIFILIGHTHUE_OR_SATURATION.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.requireWifiLighthueOrSaturation(out,(RequestSetDeviceColorData) requestMessage.getData());
		}
		//切换Wi-Fi灯色温
		if (head.getControlType()==WifiControlTypeEnum.SET_WIFILIGHT_COLORTEMPERATURE.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.setWifiLightColorTemperature(out,(RequestSetColorTemperatureData) requestMessage.getData());
		}
		//查询智能灯色温
		if (head.getControlType()==WifiControlTypeEnum.REQUIRE_WIFILIGHT_COLORTEMPERATURE.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.requireWifiLightColorTemperature(out,(RequestSetColorTemperatureData) requestMessage.getData());
		}
		//Wi-Fi电机运动状态切换指令
		if (head.getControlType()==WifiControlTypeEnum.SET_WIFIELECTRICMOTOR_DIRECTION.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.setWifiElectricMotorDirection(out,(RequestSetDlectricMotorDirectionData) requestMessage.getData());
		}
		//Wi-Fi电机配置指令
		if (head.getControlType()==WifiControlTypeEnum.CONFIGURATION_WIFIELECTRIC_MOTOR.getVal()){//wifiSwitch
			// Configuration, configuration query and status query all take
			// RequestConfigurationElectricMotorData; only the configuration writer reads the
			// hand-pull and linkage flags, while the two queries read just the uid.
			WifiEncoderProcessingRealization.configurationWifiElectricMotor(out,(RequestConfigurationElectricMotorData) requestMessage.getData());
		}
		//Wi-Fi电机查询配置信息状态指令
		if (head.getControlType()==WifiControlTypeEnum.QUERY_WIFIELECTRIC_MOTOR_CONFIGURATIONINFO.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.queryWifiElectricMotorConfigurationInfo(out,(RequestConfigurationElectricMotorData) requestMessage.getData());
		}
		//Wi-Fi电机查询运行状态指令
		if (head.getControlType()==WifiControlTypeEnum.QUERY_WIFIELECTRIC_MOTOR_STATUS.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.queryWifiElectricMotorStatus(out,(RequestConfigurationElectricMotorData) requestMessage.getData());
		}
		//开关窗帘电机
		if (head.getControlType()==WifiControlTypeEnum.OPEN_OR_CLOSE_WIFICURTAIN.getVal()){//wifiSwitch
			// Open/close, stop and position query share RequestOpenOrCloseCurtainData; only
			// open/close writes its value byte.
			WifiEncoderProcessingRealization.openOrCloseWifiCurtain(out,(RequestOpenOrCloseCurtainData) requestMessage.getData());
		}
		//停止操作窗帘电机
		if (head.getControlType()==WifiControlTypeEnum.STOP_OPERATING_WIFICURTAIN.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.stopOperatingWifiCurtain(out,(RequestOpenOrCloseCurtainData) requestMessage.getData());
		}
		//查询窗帘电机的位置
		if (head.getControlType()==WifiControlTypeEnum.QUERY_WIFICURTAIN_POSITION.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.queryWifiCurtainPosition(out,(RequestOpenOrCloseCurtainData) requestMessage.getData());
		}
		//窗帘电机行程控制
		if (head.getControlType()==WifiControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal()){//wifiSwitch
			// Stroke control writes the RequestRollingBlindData value after the uid, while the
			// stroke deletion below writes only the uid.
			WifiEncoderProcessingRealization.wifiCurtainStrokeControl(out,(RequestRollingBlindData) requestMessage.getData());
		}
		//删除窗帘电机设置的行程值
		if (head.getControlType()==WifiControlTypeEnum.DELETE_WIFI_STROKE.getVal()){//wifiSwitch
			WifiEncoderProcessingRealization.deleteWifiStroke(out,(RequestRollingBlindData) requestMessage.getData());
		}
		//添加任务
		if (head.getControlType()==WifiControlTypeEnum.ADD_TASK.getVal()){//wifiTask
			// All five task branches cast to RequestAddWifiTaskData, but each writer reads a
			// different subset: add and update write the whole schedule, delete and detail query
			// write only the task id, and the all-tasks query uses none of its fields.
			WifiEncoderProcessingRealization.addWifiTask(out,(RequestAddWifiTaskData) requestMessage.getData());
		}
		//删除任务
		if (head.getControlType()==WifiControlTypeEnum.DELETE_TASK.getVal()){//wifiTask
			WifiEncoderProcessingRealization.deleteWifiTask(out,(RequestAddWifiTaskData) requestMessage.getData());
		}
		//更新任务
		if (head.getControlType()==WifiControlTypeEnum.UPDATE_TASK.getVal()){//wifiTask
			WifiEncoderProcessingRealization.updateWifiTask(out,(RequestAddWifiTaskData) requestMessage.getData());
		}
		//查询任务详情
		if (head.getControlType()==WifiControlTypeEnum.QUERY_DETAILS_TASKS.getVal()){//wifiTask
			WifiEncoderProcessingRealization.queryTheWifiTaskDetails(out,(RequestAddWifiTaskData) requestMessage.getData());
		}
		//查询所有任务
		if (head.getControlType()==WifiControlTypeEnum.QUERY_ALL_TASKS.getVal()){//wifiTask
			WifiEncoderProcessingRealization.queryAllWifiTask(out,(RequestAddWifiTaskData) requestMessage.getData());
		}
	}
}
