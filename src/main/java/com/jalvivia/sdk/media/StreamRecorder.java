/*
 * Central hub of the media pipeline: it owns the audio devices, the shared queues and the running
 * flags that the worker threads poll. Frames from pushFrame go to VideoDecodeThread, and packets
 * from queueAudio go to AudioDecodeThread, which feeds AudioPlayThread. Microphone PCM arrives
 * through AudioCaptureThread and sendEncodedAudio. While recording, key-frame-aligned video and
 * PCM are queued for VideoWriteThread and AudioWriteThread, which write temporary .h264 and .aac
 * files. muxToMp4 later joins those files into an MP4 and deletes them. Threads stop when they see
 * their flag go false.
 */
package com.jalvivia.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.jalvivia.sdk.FFmpegNative;
import com.jalvivia.sdk.H264Frame;
import com.jalvivia.sdk.interfaces.AVFilterListener;
import com.jalvivia.sdk.log.LogCodec;
import com.yuv.display.YuvFrameDrawer;
import com.yuv.display.YuvRenderer;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流的处理类，可进行以下操作：视频解码，音频解码和播放，录像到指定mp4文件，截图到指定.jpg文件
 */
public final class StreamRecorder {
    /* 待解析队列 */
    static ArrayList decodeQueue;
    /**
     * These queues are static, so every instance shares them; each one is drained by one of the
     * worker threads while other threads fill it, so each is a synchronized list.
     */
    static List audioPlayQueue = Collections.synchronizedList(new ArrayList());
    /**
     * Audio packets waiting for AudioDecodeThread, which clears this queue both when it starts and
     * when it exits.
     */
    static List audioInputQueue = Collections.synchronizedList(new ArrayList());
    /**
     * H.264 frames for VideoWriteThread, added only while capturing and only from the first key
     * frame on.
     */
    static List videoFrameQueue = Collections.synchronizedList(new ArrayList());
    /**
     * PCM chunks for AudioWriteThread to encode, added through recordPcm only while capturing.
     */
    static List audioRecordQueue = Collections.synchronizedList(new ArrayList());
    /**
     * Mux jobs holding filePath and time. startRecording adds them, and VideoWriteThread drains
     * them after recording stops.
     */
    ArrayList pendingMuxObjects = new ArrayList();
    public AudioRecord audioRecord;
    AudioTrack audioTrack;
    AudioDecodeThread audioDecodeThread;
    AudioPlayThread audioPlayThread;
    VideoDecodeThread videoDecodeThread;
    /* 保存解析后视频 */
    FileOutputStream h264Stream;
    /* 保存解析后音频 */
    FileOutputStream aacStream;
    /**
     * Plain fields polled by the worker threads. Each thread leaves its loop on the pass after its
     * flag goes false.
     */
    boolean videoDecodeRunning;
    boolean audioDecodeRunning;
    boolean audioTrackRunning; // 播放线程
    boolean recording; // 录像线程
    /**
     * Frame rate passed to startRecording, used later by muxToMp4 as the video track timescale.
     */
    int muxFrameRate;
    AacEncoder aacEncoder;
    private YuvRenderer renderer;
    /**
     * Filled in place by FFmpegNative.decodevideo. getFrameSize returns this same array, so
     * callers see later updates.
     */
    int[] frameSize = new int[2];  // [0]:width ;[1]:height
    int frameWidth, frameHeight;
    /**
     * Set and cleared together with recording. capturing gates what enters the write queues, while
     * recording keeps the writer threads alive.
     */
    private boolean capturing = false;
    /**
     * Latest decoded YUV frame, set by VideoDecodeThread. It is null until the first decode, and
     * writeJpeg then returns false.
     */
    byte[] lastYuv;
    /* 编码后音频数据回调接口 */
    private AVFilterListener listener;
    /* YUV帧渲染 */
    YuvFrameDrawer yuvDrawer;
    /**
     * Set by the first key frame while capturing. Until then non-key frames are not recorded, so
     * the .h264 file starts on a key frame.
     */
    private boolean keyFrameSeen;
    /**
     * Pacing bookkeeping, used only by VideoDecodeThread.
     */
    long lastDecodeTime, decodeElapsed, sleepTime;
    /* 两帧解码之间的最小间隔(ms) */
    double jitterDelay = 46.199999999999996D;
    /**
     * Last nonzero frame rate seen by pushFrame, 0 until the first one.
     */
    private int frameRate;

