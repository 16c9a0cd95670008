/*
 * Only the two video methods come from AVStreamListener. The rest exist only on this class, so
 * code holding an AVStreamListener reference cannot call them.
 */
package com.xm.sdk.interfaces.av;

import com.xm.sdk.struct.stream.AVStreamHeader;

import org.json.JSONObject;

/**
 * Stream, connection and push callbacks, each with an empty default; StreamListener adds the
 * command results.
 */
public abstract class AVStreamCallBack implements AVStreamListener {
    /**
     * Implements the listener's frame callback; left empty, so frames are dropped unless a
     * subclass overrides it.
     */
    public void onVideoData(byte[] data, int len, int frameType, int frameRate, int videoWidth, int videoHeight, int streamType, long timestamp) {
    }

    public void onVideoDataAVStreamHeader(byte[] data, int len, AVStreamHeader header) {
    }

    public void onAudioData(byte[] audio, int len, long timestamp) {
    }

    public void onPhotoDataRet(int result, int picID, int totalLen, byte[] data, int len, String photoID, String devID) {
    }

    /**
     * Push commands arrive as a type code plus JSON, and they are ignored unless this is
     * overridden.
     */
    public void onPushCmdRet(int type, JSONObject json) {
    }

    /**
     * Receives the error code of a failed connection; nothing is retried or shown here.
     */
    public void onConnectfailed(int errorCode) {
    }

    public void onReconnectSuccessful() {
    }

    public void onStartConnect(JSONObject obj) {
    }

    /**
     * Each ProcResult hook receives the command's JSON answer, and parsing it is left to the
     * subclass.
     */
    public void onStartVideoStreamProcResult(JSONObject obj) {
    }

    public void onStopVideoStreamProcResult(JSONObject obj) {
    }

    public void onStartAudioStreamProcResult(JSONObject obj) {
    }

    public void onStopAudioStreamProcResult(JSONObject obj) {
    }

    public void onStartTalkbackProcResult(JSONObject obj) {
    }

    public void onStopTalkbackProcResult(JSONObject obj) {
    }

    public void onSetRecFileLengthByTimeProcResult(JSONObject obj) {
    }

    public void onSetVideoResolutionProcResult(JSONObject obj) {
    }

    public void onxMP2P_CMD_SET_OPT_CHANNEL(JSONObject obj) {
    }
}
