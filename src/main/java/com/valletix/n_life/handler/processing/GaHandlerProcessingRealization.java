/*
 * Decodes gateway reply and report payloads from a Netty ByteBuf into info objects and passes them
 * to callbacks on the BaseApplication singleton. Each static method reads its fields in wire order
 * with sequential read calls, so the reader index advances as it goes; reading one field out of
 * order shifts every later field. List replies carry a one-byte count followed by fixed-width
 * records, and many handlers finish by consuming a block of reserved bytes so the reader index
 * lands past the payload. Multi-byte integers come from readShort and readInt, which ByteBuf reads
 * big-endian, and most text fields go through StringNamesUtils.byteToString.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.BaseApplication;
import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.info.AbnormalRecordInfo;
import com.valletix.n_life.info.AlarmRecordsInfo;
import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.BindDeviceInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.DoorlockNotification;
import com.valletix.n_life.info.DoorlockRecentStatusInfo;
import com.valletix.n_life.info.DoorlockUser;
import com.valletix.n_life.info.GateWayInfo;
import com.valletix.n_life.info.K1MemberDetailsInfo;
import com.valletix.n_life.info.K1MemberInfo;
import com.valletix.n_life.info.K1RecordInfo;
import com.valletix.n_life.info.K1TemPassworkInfo;
import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.info.LockUserInfo;
import com.valletix.n_life.info.ScenePanelInfo;
import com.valletix.n_life.info.ScenePanelTask;
import com.valletix.n_life.info.SenceInfo;
import com.valletix.n_life.info.TaskDeviceAction;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.info.TaskTimerAction;
import com.valletix.n_life.info.ThermostatConfigureInfo;
import com.valletix.n_life.info.ThermostatRunStatusInfo;
import com.valletix.n_life.info.UnlockRecordInfo;
import com.valletix.n_life.model.DeviceTaskInfo;
import com.valletix.n_life.utils.EffectiveTimeUtils;
import com.valletix.n_life.utils.StringNamesUtils;
import com.valletix.n_life.utils.Test16Binary;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static decoders and declares no fields, so nothing carries over between calls; the
 * only state a decoder touches is the reader index of the buffer it is given and the
 * BaseApplication instance it reports to.
 */
public class GaHandlerProcessingRealization {

	/**
	 * Decodes the full device list. After one reserved byte and a one-byte count, each device is a
	 * 66-byte record: 8 IEEE bytes, 3 uId, 2 profile id, 2 device id, a 2-byte attribute id, a
	 * 32-byte name, 8 area bytes, 7 value bytes and 2 trailing bytes. The list is handed to
	 * newDevice_CallBack only after the ten bytes that follow the last record have been consumed.
	 */
	public static void getAllDeviceResponseProcessing(ByteBuf packages){
		packages.readByte();//预留
		List<DeviceInfo> infos = new ArrayList<DeviceInfo>();
		// The count is a signed byte, so it covers 0 to 127 records; a count byte of 0x80 or more
		// reads as negative and the loop body does not run.
		int totalCount = packages.readByte();
		for (int i = 0; i < totalCount; i++) {
			DeviceInfo deviceInfo = new DeviceInfo();
			// The 8-byte IEEE address opens each record and is kept as the raw array, not
			// converted to text.
			byte[] iEEE = new byte[8];
			for (int j = 0; j < iEEE.length; j++) {
				iEEE[j] = packages.readByte();
			}
			byte[] uId = new byte[3];
			uId[0] = packages.readByte();
			uId[1] = packages.readByte();
			uId[2] = packages.readByte();
			byte[] profileId = new byte[2];
			profileId[0] = packages.readByte();
			profileId[1] = packages.readByte();
			byte[] deviceId = new byte[2];
			deviceId[0] = packages.readByte();
			deviceId[1] = packages.readByte();
			// The attribute id is a big-endian short: bytes 0x01 0x02 give 0x0102 = 258, and
			// values above 0x7FFF come out negative.
			short atrrId = packages.readShort();
			byte[] deviceName = new byte[32];
			for (int j = 0; j < deviceName.length; j++) {
				deviceName[j] = packages.readByte();
			}
			String name = StringNamesUtils.byteToString(deviceName);
			byte[] areaName = new byte[8];
			for (int j = 0; j < areaName.length; j++) {
				areaName[j] = packages.readByte();
			}
			// The area bytes are turned into text with new String, which uses the platform default
			// charset rather than StringNamesUtils.
			String area = new String(areaName);
			// These seven bytes become the device's recent value, the same seven-byte form
			// endpointReport reads for sensors.
			byte[] reservecontrolValue = new byte[7];
			for (int j = 0; j < reservecontrolValue.length; j++) {
				reservecontrolValue[j] = packages.readByte();
			}
			// Two more bytes close each record; reading them is what puts the next record's IEEE
			// address at the reader index.
			packages.readByte();
			packages.readByte();
			deviceInfo.setDeviceName(name);
			deviceInfo.setIEEE(iEEE);
			deviceInfo.setProfileId(profileId);
			deviceInfo.setDeviceId(deviceId);
			deviceInfo.setuId(uId);
			deviceInfo.setAtrrId(atrrId);
			deviceInfo.setRecentValue(reservecontrolValue);
			infos.add(deviceInfo);
		}

		// Consuming these ten bytes leaves the reader index past this payload before the callback
		// runs.
		int firstFour = 10;//预留
		for (int i = 0; i < firstFour; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance()
				.newDevice_CallBack(infos);
	}

	/**
	 * Decodes the scene list: one reserved byte, a one-byte count, then 33-byte records of a
	 * one-byte scene id and a 32-byte name, then ten reserved bytes. For a count of 2 the payload
	 * spans 1 + 1 + 66 + 10 = 78 bytes.
	 */
	public static void getAllSceneResponseProcessing(ByteBuf packages){
		List<SenceInfo> sences = new ArrayList<SenceInfo>();
		// A loop bound of 1 skips exactly one leading byte; raising it would make the count be
		// read from a later byte.
		int  firstFour = 1;//预留
		for (int i = 0; i < firstFour; i++) {
			packages.readByte();
		}
		int totalCount = packages.readByte();
		for (int i = 0; i <totalCount; i++) {
			SenceInfo senceInfo = new SenceInfo();
			byte senceId = packages.readByte();
			byte[] senceNames = new byte[32];
			for (int j = 0; j < senceNames.length; j++) {
				senceNames[j] = packages.readByte();
			}
			String senceName = StringNamesUtils.byteToString(senceNames);
			senceInfo.setSenceName(senceName);
			senceInfo.setSenceId(senceId);
			sences.add(senceInfo);
		}

		int firstFour2 = 10;//预留
		for (int i = 0; i < firstFour2; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance()
				.newSence_CallBack(sences);

	}
	
	/**
	 * Decodes gateway information from a fixed 77-byte layout: an 8-byte version and 8-byte serial
	 * read with the default charset, a 32-byte user and 24-byte password through StringNamesUtils,
	 * then five one-byte totals in the order device, group, timer, scene, task.
	 */
	public static void getGateinfoResponseProcessing(ByteBuf packages){
		GateWayInfo gateWayInfo = new GateWayInfo();
		byte[] version = new byte[8];
		for (int i = 0; i < version.length; i++) {
			version[i] = packages.readByte();
		}
		String ver = new String(version);
		byte[] sn = new byte[8];
		for (int j = 0; j < sn.length; j++) {
			sn[j] = packages.readByte();
		}
		String sns = new String(sn);
		byte[] user = new byte[32];
		for (int i = 0; i < user.length; i++) {
			user[i] = packages.readByte();
		}
		String users = StringNamesUtils.byteToString(user);
		byte[] password = new byte[24];
		for (int i = 0; i < password.length; i++) {
			password[i] = packages.readByte();
		}
		String passs = StringNamesUtils.byteToString(password);
		// The totals are signed bytes, so a total above 127 reaches GateWayInfo as a negative
		// number.
		byte totalDevice = packages.readByte();
		byte totalGroup = packages.readByte();
		byte totalTimer = packages.readByte();
		byte totalSences = packages.readByte();
		byte totalTask = packages.readByte();
		// Setters run in a different order from the reads (the timer total read third is set
		// last); the mapping relies on variable names, not on position.
		gateWayInfo.setVersion(ver);
		gateWayInfo.setSn(sns);
		gateWayInfo.setUser(users);
		gateWayInfo.setPasswrd(passs);
		gateWayInfo.setTotalDevices(totalDevice);
		gateWayInfo.setTotalGroup(totalGroup);
		gateWayInfo.setTotalScenes(totalSences);
		gateWayInfo.setTotalTasks(totalTask);
		gateWayInfo.setTotalTimers(totalTimer);
		BaseApplication.getInstance().getGateWayInfo_CallBack(gateWayInfo);
	}
	
	/**
	 * Decodes a device state reply: a leading byte, a 3-byte device id, a one-byte return code and
	 * ten reserved bytes, 15 bytes in all. The callback receives the code first and the id second.
	 */
	public static void getDeviceStateResponseProcessing(ByteBuf packages){
		
		int firstByte = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int i = 0; i < 3; i++) {
			deviceId[i] = packages.readByte();
		}
		byte ReturnCode = packages.readByte();
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().getDeviceState_CallBack(ReturnCode,deviceId);	
	}
	
	/**
	 * Decodes a level reply. The level is read with readUnsignedByte, so it stays in 0..255: a raw
	 * 0xFF arrives as 255, not -1. The 3-byte device id is the callback's second argument.
	 */
	public static void getDeviceLevelProcessing(ByteBuf packages){
		int byte0 = packages.readByte();
		byte[] state = new byte[3];
		for (int i = 0; i < state.length; i++) {
			state[i] = packages.readByte();
		}
		short level = packages.readUnsignedByte();
		//后10个字节为预留
		byte[] state1 = new byte[10];
		for (int i = 0; i < state1.length; i++) {
			state1[i] = packages.readByte();
		}
		BaseApplication.getInstance()
				.getDeviceLevel_CallBack(level,state);
	}

	/**
	 * Hue and saturation are one unsigned byte each, read hue first. Both have the same width, so
	 * swapping the two reads would silently swap the values in the callback.
	 */
	public static void getDeviceHueProcessing(ByteBuf packages){
		int byte0 = packages.readByte();
		byte[] state = new byte[3];
		for (int i = 0; i < state.length; i++) {
			state[i] = packages.readByte();
		}
		short hue = packages.readUnsignedByte();
		short saturation = packages.readUnsignedByte();
		//后10个字节为预留
		byte[] state1 = new byte[10];
		for (int i = 0; i < state1.length; i++) {
			state1[i] = packages.readByte();
		}
		BaseApplication.getInstance()
				.getDeviceHueAndSat_CallBack(hue,saturation,state);
	}

	/**
	 * Reads the colour temperature as a signed big-endian short, so raw values 0x8000..0xFFFF
	 * reach the callback as negatives. The payload spans 1 + 3 + 2 + 10 = 16 bytes.
	 */
	public static void getColorTemperatureProcessing(ByteBuf packages){
		int byte0 = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int i = 0; i < deviceId.length; i++) {
			deviceId[i] = packages.readByte();
		}
		short temperature = packages.readShort();
		byte[] reserved = new byte[10];
		for (int i = 0; i < reserved.length; i++) {
			reserved[i] = packages.readByte();
		}
		BaseApplication.getInstance().getColorTemperature_CallBack(temperature, deviceId);
	}
	
	/**
	 * Decodes the members of one scene: a leading byte, the scene id, a 32-byte name, a member
	 * count, then 13-byte members (3-byte device id, endpoint, an 8-byte oDevice block and one
	 * value byte). DeviceTaskInfo is built from the id, the endpoint and the 8-byte block.
	 */
	public static void getSceneMemberProcessing(ByteBuf packages){
		int byte0 = packages.readByte();
		byte sceneId = packages.readByte();
		byte[] name = new byte[32];
		for (int i = 0; i < name.length; i++) {
			name[i] = packages.readByte();
		}
		String names = StringNamesUtils.byteToString(name);
		int deviceNum = packages.readByte();
		List<DeviceTaskInfo> deviceTaskInfos = new ArrayList<DeviceTaskInfo>();
		for (int i = 0; i < deviceNum; i++) {
			byte[] deviceId = new byte[3];
			deviceId[0] = packages.readByte();
			deviceId[1] = packages.readByte();
			deviceId[2] = packages.readByte();
			byte endpoint = packages.readByte();
			byte[] oDevice = new byte[8];
			for (int j = 0; j < oDevice.length; j++) {
				oDevice[j] = packages.readByte();
			}
			byte value = packages.readByte();
			DeviceTaskInfo info = new DeviceTaskInfo(deviceId, endpoint, oDevice);
			deviceTaskInfos.add(info);
		}
		//后10个字节为预留
		byte[] state = new byte[10];
		for (int i = 0; i < state.length; i++) {
			state[i] = packages.readByte();
		}
		BaseApplication.getInstance()
				.getSenceMember_CallBack(sceneId,names,deviceTaskInfos);
	}
	
