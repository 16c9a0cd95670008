/*
 * Receives every event from the camera stream SDK listener, feeds video and audio data to the
 * attached player, and fans command results out to subscribers. Subscribers register with
 * addCallBacks and declare, through getSubscriptionIds, which P2PConstants message codes they
 * want. notifySubscriber hands each matching subscriber the code together with the payload. Player
 * control depends on setXvc having been called: stream, audio and talkback start/stop results
 * switch the player's state, and a stream start also arms the frame gate used by onVideoData.
 * Results that have no message code are only written to the log.
 */
package com.allevel.smartdevicecontrol.task.cateye;

import android.util.Log;

import com.xm.sdk.interfaces.av.StreamListener;
import com.jalvivia.sdk.H264Frame;
import com.jalvivia.sdk.XmMovieViewController;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猫眼视频回调类
 */
public class P2PCallBackStream extends StreamListener {
    /**
     * Kept as a HashSet, so registering the same subscriber twice adds it once, and delivery order
     * among subscribers is not fixed.
     */
    private Set<P2PBaseCallBack> callbacks = new HashSet<P2PBaseCallBack>();
    /**
     * 是否是新的帧
     */
    private boolean isNewFrame;
    /** 播放器对象 */
    private XmMovieViewController xvc;
    /**
     * The argument must not be null, since its toString is logged. A previously attached player is
     * replaced after only its play state is logged.
     */
    public void setXvc(XmMovieViewController xvc) {
        if(this.xvc != null) {
            Log.e("setXvc", "isPlay xvc:" + this.xvc.isPlay());
        }
        this.xvc = xvc;
        Log.e("setXvc", "创建 xvc:" + xvc.toString());
    }
    /**
     * 添加实现该接口的类，用来回调数据
     * @param callBack
     */
    public void addCallBacks(P2PBaseCallBack callBack) {
        callbacks.add(callBack);
    }
    /**
     * 移除实现该接口的类
     * @param callBack
     */
    public void removeCallBack(P2PBaseCallBack callBack) {
        callbacks.remove(callBack);
    }
    /**
     * 移除所有的被添加的类
     */
    public void removeAllCallBack() {
        // Leaves the player attached; only subscribers are dropped.
        callbacks.clear();
    }


    @Override
    public void onVideoData(byte[] data, int len, int frameType, int frameRate, int videoWidth, int videoHeight, int streamType, long timestamp) {
        Log.e("onVideoData type ", frameType + " ,onVideoData--->" + len);
        Log.e("onVideoData ", Util.bytesToHexString(data));
            // Example: after a stream start, two frames of any other type and then one of type 1
            // arrive. The first two are discarded, and from the type-1 frame on every frame goes
            // to the player regardless of type.
            if(isNewFrame){
                if(frameType != 1) {
                    return;
                }
                isNewFrame = false;
            }
            // Frames are wrapped as H264Frame with the SDK frame rate and timestamp; the len
            // argument is not used here.
            if(data != null && xvc != null){
                H264Frame frame = new H264Frame();
                frame.h264 = data;
                frame.frameType = frameType;
                frame.frameRate = frameRate;
                frame.frameTimeStamp = timestamp;
                xvc.InputMediaH264(frame);
            }
    }

