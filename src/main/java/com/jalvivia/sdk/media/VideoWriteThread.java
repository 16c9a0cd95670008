/*
 * While the recorder is recording, appends each queued H.264 frame from videoFrameQueue to
 * h264Stream, sleeping 40 ms when the queue is empty. Once recording stops it resets the AAC
 * encoder for the next recording. It then starts one Mp4MuxTask thread per pending job and drops
 * any frames still queued.
 */
package com.jalvivia.sdk.media;

import com.jalvivia.sdk.H264Frame;
import com.jalvivia.sdk.log.LogCodec;

import org.json.JSONObject;

/**
 * SavingThread
 */
public final class VideoWriteThread extends Thread {

    final StreamRecorder recorder;

    public VideoWriteThread(StreamRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        super.run();
        while (recorder.recording) {
            synchronized (this) {
                if (StreamRecorder.videoFrameQueue.size() > 0) {
                    H264Frame inByte = (H264Frame) StreamRecorder.videoFrameQueue.get(0);
                    try {
                        // Each write is flushed, so the bytes are in the temporary file before
                        // muxToMp4 reads it.
                        recorder.h264Stream.write(inByte.h264, 0, inByte.h264.length);
                        recorder.h264Stream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StreamRecorder.videoFrameQueue.remove(0);
                } else {
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (recorder.aacEncoder != null)
            recorder.aacEncoder.reset();


        // Each job is removed before its thread starts, so it is muxed only once.
        while (recorder.pendingMuxObjects.size() > 0) {
            try {
                JSONObject jsonObject = (JSONObject) recorder.pendingMuxObjects.get(0);
                recorder.pendingMuxObjects.remove(0);
                new Thread(new Mp4MuxTask(this, jsonObject)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StreamRecorder.videoFrameQueue.clear();
        LogCodec.log("VideoRTCThread------>Release");
    }
}
