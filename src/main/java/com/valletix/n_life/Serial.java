/*
 * Declares the operations an implementation must supply. Commands address devices by byte[]
 * identifiers, String MAC values or int ids. Alongside them sits a large set of methods ending in
 * _callBack, _CallBack or _Callback, whose parameters carry result codes, readings, records and
 * lists of info objects. Many commands are paired with such a method, and those returning void can
 * hand back a result only through a separate method's parameters. The interface holds no fields,
 * so matching a callback to the command that caused it rests on the arguments that callback
 * carries.
 */
package com.valletix.n_life;

import android.content.Context;

import com.valletix.n_life.info.AbnormalRecordInfo;
import com.valletix.n_life.info.AlarmRecordsInfo;
import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.BindDeviceInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.DoorlockNotification;
import com.valletix.n_life.info.DoorlockRecentStatusInfo;
import com.valletix.n_life.info.DoorlockUser;
import com.valletix.n_life.info.GateWayInfo;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.info.IrLinkageInfo;
import com.valletix.n_life.info.IrTaskInfo;
import com.valletix.n_life.info.K1MemberDetailsInfo;
import com.valletix.n_life.info.K1MemberInfo;
import com.valletix.n_life.info.K1RecordInfo;
import com.valletix.n_life.info.K1TemPassworkInfo;
import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.info.LockAbnormalRecordInfo;
import com.valletix.n_life.info.LockUnlockRecordInfo;
import com.valletix.n_life.info.LockUserInfo;
import com.valletix.n_life.info.RemoteControlInfo;
import com.valletix.n_life.info.ScenePanelInfo;
import com.valletix.n_life.info.ScenePanelTask;
import com.valletix.n_life.info.SenceInfo;
import com.valletix.n_life.info.TaskDeviceAction;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.info.TaskTimerAction;
import com.valletix.n_life.info.ThermostatConfigureInfo;
import com.valletix.n_life.info.ThermostatRunStatusInfo;
import com.valletix.n_life.info.UnlockRecordInfo;
import com.valletix.n_life.info.WifiModelDeviceInfo;
import com.valletix.n_life.info.WifiModuleInformation;
import com.valletix.n_life.model.DeviceTaskInfo;
import com.valletix.n_life.model.SceneMemberInfo;

import java.util.List;
import java.util.Map;

/**
 * Interface members are implicitly public and abstract, so the modifiers on each line change
 * nothing. An implementing class that is not abstract must declare every method public and give
 * each a body, including every overload and every name that differs only in letter case.
 */
public interface Serial {
	/**
	 * This is the only member that accepts an Android Context, and no declaration returns one.
	 */
	public abstract void setmContext(Context mContext);

	/**
	 * The int returned here and the int later passed to loginGaByLan_Callback are not tied
	 * together by these signatures, so a caller should not assume one repeats the other.
	 */
	public abstract int loginGaByLan(String gaId, String password);
	public abstract void loginGaByLan_Callback(int type);

	/**
	 * The LAN call takes port as an int, but the longer connectRemoteZll overloads take it as a
	 * String. Moving between them needs Integer.toString(port) one way, or Integer.parseInt(port)
	 * the other, which throws NumberFormatException on non-digit text.
	 */
	public abstract int connectLANZllByIp(String ip, String password, int port);
	/**
	 * The three connectRemoteZll overloads take two, six and eight parameters, all String. The
	 * compiler picks one by argument count alone and cannot catch two String arguments swapped.
	 */
	public abstract int connectRemoteZll(String userCode, String strPwd);
	public abstract int connectRemoteZll(String server, String port, String userCode, String strPwd, String pool, String serialNum);
	public abstract int connectRemoteZll(String server, String port, String userCode, String strPwd, String pool, String serialNum, String gaCode, String gaPwd);

	public abstract void querySmartMode();
	/**
	 * querySmartMode takes no arguments, yet this callback carries a deviceId with the values, so
	 * each report names its own device.
	 */
	public abstract void querySmartMode_callBack(byte[] deviceId, int userCode, int hour, int status, int mode);
	public abstract void setSmartMode(String sid, byte[] deviceId, int mode);

	public abstract void updateSmartState(int smartState);

	public abstract void upgradeOk_callBack(int type, int resultCode);

	public abstract void configurWIFIInfo(int packageNum, String WIFIName, String WIFIPassword);
	/**
	 * The callback repeats packageNum, WIFIName and WIFIPassword beside resultCode. A receiver can
	 * compare them with what it passed to configurWIFIInfo.
	 */
	public abstract void configurWIFIInfo_callBack(int resultCode, int packageNum, String WIFIName, String WIFIPassword);

	/*
	 * 该函数用于对新的设备入网进行一些操作
	 */
	public abstract void newDevice_Callback(DeviceInfo device);

	public abstract void callback(String order);

	/**
	 * value is a signed short with range -32768 to 32767. A raw unsigned reading of 40000 arrives
	 * as 40000 - 65536 = -25536, and value & 0xFFFF recovers 40000.
	 */
	public abstract void sensorReport_callBack(byte[] eventCode, byte[] nodeId, byte[] dataType, short value);

	/**
	 * The readings are boxed Double and Integer, so null can be passed. Unboxing a null argument
	 * into a primitive throws NullPointerException unless the implementation checks first.
	 */
	public abstract void TemperatureAndHumidityReport_callBack(Double temperature, Double humidity, Integer electricity, byte[] deviceId);

	/* 窗帘 */
	public abstract void openOrCloseCurtain(byte[] deviceId, int deviceType);
	/**
	 * curtainStrokeControl_callBack echoes both deviceId and stroke, so a confirmation can be
	 * matched to the curtain that moved.
	 */
	public abstract void curtainStrokeControl(byte[] deviceId, int stroke);
	public abstract void curtainStrokeControl_callBack(byte[] deviceId, int stroke);
	public abstract void stopOperatingCurtain(byte[] deviceId);
	public abstract void queryCurtainPosition(byte[] deviceId);
	/**
	 * Only the position is carried, with no deviceId. With several curtain queries outstanding,
	 * the receiver must relate the value to a curtain by its own bookkeeping.
	 */
	public abstract void queryCurtainPosition_CallBack(int position);
	/**
	 * A task's details arrive as three objects: TaskInfo, TaskTimerAction and DeviceTaskInfo. The
	 * last two are the same types addDeviceTimerTask and updateDeviceTimerTask take, so they can
	 * be fed back into those calls.
	 */
	public abstract void getDeviceTimerTaskDetails_CallBack(TaskInfo taskInfo, TaskTimerAction timerAction, DeviceTaskInfo taskDeviceInfo);