	/**
	 * Decodes the task list. After one leading byte and a count, each task is 35 bytes (type, id,
	 * state, 32-byte name) and is collected into a TaskInfo. Ten reserved bytes follow before
	 * newTask_CallBack.
	 */
	public static void getAllTaskProcessing(ByteBuf packages){
		byte byte0 = packages.readByte();
		List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		int  ntask = packages.readByte();
		for (int i = 0; i < ntask; i++) {
			byte entryType = packages.readByte();
			byte entryId = packages.readByte();
			byte state = packages.readByte();
			byte[] taskName = new byte[32];
			for (int j = 0; j < taskName.length; j++) {
				taskName[j] = packages.readByte();
			}
			String names = StringNamesUtils.byteToString(taskName);
			TaskInfo task = new TaskInfo();
			task.setTaskId(entryId);
			task.setTaskType(entryType);
			task.setTaskName(names);
			task.setTaskState(state);
			taskInfos.add(task);
		}
		int firstFour = 10;//预留
		for (int i = 0; i < firstFour; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().newTask_CallBack(taskInfos);
	}
	
	/**
	 * Decodes one task's details. The type byte read second fixes the body layout. Type 1 reads an
	 * 18-byte device timer body and reports through getDeviceTimerTaskDetails_CallBack. Type 2
	 * reads an 18-byte scene timer body and reports through getSceneTimerTaskDetails_CallBack. Any
	 * other type reads no body, consumes the ten reserved bytes and calls neither callback.
	 */
	public static void getTaskInfoProcessing(ByteBuf packages){
		byte byte0 = packages.readByte();
		TaskInfo task = new TaskInfo();
		byte taskType = packages.readByte();
		byte[] taskName = new byte[32];
		for (int j = 0; j < taskName.length; j++) {
			taskName[j] = packages.readByte();
		}
		String names = StringNamesUtils.byteToString(taskName);
		byte taskId = packages.readByte();
		// These defaults keep the setters below valid when the type matches neither branch: state
		// 0, null actions and scene id 0.
		byte enable = 0;
		TaskTimerAction timerAction = null;
		DeviceTaskInfo action = null;
		byte sceneId = 0;
		if(taskType == 1){
			byte[] deviceId = new byte[3];
			for (int i = 0; i < 3; i++) {
				deviceId[i] = packages.readByte();
			}
			byte endPoint = packages.readByte();
			// Hour and minute are separated by two bytes that are read and dropped. Keep the order
			// hour, gap, gap, minute, or minute will pick up a gap byte.
			int  hour = packages.readByte();
			packages.readByte();
			packages.readByte();
			int  minute = packages.readByte();
			int  value = packages.readByte();
			enable = packages.readByte();
			byte[] oDevice = new byte[8];
			for (int i = 0; i < 8; i++) {
				oDevice[i] = packages.readByte();
			}
			// TaskTimerAction takes minute before hour, with the endpoint as the third argument.
			timerAction = new TaskTimerAction(minute, hour, endPoint);
			// The value byte was held in an int and is cast back to byte for the second slot of
			// DeviceTaskInfo.
			action = new DeviceTaskInfo(deviceId, (byte)value,oDevice);
		}else if(taskType == 2){
			// For scene timers the scene id comes first, ahead of endpoint, hour and minute; only
			// the scene callback receives it.
			sceneId = packages.readByte();
			int  endPoint = packages.readByte();
			int  hour = packages.readByte();
			packages.readByte();
			packages.readByte();
			int  minute = packages.readByte();
			// Three bytes sit between the minute and the enable flag; reading them here keeps
			// enable and the 8-byte block aligned.
			byte[] random = new byte[3];
			for (int i = 0; i < 3; i++) {
				random[i] = packages.readByte();
			}
			enable = packages.readByte();
			byte[] oDevice = new byte[8];
			for (int i = 0; i < 8; i++) {
				oDevice[i] = packages.readByte();
			}
			timerAction = new TaskTimerAction(minute, hour, endPoint);
		}
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		task.setTaskType(taskType);
		task.setTaskName(names);
		task.setTaskId(taskId);
		task.setTaskState(enable);
		// The same type that chose the body layout chooses the callback, so the parsed actions
		// match the callback that receives them.
		if(taskType == 1){
			BaseApplication.getInstance().getDeviceTimerTaskDetails_CallBack(task,timerAction,action);
		}else if(taskType == 2){
			BaseApplication.getInstance().getSceneTimerTaskDetails_CallBack(task, timerAction,sceneId);
		}
	}
	
	/**
	 * Decodes an add-scene reply: a leading byte, the new scene id, its 32-byte name and ten
	 * reserved bytes. The id and decoded name go to addSence_callBack.
	 */
	public static void addSenceResponseProcessing(ByteBuf packages){
		int byte0 = packages.readByte();
		byte sent = packages.readByte();
		byte[] senceName = new byte[32];
		for (int i = 0; i < senceName.length; i++) {
			senceName[i] = packages.readByte();
		}
		String name = StringNamesUtils.byteToString(senceName);
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().addSence_callBack(sent,name);
	}
	
	/**
	 * Decodes a device rename reply: a leading byte, the 3-byte device id and the 32-byte name,
	 * then ten reserved bytes, 1 + 3 + 32 + 10 = 46 bytes. The id is reported with the decoded
	 * name.
	 */
	public static void updateDeviceNameResponseProcessing(ByteBuf packages){
		int byte0 = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int i = 0; i < deviceId.length; i++) {
			deviceId[i] = packages.readByte();
		}
		byte[] name = new byte[32];
		for (int i = 0; i < name.length; i++) {
			name[i] = packages.readByte();
		}
		String names = StringNamesUtils.byteToString(name);
		
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().ChangeDeviceName_callBack(deviceId,names);
	}
	
	/**
	 * Decodes the timer tasks of a scene. Each record is 51 bytes: 32-byte name, id, state,
	 * endpoint, hour, two gap bytes, minute, three bytes, scene number and 8 bytes. The list is
	 * reported only when the shared type is 2; for any other type it is built and then not passed
	 * on.
	 */
	public static void getTaskBySceneId(ByteBuf packages){
		System.out.println("获取指定场景任务返回！！！！！！！！！！！！");
		int byte0 = packages.readByte();
		List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		int  ntask = packages.readByte();
		// The type is read once, before the loop, and applies to every record in the list.
		int taskType = packages.readByte();
		for (int i = 0; i < ntask; i++) {
			byte[] taskName = new byte[32] ;
			for (int j = 0; j < taskName.length; j++) {
				taskName[j] = packages.readByte();
			}
			String taskNames = StringNamesUtils.byteToString(taskName);
			byte taskId = packages.readByte();
			byte state = packages.readByte();
			int endPoints = packages.readByte();
			int  hour = packages.readByte();
			packages.readByte();
			packages.readByte();
			int  minute = packages.readByte();
			byte[] random = new byte[3];
			for (int j = 0; j < random.length; j++) {
				random[j] = packages.readByte();
			}
			byte sceneNumber = packages.readByte();
			byte[] current = new byte[8];
			for (int j = 0; j < current.length; j++) {
				current[j] = packages.readByte();
			}
			// TaskTimerAction gets minute, hour, endpoint in that order, and TaskInfo uses the
			// shared type read before the loop.
			TaskTimerAction timerAction = new TaskTimerAction(minute, hour, endPoints);
			TaskInfo taskInfo = new TaskInfo(taskId, taskNames, taskType, timerAction, state, sceneNumber);
			taskInfos.add(taskInfo);
		}
		if(taskType == 2){
			BaseApplication.getInstance().getTimerTaskBySceneId_CallBack(taskInfos);
		}
	}
	
	/**
	 * Decodes the device timer tasks of one device. As in getTaskBySceneId, one type byte after
	 * the count covers all records and each record is 51 bytes: 32-byte name, id, 3-byte device
	 * id, endpoint, hour, two gap bytes, minute, an unsigned value, state and 8 bytes. The list
	 * goes to getDeviceTimerTask_CallBack only when the type is 1.
	 */
	public static void getTaskByUid(ByteBuf packages){
		int byte0 = packages.readByte();
		List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		int  ntask = packages.readByte();
		int taskType = packages.readByte();
		for (int i = 0; i < ntask; i++) {
			byte[] taskName = new byte[32];
			for (int j = 0; j < taskName.length; j++) {
				taskName[j] = packages.readByte();
			}
			String taskNames = StringNamesUtils.byteToString(taskName);
			byte taskId = packages.readByte();
			byte[] deviceId = new byte[3];
			for (int j = 0; j < deviceId.length; j++) {
				deviceId[j] = packages.readByte();
			}
			byte endPoints = packages.readByte();
			int  hour = packages.readByte();
			packages.readByte();
			packages.readByte();
			int  minute = packages.readByte();
			// The value is read unsigned (0..255) and later narrowed back to byte for
			// DeviceTaskInfo, so 200 becomes -56 inside that object.
			short value = packages.readUnsignedByte();
			byte  state = packages.readByte();
			byte[] current = new byte[8];
			for (int j = 0; j < current.length; j++) {
				current[j] = packages.readByte();
			}
			TaskTimerAction timerAction = new TaskTimerAction(minute, hour, endPoints);
			DeviceTaskInfo deviceTaskInfo = new DeviceTaskInfo(deviceId, (byte)value,current);
			TaskInfo taskInfo = new TaskInfo(taskId, taskNames, taskType, timerAction, deviceTaskInfo, state);
			taskInfos.add(taskInfo);
		}
		if(taskType == 1){
			BaseApplication.getInstance().getDeviceTimerTask_CallBack(taskInfos);
		}
	}
	
	/**
	 * Status replies like this one are 11 bytes: one status byte and ten reserved bytes. The
	 * status byte is forwarded unchanged, with no interpretation here.
	 */
	public static void verificationManagerPwd(ByteBuf packages){
		byte isOrnot = packages.readByte();
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().verificationManagerPwd_Callback(isOrnot);
	}
	
	/**
	 * Same 11-byte status layout as verificationManagerPwd, reported to modifyLoginPwd_Callback.
	 */
	public static void modifyPwd(ByteBuf packages){
		byte isOrnot = packages.readByte();
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().modifyLoginPwd_Callback(isOrnot);
	}
	
	/**
	 * Same 11-byte status layout, reported to loginGaByLan_Callback.
	 */
	public static void loginGaByLan(ByteBuf packages){
		byte isOrnot = packages.readByte();
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().loginGaByLan_Callback(isOrnot);
	}
	
	/**
	 * Decodes a bind reply: status byte, one reserved byte, a 32-byte name and ten reserved bytes.
	 * Only the status reaches UserBindToGa_callBack, but the name must still be read to step past
	 * it.
	 */
	public static void bindGa(ByteBuf packages){
		byte isOrnot = packages.readByte();
		int  reaserved = packages.readByte();
		byte[] GaName = new byte[32];
		for (int i = 0; i < GaName.length; i++) {
			GaName[i] = packages.readByte();
		}
		String Ganames = StringNamesUtils.byteToString(GaName);
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().UserBindToGa_callBack(isOrnot);
	}
	
	/**
	 * Same 44-byte layout as bindGa (1 + 1 + 32 + 10), with a 32-byte user name in place of the
	 * name. Only the status is reported.
	 */
	public static   void addUserToGa(ByteBuf packages){
		byte isOrnot = packages.readByte();
		int  reaserved = packages.readByte();
		byte[] users = new byte[32];
		for (int i = 0; i < users.length; i++) {
			users[i] = packages.readByte();
		}
		String userNames = StringNamesUtils.byteToString(users);
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().addUserToGa_callBack(isOrnot);
	}

	/**
	 * Decodes the manager credentials reply: one reserved byte, a 32-byte user and a 32-byte
	 * password (both through StringNamesUtils), then ten reserved bytes. The password field here
	 * is 32 bytes wide, against 24 in the gateway information reply.
	 */
	public static void queryPwd(ByteBuf packages){
		int reaserved = packages.readByte();
		byte[] user = new byte[32];
		for (int i = 0; i < user.length; i++) {
			user[i] = packages.readByte();
		}
		String users = StringNamesUtils.byteToString(user);
		byte[] password = new byte[32];
		for (int i = 0; i < password.length; i++) {
			password[i] = packages.readByte();
		}
		String passwords = StringNamesUtils.byteToString(password);
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().queryManagerPwd_callBack(users, passwords);
	}
	
	/**
	 * Same 11-byte status layout, reported to modifyManagerPwd_Callback.
	 */
	public static void modifyManagerPwd(ByteBuf packages){
		byte isOrnot = packages.readByte();
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().modifyManagerPwd_Callback(isOrnot);
	}
	
	/**
	 * Decodes a new-device report. Each device is a 57-byte record: 8 IEEE bytes, 3 uId, 2 profile
	 * id, 2 device id, 2-byte attribute, 32-byte name and 8 area bytes. Unlike the full list, each
	 * record is passed to newDevice_Callback as soon as it is parsed, so the callback runs once
	 * per device and before the trailing ten bytes are consumed.
	 */
	public static void reportNewDevice(ByteBuf packages){
		byte  followExist = packages.readByte();
		int  exitDevice = packages.readByte();
		for (int i = 0; i < exitDevice; i++) {
			byte[] iEEE = new byte[8];
			for (int j = 0; j < iEEE.length; j++) {
				iEEE[j] = packages.readByte();
			}
			byte[] uId = new byte[3];
			for (int j = 0; j < uId.length; j++) {
				uId[j] = packages.readByte();
			}
			
			byte[] profileId = new byte[2];
			profileId[0] = packages.readByte();
			profileId[1] = packages.readByte();
			byte[] deviceId = new byte[2];
			deviceId[0] = packages.readByte();
			deviceId[1] = packages.readByte();
			short atrrId = packages.readShort();
			byte[] deviceName = new byte[32];
			for (int j = 0; j < deviceName.length; j++) {
				deviceName[j] = packages.readByte();
			}
			String name = StringNamesUtils.byteToString(deviceName);
			// The 8-byte area field closes each record; reading it positions the next record's
			// IEEE address.
			byte[] areaName = new byte[8];
			for (int j = 0; j < areaName.length; j++) {
				areaName[j] = packages.readByte();
			}
			DeviceInfo info = new DeviceInfo();
			info.setDeviceId(deviceId); //设备id 
			info.setuId(uId);//类型id
			info.setIEEE(iEEE);//IEEE
			info.setProfileId(profileId);//配置文件ID
			info.setAtrrId(atrrId);//属性ID
			info.setDeviceName(name);//设备名称
			BaseApplication.getInstance().newDevice_Callback(info);
	
		}
		
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		
	}
	
	/**
	 * Decodes an add-task reply: a leading byte, the task type, a 32-byte name, a short task id,
	 * one more byte and ten reserved bytes. The type picks the callback: 1 goes to
	 * addDeviceTimerTask_callBack, 2 to addSceneTimerTask_callBack, and any other value reports
	 * nothing.
	 */
	public static void addTaskResponseProcessing(ByteBuf packages){
		int byte0 = packages.readByte();
		byte taskType = packages.readByte();
		byte[] taskName = new byte[32];
		for (int i = 0; i < taskName.length; i++) {
			taskName[i] = packages.readByte();
		}
		String names = StringNamesUtils.byteToString(taskName);
		// The task id is a signed big-endian short: bytes 0x00 0x2A give 42, and bytes 0xFF 0xFE
		// give -2.
		short taskId = packages.readShort();
		int exist = packages.readByte();
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		if(taskType == 1){
			BaseApplication.getInstance().addDeviceTimerTask_callBack(names, taskId);
		}else if(taskType == 2){
			BaseApplication.getInstance().addSceneTimerTask_callBack(names, taskId);
		}
	}
	
