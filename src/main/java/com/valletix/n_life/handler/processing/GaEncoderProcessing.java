/*
 * Turns a request message into the body bytes sent to the gateway, choosing the encoding by the
 * control type in the message header. The one static method reads the header, then walks a long
 * chain of separate if checks. Each matching branch casts the message payload to the request class
 * that command expects and passes it, with the same output buffer, to a static encoder in
 * GaEncoderProcessingRealization, which appends to that buffer. A few commands need no payload and
 * write a fixed eleven-byte body here instead. When no branch matches, this method writes nothing
 * to the buffer.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.event.ControlTypeEnum;
import com.valletix.n_life.model.RequesUpdateTaskStateData;
import com.valletix.n_life.model.Request3DModuleData;
import com.valletix.n_life.model.RequestAddSenceData;
import com.valletix.n_life.model.RequestAddTaskData;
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
import com.valletix.n_life.model.RequestGyDoorlockData;
import com.valletix.n_life.model.RequestHead;
import com.valletix.n_life.model.RequestK1DeviceData;
import com.valletix.n_life.model.RequestLinkageData;
import com.valletix.n_life.model.RequestLoginGaByLanData;
import com.valletix.n_life.model.RequestLoginValidateData;
import com.valletix.n_life.model.RequestMessage;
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
import com.valletix.n_life.model.ScenePanelData;

import io.netty.buffer.ByteBuf;

/**
 * 按控制类型将请求消息编码为发往网关的数据
 */
public class GaEncoderProcessing {