	public abstract void configurationElectricMotor(byte[] deviceId, int speed, int directionDelay);
	public abstract void setDlectricMotorDirection(byte[] deviceId, int status);
	public abstract void queryElectricMotorStatus(byte[] deviceId);
	/**
	 * The status reply returns speed as configurationElectricMotor accepts it. It reports
	 * direction where that call takes directionDelay, so the two do not round-trip the same
	 * fields.
	 */
	public abstract void queryElectricMotorStatus_CallBack(int status, int direction, int speed);

	/* 门锁开关状态 */
	public abstract void queryGyDoorlockSwitchState(byte[] deviceId);
	public abstract void queryGyDoorlockSwitchState_callBack(byte[] deviceId, int userCode);

	/* 场景和设备名称修改 */
	public abstract int ChangeSceneName(short sceneId, String sceneName);
	public abstract int ChangeDeviceName(DeviceInfo device, String deviceName);
	public abstract void ChangeSceneName_callBack(int resultCode);
	public abstract void ChangeDeviceName_callBack(byte[] deviceId, String deviceName);

	public abstract int deleteDevice(DeviceInfo device);
	public abstract void deleteDevice_callBack(int resultCode);

	/* CO传感器数据事件上报回调函数 */
	public abstract void CoSensorReprot_callBack(byte alertType, byte[] eventCode);

	/* 改变灯颜色温度 */
	public abstract int SetColorTemperature(DeviceInfo device, int color_temperature);
	public abstract int SetColorTemperature(DeviceInfo device, int color_tmperature, short time);

	/* 获取灯的颜色温度回调函数 */
	public abstract int getColorTemperature(DeviceInfo device);
	/**
	 * getColorTemperature_CallBack and getColorTemperature_Callback differ only in the case of one
	 * letter. Java names are case-sensitive, so these are two separate methods with different
	 * parameters, and both must be implemented.
	 */
	public abstract void getColorTemperature_CallBack(int resultCode, byte[] color_temperature);
	/**
	 * This variant identifies the light by a short deviceId, whereas other members pass deviceId
	 * as byte[]. The two forms need an explicit conversion between them.
	 */
	public abstract void getColorTemperature_Callback(byte[] color_temperature, short deviceId);

	/* 获取色调与饱和度函数回调函数 */
	public abstract int getDeviceHueAndSat(DeviceInfo device);
	// hue色调，sat 饱和度
	public abstract void getDeviceHueAndSat_CallBack(int hue, int sat, byte[] mac);

	/* 改变灯颜色硬亮度值 */
	public abstract int setDeviceLevel(DeviceInfo device, byte level);
	public abstract int setDeviceLevel(DeviceInfo device, byte level, short time);

	/* 获取灯的硬亮度值回调函数 */
	// deviceId，灯的mac，，返回的灯的level
	public abstract int getDeviceLevel(DeviceInfo device);
	public abstract void getDeviceLevel_CallBack(int level, byte[] deviceId);

	/* 改变灯色调和饱和度 */
	public abstract int setDeviceHueSat(DeviceInfo device, byte hue, byte sat);
	public abstract int setDeviceHueSat(DeviceInfo device, byte hue, byte level, short time);

	/* 设置灯的开关状态 */
	public abstract int setDeviceState(DeviceInfo device, int state);
	public abstract int setDeviceState(DeviceInfo device, int mode, int time);

	/* 获取灯的开关状态 */
	public abstract int getDeviceState(DeviceInfo device);
	
	public abstract void getDeviceState_CallBack(int state, byte[] deviceId);

	/* 门锁,添加开锁或者开机记录 */
	public abstract void doorlockEventPush(byte[] deviceId, byte[] eventCode, int status, int eventType, byte[] eventDate, int cardId, String alias);

	public abstract void operationEventNotification(DoorlockNotification notification, int type);

	/* 查询锁的电池电量 */
	public abstract void queryDoorlockElectricity(byte[] deviceId);
	/**
	 * The battery reply carries eventCode and alarmName but no deviceId, so the level is tied to a
	 * lock only through those two values.
	 */
	public abstract void queryDoorlockElectricity_callback(byte[] eventCode, String alarmName, int electricity);

	/* 添加门锁用户 */
	public abstract void addUserToDoorlock(DoorlockUser lockUserInfo);
	public abstract void addUserToDoorlock_callBack(int resultCode);

	public abstract void deleteUserToDoorlock(byte[] deviceId, int userId);
	public abstract void deleteUserToDoorlock_callBack(byte[] deviceId, int resultCode);

	public abstract void setUserName(byte[] deviceId, int userId, String userName);

	/* 查询所有门锁信息 */
	public abstract void queryAllLockUserInfo(byte[] deviceId);
	/**
	 * This callback yields LockUserInfo, the type the Gy user add, delete, freeze and alias
	 * methods take. queryDoorUserInfos_callBack yields DoorlockUser, the type addUserToDoorlock
	 * takes, and the two types are not interchangeable.
	 */
	public abstract void queryAllLockUserInfo_callBack(List<LockUserInfo> lockUserInfoList);

	public abstract void queryLinkageDetails(int linkageId);
	public abstract void queryLinkageDetails_callBack(IrLinkageInfo linkage);
	public abstract void updateLinkageName(int linkageId, int updateOperate, String linkageName);
	/**
	 * The callback echoes linkageId, updateOperate and linkageName with resultCode, so a rename
	 * can be confirmed without keeping the request.
	 */
	public abstract void updateLinkageName_callBack(int resultCode, int linkageId, int updateOperate, String linkageName);

	public abstract void queryDoorUserInfos(byte[] deviceId);
	public abstract void queryDoorUserInfos_callBack(byte[] deviceId, List<DoorlockUser> list);

	public abstract void queryLockMachineCode(byte[] deviceId);
	public abstract void queryLockMachineCode_callBack(byte[] deviceId, String machineCode);

