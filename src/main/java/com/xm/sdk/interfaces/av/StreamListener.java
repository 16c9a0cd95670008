/*
 * Declares an abstract listener whose hooks each take one JSONObject result and have empty bodies.
 * A subclass overrides only the results it cares about, and every other result is dropped without
 * effect. The class keeps no state and never reads pResult, so key lookups and null handling
 * belong in the override. These hooks are added on top of whatever AVStreamCallBack declares.
 */
package com.xm.sdk.interfaces.av;

import org.json.JSONObject;

public abstract class StreamListener extends AVStreamCallBack {
    // 设置运动侦测参数的结果回调；以下均为各命令的结果回调
    public void onSetMotionDetectParamProcResult(JSONObject pResult) {
    }

    // 获取运动侦测功能状态
    public void onGetMotionDetectStatusProcResult(JSONObject pResult) {
    }

    // 获取运动侦测参数
    public void onGetMotionDetectParamProcResult(JSONObject pResult) {
    }

    public void onSetBitRateProcResult(JSONObject pResult) {
    }

    /**
     * The get and set outcomes for one setting are separate hooks, so a subclass that wants both
     * must override each; overriding one leaves the other a no-op.
     */
    public void onGetLightSwitchProcResult(JSONObject pResult) {
    }

    public void onSetLightSwitchProcResult(JSONObject pResult) {
    }

    /**
     * Corridor lights have four hooks, a get and a set for the switch and for the mode, and
     * nothing in this class links them.
     */
    public void onGetCorridorLightsSwitchProcResult(JSONObject pResult) {
    }

    public void onSetCorridorLightsSwitchProcResult(JSONObject pResult) {
    }

    public void onGetCorridorLightsModeProcResult(JSONObject pResult) {
    }

    public void onSetCorridorLightsModeProcResult(JSONObject pResult) {
    }

    /**
     * pResult arrives exactly as the caller passes it; no key is checked here, so an override must
     * not assume any field is present.
     */
    public void onGetSDCardInformationProcResult(JSONObject pResult) {
    }

    public void onGetCameraInfoProcResult(JSONObject pResult) {
    }

    public void onGetVideoSCATTRProcResult(JSONObject pResult) {
    }

    public void onGetAudioRecCalFlagProcResult(JSONObject pResult) {
    }

    public void onGetSDCardRecycleFlagProcResult(JSONObject pResult) {
    }

    public void onSetVideoSCATTRProcResult(JSONObject pResult) {
    }

    public void onSetAudioRecCalFlagProcResult(JSONObject pResult) {
    }

    public void onSetSDCardRecycleFlagProcResult(JSONObject pResult) {
    }

    public void onGetDeviceInformationProcResult(JSONObject pResult) {
    }

    /**
     * This hook is separate from the device information hook above, so handling one does not
     * deliver the other.
     */
    public void onSyncDeviceInfoProcResult(JSONObject pResult) {
    }

    public void onNotifyGateWayNewVersionProcResult(JSONObject pResult) {
    }

    /**
     * Like every hook here it returns void, so an override cannot report success or failure back
     * through it.
     */
    public void onRebootDeviceProcResult(JSONObject pResult) {
    }

    public void onFactoryDeviceProcResult(JSONObject pResult) {
    }

    public void onSetCameraBackgroundModeProcResult(JSONObject pResult) {
    }

    public void onChangeDevicePasswordProcResult(JSONObject pResult) {
    }

    public void onGetOSDDisplayProcResult(JSONObject pResult) {
    }

    public void onSetOSDDisplayProcResult(JSONObject pResult) {
    }

    public void onSetToneLanguageProcResult(JSONObject pResult) {
    }

    public void onSetMirrorModeProcResult(JSONObject pResult) {
    }

    public void onGetMirrorModeProcResult(JSONObject pResult) {
    }

    public void onSetAlarmSoundStatusProcResult(JSONObject pResult) {
    }

    public void onGetAlarmSoundStatusProcResult(JSONObject pResult) {
    }

    public void onGetRecModeProcResult(JSONObject pResult) {
    }

    public void onSetRecModeProcResult(JSONObject pResult) {
    }

    public void onGetIRModeProcResult(JSONObject pResult) {
    }

    public void onSetIRModeProcResult(JSONObject pResult) {
    }

    public void onGetAlarmTimeProcResult(JSONObject pResult) {
    }

