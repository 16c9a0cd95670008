/*
 * Polls the shared audioInputQueue, which StreamRecorder.queueAudio fills, and sleeps 40 ms
 * whenever it is empty. Each packet is decoded with FFmpegNative.decode711a, and the PCM goes to
 * the play queue and to recording. The thread runs while audioDecodeRunning is true and clears its
 * own reference on exit, so a new thread can be started.
 */
package com.jalvivia.sdk.media;

import com.jalvivia.sdk.FFmpegNative;
import com.jalvivia.sdk.log.LogCodec;

//音频解码线程
final class AudioDecodeThread extends Thread {
	private StreamRecorder recorder;

	/**
	 * 构造函数
	 * @param recorder StreamRecorder
	 */
	AudioDecodeThread(StreamRecorder recorder) {
		super();
		this.recorder = recorder;
	}

	@Override
    public final void run() {
		super.run();
		StreamRecorder.audioInputQueue.clear();

		while (recorder.audioDecodeRunning) {
			if (StreamRecorder.audioInputQueue.size()>0) {
				try{
					byte[] inByte = (byte[]) StreamRecorder.audioInputQueue.get(0);
					StreamRecorder.audioInputQueue.remove(0);
					if (inByte!=null) {
						byte[] decode = FFmpegNative.decode711a(inByte, inByte.length);
						if (decode != null) {
							// Only the first half of the decoded bytes is kept and passed on.
							int len = decode.length / 2;
							byte[] outData = new byte[len];
							System.arraycopy(decode, 0, outData, 0, outData.length);
							if(recorder.audioTrackRunning)
								StreamRecorder.audioPlayQueue.add(outData);
							recorder.recordPcm(outData);
						}
					}
				}catch(Exception e){}
			}else{
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {e.printStackTrace();}
			}
		}
		recorder.audioDecodeThread = null;
		StreamRecorder.audioInputQueue.clear();
		LogCodec.log("AudioPCMThread------>Release");
	}




}
