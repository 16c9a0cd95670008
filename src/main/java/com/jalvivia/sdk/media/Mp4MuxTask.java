/*
 * Runs one StreamRecorder.muxToMp4 job on its own thread. It reads the recorder's muxFrameRate at
 * run time, not when the task is built.
 */
package com.jalvivia.sdk.media;

import org.json.JSONObject;

/**
 * Mp4MuxTask
 *
 */
final class Mp4MuxTask implements Runnable {

    private VideoWriteThread videoWriteThread;
    private JSONObject object;

    /**
     * 构造函数
     *
     * @param videoWriteThread VideoWriteThread
     * @param object           JSONObject
     */
    Mp4MuxTask(VideoWriteThread videoWriteThread, JSONObject object) {
        this.videoWriteThread = videoWriteThread;
        this.object = object;
    }

    @Override
    public final void run() {
        videoWriteThread.recorder.muxToMp4(object, videoWriteThread.recorder.muxFrameRate);
    }
}
