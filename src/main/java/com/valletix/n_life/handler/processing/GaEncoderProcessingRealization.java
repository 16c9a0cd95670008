/*
 * Writes the data part of each gateway request into a Netty ByteBuf, one static method per
 * command, appending after whatever the buffer already holds. Public methods lay their fields out
 * in order; shared pieces come from private helpers, address, name, ids and sceneMembers for
 * single fields and k1, gyDoorlock, thermostat, timerTask and linkage for whole bodies. Multi-byte
 * integers go out big-endian as ByteBuf.writeShort and writeInt write them, and writeByte keeps
 * only the low eight bits of its int. No state is kept between calls.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.info.ScenePanelTask;
import com.valletix.n_life.model.RequesUpdateTaskStateData;
import com.valletix.n_life.model.Request3DModuleData;
import com.valletix.n_life.model.RequestAddSenceData;
import com.valletix.n_life.model.RequestAddUserToGaDate;
import com.valletix.n_life.model.RequestAlarmRecordsData;
import com.valletix.n_life.model.RequestAreaData;
import com.valletix.n_life.model.RequestBindDeviceData;
import com.valletix.n_life.model.RequestConfigurWIFIInfoData;
import com.valletix.n_life.model.RequestConfigurationElectricMotorData;
import com.valletix.n_life.model.RequestDeleteDeviceData;
import com.valletix.n_life.model.RequestDeleteSceneData;
import com.valletix.n_life.model.RequestDeleteTaskData;
import com.valletix.n_life.model.RequestDeleteUserFromGatewayData;
import com.valletix.n_life.model.RequestDoorlockData;
import com.valletix.n_life.model.RequestDoorlockUserData;
import com.valletix.n_life.model.RequestGetColorTemperatureData;
import com.valletix.n_life.model.RequestGetDeviceHueAndSatData;
import com.valletix.n_life.model.RequestGetDeviceLevelData;
import com.valletix.n_life.model.RequestGetDeviceStateData;
import com.valletix.n_life.model.RequestGetSceneMemberData;
import com.valletix.n_life.model.RequestGetSensorTaskByUidData;
import com.valletix.n_life.model.RequestGetTaskBySceneIdData;
import com.valletix.n_life.model.RequestGetTaskByUidData;
import com.valletix.n_life.model.RequestGetTaskInfoData;
import com.valletix.n_life.model.RequestGetTheOnlineStatusOfThClientData;
import com.valletix.n_life.model.RequestGyDoorlockData;
import com.valletix.n_life.model.RequestK1DeviceData;
import com.valletix.n_life.model.RequestLinkageData;
import com.valletix.n_life.model.RequestLoginGaByLanData;
import com.valletix.n_life.model.RequestLoginValidateData;
import com.valletix.n_life.model.RequestModifyPwdData;
import com.valletix.n_life.model.RequestOpenOrCloseCurtainData;
import com.valletix.n_life.model.RequestQueryCurtainPositionData;
import com.valletix.n_life.model.RequestQueryElectricInfoData;
import com.valletix.n_life.model.RequestQueryElectricMotorStatusData;
import com.valletix.n_life.model.RequestQueryPwdData;
import com.valletix.n_life.model.RequestRecallSceneData;
import com.valletix.n_life.model.RequestRollingBlindData;
import com.valletix.n_life.model.RequestSetColorTemperatureData;
import com.valletix.n_life.model.RequestSetDeviceColorData;
import com.valletix.n_life.model.RequestSetDeviceLevelData;
import com.valletix.n_life.model.RequestSetDeviceStateData;
import com.valletix.n_life.model.RequestSetDlectricMotorDirectionData;
import com.valletix.n_life.model.RequestSetDoorlockSwitchStateData;
import com.valletix.n_life.model.RequestStopOperatingCurtainData;
import com.valletix.n_life.model.RequestThermostatData;
import com.valletix.n_life.model.RequestTimerTaskData;
import com.valletix.n_life.model.RequestUpdateDeviceData;
import com.valletix.n_life.model.RequestUpdateSceneNameData;
import com.valletix.n_life.model.RequestUpdateTaskData;
import com.valletix.n_life.model.RequestUpdateTimerTaskData;
import com.valletix.n_life.model.RequestUpgradeDate;
import com.valletix.n_life.model.RequestUserToGaDate;
import com.valletix.n_life.model.RequestVerificationManagerPwdData;
import com.valletix.n_life.model.SceneMemberInfo;
import com.valletix.n_life.model.ScenePanelData;

import java.io.UnsupportedEncodingException;
import java.util.List;

import io.netty.buffer.ByteBuf;

/**
 * 网关（GA）请求的数据部分编码，每个命令一个静态方法
 * 设备地址：地址模式1字节（0x02）+ uId 3字节；名称为32字节GBK，不足补0；最后10字节预留
 */
