/*
 * Encodes an outgoing infrared-controller request into a Netty ByteBuf. The encoding routine is
 * chosen by the control type in the message header. The single static method reads the header
 * once, then tests its control type against a run of IrControlTypeEnum values. On a match it casts
 * the message data to the payload class that routine expects and passes it, with the same buffer,
 * to IrEncoderProcessingRealization, or to GaEncoderProcessingRealization for the client
 * online-status query. Only those routines write bytes, so the buffer's final contents depend on
 * them.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.event.IrControlTypeEnum;
import com.valletix.n_life.info.IrLinkageInfo;
import com.valletix.n_life.model.RequestCustomRemoteControlData;
import com.valletix.n_life.model.RequestGetIrDeviceInfoData;
import com.valletix.n_life.model.RequestGetTheOnlineStatusOfThClientData;
import com.valletix.n_life.model.RequestHead;
import com.valletix.n_life.model.RequestIrDeviceSwitchStateData;
import com.valletix.n_life.model.RequestIrLigthBrightnessData;
import com.valletix.n_life.model.RequestIrLigthHueAndSatData;
import com.valletix.n_life.model.RequestIrModeData;
import com.valletix.n_life.model.RequestIrTaskData;
import com.valletix.n_life.model.RequestLinkageDetailsData;
import com.valletix.n_life.model.RequestMessage;
import com.valletix.n_life.model.RequestRemoveIrDeviceData;
import com.valletix.n_life.model.RequestReportNewDeviceData;
import com.valletix.n_life.model.RequestRequireRICodeData;
import com.valletix.n_life.model.RequestResetRemoteControlData;
import com.valletix.n_life.model.RequestSmartModeData;
import com.valletix.n_life.model.RequestTHInformationData;
import com.valletix.n_life.model.RequestToUpgradeData;
import com.valletix.n_life.model.RequestUpdateIrDeviceNameData;
import com.valletix.n_life.model.RequestWifiNetworkInformationData;

import io.netty.buffer.ByteBuf;

/**
 * Holds no state and serves only as a container for the static dispatch method, so callers never
 * need an instance.
 */
public class IrEncoderProcessing {