	/* 查询门锁开关状态 */
	public abstract void queryDoorlockSwitchState(byte[] deviceId);
	public abstract void queryDoorlockSwitchState_CallBack(byte[] deviceId, int userCode);

	/* 添加用户信息 */
	public abstract void addUserToGa(String ga_code, String user_discrip);
	public abstract void addUserToGa_callBack(int resultCode);

	/* 设置门锁开关状态 */
	public abstract void setDoorlockSwitchState(byte[] deviceId, int userCode);
	public abstract void setDoorlockSwitchState_callBack(int resultCode);

	/**
	 * This has the same parameter types as setDoorlockSwitchState, so swapping one call for the
	 * other compiles. Only the name decides which runs.
	 */
	public abstract void setGwDoorlockSwitchState(byte[] deviceId, int userCode);

	/* 绑定GA */
	public abstract void UserBindToGa_callBack(int resultCode);
	public abstract void UserBindToGa(String ga, String sn, String attr);

	public abstract String bangdingGa(String gaCode);

	public abstract void requestWifiNetworkInformation();
	public abstract void requestWifiNetworkInformation_callBack(String WIFIName, String WIFIPassword);
	public abstract void setWifiNetworkInformation(String WIFIName, String WIFIPassword);

	/* Wifi扫描 */
	public abstract void searchWifi();
	public abstract void searchWifi_callBack(List<String> ssidList);

	public abstract void upgradeGaOrZigbee(int type, int resultCode);

	/* 添加删除场景回调函数 */
	public abstract void addSence_callBack(byte resultCode, String sence_name);

	/**
	 * Scene contents go in as SceneMemberInfo, but getSenceMember_CallBack returns members as
	 * DeviceTaskInfo. Reading a scene and writing it back through modifyScene needs a conversion
	 * between the two types.
	 */
	public abstract int addSence(String sence_name, List<SceneMemberInfo> sence_content);

	/* 删除场景回调函数 */
	public abstract int deleteSence(int sence_id, String sence_attr);
	public abstract void deleteSence_callBack(int resultCode);

	public abstract void modifyScene(int senceId, String name, List<SceneMemberInfo> sceneContents);
	public abstract void modifyScene_callBack(int resultCode, String senceName);
	// 获取网关分组列表
	public abstract SenceInfo[] getSences();

	public abstract int getSenceMember(int senceId);
	public abstract void getSenceMember_CallBack(int resultCode, String senceName, List<DeviceTaskInfo> senceMember);

	/* 退出登录回调函数 */
	public abstract void signOut_callBack();

	public abstract void sendLoginCmd();

	/* 心跳回调函数 */
	public abstract void sendHeartbeat_CallBack();

	/* 查询用户绑定关系 */
	public abstract List<GateWayInfo> getGateWays(String userCode);

	/* Ga告警消除操作 */
	public abstract void relieveAlarm(byte[] thsCode, Integer alarmType, Integer crmId);
	public abstract void relieveAlarm_callBack(Integer tCode);

	public abstract void bindDevice(byte[] deviceId, byte[] ieee);
	public abstract void bindDevice_callBack(int resultCode);

	public abstract void cancelBind(byte[] deviceId);
	public abstract void cancelBind_callBack(int resultCode);

	public abstract int permitJoin();

	public abstract int resetGateway();

	public abstract void queryAllBind(byte[] deviceId, byte[] gwCode);
	public abstract void queryAllBind_callBack(List<BindDeviceInfo> bindDeviceInfo);

	public abstract int recallScene(int senceId);

	public abstract void getModuleAllDevice(String module);
	public abstract void getModuleAllDevice_callBack(List<WifiModelDeviceInfo> deviceList);

	/**
	 * This takes List<DeviceInfo>, while newDevice_Callback takes one DeviceInfo. The names differ
	 * only by one letter's case, so these are two distinct required methods.
	 */
	public abstract void newDevice_CallBack(List<DeviceInfo> device);

	public abstract void newGate_CallBack(String gaCode, String ga_discrip);

	public abstract void requestGaOrZigbeeVersion(int op);
	public abstract void requestGaOrZigbeeVersion_callBack(int op, int version);

	public abstract void requestToUpgrade(int type, String downUrl, int currentType);
	public abstract void reportUpgradeStatus_callBack(int typeStause, int percent);

	public abstract void requestTemperatureAndHumidity();
	public abstract void requestTemperatureAndHumidity_callBack(int temperatureMianber, int HumidityMianber);

	/**
	 * The linkage id is a byte[] here, while queryLinkageDetails, deleteLinkage and
	 * getLinkageTaskDetails take it as int.
	 */
	public abstract void queryGaLinkageByUid(byte[] linkageId);
	public abstract void queryGaLinkageByUid_callBack(List<LinkageInfo> linkageList);

	/* 删除授权用户 */
	public abstract void deleteUserFromGateway(String attr, String name, int to);
	public abstract void deleteUserFromGateway(String attr, String name, int to, String code);

	public abstract void clientActive();
	public abstract void clientClose();
	public abstract void closeAllSocket();

	// 添加联动规则接口回调
	public abstract int addDeviceLinkageTask(String linkageName, List<LinkageCondition> linkageConditionList, List<LinkageTask> linkageTaskList);
	public abstract void addDeviceLinkageTask_callBack(int resultCode, int deviceMac, String linkAttr);
	public abstract void updateLinkageStutus(int linkageId, int type, int status);
	public abstract void updateLinkageStutus_callBack(int resultCode);
	public abstract void deleteLinkageTask_callBack(int resultCode);

	public abstract int updateDeviceLinkageTask(int linkAttr, String linkageName, List<LinkageCondition> linkageConditionList, List<LinkageTask> linkageTaskList);
	public abstract void updateDeviceLinkageTask_callBack(int success, int linkageId, String linkageName);

	public abstract void deleteLinkage(int linkageId);