	/**
	 * 处理数据
	 * 
	 * @param data 请求消息
	 * @param out  输出缓冲区
	 */
	public static void processing(RequestMessage data, ByteBuf out) {

		// The header is fetched once, but its control type is read again in every check. A null
		// header makes the first check throw a NullPointerException before any byte is written.
		// The checks are plain ifs, not else-if, so evaluation never stops at a match. Every
		// branch whose constant equals the control type appends its bytes, in the order the
		// branches appear here, so branch order matters only if two constants share a value.
		RequestHead head = data.getHeader();

		// Network-permit requests carry no payload and data.getData() is never read, so its class
		// and nullness do not matter here. The body is a fixed eleven bytes: a leading 0xFF
		// followed by ten reserved zero bytes.
		if (head.getControlType() == ControlTypeEnum.ALLOW_NET.getVal()) {

			// ByteBuf.writeByte keeps only the low eight bits of its int argument, so 0xFF goes
			// out as exactly one byte, not as a four-byte int.
			out.writeByte(0xFF);
			// 10字节保留数据
			for (int i = 0; i < 10; i++) {
				out.writeByte(0x00);
			}

		}
		// This uses the same eleven-byte layout as ALLOW_NET. The two commands produce identical
		// bodies, so anything that tells them apart on the wire must come from outside this body.
		if (head.getControlType() == ControlTypeEnum.REPORT_NEW_DEVICE.getVal()) {

			out.writeByte(0xFF);
			// 10字节保留数据
			for (int i = 0; i < 10; i++) {
				out.writeByte(0x00);
			}

		}

		// Most branches from here on follow one pattern: cast the payload to the class that
		// command expects, then delegate. A payload of any other class throws ClassCastException
		// at the cast, before the encoder is called, so nothing is written for that branch. A null
		// payload passes the cast and reaches the encoder as null.
		if (head.getControlType() == ControlTypeEnum.SET_DEVICE_STATE.getVal()) {
			GaEncoderProcessingRealization.setDeviceState((RequestSetDeviceStateData) data.getData(), out);

		}
		if (head.getControlType() == ControlTypeEnum.GET_DEVICE_STATE.getVal()) {
			GaEncoderProcessingRealization.getDeviceState((RequestGetDeviceStateData) data.getData(), out);
		}

		// ADD_SENCE and MODITY_SCENE both take RequestAddSenceData. The same payload class goes to
		// addSence or modifyScene depending only on the control type.
		if (head.getControlType() == ControlTypeEnum.ADD_SENCE.getVal()) {
			GaEncoderProcessingRealization.addSence((RequestAddSenceData) data.getData(), out);
		}

		// 修改场景
		if (head.getControlType() == ControlTypeEnum.MODITY_SCENE.getVal()) {

			// A scene edit receives the same payload class as a new scene. Only the encoder
			// differs, so a payload built for either command passes this cast.
			GaEncoderProcessingRealization.modifyScene((RequestAddSenceData) data.getData(), out);

		}

		if (head.getControlType() == ControlTypeEnum.RECALL_SENCE.getVal()) {

			GaEncoderProcessingRealization.recallSence((RequestRecallSceneData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.DELETE_SENCE.getVal()) {

			GaEncoderProcessingRealization.deleteSence((RequestDeleteSceneData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.ADD_TASK.getVal()) {

			// The task kind selects the encoder: 2 sends a scene timer task and 1 a device timer
			// task. Any other value matches neither test, so the branch writes and logs nothing.
			// MODITY_TASK and GET_TIMER_TASK further down treat it differently. The payload is
			// cast afresh for each read, and with taskType 2 the second comparison is never
			// evaluated.
			if (((RequestTimerTaskData) data.getData()).getTaskType() == 2) {
				// These console lines go straight to standard output on every scene or device
				// timer add, whatever logging the rest of the program uses.
				System.out.println("EncoderProcessing类输出： 执行添加场景定时任务操作");
				GaEncoderProcessingRealization.addSceneTimerTask((RequestTimerTaskData) data.getData(), out);
			} else if (((RequestTimerTaskData) data.getData()).getTaskType() == 1) {
				System.out.println("EncoderProcessing类输出： 执行添加设备定时任务操作");
				GaEncoderProcessingRealization.addDeviceTimerTask((RequestTimerTaskData) data.getData(), out);
			}

		}
		// 场景联动接口
		if (head.getControlType() == ControlTypeEnum.ADD_LINKAGE_TASK.getVal()) {

			// Linkage tasks split the same way, on linkageType: 2 selects the scene encoder and 1
			// the device encoder. Any other value writes nothing and raises nothing.
			if (((RequestLinkageData) data.getData()).getLinkageType() == 2) {
				GaEncoderProcessingRealization.addSceneLinkageTask((RequestLinkageData) data.getData(), out);
			} else if (((RequestLinkageData) data.getData()).getLinkageType() == 1) {
				GaEncoderProcessingRealization.addDeviceLinkageTask((RequestLinkageData) data.getData(), out);
			}

		}
		// 修改场景联动
		if (head.getControlType() == ControlTypeEnum.MODITY_LINKAGE_TASK.getVal()) {

			// Edits of linkage tasks use the same two-way split with the modify encoders. An
			// unrecognised linkageType is again passed over without writing any body.
			if (((RequestLinkageData) data.getData()).getLinkageType() == 2) {
				GaEncoderProcessingRealization.moditySceneLinkageTask((RequestLinkageData) data.getData(), out);
			} else if (((RequestLinkageData) data.getData()).getLinkageType() == 1) {
				GaEncoderProcessingRealization.modityDeviceLinkageTask((RequestLinkageData) data.getData(), out);
			}

		}

		// UPDATE_TASK picks its encoder from the payload's runtime class, not from a cast. A
		// RequestUpdateTaskData goes to the sensor-task encoder and a RequestUpdateTimerTaskData
		// to the timer-task encoder. A null payload or any other class fails both instanceof
		// tests, so nothing is written and no exception is raised.
		if (head.getControlType() == ControlTypeEnum.UPDATE_TASK.getVal()) {
			// 更新传感器任务
			if (data.getData() instanceof RequestUpdateTaskData) {
				// The instanceof test is the only guard before the cast below, so this branch
				// cannot throw ClassCastException.
				System.out.println("EncoderProcessing类输出： 执行更新传感器任务操作");
				GaEncoderProcessingRealization.updateSensorTask((RequestUpdateTaskData) data.getData(), out);
			}
			// 更新设备定时任务和场景定时任务
			else if (data.getData() instanceof RequestUpdateTimerTaskData) {
				// Reached only when the first test failed. A payload matching both classes would
				// always take the sensor-task path above.
				System.out.println("EncoderProcessing类输出： 执行更新定时任务操作");
				GaEncoderProcessingRealization.updateTimerTask((RequestUpdateTimerTaskData) data.getData(), out);
			}

		}

		// The level, colour and colour-temperature commands each map to one encoder with its own
		// payload class. A payload sent under a neighbouring light command fails the cast instead
		// of being encoded as the wrong thing.
		if (head.getControlType() == ControlTypeEnum.SET_DEVICE_LEVEL.getVal()) {
			GaEncoderProcessingRealization.setDeviceLevel((RequestSetDeviceLevelData) data.getData(), out);

		}
		if (head.getControlType() == ControlTypeEnum.GET_DEVICE_LEVEL.getVal()) {
			GaEncoderProcessingRealization.getDeviceLevel((RequestGetDeviceLevelData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.SET_DEVICE_COLOR.getVal()) {
			GaEncoderProcessingRealization.setDeviceColor((RequestSetDeviceColorData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.SET_COLOR_TEMPERATURE.getVal()) {
			GaEncoderProcessingRealization.setColorTemperature((RequestSetColorTemperatureData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.DELETE_TASK.getVal()) {
			// DELETE_TASK and DELETE_LINKAGE_TASK take the same RequestDeleteTaskData class but go
			// to different encoders. The control type alone decides which encoder builds the
			// delete body, and a mismatched payload is not caught by the cast.
			GaEncoderProcessingRealization.deleteTask((RequestDeleteTaskData) data.getData(), out);
		}

		if (head.getControlType() == ControlTypeEnum.DELETE_DEVICE.getVal()) {
			GaEncoderProcessingRealization.deleteDevice((RequestDeleteDeviceData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.UPDATE_DEVICE_NAME.getVal()) {
			GaEncoderProcessingRealization.updateDeviceName((RequestUpdateDeviceData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_DEVICE_HUE.getVal()) {
			GaEncoderProcessingRealization.getDeviceHueAndSat((RequestGetDeviceHueAndSatData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_DEVICE_COLORTEMPERATURE.getVal()) {
			GaEncoderProcessingRealization.getColorTemperature((RequestGetColorTemperatureData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.UPDATE_SENCE_NAME.getVal()) {
			GaEncoderProcessingRealization.updateSceneName((RequestUpdateSceneNameData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_SENCE_MEMBER.getVal()) {
			GaEncoderProcessingRealization.getSceneMember((RequestGetSceneMemberData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_TASK_INFO.getVal()) {
			// Task info and task state lookups use separate payload classes,
			// RequestGetTaskInfoData and RequesUpdateTaskStateData, each bound to a single
			// encoder.
			GaEncoderProcessingRealization.getTaskInfo((RequestGetTaskInfoData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.UPDATE_TASK_STATE.getVal()) {
			GaEncoderProcessingRealization.updateTaskState((RequesUpdateTaskStateData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_LINKAGE_TASK_DETAILS.getVal()) {
			// This query reuses RequestLinkageData, the class used to add and edit linkages, as
			// its request payload.
			GaEncoderProcessingRealization.getLinkageTaskInfo((RequestLinkageData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_LINKAGE_SCENE.getVal()) {
			// GET_LINKAGE_SCENE and GET_TASK_SCENE both take RequestGetTaskBySceneIdData.
			// GET_LINKAGE_DEVICE, GET_TASK_DEVICE and QUERY_LINKAGE_UID all take
			// RequestGetTaskByUidData. A payload sent under the wrong one of these control types
			// passes the cast and is encoded by the other encoder.
			GaEncoderProcessingRealization.getLinkageScene((RequestGetTaskBySceneIdData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_LINKAGE_DEVICE.getVal()) {
			GaEncoderProcessingRealization.getLinkageDevice((RequestGetTaskByUidData) data.getData(), out);
		}

		if (head.getControlType() == ControlTypeEnum.GET_TASK_SCENE.getVal()) {
			GaEncoderProcessingRealization.getTimerTaskBySceneId((RequestGetTaskBySceneIdData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_TASK_DEVICE.getVal()) {
			GaEncoderProcessingRealization.getTaskByUId((RequestGetTaskByUidData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_TASK_UID.getVal()) {
			// GET_TASK_UID is the only task lookup here that takes RequestGetSensorTaskByUidData.
			GaEncoderProcessingRealization.getSensorTaskByUid((RequestGetSensorTaskByUidData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.DELETE_LINKAGE_TASK.getVal()) {
			GaEncoderProcessingRealization.deleteLinkageTask((RequestDeleteTaskData) data.getData(), out);
		}
		/*
		 * 登录验证
		 */
		if (head.getControlType() == ControlTypeEnum.LOGIN_VALODATE.getVal()) {
			// Login validation delegates the whole body to loginValidate. This method adds no
			// bytes of its own around it.
			GaEncoderProcessingRealization.loginValidate((RequestLoginValidateData) data.getData(), out);
		}
		if (head.getControlType() == ControlTypeEnum.GET_SENCE.getVal()) {
			// Scene listing, and device listing below, carry no payload and reuse the fixed
			// 0xFF-plus-ten-zeros body written for ALLOW_NET.
			out.writeByte(0xFF);
			// 10字节保留数据
			for (int i = 0; i < 10; i++) {
				out.writeByte(0x00);
			}

		}

		if (head.getControlType() == ControlTypeEnum.GET_DEVICE.getVal()) {

			// Same eleven-byte body as the scene listing, so the two listings cannot be told apart
			// from this body alone.
			out.writeByte(0xFF);
			// 10字节保留数据
			for (int i = 0; i < 10; i++) {
				out.writeByte(0x00);
			}

		}

		// 心跳数据0x00
		if (head.getControlType() == ControlTypeEnum.SEND_HEARTBEAT.getVal()) {

			// 心跳数据
			out.writeByte(0x00);
			// 10字节保留数据
			for (int i = 0; i < 10; i++) {
				// Together with the leading zero this makes eleven zero bytes, the same length as
				// the 0xFF bodies above. Only the first byte differs, so a heartbeat is all zeros.
				out.writeByte(0x00);
			}

		}
		// 验证高级密码
		if (head.getControlType() == ControlTypeEnum.VERIFICATION_MANAGERPWD.getVal()) {

			// Manager-password verification, password query and password change each send their
			// own payload class to a dedicated encoder.
			GaEncoderProcessingRealization.verificationManagerPwd((RequestVerificationManagerPwdData) data.getData(),
					out);

		}

		// 查询登录和管理密码
		if (head.getControlType() == ControlTypeEnum.QUERY_PASSWORD.getVal()) {

			GaEncoderProcessingRealization.queryPwd((RequestQueryPwdData) data.getData(), out);

		}

		// 修改登录密码
		if (head.getControlType() == ControlTypeEnum.MODIFY_LOGIN_PASSWORD.getVal()) {

			// Both password-change control types reach modifyPwd with the same payload class.
			// modifyPwd receives only the payload and the buffer, so the body differs between them
			// only through the payload's contents.
			GaEncoderProcessingRealization.modifyPwd((RequestModifyPwdData) data.getData(), out);

		}

		// 修改管理密码
		if (head.getControlType() == ControlTypeEnum.MODIFY_MANAGE_PASSWORD.getVal()) {

			// Same call as the login-password branch above. Swapping the control type does not
			// change the bytes this call writes.
			GaEncoderProcessingRealization.modifyPwd((RequestModifyPwdData) data.getData(), out);

		}

		// 局域网登录网关
		if (head.getControlType() == ControlTypeEnum.LOGIN_GA_LAN.getVal()) {

			// LAN login, gateway binding and adding a user each use a distinct payload class.
			// Binding takes RequestUserToGaDate, while adding a user takes RequestAddUserToGaDate.
			GaEncoderProcessingRealization.loginGaByLan((RequestLoginGaByLanData) data.getData(), out);

		}
		// 绑定网关
		if (head.getControlType() == ControlTypeEnum.BING_GA.getVal()) {

			GaEncoderProcessingRealization.bindGa((RequestUserToGaDate) data.getData(), out);

		}
		// 添加用户到网关
		if (head.getControlType() == ControlTypeEnum.ADD_USER_GA.getVal()) {

			GaEncoderProcessingRealization.addUserToGa((RequestAddUserToGaDate) data.getData(), out);

		}
		// 添加区域
		if (head.getControlType() == ControlTypeEnum.ADD_AREA.getVal()) {

			// All four area commands share RequestAreaData: add, detail lookup, delete and full
			// listing. The cast accepts that payload under any of them, and the encoder for each
			// command decides which fields it uses.
			GaEncoderProcessingRealization.addArea((RequestAreaData) data.getData(), out);

		}
		// 获取区域详细信息
		if (head.getControlType() == ControlTypeEnum.GET_AREA_DETAILS.getVal()) {

			GaEncoderProcessingRealization.getAreaDetails((RequestAreaData) data.getData(), out);

		}
		// 删除区域
		if (head.getControlType() == ControlTypeEnum.DELETE_AREA.getVal()) {

			GaEncoderProcessingRealization.deleteArea((RequestAreaData) data.getData(), out);

		}
		// 获取网关所有区域(包含所有设备)
		if (head.getControlType() == ControlTypeEnum.GET_ALL_AREA.getVal()) {

			GaEncoderProcessingRealization.getAllArea((RequestAreaData) data.getData(), out);

		}

		// 设置窗帘运行（设备）方向
		if (head.getControlType() == ControlTypeEnum.SET_ELECTRIC_MOTOR_DIRECTION.getVal()) {

			// The curtain and motor commands each have their own payload class. A payload sent
			// under the wrong one of these fails at the cast rather than being encoded by another
			// command.
			GaEncoderProcessingRealization.setDlectricMotorDirection((RequestSetDlectricMotorDirectionData) data.getData(), out);

		}

		// 配置窗帘参数
		if (head.getControlType() == ControlTypeEnum.CONFIGURATION_ELECTRIC_MOTOR.getVal()) {

			GaEncoderProcessingRealization.configurationElectricMotor((RequestConfigurationElectricMotorData) data.getData(), out);

		}

		// 查询电机信息
		if (head.getControlType() == ControlTypeEnum.QUERY_ELECTRIC_INFO.getVal()) {

			GaEncoderProcessingRealization.queryElectricInfo((RequestQueryElectricInfoData) data.getData(), out);

		}

		// 查询窗帘状态
		if (head.getControlType() == ControlTypeEnum.QUERY_MOTOR_STATUS.getVal()) {

			GaEncoderProcessingRealization.queryElectricMotorStatus((RequestQueryElectricMotorStatusData) data.getData(), out);

		}

		// 打开或关闭窗帘
		if (head.getControlType() == ControlTypeEnum.OPEN_OR_CLOSE_CURTAIN.getVal()) {

			GaEncoderProcessingRealization.openOrCloseCurtain((RequestOpenOrCloseCurtainData) data.getData(), out);

		}

		// 停止动作窗帘
		if (head.getControlType() == ControlTypeEnum.STOP_OPERATING_CURTAIN.getVal()) {

			GaEncoderProcessingRealization.stopOperatingCurtain((RequestStopOperatingCurtainData) data.getData(), out);

		}

		// 查询窗帘位置
		if (head.getControlType() == ControlTypeEnum.QUERY_CURTAIN_POSITION.getVal()) {

			GaEncoderProcessingRealization.queryCurtainPosition((RequestQueryCurtainPositionData) data.getData(), out);

		}

		// 设置门锁开关状态
		if (head.getControlType() == ControlTypeEnum.SET_DOORLOCK_SWITCH_STATE.getVal()) {

			// SET_DOORLOCK_SWITCH_STATE and SET_DOORLOCK_SWITCHSTATE call methods with the same
			// name but cast to different payload classes. Java picks the overload at compile time
			// from the cast type, so the two control types reach different encoders.
			GaEncoderProcessingRealization.setDoorlockSwitchState((RequestSetDoorlockSwitchStateData) data.getData(), out);

		}
		// 查询门锁开关状态
		if (head.getControlType() == ControlTypeEnum.QUERY_DOORLOCK_SWITCH_STATE.getVal()) {

			// Switch-state and battery queries reuse RequestSetDoorlockSwitchStateData, the class
			// used to set the state, as their request payload.
			GaEncoderProcessingRealization.quertDoorlockSwitchState((RequestSetDoorlockSwitchStateData) data.getData(), out);

		}

		// 查询门锁电量
		if (head.getControlType() == ControlTypeEnum.QUERY_DOORLOCK_ELECTRICITY.getVal()) {

			GaEncoderProcessingRealization.queryDoorlockElectricity((RequestSetDoorlockSwitchStateData) data.getData(), out);

		}

		// 设置用户名
		if (head.getControlType() == ControlTypeEnum.SET_USER_NAME.getVal()) {

			// The door lock user-name, user-info, record, record-clearing and time-sync commands
			// share RequestDoorlockData. Only the control type selects among their encoders.
			GaEncoderProcessingRealization.setUserName((RequestDoorlockData) data.getData(), out);

		}
		// 查询用户信息
		if (head.getControlType() == ControlTypeEnum.QUERY_USER_INFO.getVal()) {

			GaEncoderProcessingRealization.queryDoorUserInfos((RequestDoorlockData) data.getData(), out);

		}
		// 添加用户到门锁
		if (head.getControlType() == ControlTypeEnum.ADD_USER_TO_DOORLOCK.getVal()) {

			// Adding and deleting door lock users share RequestDoorlockUserData. The control type
			// alone decides whether the add or the delete encoder builds the body.
			GaEncoderProcessingRealization.addUserToDoorlock((RequestDoorlockUserData) data.getData(), out);

		}

		// 删除门锁的用户
		if (head.getControlType() == ControlTypeEnum.DELETE_USER_TO_DOORLOCK.getVal()) {

			GaEncoderProcessingRealization.deleteUserToDoorlock((RequestDoorlockUserData) data.getData(), out);

		}

		// 查询门锁开锁记录
		if (head.getControlType() == ControlTypeEnum.QUERY_UNLOCK_RECORD.getVal()) {

			GaEncoderProcessingRealization.queryUnlockRecord((RequestDoorlockData) data.getData(), out);

		}

		// 根据时间查询门锁开锁记录
		if (head.getControlType() == ControlTypeEnum.QUERY_UNLOCK_RECORD_BY_TIME.getVal()) {

			GaEncoderProcessingRealization.queryUnlockRecordByTime((RequestDoorlockData) data.getData(), out);

		}

		// 查询门锁异常记录
		if (head.getControlType() == ControlTypeEnum.QUERY_ABNORMAL_RECORD.getVal()) {

			GaEncoderProcessingRealization.queryAbnormalRecord((RequestDoorlockData) data.getData(), out);

		}

		// 根据时间查询门锁异常记录
		if (head.getControlType() == ControlTypeEnum.QUERY_ABNORMAL_RECORD_BY_TIME.getVal()) {

			GaEncoderProcessingRealization.queryAbnormalRecordByTime((RequestDoorlockData) data.getData(), out);

		}

		// 清除门锁开锁记录
		if (head.getControlType() == ControlTypeEnum.DELETE_UNLOCK_RECORD.getVal()) {

			GaEncoderProcessingRealization.deleteUnlockRecord((RequestDoorlockData) data.getData(), out);

		}

		// 清除门锁异常记录
		if (head.getControlType() == ControlTypeEnum.DELETE_ABNORMAL_RECORD.getVal()) {

			GaEncoderProcessingRealization.deleteAbnormalRecord((RequestDoorlockData) data.getData(), out);

		}

		// 设置门锁时间同步
		if (head.getControlType() == ControlTypeEnum.SET_THE_LOCK_TIME.getVal()) {

			GaEncoderProcessingRealization.SetTheLocktime((RequestDoorlockData) data.getData(), out);

		}

		// 删除网关中用户
		if (head.getControlType() == ControlTypeEnum.DELETE_USER_FROM_GATEWAY.getVal()) {

			GaEncoderProcessingRealization.deleteUserFromGateway((RequestDeleteUserFromGatewayData) data.getData(), out);

		}

		// 请求网关或Zigbee版本号
		if (head.getControlType() == ControlTypeEnum.REQUEST_GATE_ZIGBEE_VERSION.getVal()) {

			// The version request and RESET_GATE share RequestUpgradeDate. RESET_GATE is routed to
			// upgradeGaOrZigbee.
			GaEncoderProcessingRealization.requestGaOrZigbeeVersion((RequestUpgradeDate) data.getData(), out);

		}

		// 升级网关或Zigbee固件
		if (head.getControlType() == ControlTypeEnum.RESET_GATE.getVal()) {

			GaEncoderProcessingRealization.upgradeGaOrZigbee((RequestUpgradeDate) data.getData(), out);

		}

		// BIND_DEVICE 时请求温湿度
		if (head.getControlType() == ControlTypeEnum.BIND_DEVICE.getVal()) {

			// BIND_DEVICE ignores the payload entirely: the encoder gets only the buffer, so the
			// body is the same whatever data.getData() holds, null included. BIND_DDEVICE further
			// down is a separate control type that does read a RequestBindDeviceData.
			GaEncoderProcessingRealization.requestTemperatureAndHumidity(out);

		}

		// 窗帘行程（电机转数）控制
		if (head.getControlType() == ControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal()) {

			// Stroke control and stroke deletion share RequestRollingBlindData and differ only in
			// the encoder chosen.
			GaEncoderProcessingRealization.curtainStrokeControl((RequestRollingBlindData) data.getData(), out);

		}

		// 删除电机绑定的卷帘行程
		if (head.getControlType() == ControlTypeEnum.DELETE_STROKE.getVal()) {

			GaEncoderProcessingRealization.deleteStroke((RequestRollingBlindData) data.getData(), out);

		}

		// 修改定时任务
		if (head.getControlType() == ControlTypeEnum.MODITY_TASK.getVal()) {

			// The payload is cast once into a local and reused. The split has a default: taskType
			// 1 edits a device timer, and every other value, not just 2, edits a scene timer. A
			// taskType of 0 or 3 is therefore encoded as a scene edit, where ADD_TASK would write
			// nothing.
			RequestTimerTaskData timetask = (RequestTimerTaskData) data.getData();

			// 设备
			if (timetask.getTaskType() == 1) {

				GaEncoderProcessingRealization.updateDeviceTimerTask(timetask, out);

			} else {

				GaEncoderProcessingRealization.updateSceneTimerTask(timetask, out);

			}

		}
		// 修改智能任务名称接口
		if (head.getControlType() == ControlTypeEnum.UPDATE_TASK_NAME.getVal()) {

			// Renaming takes the timer payload class without any split on taskType, so one encoder
			// serves device and scene tasks.
			GaEncoderProcessingRealization.updateTaskName((RequestTimerTaskData) data.getData(), out);

		}
		// 获取定时任务信息接口
		if (head.getControlType() == ControlTypeEnum.GET_TIMER_TASK.getVal()) {

			// Same rule as MODITY_TASK: 1 reads a device timer, and any other value falls through
			// to the scene timer encoder.
			RequestTimerTaskData timetask = (RequestTimerTaskData) data.getData();

			if (timetask.getTaskType() == 1) {

				GaEncoderProcessingRealization.getDeviceTimerTask(timetask, out);

			} else {

				GaEncoderProcessingRealization.getSceneTimerTask(timetask, out);

			}

		}
		// 修改联动任务名称接口
		if (head.getControlType() == ControlTypeEnum.UPDATE_LINKAGE_NAME.getVal()) {

			// Linkage renaming and status change reuse RequestLinkageData without checking
			// linkageType, unlike the add and modify linkage branches.
			GaEncoderProcessingRealization.updateLinkageName((RequestLinkageData) data.getData(), out);

		}

		// 修改联动任务状态接口
		if (head.getControlType() == ControlTypeEnum.UPDATE_LINKAGE_STATUS.getVal()) {

			GaEncoderProcessingRealization.updateLinkageStutus((RequestLinkageData) data.getData(), out);

		}

		// 查询网关所有联动
		if (head.getControlType() == ControlTypeEnum.QUERY_ALL_LINKAGE.getVal()) {

			// Like BIND_DEVICE, listing all linkages passes only the buffer, so the payload is
			// neither cast nor read.
			GaEncoderProcessingRealization.queryAllGaLinkage(out);

		}
		// 根据UID查询网关联动
		if (head.getControlType() == ControlTypeEnum.QUERY_LINKAGE_UID.getVal()) {

			// This lookup uses the same payload class as GET_LINKAGE_DEVICE but a different
			// encoder, so the control type alone decides which body is built.
			GaEncoderProcessingRealization.queryGaLinkageByUid((RequestGetTaskByUidData) data.getData(), out);

		}

		// 配置面板按键与场景关联
		if (head.getControlType() == ControlTypeEnum.DEVICE_KEY_CONFIGURE.getVal()) {

			// The three panel-key commands, configure, delete and query all, share ScenePanelData.
			GaEncoderProcessingRealization.deviceKeyConfigure((ScenePanelData) data.getData(), out);

		}

		// 删除面板中按键与场景关联
		if (head.getControlType() == ControlTypeEnum.DELETE_CONFIGURE_OF_DEVICEKEY.getVal()) {

			GaEncoderProcessingRealization.deleteConfigureOfDeviceKey((ScenePanelData) data.getData(), out);

		}
		// 查询面板所有与场景关联配置
		if (head.getControlType() == ControlTypeEnum.QUERY_ALL_CONFIGURE_OF_THE_DEVICE.getVal()) {

			GaEncoderProcessingRealization.queryAllConfigureOfTheDevice((ScenePanelData) data.getData(), out);

		}

		if (head.getControlType() == ControlTypeEnum.SET_THE_THERMOSTAT_MODE.getVal()) {

			// All thermostat commands below share RequestThermostatData. A thermostat payload sent
			// under the wrong thermostat control type passes the cast and is encoded by that
			// command's encoder.
			GaEncoderProcessingRealization.setTheThermostatMode((RequestThermostatData) data.getData(), out);

		}

		if (head.getControlType() == ControlTypeEnum.SET_THE_WIND_SPEED.getVal()) {

			GaEncoderProcessingRealization.setTheWindSpeed((RequestThermostatData) data.getData(), out);

		}

		if (head.getControlType() == ControlTypeEnum.ADJUSTT_THE_TEMPERATURE.getVal()) {

			GaEncoderProcessingRealization.adjusttTheTemperature((RequestThermostatData) data.getData(), out);

		}

		if (head.getControlType() == ControlTypeEnum.SET_THE_RUN_MODE_THAT_POWERRESUME.getVal()) {

			GaEncoderProcessingRealization.setTheRunModeThatPowerResume((RequestThermostatData) data.getData(), out);

		}

		if (head.getControlType() == ControlTypeEnum.QUERY_THE_THERMOSTAT_CONFIGUREINFO.getVal()) {

			GaEncoderProcessingRealization.queryTheThermostatConfigureInfo((RequestThermostatData) data.getData(), out);

		}

		if (head.getControlType() == ControlTypeEnum.QUERY_THE_THERMOSTAT_RUN_STATUS.getVal()) {

			GaEncoderProcessingRealization.queryTheThermostatRunStatus((RequestThermostatData) data.getData(), out);

		}

		// 设置 温控器 打开或关闭状态
		if (head.getControlType() == ControlTypeEnum.SET_THE_THERMOSTAT_STATE.getVal()) {

			GaEncoderProcessingRealization.setThermostatState((RequestThermostatData) data.getData(), out);

		}
		// 设置公元门锁开关状态
		if (head.getControlType() == ControlTypeEnum.SET_DOORLOCK_SWITCHSTATE.getVal()) {

			// The cast to RequestGyDoorlockData selects a different setDoorlockSwitchState
			// overload from the one the RequestSetDoorlockSwitchStateData branch calls.
			GaEncoderProcessingRealization.setDoorlockSwitchState((RequestGyDoorlockData) data.getData(), out);

		}
		// 查询公元门锁开关状态
		if (head.getControlType() == ControlTypeEnum.QUERY_GYDOORLOCK_SWITCHSTATE.getVal()) {

			// The query, normal-open, recent-status and user-management commands below share
			// RequestGyDoorlockData.
			GaEncoderProcessingRealization.queryGyDoorlockSwitchState((RequestGyDoorlockData) data.getData(), out);

		}
		// 设置门锁常开模式状态
		if (head.getControlType() == ControlTypeEnum.CONFIGURE_DOORLOCK_NORMALOPEN.getVal()) {

			GaEncoderProcessingRealization.configureDoorlockNormalOpen((RequestGyDoorlockData) data.getData(), out);

		}

		// 查询门锁最新状态
		if (head.getControlType() == ControlTypeEnum.QUERY_DOORLOCK_RECENT_STATUS.getVal()) {

			GaEncoderProcessingRealization.queryDoorlockRecentStatus((RequestGyDoorlockData) data.getData(), out);

		}
		// 向门锁添加用户
		if (head.getControlType() == ControlTypeEnum.ADD_GYDOORLOCK_USER.getVal()) {

			GaEncoderProcessingRealization.addGyDoorlockUser((RequestGyDoorlockData) data.getData(), out);

		}

		// 删除公元门锁用户
		if (head.getControlType() == ControlTypeEnum.DELETE_GYDOORLOCK_USER.getVal()) {

			GaEncoderProcessingRealization.deleteGyDoorlockUser((RequestGyDoorlockData) data.getData(), out);

		}

		// 冻结公元门锁用户
		if (head.getControlType() == ControlTypeEnum.FREEZE_DOORLOCK_USER.getVal()) {

			GaEncoderProcessingRealization.freezeDoorlockUser((RequestGyDoorlockData) data.getData(), out);

		}

		// 修改公元门锁用户密码
		if (head.getControlType() == ControlTypeEnum.MODIFY_DOORLOCK_USER_PASSWD.getVal()) {

			GaEncoderProcessingRealization.modifyDoorlockUserPasswd((RequestGyDoorlockData) data.getData(), out);

		}

		// 查询门锁所有用户信息
		if (head.getControlType() == ControlTypeEnum.QUERY_ALL_LOCKUSER_INFO.getVal()) {

			GaEncoderProcessingRealization.queryAllLockUserInfo((RequestGyDoorlockData) data.getData(), out);

		}

		// 修改公元门锁用户昵称
		if (head.getControlType() == ControlTypeEnum.MODIFY_DOORLOCK_USER_ALIAS.getVal()) {

			GaEncoderProcessingRealization.modifyDoorlockUserAlias((RequestGyDoorlockData) data.getData(), out);

		}

		// 冻结门锁用户密码
		if (head.getControlType() == ControlTypeEnum.FREEZE_LOCK_USER_PASSWORD.getVal()) {

			// Freezing a user password and querying the machine code take RequestDoorlockData, not
			// the RequestGyDoorlockData used by the freeze-user branch above.
			GaEncoderProcessingRealization.freezeLockUserPassword((RequestDoorlockData) data.getData(), out);

		}

		// 查询门锁机器码
		if (head.getControlType() == ControlTypeEnum.QUERY_LOCK_MACHINE_CODE.getVal()) {

			GaEncoderProcessingRealization.queryLockMachineCode((RequestDoorlockData) data.getData(), out);

		}

		// 绑定设备
		if (head.getControlType() == ControlTypeEnum.BIND_DDEVICE.getVal()) {

			// Bind, unbind and query-all-binds share RequestBindDeviceData, so only the control
			// type selects the encoder.
			GaEncoderProcessingRealization.bindDevice((RequestBindDeviceData) data.getData(), out);

		}
		// 取消绑定
		if (head.getControlType() == ControlTypeEnum.CANCEL_BIND.getVal()) {

			GaEncoderProcessingRealization.cancelBind((RequestBindDeviceData) data.getData(), out);

		}
		// 查询网关所有绑定设备
		if (head.getControlType() == ControlTypeEnum.QUERY_ALL_BIND.getVal()) {

			GaEncoderProcessingRealization.queryAllBind((RequestBindDeviceData) data.getData(), out);

		}

		// 查询报警记录
		if (head.getControlType() == ControlTypeEnum.QUERY_ALARM_RECORDS.getVal()) {

			// Querying and deleting alarm records share RequestAlarmRecordsData.
			GaEncoderProcessingRealization.queryAlarmRecords((RequestAlarmRecordsData) data.getData(), out);

		}

		// 删除报警记录
		if (head.getControlType() == ControlTypeEnum.DELETE_ALARM_RECORDS.getVal()) {

			GaEncoderProcessingRealization.deleteAlarmRecords((RequestAlarmRecordsData) data.getData(), out);

		}

		// 获取k1设备指定设备状态
		if (head.getControlType() == ControlTypeEnum.GET_K1_DEVICE_STATES.getVal()) {

			// Every K1 command below takes RequestK1DeviceData, so the cast never distinguishes
			// one K1 request from another. The encoder chosen by the control type decides which
			// fields are written.
			GaEncoderProcessingRealization.getK1DeviceStates((RequestK1DeviceData) data.getData(), out);

		}

		// 获取K1钥匙具体信息
		if (head.getControlType() == ControlTypeEnum.GET_K1_KEYS_ID.getVal()) {

			GaEncoderProcessingRealization.getK1KeysId((RequestK1DeviceData) data.getData(), out);

		}

		// 获取K1添加成员编号
		if (head.getControlType() == ControlTypeEnum.GET_K1_MEMBER.getVal()) {

			GaEncoderProcessingRealization.getK1Member((RequestK1DeviceData) data.getData(), out);

		}

		// 添加K1成员
		if (head.getControlType() == ControlTypeEnum.ADD_K1_MEMBER.getVal()) {

			GaEncoderProcessingRealization.addK1Member((RequestK1DeviceData) data.getData(), out);

		}
		// 删除k1成员
		if (head.getControlType() == ControlTypeEnum.DELETE_K1_MEMBER.getVal()) {

			GaEncoderProcessingRealization.deleteK1Member((RequestK1DeviceData) data.getData(), out);

		}
		// 修改k1成员名称
		if (head.getControlType() == ControlTypeEnum.UPDATE_K1_MEMBER_NAME.getVal()) {

			GaEncoderProcessingRealization.updateK1MemberName((RequestK1DeviceData) data.getData(), out);

		}

		// 获取k1成员详细信息
		if (head.getControlType() == ControlTypeEnum.GET_K1_MEMBER_INFO.getVal()) {

			GaEncoderProcessingRealization.getK1MemberInfo((RequestK1DeviceData) data.getData(), out);

		}
		// 添加k1钥匙
		if (head.getControlType() == ControlTypeEnum.ADD_K1_KEY.getVal()) {

			GaEncoderProcessingRealization.addK1Key((RequestK1DeviceData) data.getData(), out);

		}

		// 删除k1钥匙
		if (head.getControlType() == ControlTypeEnum.DETETE_K1_KEY.getVal()) {

			GaEncoderProcessingRealization.deteteK1Key((RequestK1DeviceData) data.getData(), out);

		}

		// K1设备修改k1密码
		if (head.getControlType() == ControlTypeEnum.UPDATE_K1_PASSWORD.getVal()) {

			GaEncoderProcessingRealization.updateK1Password((RequestK1DeviceData) data.getData(), out);

		}

		// K1设备修改指纹名称
		if (head.getControlType() == ControlTypeEnum.UPDATE_K1_FINGERPRINT_NAME.getVal()) {

			GaEncoderProcessingRealization.updateK1FingerprintName((RequestK1DeviceData) data.getData(), out);

		}

		// 获取K1记录列表
		if (head.getControlType() == ControlTypeEnum.GET_K1_RECORD_LIST.getVal()) {

			GaEncoderProcessingRealization.getK1RecordList((RequestK1DeviceData) data.getData(), out);

		}

		// 删除 K1 单个记录
		if (head.getControlType() == ControlTypeEnum.DELETE_K1_RECORD.getVal()) {

			GaEncoderProcessingRealization.deleteK1Record((RequestK1DeviceData) data.getData(), out);

		}

		// 网关解除警报
		if (head.getControlType() == ControlTypeEnum.RELIEVE_ALARM.getVal()) {

			// The gateway alarm release is encoded from a RequestK1DeviceData payload, the same
			// class the K1 commands use.
			GaEncoderProcessingRealization.relieveAlarm((RequestK1DeviceData) data.getData(), out);

		}

		// 添加 K1 的临时密码
		if (head.getControlType() == ControlTypeEnum.ADD_K1_TEM_PASSWORD.getVal()) {

			GaEncoderProcessingRealization.addK1TemPassword((RequestK1DeviceData) data.getData(), out);

		}

		// 删除 K1 的临时密码
		if (head.getControlType() == ControlTypeEnum.DELETE_K1_TEM_PASSWORD.getVal()) {

			GaEncoderProcessingRealization.deleteK1TemPassword((RequestK1DeviceData) data.getData(), out);

		}

		// 查询 K1 的临时密码列表
		if (head.getControlType() == ControlTypeEnum.GET_K1_TEM_PASSWORK_LIST.getVal()) {

			GaEncoderProcessingRealization.getK1TemPassworkList((RequestK1DeviceData) data.getData(), out);

		}

		// 删除 K1 的临时密码历史记录
		if (head.getControlType() == ControlTypeEnum.DELETE_TEM_PASSWORD_RECORDS.getVal()) {

			GaEncoderProcessingRealization.deleteTemPasswordRecords((RequestK1DeviceData) data.getData(), out);

		}

		// 获取 K1 设备信息
		if (head.getControlType() == ControlTypeEnum.GET_K1_INFOS.getVal()) {

			GaEncoderProcessingRealization.getK1Infos((RequestK1DeviceData) data.getData(), out);

		}

		// 升级 K1 门锁请求
		if (head.getControlType() == ControlTypeEnum.UPGRADE_K1_REQUEST.getVal()) {

			GaEncoderProcessingRealization.upgradeK1Request((RequestK1DeviceData) data.getData(), out);

		}
		// 验证 K1 设备安装密码
		if (head.getControlType() == ControlTypeEnum.VILIDATE_K1_PWD.getVal()) {

			GaEncoderProcessingRealization.vilidateK1Pwd((RequestK1DeviceData) data.getData(), out);

		}

		// 配置 WiFi 信息
		if (head.getControlType() == ControlTypeEnum.CONFIGUR_WIFI_INFO.getVal()) {

			// WiFi configuration and WiFi search share RequestConfigurWIFIInfoData, so a search
			// still needs a payload of that class to pass the cast.
			GaEncoderProcessingRealization.configurWIFIInfo((RequestConfigurWIFIInfoData) data.getData(), out);

		}

		// 查询当前网关的 WiFi
		if (head.getControlType() == ControlTypeEnum.SEARCH_WIFI.getVal()) {

			GaEncoderProcessingRealization.searchWifi((RequestConfigurWIFIInfoData) data.getData(), out);

		}

		// 设置3D指纹学习功能
		if (head.getControlType() == ControlTypeEnum.SET_3D_MODULE.getVal()) {

			// The 3D fingerprint setting is the only command that takes Request3DModuleData.
			GaEncoderProcessingRealization.set3DModule((Request3DModuleData) data.getData(), out);

		}

		// 查询K1记录列表
		if (head.getControlType() == ControlTypeEnum.GET_K1_RECORD_LIST_3D.getVal()) {

			// GET_K1_RECORD_LIST_3D calls the same getK1RecordList with the same payload class as
			// GET_K1_RECORD_LIST. The two control types therefore produce bodies that differ only
			// through the payload's contents.
			GaEncoderProcessingRealization.getK1RecordList((RequestK1DeviceData) data.getData(), out);

		}

	}
}