    public StreamRecorder() {
        //Pre initialize FFMPEG(width,height,framrate)
        FFmpegNative.ffmpeginit(1280, 920, 15);
        if (aacEncoder == null) {
            aacEncoder = new AacEncoder();
        }
    }

    /**
     * Only this constructor creates decodeQueue, the renderer and yuvDrawer, and sets the listener
     * that sendEncodedAudio calls.
     */
    public StreamRecorder(AVFilterListener listener, GLSurfaceView glSurfaceView, Context context) {
        //Pre initialize FFMPEG(width,height,framrate)
        FFmpegNative.ffmpeginit(1280, 920, 15);
        decodeQueue = new ArrayList();
        this.listener = listener;
        // The GLES version has to be set before setRenderer is called.
        glSurfaceView.setEGLContextClientVersion(2);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        renderer = new YuvRenderer(null, glSurfaceView, displayMetrics);
        glSurfaceView.setRenderer(renderer);
        yuvDrawer = new YuvFrameDrawer(renderer);
        lastYuv = null;
        if (aacEncoder == null) {
            aacEncoder = new AacEncoder();
        }
    }

    /**
     * 外部存储根目录下的文件路径
     */
    private static String resolvePath(String name) {
        try {
            // On IOException the error is only logged and an empty string is returned.
            return Environment.getExternalStorageDirectory().getCanonicalPath() + "/" + name;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void deleteFile(File file) {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /* audio */
    public static void queueAudio(byte[] audio) {
        // Packets wait until AudioDecodeThread takes them. A thread that is starting clears
        // whatever is already queued.
        audioInputQueue.add(audio);
    }

    final void recordPcm(byte[] pcmBuffer) {
        // Called from both AudioDecodeThread and sendEncodedAudio, so decoded and captured PCM
        // share one recording queue.
        if (capturing)
            audioRecordQueue.add(pcmBuffer);
    }

    /**
     * 释放资源
     */
    public static void releaseDecodeQueue() {
        // A null queue makes VideoDecodeThread leave its loop and pushFrame stop queueing. Only
        // the three-argument constructor creates the queue again.
        decodeQueue = null;
    }

    public static boolean isEchoCancelerAvailable() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean isNoiseSuppressorAvailable() {
        return NoiseSuppressor.isAvailable();
    }

    private void closeStreams() {
        if (aacStream != null) {
            try {
                aacStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (h264Stream != null) {
            try {
                h264Stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //Start video and audio decode threads
    public final void startDecodeThreads() {
        Log.e("YUV", videoDecodeRunning + "=h264Thread");
        // A thread is created only when none exists and the flag is off. Otherwise only the flag
        // is set, and the existing thread is relied on; that thread clears its own reference when
        // it exits.
        if (videoDecodeThread == null && !videoDecodeRunning) {
            videoDecodeRunning = true;
            videoDecodeThread = new VideoDecodeThread(this);
            videoDecodeThread.start();
        } else
            videoDecodeRunning = true;

        if (audioDecodeThread == null && !audioDecodeRunning) {
            audioDecodeRunning = true;
            audioDecodeThread = new AudioDecodeThread(this);
            audioDecodeThread.start();
        } else
            audioDecodeRunning = true;
    }

    /**
     * Push frame
     *
     * @param buffer H264Frame
     */
    public final void pushFrame(H264Frame buffer) {
        // checkSDK runs on a key frame (frameType 1). A result other than 1 clears the flag so the
        // next key frame tries again.
        if(!sdkChecked && buffer.frameType == 1) {
            sdkChecked = true;
            int ret = FFmpegNative.checkSDK(buffer.h264, buffer.h264.length);
            if(ret != 1) {
                sdkChecked = false;
            }
        }
        try {
            if (buffer.frameRate != frameRate && buffer.frameRate != 0) {
                frameRate = buffer.frameRate;
                // Integer division comes first. At 15 fps, 1000 / 15 = 66, and 66 × 0.7 = 46.2 ms,
                // the initial value. At 25 fps the delay is 28 ms. A frame rate of 0 leaves the
                // delay unchanged.
                jitterDelay = (1000 / frameRate * 0.7);
                LogCodec.log("-------------------->抖动延时" + jitterDelay);
            }
        } catch (Exception e) {
            jitterDelay = 35D;
        }
        ArrayList queue = decodeQueue;
        if (queue != null) {
            // VideoDecodeThread takes frames off under the same lock.
            synchronized (queue) {
                queue.add(buffer);
            }
        }
        // Frames are queued for recording only from the first key frame seen while capturing, the
        // same rule as recordFrame.
        if (capturing) {
            if (buffer.frameType == 1) {
                keyFrameSeen = true;
                videoFrameQueue.add(buffer);
            } else {
                if (keyFrameSeen) {
                    videoFrameQueue.add(buffer);
                }
            }
        }
    }

    /**
     * Start recording
     */
    public final void startRecording(String filePath, int frameRate) {
        // A recording takes decoded audio through recordPcm, so the audio decode thread is started
        // here or kept running.
        if (audioDecodeThread == null && !audioDecodeRunning) {
            audioDecodeRunning = true;
            audioDecodeThread = new AudioDecodeThread(this);
            audioDecodeThread.start();
        } else
            audioDecodeRunning = true;

        // Streams left from an earlier recording are closed before new ones are opened.
        if (!capturing && !recording) {
            closeStreams();
        }

        if (!capturing) {
            if (!recording) {
                JSONObject jsonObject = new JSONObject();
                // The timestamp names both temporary files and is stored in the job, so muxToMp4
                // can rebuild the same names.
                long nowms = System.currentTimeMillis();
                try {
                    jsonObject.put("filePath", filePath);
                    jsonObject.put("time", nowms);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogCodec.log("index=" + nowms);
                pendingMuxObjects.add(jsonObject);
                muxFrameRate = frameRate;
                capturing = true;
                recording = true;
                // Frames and PCM left from an earlier recording are discarded.
                videoFrameQueue.clear();
                audioRecordQueue.clear();
                // Open failures are only logged, and the writer threads then log each write that
                // fails.
                try {
                    String aacFile = resolvePath(nowms + "XM-Audio.aac");
                    aacStream = new FileOutputStream(aacFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    String h264VideoFile = resolvePath(nowms + "XM-Video.h264");
                    h264Stream = new FileOutputStream(h264VideoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The writers start after the flags are set, because each one loops only while
                // recording is true.
                videoWriteThread = new VideoWriteThread(this);
                videoWriteThread.start();
                audioWriteThread = new AudioWriteThread(this);
                audioWriteThread.start();
            }
        }
    }

    /*
     * 将临时的h264和aac文件合成为mp4，然后删除临时文件
     */
    public final void muxToMp4(JSONObject object, int fps) {
        String out = null;
        long index = 0;
        try {
            out = object.getString("filePath");
            index = object.getLong("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File outFile = new File(out);
        File videoFile = new File(resolvePath(index + "XM-Video.h264"));
        File audioFile = new File(resolvePath(index + "XM-Audio.aac"));
        FileDataSourceImpl source = null;
        FileDataSourceImpl audioSource = null;
        FileOutputStream fos = null;
        try {
            long start = System.currentTimeMillis();
            // An existing but empty video file means nothing was recorded. Both temporary files
            // are deleted and no MP4 is written.
            if (videoFile.exists() && videoFile.isFile() && videoFile.length() <= 0) {
                deleteFile(videoFile);
                deleteFile(audioFile);
            } else {
                LogCodec.log("start---->mp4,path=" + out);
                Movie m = new Movie();
                // Without a video file the movie holds only the audio track, if there is one.
                if (videoFile.exists() && videoFile.isFile()) {
                    if (videoFile.length() <= 0) {
                        LogCodec.log("video.length---->0");
                        return;
                    } else {
                        source = new FileDataSourceImpl(videoFile);
                        // The track's timescale is fps with 1 tick per frame, so each frame lasts
                        // 1/fps of a second.
                        m.addTrack(new H264TrackImpl(source, "eng", fps, 1));
                    }
                }
                if (audioFile.exists() && audioFile.isFile()) {
                    // An empty AAC file is left out instead of being added as a track.
                    if (audioFile.length() > 0) {
                        audioSource = new FileDataSourceImpl(audioFile);
                        m.addTrack(new AACTrackImpl(audioSource));
                    }
                }
                Container mp4 = new DefaultMp4Builder().build(m);
                fos = new FileOutputStream(outFile);
                FileChannel fileChannel = fos.getChannel();
                mp4.writeContainer(fileChannel);
                fileChannel.close();
                long end = System.currentTimeMillis();
                LogCodec.log("out---->mp4,耗时:" + (end - start));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes both data sources and the output stream in every outcome, skipping any that
            // were never opened.
            for (Closeable stream : new Closeable[]{source, audioSource, fos}) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The temporary files are removed whether or not the MP4 was written.
        try {
            if (audioFile.exists() && audioFile.isFile()) {
                audioFile.delete();
            }
            if (videoFile.exists() && videoFile.isFile()) {
                videoFile.delete();
            }
        } catch (Exception e) {
        }
    }

    private AcousticEchoCanceler echoCanceler;
    private AudioCaptureThread audioCaptureThread;
    private AudioWriteThread audioWriteThread;
    private VideoWriteThread videoWriteThread;

    /**
     * Record audio
     *
     * @param start
     */
    public final void setAudioRecording(boolean start) {
        if (start) {
            // A capture thread is started only when there is no AudioRecord or it is not
            // recording. The thread returns at once if audioRecord is null, so initAudio has to be
            // called first.
            if (audioRecord == null || audioRecord.getRecordingState() != 3) {
                audioCaptureThread = new AudioCaptureThread(this);
                audioCaptureThread.start();
            }
        } else if (audioCaptureThread != null && audioRecord != null) {
            if (audioRecord.getRecordingState() == 3) {
                // Stopping the AudioRecord is what ends AudioCaptureThread's loop.
                audioRecord.stop();
            }
        }
    }

    /**
     * Same key-frame rule as pushFrame, for frames that should be recorded without being decoded.
     */
    public final void recordFrame(H264Frame buffer) {
        if (capturing) {
            if (buffer.frameType == 1) {
                keyFrameSeen = true;
                videoFrameQueue.add(buffer);
            } else if (keyFrameSeen) {
                videoFrameQueue.add(buffer);
            }
        }
    }

    /**
     * Start Audio player
     *
     * @param start
     */
    public final void setAudioPlayback(boolean start) {
        if (start) {
            // Audio queued before playback starts is dropped.
            audioPlayQueue.clear();
            // The flag must be set before the thread starts, because the thread's loop runs only
            // while the flag is true.
            audioTrackRunning = true;
            startAudioTrack();
        } else {
            audioTrackRunning = false;
            stopAudioTrack();
        }
    }

    public final void sendEncodedAudio(byte[] data) {
        recordPcm(data);
        // The same PCM goes to the recording queue and to the native encoder. Only the natively
        // encoded bytes reach the listener.
        byte[] acc = FFmpegNative.encodePCM(data, data.length);
        if (acc != null) {
            listener.audioFramelen(acc);
        }
    }

    private void startAudioTrack() {
        // Before initAudio, audioTrack is null and no playback thread starts.
        if (audioTrack != null) {
            audioTrack.play();
            audioPlayThread = null;
            audioPlayThread = new AudioPlayThread(this);
            audioPlayThread.start();
            LogCodec.log("startAudioTrack----->" + audioTrackRunning);
        }
    }

    private void stopAudioTrack() {
        // Only the track is stopped here. AudioPlayThread ends on its own once audioTrackRunning
        // is false.
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
        }
    }

    public final boolean isDecoding() {
        return videoDecodeRunning;
    }

    /**
     * 当前帧截图
     *
     * @param filePath
     * @return
     */
    public final boolean saveSnapshot(String filePath, int quality) {
        return writeJpeg(filePath, quality);
    }

    /**
     * 空闲
     */
    public final void stopDecoding() {
        // Clearing these flags ends the video decode, audio decode and playback threads on their
        // next check.
        videoDecodeRunning = false;
        audioDecodeRunning = false;
        audioTrackRunning = false; // 播放线程
        // The streams stay open only while both capturing and recording are set.
        if (!capturing || !recording) {
            closeStreams();
        }
        LogCodec.log("2_ stop开始销毁Thread---------->");
    }

    //FFMpeg
    public final boolean writeJpeg(String filePath, int quality) {
        if (lastYuv != null) {
            BufferedOutputStream bos = null;
            try {
                // The frame size comes from the most recent decode. A null result anywhere in the
                // conversion throws, and that is reported as false.
                byte[] rgb = FFmpegNative.YUVtoRGB(lastYuv, frameWidth, frameHeight);
                Bitmap bitmap = AacEncoder.toBitmap(rgb, frameWidth, frameHeight);
                File file = new File(filePath);
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
                bos.close();
                bitmap.recycle();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        return false;
    }

    public final boolean isRecording() {
        return recording;
    }

    public final void stopRecording() {
        // Clearing recording ends both writer threads. VideoWriteThread then starts the MP4 mux
        // for each pending job.
        capturing = false;
        recording = false;
        keyFrameSeen = false;
        // Audio decoding is stopped only when video decoding is off, because startRecording may
        // have turned it on just for the recording.
        if (!videoDecodeRunning) {
            audioDecodeRunning = false;
        }
    }

    public final boolean isAudioPlaying() {
        return audioTrackRunning;
    }

    public final boolean isAudioCapturing() {
        return audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    /* return frameSize */
    public final int[] getFrameSize() {
        return frameSize;
    }

    public final void initAudio() {
        // Capture and playback both use 8000 Hz mono 16-bit PCM with the platform's minimum buffer
        // sizes.
        int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        LogCodec.log("init size=" + size);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);

        //Enable echo canceler
        if (echoCanceler != null) {
            // A canceler from an earlier call is released before one is created for the new
            // AudioRecord session.
            echoCanceler.release();
            echoCanceler = null;
        }
        try {
            if (isEchoCancelerAvailable()) {
                AcousticEchoCanceler aec = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                if (aec != null) {
                    aec.setEnabled(true);
                }
                echoCanceler = aec;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The track is created on the AudioRecord's audio session id.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM, audioRecord.getAudioSessionId());
    }

    public final void releaseAudio() {
        // Clearing this flag also ends AudioPlayThread, whose loop requires it.
        audioDecodeRunning = false;
        if (echoCanceler != null) {
            echoCanceler.release();
            echoCanceler = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            this.audioRecord = null;
        }

        if (this.audioTrack != null) {
            audioTrack.release();
            this.audioTrack = null;
        }

    }

    /**
     * Static, so the check succeeds at most once per process, shared by all instances.
     */
    private static boolean sdkChecked = false;

}