	public abstract void getDeviceLinkageTasks_callBack(List<TaskInfo> linkageList);
	public abstract void getDeviceLinkageTasks(byte[] deviceId);
	public abstract void getDeviceLinkageTaskDetails_callBack(TaskInfo linkage);
	/**
	 * taskId is a byte here and in getSceneLinkageTaskDetails, so ids above 127 wrap when cast:
	 * (byte) 200 is -56.
	 */
	public abstract void getDeviceLinkageTaskDetails(byte taskId);
	public abstract void getSceneLinkageTasks_callBack(List<TaskInfo> linkageList);
	public abstract void getSceneLinkageTasks(int sceneId);
	public abstract void getSceneLinkageTaskDetails_callBack(TaskInfo linkage);
	public abstract void getSceneLinkageTaskDetails(byte taskId);

	/**
	 * The add callback takes (String error, int resultCode), but the update callback takes (int
	 * resultCode, String error). Because the types differ, an implementation with the order
	 * swapped does not match and fails to compile.
	 */
	public abstract void addDeviceTimerTask_callBack(String error, int resultCode);
	public abstract void updateDeviceTimerTask_callBack(int resultCode, String error);

	public abstract void addSceneTimerTask_callBack(String error, int resultCode);
	/**
	 * senceId is a short here but an int in addSceneTimerTask, so an id accepted by the add call
	 * may wrap on update: 40000 becomes -25536.
	 */
	public abstract int updateSceneTimerTask(int taskId, String taskName, TaskTimerAction timerAction, short senceId);
	public abstract void updateSceneTimerTask_callBack(int resultCode, String error);

	/* 定时任务的回调函数 */
	public abstract void newTask_CallBack(List<TaskInfo> taskInfo);

	public abstract void addWifiTask_callBack(int resultCode);
	public abstract int addDeviceTimerTask(String taskName, TaskTimerAction taskTimerAction, DeviceTaskInfo equipmentInfo);
	public abstract int addSceneTimerTask(String taskName, TaskTimerAction taskTimerAction, int senceId);
	// 删除定时任务
	public abstract int deleteTask(List<Integer> taskId);

	public abstract void deleteTask_callBack(int resultCode);

	public abstract void deleteWifiTask(String mac, int taskId);
	public abstract void deleteWifiTask_callBack(int resultCode);
	public abstract void getTimerTaskBySceneId_CallBack(List<TaskInfo> taskInfoList);
	public abstract void getTimerTaskBySceneId(int sceneId);
	// 定时任务获取
	public abstract void getDeviceTimerTask(byte[] alias);
	public abstract void getDeviceTimerTask_CallBack(List<TaskInfo> taskInfoList);
	public abstract int getTaskInfo(int taskid, byte num);
	public abstract void getTasksByUid(byte[] deviceId, byte type);
	/**
	 * senceId is a byte in this callback and a short in getSceneTimerTaskDetails_CallBack, while
	 * scene commands take an int. Ids above 127 cannot pass through here unchanged.
	 */
	public abstract void getDeviceTaskDetails_CallBack(TaskInfo taskInfo, TaskDeviceAction deviceInfo, short time, byte senceId);
	public abstract void getSceneTimerTaskDetails_CallBack(TaskInfo taskInfo, TaskTimerAction timeInfo, short senceId);
	public abstract void getSceneTimerTaskInfo(int taskId);

	public abstract void getDeviceTimerTaskInfo(int taskId);
	public abstract DeviceInfo[] getDevices();

	/* 传感器报警接口回调函数 */
	public abstract void EmergencyButtonReprot_callBack(byte alertType, byte[] eventCode);

	/* 无线开关回调函数 */
	public abstract void KeyFobReprot_callBack(byte alertType, byte[] eventCode);

	/* 可燃气传感器事件上报回调函数 */
	public abstract void GasSensorReprot_callBack(byte alertType, byte[] eventCode);

	/* 烟感传感器事件上报回调函数 */
	public abstract void FireSensorReprot_callBack(byte alertType, byte[] eventCode);

	/* 请求网络配置的wifi信息的回调函数 */
	public abstract void requestWifiModuleWifiNetworkInformation(String mac );
	public abstract void requestWifiModuleWifiNetworkInformation_callBack(String ssid, String pwd );

	/*设置模块入网，进入模块配网模式*/
	public abstract void setWifiModuleIntoTheNetworkMode(String mac );
	/**
	 * The request names the module by a String mac, but the callback returns mac as byte[] along
	 * with a port and two ints. Matching a reply to its request needs a conversion between the two
	 * forms.
	 */
	public abstract void setWifiModuleIntoTheNetworkMode_callBack(int resultCode,byte[] mac ,int port ,int result);

	public abstract void getWifiModuleInformation(String mac);
	public abstract void getWifiModuleInformation_callBack(WifiModuleInformation information);

	public abstract void requestWifiModuleVersion(String mac, int type);
	public abstract void requestWifiModuleVersion_callBack(String version);

	public abstract void switchOnlineStateOfWifiModule(String mac, int state);
	public abstract void switchOnlineStateOfWifiModule_callBack(int resultCode);

	public abstract void upgradeOrResetWifiModule(String mac, int type, int version);
	
	/* 请求远程控制版本号 */
	public abstract void requestRemoteControlVersion();
	public abstract void requestRemoteControlVersion_callBack(String version);

	/* 请求升级远程控制 */
	public abstract void resetRemoteControl(byte type);
	public abstract void requestRemoteControlFirmwareLength(String length );
	public abstract void requestRemoteControlFirmwareLength_callBack(String version,int length);

	/* 发送远程控制数据 */
	public abstract void requireRemoteControlInfraredCode(byte[] attr,String irCode);

	/* 触发自定义按键 */
	public abstract void sendCustomRemoteControlKey(byte[] attr,int key);

	/* 自定义一个红外按键，得到红外编码之后的回调函数 */
	public abstract void customRemoteControlKeys(byte[] attr,String keyName);
	public abstract void customRemoteControlKeys_callBack(byte[] attr , int sn , String base64 , int resultCode);

	/*从下位机获取所有已定义的远程控制信息 */
	public abstract void requestCustomRemoteControlByDevice(byte[] attr);
	/**
	 * Defined keys arrive as a Map<Integer, String>. get on a key the map lacks returns null,
	 * which a caller must handle.
	 */
	public abstract void requestCustomRemoteControlByDevice_callBack(byte[] attr ,Map<Integer, String>remoteControlInfo);

	public abstract void deleteConfigureOfDeviceKey(byte[] attr);
	public abstract void deleteConfigureOfDeviceKey_callBack(byte[] attr ,int type);


