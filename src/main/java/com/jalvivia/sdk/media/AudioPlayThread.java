/*
 * Drains audioPlayQueue into the recorder's AudioTrack while both playback and audio decoding are
 * on, sleeping 40 ms whenever the queue is empty.
 */
package com.jalvivia.sdk.media;

import android.media.AudioTrack;

import com.jalvivia.sdk.log.LogCodec;

/**
 * 音频播放线程
 *
 */
final class AudioPlayThread extends Thread {
	private StreamRecorder recorder;
	
	/**
	 * 构造函数
	 * @param recorder StreamRecorder
	 */
	public AudioPlayThread(StreamRecorder recorder) {
		super();
		this.recorder=recorder;
	}

	@Override
	public final void run() {
		super.run();
		// Chunks queued before this thread started are discarded.
		StreamRecorder.audioPlayQueue.clear();
		try {
			recorder.audioTrack.play();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		while (recorder.audioTrackRunning&&recorder.audioDecodeRunning) {
			if (StreamRecorder.audioPlayQueue.size()>0) {
				try{
					byte[] outData=(byte[]) StreamRecorder.audioPlayQueue.get(0);
					StreamRecorder.audioPlayQueue.remove(0);
					if (outData!=null && recorder.audioTrack.getState() ==AudioTrack.STATE_INITIALIZED) {
						recorder.audioTrack.write(outData, 0, outData.length);
					}
				}catch(Exception e){}
			}else{
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {e.printStackTrace();}
			}
		}
		// Cleared here as well, so isAudioPlaying reports false even when the loop ended because
		// decoding stopped.
		recorder.audioTrackRunning=false;
		StreamRecorder.audioPlayQueue.clear();
		LogCodec.log("AudioTrackThread------>Release");
	}
}
