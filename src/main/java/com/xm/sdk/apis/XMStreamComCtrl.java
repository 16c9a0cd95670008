/*
 * Public face of DeviceApiClient in which almost every method hands its arguments unchanged to the
 * superclass method and returns that method's status code. Connection, streaming, talkback,
 * recording, storage, alarm and camera-setting calls therefore behave exactly as DeviceApiClient
 * defines them. PPCS_Connect_Break, getCameraClarity and setCameraClarity instead route to
 * differently named superclass methods. deinitAPI has an empty body. Because the overrides add no
 * state, callers can use either type; a subclass of this class inherits the same delegation.
 */
package com.xm.sdk.apis;

import com.xm.sdk.interfaces.av.StreamListener;

import org.json.JSONArray;

public class XMStreamComCtrl extends DeviceApiClient{
    /**
     * The no-argument form leaves the stream listener to be given later through setStreamListener.
     */
    public XMStreamComCtrl() {
    }

    /**
     * Passes the listener straight to the superclass constructor, so it is in place before any
     * connection is started.
     */
    public XMStreamComCtrl(StreamListener streamListener) {
        super(streamListener);
    }

    /**
     * Alias for stopConnectDevice: both go through super.stopConnectDevice and return the same
     * code, so either name ends the connection by the same path.
     */
    @Override
    public int PPCS_Connect_Break() {
        return super.stopConnectDevice();
    }

    /**
     * userName, newPwd and random are passed on as given; this class does no checks on empty or
     * null strings.
     */
    @Override
    public int changeDevicePassword(String userName, String newPwd, String random) {
        return super.changeDevicePassword(userName, newPwd, random);
    }

    @Override
    public int clearCameraMatchInfo(int num, int isPhon) {
        return super.clearCameraMatchInfo(num, isPhon);
    }

    /**
     * Two configWIFI overloads exist; the three-argument form only adds flag, and each form calls
     * its own superclass overload rather than one calling the other.
     */
    @Override
    public int configWIFI(String ssid, String psw) {
        return super.configWIFI(ssid, psw);
    }

    @Override
    public int configWIFI(String ssid, String psw, int flag) {
        return super.configWIFI(ssid, psw, flag);
    }

    @Override
    public int ctrlRecord(int num, int open) {
        return super.ctrlRecord(num, open);
    }

    @Override
    public void deinitAPI() {
    }

    /**
     * Both arguments are strings forwarded verbatim, so any list format for filelist is whatever
     * DeviceApiClient parses.
     */
    @Override
    public int deleteRecFileofStorage(String filelist, String updateflag) {
        return super.deleteRecFileofStorage(filelist, updateflag);
    }

    /**
     * Takes no channel number, unlike most getters and setters here, which take num as their first
     * argument.
     */
    @Override
    public int factoryDevice() {
        return super.factoryDevice();
    }

    @Override
    public int formatSDCard() {
        return super.formatSDCard();
    }

    @Override
    public int getAlarmSoundStatus(int num) {
        return super.getAlarmSoundStatus(num);
    }

    @Override
    public int getAlarmTime(int num) {
        return super.getAlarmTime(num);
    }

    @Override
    public int getArmStatus(int num) {
        return super.getArmStatus(num);
    }

    @Override
    public int getArmingInfo(int num) {
        return super.getArmingInfo(num);
    }

    @Override
    public int getAudioRecCalFlag(int num) {
        return super.getAudioRecCalFlag(num);
    }

    @Override
    public int getCameraBattery(int num) {
        return super.getCameraBattery(num);
    }

    public int getCameraClarity(int num) {
        return super.queryPhotoMode(num);
    }

    @Override
    public int getCameraInfo(int num) {
        return super.getCameraInfo(num);
    }

    @Override
    public int getCameraLockStatus(int num) {
        return super.getCameraLockStatus(num);
    }

    @Override
    public int getCorridorLightsMode(int num) {
        return super.getCorridorLightsMode(num);
    }

    @Override
    public int getCorridorLightsSwitch(int num) {
        return super.getCorridorLightsSwitch(num);
    }

    /**
     * getDeviceInformation, getSDCardInformation, getUpdateStatus and getRecordFileCfgLen take no
     * channel and return the superclass result directly.
     */
    @Override
    public int getDeviceInformation() {
        return super.getDeviceInformation();
    }

    @Override
    public int getIRMode(int num) {
        return super.getIRMode(num);
    }

    @Override
    public int getLightSwitch(int num) {
        return super.getLightSwitch(num);
    }

