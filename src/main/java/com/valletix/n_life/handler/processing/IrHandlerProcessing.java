/*
 * Routes an incoming IR control message to the handler for its event type. The one static method
 * compares the numeric type with values from IrControlTypeEnum. It passes the Netty buffer, and
 * for some types the raw byte array as well, to a static method of IrHandlerProcessingRealization.
 * The client online-status query goes to GaHandlerProcessingRealization instead. Nothing is stored
 * here, and any reading of the buffer happens inside the called handlers.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.event.IrControlTypeEnum;

import io.netty.buffer.ByteBuf;

public class IrHandlerProcessing {

	/**
	 * Both bf and bytes are passed through unchanged. Each test is a separate if rather than an
	 * else-if chain, so every condition is checked on every call. A handler runs for each enum
	 * value equal to eventType, and an eventType that matches no listed value returns without
	 * doing anything.
	 */
	public static void processing(int eventType,ByteBuf bf,byte[] bytes){
		
		if(eventType == IrControlTypeEnum.QUIRYIR_ALL_DEVICE.getVal()){//查询所有红外设备
			
			IrHandlerProcessingRealization.quiryIrAllDevice(bf, bytes);
		}
		if(eventType == IrControlTypeEnum.REQUEST_DEVICE_INFORMATION.getVal()){
			IrHandlerProcessingRealization.getIrDeviceInfo(bf,bytes);
		}
		
		if(eventType == IrControlTypeEnum.GET_DEVICE_SWITCH_STATE.getVal()){
			IrHandlerProcessingRealization.getIrDeviceSwitchState(bf,bytes);
		}
		
		if(eventType == IrControlTypeEnum.GET_LIGHT_BRIGHTNESS.getVal()){
			IrHandlerProcessingRealization.getIrLigthBrightness(bf,bytes);
		}
		
		if(eventType == IrControlTypeEnum.GET_LIGHTHUE_OR_SATURATION.getVal()){
			// Unlike the handlers above it, this one gets only the buffer and not bytes. From the
			// all-task-info query onward, every handler likewise gets only bf.
			IrHandlerProcessingRealization.getIrLigthHueAndSat(bf);
		}
		//查询ir任务信息
		if(eventType == IrControlTypeEnum.QUERY_ALL_IRTASK.getVal()){
			// This task query and the single-task query below are the last cases that also pass
			// bytes on to their handler.
			IrHandlerProcessingRealization.queryAllIrTask(bf,bytes);
		}
		// 查询单个ir任务信息
		if(eventType == IrControlTypeEnum.QUERY_TASKINFO_TASKID.getVal()){
			IrHandlerProcessingRealization.queryIrTaskInfo(bf,bytes);
		}
		//查询所有的ir任务信息
		if(eventType == IrControlTypeEnum.QUERY_ALL_TASKINFO.getVal()){
			IrHandlerProcessingRealization.queryAllIrtaskInfo(bf);
		}
		
		
		//获取遥控器信息
		if(eventType == IrControlTypeEnum.GET_REMOTECONTROL_INFORMATION.getVal()){
			
			IrHandlerProcessingRealization.getRemoteControlInformation(bf);
		}
		//请求无线网络信息
		if(eventType == IrControlTypeEnum.REQUEST_WIFI_NETWORK_INFORMATION.getVal()){
			
			IrHandlerProcessingRealization.requestWifiNetworkInformation(bf);
		}
		//请求温度信息
		if(eventType == IrControlTypeEnum.REQUEST_TEMPERATURE_INFORMATION.getVal()){
			IrHandlerProcessingRealization.requestTemperatureInformation(bf);
		}
		//请求湿度信息
		if(eventType == IrControlTypeEnum.REQUEST_HUMIDITY_INFORMATION.getVal()){
			IrHandlerProcessingRealization.requestHumidityInformation(bf);
		}
		//查询所有的联动
		if(eventType == IrControlTypeEnum.QUERY_ALL_LINKAGE.getVal()){
			IrHandlerProcessingRealization.queryAllLinkage(bf);
		}
		//查询联动详情
		if(eventType == IrControlTypeEnum.QUERY_LINKAGE_DETAILS.getVal()){
			IrHandlerProcessingRealization.queryLinkageDetails(bf);
		}
		//查询智能模式
		if(eventType == IrControlTypeEnum.QUERY_THE_SMART_MODE.getVal()){
			IrHandlerProcessingRealization.querySmartMode(bf);
		}
		//请求遥控器版本
		if(eventType==IrControlTypeEnum.REQUEST_REMOTECONTROL_VERSION.getVal()){
			IrHandlerProcessingRealization.requestRemoteControlVersion(bf);
		}
		//请求自定义的遥控器
		if(eventType==IrControlTypeEnum.REQUEST_CUSTOM_REMOTE_CONTROL_BY_DEVICEADDR_AND_PROFILEID.getVal()){
			IrHandlerProcessingRealization.requestCustomRemoteControlByDevice(bf);
		}
		//遥控器自定义的键值
		if(eventType==IrControlTypeEnum.CUSTOM_REMOTE_CONTROL_KEYS.getVal()){
			IrHandlerProcessingRealization.customRemoteControlKeys(bf);
		}
		//请求遥控器固件长度
		if(eventType==IrControlTypeEnum.REQUEST_REMOTE_CONTROL_FIRMWARE_LENGTH.getVal()){
			IrHandlerProcessingRealization.requestRemoteControlFirmwareLength(bf);
		}
		//报告新的红外设备
		if(eventType==IrControlTypeEnum.REPORT_NEW_DEVICE.getVal()){
			IrHandlerProcessingRealization.reportNewDevice(bf);
		}
		//表示升级ok
		if(eventType==IrControlTypeEnum.UPGRADE_OK.getVal()){
			IrHandlerProcessingRealization.upgradeOk(bf);
		}
		//移除红外设备
		if(eventType==IrControlTypeEnum.REMOVE_IR_DEVICE.getVal()){
			IrHandlerProcessingRealization.removeIrDevice(bf);
		}
		//更新红外设备名称
		if(eventType==IrControlTypeEnum.UPDATE_DEVICE_NAME.getVal()){
			IrHandlerProcessingRealization.updateIrDeviceName(bf);
		}
		//添加红外任务
		if(eventType==IrControlTypeEnum.ADD_IRTASK.getVal()){
			IrHandlerProcessingRealization.addIrTask(bf);
		}
		
		// This is the only case sent to GaHandlerProcessingRealization rather than the IR
		// realization, even though its type value is taken from IrControlTypeEnum like the others.
		if (eventType == IrControlTypeEnum.GET_ONLINESTATUS_OF_CLIENT.getVal()) {
			
			GaHandlerProcessingRealization.getTheOnlineStatusOfThClient(bf);
		
		}
		
	}

}