	public abstract void queryPermissionDoorlock_CallBack(byte[] attr,int result);

	public abstract void setTheRunModeThatPowerResume(byte[] attr ,int mode);
	public abstract void setTheRunModeThatPowerResume_callBack(byte[] attr ,int mode);

	public abstract void queryAllConfigureOfTheDevice(byte[] attr , byte[] deviceId);
	public abstract void queryAllConfigureOfTheDevice_callBack(List<ScenePanelInfo>  scenePanelInfos);

	/**
	 * Both configure methods take the same parameter types and share deviceKeyConfigure_callBack,
	 * which returns attr with an int type. That type is the only argument that can tell the two
	 * results apart.
	 */
	public abstract void deviceKeyConfigureForDevice(byte[] attr ,List<ScenePanelTask> scenePanelTaskList);
	public abstract void deviceKeyConfigureForScene(byte[] attr ,List<ScenePanelTask> scenePanelTaskList);
	public abstract void deviceKeyConfigure_callBack(byte[] attr ,int type);

	/*获取远程控制器的相关信息 */
	public abstract void getRemoteControlInformation();
	public abstract void getRemoteControlInformation_callBack(RemoteControlInfo  remoteControlInfo);

	/* 修改任务名称 */
	public abstract void updateTaskName(int Id, int type, String newName);
	public abstract void updateTaskName_callBack(int taskId, int resultCode, String errorMessage);

	public abstract void deviceEmergencyAlarmPush(byte[] deviceId, int alarmType);
	public abstract void abnormalEventNotification_callBack(byte[] deviceCode, byte eventCode);

	public abstract void addArea(AreaInfo areaInfo);
	public abstract void addArea_callBack(int resultCode);
	public abstract void deleteArea(int areaId);
	public abstract void getAllArea_callBack(List<AreaInfo> areaList);

	/**
	 * Time bounds are Strings here, while the ByTime queries take byte[]. A range used in one form
	 * must be converted before it can be used in the other.
	 */
	public abstract void queryAlarmRecords(byte[] deviceId, String startTime, String endTime);
	public abstract void queryAlarmRecords_callBack(List<AlarmRecordsInfo> alarmRecordList);
	public abstract void deleteAlarmRecords(byte[] deviceId, List<Integer> recordIds);
	public abstract void getAllArea();
	public abstract void getAreaDetails_callBack(AreaInfo areaInfo);
	public abstract void getAreaDetails(int areaId);
	/**
	 * queryAbnormalRecord and queryUnlockRecord each have a four-argument form, with String userId
	 * and times, and a one-argument form. Their callbacks are overloaded likewise: one with
	 * deviceId, userId and a list, one with only a list.
	 */
	public abstract void queryAbnormalRecord(byte[] deviceId, String userId, String startTime, String endTime);
	public abstract void queryUnlockRecord(byte[] deviceId, String userId, String startTime, String endTime);


	public abstract void queryUnlockRecordByTime(byte[] deviceId, byte[] startTime, byte[] endTime);
	/**
	 * These overloads differ in arity, not just in list element type. Two overloads differing only
	 * in List's type argument would clash after erasure, so any new overload needs a different
	 * parameter count or type.
	 */
	public abstract void queryUnlockRecord_callBack(byte[] deviceId, String userId, List<LockUnlockRecordInfo> recordList);
	public abstract void queryUnlockRecord_callBack(List<UnlockRecordInfo> recordList);
	public abstract void queryAbnormalRecord(byte[] injector);

	public abstract void queryAbnormalRecordByTime(byte[] deviceId, byte[] startTime, byte[] endTime);
	public abstract void queryUnlockRecord(byte[] deviceId);
	public abstract void queryAbnormalRecord_callBack(byte[] deviceId, String userId, List<LockAbnormalRecordInfo> recordList);
	public abstract void queryAbnormalRecord_callBack(List<AbnormalRecordInfo> recordList);

	/**
	 * The Gy add, delete, freeze, alias and password methods all take a byte[] deviceId plus a
	 * LockUserInfo. Each callback carries only an int resultCode, so its arguments do not say
	 * which user it concerns.
	 */
	public abstract void addGyDoorlockUser(byte[] deviceId, LockUserInfo lockUserInfo);

	public abstract void addGyDoorlockUser_callBack(int resultCode);
	public abstract void deleteGyDoorlockUser(byte[] deviceId, LockUserInfo lockUserInfo);

	public abstract void deleteGyDoorlockUser_callBack(int resultCode);

	public abstract void freezeDoorlockUser(byte[] deviceId, LockUserInfo lockUserInfo, int state);
	public abstract void freezeDoorlockUser_callBack(int resultCode);

	public abstract void freezeLockUserPassword(byte[] deviceId, int userId, int type, int state);

	public abstract void modifyDoorlockUserAlias(byte[] deviceId, LockUserInfo lockUserInfo, String alias);

	public abstract void modifyDoorlockUserAlias_callBack(int resultCode);

	public abstract void modifyDoorlockUserPasswd(byte[] deviceId, LockUserInfo lockUserInfo);
	public abstract void modifyDoorlockUserPasswd_callBack(int resultCode);

	public abstract void reportUpgradeK1(int status);

	public abstract void reportUpgradeSpeed(byte[] injectorCode, int speed);

	/**
	 * Most K1 ids, types and result codes are boxed Integer and may be null. Unboxing a null
	 * userId or keyType into int throws NullPointerException.
	 */
	public abstract void addK1Key(byte[] injectorCode, Integer userId, Integer keyType, String keyName);
	public abstract void addK1Key_callBack(Integer resultCode);

	public abstract void addK1Member(byte[] injectorCode, K1MemberInfo memberInfo);

	public abstract void addK1Member_callBack(Integer resultCode, Integer userId, String name);

	public abstract void addK1TemPassword(byte[] injectorCode, String password, String startTime, String endTime);

	/**
	 * The callback's eight values include injectorCode, startTime, endTime and password. A
	 * receiver can match them against the addK1TemPassword call that passed the same values.
	 */
	public abstract void addK1TemPassword_callBack(Integer resultCode, byte[] injectorCode, String startTime, String endTime, Integer passwordId, Integer type, Integer count, String password);

