/*
 * Writes the byte payload of each outgoing Wi-Fi command into a Netty ByteBuf, with one static
 * method per command, all called from WifiEncoderProcessing. Every writer begins with the same
 * three bytes 0xFF 0x01 0x01 and ends with ten 0x00 bytes. Device commands put a 0x02 byte and the
 * device uid between these, followed by their own fields. Text fields are GBK-encoded into fixed
 * 32-byte slots, and fitGbk trims passwords and task names that would overflow. Single values go
 * out through writeByte, which keeps only the low 8 bits, and writeShort, which Netty writes
 * big-endian.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.model.RequestAddWifiTaskData;
import com.valletix.n_life.model.RequestConfigurationElectricMotorData;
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

import java.io.UnsupportedEncodingException;

public class WifiEncoderProcessingRealization {

	/**
	 * Returns the GBK bytes of s, dropping characters from the end until the encoding fits in max
	 * bytes. For 20 Chinese characters GBK gives 40 bytes; with max 32 the loop re-encodes 19, 18,
	 * 17 and then 16 characters, stopping at 16 with exactly 32 bytes. An empty string returns
	 * zero bytes without entering the loop.
	 */
	static byte[] fitGbk(String s, int max) throws UnsupportedEncodingException {
		byte[] b = s.getBytes("gbk");
		int n = s.length();
		while (b.length > max) {
			b = s.substring(0, --n).getBytes("gbk");
		}
		return b;
	}

	public static void getWifiModuleInformation(ByteBuf out){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		// 2+8 gives the same ten trailing zero bytes that the other writers write as 10.
		for (int i = 0;i<2+8;i++){
			out.writeByte(0x00);
		}
	}

	public static void setWifiModuleWifiNetworkInformation(ByteBuf out,RequestWifiNetworkInformationData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		try {
			out.writeBytes(data.getSsid().getBytes("gbk"));
			// Pads the SSID out to 32 bytes so the password begins right after this slot; a
			// 5-character ASCII SSID gets 27 zero bytes.
			for (int i = 0;i<32-data.getSsid().getBytes("gbk").length;i++){
				out.writeByte(0x00);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// Same 32-byte GBK layout as the SSID, but a longer password (Wi-Fi allows 63
			// characters) is cut to the characters that fit. When the SSID fits, the password
			// starts 35 bytes into the frame.
			byte[] pwd = fitGbk(data.getPwd(), 32);
			out.writeBytes(pwd);
			for (int i = 0;i<32-pwd.length;i++){
				out.writeByte(0x00);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (int i = 0;i<2+8;i++){
			out.writeByte(0x00);
		}
	}

	public static void requestWifiModuleWifiNetworkInformation(ByteBuf out){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		for (int i = 0;i<2+8;i++){
			out.writeByte(0x00);
		}
	}

	public static void upgradeOrResetWifiModule(ByteBuf out,RequestUpgradeDate data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(data.getCommand());
		// Written big-endian as two bytes, so a version of 0x0102 goes out as 0x01 then 0x02; only
		// the low 16 bits of the value are kept.
		out.writeShort(data.getVersion());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void switchOnlineStateOfWifiModule(ByteBuf out,RequestSetDeviceStateData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(data.getState());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void getModuleAllDevice(ByteBuf out){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void requestWifiModuleVersion(ByteBuf out,RequestUpgradeDate data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		// Only the command byte follows the header here; unlike upgradeOrResetWifiModule, no
		// version is written.
		out.writeByte(data.getCommand());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void setWifiModuleIntoTheNetworkMode(ByteBuf out){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void setWifiDeviceSwitchState(ByteBuf out,RequestSetDeviceStateData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		// This fixed 0x02 byte comes before the uid in every device-level writer.
		out.writeByte(0x02);
		// The uid array is copied as-is with no length prefix or padding, so its length decides
		// where the later fields fall.
		out.writeBytes(data.getUid());
		out.writeByte(data.getState());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void requireWifiDeviceSwitchState(ByteBuf out,RequestSetDeviceStateData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void setWifiLightBrightness(ByteBuf out,RequestSetDeviceLevelData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		// A level above 255 keeps only its low byte; for example, 300 goes out as 44.
		out.writeByte(data.getLevelValue());
		// The switch time follows the one-byte level as a two-byte big-endian value.
		out.writeShort(data.getSwitchTime());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void requireWifiLightBrightness(ByteBuf out,RequestSetDeviceLevelData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void setWifiLighthueOrSaturation(ByteBuf out,RequestSetDeviceColorData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		// Hue and saturation take one byte each, followed by the two-byte switch time.
		out.writeByte(data.getHue());
		out.writeByte(data.getSat());
		out.writeShort(data.getSwitchTime());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void requireWifiLighthueOrSaturation(ByteBuf out,RequestSetDeviceColorData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void setWifiLightColorTemperature(ByteBuf out,RequestSetColorTemperatureData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		// Colour temperature takes two bytes, unlike the one-byte level and hue fields.
		out.writeShort(data.getColorTemperature());
		out.writeShort(data.getSwitchTime());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void requireWifiLightColorTemperature(ByteBuf out,RequestSetColorTemperatureData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void setWifiElectricMotorDirection(ByteBuf out,RequestSetDlectricMotorDirectionData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		out.writeByte(data.getDirection());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void configurationWifiElectricMotor(ByteBuf out,RequestConfigurationElectricMotorData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		// Packs the two flags into one byte, with hand-pull in the high nibble and linkage in the
		// low one, so handPull 1 with linkage 0 gives 0x10. Flag values other than 0 or 1 match no
		// branch, so no byte is written and the frame is one byte shorter.
		if (data.getHandPull()==0&&data.getLinkage()==0){
			out.writeByte(0x00);
		}else if (data.getHandPull()==0&&data.getLinkage()==1){
			out.writeByte(0x01);
		}else if (data.getHandPull()==1&&data.getLinkage()==0){
			out.writeByte(0x10);
		}else if (data.getHandPull()==1&&data.getLinkage()==1){
			out.writeByte(0x11);
		}
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void queryWifiElectricMotorConfigurationInfo(ByteBuf out,RequestConfigurationElectricMotorData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void queryWifiElectricMotorStatus(ByteBuf out,RequestConfigurationElectricMotorData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void openOrCloseWifiCurtain(ByteBuf out,RequestOpenOrCloseCurtainData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		// The open/close value is the field that the stop and position-query writers do not send.
		out.writeByte(data.getValue());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void stopOperatingWifiCurtain(ByteBuf out,RequestOpenOrCloseCurtainData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void queryWifiCurtainPosition(ByteBuf out,RequestOpenOrCloseCurtainData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void wifiCurtainStrokeControl(ByteBuf out,RequestRollingBlindData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		out.writeByte(data.getValue());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void deleteWifiStroke(ByteBuf out,RequestRollingBlindData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(0x02);
		out.writeBytes(data.getUid());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	/**
	 * Writes the task type, a 32-byte name slot, the uid, the time fields, the task state, the
	 * command and the command's data bytes. When GBK is available the name slot covers bytes 4 to
	 * 35, so the uid starts at byte 36.
	 */
	public static void addWifiTask(ByteBuf out,RequestAddWifiTaskData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(data.getTaskType());
		try {
			byte[] name = fitGbk(data.getTaskName(), 32);
			out.writeBytes(name);
			for (int i = 0;i<32-name.length;i++){
				out.writeByte(0x00);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		out.writeBytes(data.getUid());
		// The time goes out as minute, hour, then second, one byte each.
		out.writeByte(data.getMinute());
		out.writeByte(data.getHour());
		out.writeByte(data.getSecond());
		out.writeByte(data.getWeek());
		out.writeByte(data.getTstate());
		out.writeByte(data.getCmd());
		// The command's data is copied raw, so the caller's array length sets the frame length.
		out.writeBytes(data.getData());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	/**
	 * The task id alone identifies the task to delete, and it is sent as one byte, so an id above
	 * 255 keeps only its low byte.
	 */
	public static void deleteWifiTask(ByteBuf out,RequestAddWifiTaskData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(data.getTaskId());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void updateWifiTask(ByteBuf out,RequestAddWifiTaskData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		out.writeByte(data.getTaskType());
		try {
			byte[] name = fitGbk(data.getTaskName(), 32);
			out.writeBytes(name);
			for (int i = 0;i<32-name.length;i++){
				out.writeByte(0x00);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Unlike addWifiTask, the task id sits between the name slot and the uid, so every later
		// field moves one byte further along.
		out.writeByte(data.getTaskId());
		out.writeBytes(data.getUid());
		out.writeByte(data.getMinute());
		out.writeByte(data.getHour());
		out.writeByte(data.getSecond());
		out.writeByte(data.getWeek());
		out.writeByte(data.getTstate());
		out.writeByte(data.getCmd());
		out.writeBytes(data.getData());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	public static void queryTheWifiTaskDetails(ByteBuf out,RequestAddWifiTaskData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		// A fixed 0x00 comes before the task id here, a byte that deleteWifiTask does not write.
		out.writeByte(0x00);
		out.writeByte(data.getTaskId());
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}

	/**
	 * The payload is not read; the frame is only the three header bytes and the ten zeros.
	 */
	public static void queryAllWifiTask(ByteBuf out,RequestAddWifiTaskData data){
		out.writeByte(0xFF);
		out.writeByte(0x01);
		out.writeByte(0x01);
		for (int i = 0;i<10;i++){
			out.writeByte(0x00);
		}
	}
}
