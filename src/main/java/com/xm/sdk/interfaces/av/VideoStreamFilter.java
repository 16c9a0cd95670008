/*
 * Reassembles video frames from numbered packets and hands each complete frame to an
 * AVStreamListener. A frame is keyed by its nStampTime value, must start with packet 1 and must
 * continue in strict order. A gap, a new timestamp mid-frame, or data that would overflow the
 * buffer discards the partial frame. Complete frames are copied out of a shared buffer and passed
 * to onVideoData and then onVideoDataAVStreamHeader. They are counted for per-second statistics
 * when XMLog.readDebug is on. Only slot 0 of the per-channel arrays is ever used.
 */
package com.xm.sdk.interfaces.av;

import android.util.Log;

import com.xm.sdk.log.XMLog;
import com.xm.sdk.struct.stream.AVStreamHeader;

public final class VideoStreamFilter {
    /**
     * Sizes every per-frame array below; with a value of 1 only index 0 exists, and that is the
     * only index the methods touch.
     */
    private int                 channelCount=1;						// 通道数
    private int                 lostCount;								// 丢帧数
    private int                 bytesInWindow;                              // 最近秒帧流量
    private int                 frameCount;									// 最近秒收到帧的数量,视频分析用
    private long                windowStartSec;									// 最后统计时刻(秒),视频分析用
    private int                 lastFrameNum;										// 最后帧号,视频分析用


    private int[]               	packetLengths;								// 当前帧接收到的数据长度
	private int[]					lastPacketNums;								// 当前帧最后包序号
	private int[]				totalPacketNums;							//总包数
	/**
	 * -1 means no frame is in progress; otherwise it holds the timestamp of the frame being built.
	 */
	private long[]				expectedFrameIds;							// 当前帧帧号
	private boolean				firstFrameLogged;
    /**
     * Holds the frame being built; init allocates 1 MiB, while a reallocation after reset or after
     * a timestamp change gives 2 MiB.
     */
    private byte[]                  buffer;
    private AVStreamListener    listener;

    public VideoStreamFilter(AVStreamListener listener) {
        init(listener);
    }

    private int init(AVStreamListener listener) {
        this.listener = listener;
        packetLengths = new int[channelCount];					// 当前帧接收到的数据长度
        lastPacketNums = new int[channelCount];				// 当前帧最后包序号
        totalPacketNums = new int[channelCount];				//总包数
        expectedFrameIds = new long[channelCount];				// 当前帧帧号
        for (int i = 0; i < channelCount; i++) {
            packetLengths[i] = 0;
            lastPacketNums[i] = 0 ;
            totalPacketNums[i] = 0;
            expectedFrameIds[i] = -1;					// 当前帧帧号
        }
        buffer = new byte[1024 * 1024 ];
        return 0;
    }

	/**
	 * Example: with a 1,048,576-byte buffer and an offset of 1,048,000, only 576 bytes remain, so
	 * a 600-byte packet fails and the caller drops the frame.
	 */
	private boolean fitsInBuffer(byte[] data, int offset, int length) {
		return data != null && buffer != null && length >= 0 && length <= data.length
				&& offset >= 0 && length <= buffer.length - offset;
	}

	private void clearFrame() {
		expectedFrameIds[0] = -1;
		totalPacketNums[0] = 0;
		lastPacketNums[0] = 0;
		packetLengths[0] = 0;
	}

	/**
	 * Zeroes m_Cmd and m_Sign on the caller's own header object and returns that same object, so
	 * the header passed to assemblePacket is changed.
	 */
	private static AVStreamHeader resetHeader(AVStreamHeader streamHead) {
		streamHead.m_Cmd = 0;
        streamHead.m_Sign = 0;
        return streamHead;
	}

