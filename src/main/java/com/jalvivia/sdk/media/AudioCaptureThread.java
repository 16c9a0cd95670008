/*
 * Reads microphone PCM in 640-byte chunks from the recorder's AudioRecord and hands each chunk to
 * sendEncodedAudio. It stops once the recording state leaves RECORDSTATE_RECORDING (value 3),
 * which happens when setAudioRecording(false) stops the AudioRecord.
 */
package com.jalvivia.sdk.media;

/**
 * 录音线程
 *
 */
public final class AudioCaptureThread extends Thread{

	private StreamRecorder recorder;
	public AudioCaptureThread(StreamRecorder recorder) {
		super();
		this.recorder=recorder;
	}

	@Override
	public final void run() {
		super.run();
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		if (recorder.audioRecord==null) {
			return;
		}
		try {
			recorder.audioRecord.startRecording();
		} catch (Exception e) {}
		final int bufferSize=640;
		byte[] byteBuffer = new byte[bufferSize];
		while (recorder.audioRecord.getRecordingState()==3) {
			recorder.audioRecord.read(byteBuffer, 0, byteBuffer.length);
			recorder.sendEncodedAudio(byteBuffer);
		}
	}
}