    @Override
    public void onAudioData(byte[] audio, int len, long timestamp) {
        // Audio bytes go to the G711 input; a failure is only logged, so the exception does not
        // leave this callback.
        if(xvc != null){
            try {
                xvc.InputMediaG711(audio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPushCmdRet(int type, JSONObject json) {
        setTag("onPushCmdRet : " + type, json);
		// Push command types map to message codes: 0 and 1 both go to CAT_EYE_BATTERY, 13 to
		// CAT_EYE_SYNC_DEVICE_INFO_RESULT, and 100 to CAT_EYE_VIDEO_PLAY_BACK_OVER. Other types
		// are only logged.
		switch (type) {
            case 0:
            case 1:
                notifySubscriber(P2PConstants.CAT_EYE_BATTERY, json);
                break;
            case 13:
                try {
                    // For type 13 the received JSON is not forwarded; subscribers get a fixed
                    // object whose result field is ok.
                    notifySubscriber(P2PConstants.CAT_EYE_SYNC_DEVICE_INFO_RESULT, new JSONObject("{\"result\":\"ok\"}"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 100:
                notifySubscriber(P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_OVER, json);
                break;
		default:
			break;
		}
    }
    
    @Override
	public void onPhotoDataRet(int result, int picID, int totalLen, byte[] data, int len, String photoID, String devID) {
    	// 拍照结果监听
    	notifySubscriber(P2PConstants.CAT_EYE_GET_PHOTO_RESULT, new Serializable[]{len, photoID, devID, picID, totalLen, data});
	}

    @Override
    public void onStartVideoStreamProcResult(JSONObject obj) {
        // Arming the gate before play makes the player start from the first type-1 frame of the
        // new stream.
        isNewFrame = true;
        if(xvc != null){
            Log.e("onStartVideo", "xvc paly");
            xvc.play();
        }
        setTag("onStartVideoStreamProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_VIDEO_START, obj);
    }

    @Override
    public void onStopVideoStreamProcResult(JSONObject obj) {
        setTag("onStopVideoStreamProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_VIDEO_STOP, obj);
    }

    @Override
    public void onStartAudioStreamProcResult(JSONObject obj) {
        if(xvc != null ){
            xvc.enableAudio(true);
            Log.e("onStartAudio", "xvc enableAudio true");
        }
        setTag("onStartAudioStreamProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_AUDIO_START, obj);
    }

    @Override
    public void onStopAudioStreamProcResult(JSONObject obj) {
        if(xvc != null){
            xvc.enableAudio(false);
            Log.e("onStopAudio", "xvc enableAudio false");
        }
        setTag("onStopAudioStreamProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_AUDIO_STOP, obj);
    }

    @Override
    public void onStartTalkbackProcResult(JSONObject obj) {
        if(xvc != null) {
            // Talkback start and stop toggle only talkback on the player; audio output is switched
            // separately by the audio stream results.
            xvc.talkback(true);
        }
        setTag("onStartTalkbackProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_TALK_START, obj);
    }

    @Override
    public void onStopTalkbackProcResult(JSONObject obj) {
        setTag("onStopTalkbackProcResult", obj);
        if(xvc != null) {
            xvc.talkback(false);
        }
        notifySubscriber(P2PConstants.CAT_EYE_TALK_STOP, obj);
    }

	/**
	 * Reconnection is logged only; no subscriber is told.
	 */
	@Override
    public void onReconnectSuccessful() {
        Log.e("Cam","cam reconnect successful");
    }

    @Override
    public void onConnectfailed(int errorCode) {
        Log.e("Cam","cam connect failed " + errorCode);
        // The error code is boxed into the message, so subscribers to CAT_EYE_CONN_FAILED receive
        // {34, [errorCode]}.
        notifySubscriber(P2PConstants.CAT_EYE_CONN_FAILED, errorCode);
    }

    @Override
    public void onStartConnect(JSONObject obj) {
        setTag("onStartConnect", obj);
        // A connection start is published under CAT_EYE_LOGIN_RESULT, code 0.
        notifySubscriber(P2PConstants.CAT_EYE_LOGIN_RESULT, obj);
    }

    @Override
    public void onSearchRecordDateListProcResult(JSONObject obj) {
        // Record search results, like the other callbacks that only call setTag, reach the log but
        // no subscriber.
        setTag("onSearchRecordDateListProcResult", obj);
    }

    @Override
    public void onSearchRecordFileListProcResult(JSONObject obj) {
        setTag("onSearchRecordFileListProcResult", obj);
    }

    @Override
    public void onPlayDeviceRecordVideoProcResult(JSONObject obj) {
        setTag("onPlayDeviceRecordVideoProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_RESULT, obj);
    }

    @Override
    public void onPlayRecViewCtrlProcResult(JSONObject obj) {
        setTag("onPlayRecViewCtrlProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_CTRL_RESULT, obj);
    }

    @Override
    public void onGetDeviceInformationProcResult(JSONObject obj) {
        setTag("onGetDeviceInformationProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_GET_DEVICE_RESULT, obj);
    }

    @Override
    public void onGetCameraInfoProcResult(JSONObject obj) {
        setTag("onGetCameraInfoProcResult", obj);
    }

    @Override
    public void onGetCameraBatteryProcResult(JSONObject obj) {
        setTag("onGetCameraBatteryProcResult", obj);
    }

    @Override
    public void onGetCameraLockStatusProcResult(JSONObject obj) {
        setTag("onGetCameraLockStatusProcResult", obj);
    }

    @Override
    public void onLockCameraProcResult(JSONObject obj) {
        setTag("onLockCameraProcResult", obj);
    }

    @Override
    public void onGetRecordFileCfgLenProcResult(JSONObject obj) {
        setTag("onGetRecordFileCfgLenProcResult", obj);
    }

    @Override
    public void onSetRecFileLengthByTimeProcResult(JSONObject obj) {
        setTag("onSetRecFileLengthByTimeProcResult", obj);
    }

    @Override
    public void onDeleteRecFileofStorageProcResult(JSONObject obj) {
        setTag("onDeleteRecFileofStorageProcResult", obj);
    }

    @Override
    public void onGetMotionDetectParamProcResult(JSONObject obj) {
        setTag("onGetMotionDetectParamProcResult", obj);
    }

    @Override
    public void onSetMotionDetectParamProcResult(JSONObject obj) {
        setTag("onSetMotionDetectParamProcResult", obj);
    }

    @Override
    public void onGetMotionDetectStatusProcResult(JSONObject obj) {
        setTag("onGetMotionDetectStatusProcResult", obj);
    }

    @Override
    public void onGetArmingInfoProcResult(JSONObject obj) {
        setTag("onGetArmingInfoProcResult", obj);
    }

    @Override
    public void onSetArmingInfoProcResult(JSONObject obj) {
        setTag("onSetArmingInfoProcResult", obj);
    }

    @Override
    public void onGetArmStatusProcResult(JSONObject obj) {
        setTag("onGetArmStatusProcResult", obj);
        // Arm status is forwarded under CAT_EYE_ARM, while the get and set arming info results
        // above are only logged.
        notifySubscriber(P2PConstants.CAT_EYE_ARM,obj);
    }

    @Override
    public void onGetMirrorModeProcResult(JSONObject obj) {
        setTag("onGetMirrorModeProcResult", obj);
    }

    @Override
    public void onSetMirrorModeProcResult(JSONObject obj) {
        setTag("onSetMirrorModeProcResult", obj);
    }

    @Override
    public void onGetIRModeProcResult(JSONObject obj) {
        setTag("onGetIRModeProcResult", obj);
    }

    @Override
    public void onSetIRModeProcResult(JSONObject obj) {
        setTag("onSetIRModeProcResult", obj);
    }

    @Override
    public void onGetPIRSwitchProcResult(JSONObject obj) {
        setTag("onGetPIRSwitchProcResult", obj);
        // PIR switch and sensitivity each have separate codes for the current state and for a set
        // result, 9 and 16, then 17 and 18.
        notifySubscriber(P2PConstants.CAT_EYE_PIR_SWITCH_STATUS, obj);
    }

    @Override
    public void onSetPIRSwitchProcResult(JSONObject obj) {
        setTag("onSetPIRSwitchProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_PIR_SWITCH_SET_RESULT, obj);
    }

    @Override
    public void onGetPIRSensitivityProcResult(JSONObject obj) {
        setTag("onGetPIRSensitivityProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_PIR_SENSITIVITY_STATUS, obj);
    }

    @Override
    public void onSetPIRSensitivityProcResult(JSONObject obj) {
        setTag("onSetPIRSensitivityProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_PIR_SENSITIVITY_SET_RESULT, obj);
    }

    @Override
    public void onSetResolutionProcResult(JSONObject obj) {
        setTag("onSetResolutionProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_SET_VEDIO_RESOLUTION, obj);
    }

    @Override
    public void onSetBitRateProcResult(JSONObject obj) {
        setTag("onSetBitRateProcResult", obj);
    }

    @Override
    public void onChangeDevicePasswordProcResult(JSONObject obj) {
        setTag("onChangeDevicePasswordProcResult", obj);
    }

    @Override
    public void onConfigWIFIProcResult(JSONObject obj) {
        setTag("onConfigWIFIProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_CONFIG_WIFI_RESULT, obj);
    }

    @Override
    public void onGetSDCardInformationProcResult(JSONObject obj) {
        setTag("onGetSDCardInformationProcResult", obj);
    }

    @Override
    public void onFormatSDCardProcResult(JSONObject obj) {
        setTag("onFormatSDCardProcResult", obj);
    }

    @Override
    public void onSyncDevicetimeProcResult(JSONObject obj) {
        setTag("onSyncDevicetimeProcResult", obj);
        // Time sync and device info sync results use codes 25 and 37; onPushCmdRet uses 38 for its
        // own sync confirmation.
        notifySubscriber(P2PConstants.CAT_EYE_SYNCTIME_RESULT, obj);
    }

    @Override
    public void onSyncDeviceInfoProcResult(JSONObject obj) {
        setTag("onSyncDeviceInfoProcResult", obj);
        notifySubscriber(P2PConstants.CAT_EYE_SYNC_DEVICE_INFO, obj);
    }

    @Override
    public void onRebootDeviceProcResult(JSONObject obj) {
        setTag("onRebootDeviceProcResult", obj);
    }

    @Override
    public void onFactoryDeviceProcResult(JSONObject obj) {
        setTag("onFactoryDeviceProcResult", obj);
    }

    @Override
    public void onManualSnapshotProcResult(JSONObject obj) {
        setTag("onManualSnapshotProcResult", obj);
    }

    @Override
    public void onManualRecordVideoProcResult(JSONObject obj) {
        setTag("onManualRecordVideoProcResult", obj);
    }

    @Override
    public void onStartFetchRecThumbProcResult(JSONObject obj) {
        setTag("onStartFetchRecThumbProcResult", obj);
    }

    @Override
    public void onStopFetchRecThumbProcResult(JSONObject obj) {
        setTag("onStopFetchRecThumbProcResult", obj);
    }

    @Override
    public void onClearCameraMatchInfoProcResult(JSONObject obj) {
        setTag("onClearCameraMatchInfoProcResult", obj);
    }

    @Override
    public void onSetToneLanguageProcResult(JSONObject obj) {
        setTag("onSetToneLanguageProcResult", obj);
    }

    @Override
    public void onGetUpdateStatusProcResult(JSONObject obj) {
        setTag("onGetUpdateStatusProcResult",obj);
    }

    @Override
    public void onNotifyGateWayNewVersionProcResult(JSONObject obj) {
        setTag("onNotifyGateWayNewVersionProcResult",obj);
        // A new-version notification is forwarded under CAT_EYE_OTA_RESULT, code 32.
        notifySubscriber(P2PConstants.CAT_EYE_OTA_RESULT,obj);
    }

    @Override
    public void onSetCameraBackgroundModeProcResult(JSONObject obj) {
        // The only handler here that also runs the superclass implementation before logging and
        // notifying.
        super.onSetCameraBackgroundModeProcResult(obj);
        setTag("onSetCameraBackgroundModeProcResult",obj);
        notifySubscriber(P2PConstants.CAT_EYE_SETBACKGROUND_MODE,obj);
    }

    private void setTag(String method,JSONObject json){
        // Logs at error level with the method name and JSON text; json must be non-null, since
        // toString is called on it.
        Log.e("摄像头回调", method +"  "+ json.toString());
    }


	/**
	 * 根据对应的消息码通知订阅该消息的订阅者
	 * @param msgCode 消息码
	 * @param msgs 消息内容
	 */
    private <T extends Object> void notifySubscriber(int msgCode, T... msgs) {
        // Each subscriber's id set is scanned, and a null set means no delivery. Example: a
        // subscriber with ids {3, 4} gets notify({3, [obj]}) from onStartVideoStreamProcResult and
        // nothing from a battery push.
        for(P2PBaseCallBack iCallBack:callbacks) {
            Set<Integer> set = iCallBack.getSubscriptionIds();
            if(set != null) {
                for(Integer id: set) {
                    // The Integer id is unboxed for comparison with the int code; the payload is a
                    // two-element array of the code and the varargs array.
                    if(id == msgCode) iCallBack.notify(new Serializable[]{msgCode, msgs});
                }
            }
        }
    }

}
