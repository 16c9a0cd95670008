/*
 * Decodes reply frames from a wifi module and its attached devices. Each static method reads one
 * fixed byte layout from a Netty ByteBuf, strictly in sequence, and hands the decoded values to a
 * matching callback on the BaseApplication singleton. Because every read advances the reader
 * index, field order and widths must match the frame exactly, or every later field shifts. Most
 * methods skip three leading bytes, read their payload, and then every method discards a ten-byte
 * trailer; the result array parameter is never read. Fixed-width text fields go through
 * StringNamesUtils.byteToString, while three-byte device ids are passed on as raw arrays.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.BaseApplication;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.info.TaskTimerAction;
import com.valletix.n_life.info.WifiModelDeviceInfo;
import com.valletix.n_life.info.WifiModuleInformation;
import com.valletix.n_life.model.DeviceTaskInfo;
import com.valletix.n_life.utils.StringNamesUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * wifi 模块的回调数据处理类
 */
public class WifiHandlerProcessingRealization {
	
	/**
	 * 返回获取wifi 模块 信息
	 * @param buf 待处理的数据
	 * @param result
	 */
	public static void getWifiModuleInformation(ByteBuf buf, byte[] result) {
		// Skips a three-byte prefix whose values are not kept, so the module id starts at the
		// fourth byte. The frame read here is 90 bytes: 3 + 8 + 32 + 32 + 5 single bytes + 10
		// trailer. If fewer bytes are readable, Netty throws IndexOutOfBoundsException and the
		// callback is never reached.
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// The module id is a fixed 8-byte field, and all 8 bytes are handed to byteToString
		// whatever they contain.
		byte[] ByteModuleId = new byte[8];
		for (int i = 0; i < 8; i++) {
			ByteModuleId[i] = buf.readByte();
		}
		String ModuleId = StringNamesUtils.byteToString(ByteModuleId);
		
		byte[] ByteHardwareVersion = new byte[32];
		for (int i = 0; i < 32; i++) {
			ByteHardwareVersion[i] = buf.readByte();
		}
		String HardwareVersion = StringNamesUtils.byteToString(ByteHardwareVersion);
		
		byte[] ByteSoftwareVersion = new byte[32];
		for (int i = 0; i < 32; i++) {
			ByteSoftwareVersion[i] = buf.readByte();
		}
		String SoftwareVersion = StringNamesUtils.byteToString(ByteSoftwareVersion);
		
		// Five single-byte fields follow in this exact order and are passed as signed Java bytes
		// to the WifiModuleInformation constructor.
		byte HardwareType = buf.readByte();
		byte HardwareVersionNumber = buf.readByte();
		byte SoftwareType = buf.readByte();
		byte SoftwareVersionNumber = buf.readByte();
		byte NetworkStatus = buf.readByte();
		
		// Discards the ten-byte trailer that ends every frame in this class, which leaves the
		// reader index at the end of the frame.
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		WifiModuleInformation mWifiModuleInformation = new WifiModuleInformation(ModuleId, HardwareVersion, SoftwareVersion, HardwareType, HardwareVersionNumber, SoftwareType, SoftwareVersionNumber, NetworkStatus);
		
		BaseApplication.getInstance().getWifiModuleInformation_callBack(mWifiModuleInformation);
	}
	
	/**
	 * 设置wifi 模块网络信息的返回
	 * @param buf 待处理的数据
	 * @param result
	 */
	public static void setWifiModuleWifiNetworkInformation(ByteBuf buf, byte[] result) {
		// Unlike most handlers here, the status byte comes first and only two prefix bytes follow.
		// That gives a 21-byte frame: 1 + 2 + 8 + 10.
		byte state = buf.readByte();
		
		buf.readByte();
		buf.readByte();
		
		byte[] ByteModuleId = new byte[8];
		for (int i = 0; i < 8; i++) {
			ByteModuleId[i] = buf.readByte();
		}
		String ModuleId = StringNamesUtils.byteToString(ByteModuleId);
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		// Passes the decoded id string and the raw status byte, in that order.
		BaseApplication.getInstance().setWifiModuleWifiNetworkInformation_callBack(ModuleId, state);
	}
	