	private void logStatistics(AVStreamHeader streamHead, int length) {
		if (!XMLog.readDebug) {
			return;
		}
		if (!firstFrameLogged && (streamHead.m_FrameType == 1)) {
			firstFrameLogged = true;
			XMLog.customLog(XMLog.LOGCAT_FIRST_VIDEO, "第一帧耗时:" + (System.currentTimeMillis() - XMLog.loginStartTime) + "ms");
		}
		StringBuffer buffer = new StringBuffer();
		// Timestamps are divided by 1000, so a change of whole second (5999 then 6000 gives 5 then
		// 6) logs the last window and restarts it; the frame that triggered the log counts toward
		// the new window.
		if (windowStartSec == 0) {
			windowStartSec = streamHead.m_TimeStamp / 1000;
		} else if (windowStartSec != streamHead.m_TimeStamp / 1000) {
			windowStartSec = streamHead.m_TimeStamp / 1000;
			XMLog.customLog(XMLog.LOGCAT_VIDEO_INFO, buffer
    								.append("视频流:").append(bytesInWindow/1024).append("kb/s,")
    								.append("帧:").append(frameCount).append("f/s")
    								.append("丢:").append(lostCount)
    								.toString());
			// 统计一秒内视频包长
            bytesInWindow=  0;
            // 统计一秒内帧数量
            frameCount = 0;
		}
		// 统计一秒内视频包长
        bytesInWindow+= length;
		// 统计一秒内帧数量
        frameCount++;
        // lastFrameNum holds the next expected number. A frame 10 sets it to 11, and a frame 13
        // then adds one to lostCount and sets it to 14, so lostCount counts gaps, not missing
        // frames.
        if (lastFrameNum == 0) {
			// 首次收到帧
            lastFrameNum = streamHead.m_FrameNum;
		}else if (lastFrameNum != streamHead.m_FrameNum) {
			// 帧号不连续，记为丢帧
            lastFrameNum = streamHead.m_FrameNum;
            lastFrameNum++;
            lostCount++;
			return;
		}
        lastFrameNum+=1;
	}