	/**
	 * Decodes a report covering one or more endpoints. After a reserved byte and a count, each
	 * device opens with a 3-byte id, two bytes held in iEEE, a 2-byte profile id and a short
	 * attribute id. The profile id then selects either a temperature and humidity layout or a
	 * seven-byte value layout. Each device record carries its own ten reserved bytes, and its
	 * callback runs inside the loop.
	 */
	public static void endpointReport(ByteBuf packages){
		int reserved = packages.readByte();
		int exitDevice = packages.readByte();
		for (int i = 0; i < exitDevice; i++) {
			byte[] deviceId = new byte[3];
			for (int j = 0; j < deviceId.length; j++) {
				deviceId[j] = packages.readByte();
			}
			byte[] iEEE = new byte[2];
			iEEE[0] = packages.readByte();
			iEEE[1] = packages.readByte();
			byte[] profileId = new byte[2];
			profileId[0] = packages.readByte();
			profileId[1] = packages.readByte();
			short atrrId = packages.readShort();
			// The profile id is rendered as hex text by Test16Binary.bytes2hex03 and compared
			// after removing any spaces, so the match does not depend on how that helper spaces
			// its output.
			String profileIds = Test16Binary.bytes2hex03(profileId);
			if(profileIds.replaceAll(" ", "").equals("0302")){
				byte endpoint = packages.readByte();
				// Temperature and humidity are unsigned shorts in hundredths: 2350 becomes 23.5
				// and 6512 becomes 65.12 after division by 100.0.
				int temperatureInt = packages.readUnsignedShort();
				int humidityInt = packages.readUnsignedShort();
				int temperatureRemark = packages.readUnsignedShort();
				Double temperature = temperatureInt/100.0;
				Double humidity = humidityInt/100.0;
				Integer temperatureRemarks = 0;
				//后10个字节为预留
				int secondByte = 10;
				for (int j = 0; j < secondByte; j++) {
					packages.readByte();
				}
				BaseApplication.getInstance().TemperatureAndHumidityReport_callBack(temperature, humidity, temperatureRemarks, deviceId);
			}else{
				// Other profiles carry seven value bytes; byte 1 of them is what the
				// sensor-specific callbacks receive.
				byte[] recentValue = new byte[7];
				for (int j = 0; j < recentValue.length; j++) {
					recentValue[j] = packages.readByte();
				}
				System.out.println("recentValue"+Test16Binary.bytes2hex03(recentValue));
				//后10个字节为预留
				int secondByte = 10;
				for (int j = 0; j < secondByte; j++) {
					packages.readByte();
				}
				// The attribute id is checked against AttrIdEnum values in order. The first match
				// picks a dedicated callback that receives only recentValue[1]. An attribute with
				// no match falls through to sensorReport_callBack, which gets all seven bytes plus
				// the profile and attribute ids.
				if(atrrId == AttrIdEnum.PERSONAL_EMERGENCY.getVal()){
					BaseApplication.getInstance().EmergencyButtonReprot_callBack(recentValue[1], deviceId);
				}else if(atrrId == AttrIdEnum.GAS_SENSOR.getVal()){
					BaseApplication.getInstance().GasSensorReprot_callBack(recentValue[1], deviceId);
				}else if(atrrId == AttrIdEnum.CO_SENSOR.getVal()){
					BaseApplication.getInstance().CoSensorReprot_callBack(recentValue[1], deviceId);
				}else if(atrrId == AttrIdEnum.KEY_FOB.getVal()){
					BaseApplication.getInstance().KeyFobReprot_callBack(recentValue[1], deviceId);
				}else if(atrrId == AttrIdEnum.FIRE_SENSOR.getVal()){
					BaseApplication.getInstance().FireSensorReprot_callBack(recentValue[1], deviceId);
				}else{
					BaseApplication.getInstance().sensorReport_callBack(deviceId, recentValue, profileId, atrrId);
				}
			}
			
		}
		
	}
	
	/**
	 * Decodes one linkage task: a reserved byte, a short task id, the linkage type, a 32-byte
	 * name, a counted list of conditions, a counted list of actions, a status byte and ten
	 * reserved bytes. Each condition is a type byte plus eight bytes, and each action is eight
	 * bytes, so n conditions span 9n bytes and n actions 8n.
	 */
	public static void getLinkageTaskDetails(ByteBuf packages){
		List<LinkageCondition> condition = new ArrayList<LinkageCondition>();
		List<LinkageTask> task = new ArrayList<LinkageTask>();
		int reserved = packages.readByte();
		short taskId = packages.readShort();
		byte type = packages.readByte();
		byte[] names = new byte[32];
		for (int j = 0; j < names.length; j++) {
			names[j] = packages.readByte();
		}
		String entryName = StringNamesUtils.byteToString(names);
		// conditionCount is a signed byte like the other counts here, so a value above 127 skips
		// the loop.
		byte conditionCount = packages.readByte();
		for(int i=0;i<conditionCount;i++){
			byte conditionType = packages.readByte();
			// Condition type 1 takes eight bytes: a 3-byte device id, endpoint, a comparison byte
			// and three value bytes.
			if(conditionType == 1){
				byte[] deviceId = new byte[3];
				for (int j = 0; j < deviceId.length; j++) {
					deviceId[j] = packages.readByte();
				}
				byte deviceEnpoint = packages.readByte();
				byte equal = packages.readByte();
				byte[] conditionValue = new byte[3];
				for (int j = 0; j < conditionValue.length; j++) {
					conditionValue[j] = packages.readByte();
				}
				condition.add(new LinkageCondition(deviceId, deviceEnpoint, equal, conditionType));
			}
			// Condition type 2 reads six single-byte fields and two trailing bytes. A condition
			// type other than 1 or 2 reads nothing more, so the next byte is taken as the
			// following condition's type.
			if(conditionType == 2){
				byte ruleType = packages.readByte();
				byte jiaodBBb = packages.readByte();
				byte currentTimeBB = packages.readByte();
				byte current = packages.readByte();
				
				byte currentTime = packages.readByte();
				byte weekControlBB = packages.readByte();
				
				packages.readByte();
				packages.readByte();
				
				// The constructor order differs from the read order: current, read fourth, is
				// passed first.
				condition.add(new LinkageCondition(current,conditionType,ruleType,jiaodBBb,currentTimeBB,currentTime,weekControlBB));
			}
		}
		byte twoByteCount = packages.readByte();
		for(int i=0;i<twoByteCount;i++){
			// The linkage type read at the top, not a per-action byte, chooses the action layout.
			// Type 1 means device actions (id, endpoint, command, parameter, two reserved bytes);
			// any other value means scene actions.
			if(type == 1){
				byte[] deviceId = new byte[3];
				for (int j = 0; j < deviceId.length; j++) {
					deviceId[j] = packages.readByte();
				}
				byte deviceEnpoint = packages.readByte();
				byte cmdId = packages.readByte();
				byte param = packages.readByte();
				//后2个字节为预留
				int secondByte = 2;
				for (int j = 0; j < secondByte; j++) {
					packages.readByte();
				}
				task.add(new LinkageTask(deviceId, deviceEnpoint, cmdId, param));
			}else{
				// The scene id is a short but is narrowed to byte for LinkageTask, keeping only
				// its low 8 bits: 0x0105 becomes 5.
				short sceneId = packages.readShort();
				int secondByte = 3;
				for (int j = 0; j < secondByte; j++) {
					packages.readByte();
				}
				// Three skipped bytes sit before the action and two follow it, which keeps the
				// scene action at eight bytes, the same width as a device action.
				byte action = packages.readByte();
				packages.readByte();
				packages.readByte();
	
				task.add(new LinkageTask(action,(byte)sceneId));
			}
		}
		// The status byte follows the last action and can only be read once both counted lists
		// have been consumed.
		byte status = packages.readByte();
		//后10个字节为预留
		int secondByte = 10;
		for (int i = 0; i < secondByte; i++) {
			packages.readByte();
		}
		LinkageInfo info = new LinkageInfo(type,taskId, entryName, condition, task, status);
		BaseApplication.getInstance().getLinkageTaskDetails_callBack(info );
	}
	
	public static void getLinkageScene(ByteBuf packages){
		int byte0 = packages.readByte();
		byte taskNumber = packages.readByte();
	}
	
	/**
	 * Decodes device linkage entries of 52 bytes each: type, 32-byte name, entry id, 3-byte
	 * trigger id, trigger endpoint, a 3-byte target id, three trigger bytes and an 8-byte block.
	 * Type 1 entries keep the target as a DeviceTaskInfo, type 2 entries keep only the target's
	 * first byte, and entries of any other type are read but not added.
	 */
	public static void getLinkageDevice(ByteBuf packages){
		List<TaskInfo> deviceTasks = new ArrayList<TaskInfo>();
		int  reaserved = packages.readByte();
		byte taskNumber = packages.readByte();
		for (int i = 0; i < taskNumber; i++) {
			byte byType = packages.readByte();
			System.out.println("linkType:"+byType);
			byte[] names = new byte[32];
			for (int j = 0; j < names.length; j++) {
				names[j] = packages.readByte();
			}
			String nameTime = StringNamesUtils.byteToString(names);
			byte  entryId = packages.readByte();
			
			byte[] tribriggerUid = new byte[3];
			for (int j = 0; j < tribriggerUid.length; j++) {
				tribriggerUid[j] = packages.readByte();
			}
			byte triggerEnpoint = packages.readByte();
			
			byte[] trigTerSmallUid_DeviceId  = new byte[3];
			for (int j = 0; j < trigTerSmallUid_DeviceId.length; j++) {
				trigTerSmallUid_DeviceId[j] = packages.readByte();
			}
			byte trigFormId = packages.readByte();
			byte trigRequire = packages.readByte();
			byte trigerValue = packages.readByte();
			byte[] oDevice = new byte[8];
			for (int j = 0; j < oDevice.length; j++) {
				oDevice[j] = packages.readByte();
			}
			// TaskDeviceAction takes the trigger fields in read order: id, endpoint, form id,
			// requirement, value.
			TaskDeviceAction action = new TaskDeviceAction(tribriggerUid, triggerEnpoint,trigFormId, trigRequire, trigerValue);
			DeviceTaskInfo deviceTaskInfo = new DeviceTaskInfo(trigTerSmallUid_DeviceId, oDevice);
			if(byType==1){
				deviceTasks.add(new TaskInfo(entryId, nameTime,  action,deviceTaskInfo , 0x01));
			}else 
			if(byType == 2){
				deviceTasks.add(new TaskInfo(entryId, nameTime,  action, trigTerSmallUid_DeviceId[0] , 0x02));
			}

		}
		
		//后10个字节为预留
		int secondByte = 10;
		for (int j = 0; j < secondByte; j++) {
			packages.readByte();
		}
		BaseApplication.getInstance().getDeviceLinkageTasks_callBack(deviceTasks);
	}
	

	
	/**
	 * Decodes one area: a reserved byte, a 32-byte name, the area id, a device count, then 12-byte
	 * device records (entry id, 3-byte uId, eight reserved bytes). Only the uId is set on each
	 * DeviceInfo.
	 */
	public static void getAreaDetails(ByteBuf packages){
		AreaInfo info = new AreaInfo();
		int reaserved = packages.readByte();
		byte[] names = new byte[32];
		for (int i = 0; i < names.length; i++) {
			names[i] = packages.readByte();
		}
		String areaNames = StringNamesUtils.byteToString(names);
		byte areaId = packages.readByte();
		byte deviceDount = packages.readByte();
		List<DeviceInfo> infos = new ArrayList<DeviceInfo>();
		for (int i = 0; i < deviceDount; i++) {
			DeviceInfo device = new DeviceInfo();
			byte entryId = packages.readByte();
			byte[] uId = new byte[3];
			for (int j = 0; j < uId.length; j++) {
				uId[j] = packages.readByte();
			}
			
			//后8个字节为预留
			int secondByte = 8;
			// The eight bytes per device keep the next record's entry id aligned; changing this
			// count would shift every later device.
			for (int j = 0; j < secondByte; j++) {
				packages.readByte();
			}
			device.setuId(uId);
			infos.add(device);
		}
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		info.setAreaId(areaId);
		info.setAreaName(areaNames);
		info.setInfos(infos);
		BaseApplication.getInstance().getAreaDetails_callBack(info);
	
	}
	
	/**
	 * Decodes the area list: a reserved byte and a count, then 41-byte records (32-byte name,
	 * one-byte id, eight reserved bytes), then ten reserved bytes.
	 */
	public static void getAllArea(ByteBuf packages){
		List<AreaInfo> allInfos = new ArrayList<AreaInfo>();
		int reaserved = packages.readByte();
		byte areaCount = packages.readByte();
		for (int i = 0; i < areaCount; i++) {
			byte[] names = new byte[32];
			for (int j = 0; j < names.length; j++) {
				names[j] = packages.readByte();
			}
			String areaNames = StringNamesUtils.byteToString(names);
			byte areaId = packages.readByte();
			int secondF = 8;
			for (int j = 0; j < secondF; j++) {
				packages.readByte();
			}
			allInfos.add(new AreaInfo(areaId, areaNames));
		}
		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		// The list is reversed in place before the callback, so wire order A, B, C arrives as C,
		// B, A.
		Collections.reverse(allInfos);
		BaseApplication.getInstance().getAllArea_callBack(allInfos);
	
	}
	
	/**
	 * Decodes an add-area reply: status, a reserved byte, a 32-byte name and ten reserved bytes.
	 * Only the status is reported.
	 */
	public static void addArea(ByteBuf packages){
		byte exitOrNot = packages.readByte();
		int reaserved = packages.readByte();
		byte[] names = new byte[32];
		for (int j = 0; j < names.length; j++) {
			names[j] = packages.readByte();
		}
		String AreaNames = StringNamesUtils.byteToString(names);
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().addArea_callBack(exitOrNot);
	}
	
	/**
	 * Decodes a motor status reply: a reserved byte, a 3-byte id, one status byte and ten reserved
	 * bytes. The status byte is expanded by Test16Binary.getBooleanArray, and entries 7, 6 and 4
	 * of that array are passed to the callback in that order.
	 */
	public static void queryMotorStatus(ByteBuf packages){
		
		int reaserved = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		byte status = packages.readByte();

		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
	
		byte[] bb=Test16Binary.getBooleanArray(status);
		BaseApplication.getInstance().queryElectricMotorStatus_CallBack
		(bb[7],bb[6],bb[4]);
	}
	
