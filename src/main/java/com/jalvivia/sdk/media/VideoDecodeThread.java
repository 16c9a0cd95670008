/*
 * Decodes H.264 frames from the shared decodeQueue one at a time with FFmpegNative. The YUV result
 * and its size are stored on the recorder for snapshots and drawn through the recorder's
 * YuvFrameDrawer. Each pass holds the queue's lock, which pushFrame also takes. Decoding is paced
 * so at least jitterDelay ms pass between frames. The loop ends when videoDecodeRunning goes false
 * or decodeQueue becomes null.
 */
package com.jalvivia.sdk.media;

import com.jalvivia.sdk.FFmpegNative;
import com.jalvivia.sdk.H264Frame;
import com.jalvivia.sdk.log.LogCodec;

import java.util.ArrayList;

/**
 * Video Decode Thread
 *
 */
public final class VideoDecodeThread extends Thread {

    private StreamRecorder recorder;
    /**
     * 构造函数
     */
    public VideoDecodeThread(StreamRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        super.run();
        LogCodec.log("1_创建---------->" + getName());

        while (recorder.videoDecodeRunning) {
            // A null decodeQueue, set by releaseDecodeQueue, ends the thread. It is read once per
            // pass, so a release by another thread during the pass is seen on the next one.
            ArrayList queue = StreamRecorder.decodeQueue;
            if (queue != null && queue.size() > 0) {
                synchronized (queue) {
                    H264Frame buffer = (H264Frame) queue.get(0);
                    if (buffer != null) {
                        // decodevideo writes width and height into frameSize. frameWidth and
                        // frameHeight copy them for writeJpeg.
                        recorder.lastYuv = FFmpegNative.decodevideo(buffer.h264, buffer.h264.length, 0, recorder.frameSize);
                        recorder.frameWidth = recorder.frameSize[0];
                        recorder.frameHeight = recorder.frameSize[1];
                        recorder.yuvDrawer.drawFrame(recorder.lastYuv, recorder.frameSize);
                        if (queue.size() > 0) {
                            // Time since the end of the previous pass. On the first frame
                            // lastDecodeTime is 0, so the value is large and no wait happens.
                            recorder.decodeElapsed = (System.currentTimeMillis() - recorder.lastDecodeTime);
                            try {
                                queue.remove(0);
                            } catch (Exception e) {
                                LogCodec.log(e);
                            }
                            if (recorder.decodeElapsed < recorder.jitterDelay)
                                try {
                                    // Example: with a jitterDelay of 46.2 and 20 ms elapsed, the
                                    // thread sleeps 26 ms, since the cast drops the fraction.
                                    recorder.sleepTime = (long) (recorder.jitterDelay - recorder.decodeElapsed);
                                    Thread.sleep(recorder.sleepTime);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            recorder.lastDecodeTime = System.currentTimeMillis();
                        }
                    } else {
                        if (queue.size() > 0) {
                            try {
                                // A null entry is simply discarded.
                                queue.remove(0);
                            } catch (Exception e) {
                                LogCodec.log(e);
                            }
                        }
                    }
                }
            } else if (queue != null) {
                try {
                    Thread.sleep(70);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                LogCodec.log("3_销毁---------->Null" + getName());
                break;
            }
        }

        LogCodec.log("3_销毁---------->" + getName());
        // Clearing the reference lets startDecodeThreads create a new thread later.
        recorder.videoDecodeThread = null;
        ArrayList queue = StreamRecorder.decodeQueue;
        if (queue != null) {
            queue.clear();
        }
    }

}
