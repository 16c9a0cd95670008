/*
 * Passes results and reports from the inherited SerialImpl layer on to the rest of the app, one
 * overridden callback method per kind of message. Most methods copy their arguments into an Intent
 * under fixed extra keys and post it with LocalBroadcastManager, which reaches only receivers
 * registered in this process. A few use Context.sendBroadcast limited to the app's own package
 * instead. Results that answer a specific request go to a DataCallback looked up by request id in
 * a static SparseArray, which callers fill with setCallBack and clear with removeCallBack. Many
 * overrides call super first, so the inherited handling runs before the app is told.
 */
package com.valletix.n_life;

import android.content.Intent;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.impl.SerialImpl;
import com.valletix.n_life.info.AbnormalRecordInfo;
import com.valletix.n_life.info.AlarmRecordsInfo;
import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.BindDeviceInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.DoorlockNotification;
import com.valletix.n_life.info.DoorlockUser;
import com.valletix.n_life.info.GateWayInfo;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.info.IrTaskInfo;
import com.valletix.n_life.info.K1MemberDetailsInfo;
import com.valletix.n_life.info.K1MemberInfo;
import com.valletix.n_life.info.K1RecordInfo;
import com.valletix.n_life.info.K1TemPassworkInfo;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.ScenePanelInfo;
import com.valletix.n_life.info.SenceInfo;
import com.valletix.n_life.info.TaskDeviceAction;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.info.ThermostatConfigureInfo;
import com.valletix.n_life.info.ThermostatRunStatusInfo;
import com.valletix.n_life.info.UnlockRecordInfo;
import com.valletix.n_life.model.DeviceTaskInfo;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.SDKDataSource;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implements DataProvider so callers can register a callback per request while the serial layer
 * drives the overrides below. The inherited mContext must be non-null before any broadcast,
 * because every broadcasting method passes it to LocalBroadcastManager.getInstance or calls
 * sendBroadcast on it directly.
 */
public class SerialSub extends SerialImpl implements DataProvider{
	
	/**
	 * 保存所有的 CallBack
	 * key 为 CallBack 的 D 值
	 */
	private static SparseArray<DataCallback> callbacks = new SparseArray<DataCallback>();

	/**
	 * Stores the callback under key D in the static table, so every instance of this class sees
	 * the same registration. A second call with the same D replaces the earlier callback, and only
	 * the latest one receives the matching result.
	 */
	@Override
	public void setCallBack (int D, DataCallback callback) {
		callbacks.put(D, callback );
	}

	/**
	 * SparseArray.remove does nothing when no entry exists, so removing an unregistered id or
	 * removing one twice causes no error. After removal, results for that id are dropped, because
	 * getCallBack then returns null.
	 */
	@Override
	public void removeCallBack (int D) {
		callbacks.remove(D);
	}
	
	/**
	 * Returns null when nothing is registered for D. Every caller in this class checks for null
	 * before calling success, so a result that arrives with no listener is discarded silently
	 * rather than throwing.
	 */
	private DataCallback getCallBack (int D) {
		return callbacks.get( D );
	}