    @Override
    public int getMirrorMode(int num) {
        return super.getMirrorMode(num);
    }

    @Override
    public int getMotionDetectParam(int num) {
        return super.getMotionDetectParam(num);
    }

    @Override
    public int getMotionDetectStatus(int num) {
        return super.getMotionDetectStatus(num);
    }

    @Override
    public int getMotionDetectionLevel(int num) {
        return super.getMotionDetectionLevel(num);
    }

    @Override
    public int getOSDDisplay(int num) {
        return super.getOSDDisplay(num);
    }

    @Override
    public int getPIRSwitch(int num) {
        return super.getPIRSwitch(num);
    }

    @Override
    public int getPRISensitivity(int num) {
        return super.getPRISensitivity(num);
    }

    @Override
    public int getPlanAlarmSwitch(int num) {
        return super.getPlanAlarmSwitch(num);
    }

    @Override
    public int getRecFileTime(int num) {
        return super.getRecFileTime(num);
    }

    @Override
    public int getRecMode(int num) {
        return super.getRecMode(num);
    }

    @Override
    public int getRecordFileCfgLen() {
        return super.getRecordFileCfgLen();
    }

    @Override
    public int getSDCardInformation() {
        return super.getSDCardInformation();
    }

    @Override
    public int getSDCardRecycleFlag(int num) {
        return super.getSDCardRecycleFlag(num);
    }

    @Override
    public int getUpdateStatus() {
        return super.getUpdateStatus();
    }

    @Override
    public int getVideoSCATTR(int num) {
        return super.getVideoSCATTR(num);
    }

    @Override
    public int getWiFiListInfo(int num) {
        return super.getWiFiListInfo(num);
    }

    /**
     * vid is handed to super.initAPI unchanged; its result code is returned as is.
     */
    @Override
    public int initAPI(String vid) {
        return super.initAPI(vid);
    }

    @Override
    public int lockCamera(int num, int enable) {
        return super.lockCamera(num, enable);
    }

    @Override
    public int manualRecordVideo(int num, int isOpen) {
        return super.manualRecordVideo(num, isOpen);
    }

    /**
     * All six values, including the long fileId, are passed without narrowing, so no bits of
     * fileId are lost in this layer.
     */
    @Override
    public int manualSnapshot(int num, int trigger, int snapType, long fileId, int token, int isReq) {
        return super.manualSnapshot(num, trigger, snapType, fileId, token, isReq);
    }

    /**
     * Two notifyGateWayNewVersion overloads: one takes only a mode, the other a file URL, size and
     * auto flag; each reaches its matching superclass form.
     */
    @Override
    public int notifyGateWayNewVersion(int mode) {
        return super.notifyGateWayNewVersion(mode);
    }

    @Override
    public int notifyGateWayNewVersion(String fileUrl, int fileSize, int isAuto) {
        return super.notifyGateWayNewVersion(fileUrl, fileSize, isAuto);
    }

    @Override
    public int playDeviceRecordVideo(String recId, String recDate, int recType, int posIn) {
        return super.playDeviceRecordVideo(recId, recDate, recType, posIn);
    }

    @Override
    public int playRecViewCtrl(int num, int time, int status) {
        return super.playRecViewCtrl(num, time, status);
    }

    @Override
    public int rebootDevice() {
        return super.rebootDevice();
    }

    @Override
    public int searchRecordDateList() {
        return super.searchRecordDateList();
    }

    @Override
    public int searchRecordFileList(int page, String date, int isReverse) {
        return super.searchRecordFileList(page, date, isReverse);
    }

    /**
     * buf, bufLen and dataLen go through unchecked here, so any rule tying dataLen to bufLen or
     * buf.length is enforced, if at all, by DeviceApiClient.
     */
    @Override
    public int sendTalkbackAudioData(byte[] buf, int bufLen, int dataLen) {
        return super.sendTalkbackAudioData(buf, bufLen, dataLen);
    }

    @Override
    public int setAlarmSoundStatus(int num, int status, int isTips) {
        return super.setAlarmSoundStatus(num, status, isTips);
    }

    @Override
    public int setAlarmTime(int num, int time) {
        return super.setAlarmTime(num, time);
    }

    /**
     * The JSONArray is passed by reference, so the superclass sees the same object the caller
     * built, not a copy.
     */
    @Override
    public int setArmingInfo(int aid, JSONArray armingInfoArray, int isRegroup) {
        return super.setArmingInfo(aid, armingInfoArray, isRegroup);
    }

    @Override
    public int setAudioRecCalFlag(int num, int flag) {
        return super.setAudioRecCalFlag(num, flag);
    }