	/**
	 * The caller owns buf and must supply msg with a header already set; a null header makes the
	 * first getControlType call throw NullPointerException. If the control type matches none of
	 * the tested values, the method returns without touching buf, so an unknown type yields no
	 * encoded body rather than an error.
	 */
	public static void processing(RequestMessage msg, ByteBuf buf) {
		RequestHead requestHead = msg.getHeader();
		// The tests are separate if statements, not an else-if chain, so every comparison runs for
		// every message unless a cast throws. If two enum entries ever shared a value, both
		// encoders would append to the same buffer in the order written here. Requests without a
		// payload, like this one, pass only the buffer and never read msg.getData().
		if (requestHead.getControlType() == IrControlTypeEnum.QUIRYIR_ALL_DEVICE.getVal()) {
			IrEncoderProcessingRealization.quiryIrAllDevice(buf);
		}
		// Each cast trusts that the sender stored the payload class matching the control type; a
		// mismatched data object throws ClassCastException before that branch's encoder is called.
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_DEVICE_INFORMATION.getVal()) {
			IrEncoderProcessingRealization.getIrDeviceInfo((RequestGetIrDeviceInfoData) msg.getData(), buf);
		}
		// Set and get switch state share RequestIrDeviceSwitchStateData, so the control type, not
		// the payload class, decides which encoder runs; brightness and hue/saturation below work
		// the same way.
		if (requestHead.getControlType() == IrControlTypeEnum.SET_DEVICE_SWITCH_STATE.getVal()) {
			IrEncoderProcessingRealization.setIrDeviceSwitchState((RequestIrDeviceSwitchStateData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.GET_DEVICE_SWITCH_STATE.getVal()) {
			IrEncoderProcessingRealization.getIrDeviceSwitchState((RequestIrDeviceSwitchStateData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.SET_LIGHT_BRIGHTNESS.getVal()) {
			IrEncoderProcessingRealization.setIrLigthBrightness((RequestIrLigthBrightnessData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.GET_LIGHT_BRIGHTNESS.getVal()) {
			IrEncoderProcessingRealization.getIrLigthBrightness((RequestIrLigthBrightnessData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.SET_LIGHTHUE_OR_SATURATION.getVal()) {
			IrEncoderProcessingRealization.setIrLigthHueAndSat((RequestIrLigthHueAndSatData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.GET_LIGHTHUE_OR_SATURATION.getVal()) {
			IrEncoderProcessingRealization.getIrLigthHueAndSat((RequestIrLigthHueAndSatData) msg.getData(), buf);
		}
		// Both lamp mode commands take RequestIrModeData; only the header value separates sensing
		// mode from ambilight mode.
		if (requestHead.getControlType() == IrControlTypeEnum.SET_LAMP_SENSING_MODE.getVal()) {
			IrEncoderProcessingRealization.setLampSensingMode((RequestIrModeData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.SET_LIGHT_AMBILIGHT_MODE.getVal()) {
			IrEncoderProcessingRealization.setLightAmbilightMode((RequestIrModeData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.REQUIRE_REMOTE_CONTROL_INFRARED_CODE.getVal()) {
			IrEncoderProcessingRealization.requireRemoteControlInfraredCode((RequestRequireRICodeData) msg.getData(),
					buf);
		}
		// Task commands split into buffer-only queries and ones carrying RequestIrTaskData; the
		// add, delete, update, per-id query and state-update branches all cast to that one class.
		if (requestHead.getControlType() == IrControlTypeEnum.QUERY_ALL_IRTASK.getVal()) {
			IrEncoderProcessingRealization.queryAllIrTask(buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.ADD_IRTASK.getVal()) {
			IrEncoderProcessingRealization.addIrTask((RequestIrTaskData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.DELETE_IRTASK.getVal()) {
			IrEncoderProcessingRealization.deleteIrTask((RequestIrTaskData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.UPDATE_IRTASK.getVal()) {
			IrEncoderProcessingRealization.updateIrTask((RequestIrTaskData) msg.getData(), buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.QUERY_TASKINFO_TASKID.getVal()) {
			IrEncoderProcessingRealization.queryIrTaskInfo((RequestIrTaskData) msg.getData(), buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.QUERY_ALL_TASKINFO.getVal()) {
			IrEncoderProcessingRealization.queryAllIrtaskInfo(buf);
		}
		// This per-device query passes only buf, so no device identifier from the message data
		// reaches its encoder here.
		if (requestHead.getControlType() == IrControlTypeEnum.QUERY_TASKINFO_DEVICE.getVal()) {
			IrEncoderProcessingRealization.queryIrTaskInfoByDevice(buf);
		}
		if (requestHead.getControlType() == IrControlTypeEnum.UPDATE_IRTASK_STATE.getVal()) {
			IrEncoderProcessingRealization.updateIrTaskState((RequestIrTaskData) msg.getData(), buf);

		}
		
		if (requestHead.getControlType() == IrControlTypeEnum.GET_REMOTECONTROL_INFORMATION.getVal()) {
			IrEncoderProcessingRealization.getRemoteControlInformation(buf);

		}
		// Setting Wi-Fi details carries RequestWifiNetworkInformationData, while the request
		// variant two branches down sends no payload.
		if (requestHead.getControlType() == IrControlTypeEnum.SET_WIFI_NETWORK_INFORMATION.getVal()) {
			IrEncoderProcessingRealization.setWifiNetworkInformation((RequestWifiNetworkInformationData) msg.getData(), buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_WIFI_NETWORK_INFORMATION.getVal()) {
			IrEncoderProcessingRealization.requestWifiNetworkInformation(buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.RESET_REMOTE_CONTROL.getVal()) {
			IrEncoderProcessingRealization.resetRemoteControl((RequestResetRemoteControlData) msg.getData(), buf);

		}
		// Temperature and humidity requests share RequestTHInformationData and differ only in
		// control type.
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_TEMPERATURE_INFORMATION.getVal()) {
			IrEncoderProcessingRealization.requestTemperatureInformation((RequestTHInformationData) msg.getData(), buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_HUMIDITY_INFORMATION.getVal()) {
			IrEncoderProcessingRealization.requestHumidityInformation((RequestTHInformationData) msg.getData(), buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.REPORT_NEW_DEVICE.getVal()) {
			IrEncoderProcessingRealization.reportNewDevice((RequestReportNewDeviceData) msg.getData(), buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.REMOVE_IR_DEVICE.getVal()) {
			IrEncoderProcessingRealization.removeIrDevice((RequestRemoveIrDeviceData) msg.getData(), buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.UPDATE_DEVICE_NAME.getVal()) {
			IrEncoderProcessingRealization.updateIrDeviceName((RequestUpdateIrDeviceNameData) msg.getData(), buf);

		}
		
		
		// Linkage creation casts to IrLinkageInfo from the info package rather than to a Request
		// model class, so its sender must place that object in the message data.
		if (requestHead.getControlType() == IrControlTypeEnum.ADD_LINKAGE.getVal()) {
			IrEncoderProcessingRealization.addIrLinkage((IrLinkageInfo) msg.getData() , buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.QUERY_ALL_LINKAGE.getVal()) {
			IrEncoderProcessingRealization.queryAllLinkage(buf);

		}
		// Details and delete both use RequestLinkageDetailsData, while the query for all linkages
		// needs no payload.
		if (requestHead.getControlType() == IrControlTypeEnum.QUERY_LINKAGE_DETAILS.getVal()) {
			IrEncoderProcessingRealization.queryLinkageDetails((RequestLinkageDetailsData) msg.getData(),buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.DELETE_LINKAGE.getVal()) {
			IrEncoderProcessingRealization.deleteLinkage((RequestLinkageDetailsData) msg.getData(),buf);

		}
		
		// Four smart-mode commands share RequestSmartModeData, each routed to its own encoder;
		// QUERY_THE_SMART_MODE alone writes without a payload.
		if (requestHead.getControlType() == IrControlTypeEnum.SET_SMART_MODE.getVal()) {
			IrEncoderProcessingRealization.setSmartMode((RequestSmartModeData) msg.getData(),buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.SET_SMART_MODE_LOW_TEMPERATURE_CMD.getVal()) {
			IrEncoderProcessingRealization.setSmartModeLowTemperatureCmd((RequestSmartModeData) msg.getData(),buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.SET_SMART_MODE_HIGH_TEMPERATURE_CMD.getVal()) {
			IrEncoderProcessingRealization.setSmartModeHighTemperatureCmd((RequestSmartModeData) msg.getData(),buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.QUERY_THE_SMART_MODE.getVal()) {
			IrEncoderProcessingRealization.querySmartMode(buf);

		}
		if (requestHead.getControlType() == IrControlTypeEnum.UPDATE_SMART_STATE.getVal()) {
			IrEncoderProcessingRealization.updateSmartState((RequestSmartModeData) msg.getData(),buf);

		}
		
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_REMOTECONTROL_VERSION.getVal()) {
			IrEncoderProcessingRealization.requestRemoteControlVersion(buf);
		}
		
		// Upgrade and firmware-length requests both cast to RequestToUpgradeData, though they sit
		// apart in this method.
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_TO_UPGRADE.getVal()) {
			IrEncoderProcessingRealization.requestToUpgrade((RequestToUpgradeData) msg.getData(), buf);
		}
		
		// The three custom remote-control commands share RequestCustomRemoteControlData and are
		// told apart only by the header value.
		if (requestHead.getControlType() == IrControlTypeEnum.CUSTOM_REMOTE_CONTROL_KEYS.getVal()) {
			IrEncoderProcessingRealization.customRemoteControlKeys((RequestCustomRemoteControlData) msg.getData(), buf);
		}
		
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_CUSTOM_REMOTE_CONTROL_BY_DEVICEADDR_AND_PROFILEID.getVal()) {
			IrEncoderProcessingRealization.requestCustomRemoteControlByDevice((RequestCustomRemoteControlData) msg.getData(), buf);
		}
		
		if (requestHead.getControlType() == IrControlTypeEnum.SEND_CUSTOM_REMOTE_CONTROL_KEY.getVal()) {
			IrEncoderProcessingRealization.sendCustomRemoteControlKey((RequestCustomRemoteControlData) msg.getData(), buf);
		}
		
		if (requestHead.getControlType() == IrControlTypeEnum.REQUEST_REMOTE_CONTROL_FIRMWARE_LENGTH.getVal()) {
			IrEncoderProcessingRealization.requestRemoteControlFirmwareLength((RequestToUpgradeData) msg.getData() , buf);
		}
		
		// The final branch leaves the IR encoder class and delegates to
		// GaEncoderProcessingRealization, still keyed by an IrControlTypeEnum value and writing to
		// the same buffer.
		if (requestHead.getControlType() == IrControlTypeEnum.GET_ONLINESTATUS_OF_CLIENT.getVal()) {
			GaEncoderProcessingRealization.getTheOnlineStatusOfThClient((RequestGetTheOnlineStatusOfThClientData) msg.getData(), buf);
		}
	}
}