	/**
	 * Decodes one byte holding two 4-bit values, after a reserved byte and a 3-byte id. The high
	 * nibble goes to the callback first, then the low nibble.
	 */
	public static void queryElectricInfo(ByteBuf packages){
		int reaserved = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		// The byte is sign-extended into the int, but masking with 0xf0 and 0x0f drops the
		// extension: raw 0xA5 reads as -91, yet gives 10 from the high nibble and 5 from the low.
		int alike = packages.readByte();
		int alike_alikes = (alike&0xf0)>>4;
		int alike_alike = alike&0x0f;
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		
		BaseApplication.getInstance().queryElectricInfo_CallBack(alike_alikes,alike_alike);
	}
	
	/**
	 * Reads the curtain position as a signed byte after a reserved byte and the 3-byte id. Only
	 * the position reaches the callback, so a raw value of 0x80 or more arrives negative.
	 */
	public static void queryCurtainPosition(ByteBuf packages){
		int reaserved = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		byte curtainPosition = packages.readByte();
		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().queryCurtainPosition_CallBack(curtainPosition);
	}
	

	
	/**
	 * Decodes a 15-byte door lock switch reply: a reserved byte, a 3-byte id, one state byte and
	 * ten reserved bytes. The id and state are passed on.
	 */
	public static void queryDoorlockSwitchState(ByteBuf packages){
		int reaserved = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		byte currentPosition = packages.readByte();
		
		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		
		BaseApplication.getInstance().queryDoorlockSwitchState_CallBack(deviceId, currentPosition);
	}

	/**
	 * Decodes a door lock operation event of 1 + 3 + 2 + 1 + 1 + 10 = 18 bytes. The first byte is
	 * passed through as a type; then come a 3-byte id, a short event id and two single-byte
	 * fields, which are wrapped in a DoorlockNotification.
	 */
	public static void operationEventNotification(ByteBuf packages){
		int oType = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		short eventId = packages.readShort();
		byte operationType = packages.readByte();
		byte opearatonId = packages.readByte();
		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		
		DoorlockNotification dNotification = new  DoorlockNotification(deviceId, eventId,operationType, opearatonId);
		BaseApplication.getInstance().operationEventNotification(dNotification,oType);
	}
	
	/**
	 * Same 15-byte layout as queryDoorlockSwitchState; the byte after the id goes to
	 * queryPermissionDoorlock_CallBack.
	 */
	public static void queryPermissionDoorlock(ByteBuf packages){
		int reaserved = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		byte currentPosition = packages.readByte();
		
		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().queryPermissionDoorlock_CallBack(deviceId, currentPosition);
	}
	
	/**
	 * Decodes a version reply: a reserved byte, a selector byte, a big-endian short version value
	 * and ten reserved bytes. The selector and version are forwarded together.
	 */
	public static void requestGaOrZigbeeVersion(ByteBuf packages){
		int reaserved = packages.readByte();
		int deviceOrversion = packages.readByte();
		short  gaVersion = packages.readShort();
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().requestGaOrZigbeeVersion_callBack(deviceOrversion, gaVersion);
		
	}
	
	/**
	 * Decodes upgrade progress: a reserved byte, a status byte and a big-endian short progress
	 * value, followed by ten reserved bytes.
	 */
	public static void report_upgrade_status(ByteBuf packages){
		int reaserved = packages.readByte();
		int certain = packages.readByte();
		short certainProcess = packages.readShort();
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().reportUpgradeStatus_callBack(certain, certainProcess);
	}
	
	/**
	 * Reads temperature and humidity as signed big-endian shorts and forwards the raw values;
	 * unlike endpointReport, nothing is divided by 100.0 here.
	 */
	public static void requestTemperatureAndHumidity(ByteBuf packages){
		int reaserved = packages.readByte();
		short temperatureContent = packages.readShort();
		short humidityContent = packages.readShort();

		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().requestTemperatureAndHumidity_callBack(temperatureContent, humidityContent);
	}
	
	/**
	 * Reads one presence byte after a reserved byte and forwards it once the ten reserved bytes
	 * are consumed.
	 */
	public static void getTheOnlineStatusOfThClient(ByteBuf packages){
		int reaserved = packages.readByte();
		byte presence = packages.readByte();
		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().getTheOnlineStatusOfThClient_callback(presence);
	}
	
	
	/**
	 * Decodes an electricity reply: a leading type byte, a 3-byte id and a signed short value. The
	 * value is passed as decimal text, so 0x0050 arrives as "80".
	 */
	public static void queryDoorlockElectricity(ByteBuf packages){
		int oType = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		short electricity = packages.readShort();

		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().queryDoorlockElectricity_callback(deviceId, electricity+"",oType);
		
	}
	
