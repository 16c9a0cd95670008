package com.xm.sdk.interfaces.av;

import com.xm.sdk.struct.stream.AVStreamHeader;

/**
 * Receives the video frames VideoStreamFilter has put together.
 */
public interface AVStreamListener {
    void onVideoData(byte[] data, int len, int frameType, int frameRate, int videoWidth, int videoHeight, int streamType, long timestamp);

    void onVideoDataAVStreamHeader(byte[] data, int len, AVStreamHeader header);
}
