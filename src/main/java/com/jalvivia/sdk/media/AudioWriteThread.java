/*
 * While the recorder is recording, takes PCM chunks from audioRecordQueue and AAC-encodes them
 * with the shared AacEncoder. Any output packet is appended to aacStream, and the thread sleeps 70
 * ms when the queue is empty.
 */
package com.jalvivia.sdk.media;

import com.jalvivia.sdk.log.LogCodec;

/**
 * Audio RTC Thread
 *
 */
public final class AudioWriteThread extends Thread {

	private StreamRecorder recorder;

	public AudioWriteThread(StreamRecorder recorder) {
		super();
		this.recorder = recorder;
	}

	@Override
	public final void run() {
		super.run();
		while (recorder.recording) {
			synchronized (this){
				if (StreamRecorder.audioRecordQueue.size() > 0) {
					byte[] inByte = (byte[]) StreamRecorder.audioRecordQueue
							.get(0);
					try {
						byte[] accByte = recorder.aacEncoder.encode(inByte);
						if (accByte != null) {
							recorder.aacStream.write(accByte, 0, accByte.length);
							recorder.aacStream.flush();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// The head is removed only after encoding, even when encode or write
						// failed, so a bad chunk cannot stall the queue.
						StreamRecorder.audioRecordQueue.remove(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try {
						Thread.sleep(70);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		StreamRecorder.audioRecordQueue.clear();
		LogCodec.log("AudioRTCThread------>Release");
	}
}
