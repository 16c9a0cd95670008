package com.jalvivia.sdk;

/**
 * 接收到的一帧H264裸流的封装 {@link H264Frame}
 */
public class H264Frame {
    /**
     * Holds one frame's raw bytes. The other fields describe that frame.
     */
    public byte[] h264;             //h264 data;
    public int frameType;           //帧类型
    public int frameRate;           //每秒视频总数
    public long frameTimeStamp;     //帧时间戳

}