    @Override
    public int setBitRate(int num, int bitLevel) {
        return super.setBitRate(num, bitLevel);
    }

    @Override
    public int setCameraBackgroundMode(int num, int modeId, int ison) {
        return super.setCameraBackgroundMode(num, modeId, ison);
    }

    public int setCameraClarity(int num, int claId) {
        return super.setVideoQuality(num, claId);
    }

    /**
     * Returns nothing, so a failure inside the superclass call cannot be seen through this
     * method's result.
     */
    @Override
    public void setComDefaultChannel(int num) {
        super.setComDefaultChannel(num);
    }

    @Override
    public int setCorridorLightsMode(int num, int modeId, int isOn) {
        return super.setCorridorLightsMode(num, modeId, isOn);
    }

    @Override
    public int setCorridorLightsSwitch(int num, int isOpen) {
        return super.setCorridorLightsSwitch(num, isOpen);
    }

    @Override
    public int setIRMode(int num, int modeId) {
        return super.setIRMode(num, modeId);
    }

    /**
     * The four-argument overload adds st and et to the plain setIRMode form; each overload calls
     * its own superclass version.
     */
    @Override
    public int setIRMode(int num, int modeId, int st, int et) {
        return super.setIRMode(num, modeId, st, et);
    }

    @Override
    public int setLightSwitch(int num, int isOpen) {
        return super.setLightSwitch(num, isOpen);
    }

    @Override
    public int setMirrorMode(int num, int modeId) {
        return super.setMirrorMode(num, modeId);
    }

    /**
     * Nine ints are forwarded in the order received, so callers must supply chid then a through h
     * exactly as DeviceApiClient expects.
     */
    @Override
    public int setMotionDetectParam(int chid, int a, int b, int c, int d, int e, int f, int g, int h) {
        return super.setMotionDetectParam(chid, a, b, c, d, e, f, g, h);
    }

    @Override
    public int setMotionDetectionLevel(int num, int level) {
        return super.setMotionDetectionLevel(num, level);
    }

    @Override
    public int setOSDDisplay(int num, int isOn) {
        return super.setOSDDisplay(num, isOn);
    }

    @Override
    public int setPIRSensitivity(int num, int level) {
        return super.setPIRSensitivity(num, level);
    }

    @Override
    public int setPIRSwitch(int num, int isOpen) {
        return super.setPIRSwitch(num, isOpen);
    }

    /**
     * w, s and e are passed in the same order after num, with no range checks in this class.
     */
    @Override
    public int setPlanAlarmSwitch(int num, int w, int s, int e) {
        return super.setPlanAlarmSwitch(num, w, s, e);
    }

    @Override
    public int setRecFileLengthByTime(int num, int strategy, int lim) {
        return super.setRecFileLengthByTime(num, strategy, lim);
    }

    @Override
    public int setRecFileTime(int num, int sec) {
        return super.setRecFileTime(num, sec);
    }

    @Override
    public int setRecMode(int num, int modeId) {
        return super.setRecMode(num, modeId);
    }

    /**
     * As with setIRMode, the extra st and et arguments select the four-argument superclass
     * overload.
     */
    @Override
    public int setRecMode(int num, int modeId, int st, int et) {
        return super.setRecMode(num, modeId, st, et);
    }

    @Override
    public int setResolution(int num, int rid) {
        return super.setResolution(num, rid);
    }

    @Override
    public int setSDCardRecycleFlag(int num, int isRecycle) {
        return super.setSDCardRecycleFlag(num, isRecycle);
    }

    /**
     * Replaces the listener through the superclass, the same path the listener-taking constructor
     * uses at creation.
     */
    @Override
    public void setStreamListener(StreamListener streamListener) {
        super.setStreamListener(streamListener);
    }

    @Override
    public int setToneLanguage(int language) {
        return super.setToneLanguage(language);
    }

    @Override
    public int setVideoResolution(int num, int rid) {
        return super.setVideoResolution(num, rid);
    }

    @Override
    public int setVideoSCATTR(int num, int isBacklight, int bright, int contrast, int sharpness) {
        return super.setVideoSCATTR(num, isBacklight, bright, contrast, sharpness);
    }

    @Override
    public int setxMP2P_CMD_SET_OPT_CHANNEL(int num) {
        return super.setxMP2P_CMD_SET_OPT_CHANNEL(num);
    }

    @Override
    public int startAudioStream() {
        return super.startAudioStream();
    }