	/**
	 * Decodes door lock users: a reserved byte, a 3-byte id and a user count, then 42-byte records
	 * of type, short user id, 32-byte name, six time bytes and a source byte. The time bytes are
	 * turned into text by StringNamesUtils.byteToCreateTime.
	 */
	public static void queryDoorUserInfos(ByteBuf packages){
		List<DoorlockUser> infos = new ArrayList<DoorlockUser>();
		int reaserved = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		byte  userNumber = packages.readByte();
		// userNumber is a signed byte, so a count above 127 makes the loop run zero times.
		for (int i = 0; i < userNumber; i++) {
			DoorlockUser user = new DoorlockUser();
			int userType = packages.readByte();
			short userId = packages.readShort();
			byte[] use_name = new byte[32];
			for (int j = 0; j < use_name.length; j++) {
				use_name[j] = packages.readByte();
			}
			String names = StringNamesUtils.byteToString(use_name);
			byte[] secondFour = new byte[6];
			for (int j = 0; j < secondFour.length; j++) {
				secondFour[j] = packages.readByte();
			}
			// byteToCreateTime always gets exactly six bytes; the unlock and abnormal record lists
			// use the same six-byte time form.
			String time = StringNamesUtils.byteToCreateTime(secondFour);
			int passwordOrfinier = packages.readByte();
			user.setUserType(userType);
			user.setUserid(userId);
			user.setUsername(names);
			user.setCreateTime(time);
			//用户来源 
			user.setSrc(passwordOrfinier);
			infos.add(user); 
		}
		
		//后10个字节为预留
		int secondF = 10;
		for (int i = 0; i < secondF; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().queryDoorUserInfos_callBack(deviceId, infos);
	}
	
	/**
	 * Decodes unlock records of 43 bytes each: short user id, short record id, unlock type,
	 * 32-byte name and six time bytes formatted by byteToCreateTime.
	 */
	public static void queryUnlockRecord(ByteBuf packages){
		List<UnlockRecordInfo> infos = new ArrayList<UnlockRecordInfo>();
		int reaserved = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		int  userNumber = packages.readByte();
		for(int i=0;i<userNumber;i++){
			short userId = packages.readShort();
			short recordId = packages.readShort();
			byte unlock_type = packages.readByte();
			byte[] userName = new byte[32];
			for (int j = 0; j < userName.length; j++) {
				userName[j] = packages.readByte();
			}
			String names = StringNamesUtils.byteToString(userName);
			byte[] secondF = new byte[6];
			for (int j = 0; j < secondF.length; j++) {
				secondF[j] = packages.readByte();
			}
			String timeStamp = StringNamesUtils.byteToCreateTime(secondF);
			infos.add(new UnlockRecordInfo(userId, recordId, unlock_type, names, timeStamp));
		}
		
		//后10个字节为预留
		int secondFs = 10;
		for (int i = 0; i < secondFs; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().queryUnlockRecord_callBack(infos);
	}
	
	/**
	 * Decodes abnormal records of nine bytes each (short record id, alarm type, six time bytes),
	 * so a count of 3 spans 27 bytes before the ten reserved bytes.
	 */
	public static void queryAbnormalRecord(ByteBuf packages){
		List<AbnormalRecordInfo> infos = new ArrayList<AbnormalRecordInfo>();
		int reaserved = packages.readByte();
		byte[] deviceId= new byte[3];
		for (int j = 0; j < deviceId.length; j++) {
			deviceId[j] = packages.readByte();
		}
		 int  firstFour= packages.readByte();
		 for (int i = 0; i < firstFour; i++) {
				short recordId = packages.readShort();
				int alarm_type = packages.readByte();
				byte[] time = new byte[6];
				for (int j = 0; j < time.length; j++) {
					time[j] = packages.readByte();
				}
				String times = StringNamesUtils.byteToCreateTime(time);
				infos.add(new AbnormalRecordInfo(recordId, alarm_type, times));
         }
		 //后10个字节为预留
			int secondFs = 10;
			for (int i = 0; i < secondFs; i++) {
				packages.readByte();
			}
		BaseApplication.getInstance().queryAbnormalRecord_callBack(infos);
	}
	
   /**
    * Decodes a pushed abnormal event of 15 bytes: a reserved byte, the 3-byte id, the alarm type
    * and ten reserved bytes. The alarm type is reported with the id.
    */
   public static void abnormalEventNotification(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int j = 0; j < deviceId.length; j++) {
		deviceId[j] = packages.readByte();
	   }
	   byte alarmType = packages.readByte();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().abnormalEventNotification_callBack(deviceId, alarmType);
   }
   
   /**
    * Decodes an add-user reply: status, the 3-byte id, a 32-byte block and ten reserved bytes.
    * Only the status is reported.
    */
   public static void addUserToDoorlock(ByteBuf packages){
	   int exitorNot = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int j = 0; j < deviceId.length; j++) {
		deviceId[j] = packages.readByte();
	   }
	   byte[] firstfour = new byte[32];
	   // readBytes takes all 32 bytes in one call; if fewer remain it throws
	   // IndexOutOfBoundsException before moving the reader index.
	   packages.readBytes(firstfour);
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
			packages.readByte();
		}
		BaseApplication.getInstance().addUserToDoorlock_callBack(exitorNot);
   }
   
    /**
     * Decodes a curtain stroke reply: status, the 3-byte id, one further byte and ten reserved
     * bytes. The id and the leading status are reported.
     */
    public static void curtainStrokeControl(ByteBuf packages){
	    int exitorNot = packages.readByte();
	    byte[] deviceId = new byte[3];
	    for (int j = 0; j < deviceId.length; j++) {
		deviceId[j] = packages.readByte();
	     }
	    int firstFor = packages.readByte();
	    
	    //后10个字节为预留
		int secondFs = 10;
	    for (int i = 0; i < secondFs; i++) {
			packages.readByte();
        }
		BaseApplication.getInstance().curtainStrokeControl_callBack(deviceId, exitorNot);
    }
    
    /**
     * Decodes a delete-user reply. The user id is a signed big-endian short and is reported with
     * the device id.
     */
    public static void deleteUserToDoorlock(ByteBuf packages){
    	int firstFour = packages.readByte();
    	byte[] deviceId = new byte[3];
    	for (int j = 0; j < deviceId.length; j++) {
  		deviceId[j] = packages.readByte();
  	     }
    	short userId = packages.readShort();
    	//后10个字节为预留
 		int secondFs = 10;
    	for (int i = 0; i < secondFs; i++) {
 			packages.readByte();
         }
 		BaseApplication.getInstance().deleteUserToDoorlock_callBack(deviceId, userId);
    }
    
    /**
     * Reads a leading byte, the 3-byte id and ten reserved bytes, and reports only the id.
     */
    public static void deleteUnlockRecord(ByteBuf packages){
    	int firstFour = packages.readByte();
    	byte[] deviceId = new byte[3];
    	for (int j = 0; j < deviceId.length; j++) {
  		deviceId[j] = packages.readByte();
  	     }
    	  	//后10个字节为预留
 		int secondFs = 10;
    	for (int i = 0; i < secondFs; i++) {
 			packages.readByte();
         }
 		BaseApplication.getInstance().deleteUnlockRecord_callBack(deviceId);
    }
    
    /**
     * Same 11-byte status layout as the password replies, reported to deleteSence_callBack.
     */
    public static void deleteSence(ByteBuf packages){
    	int exitorNot = packages.readByte();
    	//后10个字节为预留
 		int secondFs = 10;
    	for (int i = 0; i < secondFs; i++) {
 			packages.readByte();
         }
 		BaseApplication.getInstance().deleteSence_callBack(exitorNot);
    }
    
	 /**
	  * Decodes a rename-scene reply of 1 + 1 + 32 + 10 = 44 bytes, with the name taken in one
	  * readBytes call. Only the status is reported.
	  */
	 public static void ChangeSceneName(ByteBuf packages){
		    int  exitorNot = packages.readByte();
		    int firstFour = packages.readByte();
		    byte[] firstFor = new byte[32];
		    packages.readBytes(firstFor);
		    	  	//后10个字节为预留
		 		int secondFs = 10;
		    	for (int i = 0; i < secondFs; i++) {
		 			packages.readByte();
		         }
		 		BaseApplication.getInstance().ChangeSceneName_callBack(exitorNot);
	 }
    
	 /**
	  * Decodes a modify-scene reply: a leading byte, the scene id, a 32-byte name and ten reserved
	  * bytes. The id and decoded name are reported.
	  */
	 public static void modifyScene(ByteBuf packages){
		  int firstFour = packages.readByte();
		  int sceneId = packages.readByte();
		  byte[] senceName = new byte[32];
		  for (int j = 0; j < senceName.length; j++) {
			senceName[j] = packages.readByte();
		 }
		  String names = StringNamesUtils.byteToString(senceName);
		  	//后10个字节为预留
	 		int secondFs = 10;
	    	for (int i = 0; i < secondFs; i++) {
	 			packages.readByte();
	         }
	 		BaseApplication.getInstance().modifyScene_callBack(sceneId, names);
	 }
	 
	 /**
	  * Same 11-byte status layout, reported to deleteTask_callBack.
	  */
	 public static void deleteTask(ByteBuf packages){
		 int exitorNot = packages.readByte();
		 //后10个字节为预留
	 	 int secondFs = 10;
	 	 for (int i = 0; i < secondFs; i++) {
	 			packages.readByte();
	       }
		BaseApplication.getInstance().deleteTask_callBack(exitorNot);
	 }
	 
  /**
   * Decodes an update-timer reply: a leading byte, a short task id widened to int, a type byte, a
   * 32-byte name and ten reserved bytes. Type 1 reports through updateDeviceTimerTask_callBack,
   * type 2 through updateSceneTimerTask_callBack, and any other type reports nothing.
   */
  public static void updateTimerTask(ByteBuf packages){
	  int firstFour = packages.readByte();
	  // readShort sign-extends into the int, so bytes 0xFF 0xFF give -1 rather than 65535.
	  int taskId = packages.readShort();
	  int taskType = packages.readByte();
	  byte[] taskName = new byte[32];
	  for (int j = 0; j < taskName.length; j++) {
		  taskName[j] = packages.readByte();
	   }
	  String names = StringNamesUtils.byteToString(taskName);
	  //后10个字节为预留
	  int secondFs = 10;
	  for (int i = 0; i < secondFs; i++) {
			packages.readByte();
      }
	  if(taskType == 1){
		  BaseApplication.getInstance().updateDeviceTimerTask_callBack(taskId,names);
	  }else if(taskType == 2){
		  BaseApplication.getInstance().updateSceneTimerTask_callBack(taskId, names);
	  }
	
  }
  
  /**
   * Same 46-byte layout as updateTimerTask, but the type is passed to a single callback instead of
   * choosing between two.
   */
  public static void updateTaskName(ByteBuf packages){
	  int firstFour = packages.readByte();
	  int taskId = packages.readShort();
	  int taskType = packages.readByte();
	  byte[] taskName = new byte[32];
	  for (int j = 0; j < taskName.length; j++) {
		  taskName[j] = packages.readByte();
	   }
	  String names = StringNamesUtils.byteToString(taskName);
	  //后10个字节为预留
	  int secondFs = 10;
	  for (int i = 0; i < secondFs; i++) {
			packages.readByte();
      
       }
	 BaseApplication.getInstance().updateTaskName_callBack(taskId, taskType, names);
  }
  
  
  /**
   * Decodes the timer tasks of one type. The type byte read before the count fixes the layout of
   * every record: type 1 means device timers and any other value means scene timers. Both layouts
   * span 53 bytes (2-byte id, 32-byte name, 19-byte body). The same type then picks
   * getDeviceTimerTask_CallBack or getTimerTaskBySceneId_CallBack.
   */
  public static void getTimerTask(ByteBuf packages){
	  int firstFour = packages.readByte();
      int taskType = packages.readByte();
      int  taskNumber = packages.readByte();
	  List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
      for (int i = 0; i < taskNumber; i++) {
    	  int taskId = packages.readShort(); 
    	  byte[] taskName = new byte[32];
    	  for (int j = 0; j < taskName.length; j++) {
    		  taskName[j] = packages.readByte();
    	   }
    	  String names = StringNamesUtils.byteToString(taskName);
    	  if(taskType == 1){
    		  byte[] deviceId = new byte[3];
      		  for (int j = 0; j < 3; j++) {
      			deviceId[j] = packages.readByte();
      		 }
    		  int endPoint = packages.readByte();
    		  int hour = packages.readByte();
    		  int minute = packages.readByte();
    		  int coefficient = packages.readByte();
    		  int behavior = packages.readByte();
    		  int destinationType = packages.readByte();
    		  // Nine destination bytes follow the destination type; both go into DeviceTaskInfo
    		  // together with the device id.
    		  byte[] destinationValue = new byte[9];
    		  for (int j = 0; j < destinationValue.length; j++) {
    			  destinationValue[j] = packages.readByte();
      		   }
    		  int taskState = packages.readByte();
    		  // This five-argument constructor takes behavior, hour, endpoint, coefficient,
    		  // minute; the scene branch below passes its values in another order.
    		  TaskTimerAction action = new TaskTimerAction(behavior, hour, endPoint, coefficient, minute);
    		  DeviceTaskInfo taskDeviceInfo = new DeviceTaskInfo(deviceId, (byte)destinationType, destinationValue);
    		  TaskInfo taskInfo = new TaskInfo(taskId, names, taskType, action, taskDeviceInfo);
    		  taskInfo.setTaskState(taskState);
    		  taskInfos.add(taskInfo);
    	  }else{
    		  // The scene id is a short here but is narrowed to byte when TaskInfo is built, so
    		  // 200 becomes -56.
    		  int sceneId = packages.readShort();
    		  int nullValue = packages.readByte();
    		  int hour = packages.readByte();
    		  int minute = packages.readByte();
    		  int coefficient = packages.readByte();
    		  int behavior = packages.readByte();
    		  int tasksceneValue = packages.readByte();
    		  // Skipping ten bytes puts the scene record's state byte 18 bytes after the name, the
    		  // same offset it has in the device layout.
    		  int remakeValue = 10;
       	      for (int j = 0; j < remakeValue; j++) {
       	    		  packages.readByte();
       	          }
    		  int taskState = packages.readByte();
    		  
    		  TaskTimerAction action = new TaskTimerAction(tasksceneValue , minute, hour, behavior, coefficient);
    		  TaskInfo taskInfo = new TaskInfo(taskId, names, taskType, action, (byte)sceneId, taskState);
    		  
    		  taskInfos.add(taskInfo);
    	  }
      }
      //后10个字节为预留
	  int secondFs = 10;
	  for (int i = 0; i < secondFs; i++) {
			packages.readByte();
       }
	  if(taskType == 1){
		  BaseApplication.getInstance().getDeviceTimerTask_CallBack(taskInfos);
	  }else{
		  BaseApplication.getInstance().getTimerTaskBySceneId_CallBack(taskInfos);
	  }
  }
  
  /**
   * Decodes an add-linkage reply: status, type, a 32-byte name, a short task id, one more byte and
   * ten reserved bytes. Type 1 goes to the device linkage callback and any other value to the
   * scene one, each with status, id and name.
   */
  public static void addLinkageTask(ByteBuf packages){
	  int exitOrnot = packages.readByte();
	  int  typeValue = packages.readByte();
	  byte[] name = new byte[32];
	  for (int j = 0; j < name.length; j++) {
		name[j] = packages.readByte();
	   }
	  String names = StringNamesUtils.byteToString(name);
	  int taskId = packages.readShort();
	  int remakeValue = packages.readByte();
	  //后10个字节为预留
	  int secondFs = 10;
	  for (int i = 0; i < secondFs; i++) {
			packages.readByte();
     }
	  if(typeValue == 1){
		  BaseApplication.getInstance().addDeviceLinkageTask_callBack(exitOrnot, taskId , names);
	  }else{
		  BaseApplication.getInstance().addSceneLinkageTask_callBack(exitOrnot, taskId, names);
	  }
  }
  
   /**
    * Same 11-byte status layout, reported to deleteLinkageTask_callBack.
    */
   public static void deleteLinkageTask(ByteBuf packages){
	   int exitOrnot = packages.readByte();
	   //后10个字节为预留
		 int secondFs = 10;
		 for (int i = 0; i < secondFs; i++) {
				packages.readByte();
        }
		BaseApplication.getInstance().deleteLinkageTask_callBack(exitOrnot);
   }
  
   /**
    * Decodes a modify-linkage reply of 46 bytes. Here the short id comes before the type, the
    * reverse of addLinkageTask. Type 1 goes to the device update callback and any other value to
    * the scene one.
    */
   public static void modityLinkageTask(ByteBuf packages){
	   int exitOrnot = packages.readByte();
	   int  taskId = packages.readShort();
	   int taskType = packages.readByte();
	   byte[] name = new byte[32];
	   for (int j = 0; j < name.length; j++) {
		name[j] = packages.readByte();
	   }
	  String names = StringNamesUtils.byteToString(name);
	  //后10个字节为预留
	  int secondFs = 10;
	  for (int i = 0; i < secondFs; i++) {
			packages.readByte();
     }
	  if(taskType == 1){
		  BaseApplication.getInstance().updateDeviceLinkageTask_callBack(exitOrnot, taskId, names);
	  }else{
		  BaseApplication.getInstance().updateSceneLinkageTask_callBack(exitOrnot, taskId, names);
	  }
	 
   }
   
   /**
    * Same 46-byte layout as modityLinkageTask, but the type is forwarded to one callback instead
    * of being used for dispatch.
    */
   public static void updateLinkageName(ByteBuf packages){
	   int exitornot = packages.readByte();
	   int taskId = packages.readShort();
	   int linkageType = packages.readByte();
	   byte[] taskName = new byte[32];
	   for (int j = 0; j < taskName.length; j++) {
		taskName[j] = packages.readByte();
	   }
	   String names = StringNamesUtils.byteToString(taskName);
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
       }
	   BaseApplication.getInstance().updateLinkageName_callBack(exitornot, taskId, linkageType, names);
   }
   
   
   /**
    * Reads status, a short id, a type and a state byte, then ten reserved bytes, and reports only
    * the leading status.
    */
   public static void updateLinkageStutus(ByteBuf packages){
	   int exitornot = packages.readByte();
	   short taskId = packages.readShort();
	   byte taskType = packages.readByte();
	   int status = packages.readByte();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
        }
	   BaseApplication.getInstance().updateLinkageStutus_callBack(exitornot);
   }
   
   
   /**
    * Decodes every linkage on the gateway. Each linkage follows the getLinkageTaskDetails layout
    * without its leading reserved byte: short id, type, 32-byte name, counted conditions, counted
    * actions and a status byte. The ten reserved bytes come once, after the last linkage.
    */
   public static void queryAllGaLinkage(ByteBuf packages){
	   List<LinkageInfo> infos = new ArrayList<LinkageInfo>();
	   int firstFour = packages.readByte();
	   byte nTask = packages.readByte();
	   for (int i = 0; i < nTask; i++) {
		   List<LinkageCondition> conditions = new ArrayList<LinkageCondition>();
		   List<LinkageTask> tasks = new ArrayList<LinkageTask>();
		   int taskId = packages.readShort();
		   byte entryType = packages.readByte();
		   byte[] taskName = new byte[32];
		   for (int j = 0; j < taskName.length; j++) {
			taskName[j] = packages.readByte();
		   }
		  String names = StringNamesUtils.byteToString(taskName);
		   int conditionEntry = packages.readByte();
		   for(int j=0;j<conditionEntry;j++){
			    byte conditionType = packages.readByte();
			    if(conditionType == 1){
			    	byte[] deviceId = new byte[3];
	    			for (int k = 0; k < deviceId.length; k++) {
	    				deviceId[k] = packages.readByte();
	    			}
	    			byte deviceEnpoint = packages.readByte();
	    			byte equal = packages.readByte();
	    			byte[] conditionValue = new byte[3];
	    			for (int k = 0; k < conditionValue.length; k++) {
	    				conditionValue[k] = packages.readByte();
	    			}
	    			conditions.add(new LinkageCondition(deviceId, deviceEnpoint,equal,conditionType));
			    }
	    		if(conditionType == 2){
	    			byte ruleType = packages.readByte();
	    			byte jiaodBBb = packages.readByte();
	    			byte currentTimeBB = packages.readByte();
	    			byte current = packages.readByte();
	    			
	    			byte currentTime = packages.readByte();
	    			byte weekControlBB = packages.readByte();
	    			
	    			packages.readByte();
					packages.readByte();
	    			
	    			conditions.add(new LinkageCondition(current,conditionType,ruleType,jiaodBBb,currentTimeBB,currentTime,weekControlBB));
	    		}
	      }
		   byte taskEntry = packages.readByte();
		   for(int j=0;j<taskEntry;j++){
			   // As in the single-linkage decoder, the linkage's own type chooses the action
			   // layout, and both layouts are eight bytes wide.
			   if(entryType == 1){
				    byte[] deviceId = new byte[3];
	    			for (int k = 0; k < deviceId.length; k++) {
	    				deviceId[k] = packages.readByte();
	    			}
	    			byte deviceEnpoint = packages.readByte();
	    			byte environmentVaule = packages.readByte();
	    			byte sextile = packages.readByte();
	    			packages.readByte();
	    			packages.readByte();
	    			tasks.add(new LinkageTask(deviceId, deviceEnpoint, environmentVaule, sextile));
			   }else {
				   // The short scene id is narrowed to byte for LinkageTask, keeping only its low
				   // 8 bits.
				   short nCount = packages.readShort();
				    packages.readByte();
				    packages.readByte();
				    packages.readByte();
				    byte action = packages.readByte();
				    packages.readByte();
				    packages.readByte();

	    			tasks.add(new LinkageTask(action, (byte)nCount));
	    			
				}
		   }
		   // Each linkage ends with its status byte and has no padding of its own, so the next
		   // linkage's short id follows directly.
		   byte currentStatus = packages.readByte();
		   infos.add(new LinkageInfo(entryType, taskId , names,conditions,tasks , currentStatus));
	   }
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
      }
	   BaseApplication.getInstance().queryAllGaLinkage_callBack(infos);
   }
 
  /**
   * Decodes the same per-linkage layout as queryAllGaLinkage, preceded by a 3-byte device id after
   * the leading byte. The inner id arrays are named deviceIds because a local named deviceId is
   * already in scope.
   */
  public static void queryGaLinkageByUid(ByteBuf packages){
	  List<LinkageInfo> infos = new ArrayList<LinkageInfo>();
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte nTask = packages.readByte();
	   for (int i = 0; i < nTask; i++) {
		   List<LinkageCondition> conditions = new ArrayList<LinkageCondition>();
		   List<LinkageTask> tasks = new ArrayList<LinkageTask>();
		   int taskId = packages.readShort();
		   byte entryType = packages.readByte();
		   byte[] taskName = new byte[32];
		   for (int j = 0; j < taskName.length; j++) {
			taskName[j] = packages.readByte();
		   }
		  String names = StringNamesUtils.byteToString(taskName);
		  
		   int conditionEntry = packages.readByte();
		   for(int j=0;j<conditionEntry;j++){
			    byte conditionType = packages.readByte();
			    if(conditionType == 1){
			    	byte[] deviceIds = new byte[3];
	    			for (int k = 0; k < deviceIds.length; k++) {
	    				deviceIds[k] = packages.readByte();
	    			}
	    			byte deviceEnpoint = packages.readByte();
	    			byte equal = packages.readByte();
	    			byte[] conditionValue = new byte[3];
	    			for (int k = 0; k < conditionValue.length; k++) {
	    				conditionValue[k] = packages.readByte();
	    			}
	    			conditions.add(new LinkageCondition(deviceIds, deviceEnpoint,equal,conditionType));
			    }
	    		if(conditionType == 2){
	    			byte ruleType = packages.readByte();
	    			byte jiaodBBb = packages.readByte();
	    			byte currentTimeBB = packages.readByte();
	    			byte current = packages.readByte();
	    			
	    			byte currentTime = packages.readByte();
	    			byte weekControlBB = packages.readByte();
	    			
	    			packages.readByte();
					packages.readByte();
	    			
	    			conditions.add(new LinkageCondition(current,conditionType,ruleType,jiaodBBb,currentTimeBB,currentTime,weekControlBB));
	    			
	    		}
	    	}
		   byte taskEntry = packages.readByte();
		   for(int j=0;j<taskEntry;j++){
			   if(entryType == 1){
				    byte[] deviceIds = new byte[3];
	    			for (int k = 0; k < deviceIds.length; k++) {
	    				deviceIds[k] = packages.readByte();
	    			}
	    			byte deviceEnpoint = packages.readByte();
	    			byte environmentVaule = packages.readByte();
	    			byte sextile = packages.readByte();
	    			packages.readByte();
	    			packages.readByte();
	    			tasks.add(new LinkageTask(deviceIds, deviceEnpoint, environmentVaule, sextile));
			   }else {
				   short nCount = packages.readShort();
				    packages.readByte();
				    packages.readByte();
				    packages.readByte();
				    byte action = packages.readByte();
				    packages.readByte();
				    packages.readByte();

	    			tasks.add(new LinkageTask(action, (byte)nCount));
	    			
				}
		   }
		   byte currentStatus = packages.readByte();
		   infos.add(new LinkageInfo(entryType, taskId , names,conditions,tasks , currentStatus));
		   
	   }
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
     }
	   BaseApplication.getInstance().queryGaLinkageByUid_callBack(infos);
  }
  
  /**
   * Same 11-byte status layout, reported to deleteDevice_callBack.
   */
  public static void deleteDevice(ByteBuf packages){
	  int exitOrNot = packages.readByte();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
      }
	   BaseApplication.getInstance().deleteDevice_callBack(exitOrNot);
  }
  
   /**
    * Reads status and a 3-byte device id followed by ten reserved bytes, and reports the id with
    * the status.
    */
   public static void deviceKeyConfigure(ByteBuf packages){
	   int exitOrNot = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
       }
	   BaseApplication.getInstance().deviceKeyConfigure_callBack(deviceId, exitOrNot);
   }
  
   /**
    * Same 14-byte layout as deviceKeyConfigure, reported to deleteConfigureOfDeviceKey_callBack.
    */
   public static void deleteConfigureOfDeviceKey(ByteBuf packages){
	   int exitOrNot = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
       }
	   BaseApplication.getInstance().deleteConfigureOfDeviceKey_callBack(deviceId, exitOrNot);
   }
   
   /**
    * Decodes the key configuration of one device: a reserved byte, an 8-byte uId and a key count,
    * then for each key a 3-byte id, an entry type, a task count and that many eight-byte tasks.
    * Type 1 tasks hold a 3-byte trigger id, trigger entry, coefficient and constraint; other types
    * hold a short scene id and a constraint byte.
    */
   public static void queryAllConfigureOfTheDevice(ByteBuf packages){
	   List<ScenePanelInfo> panelInfos = new ArrayList<ScenePanelInfo>();
	   int reaserved = packages.readByte();
	   byte[] uId = new byte[8];
	   for (int i = 0; i < uId.length; i++) {
		uId[i] = packages.readByte();
	   }
	   int keyNumber = packages.readByte();
	   for (int i = 0; i < keyNumber; i++) {
		   byte[] deviceId = new byte[3];
		   for (int j = 0; j < deviceId.length; j++) {
			  deviceId[j] = packages.readByte();
	        }
		   
		   int entryType = packages.readByte();
		   int taskNumber = packages.readByte();
		   List<ScenePanelTask> tasks = new ArrayList<ScenePanelTask>();
		   for (int j = 0; j < taskNumber; j++) {
               // The entry type read for each key decides the layout of all of that key's tasks.
               if(entryType == 1){
            	   byte[] triggerId = new byte[3];
       			   for (int k = 0; k < triggerId.length; k++) {
       				triggerId[k] = packages.readByte();
       			   }
       			   byte triggerEntry = packages.readByte();
       			   byte coefficient = packages.readByte();
       			   byte constraints = packages.readByte();
       			   byte[] thowInfo = new byte[2];
       			   for (int k = 0; k < thowInfo.length; k++) {
     				thowInfo[k] = packages.readByte();
     			   }
       			   tasks.add(new ScenePanelTask(triggerId, triggerEntry, coefficient, constraints));
               }else{
            	   short sceneId = packages.readShort();
            	   byte[] skipInfo = new byte[3];
      			   for (int k = 0; k < skipInfo.length; k++) {
      				 skipInfo[k] = packages.readByte();
      			   }
      			   byte constraints = packages.readByte();
      			   byte[] thowInfo = new byte[2];
      			   for (int k = 0; k < thowInfo.length; k++) {
    				thowInfo[k] = packages.readByte();
    			   }
      			   tasks.add(new ScenePanelTask(constraints,sceneId));
               }
		   }
		   ScenePanelInfo panelInfo = new ScenePanelInfo(deviceId, entryType, tasks);
		   panelInfos.add(panelInfo);
	   }
	   BaseApplication.getInstance().queryAllConfigureOfTheDevice_callBack(panelInfos);
   }
  
   /**
    * Decodes a 15-byte thermostat mode reply and reports the device id with the mode byte.
    */
   public static void setTheThermostatMode(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte workingMode = packages.readByte();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
      }
	   BaseApplication.getInstance().setTheThermostatMode_callBack(deviceId, workingMode);
   }
   /**
    * Same 15-byte layout, reporting the wind speed byte.
    */
   public static void setTheWindSpeed(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte windSpeed = packages.readByte();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
      }
	   BaseApplication.getInstance().setTheWindSpeed_callBack(deviceId, windSpeed);
   }
   
   /**
    * Same 15-byte layout; the temperature is one signed byte, so it stays within -128..127.
    */
   public static void adjusttTheTemperature(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte temperature = packages.readByte();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
			packages.readByte();
       }
	   BaseApplication.getInstance().adjusttTheTemperature_callBack(deviceId, temperature);
   }
   
   /**
    * Same 15-byte layout; the byte after the id sits in a variable named temperature and is
    * forwarded as the power-resume mode value.
    */
   public static void setTheRunModeThatPowerResume(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte temperature = packages.readByte();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
			packages.readByte();
       }
	   BaseApplication.getInstance().setTheRunModeThatPowerResume_callBack(deviceId, temperature);
   }
   
   /**
    * Decodes thermostat configuration: a reserved byte, the 3-byte id, a mode byte, upper and
    * lower limits, and a signed big-endian short, followed by ten reserved bytes. All values go
    * into a ThermostatConfigureInfo.
    */
   public static void queryTheThermostatConfigureInfo(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte  runsTheModel = packages.readByte();
	   // The upper limit sits in an int and the lower in a byte, but both come from readByte, so
	   // both range over -128..127.
	   int  temperatureUpper = packages.readByte();
	   byte temperatureLower = packages.readByte();
	   short temperatureBalances = packages.readShort();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
			packages.readByte();
      }
	   ThermostatConfigureInfo info = new ThermostatConfigureInfo(deviceId, runsTheModel, temperatureUpper, temperatureLower, temperatureBalances);
	   BaseApplication.getInstance().queryTheThermostatConfigureInfo_callBack(info);
   }
   
   /**
    * Decodes thermostat run status: after the id come four single bytes (mode, upper, lower,
    * balance) and a signed short temperature. Here the balance is one byte, whereas the
    * configuration reply carries it as a short.
    */
   public static void queryTheThermostatRunStatus(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int  runsTheModel = packages.readByte();
	   int  temperatureUpper = packages.readByte();
	   int temperatureLower = packages.readByte();
	   
	   int temperatureBalances = packages.readByte();
	   // The accurate temperature is a signed big-endian short: bytes 0x00 0xFA give 250.
	   short theAccurateTemperature = packages.readShort();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
			packages.readByte();
      

       }
	   ThermostatRunStatusInfo info = new ThermostatRunStatusInfo(deviceId, runsTheModel, temperatureUpper, temperatureLower, temperatureBalances, theAccurateTemperature);
	   BaseApplication.getInstance().queryTheThermostatRunStatus_callBack(info);
   }
   
   /**
    * Same 15-byte layout, reporting the thermostat state byte with the id.
    */
   public static void setThermostatState(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte thermostatState = packages.readByte();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
     
      }
	   BaseApplication.getInstance().setThermostatState_callBack(deviceId, thermostatState);
   }
   
   /**
    * Reads one byte, skips the next fourteen and forwards the first byte. The fourteen bytes cover
    * the span that the 15-byte replies use for id, value and reserved bytes.
    */
   public static void setDoorlockSwitchState(ByteBuf packages){
	   int reaserved = packages.readByte();
	   
	   //后14个字节为预留
	   int secondFs = 14;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
    

      }
	   BaseApplication.getInstance().setDoorlockSwitchState_callBack(reaserved);
   }
   
   /**
    * Same 15-byte layout, reporting the locking byte with the id.
    */
   public static void queryGyDoorlockSwitchState(ByteBuf packages){
	   
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte locking = packages.readByte();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
     
      }
	   BaseApplication.getInstance().queryGyDoorlockSwitchState_callBack(deviceId, locking);
   }
   
   /**
    * Decodes the lock's recent status: six single bytes after the 3-byte id, passed to
    * DoorlockRecentStatusInfo in read order.
    */
   public static void queryDoorlockRecentStatus(ByteBuf packages){
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte locking = packages.readByte();
	   byte doorPosition = packages.readByte();
	   byte userId = packages.readByte();
	   byte keyEvents = packages.readByte();
	   byte keyValue = packages.readByte();
	   byte alike = packages.readByte();
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();
    
     }
	   DoorlockRecentStatusInfo info = new DoorlockRecentStatusInfo(deviceId, locking, doorPosition, userId, keyEvents, keyValue, alike);
	   BaseApplication.getInstance().queryDoorlockRecentStatus_callBack(info);
   }
   
   /**
    * Decodes lock users as 18-byte records: an 8-byte user field and a 6-byte password field (both
    * through StringNamesUtils) with four single bytes between them (type, key id, key count,
    * creation). The creation value is one signed byte, not formatted text.
    */
   public static void queryAllLockUserInfo(ByteBuf packages){
	   List<LockUserInfo> userInfos = new ArrayList<LockUserInfo>();
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int usercount = packages.readByte();
	   
	   for (int i = 0; i < usercount; i++) {
		   byte[] user = new byte[8];
		   for (int j = 0; j < user.length; j++) {
			    user[j] = packages.readByte();
		   }
		   String users = StringNamesUtils.byteToString(user);
		   int  useType = packages.readByte();
		   int keyId = packages.readByte();
		   int  keyCount = packages.readByte();
		   int createTime = packages.readByte();
		   byte[] passwork = new byte[6];
		   for (int j = 0; j < passwork.length; j++) {
			   passwork[j] = packages.readByte();
		   }
		   String passworks = StringNamesUtils.byteToString(passwork);
		   userInfos.add(new LockUserInfo(useType, users, keyId, keyCount, createTime,passworks));
	   }
	  //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
				packages.readByte();

     }
	   BaseApplication.getInstance().queryAllLockUserInfo_callBack(userInfos);
   }

   /**
    * Decodes a pushed door lock event of 29 bytes: a reserved byte, an 8-byte uId, the 3-byte id,
    * an event byte, an origin byte, six time bytes, a status byte and an 8-byte name. The time
    * bytes are forwarded as the raw array, not converted to text.
    */
   public static void doorlockEventPush(ByteBuf packages){
	   
	   int  reaserved = packages.readByte();
	   byte[] uId = new byte[8];
	   for (int i = 0; i < uId.length; i++) {
		uId[i] = packages.readByte();
	   }
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	}
	byte operateEvent = packages.readByte();
	byte originValue = packages.readByte();
	
	byte[] times = new byte[6];
	for (int i = 0; i < times.length; i++) {
		times[i] = packages.readByte();
	}
	byte doStatus = packages.readByte();
	byte[] names = new byte[8];
	for (int i = 0; i < names.length; i++) {
		names[i] = packages.readByte();
	}
	String nameString = StringNamesUtils.byteToString(names);
	BaseApplication.getInstance().doorlockEventPush(uId, deviceId, operateEvent, originValue, times, doStatus, nameString);
   }
   
   /**
    * Reads a 10-byte machine code after a reserved byte and the id, logs its hex form, and reports
    * it as text decoded through StringNamesUtils.
    */
   public static void queryLockMachineCode(ByteBuf packages){
	   
	   int  reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	}
	byte[] machineCode = new byte[10];
	for (int i = 0; i < machineCode.length; i++) {
		machineCode[i] = packages.readByte();
	}
	System.out.println("machineCodebyte:"+Test16Binary.bytes2hex03(machineCode));

	String machineCodeStr = StringNamesUtils.byteToString(machineCode);
	//后10个字节为预留
	int secondFs = 10;
	for (int i = 0; i < secondFs; i++) {
			packages.readByte();

    }
	BaseApplication.getInstance().queryLockMachineCode_callBack(deviceId, machineCodeStr);
   }
   
   /**
    * Status, the 3-byte id and ten reserved bytes; only the status is reported.
    */
   public static void bindDevice(ByteBuf packages){
	   int  exitOrNot = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
		}
	//后10个字节为预留
		int secondFs = 10;
		for (int i = 0; i < secondFs; i++) {
					packages.readByte();
		
	    }
		BaseApplication.getInstance().bindDevice_callBack(exitOrNot);
   }
   
   
   /**
    * Same 14-byte layout as bindDevice, reported to cancelBind_callBack.
    */
   public static void cancelBind(ByteBuf packages){
	   int  exitOrNot = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
		}
	//后10个字节为预留
		int secondFs = 10;
		for (int i = 0; i < secondFs; i++) {
					packages.readByte();
		
	    }
		BaseApplication.getInstance().cancelBind_callBack(exitOrNot);
   }
   
   /**
    * Decodes the bindings of one device: a reserved byte, an 8-byte uId and a count, then six-byte
    * pairs of 3-byte ids, each wrapped in a BindDeviceInfo.
    */
   public static void queryAllBind(ByteBuf packages){
	   List<BindDeviceInfo> bindDeviceInfos = new ArrayList<BindDeviceInfo>(); 
		   int  reaserved = packages.readByte();
		   byte[] uId = new byte[8];
		   for (int i = 0; i < uId.length; i++) {
			uId[i] = packages.readByte();
		   }
		   int deviceCount = packages.readByte();
		   for (int i = 0; i < deviceCount; i++) {
			   byte[] deviceId = new byte[3];
			   for (int j = 0; j < deviceId.length; j++) {
				deviceId[j]= packages.readByte();
			   }
			   byte[] deviceUids = new byte[3];
			   for (int j = 0; j < deviceUids.length; j++) {
				   deviceUids[j]= packages.readByte();
			   }
			   
			   bindDeviceInfos.add(new BindDeviceInfo(deviceId, deviceUids));
		   }
		   

		   //后10个字节为预留
		   int secondFs = 10;
		   for (int i = 0; i < secondFs; i++) {
			  packages.readByte();
			
		   }
		   BaseApplication.getInstance().queryAllBind_callBack(bindDeviceInfos);
   }
   
   /**
    * Decodes alarm records of 45 bytes each: short record id, 3-byte uId, 32-byte name, device
    * type, alarm type and six time bytes.
    */
   public static void queryAlarmRecords(ByteBuf packages){
	   List<AlarmRecordsInfo> recordsInfos = new ArrayList<AlarmRecordsInfo>();
	   int reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	  int  recordCount = packages.readByte();
	  for (int i = 0; i < recordCount; i++) {
		 short recordId = packages.readShort();
		 byte[] uId = new byte[3];
		 for (int j = 0; j < uId.length; j++) {
			uId[j] = packages.readByte();
		}
		 byte[] names = new byte[32];
		 for (int j = 0; j < names.length; j++) {
			names[j] = packages.readByte();
		}
		String nameString = StringNamesUtils.byteToString(names);
		int  deviceType = packages.readByte();
		int  alarmType = packages.readByte();
		byte[] timeByte = new byte[6];
		packages.readBytes(timeByte);
		// The time is built by concatenating the signed byte values, with "20" placed before the
		// first; there is no zero padding, so a byte of 7 prints as "7".
		String currentTime = "20"+timeByte[0]+"-"+timeByte[1]+"-"+timeByte[2]+" "+timeByte[3]+":"+timeByte[4]+":"+timeByte[5];
		recordsInfos.add(new AlarmRecordsInfo(recordId, uId, nameString, deviceType, alarmType, currentTime));
	  }
	  //后10个字节为预留
		   int secondFs = 10;
		   for (int i = 0; i < secondFs; i++) {
			  packages.readByte();

		   }
	  BaseApplication.getInstance().queryAlarmRecords_callBack(recordsInfos);
   }
   
   /**
    * Decodes an emergency alarm push of 1 + 3 + 6 + 1 + 10 = 21 bytes: a reserved byte, the 3-byte
    * id, three two-byte fields read with readBytes, a state byte and ten reserved bytes. Only the
    * id and state are reported.
    */
   public static void deviceEmergencyAlarmPush(ByteBuf packages){
	   int  reaserved = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   byte[] contactId = new byte[2];
	   packages.readBytes(contactId);
	   byte[] Alarmmessage = new byte[2];
	   packages.readBytes(Alarmmessage);
	   byte[] alarmTime = new byte[2];
	   packages.readBytes(alarmTime);
	   int alarmState = packages.readByte();
	   //后10个字节为预留
	  int secondFs = 10;
	  for (int i = 0; i < secondFs; i++) {
		  packages.readByte();

	  }
	  BaseApplication.getInstance().deviceEmergencyAlarmPush(deviceId, alarmState);
   }
   
   /**
    * Decodes a K1 state table: a leading byte, the 3-byte id and a key count, then for each key a
    * key byte, a width byte and a value of that width. Width 1 reads a byte, 2 a short and 4 an
    * int, each turned into decimal text.
    */
   public static void getK1DeviceStates(ByteBuf packages){
	   Map<Integer, String> stateInfos = new HashMap<Integer, String>();
	   int  firstFour = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int i = 0; i < deviceId.length; i++) {
			deviceId[i] = packages.readByte();
		}
		int keyCount = packages.readByte();
		for (int i = 0; i < keyCount; i++) {
			int keys = packages.readByte();
			int types = packages.readByte();
			String names = "";
			// A width other than 1, 2 or 4 reads no value and stores an empty string, so the next
			// byte is taken as the following key. HashMap keeps only the last value for a repeated
			// key.
			if(types==1){
				names = packages.readByte()+"";
			}
			if(types==2){
				names = packages.readShort()+"";
			}
			if(types==4){
				names = packages.readInt()+"";
			}
			stateInfos.put(keys, names);
			
		}
		   //后10个字节为预留
		   int secondFs = 10;
		   for (int i = 0; i < secondFs; i++) {
			  packages.readByte();

		   }
		   BaseApplication.getInstance().getK1DeviceStates_callBack(deviceId, stateInfos);
		
   } 
   
   /**
    * Decodes one pushed K1 key state with the same width rule as getK1DeviceStates; for example,
    * width 2 with bytes 0x01 0x00 gives "256".
    */
   public static void reportk1State(ByteBuf packages){
	   
	   int  firstFour = packages.readByte();
		byte[] deviceId = new byte[3];
		for (int i = 0; i < deviceId.length; i++) {
			deviceId[i] = packages.readByte();
		}
		
		int  keys = packages.readByte();
		int types = packages.readByte();
		
			String names = "";
			if(types==1){
				names = packages.readByte()+"";
			}
			if(types==2){
				names = packages.readShort()+"";
			}
			if(types==4){
				names = packages.readInt()+"";
			}
			
			//后10个字节为预留
			int secondFs = 10;
			for (int i = 0; i < secondFs; i++) {
			  packages.readByte();
			}
			BaseApplication.getInstance().reportk1State(deviceId, keys, names);
		
   }
   
   /**
    * Reads the byte held in alttackByte and a 32-byte text field decoded through StringNamesUtils,
    * and reports both with the device id.
    */
   public static void reportK1Abnormal(ByteBuf packages){
	   int  firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i]=packages.readByte();
	   }
	   
	   int  alttackByte = packages.readByte();
	   byte[] timeByte = new byte[32];
	   
	   for (int i = 0; i < timeByte.length; i++) {
		 timeByte[i] = packages.readByte();
	   }
	   String time = StringNamesUtils.byteToString(timeByte);
	   
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   
	   BaseApplication.getInstance().reportK1Abnormal(deviceId, alttackByte, time);
   }
   
   /**
    * Reads a 32-byte text field and then a signed short, and reports them with the id once the ten
    * reserved bytes are consumed.
    */
   public static void getK1KeysId(ByteBuf packages){
	   
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   byte[] time = new byte[32];
	   for (int i = 0; i < time.length; i++) {
		  time[i] = packages.readByte();
	   }
	   String timeString = StringNamesUtils.byteToString(time);
	   int timeStamp = packages.readShort();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().getK1KeysId_callBack(deviceId, timeString, timeStamp);
   }
   
   
   /**
    * Decodes K1 members as 67-byte records: a short id, two 32-byte text fields (name, then
    * username) and one access byte, copied into K1MemberInfo.
    */
   public static void getK1Member(ByteBuf packages){
		int  firstFor = packages.readByte();
	    byte[] deviceId = new byte[3];
	    for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	    }
	    int memberCount = packages.readByte();
	    List<K1MemberInfo> memberInfos = new ArrayList<K1MemberInfo>(); 
	    for (int i = 0; i < memberCount; i++) {
	    	int memberId = packages.readShort();
	    	byte[] name = new byte[32];
		    for (int j = 0; j < name.length; j++) {
			   name[j] = packages.readByte();
		    }
		    String names = StringNamesUtils.byteToString(name);
		    byte[] usernames = new byte[32];
		    for (int j = 0; j < usernames.length; j++) {
			  usernames[j] = packages.readByte();
		    }
		    String usernameString = StringNamesUtils.byteToString(usernames);
		    int accesslevel = packages.readByte();
		    K1MemberInfo info = new K1MemberInfo();
		    info.setAccess(accesslevel);
		    info.setId(memberId);
		    info.setUsername(usernameString);
		    info.setName(names);
		    memberInfos.add(info);
		    
		}
	    
		//后10个字节为预留
	    int secondFs = 10;
	    for (int i = 0; i < secondFs; i++) {
		   packages.readByte();
	    }
	    BaseApplication.getInstance().getK1Member_callBack(memberInfos);
   }
   
   
   /**
    * Decodes an add-member reply and reports the leading byte as the result, together with the
    * short user id and the decoded name.
    */
   public static void addK1Member(ByteBuf packages){
		 int  firstFour = packages.readByte();
		 byte[] deviceId = new byte[3];
		 for (int i = 0; i < deviceId.length; i++) {
		   deviceId[i] = packages.readByte();
		 }
		 int userId = packages.readShort();
		 byte[] names = new byte[32];
		 for (int i = 0; i < names.length; i++) {
		     names[i] = packages.readByte();
		 }
		 String nameString = StringNamesUtils.byteToString(names);
		 int  accesslevel = packages.readByte();
		 
		//后10个字节为预留
		 int secondFs = 10;
		 for (int i = 0; i < secondFs; i++) {
		    packages.readByte();
		 }
		 BaseApplication.getInstance().addK1Member_callBack(firstFour, userId, nameString);
	   
   }
   
   /**
    * Reads the result byte, the 3-byte id and a short member id, and reports only the result.
    */
   public static void deleteK1Member(ByteBuf packages){
	   int  firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int  id = packages.readShort();
	   //后10个字节为预留
		int secondFs = 10;
		for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
		}
	   BaseApplication.getInstance().deleteK1Member_callBack(firstFour);
   }
   
   /**
    * Same layout as deleteK1Member, reporting only the result to updateK1MemberName_callBack.
    */
   public static void updateK1MemberName(ByteBuf packages){
	   int  firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int  id = packages.readShort();
	   //后10个字节为预留
		int secondFs = 10;
		for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
		}
	   BaseApplication.getInstance().updateK1MemberName_callBack(firstFour);
   }
   
   
  /**
   * Decodes member details: five signed shorts in the order member id, network key, password key,
   * anti-hijack password key and anti-hijack fingerprint key, then a counted list of 34-byte
   * fingerprints (short key, 32-byte name). The fingerprints are stored in a HashMap by key, so a
   * repeated key keeps only its last name.
   */
  public static void getK1MemberInfo(ByteBuf packages){
	   int  firstFour = packages.readByte();
	   byte[] uid= new byte[3];
	   for (int i = 0; i < uid.length; i++) {
		uid[i] = packages.readByte();
	   }
	   int id= packages.readShort();
	   int netKeyId = packages.readShort();
	   int  passworkId = packages.readShort();
	   int antiHijackPassworkId = packages.readShort();
	   int antiHijackFingerPrintId = packages.readShort();
	   int fingerprintCount = packages.readByte();
	   Map<Integer, String> fingerPrints = new HashMap<Integer, String>();
	   for (int i = 0; i < fingerprintCount; i++) {
		   int keys = packages.readShort();
		   byte[] names = new byte[32];
		   for (int j = 0; j < names.length; j++) {
			names[j] = packages.readByte();
		   }
		   String nameString = StringNamesUtils.byteToString(names);
		   fingerPrints.put(keys, nameString);
	   }
	   //后10个字节为预留
		int secondFs = 10;
		for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
		}
		K1MemberDetailsInfo k1MemberDetailsInfo = new K1MemberDetailsInfo();
		k1MemberDetailsInfo.setAntiHijackFingerprintKeyId(antiHijackFingerPrintId);
		k1MemberDetailsInfo.setAntiHijackPasswordKeyId(antiHijackPassworkId);
		k1MemberDetailsInfo.setMembeId(id);
		k1MemberDetailsInfo.setNetworkKeyId(netKeyId);
		k1MemberDetailsInfo.setPasswordKeyId(passworkId);
		k1MemberDetailsInfo.setUid(uid);
		k1MemberDetailsInfo.setFingerprints(fingerPrints);
		BaseApplication.getInstance().getK1MemberInfo_callBack(k1MemberDetailsInfo);
   }
   
   /**
    * Reads result, id, a short parent id, a key type and a short key id (1 + 3 + 2 + 1 + 2 = 9
    * bytes) before ten reserved bytes, and reports only the result.
    */
   public static void addK1Key(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int parentId = packages.readShort();
	   int  keyType = packages.readByte();
	   int  keyId = packages.readShort();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().addK1Key_callBack(firstFour);
   }
   
   
   /**
    * Decodes a fingerprint state push: a short key id, an operation byte, a short percent value
    * and two type bytes, all forwarded with the device id.
    */
   public static void reportFingerprintState(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int keyId = packages.readShort();
	   int opration = packages.readByte();
	   int percent = packages.readShort();
	   int entryType = packages.readByte();
	   int keysType = packages.readByte();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().reportFingerprintState(deviceId, keyId, opration, percent, entryType, keysType);
   }
   
   /**
    * Same nine-byte field layout as addK1Key, reporting only the result.
    */
   public static void deteteK1Key(ByteBuf packages){
	   int firstFour = packages.readByte();
	  
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int parentId = packages.readShort();
	   int  keyType = packages.readByte();
	   int  keyId = packages.readShort();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().deteteK1Key_callBack(firstFour);
   }
   
   /**
    * Same nine-byte field layout as addK1Key, reporting only the result to
    * updateK1Password_callBack.
    */
   public static void updateK1Password(ByteBuf packages){
	   int firstFour = packages.readByte();
     	  
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int parentId = packages.readShort();
	   int  keyType = packages.readByte();
	   int  keyId = packages.readShort();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().updateK1Password_callBack(firstFour);
   }
   
   /**
    * Same nine-byte field layout as addK1Key, reporting only the result to
    * updateK1FingerprintName_callBack.
    */
   public static void updateK1FingerprintName(ByteBuf packages){
	   int firstFour = packages.readByte();
       byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int  parentId = packages.readShort();
	   int keyType = packages.readByte();
	   int keyId = packages.readShort();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().updateK1FingerprintName_callBack(firstFour);
   }
   
   
   /**
    * Decodes K1 records. The total byte and the count byte are separate: count drives the loop
    * while total is forwarded unchanged. Each record is 43 bytes: short id, type, code, state,
    * 32-byte member name and six time bytes.
    */
   public static void getK1RecordList(ByteBuf packages){
	   List<K1RecordInfo> infos = new ArrayList<K1RecordInfo>();
	   int  firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int total = packages.readByte();
	   int  count = packages.readByte();
	   for (int i = 0; i < count; i++) {
		   int id = packages.readShort();
		   int type = packages.readByte();
		   int code = packages.readByte();
		   int  state = packages.readByte();
		   byte[] name = new byte[32];
		   for (int j = 0; j < name.length; j++) {
			name[j] = packages.readByte();
		   }
		   String nameString = StringNamesUtils.byteToString(name);
		   byte[] dateTime = new byte[6];
		   for (int j = 0; j < dateTime.length; j++) {
			dateTime[j] = packages.readByte();
		   }
		   K1RecordInfo k1RecordInfo = new K1RecordInfo();
		   k1RecordInfo.setCode(code);
		   k1RecordInfo.setId(id);
		   k1RecordInfo.setMemberName(nameString);
		   k1RecordInfo.setState(state);
		   k1RecordInfo.setType(type);
		   // The six time bytes go through EffectiveTimeUtils.byteToTime, whereas the door lock
		   // lists use StringNamesUtils.byteToCreateTime.
		   k1RecordInfo.setDateTime(EffectiveTimeUtils.byteToTime(dateTime));
		   infos.add(k1RecordInfo);
		}
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().getK1RecordList_callBack(deviceId, total, infos);
   }
   
   
   /**
    * Reads result, id, code and type, and reports only the result.
    */
   public static void deleteK1Record(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int code = packages.readByte();
	   int type = packages.readByte();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().deleteK1Record_callBack(firstFour);
   }
   
   /**
    * Reads result, id, a type byte and a short code, and reports only the result.
    */
   public static void relieveAlarm(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int type = packages.readByte();
	   int code = packages.readShort();
	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().relieveAlarm_callBack(firstFour);
   }
   
   /**
    * Decodes the addK1TemPassword reply: result, 3-byte id, 32-byte name, 16-byte number field,
    * short pwdId, short keyId, a state byte and six time bytes converted through
    * EffectiveTimeUtils.byteToTime, then ten reserved bytes. Every decoded value is forwarded in
    * read order.
    */
   public static void addK1TemPassword(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   byte[] names = new byte[32];
	   for (int i = 0; i < names.length; i++) {
		  names[i] = packages.readByte();
	   }
	   String nameString = StringNamesUtils.byteToString(names);
	   byte[] numbers = new byte[16];
	   for (int i = 0; i < numbers.length; i++) {
		  numbers[i] = packages.readByte();
	   }
	   String numberString = StringNamesUtils.byteToString(numbers);
	   int  pwdId = packages.readShort();
	   int keyId = packages.readShort();
	   int state = packages.readByte();
	   byte[] times = new byte[6];
	   for (int i = 0; i < times.length; i++) {
		  times[i] = packages.readByte();
	   }
	   String timess = EffectiveTimeUtils.byteToTime(times);
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().addK1TemPassword_callBack(firstFour,deviceId,nameString,numberString,pwdId,keyId,state,timess);
   }
   
   /**
    * Reads result, id and a short password id, and reports only the result.
    */
   public static void deleteK1TemPassword(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int pasworkId = packages.readShort();
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().deleteK1TemPassword_callBack(firstFour);
   }
   
   
   /**
    * Decodes temporary password entries of 65 bytes each: short pwdId, 32-byte name, 16-byte
    * number, short keyId, state and two six-byte time fields. As in getK1RecordList, count drives
    * the loop while total is forwarded.
    */
   public static void getK1TemPassworkList(ByteBuf packages){
	   List<K1TemPassworkInfo> k1TemPassworkInfos = new ArrayList<K1TemPassworkInfo>();
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int  total= packages.readByte();
	   int  count = packages.readByte();
	   for (int i = 0; i < count; i++) {
		int pwdId = packages.readShort();
		byte[] names = new byte[32];
		for (int j = 0; j < names.length; j++) {
			names[j] = packages.readByte();
		}
		String nameString = StringNamesUtils.byteToString(names);

		byte[] numbers = new byte[16];
		for (int j = 0; j < numbers.length; j++) {
			numbers[j] = packages.readByte();
		}
		String numberString = StringNamesUtils.byteToString(numbers);
		int  keyId = packages.readShort();	
		int state = packages.readByte();
		byte[] addTime = new byte[6];
		for (int j = 0; j < addTime.length; j++) {
			addTime[j] = packages.readByte();
		}
		byte[] opertime = new byte[6];
		for (int j = 0; j < opertime.length; j++) {
			opertime[j] = packages.readByte();
		}
		K1TemPassworkInfo k1TemPassworkInfo = new K1TemPassworkInfo();
		k1TemPassworkInfo.setId(pwdId);
		k1TemPassworkInfo.setName(nameString);
		k1TemPassworkInfo.setNumber(numberString);
		k1TemPassworkInfo.setPwdId(keyId);
		k1TemPassworkInfo.setState(state);
		k1TemPassworkInfo.setAddTime(EffectiveTimeUtils.byteToTime(addTime));
		k1TemPassworkInfo.setOperTime(EffectiveTimeUtils.byteToTime(opertime));
		k1TemPassworkInfos.add(k1TemPassworkInfo);
	  }
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().getK1TemPassworkList_callBack(deviceId ,total,k1TemPassworkInfos);
   }
   
   /**
    * Reads result, id and a code byte, and reports only the result.
    */
   public static void deleteTemPasswordRecords(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int code = packages.readByte();
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().deleteTemPasswordRecords_callBack(firstFour);
   }
 
   /**
    * Decodes a hijack report: an alarm type, a 32-byte event name and a counted list of 16-byte
    * text values, all reported with the id.
    */
   public static void reportHijack(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int alarmType = packages.readByte();
	   byte[] eventName = new byte[32];
	   for (int i = 0; i < eventName.length; i++) {
		  eventName[i] = packages.readByte();
	   }
	   String eventNameString = StringNamesUtils.byteToString(eventName);
	   int infoCount = packages.readByte();
	   List<String> values = new ArrayList<String>();
	   for (int i = 0; i < infoCount; i++) {
		byte[] temp = new byte[16];
		for (int j = 0; j < temp.length; j++) {
			temp[j] = packages.readByte();
		}
		String temps = StringNamesUtils.byteToString(temp);
		values.add(temps);
	  }

	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().reportHijack(deviceId, alarmType, eventNameString, values);
	   
   }
   
   /**
    * Decodes one K1 info item whose text form depends on the type byte. Types 1 and 2 are rendered
    * by Test16Binary.bytes2hex04, type 3 by new String in the default charset, type 4 by
    * bytes2hex05, and type 5 from the first three byte values. Any other type reads a four-byte
    * int whatever the length says. A length of 0 skips all of this and reports an empty string.
    */
   public static void getK1Infos(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int type = packages.readByte();
	   int  length = packages.readByte();
	   System.out.println("length"+length);
	   String result = "";
	   if(length!=0){
		   if(type==1||type==2){
			   byte[] k1Infos = new byte[length];
			   for (int i = 0; i <length; i++) {
				 k1Infos[i] = packages.readByte();
			  }
			   result = Test16Binary.bytes2hex04(k1Infos);
		   }else if(type==3){
			   byte[] k1Infos = new byte[length];
			   for (int i = 0; i <length; i++) {
				 k1Infos[i] = packages.readByte();
			  }
			   result = new String(k1Infos);
		   }else if(type==5){
			   byte[] k1Infos = new byte[length];
			   for (int i = 0; i <length; i++) {
				 k1Infos[i] = packages.readByte();
			   }
			   result = k1Infos[0]+"."+k1Infos[1]+""+k1Infos[2];
		   }else if(type==4){
			   byte[] k1Infos = new byte[length];
			   for (int i = 0; i <length; i++) {
				 k1Infos[i] = packages.readByte();
			   }
			   result = Test16Binary.bytes2hex05(k1Infos);
		   }else{
			   result = packages.readInt()+"";
		   }

	   }
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().getK1Infos_callBack(deviceId, result);
   }
   
   
   /**
    * Reads result, id and a four-byte int code, and reports only the result.
    */
   public static void upgradeK1Request(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int code = packages.readInt();   
	   int  secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().upgradeK1Request_callBack(firstFour);
   }
   
   /**
    * Reads a four-byte signed progress value after the id and forwards it.
    */
   public static void reportUpgradeK1(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int progess = packages.readInt();
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	      }
	   BaseApplication.getInstance().reportUpgradeK1(progess);
   }
   
   /**
    * Reads result, id, a short parent id, one byte and a short, then ten reserved bytes, and
    * reports only the result; the field widths match addK1Key.
    */
   public static void vilidateK1Pwd(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int  parentId = packages.readShort();
	    packages.readByte();
	    int keyType = packages.readShort();
	    int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	      }
	   BaseApplication.getInstance().vilidateK1Pwd_callBack(firstFour);
   }
   

   /**
    * Decodes the WiFi configuration reply: status, a frequency byte, a 32-byte SSID and a 32-byte
    * password (both through StringNamesUtils), then ten reserved bytes. All four values are
    * forwarded.
    */
   public static void configurWIFIInfo(ByteBuf packages){
	   int exitOrNot = packages.readByte();
	   int  freq = packages.readByte();
	   byte[] ssids = new byte[32];
	   for (int i = 0; i < ssids.length; i++) {
		ssids[i] = packages.readByte();
	    }
	   String ssidString = StringNamesUtils.byteToString(ssids);
	   
	   byte[] passwork = new byte[32];
	   for (int i = 0; i < passwork.length; i++) {
		  passwork[i] = packages.readByte();
	   }
	   String passworkString = StringNamesUtils.byteToString(passwork);
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().configurWIFIInfo_callBack(exitOrNot, freq, ssidString, passworkString);
   }
   
   /**
    * Decodes scan results as a counted list of 32-byte names, reported in wire order.
    */
   public static void searchWifi(ByteBuf packages){
	   int firstFour = packages.readByte();
	   int  nCount = packages.readByte();
	   List<String> wifiInfos = new ArrayList<String>(); 
	   for (int i = 0; i < nCount; i++) {
		byte[] nameByte = new byte[32];
		for (int j = 0; j < nameByte.length; j++) {
			nameByte[j] = packages.readByte();
		 }
		String wifiInfoString = StringNamesUtils.byteToString(nameByte);
		wifiInfos.add(wifiInfoString);
	   }	
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().searchWifi_callBack(wifiInfos);
   }
   
   /**
    * Reads a progress byte after the id and forwards it with the id.
    */
   public static void reportUpgradeSpeed(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int  firstFour2 = packages.readByte();
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().reportUpgradeSpeed(deviceId, firstFour2);
   }
   
   /**
    * Decodes an M1 notice: a type byte, a 32-byte title, 8 bytes of remarks and a short id. Only
    * the type and remarks are forwarded.
    */
   public static void m1notic(ByteBuf packages){
	   int firstFour = packages.readByte();
	   int noticeType = packages.readByte();
	   byte[] title = new byte[32];
	   for (int i = 0; i < title.length; i++) {
		  title[i] = packages.readByte();
	   }
	   String titleString = StringNamesUtils.byteToString(title);
	   byte[] remarks = new byte[8];
	   for (int i = 0; i < remarks.length; i++) {
		  remarks[i] = packages.readByte();
	   }
	   String remarksString = StringNamesUtils.byteToString(remarks);
	   int  noticeId= packages.readShort();
	   BaseApplication.getInstance().reportM1Notice(noticeType, remarksString);
   }
   
   
  /**
   * Decodes a 3D module reply: result, id, two single bytes and an unsigned byte, then two
   * reserved bytes instead of ten. The result, the first single byte and the unsigned value are
   * forwarded.
   */
  public  static void set3DModule(ByteBuf packages){
	   int firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		  deviceId[i] = packages.readByte();
	   }
	   int  miss = packages.readByte();
	   int  change = packages.readByte();
	   // readUnsignedByte keeps 0xC8 as 200 instead of -56.
	   int alikes = packages.readUnsignedByte();
	   int  secondFs = 2;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().set3DModule_callback(firstFour,miss,alikes);
   }
  
  /**
   * Extends each getK1RecordList record by two bytes, to 45 in all: an unsigned angle byte stored
   * with setAngle and a signed byte stored with setKnocking. The list goes to the same
   * getK1RecordList_callBack.
   */
  public static void getK1RecordListAnd3d(ByteBuf packages){
	  List<K1RecordInfo> infos = new ArrayList<K1RecordInfo>();
	   int  firstFour = packages.readByte();
	   byte[] deviceId = new byte[3];
	   for (int i = 0; i < deviceId.length; i++) {
		deviceId[i] = packages.readByte();
	   }
	   int total = packages.readByte();
	   int  count = packages.readByte();
	   for (int i = 0; i < count; i++) {
		   int id = packages.readShort();
		   int type = packages.readByte();
		   int code = packages.readByte();
		   int  state = packages.readByte();
		   byte[] name = new byte[32];
		   for (int j = 0; j < name.length; j++) {
			name[j] = packages.readByte();
		   }
		   String nameString = StringNamesUtils.byteToString(name);
		   byte[] dateTime = new byte[6];
		   for (int j = 0; j < dateTime.length; j++) {
			dateTime[j] = packages.readByte();
		   }
		   // The angle uses readUnsignedByte, so 0xB4 gives 180 rather than -76.
		   int alikes = packages.readUnsignedByte();
		   int  stopTime = packages.readByte();
		   K1RecordInfo k1RecordInfo = new K1RecordInfo();
		   k1RecordInfo.setCode(code);
		   k1RecordInfo.setId(id);
		   k1RecordInfo.setMemberName(nameString);
		   k1RecordInfo.setState(state);
		   k1RecordInfo.setType(type);
		   k1RecordInfo.setDateTime(EffectiveTimeUtils.byteToTime(dateTime));
		   k1RecordInfo.setAngle(alikes);
		   k1RecordInfo.setKnocking(stopTime);
		   infos.add(k1RecordInfo);
		}

	   //后10个字节为预留
	   int secondFs = 10;
	   for (int i = 0; i < secondFs; i++) {
		  packages.readByte();
	   }
	   BaseApplication.getInstance().getK1RecordList_callBack(deviceId, total, infos);
  }




    
}