    public void onSetAlarmTimeProcResult(JSONObject pResult) {
    }

    public void onSetPlanAlarmSwitchProcResult(JSONObject pResult) {
    }

    public void onGetPlanAlarmSwitchProcResult(JSONObject pResult) {
    }

    public void onGetPIRSwitchProcResult(JSONObject pResult) {
    }

    public void onGetPIRSensitivityProcResult(JSONObject pResult) {
    }

    public void onSetPIRSwitchProcResult(JSONObject pResult) {
    }

    public void onSetPIRSensitivityProcResult(JSONObject pResult) {
    }

    public void onGetWiFiListInfoProcResult(JSONObject pResult) {
    }

    /**
     * The WiFi list result and the WiFi config result reach two different hooks, and nothing in
     * this class orders one before the other.
     */
    public void onConfigWIFIProcResult(JSONObject pResult) {
    }

    public void onSyncDevicetimeProcResult(JSONObject pResult) {
    }

    public void onSetResolutionProcResult(JSONObject pResult) {
    }

    public void onGetRecFileTimeProcResult(JSONObject pResult) {
    }

    public void onSetRecFileTimeProcResult(JSONObject pResult) {
    }

    public void onGetCameraClarityProcResult(JSONObject pResult) {
    }

    public void onSetCameraClarityProcResult(JSONObject pResult) {
    }

    public void onDeleteRecFileofStorageProcResult(JSONObject pResult) {
    }

    public void onGetMotionDetectionLevelProcResult(JSONObject pResult) {
    }

    public void onSetMotionDetectionLevelProcResult(JSONObject pResult) {
    }

    public void onManualRecordVideoProcResult(JSONObject pResult) {
    }

    public void onManualSnapshotProcResult(JSONObject pResult) {
    }

    public void onGetCameraLockStatusProcResult(JSONObject pResult) {
    }

    // 获取摄像机电量
    public void onGetCameraBatteryProcResult(JSONObject pResult) {
    }

    // 锁定摄像机
    public void onLockCameraProcResult(JSONObject pResult) {
    }

    public void onFormatSDCardProcResult(JSONObject pResult) {
    }

    public void onSearchRecordDateListProcResult(JSONObject pResult) {
    }

    /**
     * Record date searches and record file searches report through separate hooks, and this class
     * keeps no link between a date result and a later file list.
     */
    public void onSearchRecordFileListProcResult(JSONObject pResult) {
    }

    // 点播录像
    public void onPlayDeviceRecordVideoProcResult(JSONObject pResult) {
    }

    // 回放录像
    public void onPlayRecViewCtrlProcResult(JSONObject pResult) {
    }

    /**
     * No flag records whether a thumbnail fetch is running, so a subclass that needs to know must
     * track the start and stop results itself.
     */
    public void onStartFetchRecThumbProcResult(JSONObject pResult) {
    }

    public void onStopFetchRecThumbProcResult(JSONObject pResult) {

    }

    public void onGetArmingInfoProcResult(JSONObject pResult) {

    }

    public void onSetArmingInfoProcResult(JSONObject pResult) {

    }

    /**
     * Arm status is its own hook, apart from the arming info get and set hooks above.
     */
    public void onGetArmStatusProcResult(JSONObject pResult) {
    }

    public void onGetRecordFileCfgLenProcResult(JSONObject pResult) {
    }

    // 定时录像
    public void onxMP2P_CMD_SET_PLANRECORDINFO(JSONObject pResult) {
    }

    /**
     * This hook and five others use the onxMP2P_CMD_ naming rather than the ProcResult suffix, so
     * a search for that suffix misses all six.
     */
    public void onxMP2P_CMD_GET_PLANRECORDINFO(JSONObject pResult) {
    }

    // 视频模式
    public void onxMP2P_CMD_GET_VIDEOMODE(JSONObject pResult) {
    }

    public void onxMP2P_CMD_SET_VIDEOMODE(JSONObject pResult) {
    }

    public void onxMP2P_CMD_GET_VIDEOAREAPTZ(JSONObject pResult) {
    }

    public void onxMP2P_CMD_SET_VIDEOAREAPTZ(JSONObject pResult) {
    }

    /**
     * Update status results land only here; a subclass that tracks progress must keep its own
     * state between calls.
     */
    public void onGetUpdateStatusProcResult(JSONObject pResult) {
    }

    public void onClearCameraMatchInfoProcResult(JSONObject pResult) {
    }
}