    /**
     * Three startConnectDevice overloads exist; this one takes a connection type byte in addition
     * to name, mode, user and password.
     */
    @Override
    public int startConnectDevice(String deviceName, int mode, byte connType, String userName, String psw) {
        return super.startConnectDevice(deviceName, mode, connType, userName, psw);
    }

    /**
     * The widest overload adds useLocalServer, handleMoreConnection and connFlag, all passed
     * through unchanged.
     */
    @Override
    public int startConnectDevice(String deviceName, int mode, byte connType, String userName, String psw, int useLocalServer, int handleMoreConnection, int connFlag) {
        return super.startConnectDevice(deviceName, mode, connType, userName, psw, useLocalServer, handleMoreConnection, connFlag);
    }

    /**
     * This overload omits connType and reaches the superclass form with the same four-argument
     * signature.
     */
    @Override
    public int startConnectDevice(String deviceName, int mode, String userName, String psw) {
        return super.startConnectDevice(deviceName, mode, userName, psw);
    }

    /**
     * command and param are strings forwarded verbatim along with num; stopFetchRecThumb is the
     * matching call that ends the fetch.
     */
    @Override
    public int startFetchRecThumb(String command, String param, int num) {
        return super.startFetchRecThumb(command, param, num);
    }

    /**
     * startTalkback and stopTalkback, like the audio and video stream pairs, each return the code
     * of their superclass counterpart.
     */
    @Override
    public int startTalkback() {
        return super.startTalkback();
    }

    @Override
    public int startVideoStream() {
        return super.startVideoStream();
    }

    @Override
    public int stopAudioStream() {
        return super.stopAudioStream();
    }

    /**
     * Same superclass call as PPCS_Connect_Break, so both return identical codes for the same
     * connection state.
     */
    @Override
    public int stopConnectDevice() {
        return super.stopConnectDevice();
    }

    @Override
    public int stopFetchRecThumb() {
        return super.stopFetchRecThumb();
    }

    /**
     * Void like setComDefaultChannel, so it reports no status code to the caller.
     */
    @Override
    public void stopStreamComCtrlBuffer() {
        super.stopStreamComCtrlBuffer();
    }

    @Override
    public int stopTalkback() {
        return super.stopTalkback();
    }

    @Override
    public int stopVideoStream() {
        return super.stopVideoStream();
    }

    /**
     * syncDeviceInfo and syncDevicetime take no arguments and return the superclass codes
     * unchanged.
     */
    @Override
    public int syncDeviceInfo() {
        return super.syncDeviceInfo();
    }

    @Override
    public int syncDevicetime() {
        return super.syncDevicetime();
    }

    @Override
    public int xMP2P_CMD_GET_DOMAN() {
        return super.xMP2P_CMD_GET_DOMAN();
    }

    @Override
    public int xMP2P_CMD_GET_PLANRECORDINFO(int num) {
        return super.xMP2P_CMD_GET_PLANRECORDINFO(num);
    }

    @Override
    public int xMP2P_CMD_GET_SESSION_NUM(int num) {
        return super.xMP2P_CMD_GET_SESSION_NUM(num);
    }

    /**
     * video and command are forwarded as the first two arguments; the SET form below adds four
     * more ints in a fixed order.
     */
    @Override
    public int xMP2P_CMD_GET_VIDEOAREAPTZ(int video, int command) {
        return super.xMP2P_CMD_GET_VIDEOAREAPTZ(video, command);
    }

    @Override
    public int xMP2P_CMD_GET_VIDEOMODE(int num) {
        return super.xMP2P_CMD_GET_VIDEOMODE(num);
    }

    @Override
    public int xMP2P_CMD_SET_DOMAN(String domanId) {
        return super.xMP2P_CMD_SET_DOMAN(domanId);
    }

    @Override
    public int xMP2P_CMD_SET_PLANRECORDINFO(int num) {
        return super.xMP2P_CMD_SET_PLANRECORDINFO(num);
    }

    /**
     * All six ints keep their positions when passed up, so a, b, c and d must be given in the
     * order DeviceApiClient reads them.
     */
    @Override
    public int xMP2P_CMD_SET_VIDEOAREAPTZ(int video, int command, int a, int b, int c, int d) {
        return super.xMP2P_CMD_SET_VIDEOAREAPTZ(video, command, a, b, c, d);
    }

    /**
     * Unlike the GET form, which takes a channel num, this setter takes only mode and forwards it
     * unchanged.
     */
    @Override
    public int xMP2P_CMD_SET_VIDEOMODE(int mode) {
        return super.xMP2P_CMD_SET_VIDEOMODE(mode);
    }
}