	/**
	 * 要求wifi模块 提供 网络信息
	 * @param buf
	 * @param result
	 */
	public static void requestWifiModuleWifiNetworkInformation(ByteBuf buf, byte[] result) {
		// The frame is 77 bytes: 3 prefix, a 32-byte network name, a 32-byte password and a
		// 10-byte trailer.
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] ByteNetworkName = new byte[32];
		for (int i = 0; i < 32; i++) {
			ByteNetworkName[i] = buf.readByte();
		}
		String NetworkName = StringNamesUtils.byteToString(ByteNetworkName);
		
		byte[] ByteNetworkPassword = new byte[32];
		for (int i = 0; i < 32; i++) {
			ByteNetworkPassword[i] = buf.readByte();
		}
		String NetworkPassword = StringNamesUtils.byteToString(ByteNetworkPassword);
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		// Both strings are forwarded as byteToString produced them, name first and password
		// second.
		BaseApplication.getInstance().requestWifiModuleWifiNetworkInformation_callBack(NetworkName, NetworkPassword);
	}
	
	/**
	 * 开关wifi 模块的在线状态
	 * @param buf
	 * @param result
	 */
	public static void switchOnlineStateOfWifiModule(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// The single status byte is the only payload, giving a 14-byte frame.
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().switchOnlineStateOfWifiModule_callBack(state);
	}
	
	/**
	 * 获取wifi 模块的所有设备信息
	 * @param buf
	 * @param result
	 */
	public static void getModuleAllDevice(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// Holds the count of device records. It is read as a signed byte, so 0x80 through 0xFF
		// give negative values and the loop then runs zero times; a count of 0 also yields an
		// empty list.
		byte deviceNumber = buf.readByte();
		
		List<WifiModelDeviceInfo> mList = new ArrayList<WifiModelDeviceInfo>();
		
		for (int i = 0; i < deviceNumber; i++) {
			// Each record is 35 bytes, a 32-byte name then a 3-byte id, so two devices take 70
			// bytes between the count and the trailer.
			byte[] ByteDeviceName = new byte[32];
			for (int j = 0; j < 32; j++) {
				ByteDeviceName[j] = buf.readByte();
			}
			String DeviceName = StringNamesUtils.byteToString(ByteDeviceName);
			
			// The three id bytes are kept as a raw array, not converted to text.
			byte[] DeviceId = new byte[3];
			DeviceId[0] = buf.readByte();
			DeviceId[1] = buf.readByte();
			DeviceId[2] = buf.readByte();
			
			WifiModelDeviceInfo mWifiModelDeviceInfo = new WifiModelDeviceInfo(DeviceName, DeviceId);
			mList.add(mWifiModelDeviceInfo);
		}
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().getModuleAllDevice_callBack(mList);
	}
	
	/**
	 * 请求wifi 模块的版本号
	 * @param buf
	 * @param result
	 */
	public static void requestWifiModuleVersion(ByteBuf buf, byte[] result) {
		// This frame has four prefix bytes, one more than most handlers, so the version starts at
		// the fifth byte.
		buf.readByte();
		buf.readByte();
		buf.readByte();
		buf.readByte();
		// readShort reads two bytes big-endian as a signed value. Bytes 0x01 0x02 give 258, passed
		// on as "258"; bytes 0xFF 0xFF give -1, passed on as "-1".
		short version = buf.readShort();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().requestWifiModuleVersion_callBack(String.valueOf(version));
	}
	
	/**
	 * 报告wifi 模块的升级状态
	 * @param buf
	 * @param result
	 */
	public static void reportUpgradeStatus(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// The result byte precedes the two-byte version, giving 3 + 1 + 2 + 10 = 16 bytes.
		byte updateResult = buf.readByte();
		short version = buf.readShort();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		// String.valueOf is applied to the signed short, so any wire value above 0x7FFF reaches
		// the callback as a negative number in text.
		BaseApplication.getInstance().reportUpgradeStatus(updateResult, String.valueOf(version));
	}
	
	/**
	 * 设置wifi 模块进入组网模式
	 * @param buf
	 * @param result
	 */
	public static void setWifiModuleIntoTheNetworkMode(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// The frame is 28 bytes: 3 prefix, a 2-byte net id, an 8-byte module id, a 1-byte device
		// count, a 4-byte time and a 10-byte trailer. Both readShort and readInt are big-endian.
		short netId = buf.readShort();
		// The module id is passed on as the raw 8-byte array here, rather than converted with
		// byteToString as other handlers do.
		byte[] ByteModuleId = new byte[8];
		for (int i = 0; i < 8; i++) {
			ByteModuleId[i] = buf.readByte();
		}
		byte deviceCount = buf.readByte();
		int time = buf.readInt();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().setWifiModuleIntoTheNetworkMode_callBack(netId, ByteModuleId, deviceCount, time);
	}
	
	
	/**
	 * 设置wifi 设备开关状态
	 * @param buf
	 * @param result
	 */
	public static void setWifiDeviceSwitchState(ByteBuf buf, byte[] result) {
		// Uses the 17-byte layout shared by the single-device handlers below: 3 prefix, a 3-byte
		// device id, 1 value byte and a 10-byte trailer.
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// Each call allocates a new id array, so every callback invocation receives its own array.
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().setWifiDeviceSwitchState_callBack(DeviceId, state);
	}

	/**
	 * 请求 wifi 开关的状态
	 * @param buf
	 * @param result
	 */
	public static void requireWifiDeviceSwitchState(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().requireWifiDeviceSwitchState_callBack(DeviceId, state);
	}
	
	
	/**
	 * 设置 wifi 灯的亮度
	 * @param buf
	 * @param result
	 */
	public static void setWifiLightBrightness(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		// The brightness byte is forwarded as a signed Java byte, so 200 on the wire (0xC8)
		// arrives as -56.
		byte light = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().setWifiLightBrightness_callBack(DeviceId, light);
	}
	
	/**
	 * 请求 wifi 灯的亮度
	 * @param buf
	 * @param result
	 */
	public static void requireWifiLightBrightness(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		byte brightness = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().requireWifiLightBrightness_callBack(DeviceId, brightness);
	}
	
	/**
	 * 设置 wifi 灯的色调或饱和度
	 * @param buf
	 * @param result
	 */
	public static void setWifiLighthueOrSaturation(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		// Hue and saturation are two consecutive bytes, making this frame 18 bytes. Keep them in
		// this read order so each value lands in the right variable.
		byte hue = buf.readByte();
		byte saturation = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().setWifiLighthueOrSaturation_callBack(DeviceId, hue, saturation);
	}
	
	/**
	 * 请求 wifi 灯的色调或饱和度
	 * @param buf
	 * @param result
	 */
	public static void requireWifiLighthueOrSaturation(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		// Same 18-byte layout as setWifiLighthueOrSaturation: hue byte first, then saturation.
		byte hue = buf.readByte();
		byte saturation = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().requireWifiLighthueOrSaturation_callBack(DeviceId, hue, saturation);
	}
	
	/**
	 * 设置 wifi 灯的色温
	 * @param buf
	 * @param result
	 */
	public static void setWifiLightColorTemperature(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		// Colour temperature is a two-byte big-endian signed value, giving an 18-byte frame. For
		// example, bytes 0x0F 0xA0 give 4000.
		short temperature = buf.readShort();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().setWifiLightColorTemperature_callBack(DeviceId, temperature);
	}
	
	/**
	 * 请求 wifi 灯的色温
	 * @param buf
	 * @param result
	 */
	public static void requireWifiLightColorTemperature(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		short temperature = buf.readShort();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().requireWifiLightColorTemperature_callBack(DeviceId, temperature);
	}
	
	/**
	 * 设置 wifi 电机的方向
	 * @param buf
	 * @param result
	 */
	public static void setWifiElectricMotorDirection(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		// The state byte is forwarded raw; this handler does not interpret its meaning.
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().setWifiElectricMotorDirection_callBack(DeviceId, state);
	}
	
	/**
	 * 配置 wifi 电机
	 * @param buf
	 * @param result
	 */
	public static void configurationWifiElectricMotor(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		// Same 17-byte single-device layout; only the callback differs from the neighbouring motor
		// handlers.
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().configurationWifiElectricMotor_callBack(DeviceId, state);
	}
	
	/**
	 * 查询 wifi 电机的配置信息
	 * @param buf
	 * @param result
	 */
	public static void queryWifiElectricMotorConfigurationInfo(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().queryWifiElectricMotorConfigurationInfo_callBack(DeviceId, state);
	}
	
	/**
	 * 查询 wifi 电机的状态
	 * @param buf
	 * @param result
	 */
	public static void queryWifiElectricMotorStatus(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().queryWifiElectricMotorStatus_callBack(DeviceId, state);
	}
	
	/**
	 * 打开或关闭 wifi 窗帘
	 * @param buf
	 * @param result
	 */
	public static void openOrCloseWifiCurtain(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().openOrCloseWifiCurtain_callBack(DeviceId, state);
	}
	
	/**
	 * 停止 wifi 窗帘的运行
	 * @param buf
	 * @param result
	 */
	public static void stopOperatingWifiCurtain(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// There is no value byte here: the 3-byte id is followed directly by the trailer, making a
		// 16-byte frame.
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().stopOperatingWifiCurtain_callBack(DeviceId);
	}
	
	/**
	 * 查询 wifi 窗帘的位置
	 * @param buf
	 * @param result
	 */
	public static void queryWifiCurtainPosition(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		// The position byte is forwarded raw, so wire values above 127 arrive negative.
		byte locationPercentage = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().queryWifiCurtainPosition_callBack(DeviceId, locationPercentage);
	}
	
	/**
	 * wifi 窗帘行程控制
	 * @param buf
	 * @param result
	 */
	public static void wifiCurtainStrokeControl(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// Same 16-byte id-only layout as stopOperatingWifiCurtain.
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().wifiCurtainStrokeControl_callBack(DeviceId);
	}
	
	/**
	 * 删除 wifi 窗帘行程
	 * @param buf
	 * @param result
	 */
	public static void deleteWifiStroke(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// Same 16-byte id-only layout; only the id reaches the callback.
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().deleteWifiStroke_callBack(DeviceId);
	}
	
	/**
	 * 查询所有 wifi 任务
	 * @param buf
	 * @param result
	 */
	public static void queryAllWifiTask(ByteBuf buf, byte[] result) {
		// The list is created before any reads, so a zero or negative count still passes an empty
		// list to the callback.
		List<TaskInfo> mList = new ArrayList<TaskInfo>();
		
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		// This is a signed count, as in getModuleAllDevice: 0x80 and above read as negative and
		// yield no records.
		byte number = buf.readByte();
		for (int i = 0; i < number; i++) {
			// Each task record is 44 bytes: id 1, name 32, type 1, device id 3,
			// hour/minute/second/status 4, day 1, and two device-status bytes.
			byte TaskId = buf.readByte();
			
			byte[] ByteTaskName = new byte[32];
			for (int j = 0; j < 32; j++) {
				ByteTaskName[j] = buf.readByte();
			}
			String TaskName = StringNamesUtils.byteToString(ByteTaskName);
			
			byte TaskType = buf.readByte();
			
			byte[] DeviceId = new byte[3];
			DeviceId[0] = buf.readByte();
			DeviceId[1] = buf.readByte();
			DeviceId[2] = buf.readByte();
			
			byte Hour = buf.readByte();
			byte Minutes = buf.readByte();
			byte Second = buf.readByte();
			byte Status = buf.readByte();
			
			// Day is read only to advance past its byte. Dropping the read would shift both
			// device-status fields and every following record by one.
			@SuppressWarnings("unused")
			byte Day = buf.readByte();
			
			byte DeviceStatus = buf.readByte();
			
			// The second device-status byte is given to DeviceTaskInfo as a one-element array,
			// while the first is passed as a plain byte.
			byte[] DeviceStatus1 = new byte[1];
			DeviceStatus1[0] = buf.readByte();
			
			// TaskTimerAction receives (Status, Minutes, Hour, Second), an order that differs from
			// the wire order of hour, minute, second, status. Keep this argument order when
			// editing.
			TaskInfo mTaskInfo = new TaskInfo(TaskType, TaskName, TaskId, 
					new TaskTimerAction(Status, Minutes, Hour, Second), 
					new DeviceTaskInfo(DeviceId, DeviceStatus, DeviceStatus1));
			
			mList.add(mTaskInfo);
		}
		
		// The trailer is consumed once, after all records have been read.
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().queryAllWifiTask_callBack(mList);
	}
	
	/**
	 * 查询 wifi 任务的详情
	 * @param buf
	 * @param result
	 */
	public static void queryTheWifiTaskDetails(ByteBuf buf, byte[] result) {
		// The frame is 57 bytes: 3 prefix, one 44-byte task record laid out as in
		// queryAllWifiTask, and a 10-byte trailer.
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte TaskId = buf.readByte();
		
		byte[] ByteTaskName = new byte[32];
		for (int j = 0; j < 32; j++) {
			ByteTaskName[j] = buf.readByte();
		}
		String TaskName = StringNamesUtils.byteToString(ByteTaskName);
		
		byte TaskType = buf.readByte();
		
		byte[] DeviceId = new byte[3];
		DeviceId[0] = buf.readByte();
		DeviceId[1] = buf.readByte();
		DeviceId[2] = buf.readByte();
		
		byte Hour = buf.readByte();
		byte Minutes = buf.readByte();
		byte Second = buf.readByte();
		byte Status = buf.readByte();
		
		@SuppressWarnings("unused")
		byte Day = buf.readByte();
		
		byte DeviceStatus = buf.readByte();
		
		byte[] DeviceStatus1 = new byte[1];
		DeviceStatus1[0] = buf.readByte();
		
		// Here the trailer is skipped before the TaskInfo is built. This is harmless because every
		// field was already read into locals.
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		TaskInfo mTaskInfo = new TaskInfo(TaskType, TaskName, TaskId, 
				new TaskTimerAction(Status, Minutes, Hour, Second), 
				new DeviceTaskInfo(DeviceId, DeviceStatus, DeviceStatus1));
		
		
		BaseApplication.getInstance().queryTheWifiTaskDetails_callBack(mTaskInfo);
	}
	
	
	/**
	 * 添加 wifi 任务
	 * @param buf
	 * @param result
	 */
	public static void addWifiTask(ByteBuf buf, byte[] result) {
		// The frame is 47 bytes: 4 prefix, a 32-byte name, 1 state byte and a 10-byte trailer;
		// updateWifiTask reads the same layout.
		buf.readByte();
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] ByteTaskName = new byte[32];
		for (int j = 0; j < 32; j++) {
			ByteTaskName[j] = buf.readByte();
		}
		// The decoded name is not kept. The 32 bytes are still consumed so that the state byte is
		// read from the correct offset.
		StringNamesUtils.byteToString(ByteTaskName);
		
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().addWifiTask_callBack(state);
	}
	
	/**
	 * 删除 wifi 任务
	 * @param buf
	 * @param result
	 */
	public static void deleteWifiTask(ByteBuf buf, byte[] result) {
		// The task id comes first, followed by two skipped bytes, giving a 13-byte frame.
		byte TaskId = buf.readByte();
		
		buf.readByte();
		buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		BaseApplication.getInstance().deleteWifiTask_callBack(TaskId);
	}
	
	/**
	 * 更新 wifi 任务
	 * @param buf
	 * @param result
	 */
	public static void updateWifiTask(ByteBuf buf, byte[] result) {
		buf.readByte();
		buf.readByte();
		buf.readByte();
		buf.readByte();
		
		byte[] ByteTaskName = new byte[32];
		for (int j = 0; j < 32; j++) {
			ByteTaskName[j] = buf.readByte();
		}
		// As in addWifiTask, the name bytes are consumed only to reach the state byte.
		StringNamesUtils.byteToString(ByteTaskName);
		
		byte state = buf.readByte();
		
		for (int i = 0; i < 10; i++) {
			buf.readByte();
		}
		
		// Only the state byte reaches the callback; the task name and prefix bytes are not
		// forwarded.
		BaseApplication.getInstance().updateWifiTask_callBack(state);
	}
	
	
}