	public abstract void deleteK1Member(byte[] injectorCode, Integer userId);
	public abstract void deleteK1Member_callBack(Integer resultCode);
	public abstract void deleteK1Record(byte[] injectorCode, int type, List<Integer> recordIds);

	public abstract void deleteK1Record_callBack(Integer resultCode);

	public abstract void deleteK1TemPassword(byte[] injectorCode, Integer passwordId);

	public abstract void deleteK1TemPassword_callBack(Integer resultCode);

	public abstract void deteteK1Key(byte[] injectorCode, Integer userId, Integer keyType, Integer keyId);

	public abstract void deteteK1Key_callBack(Integer resultCode);

	public abstract void getK1DeviceStates(byte[] injectorCode, List<Integer> deviceIds);

	public abstract void getK1DeviceStates_callBack(byte[] injectorCode, Map<Integer, String> states);
	public abstract void getK1Infos(byte[] injectorCode, Integer type);

	public abstract void getK1Infos_callBack(byte[] injectorCode, String info);
	/**
	 * keyType is a String here but an Integer in addK1Key, deteteK1Key, updateK1FingerprintName
	 * and updateK1Password. A numeric type must become text, e.g. String.valueOf(2) gives "2".
	 */
	public abstract void getK1KeysId(byte[] injectorCode, String keyType);
	public abstract void getK1KeysId_callBack(byte[] injectorCode, String keyIds, Integer userId);
	public abstract void getK1Member(byte[] injectorCode);
	public abstract void getK1MemberInfo(byte[] injectorCode, Integer userId);
	public abstract void getK1MemberInfo_callBack(K1MemberDetailsInfo memberDetails);
	public abstract void getK1Member_callBack(List<K1MemberInfo> memberList);

	/**
	 * getK1RecordList_callBack returns an Integer total beside the list, from which a page count
	 * follows. For example, total 45 with size 20 gives (45 + 20 - 1) / 20 = 3 pages.
	 */
	public abstract void getK1RecordList(byte[] injectorCode, Integer type, Integer page, Integer size, String startTime, String endTime);

	public abstract void getK1RecordListAnd3D(byte[] injectorCode, Integer type, Integer page, Integer size, String startTime, String endTime);
	public abstract void getK1RecordList_callBack(byte[] injectorCode, Integer total, List<K1RecordInfo> recordList);
	public abstract void getK1TemPassworkList(byte[] injectorCode, Integer page, Integer size);

	public abstract void getK1TemPassworkList_callBack(byte[] injectorCode, Integer total, List<K1TemPassworkInfo> passwordList);

	public abstract void reportHijack(byte[] injectorCode, Integer userId, String time, List<String> keyIds);
	public abstract void reportK1Abnormal(byte[] injectorCode, Integer type, String time);

	public abstract void reportFingerprintState(byte[] injectorCode, Integer userId, Integer keyId, Integer state, Integer type, Integer count);

	public abstract void reportM1Notice(int type, String message);
	public abstract void reportNewDevice(int type, String mac, int status);
	public abstract void reportNewDevice_callBack(byte[] injectorCode, int deviceType, String deviceMac);
	public abstract void responseReportNewDevice();
	public abstract void reportUpgradeStatus(int status, String message);

	public abstract void set3DModule(byte[] injectorCode, Integer userId, Integer state);
	public abstract void set3DModule_callback(Integer resultCode, Integer userId, Integer state);
	public abstract void reportk1State(byte[] injectorCode, Integer state, String time);
	public abstract void deleteAbnormalRecord(byte[] deviceId, String userId, List<Integer> recordIds);
	/**
	 * Both delete methods have forms with and without a String userId. All forms take record ids
	 * as List<Integer>, and an empty list is a legal argument.
	 */
	public abstract void deleteAbnormalRecord(byte[] deviceId, List<Integer> recordIds);
	public abstract void deleteAbnormalRecord_callBack(int resultCode);
	public abstract void deleteTemPasswordRecords(byte[] injectorCode, List<Integer> recordIds);
	public abstract void deleteTemPasswordRecords_callBack(Integer resultCode);
	public abstract void deleteUnlockRecord(byte[] deviceId, String userId, List<Integer> recordIds);
	public abstract void deleteUnlockRecord(byte[] deviceId, List<Integer> recordIds);
	public abstract void deleteUnlockRecord_callBack(int resultCode);
	/**
	 * deleteUnlockRecord_callBack is overloaded on int and byte[], so a call binds by argument
	 * type, and both bodies are required.
	 */
	public abstract void deleteUnlockRecord_callBack(byte[] deviceId);


	public abstract int modifyLoginPwd(String userCode, String oldPwd, String newPwd, int type);
	public abstract void modifyLoginPwd_Callback(int code);

	public abstract int modifyManagerPwd(String gaCode,
			String oldPwd, String newPwd);
	public abstract void modifyManagerPwd_Callback(int code);
	public abstract int verificationManagerPwd(String gaCode, String password);
	public abstract void verificationManagerPwd_Callback(int code);
	public abstract void queryManagerPwd(String gaCode);
	public abstract void queryManagerPwd_callBack(String gaCode, String password);
	public abstract void notFindGa_callback();
	public abstract void notFindIr_callback();

	public abstract int updateDeviceTimerTask(int taskId,String taskName, TaskTimerAction timerAction, DeviceTaskInfo deviceTaskInfo);

	public abstract int addSceneLinkageTask(String linkageName, List<LinkageCondition> linkageConditionList,List<LinkageTask> linkageTaskList);

	public abstract int updateSceneLinkageTask(int linkAttr, String linkageName, List<LinkageCondition> linkageConditionList,List<LinkageTask> linkageTaskList);

	public abstract void deleteLinkageTask(List<Integer> linkageIdList);

	/**
	 * userId, operateType and type are primitive int here, unlike the Integer parameters of
	 * methods such as addK1Key, so null cannot be passed.
	 */
	public abstract void vilidateK1Pwd(byte[] injectorCode, int userId,int operateType, int type, String newPassword);
	public abstract void vilidateK1Pwd_callBack(int code);

	public abstract void SetTheLocktime(byte[] extendMac, byte[] timestamp);

	public abstract void upgradeK1Request_callBack(Integer code);

	public abstract void upgradeK1Request(byte[] injectorCode, int version);