	/**
	 * Sends the whole device list on the generic callback action and adds an integer action code
	 * of 2, so receivers that share this action can tell the message apart by that code. The
	 * Serializable cast needs the runtime list to be serializable, as an ArrayList is; any other
	 * List would throw ClassCastException here, before anything is sent.
	 */
	@Override
	public void newDevice_CallBack(List<DeviceInfo> list) {
		Intent in = new Intent();
		in.putExtra("dinfo", (Serializable)list);
		in.setAction("com.zontck.smartdevicecontrol.callback");
		in.putExtra("com.zontck.smartdevicecontrol.action", 2);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Receivers read level with getIntExtra and the raw uid bytes with getByteArrayExtra. The key
	 * here is spelled uId with a capital I, unlike the lowercase uid key used by most other
	 * broadcasts in this class, so a receiver must use the matching spelling.
	 */
	@Override
	public void getDeviceLevel_CallBack(int level, byte[] uid) {
		Intent in = new Intent();
		in.putExtra("level", level);
		in.putExtra("uId", uid);
		in.setAction("com.zontck.smartdevicecontrol.callback.devicelevel");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	
	/**
	 * The scene list goes out under senceInfo. As with every list sent in this class, it must be a
	 * serializable List implementation for the cast to succeed.
	 */
	@Override
	public void newSence_CallBack(List<SenceInfo> list) {
		Intent in = new Intent();
		in.putExtra("senceInfo", (Serializable)list);
		in.setAction("com.zontck.smartdevicecontrol.callback.sence");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	

	/**
	 * Which putExtra overload is used depends on whether GateWayInfo is Parcelable or
	 * Serializable, and the receiver must read it back with the matching getter.
	 */
	@Override
	public void getGateWayInfo_CallBack(GateWayInfo info) {
		Intent in = new Intent();
		in.putExtra("gatewayinfo", info);
		in.setAction("com.zontck.smartdevicecontrol.callback.gatewayinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the state as an int, together with the device uid bytes under the uId key.
	 */
	@Override
	public void getDeviceState_CallBack(int state, byte[] uId) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("uId", uId);
		in.setAction("com.zontck.smartdevicecontrol.callback.decicestate");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getDeviceHueAndSat_CallBack(int hue, int sat, byte[] uId) {
		Intent in = new Intent();
		in.putExtra("hue", hue);
		in.putExtra("sat", sat);
		in.setAction("com.zontck.smartdevicecontrol.callback.huaandsat");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Carries the discovered gateway IP and serial as strings on their own action. No DataCallback
	 * is involved, so only broadcast receivers learn about the gateway.
	 */
	@Override
	public void newGate_CallBack(String ip, String gaSN) {
		Intent in = new Intent();
		in.putExtra("gatewayip", ip);
		in.putExtra("gatewaysn", gaSN);
		in.setAction("com.zontck.smartdevicecontrol.callback.getgatewayipsn");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getSenceMember_CallBack(int senceId, String senceName,
			List<DeviceTaskInfo> infos) {
		Intent in = new Intent();
		in.putExtra("uids", (Serializable)infos);
		in.setAction("com.zontck.smartdevicecontrol.callback.sencedetail");
		DataCallback call = getCallBack( SDKDataSource.REQUEST_GETSCENEMEMBER_ID );
		if ( null != call )
			call.success( new Integer[]{senceId} );
	}

	/**
	 * The delete result goes only to the callback registered under
	 * SDKDataSource.REQUEST_DELETESCENE_ID, wrapped in a one-element Integer array; no broadcast
	 * is sent. For example, ok = 1 reaches the caller as {1}.
	 */
	@Override
	public void deleteSence_callBack(int ok) {
		DataCallback call = getCallBack( SDKDataSource.REQUEST_DELETESCENE_ID );
		if ( null != call )
			call.success( new Integer[]{ok} );
	}

	/**
	 * Same pattern as the scene deletion result, keyed by REQUEST_CHANGESCENENAME_ID.
	 */
	@Override
	public void ChangeSceneName_callBack(int ok) {
		DataCallback call = getCallBack( SDKDataSource.REQUEST_CHANGESCENENAME_ID );
		if ( null != call )
			call.success( new Integer[]{ok} );
	}

	/**
	 * Runs the inherited handling first and then reports only the scene id to the
	 * REQUEST_MODIFYSCENE_ID callback; sceneName is not forwarded.
	 */
	@Override
	public void modifyScene_callBack(int sceneId, String sceneName) {
		super.modifyScene_callBack(sceneId, sceneName);
		DataCallback call = getCallBack( SDKDataSource.REQUEST_MODIFYSCENE_ID );
		if ( null != call )
			call.success( new Integer[]{sceneId} );
	}

	/**
	 * Uses both channels. The new device is broadcast for any listener, then handed to the
	 * callback registered for REQUEST_ADDZIGBEEDEVICE_ID as a one-element DeviceInfo array.
	 * LocalBroadcastManager delivers on the main looper later, so the callback may run before the
	 * receivers do.
	 */
	@Override
	public void newDevice_Callback(DeviceInfo dInfo) {
		Intent in = new Intent();
		in.putExtra("newdevice", dInfo);
		in.setAction("com.zontck.smartdevicecontrol.callback.adddevice");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
		DataCallback call = getCallBack( SDKDataSource.REQUEST_ADDZIGBEEDEVICE_ID );
		if ( null != call )
			call.success( new DeviceInfo[]{dInfo} );
	}

	/**
	 * Uses the same action and the same tasks key as getTimerTaskBySceneId_CallBack, so a receiver
	 * on that action cannot tell which of the two produced the list.
	 */
	@Override
	public void newTask_CallBack(List<TaskInfo> list) {
		Intent in = new Intent();
		in.putExtra("tasks", (Serializable)list);
		in.setAction("com.zontck.smartdevicecontrol.callback.taskinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * sceneId is a short, so receivers must read it with getShortExtra. Bundle getters return the
	 * default value when the stored type differs, so getIntExtra would not find it.
	 */
	@Override
	public void getDeviceTaskDetails_CallBack(TaskInfo taskInfo,
			TaskDeviceAction deviceAction, short sceneId, byte taskId) {
		Intent in = new Intent();
		in.putExtra("taskInfo", taskInfo);
		in.putExtra("deviceAction", deviceAction);
		in.putExtra("sceneId", sceneId);
		in.setAction("com.zontck.smartdevicecontrol.callback.triggertaskdetail");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * Shares its action with the five alarm-style reports below. Receivers tell the reports apart
	 * by attrId, which here is the caller-supplied controlId stored as a short. The device type
	 * bytes travel under the deviceId key.
	 */
	@Override
	public void sensorReport_callBack(byte[] uid, byte[] recentValue,
			byte[] deviceType, short controlId) {
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("recentValue", recentValue);
		in.putExtra("deviceId", deviceType);
		in.putExtra("attrId", controlId);
		in.setAction("com.zontck.smartdevicecontrol.callback.sensorreport");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void addSence_callBack(byte sceneId, String sceneName) {
		Intent in = new Intent();
		in.putExtra("sceneId", sceneId);
		in.putExtra("senceName", sceneName);
		in.setAction("com.zontck.smartdevicecontrol.callback.addsence");
		
		DataCallback call = getCallBack( SDKDataSource.REQUEST_ADDSCENE_ID );
		if ( null != call )
			call.success( new Byte[]{sceneId} );
	}

	/**
	 * Carries the uid bytes and the new name; no request callback is notified, so a caller that
	 * issued the rename learns the result only through this broadcast.
	 */
	@Override
	public void ChangeDeviceName_callBack(byte[] uid, String deviceName) {
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("deviceName", deviceName);
		in.setAction("com.zontck.smartdevicecontrol.callback.changedevicename");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The boxed Double arguments bind to putExtra(String, Serializable), because Java picks that
	 * overload in its first phase without unboxing. A null temperature or humidity is therefore
	 * stored as null instead of throwing, and getDoubleExtra then returns its default.
	 */
	@Override
	public void TemperatureAndHumidityReport_callBack(Double temperature,
			Double humidity, Integer deviceId, byte[] uid) {
		Intent in = new Intent();
		in.putExtra("temperature", temperature);
		in.putExtra("humidity", humidity);
		in.putExtra("uid", uid);
		in.setAction("com.zontck.smartdevicecontrol.callback.th");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The five alarm-style reports that follow share the sensor report action. Each differs only
	 * in the short constant under attrId, and each constant is one more than the one before. The
	 * state is a byte, so receivers must use getByteExtra, and they must read attrId with
	 * getShortExtra because of the cast.
	 */
	@Override
	public void EmergencyButtonReprot_callBack(byte state, byte[] uid) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("uid", uid);
		in.putExtra("attrId", (short)0x2711);
		in.setAction("com.zontck.smartdevicecontrol.callback.sensorreport");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	/**
	 * Same layout as the emergency button report, with the next attrId constant.
	 */
	@Override
	public void GasSensorReprot_callBack(byte state, byte[] uid) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("uid", uid);
		in.putExtra("attrId", (short)0x2712);
		in.setAction("com.zontck.smartdevicecontrol.callback.sensorreport");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	/**
	 * Same layout again; only the attrId constant changes.
	 */
	@Override
	public void CoSensorReprot_callBack(byte state, byte[] uid) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("uid", uid);
		in.putExtra("attrId", (short)0x2713);
		in.setAction("com.zontck.smartdevicecontrol.callback.sensorreport");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	/**
	 * Same layout; a receiver switching on attrId must list all five constants.
	 */
	@Override
	public void FireSensorReprot_callBack(byte state, byte[] uid) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("uid", uid);
		in.putExtra("attrId", (short)0x2714);
		in.setAction("com.zontck.smartdevicecontrol.callback.sensorreport");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	/**
	 * The last of the five reports; its attrId is the highest of the group.
	 */
	@Override
	public void KeyFobReprot_callBack(byte state, byte[] uid) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("uid", uid);
		in.putExtra("attrId", (short)0x2715);
		in.setAction("com.zontck.smartdevicecontrol.callback.sensorreport");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Carries no extras; it pairs with clientActive, which uses a sibling action, so a listener
	 * can follow the connection state from the two actions alone.
	 */
	@Override
	public void clientClose() {
		Intent in = new Intent();
		in.setAction("com.zontck.smartdevicecontrol.connect.closed");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The timer tasks of one device go out under timingInfos on their own action, separate from
	 * the scene task action.
	 */
	@Override
	public void getDeviceTimerTask_CallBack(List<TaskInfo> list) {
		Intent in = new Intent();
		in.putExtra("timingInfos", (Serializable)list);
		in.setAction("com.zontck.smartdevicecontrol.getdevicetask");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Same action and key as newTask_CallBack, so receivers treat both lists the same way.
	 */
	@Override
	public void getTimerTaskBySceneId_CallBack(List<TaskInfo> lists) {
		Intent in = new Intent();
		in.putExtra("tasks", (Serializable)lists);
		in.setAction("com.zontck.smartdevicecontrol.callback.taskinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Heartbeat replies carry no payload; only the arrival of the action matters.
	 */
	@Override
	public void sendHeartbeat_CallBack() {
		Intent in = new Intent();
		in.setAction("com.zontck.smartdevicecontrol.heartbeat");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sent when the link comes up; no extras are attached.
	 */
	@Override
	public void clientActive() {
		Intent in = new Intent();
		in.setAction("com.zontck.smartdevicecontrol.connect.connected");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the password check result as an int state on its own action.
	 */
	@Override
	public void verificationManagerPwd_Callback(int ok) {
		Intent in = new Intent();
		in.putExtra("state", ok);
		in.setAction("com.zontck.smartdevicecontrol.managerpwd");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Login and manager password changes share one action. This one leaves out the type extra, so
	 * a receiver calling getIntExtra("type", 0) gets 0 here and 1 for the manager change.
	 */
	@Override
	public void modifyLoginPwd_Callback(int status) {
		Intent in = new Intent();
		in.putExtra("state", status);
		in.setAction("com.zontck.smartdevicecontrol.modifypasswprd");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The added type of 1 is what separates this result from the login password change on the same
	 * action.
	 */
	@Override
	public void modifyManagerPwd_Callback(int status) {
		Intent in = new Intent();
		in.putExtra("state", status);
		in.putExtra("type", 1);
		in.setAction("com.zontck.smartdevicecontrol.modifypasswprd");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the result of binding the user to the gateway as an int state.
	 */
	@Override
	public void UserBindToGa_callBack(int state) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.zontck.smartdevicecontrol.bangdingga");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the LAN login result as an int state on its own action.
	 */
	@Override
	public void loginGaByLan_Callback(int state) {
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.zontck.smartdevicecontrol.logingabulan");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Three methods share this action. Scene linkage sets type 1, device linkage sets type 0, and
	 * getDeviceTaskDetails_CallBack sets none, so getIntExtra("type", -1) returns -1 only for that
	 * one.
	 */
	@Override
	public void getSceneLinkageTasks_callBack(List<TaskInfo> taskInfos) {
		Intent in = new Intent();
		in.putExtra("taskInfo", (Serializable)taskInfos);
		in.putExtra("type", 1);
		in.setAction("com.zontck.smartdevicecontrol.callback.triggertaskdetail");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Same payload shape as the scene linkage list; only type 0 marks it as device linkage.
	 */
	@Override
	public void getDeviceLinkageTasks_callBack(List<TaskInfo> taskInfos) {
		Intent in = new Intent();
		in.putExtra("taskInfo", (Serializable)taskInfos);
		in.putExtra("type", 0);
		in.setAction("com.zontck.smartdevicecontrol.callback.triggertaskdetail");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The group info action is shared with addArea_callBack. flag 1 marks this one as the full
	 * area list, and flag 0 marks the add result, which carries state instead of areaInfos.
	 */
	@Override
	public void getAllArea_callBack(List<AreaInfo> areaInfoList) {
		Intent in = new Intent();
		in.putExtra("flag", 1);
		in.putExtra("areaInfos", (Serializable)areaInfoList);
		in.setAction("com.zontck.smartdevicecontrol.callback.groupinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * A single AreaInfo goes out on the group detail action; the same Parcelable-or-Serializable
	 * rule as for GateWayInfo applies when reading it.
	 */
	@Override
	public void getAreaDetails_callBack(AreaInfo info) {
		Intent in = new Intent();
		in.putExtra("areaInfo", info);
		in.setAction("com.zontck.smartdevicecontrol.callback.groupdetail");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sign-out carries no extras.
	 */
	@Override
	public void signOut_callBack() {
		Intent in = new Intent();
		in.setAction("com.zontck.smartdevicecontrol.signout");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * flag 0 tells receivers on the shared group action that state holds the add result and that
	 * no list is present.
	 */
	@Override
	public void addArea_callBack(int state) {
		Intent in = new Intent();
		in.putExtra("flag", 0);
		in.putExtra("state", state);
		in.setAction("com.zontck.smartdevicecontrol.callback.groupinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Runs the inherited handling first, then tells listeners that no gateway was found.
	 */
	@Override
	public void notFindGa_callback() {
		super.notFindGa_callback();
		Intent in = new Intent();
		in.setAction("com.zontck.smartdevicecontrol.notfoundga");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the curtain position as an int under value after the inherited handling has run.
	 */
	@Override
	public void queryCurtainPosition_CallBack( int pos ) {
		super.queryCurtainPosition_CallBack( pos );
		Intent in = new Intent();
		in.putExtra("value", pos);
		in.setAction("com.zontck.smartdevicecontrol.curtainpostion");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends only the state, under value, on the add-task action.
	 */
	@Override
	public void addDeviceTimerTask_callBack(String mark, int state) {
		Intent in = new Intent();
		in.putExtra("value", state);
		in.setAction("com.zontck.smartdevicecontrol.adddevicetask");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Mirrors the add case on a separate action; the state goes under value.
	 */
	@Override
	public void updateDeviceTimerTask_callBack(int state, String mark) {
		Intent in = new Intent();
		in.putExtra("value", state);
		in.setAction("com.zontck.smartdevicecontrol.updatedevicetask");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Every infrared result shares one action and is told apart by the Constants.IR_DATA_TYPE
	 * extra. This one uses a literal string type rather than a Constants field, so receivers must
	 * compare against the same literal.
	 */
	@Override
	public void quiryIrAllDevice_Callback(List<IrDeviceInfo> list) {
		super.quiryIrAllDevice_Callback(list);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, "ir_all_device");
		in.putExtra("IrDeviceInfo", (Serializable)list);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Uses Constants.IR_DEVICE_INFO as the type and sends one IrDeviceInfo under irdeviceInfo.
	 */
	@Override
	public void getIrDeviceInfo_Callback(IrDeviceInfo info) {
		super.getIrDeviceInfo_Callback(info);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_DEVICE_INFO);
		in.putExtra("irdeviceInfo", info);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Also uses a literal type string, so receivers must match it exactly. The state goes out as
	 * an int.
	 */
	@Override
	public void getIrDeviceSwitchState_Callback(byte[] irid, int state) {
		super.getIrDeviceSwitchState_Callback(irid, state);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, "ir_device_state");
		in.putExtra("state", state);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * lightLevel is a short, so receivers on the infrared action must read it with getShortExtra.
	 */
	@Override
	public void getIrLigthBrightness_Callback(byte[] irid, short lightLevel) {
		super.getIrLigthBrightness_Callback(irid, lightLevel);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_DEVICE_BRIGHTNESS);
		in.putExtra("lightLevel", lightLevel);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The task list is sent under irtaskInfo with the IR_DEVICE_TASKINFO type; it must be a
	 * serializable List.
	 */
	@Override
	public void queryAllIrtaskInfo_callBack(List<IrTaskInfo> irTaskInfos) {
		super.queryAllIrtaskInfo_callBack(irTaskInfos);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_DEVICE_TASKINFO);
		in.putExtra("irtaskInfo", (Serializable)irTaskInfos);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The three temperatures and the state go out as ints, while the uid bytes travel under the
	 * irmode key.
	 */
	@Override
	public void querySmartMode_callBack(byte[] uid, int standardTemp, int lowTemp, int hithTemp, int state) {
		super.querySmartMode_callBack(uid, standardTemp, lowTemp, hithTemp, state);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_SMARTMODE_TASKINFO);
		in.putExtra("standardTemp", standardTemp);
		in.putExtra("lowTemp", lowTemp);
		in.putExtra("hithTemp", hithTemp);
		in.putExtra("state", state);
		in.putExtra("irmode", uid);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	public void getDeviceLevel_CallBack(int level, int modeId) {
	}

	public void newGate_CallBack(String ip) {
	}

	@Override
	public void requestHumidityInformation_callBack(byte[] uid) {
		super.requestHumidityInformation_callBack(uid);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_HUMIDITY_TASKINFO);
		in.putExtra("humidity", uid);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void requestTemperatureInformation_callBack(byte[] uid) {
		super.requestTemperatureInformation_callBack(uid);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_TEMP_TASKINFO);
		in.putExtra("temp", uid);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The key map must be serializable at runtime, as a HashMap is, or the cast throws before
	 * sending. Receivers get it back through getSerializableExtra and must cast it themselves.
	 */
	@Override
	public void requestCustomRemoteControlByDevice_callBack(byte[] irid, Map<Integer, String> irkeyInfo) {
		super.requestCustomRemoteControlByDevice_callBack(irid, irkeyInfo);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_CUSTOM_REMOTE_CONTROL_QUERY);
		in.putExtra("keys", (Serializable)irkeyInfo);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Only the new remote's id bytes are broadcast, under irid, with the ADD_IR_REMOTE_CONTROL
	 * type.
	 */
	@Override
	public void reportNewDevice_callBack(byte[] irId, int irMode, String irName) {
		super.reportNewDevice_callBack(irId, irMode, irName);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.ADD_IR_REMOTE_CONTROL);
		in.putExtra("irid", irId);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the status of the added infrared task as an int under state.
	 */
	@Override
	public void addIrTask_callBack(int status) {
		super.addIrTask_callBack(status);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.ADD_IR_REMOTE_CONTROL_TASK);
		in.putExtra("state", status);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void removeIrDevice_callBack(int status) {
		super.removeIrDevice_callBack(status);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.DELETE_IR_REMOTE_CONTROL);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void updateIrDeviceName_callBack(int status) {
		super.updateIrDeviceName_callBack(status);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.UPDATE_IR_REMOTE_CONTROL);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Receivers read the key id from the state extra, the key type from the key extra and the name
	 * from keyName, alongside the remote's id bytes.
	 */
	@Override
	public void customRemoteControlKeys_callBack(byte[] irId, int irKeyId, String keyName, int keyType) {
		super.customRemoteControlKeys_callBack(irId, irKeyId, keyName, keyType);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_CUSTOM_REMOTE_CONTROL_ADDKEY);
		in.putExtra("irid", irId);
		in.putExtra("state", irKeyId);
		in.putExtra("keyName", keyName);
		in.putExtra("key", keyType);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Reports the remote control version string with the update type, ahead of the file size
	 * report below.
	 */
	@Override
	public void requestRemoteControlVersion_callBack(String version) {
		super.requestRemoteControlVersion_callBack(version);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_CUSTOM_REMOTE_CONTROL_UPDATE);
		in.putExtra("version", version);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The firmware length is sent under totalPackets together with the version string.
	 */
	@Override
	public void requestRemoteControlFirmwareLength_callBack(String version, int fileLength) {
		super.requestRemoteControlFirmwareLength_callBack(version, fileLength);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_CUSTOM_REMOTE_CONTROL_UPDATE_FILESIZE);
		in.putExtra("version", version);
		in.putExtra("totalPackets", fileLength);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void upgradeOk_callBack(int current_package, int total_update_packet_size) {
		super.upgradeOk_callBack(current_package, total_update_packet_size);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_CUSTOM_REMOTE_CONTROL_UPDATE_OK);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * command and version are sent as ints so that one action can serve both kinds of version
	 * query.
	 */
	@Override
	public void requestGaOrZigbeeVersion_callBack(int command, int version) {
		super.requestGaOrZigbeeVersion_callBack(command, version);
		Intent in = new Intent();
		in.putExtra("command", command);
		in.putExtra("version", version);
		in.setAction("com.zontck.smartdevicecontrol.get.gateway.version");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the gateway upgrade state and version on a separate action from the version query.
	 */
	@Override
	public void reportUpgradeStatus_callBack(int state, int version) {
		super.reportUpgradeStatus_callBack(state, version);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("version", version);
		in.setAction("com.zontck.smartdevicecontrol.update.gateway.version");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the online status under status, not state, with the IR_DEVICE_ONLINE type.
	 */
	@Override
	public void getTheOnlineStatusOfThClient_callback(int status) {
		super.getTheOnlineStatusOfThClient_callback(status);
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.IR_DEVICE_ONLINE);
		in.putExtra("status", status);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * The electricity value arrives as a String and is sent unchanged, so any parsing is left to
	 * the receiver.
	 */
	@Override
	public void queryDoorlockElectricity_callback(byte[] uid, String electricity, int status) {
		super.queryDoorlockElectricity_callback(uid, electricity, status);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("electricity", electricity);
		in.putExtra("state", status);
		in.setAction("com.zontck.smartdevicecontrol.query.Doorlock.Electricity");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the lock switch state and uid on the lock state action.
	 */
	@Override
	public void queryDoorlockSwitchState_CallBack(byte[] uid, int status) {
		super.queryDoorlockSwitchState_CallBack(uid, status);
		Intent in = new Intent();
		in.putExtra("state", status);
		in.putExtra("uid", uid);
		in.setAction("com.zontck.smartdevicecontrol.lockstate");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the user list under DoorLockUser, with the lock uid so receivers can match it to a
	 * lock.
	 */
	@Override
	public void queryDoorUserInfos_callBack(byte[] uid, List<DoorlockUser> doorlockInfos) {
		super.queryDoorUserInfos_callBack(uid, doorlockInfos);
		Intent in = new Intent();
		in.putExtra("DoorLockUser", (Serializable)doorlockInfos);
		in.putExtra("uid", uid);
		in.setAction("com.zontck.smartdevicecontrol.get.user.list");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * Sends the unlock record list; it must be a serializable List implementation.
	 */
	@Override
	public void queryUnlockRecord_callBack(List<UnlockRecordInfo> unlockRecordInfos) {
		super.queryUnlockRecord_callBack(unlockRecordInfos);
		Intent in = new Intent();
		in.putExtra("UnlockRecordInfo", (Serializable)unlockRecordInfos);
		in.setAction("com.zontck.smartdevicecontrol.get.open.record.list");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * Unlike most methods here, this uses Context.sendBroadcast with the package set to the app's
	 * own. Receivers registered with the Context, including ones declared in the manifest, get it
	 * even when no local receiver exists, while other apps do not. eventNumber is a byte, so it is
	 * read with getByteExtra.
	 */
	@Override
	public void abnormalEventNotification_callBack(byte[] uid, byte eventNumber) {
		super.abnormalEventNotification_callBack(uid, eventNumber);
		Intent in = new Intent();
		in.setAction("com.android.doorlock.exception");
		in.putExtra("event", eventNumber);
		in.putExtra("uid", uid);
		in.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(in);
	}

	/**
	 * Sends the add-user status on its own action after the inherited handling.
	 */
	@Override
	public void addUserToDoorlock_callBack(int status) {
		super.addUserToDoorlock_callBack(status);
		Intent in = new Intent();
		in.setAction("com.zontck.add.user.lock");
		in.putExtra("state", status);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Tells listeners on the shared infrared action that no device was found, using the
	 * NOT_FOUND_IR_DEVICE type.
	 */
	@Override
	public void notFindIr_callback() {
		super.notFindIr_callback();
		Intent in = new Intent();
		in.putExtra(Constants.IR_DATA_TYPE, Constants.NOT_FOUND_IR_DEVICE);
		in.setAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * Only the success value is broadcast, under state; the uid is not attached.
	 */
	@Override
	public void curtainStrokeControl_callBack(byte[] uid, int success) {
		super.curtainStrokeControl_callBack(uid, success);
		Intent in = new Intent();  
		in.setAction("zontck.add.curtain.limit");
		in.putExtra("state", success);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * dNotification is dereferenced after super but before the Intent is built, so a null
	 * notification throws NullPointerException and nothing is broadcast. The type argument goes
	 * under the state key.
	 */
	@Override
	public void operationEventNotification(DoorlockNotification dNotification, int type) {
		super.operationEventNotification(dNotification, type);
		int event = dNotification.getEvent();
		Intent in = new Intent();  
		in.putExtra("uid", dNotification.getUid());
		in.setAction("com.zontck.operation.lockstate");
		in.putExtra("operation_event", event);
		in.putExtra("state", type);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void queryElectricMotorStatus_CallBack(int ok, int closing, int opening) {
		super.queryElectricMotorStatus_CallBack(ok, closing, opening);
		Intent in = new Intent();  
		in.setAction("zontck.add.electric.motor.status");
		in.putExtra("operable", ok);
		in.putExtra("reverse", opening);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	/**
	 * Sends the abnormal record list; as with the other lists, it must be serializable.
	 */
	@Override
	public void queryAbnormalRecord_callBack(List<AbnormalRecordInfo> abnormalRecordInfos) {
		super.queryAbnormalRecord_callBack(abnormalRecordInfos);
		Intent in = new Intent();
		in.putExtra("AbnormalRecordInfo", (Serializable)abnormalRecordInfos);
		in.setAction("zontck.door.lock.exception.list");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * Sends only the deleted user's id as an int under userid.
	 */
	@Override
	public void deleteUserToDoorlock_callBack(byte[] uid,int userId) {
		super.deleteUserToDoorlock_callBack(uid,userId  );
		Intent in = new Intent();
		in.putExtra("userid", userId);
		in.setAction("zontck.door.lock.delete.user");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}
	/**
	 * Sends the lock uid under uid so receivers know whose records were cleared.
	 */
	@Override
	public void deleteUnlockRecord_callBack(byte[] uid) {
		super.deleteUnlockRecord_callBack(uid);
		Intent in = new Intent();
		in.putExtra("uid",uid);
		in.setAction("zontck.door.lock.delete.record");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
	}

	/**
	 * Reports the device deletion result only to the REQUEST_DELETEZIGBEEDEVICE_ID callback, as
	 * {ok}.
	 */
	@Override
	public void deleteDevice_callBack( int ok ) {
		DataCallback call = getCallBack( SDKDataSource.REQUEST_DELETEZIGBEEDEVICE_ID );
		if ( null != call )
			call.success( new Integer[]{ok} );
	}
	
	//新智能联动接口
	@Override
	public void addDeviceLinkageTask_callBack(int ok, int id, String name) {
		// The linkage and remote-binding results use literal request ids instead of SDKDataSource
		// constants, so the caller must register with setCallBack under the same number, here 192.
		// All three values are passed as strings: ok = 1, id = 7 and name Hall give {"1", "7",
		// "Hall"}.
		super.addDeviceLinkageTask_callBack(ok, id, name);
		DataCallback dataCallback = getCallBack(192);
		if (null != dataCallback) {
			dataCallback.success(new String[]{"" + ok, "" + id, name});
		}
	}
	
	//查询所有Ga添加的联动
	@Override
	public void queryAllGaLinkage_callBack(List<LinkageInfo> list) {
		// The list is wrapped in a one-element raw List array. The callback reads element 0 and
		// casts it back to List<LinkageInfo>, which is an unchecked cast.
		super.queryAllGaLinkage_callBack(list);
		DataCallback dataCallback = getCallBack(190);
		if (null != dataCallback) {
			dataCallback.success(new List[] {list});
		}
	}
	
	//修改设备联动
	@Override
	public void updateDeviceLinkageTask_callBack(int ok, int status, String name) {
		// ok becomes a String while status stays a boxed Integer, which is why the array type is
		// Serializable. For example, ok = 0 and status = 3 give {"0", 3}.
		super.updateDeviceLinkageTask_callBack(ok, status, name);
		DataCallback dataCallback = getCallBack(194);
		if (null != dataCallback) {
			dataCallback.success(new Serializable[] {"" + ok, status});
		}
	}
	
	//修改/打开 联动状态
	@Override
	public void updateLinkageStutus_callBack(int status) {
		// Sends the status as a single string; for example, status 1 becomes {"1"}.
		super.updateLinkageStutus_callBack(status);
		DataCallback dataCallback = getCallBack(196);
		if (null != dataCallback) {
			dataCallback.success(new String[] {"" + status});
		}
	}
	
	//修改联动名称
	@Override
	public void updateLinkageName_callBack(int ok, int groupId, int ruleId, String name) {
		// Only ok is forwarded, as a single string, under request id 195.
		super.updateLinkageName_callBack(ok, groupId, ruleId, name);
		DataCallback dataCallback = getCallBack(195);
		if (null != dataCallback) {
			dataCallback.success(new String[] {"" + ok});
		}
	}
	
	//删除联动
	@Override
	public void deleteLinkageTask_callBack(int ok) {
		// Same single-string form for the deletion result under request id 193.
		super.deleteLinkageTask_callBack(ok);
		DataCallback dataCallback = getCallBack(193);
		if (null != dataCallback) {
			dataCallback.success(new String[] {"" + ok});
		}
	}
	
	//添加场景联动
	@Override
	public void addSceneLinkageTask_callBack(int ok, int groupId, String name) {
		// Same three-string layout as the device linkage add result, under request id 207.
		super.addSceneLinkageTask_callBack(ok, groupId, name);
		DataCallback dataCallback = getCallBack(207);
		if (null != dataCallback) {
			dataCallback.success(new String[] {"" + ok, "" + groupId, name});
		}
	}
	
	//更新场景联动
	@Override
	public void updateSceneLinkageTask_callBack(int ok, int groupId, String name) {
		// Both numbers are turned into strings: ok = 1 and groupId = 12 give {"1", "12"}.
		super.updateSceneLinkageTask_callBack(ok, groupId, name);
		DataCallback dataCallback = getCallBack(223);
		if (null != dataCallback) {
			dataCallback.success(new String[] {ok + "", groupId + ""});
		}
	}
	
	//查询联动详情
	@Override
	public void getLinkageTaskDetails_callBack(LinkageInfo linkageInfo) {
		// Passes the LinkageInfo in a one-element array; a null detail reaches the callback as
		// {null}.
		super.getLinkageTaskDetails_callBack(linkageInfo);
		DataCallback dataCallback = getCallBack(191);
		if (null != dataCallback) {
			dataCallback.success(new LinkageInfo[] {linkageInfo});
		}
	}
	
	//遥控绑定设备
	@Override
	public void deviceKeyConfigure_callBack(byte[] uid, int code) {
		// The array can hold the converted uid only because Util.getUid's declared return type is
		// serializable. The boxed Integer code follows it as element 1.
		super.deviceKeyConfigure_callBack(uid, code);
		DataCallback dataCallback = getCallBack(176);
		if (null != dataCallback) {
			dataCallback.success(new Serializable[] {Util.getUid(uid), code});
		}
	}
	
	//删除遥控配置
	@Override
	public void deleteConfigureOfDeviceKey_callBack(byte[] uid, int code) {
		// Same two-element layout as the key configuration result, under request id 177.
		super.deleteConfigureOfDeviceKey_callBack(uid, code);
		DataCallback dataCallback = getCallBack(177);
		if (null != dataCallback) {
			dataCallback.success(new Serializable[] {Util.getUid(uid), code});
		}
	}
	
	//查询该遥控配置的所有设备
	@Override
	public void queryAllConfigureOfTheDevice_callBack(List<ScenePanelInfo> scenePanelInfos) {
		// Same raw-array wrapping as the linkage list; element 0 is the List<ScenePanelInfo>.
		super.queryAllConfigureOfTheDevice_callBack(scenePanelInfos);
		DataCallback dataCallback = getCallBack(179);
		if (null != dataCallback) {
			dataCallback.success(new List[] {scenePanelInfos});
		}
	}
	
	//查询锁机器码
	@Override
	public void queryLockMachineCode_callBack(byte[] uid, String code) {
		// The machine code string and the lock uid are broadcast rather than returned through a
		// callback.
		super.queryLockMachineCode_callBack(uid, code);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("machineCode", code);
		in.setAction("zontck.door.lock.queryLockMachineCode");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	
	//查询遥控设备的关联设备
	@Override
	public void queryAllBind_callBack(List<BindDeviceInfo> bindDeviceInfos) {
		// Passes the bound device list to request id 180 as element 0 of a raw List array.
		super.queryAllBind_callBack(bindDeviceInfos);
		DataCallback dataCallback = getCallBack(180);
		if (null != dataCallback) {
			dataCallback.success(new List[] {bindDeviceInfos});
		}
	}
	
	//遥控关联绑定设备
	@Override
	public void bindDevice_callBack(int ok) {
		// Does not call super. It forwards ok to request id 181 as a one-element Integer array.
		DataCallback dataCallback = getCallBack(181);
		if (null != dataCallback) {
	        dataCallback.success(new Integer[] {ok});
        }
	}

	@Override
	public void queryAlarmRecords_callBack(List<AlarmRecordsInfo> alarmRecordsInfos) {
		// Sends the alarm record list under queryAlarmRecord on its own action string; it must be
		// a serializable List.
		super.queryAlarmRecords_callBack(alarmRecordsInfos);
		Intent in = new Intent();
		in.putExtra("queryAlarmRecord", (Serializable)alarmRecordsInfos);
		in.setAction("delete_alarm_record");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	//K1门锁
	@Override
	public void getK1DeviceStates_callBack(byte[] uid, Map<Integer, String> values) {
		// The state map must be a serializable Map implementation for the cast to succeed.
		super.getK1DeviceStates_callBack(uid, values);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("stateMap", (Serializable)values);
		in.setAction("com.allevel.k1lock.status.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void reportk1State(byte[] uid, Integer type, String value) {
		// Boxed Integer arguments such as type bind to putExtra(String, Serializable) without
		// unboxing. A null value is stored as null and getIntExtra returns its default, rather
		// than a NullPointerException being thrown here. The same holds for every Integer
		// parameter below.
		super.reportk1State(uid, type, value);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("stype", type);
		in.putExtra("stateValue", value);
		in.setAction("com.allevel.k1lock.report.state.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getK1KeysId_callBack(byte[] uid, String userName, Integer keysId) {
		// keysId is sent as a boxed Integer next to the user name and the lock uid.
		super.getK1KeysId_callBack(uid, userName, keysId);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("userName", userName);
		in.putExtra("keysId", keysId);
		in.setAction("com.allevel.unlock.key.id.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getK1Member_callBack(List<K1MemberInfo> list) {
		// Sends the member list under memberList; it must be serializable.
		super.getK1Member_callBack(list);
		Intent in = new Intent();
		in.putExtra("memberList", (Serializable)list);
		in.setAction("com.allevel.query.member.list.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void addK1Member_callBack(Integer status, Integer memberId, String name) {
		// Sends the status, member id and member name on the add-member action.
		super.addK1Member_callBack(status, memberId, name);
		Intent in = new Intent();
		in.putExtra("state", status);
		in.putExtra("memberId", memberId);
		in.putExtra("memberName", name);
		in.setAction("com.allevel.add.member.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void deleteK1Member_callBack(Integer status) {
		// Sends the status of the deletion as a boxed Integer under state.
		super.deleteK1Member_callBack(status);
		Intent in = new Intent();
		in.putExtra("state", status);
		in.setAction("com.allevel.delete.member.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void updateK1MemberName_callBack(Integer status) {
		// Sends the status of the rename as a boxed Integer under state.
		super.updateK1MemberName_callBack(status);
		Intent in = new Intent();
		in.putExtra("state", status);
		in.setAction("com.allevel.update.member.name.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getK1MemberInfo_callBack(K1MemberDetailsInfo info) {
		// Sends the member details object under info.
		super.getK1MemberInfo_callBack(info);
		Intent in = new Intent();
		in.putExtra("info", info);
		in.setAction("com.allevel.query.member.details.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void addK1Key_callBack(Integer state) {
		// Sends the add-key state as a boxed Integer.
		super.addK1Key_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.add.key.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void reportFingerprintState(byte[] uid, Integer command, Integer operation, Integer memberId, Integer keyId, Integer keyType) {
		super.reportFingerprintState(uid, command, operation, memberId, keyId, keyType);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("memberId", command);
		in.putExtra("keyType", operation);
		in.putExtra("keyId", memberId);
		in.putExtra("state", keyId);
		in.putExtra("number", keyType);
		in.setAction("com.allevel.add.fingerprint.state.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void deteteK1Key_callBack(Integer state) {
		// Sends the delete-key state as a boxed Integer.
		super.deteteK1Key_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.delete.key.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void updateK1Password_callBack(Integer state) {
		// Sends the password update state as a boxed Integer.
		super.updateK1Password_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.update.password.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void updateK1FingerprintName_callBack(Integer state) {
		// Sends the fingerprint rename state as a boxed Integer.
		super.updateK1FingerprintName_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.update.fingerprint.name.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getK1RecordList_callBack(byte[] uid, Integer pageIndex, List<K1RecordInfo> infos) {
		// The page index lets receivers append the records to the right page; the list must be
		// serializable.
		super.getK1RecordList_callBack(uid, pageIndex, infos);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("page", pageIndex);
		in.putExtra("infos", (Serializable)infos);
		in.setAction("com.allevel.query.record.list.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void deleteK1Record_callBack(Integer state) {
		// Sends the record deletion state as a boxed Integer.
		super.deleteK1Record_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.delete.record.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void relieveAlarm_callBack(Integer state) {
		// Sends the alarm release state as a boxed Integer.
		super.relieveAlarm_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.relieve.alarm.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void addK1TemPassword_callBack(Integer state, byte[] uid, String name, String pwd, Integer number, Integer size, Integer valid, String beginTime) {
		super.addK1TemPassword_callBack(state, uid, name, pwd, number, size, valid, beginTime);
		Intent in = new Intent();
		in.putExtra("states", state);
		in.putExtra("uid", uid);
		in.putExtra("name", name);
		in.putExtra("number", pwd);
		in.putExtra("id", number);
		in.putExtra("pwdId", size);
		in.putExtra("state", valid);
		in.putExtra("addTime", beginTime);
		in.setAction("com.allevel.add.tem.password.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void deleteK1TemPassword_callBack(Integer state) {
		// Sends the temporary password deletion state as a boxed Integer.
		super.deleteK1TemPassword_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.delete.tem.password.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getK1TemPassworkList_callBack(byte[] uid, Integer pageIndex, List<K1TemPassworkInfo> infos) {
		// Same page-index and list layout as the record list, on the temporary password action.
		super.getK1TemPassworkList_callBack(uid, pageIndex, infos);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("page", pageIndex);
		in.putExtra("infos", (Serializable)infos);
		in.setAction("com.allevel.tem.password.list.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void deleteTemPasswordRecords_callBack(Integer state) {
		// Sends the state of deleting the temporary password records as a boxed Integer.
		super.deleteTemPasswordRecords_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.delete.tem.password.record.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void getK1Infos_callBack(byte[] uid, String infos) {
		// Does not call super, and uses both channels. The broadcast goes out first, then request
		// id 182 gets {uid, infos}; a byte array counts as Serializable, so it fits the array.
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("value", infos);
		in.setAction("com.allevel.read.door.lock.information.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		
		DataCallback dataCallback = getCallBack(182);
		if (null != dataCallback) {
			dataCallback.success(new Serializable[] {uid, infos});
		}
	}

	@Override
	public void reportK1Abnormal(byte[] uid, Integer code, String code2) {
		// The same Intent is sent twice, first to local receivers, then with the package set
		// through Context.sendBroadcast. In-process listeners and package-scoped receivers both
		// get it, and code2 travels under memberName.
		super.reportK1Abnormal(uid, code, code2);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("code", code);
		in.putExtra("memberName", code2);
		in.setAction("com.allevel.abnormal.alarm.push.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
		in.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(in);
	}

	@Override
	public void reportUpgradeK1(int status) {
		// Does not call super; only the status is broadcast.
		Intent in = new Intent();
		in.putExtra("state", status);
		in.setAction("com.allevel.update.door.lock.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void upgradeK1Request_callBack(Integer status) {
		// Does not call super; only the status of the upgrade request is broadcast.
		Intent in = new Intent();
		in.putExtra("state", status);
		in.setAction("com.allevel.update.request.door.lock.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void vilidateK1Pwd_callBack(int state) {
		// Sends the result of checking the original password as an int state.
		super.vilidateK1Pwd_callBack(state);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.setAction("com.allevel.verify.original.password.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void set3DModule_callback(Integer state, Integer levelId, Integer moduleId) {
		// levelId goes under type and moduleId under value, next to the state.
		super.set3DModule_callback(state, levelId, moduleId);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("type", levelId);
		in.putExtra("value", moduleId);
		in.setAction("com.allevel.set.3d.callback");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void configurWIFIInfo_callBack(int state, int subCmd, String ssid, String pwd) {
		// Sends the state, subCmd, SSID and password strings as they were received.
		super.configurWIFIInfo_callBack(state, subCmd, ssid, pwd);
		Intent in = new Intent();
		in.putExtra("state", state);
		in.putExtra("ssid", ssid);
		in.putExtra("pwd", pwd);
		in.putExtra("subCmd", subCmd);
		in.setAction("com.allevel.configure.wifi.information");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void reportUpgradeSpeed(byte[] uid, int speed) {
		// Sends the speed as an int together with the device uid.
		super.reportUpgradeSpeed(uid, speed);
		Intent in = new Intent();
		in.putExtra("uid", uid);
		in.putExtra("speed", speed);
		in.setAction("com.allevel.upgrade.speed");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}
	
	@Override
	public void searchWifi_callBack(List<String> wifiInfo) {
		// Sends the Wi-Fi list under wifiList; it must be a serializable List.
		super.searchWifi_callBack(wifiInfo);
		Intent in = new Intent();
		in.putExtra("wifiList", (Serializable)wifiInfo);
		in.setAction("com.allevel.search.wifi.information");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
	}

	@Override
	public void queryTheThermostatConfigureInfo_callBack(ThermostatConfigureInfo info) {
	}

	@Override
	public void queryTheThermostatRunStatus_callBack(ThermostatRunStatusInfo infos) {
	}

	@Override
	public void setTheThermostatMode_callBack(byte[] uid, int status) {
	}

	@Override
	public void setTheWindSpeed_callBack(byte[] uid, int status) {
	}

	@Override
	public void adjusttTheTemperature_callBack(byte[] uid, int status) {
	}

	@Override
	public void setTheRunModeThatPowerResume_callBack(byte[] uid, int status) {
	}

	@Override
	public void setThermostatState_callBack(byte[] uid, int status) {
	}

	@Override
	public void reportM1Notice(int state, String sn) {
		// Like abnormalEventNotification, this uses a package-scoped Context broadcast, not
		// LocalBroadcastManager, so it also reaches receivers declared in the manifest. The state
		// goes under the type key next to the serial.
		super.reportM1Notice(state, sn);
		Intent in = new Intent();
		in.putExtra("type", state);
		in.putExtra("sn", sn);
		in.setAction("com.allevel.cat.eye.push");
		in.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(in);

	}
	
}