    // 数据组包
    public final int assemblePacket(byte[] data, int dataType, int nMediaDate, int nMediaType,
			int nVideoWidth, int nVideoHigh, int packetCnt,
			int curPacketNum, long nStampTime, int dataLength,
			AVStreamHeader streamHead) {
		// Any exception, including one from a listener callback or from a null listener, is logged
		// and the method returns -999.
		try {
			if (expectedFrameIds[0] == -1) {									// 当前帧已收齐或第一次收包
				// 等待第一包
				if (curPacketNum != 1) {												// 非第一包
					Log.v( "Filter_Video","wait first pack, channel= "+0);
					return -1;
				}

				expectedFrameIds[0] = nStampTime;											// 设置期望的帧号
				totalPacketNums[0] = packetCnt;
				lastPacketNums[0] = curPacketNum;
				// The buffer is null only after reset, so the first frame after a reset gets a new
				// 2 MiB buffer.
				if(buffer == null)
				{
					buffer = new byte[1024 * 1024 * 2];
				}
				if (!fitsInBuffer(data, 0, dataLength)) {
					clearFrame();
					return -1;
				}
				System.arraycopy(data, 0,buffer, 0, dataLength);				// 第一个数据包数据加到帧
				packetLengths[0] = dataLength;

				if (lastPacketNums[0] == totalPacketNums[0]) {
					// 该帧只有一个包
					byte[] dataSend = new byte[packetLengths[0]];
					System.arraycopy(buffer, 0,dataSend, 0, packetLengths[0]);
					expectedFrameIds[0] = -1;									// 清除当前帧
					// 回调完整帧
					listener.onVideoData(dataSend,
							packetLengths[0], nMediaDate, nMediaType,
							nVideoWidth, nVideoHigh, 0, nStampTime);
					// The header is zeroed only after onVideoData has run, and the same zeroed
					// object then goes to the header callback and to the statistics.
					AVStreamHeader streamHeader = resetHeader(streamHead);
					listener.onVideoDataAVStreamHeader(dataSend, packetLengths[0], streamHeader);
					logStatistics(streamHeader, packetLengths[0]);
                    totalPacketNums[0] = 0;
                    lastPacketNums[0] = 0;
                    packetLengths[0] = 0;
					return 0;
				}
			} else {
				// 帧号变化，丢弃未收齐的帧
                if (nStampTime != expectedFrameIds[0]) {
					Log.e("Filter_Video", "Frame lost, S[" + expectedFrameIds[0]
							+ "], C[" + nStampTime + "|" + curPacketNum + "|" + packetCnt +"]");
					// A new timestamp mid-frame drops the partial frame and returns 0; only a
					// packet numbered 1 may start the next frame, and it gets a fresh buffer.
					if (curPacketNum != 1) {												// 非第一包
						expectedFrameIds[0] = -1;									// 清除当前帧
						totalPacketNums[0] = 0;
						lastPacketNums[0] = 0;
						packetLengths[0] = 0;
					} else {
						expectedFrameIds[0] = nStampTime;											// 设置期望的帧号
						totalPacketNums[0] = packetCnt;
						lastPacketNums[0] = curPacketNum;
						packetLengths[0] = 0;
						buffer = new byte[1024 * 1024 * 2];
						if (!fitsInBuffer(data, 0, dataLength)) {
							clearFrame();
							return -1;
						}
						System.arraycopy(data, 0,buffer, 0, dataLength);				// 第一个数据包数据加到帧
						packetLengths[0] += dataLength;

						if (lastPacketNums[0] == totalPacketNums[0]) {
							// 该帧只有一个包
							byte[] dataSend = new byte[packetLengths[0]];
							System.arraycopy(buffer, 0,dataSend, 0, packetLengths[0]);
							expectedFrameIds[0] = -1;									// 清除当前帧
							// 回调完整帧
							listener.onVideoData(dataSend,
									packetLengths[0], nMediaDate, nMediaType,
									nVideoWidth, nVideoHigh, 0, nStampTime);
							AVStreamHeader streamHeader = resetHeader(streamHead);
							listener.onVideoDataAVStreamHeader(dataSend, packetLengths[0], streamHeader);
							logStatistics(streamHeader, packetLengths[0]);
                            totalPacketNums[0] = 0;
                            lastPacketNums[0] = 0;
                            packetLengths[0] = 0;
						}
					}
					return 0;
				}
				// 检查丢包
				if (curPacketNum != lastPacketNums[0] + 1) {						// 中间包丢失
					Log.e( "Filter_Video","Package lost, S[" + expectedFrameIds[0] + "|" + lastPacketNums[0]
							+ "], C[" + nStampTime + "|" + curPacketNum +"]");
					expectedFrameIds[0] = -1;											// 清除当前帧
					totalPacketNums[0] = 0;
					lastPacketNums[0] = 0;
					packetLengths[0] = 0;
					return 0;
				}

                if (!fitsInBuffer(data, packetLengths[0], dataLength)) {
                    clearFrame();
                    return -1;
                }
                System.arraycopy(data, 0, buffer, packetLengths[0],dataLength);	// 追加到帧缓冲
				packetLengths[0] += dataLength;

				lastPacketNums[0] = curPacketNum;

                // With a packet count of 3 the frame is sent when packet 3 is appended; the copy
                // has the exact frame length, so the listener never sees the reused buffer.
                if (lastPacketNums[0] == totalPacketNums[0]) {
                    byte[] dataSend = new byte[packetLengths[0]];
                    System.arraycopy(buffer, 0,dataSend, 0, packetLengths[0]);

					expectedFrameIds[0] = -1;									// 清除当前帧

					// 回调完整帧
					listener.onVideoData(dataSend, packetLengths[0], nMediaDate,
							nMediaType, nVideoWidth, nVideoHigh, 0, nStampTime);
					AVStreamHeader streamHeader = resetHeader(streamHead);
					listener.onVideoDataAVStreamHeader(dataSend, packetLengths[0], streamHeader);
					logStatistics(streamHeader, packetLengths[0]);
                    totalPacketNums[0] = 0;
                    lastPacketNums[0] = 0;
                    packetLengths[0] = 0;
				}
			}
		} catch (Exception exception) {
				XMLog.log(exception);
				return -999;
		}
		return 0;
	}

	/**
	 * The channel argument is not read. Frame state, lostCount and the first-frame flag are
	 * cleared and the buffer is dropped, while the per-second window and lastFrameNum are kept.
	 */
	public final int reset(int channel) {
            packetLengths[0] = 0;
            lastPacketNums[0] = 0;
            totalPacketNums[0] = 0;
        expectedFrameIds[0] = -1;											// 当前帧帧号
			if (buffer != null) {
				buffer = null;
			}

		lostCount = 0;
		// 重新计算首帧耗时
		firstFrameLogged = false;
		return 0;
	}
}