public class GaEncoderProcessingRealization {

	/*********************************** 设备控制 ***********************************/
	public static void setDeviceState(RequestSetDeviceStateData data, ByteBuf out) {
		// Payload is 17 bytes: 4 of address, a state byte, a 2-byte time and 10 reserved.
		address(out, data.getUid());
		out.writeByte(data.getState());
		out.writeShort(data.getTime());
		reserved(out);
	}

	public static void getDeviceState(RequestGetDeviceStateData data, ByteBuf out) {
		// Queries like this carry only the address: 4 + 10 = 14 bytes.
		address(out, data.getUid());
		reserved(out);
	}

	public static void setDeviceLevel(RequestSetDeviceLevelData data, ByteBuf out) {
		address(out, data.getUid());
		// Level is a single byte, so only the low 8 bits of the value are sent: 256 would arrive
		// as 0.
		out.writeByte(data.getLevelValue());
		out.writeShort(data.getSwitchTime());
		reserved(out);
	}

	public static void getDeviceLevel(RequestGetDeviceLevelData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void setDeviceColor(RequestSetDeviceColorData data, ByteBuf out) {
		address(out, data.getUid());
		// Hue and saturation take a byte each before the 2-byte switch time: 4 + 1 + 1 + 2 + 10 =
		// 18 bytes.
		out.writeByte(data.getHue());
		out.writeByte(data.getSat());
		out.writeShort(data.getSwitchTime());
		reserved(out);
	}

	public static void getDeviceHueAndSat(RequestGetDeviceHueAndSatData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void setColorTemperature(RequestSetColorTemperatureData data, ByteBuf out) {
		address(out, data.getUid());
		// Colour temperature is a 2-byte field: 4 + 2 + 2 + 10 = 18 bytes.
		out.writeShort(data.getColorTemperature());
		out.writeShort(data.getSwitchTime());
		reserved(out);
	}

	public static void getColorTemperature(RequestGetColorTemperatureData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void deleteDevice(RequestDeleteDeviceData data, ByteBuf out) {
		address(out, data.getUid());
		// The IEEE array is written whole, so the payload is 14 bytes plus its length.
		out.writeBytes(data.getIeee());
		reserved(out);
	}

	public static void updateDeviceName(RequestUpdateDeviceData data, ByteBuf out) {
		address(out, data.getUid());
		// The name field is fixed at 32 bytes: 4 + 32 + 10 = 46 bytes.
		name(out, data.getDeviceName());
		reserved(out);
	}

	/*********************************** 窗帘、电机 ***********************************/
	public static void openOrCloseCurtain(RequestOpenOrCloseCurtainData data, ByteBuf out) {
		// Here the address mode comes from the data and the uid array is written whole, so the
		// uid's length sets the payload length.
		out.writeByte(data.getAddressMode());
		out.writeBytes(data.getUid());
		out.writeByte(data.getValue());
		reserved(out);
	}

	public static void stopOperatingCurtain(RequestStopOperatingCurtainData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void queryCurtainPosition(RequestQueryCurtainPositionData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void curtainStrokeControl(RequestRollingBlindData data, ByteBuf out) {
		// Same address handling as openOrCloseCurtain, then one value byte.
		out.writeByte(data.getAddressMode());
		out.writeBytes(data.getUid());
		out.writeByte(data.getValue());
		reserved(out);
	}

	public static void deleteStroke(RequestRollingBlindData data, ByteBuf out) {
		// Only the address fields and the reserved bytes.
		out.writeByte(data.getAddressMode());
		out.writeBytes(data.getUid());
		reserved(out);
	}

	public static void setDlectricMotorDirection(RequestSetDlectricMotorDirectionData data, ByteBuf out) {
		out.writeByte(data.getAddressMode());
		out.writeBytes(data.getUid());
		out.writeByte(data.getDirection());
		reserved(out);
	}

	public static void configurationElectricMotor(RequestConfigurationElectricMotorData data, ByteBuf out) {
		out.writeByte(data.getAddressMode());
		out.writeBytes(data.getUid());
		// Hand-pull and linkage settings follow as one byte each.
		out.writeByte(data.getHandPull());
		out.writeByte(data.getLinkage());
		reserved(out);
	}

	public static void queryElectricMotorStatus(RequestQueryElectricMotorStatusData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void queryElectricInfo(RequestQueryElectricInfoData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	/*********************************** 场景 ***********************************/
	public static void addSence(RequestAddSenceData data, ByteBuf out) {
		// A zero byte stands where modifyScene writes the scene id; the rest of the layout is
		// shared.
		out.writeByte(0x00);
		name(out, data.getSenceName());
		// With two members: 1 count byte + 2 × 13 = 27 bytes, so the payload is 1 + 32 + 27 + 10 =
		// 70 bytes.
		sceneMembers(out, data.getSmInfos());
		reserved(out);
	}

	public static void modifyScene(RequestAddSenceData data, ByteBuf out) {
		out.writeByte(data.getSceneId());
		name(out, data.getSenceName());
		sceneMembers(out, data.getSmInfos());
		reserved(out);
	}

	public static void recallSence(RequestRecallSceneData data, ByteBuf out) {
		out.writeByte(data.getSceneid());
		// Delay is 2 bytes after the one-byte scene id: 13 bytes in all.
		out.writeShort(data.getDelaytime());
		reserved(out);
	}

	public static void deleteSence(RequestDeleteSceneData data, ByteBuf out) {
		out.writeByte(data.getSceneId());
		reserved(out);
	}

	public static void updateSceneName(RequestUpdateSceneNameData data, ByteBuf out) {
		out.writeByte(data.getSceneId());
		name(out, data.getSceneName());
		reserved(out);
	}

	public static void getSceneMember(RequestGetSceneMemberData data, ByteBuf out) {
		// One scene-id byte: 11 bytes in all.
		out.writeByte(data.getSceneId());
		reserved(out);
	}

	/*********************************** 定时任务 ***********************************/
	public static void addDeviceTimerTask(RequestTimerTaskData data, ByteBuf out) {
		// The task-id field is written as 0; the update variants put the real id in these two
		// bytes.
		out.writeShort(0);
		timerTask(out, data);
		reserved(out);
	}

	public static void addSceneTimerTask(RequestTimerTaskData data, ByteBuf out) {
		// Byte for byte the same as addDeviceTimerTask; the task type inside the data picks the
		// device or scene body.
		out.writeShort(0);
		timerTask(out, data);
		reserved(out);
	}

	public static void updateDeviceTimerTask(RequestTimerTaskData data, ByteBuf out) {
		out.writeShort(data.getTaskId());
		timerTask(out, data);
		reserved(out);
	}

	public static void updateSceneTimerTask(RequestTimerTaskData data, ByteBuf out) {
		out.writeShort(data.getTaskId());
		timerTask(out, data);
		reserved(out);
	}

	public static void updateTaskName(RequestTimerTaskData data, ByteBuf out) {
		// Only id, type and name, with no schedule: 2 + 1 + 32 + 10 = 45 bytes.
		out.writeShort(data.getTaskId());
		out.writeByte(data.getTaskType());
		name(out, data.getTaskName());
		reserved(out);
	}

	public static void getDeviceTimerTask(RequestTimerTaskData data, ByteBuf out) {
		out.writeByte(data.getTaskType());
		// The uid array goes out whole with no address-mode byte, unlike getTaskByUId.
		out.writeBytes(data.getUid());
		reserved(out);
	}

	public static void getSceneTimerTask(RequestTimerTaskData data, ByteBuf out) {
		out.writeByte(data.getTaskType());
		// Task id is 2 bytes after the type byte.
		out.writeShort(data.getTaskId());
		reserved(out);
	}

	public static void updateSensorTask(RequestUpdateTaskData data, ByteBuf out) {
		// Sensor and timer updates share this id-plus-name layout: 2 + 32 + 10 = 44 bytes.
		out.writeShort(data.getTaskId());
		name(out, data.getTaskName());
		reserved(out);
	}

	public static void updateTimerTask(RequestUpdateTimerTaskData data, ByteBuf out) {
		out.writeShort(data.getTaskId());
		name(out, data.getTaskName());
		reserved(out);
	}

	public static void deleteTask(RequestDeleteTaskData data, ByteBuf out) {
		// deleteLinkageTask writes the same id-list layout.
		ids(out, data.getTaskIds());
		reserved(out);
	}

	public static void getTaskInfo(RequestGetTaskInfoData data, ByteBuf out) {
		// Two-byte id, then the type byte: 13 bytes.
		out.writeShort(data.getTaskId());
		out.writeByte(data.getTaskType());
		reserved(out);
	}

	public static void updateTaskState(RequesUpdateTaskStateData data, ByteBuf out) {
		// The task id goes out in a single byte here, so only its low 8 bits are sent.
		out.writeByte(data.getTaskId());
		out.writeByte(data.getTaskType());
		out.writeByte(data.getState());
		reserved(out);
	}

	public static void getTimerTaskBySceneId(RequestGetTaskBySceneIdData data, ByteBuf out) {
		// One scene-id byte, then the task type.
		out.writeByte(data.getSceneId());
		out.writeByte(data.getTaskType());
		reserved(out);
	}

	public static void getTaskByUId(RequestGetTaskByUidData data, ByteBuf out) {
		// Address with mode byte, then the task type: 4 + 1 + 10 = 15 bytes.
		address(out, data.getUid());
		out.writeByte(data.getTaskType());
		reserved(out);
	}

	public static void getSensorTaskByUid(RequestGetSensorTaskByUidData data, ByteBuf out) {
		address(out, data.getUid());
		out.writeByte(data.getTaskType());
		reserved(out);
	}

	/*********************************** 联动 ***********************************/
	public static void addDeviceLinkageTask(RequestLinkageData data, ByteBuf out) {
		// All four linkage add and modify encoders delegate to linkage, so for the same data their
		// payloads are identical.
		linkage(out, data);
	}

	public static void addSceneLinkageTask(RequestLinkageData data, ByteBuf out) {
		linkage(out, data);
	}

	public static void modityDeviceLinkageTask(RequestLinkageData data, ByteBuf out) {
		linkage(out, data);
	}

	public static void moditySceneLinkageTask(RequestLinkageData data, ByteBuf out) {
		linkage(out, data);
	}

	public static void getLinkageTaskInfo(RequestLinkageData data, ByteBuf out) {
		// Two-byte linkage id: 12 bytes.
		out.writeShort(data.getLinkageId());
		reserved(out);
	}

	public static void getLinkageScene(RequestGetTaskBySceneIdData data, ByteBuf out) {
		// One scene-id byte: 11 bytes.
		out.writeByte(data.getSceneId());
		reserved(out);
	}

	public static void getLinkageDevice(RequestGetTaskByUidData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void deleteLinkageTask(RequestDeleteTaskData data, ByteBuf out) {
		ids(out, data.getTaskIds());
		reserved(out);
	}

	public static void updateLinkageName(RequestLinkageData data, ByteBuf out) {
		out.writeShort(data.getLinkageId());
		out.writeByte(data.getLinkageType());
		name(out, data.getLinkageName());
		reserved(out);
	}

	public static void updateLinkageStutus(RequestLinkageData data, ByteBuf out) {
		// Shares the id-and-type prefix of updateLinkageName; the status byte stands where the
		// 32-byte name goes there.
		out.writeShort(data.getLinkageId());
		out.writeByte(data.getLinkageType());
		out.writeByte(data.getLinkageStatus());
		reserved(out);
	}

	public static void queryAllGaLinkage(ByteBuf out) {
		// A fixed 0xFF byte is the only field: 11 bytes.
		out.writeByte(0xFF);
		reserved(out);
	}

	public static void queryGaLinkageByUid(RequestGetTaskByUidData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	/*********************************** 登录、用户、密码 ***********************************/
	public static void loginGaByLan(RequestLoginGaByLanData data, ByteBuf out) {
		// User name and password fill 32-byte GBK fields: 32 + 32 + 10 = 74 bytes; a null password
		// leaves its field all zero.
		name(out, data.getUserName());
		name(out, data.getPassword());
		reserved(out);
	}

	public static void loginValidate(RequestLoginValidateData data, ByteBuf out) {
		// The user id is a 4-byte big-endian int ahead of the two strings: 4 + 64 + 10 = 78 bytes.
		out.writeInt(data.getUserId());
		name(out, data.getLoginName());
		name(out, data.getToken());
		reserved(out);
	}

	public static void bindGa(RequestUserToGaDate data, ByteBuf out) {
		// Serial number, user name and password at 32 bytes each: 106 bytes.
		name(out, data.getSn());
		name(out, data.getUserName());
		name(out, data.getPassword());
		reserved(out);
	}

	public static void addUserToGa(RequestAddUserToGaDate data, ByteBuf out) {
		name(out, data.getUserName());
		name(out, data.getPassword());
		reserved(out);
	}

	public static void deleteUserFromGateway(RequestDeleteUserFromGatewayData data, ByteBuf out) {
		name(out, data.getSn());
		name(out, data.getUserName());
		// One byte sits between the user name and the code: 32 + 32 + 1 + 32 + 10 = 107 bytes.
		out.writeByte(data.getTo());
		name(out, data.getCode());
		reserved(out);
	}

	public static void verificationManagerPwd(RequestVerificationManagerPwdData data, ByteBuf out) {
		name(out, data.getSn());
		name(out, data.getPassword());
		reserved(out);
	}

	public static void queryPwd(RequestQueryPwdData data, ByteBuf out) {
		// The serial number alone: 42 bytes.
		name(out, data.getSn());
		reserved(out);
	}

	public static void modifyPwd(RequestModifyPwdData data, ByteBuf out) {
		// Type byte, then user name, old and new password at 32 bytes each: 107 bytes.
		out.writeByte(data.getType());
		name(out, data.getUserName());
		name(out, data.getOldPwd());
		name(out, data.getNewPwd());
		reserved(out);
	}

	/*********************************** 区域 ***********************************/
	public static void addArea(RequestAreaData data, ByteBuf out) {
		out.writeByte(data.getAreaId());
		name(out, data.getAreaName());
		out.writeByte(data.getMemberType());
		List<byte[]> uids = data.getUids();
		// The count is the size's low 8 bits, and a null list writes count 0 and no uids; each uid
		// array goes out whole with no mode byte.
		out.writeByte(uids == null ? 0 : uids.size());
		if (uids != null) {
			for (byte[] uid : uids) {
				out.writeBytes(uid);
			}
		}
		reserved(out);
	}

	public static void getAreaDetails(RequestAreaData data, ByteBuf out) {
		out.writeByte(data.getAreaId());
		reserved(out);
	}

	public static void deleteArea(RequestAreaData data, ByteBuf out) {
		out.writeByte(data.getAreaId());
		reserved(out);
	}

	public static void getAllArea(RequestAreaData data, ByteBuf out) {
		// Same single 0xFF body as queryAllGaLinkage.
		out.writeByte(0xFF);
		reserved(out);
	}

	/*********************************** 网关升级、绑定 ***********************************/
	public static void requestGaOrZigbeeVersion(RequestUpgradeDate data, ByteBuf out) {
		out.writeByte(data.getCommand());
		reserved(out);
	}

	public static void upgradeGaOrZigbee(RequestUpgradeDate data, ByteBuf out) {
		out.writeByte(data.getCommand());
		// Version is a 4-byte big-endian int after the command byte: 15 bytes.
		out.writeInt(data.getVersion());
		reserved(out);
	}

	public static void requestTemperatureAndHumidity(ByteBuf out) {
		out.writeByte(0xFF);
		reserved(out);
	}

	public static void bindDevice(RequestBindDeviceData data, ByteBuf out) {
		// Both uid arrays go out whole and back to back, with no mode byte or length between them.
		out.writeBytes(data.getSrcUid());
		out.writeBytes(data.getDestUid());
		reserved(out);
	}

	public static void cancelBind(RequestBindDeviceData data, ByteBuf out) {
		out.writeBytes(data.getSrcUid());
		reserved(out);
	}

	public static void queryAllBind(RequestBindDeviceData data, ByteBuf out) {
		out.writeBytes(data.getSrcUid());
		// Source uid and IEEE address, both whole, one after the other.
		out.writeBytes(data.getIeeeAddr());
		reserved(out);
	}

	public static void getTheOnlineStatusOfThClient(RequestGetTheOnlineStatusOfThClientData data, ByteBuf out) {
		// The MAC goes out as text in a 32-byte GBK field, not as raw bytes.
		name(out, data.getMac());
		reserved(out);
	}

	public static void configurWIFIInfo(RequestConfigurWIFIInfoData data, ByteBuf out) {
		// Package-number byte, then name and password at 32 bytes each: 75 bytes.
		out.writeByte(data.getPackageNum());
		name(out, data.getWifiName());
		name(out, data.getWifiPassword());
		reserved(out);
	}

	public static void searchWifi(RequestConfigurWIFIInfoData data, ByteBuf out) {
		// Same single 0xFF body as requestTemperatureAndHumidity.
		out.writeByte(0xFF);
		reserved(out);
	}

	/*********************************** 情景面板 ***********************************/
	public static void deviceKeyConfigure(ScenePanelData data, ByteBuf out) {
		// The key uid is written whole, ahead of the task type and count.
		out.writeBytes(data.getKeyUid());
		out.writeByte(data.getTaskType());
		List<ScenePanelTask> tasks = data.getTaskList();
		out.writeByte(tasks == null ? 0 : tasks.size());
		if (tasks != null) {
			for (ScenePanelTask task : tasks) {
				// The panel's task type, not a per-task one, picks each body: type 1 writes uid,
				// command and value, any other a 2-byte scene id; every task then takes a delay
				// byte. Two scene tasks with a 3-byte key uid give 3 + 1 + 1 + 6 + 10 = 21 bytes.
				if (data.getTaskType() == 1) {
					out.writeBytes(task.getUid());
					out.writeByte(task.getCmd());
					out.writeByte(task.getValue());
				} else {
					out.writeShort(task.getSceneid());
				}
				out.writeByte(task.getDelay());
			}
		}
		reserved(out);
	}

	public static void deleteConfigureOfDeviceKey(ScenePanelData data, ByteBuf out) {
		out.writeBytes(data.getKeyUid());
		reserved(out);
	}

	public static void queryAllConfigureOfTheDevice(ScenePanelData data, ByteBuf out) {
		out.writeBytes(data.getKeyUid());
		out.writeBytes(data.getIeeeAddr());
		reserved(out);
	}

	/*********************************** 温控器 ***********************************/
	public static void setTheThermostatMode(RequestThermostatData data, ByteBuf out) {
		// The mode, wind speed, temperature, power-resume and state setters all write address plus
		// one value byte, so the payload alone cannot tell them apart.
		thermostat(out, data);
	}

	public static void setTheWindSpeed(RequestThermostatData data, ByteBuf out) {
		thermostat(out, data);
	}

	public static void adjusttTheTemperature(RequestThermostatData data, ByteBuf out) {
		thermostat(out, data);
	}

	public static void setTheRunModeThatPowerResume(RequestThermostatData data, ByteBuf out) {
		thermostat(out, data);
	}

	public static void queryTheThermostatConfigureInfo(RequestThermostatData data, ByteBuf out) {
		// Both thermostat queries carry only the address.
		address(out, data.getUid());
		reserved(out);
	}

	public static void queryTheThermostatRunStatus(RequestThermostatData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void setThermostatState(RequestThermostatData data, ByteBuf out) {
		thermostat(out, data);
	}

	/*********************************** 门锁 ***********************************/
	public static void setDoorlockSwitchState(RequestSetDoorlockSwitchStateData data, ByteBuf out) {
		address(out, data.getUid());
		// User code is one byte: 4 + 1 + 10 = 15 bytes.
		out.writeByte(data.getUserCode());
		reserved(out);
	}

	public static void quertDoorlockSwitchState(RequestSetDoorlockSwitchStateData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void queryDoorlockElectricity(RequestSetDoorlockSwitchStateData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void setUserName(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		// Two-byte user id, then the 32-byte name: 48 bytes.
		out.writeShort(data.getUserId());
		name(out, data.getUserName());
		reserved(out);
	}

	public static void queryDoorUserInfos(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void addUserToDoorlock(RequestDoorlockUserData data, ByteBuf out) {
		address(out, data.getUid());
		out.writeShort(data.getUserId());
		out.writeByte(data.getUserType());
		name(out, data.getUserName());
		name(out, data.getPassword());
		// The effective-time array goes out whole after the fixed fields, so the payload is 4 + 2
		// + 1 + 32 + 32 + its length + 10 bytes.
		out.writeBytes(data.getEffectiveTime());
		reserved(out);
	}

	public static void deleteUserToDoorlock(RequestDoorlockUserData data, ByteBuf out) {
		address(out, data.getUid());
		out.writeShort(data.getUserId());
		reserved(out);
	}

	public static void queryUnlockRecord(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void queryUnlockRecordByTime(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		// Start and end times are raw arrays here, each written whole.
		out.writeBytes(data.getStartTime());
		out.writeBytes(data.getEndTime());
		reserved(out);
	}

	public static void queryAbnormalRecord(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void queryAbnormalRecordByTime(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		out.writeBytes(data.getStartTime());
		out.writeBytes(data.getEndTime());
		reserved(out);
	}

	public static void deleteUnlockRecord(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		// Record ids as a count byte plus 2 bytes each: three ids give 7 bytes after the address.
		ids(out, data.getRecordIds());
		reserved(out);
	}

	public static void deleteAbnormalRecord(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		ids(out, data.getRecordIds());
		reserved(out);
	}

	public static void SetTheLocktime(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		// Only a start-time array follows the address.
		out.writeBytes(data.getStartTime());
		reserved(out);
	}

	public static void freezeLockUserPassword(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		out.writeShort(data.getUserId());
		// User id, then type and state bytes: 4 + 2 + 1 + 1 + 10 = 18 bytes.
		out.writeByte(data.getType());
		out.writeByte(data.getState());
		reserved(out);
	}

	public static void queryLockMachineCode(RequestDoorlockData data, ByteBuf out) {
		address(out, data.getUid());
		reserved(out);
	}

	public static void setDoorlockSwitchState(RequestGyDoorlockData data, ByteBuf out) {
		// Overload of setDoorlockSwitchState chosen at compile time by the data's static type;
		// this one uses the gyDoorlock layout.
		gyDoorlock(out, data);
	}

	public static void queryGyDoorlockSwitchState(RequestGyDoorlockData data, ByteBuf out) {
		// Every method from here to modifyDoorlockUserAlias writes the gyDoorlock layout, so the
		// payload alone does not tell these commands apart.
		gyDoorlock(out, data);
	}

	public static void configureDoorlockNormalOpen(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	public static void queryDoorlockRecentStatus(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	public static void addGyDoorlockUser(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	public static void deleteGyDoorlockUser(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	public static void freezeDoorlockUser(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	public static void modifyDoorlockUserPasswd(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	public static void queryAllLockUserInfo(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	public static void modifyDoorlockUserAlias(RequestGyDoorlockData data, ByteBuf out) {
		gyDoorlock(out, data);
	}

	/*********************************** 告警记录 ***********************************/
	public static void queryAlarmRecords(RequestAlarmRecordsData data, ByteBuf out) {
		address(out, data.getUid());
		// Times go out as 32-byte GBK strings: 4 + 32 + 32 + 10 = 78 bytes.
		name(out, data.getStartTime());
		name(out, data.getEndTime());
		reserved(out);
	}

	public static void deleteAlarmRecords(RequestAlarmRecordsData data, ByteBuf out) {
		address(out, data.getUid());
		ids(out, data.getRecordIds());
		reserved(out);
	}

	/*********************************** K1门锁 ***********************************/
	public static void getK1DeviceStates(RequestK1DeviceData data, ByteBuf out) {
		// The injector code is written whole, then the id list, with none of the k1 fields
		// between.
		out.writeBytes(data.getInjectorCode());
		ids(out, data.getIds());
		reserved(out);
	}

	public static void getK1KeysId(RequestK1DeviceData data, ByteBuf out) {
		// These K1 encoders all delegate to k1, so for the same data their payloads are identical.
		k1(out, data);
	}

	public static void getK1Member(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void addK1Member(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void deleteK1Member(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void updateK1MemberName(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void getK1MemberInfo(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void addK1Key(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void deteteK1Key(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void updateK1Password(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void updateK1FingerprintName(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void getK1RecordList(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void deleteK1Record(RequestK1DeviceData data, ByteBuf out) {
		out.writeBytes(data.getInjectorCode());
		// A type byte sits between the code and the id list, which deleteTemPasswordRecords leaves
		// out.
		out.writeByte(data.getType());
		ids(out, data.getIds());
		reserved(out);
	}

	public static void relieveAlarm(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void addK1TemPassword(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void deleteK1TemPassword(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void getK1TemPassworkList(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void deleteTemPasswordRecords(RequestK1DeviceData data, ByteBuf out) {
		out.writeBytes(data.getInjectorCode());
		ids(out, data.getIds());
		reserved(out);
	}

	public static void getK1Infos(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void upgradeK1Request(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void vilidateK1Pwd(RequestK1DeviceData data, ByteBuf out) {
		k1(out, data);
	}

	public static void set3DModule(Request3DModuleData data, ByteBuf out) {
		// Injector code, 2-byte user id, state byte: the code's length + 13 bytes.
		out.writeBytes(data.getInjectorCode());
		out.writeShort(data.getUserId());
		out.writeByte(data.getState());
		reserved(out);
	}

	/*********************************** 公用 ***********************************/

	/**
	 * K1 的请求共用一种布局：设备码、用户、钥匙类型、钥匙号、类型、页、条数、名称、密码、开始、结束时间
	 */
	private static void k1(ByteBuf out, RequestK1DeviceData data) {
		// Every field is written whatever the command, so the size is fixed for a given code
		// length: code + 10 bytes of numbers + 4 × 32 of strings + 10 = code + 148 bytes.
		out.writeBytes(data.getInjectorCode());
		out.writeShort(data.getUserId());
		out.writeByte(data.getKeyType());
		out.writeShort(data.getKeyId());
		out.writeByte(data.getType());
		out.writeShort(data.getPage());
		out.writeShort(data.getSize());
		name(out, data.getName());
		name(out, data.getPassword());
		name(out, data.getStartTime());
		name(out, data.getEndTime());
		reserved(out);
	}

	private static void gyDoorlock(ByteBuf out, RequestGyDoorlockData data) {
		// Address, user id, type and state bytes, alias and password: 4 + 2 + 1 + 1 + 32 + 32 + 10
		// = 82 bytes.
		address(out, data.getUid());
		out.writeShort(data.getUserId());
		out.writeByte(data.getUserType());
		out.writeByte(data.getState());
		name(out, data.getAlias());
		name(out, data.getPassword());
		reserved(out);
	}

	private static void thermostat(ByteBuf out, RequestThermostatData data) {
		address(out, data.getUid());
		out.writeByte(data.getValue());
		reserved(out);
	}

	private static void timerTask(ByteBuf out, RequestTimerTaskData data) {
		out.writeByte(data.getTaskType());
		name(out, data.getTaskName());
		// Week, hour, minute and second take one byte each.
		out.writeByte(data.getWeek());
		out.writeByte(data.getHour());
		out.writeByte(data.getMinute());
		out.writeByte(data.getSecond());
		// Type 1 adds the whole uid array, a command byte and a 2-byte value; any other type adds
		// a one-byte scene id. With a 3-byte uid that is 1 + 32 + 4 + 3 + 1 + 2 = 43 bytes before
		// the caller's reserved bytes.
		if (data.getTaskType() == 1) {
			out.writeBytes(data.getUid());
			out.writeByte(data.getCmd());
			out.writeShort(data.getValue());
		} else {
			out.writeByte(data.getSceneId());
		}
	}

	/**
	 * 条件：类型1为设备（uid 3 + 比较符 + 值），类型2为时间（月、日、星期、比较符、时、分）；
	 * 任务：类型1为设备（uid 3 + 命令 + 值 + 延时），其他为场景（场景ID 2 + 延时）
	 */
	private static void linkage(ByteBuf out, RequestLinkageData data) {
		out.writeShort(data.getLinkageId());
		out.writeByte(data.getLinkageType());
		name(out, data.getLinkageName());
		List<LinkageCondition> conditions = data.getConditionList();
		out.writeByte(conditions == null ? 0 : conditions.size());
		if (conditions != null) {
			for (LinkageCondition condition : conditions) {
				out.writeByte(condition.getConditionType());
				// Each condition's own type picks its layout; any type other than 1 takes the
				// six-byte time form.
				if (condition.getConditionType() == 1) {
					out.writeBytes(condition.getUid());
					out.writeByte(condition.getSymbol());
					out.writeByte(condition.getValue());
				} else {
					out.writeByte(condition.getMonth());
					out.writeByte(condition.getDay());
					out.writeByte(condition.getWeekdays());
					out.writeByte(condition.getSymbol());
					out.writeByte(condition.getHour());
					out.writeByte(condition.getMinute());
				}
			}
		}
		List<LinkageTask> tasks = data.getTaskList();
		out.writeByte(tasks == null ? 0 : tasks.size());
		if (tasks != null) {
			for (LinkageTask task : tasks) {
				// Tasks branch on the linkage's type rather than a per-task one. One device
				// condition with a 3-byte uid and one scene task give 2 + 1 + 32 + 1 + 6 + 1 + 3 +
				// 10 = 56 bytes.
				if (data.getLinkageType() == 1) {
					out.writeBytes(task.getUid());
					out.writeByte(task.getCmd());
					out.writeByte(task.getValue());
				} else {
					out.writeShort(task.getSceneid());
				}
				out.writeByte(task.getDelay());
			}
		}
		reserved(out);
	}

	/**
	 * 每个成员13字节：uid 3 + 命令 1 + 命令数据 8 + 延时 1
	 */
	private static void sceneMembers(ByteBuf out, List<SceneMemberInfo> members) {
		out.writeByte(members == null ? 0 : members.size());
		if (members != null) {
			for (SceneMemberInfo member : members) {
				// Only the first 3 uid bytes and 8 data bytes are taken; shorter arrays make
				// writeBytes throw IndexOutOfBoundsException.
				out.writeBytes(member.getUid(), 0, 3);
				out.writeByte(member.getCommand());
				out.writeBytes(member.getData(), 0, 8);
				out.writeByte(member.getDelayTime());
			}
		}
	}

	private static void ids(ByteBuf out, List<Integer> ids) {
		// A null list is written as count 0, and the count keeps only the size's low 8 bits; each
		// id is a 2-byte big-endian value.
		out.writeByte(ids == null ? 0 : ids.size());
		if (ids != null) {
			for (Integer id : ids) {
				out.writeShort(id);
			}
		}
	}

	private static void address(ByteBuf out, byte[] uid) {
		out.writeByte(0x02);
		// Takes bytes 0 to 2 of uid; any further bytes are ignored, and a shorter array makes
		// writeBytes throw IndexOutOfBoundsException.
		out.writeBytes(uid, 0, 3);
	}

	/**
	 * 32字节GBK名称，不足补0，超出截断
	 */
	private static void name(ByteBuf out, String name) {
		// A fresh zero-filled buffer, so a null name or an encoding failure still writes 32 bytes
		// and keeps every later field in place.
		byte[] bytes = new byte[32];
		if (name != null) {
			try {
				byte[] src = name.getBytes("GBK");
				// Example: "abc" becomes 3 bytes followed by 29 zeros; an encoding longer than 32
				// bytes keeps only its first 32.
				System.arraycopy(src, 0, bytes, 0, Math.min(src.length, 32));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		out.writeBytes(bytes);
	}

	// 10字节保留数据
	private static void reserved(ByteBuf out) {
		// Each public encoder ends with these bytes, directly or through k1, gyDoorlock,
		// thermostat or linkage.
		for (int i = 0; i < 10; i++) {
			out.writeByte(0x00);
		}
	}
}