	public abstract void getIrDeviceInfo(byte[] injectorCode);
	public abstract void getIrDeviceInfo_Callback(IrDeviceInfo irDeviceInfo);
	public abstract void getIrLigthBrightness( byte[] deviceId);
	/**
	 * The brightness callback uses a short, which can carry 200 directly. Sending 200 through
	 * setIrLigthBrightness needs (byte) 200, which is -56, and masking with & 0xFF when reading it
	 * back.
	 */
	public abstract void getIrLigthBrightness_Callback( byte[] injectorCode ,short Brightness);

	public abstract void setIrLigthBrightness( byte[] deviceId, byte  byteNum, int Mode);
	/**
	 * Each colour channel is a signed byte, so full intensity 255 is passed as (byte) 255, which
	 * is -1, and & 0xFF reads it back as 255.
	 */
	public abstract void setIrLigthRgb( byte[] mac, byte redVal,byte greenVal, byte blueVal, int Mode);
	public abstract void getIrLigthRgb( byte[] deviceId);
	public abstract void getIrLigthHueAndSat_Callback(byte[] injectorCode,byte hueVal, byte SatVal, byte mode);
	public abstract void setIrDeviceSwitchState( byte[] deviceId, byte state);
	public abstract void getIrDeviceSwitchState( byte[] deviceId);
	public abstract void getIrDeviceSwitchState_Callback( byte[] injectorCode ,int Brightness);

	public abstract void queryAllLinkage();
	public abstract void queryAllLinkage_callBack(List<IrLinkageInfo> linkList);

	public abstract void updateK1FingerprintName(byte[] injectorCode, Integer userId,Integer keyType, Integer keyId, String name);
	public abstract void updateK1FingerprintName_callBack(Integer resultCode);
	public abstract void updateK1MemberName(byte[] injectorCode, Integer userId,String name);

	public abstract void updateK1MemberName_callBack(Integer resultCode);
	public abstract void updateK1Password(byte[] injectorCode, Integer userId,Integer keyType, Integer keyId, String password);
	public abstract void updateK1Password_callBack(Integer resultCode);

	/**
	 * Each WiFi curtain, motor, switch and light command through requireWifiLighthueOrSaturation
	 * takes a String mac1 before the byte[] deviceId. Every matching callback starts with the
	 * byte[] deviceId and carries no mac1.
	 */
	public abstract void openOrCloseWifiCurtain( String mac1,byte[] deviceId, int action);

	public abstract void stopOperatingWifiCurtain( String mac1,byte[] deviceId);
	public abstract void queryWifiCurtainPosition( String mac1,byte[] deviceId);
	public abstract void queryWifiCurtainPosition_callBack( byte[] deviceId,int position);

	public abstract void wifiCurtainStrokeControl( String mac1,byte[] deviceId, int position);

	public abstract void setWifiModuleWifiNetworkInformation( String mac1,String ssid, String password);
	public abstract void setWifiModuleWifiNetworkInformation_callBack(String injectorCode, int resultCode);

	public abstract void queryWifiElectricMotorStatus( String mac1,byte[] deviceId);
	public abstract void queryWifiElectricMotorStatus_callBack( byte[] deviceId ,byte type);

	public abstract void setWifiElectricMotorDirection( String mac1,byte[] deviceId, int status);

	public abstract void setWifiElectricMotorDirection_callBack(byte[] deviceId, int status);

	public abstract void openOrCloseWifiCurtain_callBack( byte[] deviceId, int status);
	public abstract void stopOperatingWifiCurtain_callBack( byte[] deviceId);
	public abstract void wifiCurtainStrokeControl_callBack(byte[] deviceId);
	public abstract void queryWifiElectricMotorConfigurationInfo( String mac1,byte[] deviceId);
	public abstract void queryWifiElectricMotorConfigurationInfo_callBack(byte[] deviceId,byte type);

	public abstract void configurationWifiElectricMotor( String mac1,byte[] deviceId, int speed, int directionDelay);

	public abstract void configurationWifiElectricMotor_callBack( byte[] deviceId, byte action);

	public abstract void setWifiDeviceSwitchState( String mac1,byte[] deviceId, int state);
	public abstract void setWifiDeviceSwitchState_callBack( byte[] deviceId, int state);
	public abstract void requireWifiDeviceSwitchState( String mac1,byte[] deviceId);
	public abstract void requireWifiDeviceSwitchState_callBack( byte[] deviceId, int state);

	/**
	 * Brightness and time are ints here, so unlike setDeviceLevel's byte level, values above 127
	 * need no cast or masking.
	 */
	public abstract void setWifiLightBrightness( String mac1,byte[] deviceId, int brightness, int time);
	public abstract void setWifiLightBrightness_callBack( byte[] deviceId, int brightness);
	public abstract void requireWifiLightBrightness( String mac1,byte[] deviceId);
	public abstract void requireWifiLightBrightness_callBack( byte[] deviceId, int brightness);

	public abstract void setWifiLightColorTemperature( String mac1,byte[] deviceId, int colorTemperature, int time);
	public abstract void setWifiLightColorTemperature_callBack( byte[] deviceId, int colorTemperature);
	public abstract void requireWifiLightColorTemperature( String mac1,byte[] deviceId);
	public abstract void requireWifiLightColorTemperature_callBack( byte[] deviceId, int colorTemperature);

	public abstract void setWifiLighthueOrSaturation( String mac1,byte[] deviceId, int hue, int saturation, int time);
	public abstract void setWifiLighthueOrSaturation_callBack( byte[] deviceId, int hue, int saturation);
	public abstract void requireWifiLighthueOrSaturation( String mac1,byte[] deviceId);
	public abstract void requireWifiLighthueOrSaturation_callBack( byte[] deviceId, int hue, int saturation);

	public abstract void configureDoorlockNormalOpen(byte[] deviceId, int state);
	public abstract void configureDoorlockNormalOpen_callBack(int resultCode);

	public abstract void queryDoorlockRecentStatus(byte[] deviceId);

	public abstract void queryDoorlockRecentStatus_callBack(DoorlockRecentStatusInfo statusInfo);

	public abstract void sendHeartbeat();

	public abstract void addSceneLinkageTask_callBack(int linkAttr, int errorCode,
			String errorMessage);

