/*
 * Wraps a single StreamRecorder and exposes its playback, audio, talkback, recording, snapshot and
 * resolution operations as one facade, with nearly every method forwarding straight to that
 * engine. Releasing the decode queue, the echo and noise-suppression support checks and G.711
 * audio input go through static StreamRecorder members instead, so they are not tied to this
 * instance's engine. Both constructors log the engine they create, and stop logs it again, so log
 * lines from one controller can be matched up.
 */
package com.jalvivia.sdk;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.jalvivia.sdk.media.StreamRecorder;
import com.jalvivia.sdk.interfaces.AVFilterListener;
import com.jalvivia.sdk.log.LogCodec;

public class XmMovieViewController {

	/**
	 * Set in either constructor and never replaced, so every instance method works on the same
	 * engine.
	 */
	private StreamRecorder engine = null;

	public XmMovieViewController() {
		engine = new StreamRecorder();
		LogCodec.log("XmMovieViewController-------------------->Create:"+engine.toString());
	}

	public XmMovieViewController(AVFilterListener avLister, GLSurfaceView glView, Context context) {
		engine = new StreamRecorder(avLister, glView, context);
		LogCodec.log("XmMovieViewController-------------------->Create:"+engine.toString());
	}


	/**
	 * 强制退出时，结束相关线程
	 */
	public void forceClose(){
		// A static call, so it releases the decode queue held by StreamRecorder itself rather than
		// one belonging to this controller's engine.
		StreamRecorder.releaseDecodeQueue();
	}
	
	/**
	 * 获取当前的bitmap
	 */
	public boolean getBitmap(String path, int index){
		return engine.writeJpeg(path, index);
	}

	/**
	 * 当前设备是否支持声音消除
	 */
	public boolean isAECAailable() {
		// Static check, so it answers for the device and works before any engine state is set up.
		return StreamRecorder.isEchoCancelerAvailable();
	}

	/**
	 * 当前设备是否支持杂音消除
	 */
	public boolean isNSAvailable() {
		return StreamRecorder.isNoiseSuppressorAvailable();
	}

	/**
	 * @return Returns the enableAudio.
	 */
	public boolean isEnableAudio() {
		return engine.isAudioPlaying();
	}


	/**
	 * @param enableAudio
	 *            The enableAudio to set.
	 */
	public void enableAudio(boolean enableAudio) {
		engine.setAudioPlayback(enableAudio);
	}

	public void initAudioRecordAndTrack() {
		engine.initAudio();
	}

		
	public boolean isTalkback() {
		return engine.isAudioCapturing();
	}

	public void talkback(boolean enable) {
		engine.setAudioRecording(enable);
	}
	
	
	/**
	 * @return Returns the recording.
	 */
	public boolean isRecord() {
		return engine.isRecording();
	}

	public void startRecordToMP4(String filename, int frameRate, int vw,
			int vh) {

		engine.startRecording(filename, vh);
		
	}

	public void stopRecordToMP4() {
		engine.stopRecording();
	}

	/**
	 * 抓拍接口
	 */
	public boolean SnapImageFile(String imagefile, int imagetype) {
		// The flag starts false, and the engine's result replaces it.
		boolean check = false;
		check = engine.saveSnapshot(imagefile, imagetype);
		return check;
	}

	/**
	 * @return Returns the Play.
	 */
	public boolean isPlay() {
		return engine.isDecoding();
	}

	public void play() {
		engine.startDecodeThreads();
	}

	/**
	 * 释放音频资源
	 */
	public void releaseAudio(){
		engine.releaseAudio();
	}
	
	public void stop() {
		engine.stopDecoding();
		LogCodec.log("XmMovieViewController-------------------->stop:"+engine.toString());
	}

	public void InputMediaH264(H264Frame frame) {
		engine.pushFrame(frame);
	}

	public void InputMediaG711(byte[] bytes) {
		// Audio bytes go to a static queue, not through this instance's engine.
		StreamRecorder.queueAudio(bytes);
	}

	public void InputMP4H264(H264Frame frame) {
		// Unlike InputMediaH264, this hands the frame to the engine's recordFrame rather than
		// pushFrame.
		engine.recordFrame(frame);
	}

	/**
	 * 获取当前码流分辨率
	 */
	public int[] getVideoResolution() {
		return engine.getFrameSize();
	}
	
	public String getVersion() {
		return "v1.0.6-20180824";
	}
}
