/*
 * Rebuilds one frame from numbered packets in a reused 1 MiB buffer and returns a fresh copy once
 * the last packet arrives; null means the frame is still incomplete or was dropped.
 */
package com.xm.sdk.interfaces.av;

public final class PacketAssembler {
	/** 已收包数 */
	private int							packetCount;
	/** 数据组包偏移量 */
	private int							dataOffset;
	/** 组包缓冲 */
	private byte[]						buffer			= new byte[1024 * 1024];
	/** 当前帧号 */
	private int							frameKey;

	public final byte[] assemble(byte[] data, int key, int cnt, int num) {
		if (frameKey == -1 || frameKey != key) {
			frameKey = key;
			packetCount = 0;
			dataOffset = 0;
		}
		packetCount++;
		// A packet out of turn leaves the count ahead, so the rest of that frame is lost: for
		// packets 1, 3 and 4 the count is 2 at packet 3 and 3 at packet 4, so neither matches.
		if (packetCount != num) {
			return null;
		}
		if (num <= cnt && data.length > buffer.length - dataOffset) {
			frameKey = -1;
			packetCount = 0;
			dataOffset = 0;
			return null;
		}
		if (num == cnt) {
			System.arraycopy(data, 0, buffer, dataOffset, data.length);
			dataOffset += data.length;
			byte[] dataSend = new byte[dataOffset];
			System.arraycopy(buffer, 0, dataSend, 0, dataSend.length);

			frameKey = -1;
			return dataSend;
		} else if (num < cnt) {
			System.arraycopy(data, 0, buffer, dataOffset, data.length);
			dataOffset += data.length;
		} else {
			dataOffset = 0;
		}
		return null;
	}
}