	public abstract void updateSceneLinkageTask_callBack(int taskId, int resultCode, String error);

	public abstract void getTheOnlineStatusOfThClient_callback(int tCode);
	public abstract void getTheOnlineStatusOfThClient(String gayMac);

	public abstract void queryAllGaLinkage();
	public abstract void queryAllGaLinkage_callBack(List<LinkageInfo> linkList);
	public abstract void getLinkageTaskDetails(int linkageId);
	public abstract void getLinkageTaskDetails_callBack(LinkageInfo info);

	public abstract void queryAllIrtaskInfo();
	public abstract void queryAllIrtaskInfo_callBack(List<IrTaskInfo> list);
	/**
	 * This method and updateIrTaskState select a task by an int named mac. deleteIrTask instead
	 * takes an int taskAttdr, and updateTaskState a byte one.
	 */
	public abstract void queryIrTaskInfo(int mac);
	public abstract void queryIrTaskInfo_callBack(IrTaskInfo irTaskInfo);
	public abstract void removeIrDevice(byte[] injectorCode);
	public abstract void removeIrDevice_callBack(int resultCode);
	public abstract void updateIrDeviceName(byte[] injectorCode,String name);
	public abstract void updateIrDeviceName_callBack(int resultCode);
	public abstract void quiryIrAllDevice();
	public abstract void quiryIrAllDevice_Callback( List<IrDeviceInfo> List);

	public abstract void addIrLinkage(IrLinkageInfo irLinkageInfo);

	public abstract void addIrTask(IrTaskInfo irTaskInfo);
	public abstract void addIrTask_callBack(int resultCode);
	/**
	 * taskAttdr is an int here but a byte in updateTaskState, so 200 passes here unchanged but
	 * becomes -56 there.
	 */
	public abstract void deleteIrTask(int taskAttdr);
	public abstract void updateIrTaskState(int mac,int state);
	public abstract void updateIrTask(IrTaskInfo irTaskInfo);

	public abstract void newSence_CallBack(List<SenceInfo> resultCode);
	//查询全部定时任务
	public abstract void queryAllIrTask();
	public abstract void queryAllIrTask_callBack(List<IrTaskInfo> list);
	public abstract void updateTaskState(byte taskAttdr,byte type,byte state);

	public abstract void updateWifiTask(String mac,TaskInfo taskInfo );;
	public abstract void updateWifiTask_callBack(int resultCode);
	public abstract void queryTheWifiTaskDetails(String mac,int taskId);
	public abstract void queryTheWifiTaskDetails_callBack(TaskInfo taskInfo);

	public abstract void queryAllWifiTask(String mac);
	public abstract void queryAllWifiTask_callBack(List<TaskInfo> taskInfoList);
	public abstract void addWifiTask(String mac,TaskInfo taskInfo);

	public abstract void requestHumidityInformation(byte[] mac);
	/**
	 * The humidity and temperature callbacks carry only a byte[] identifier, with no reading among
	 * their parameters.
	 */
	public abstract void requestHumidityInformation_callBack( byte[] deviceId);

	public abstract void requestTemperatureInformation(byte[] mac);

	public abstract void requestTemperatureInformation_callBack( byte[] mac);

	public abstract void deleteWifiStroke( String mac1, byte[] mac);;
	public abstract void deleteWifiStroke_callBack( byte[] mac);

	public abstract void deleteStroke( byte[] mac);

	/**
	 * setTheThermostatMode, setTheWindSpeed and adjusttTheTemperature each take a byte[] mac and
	 * an int. Each callback returns the same mac with an int tCode, so results match devices.
	 */
	public abstract void setTheThermostatMode(byte[] mac, int mode);
	public abstract void setTheThermostatMode_callBack(byte[] mac,int tCode);
	public abstract void setTheWindSpeed(byte[] mac, int windSpeed);
	public abstract void setTheWindSpeed_callBack(byte[] mac,int tCode);
	public abstract void adjusttTheTemperature(byte[] mac, int temperature);
	public abstract void adjusttTheTemperature_callBack(byte[] mac,int tCode);
	public abstract void queryTheThermostatConfigureInfo(byte[] deviceMac);
	public abstract void queryTheThermostatConfigureInfo_callBack(ThermostatConfigureInfo thermostatConfigureInfos);
	public abstract void queryTheThermostatRunStatus(byte[] deviceMac);
	public abstract void queryTheThermostatRunStatus_callBack(ThermostatRunStatusInfo thermostatRunStatusInfos);
	public abstract void setThermostatState(byte[] deviceMac ,int state);
	public abstract void setThermostatState_callBack(byte[] deviceMac, int state);
	/**
	 * The high and low setters take the same int model and String sid, so only the method name
	 * chooses which runs. setSmartMode instead takes sid, a byte[] deviceId and an int mode.
	 */
	public abstract void setSmartModeHigthTemperatureCmd(int model, String sid );
	public abstract void setSmartModeLowTemperatureCmd(int model, String sid );

	public abstract Map<String, String> getGatewayIps();

	public abstract void setLightAmbilightMode(byte enable);
	/**
	 * All seven values after mac are signed bytes, so channel values from 128 to 255 go in as
	 * negatives: 200 becomes -56. The getLampState_callBack values need & 0xFF to read back as
	 * 200.
	 */
	public abstract void setLampState(byte[] mac, byte color,byte model, byte red, byte green, byte blue, byte yellow, byte brightness);
	public abstract void getLampState(byte[] mac);
	public abstract void getLampState_callBack(byte[] mac,byte color, byte model, byte red, byte green, byte blue, byte yellow);
	public abstract void setLampSensingMode(byte mac,int mode);

	public abstract void queryElectricInfo(byte[] mac);
	/**
	 * The reply holds two ints and no device identifier, so it is linked to a queryElectricInfo
	 * call only by the caller's own tracking.
	 */
	public abstract void queryElectricInfo_CallBack(int uIData, int iData);

	public abstract void setIrDeviceSaturation( byte[] mac, byte val);
	public abstract void getGateWayInfo();
	/**
	 * getGateWayInfo takes nothing, and its callback delivers one GateWayInfo. getGateWays, by
	 * contrast, returns a List<GateWayInfo> directly for a userCode.
	 */
	public abstract void getGateWayInfo_CallBack(GateWayInfo json);

}
