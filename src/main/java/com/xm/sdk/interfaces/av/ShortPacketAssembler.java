/*
 * Rebuilds one frame from numbered packets with short-typed key, count and number, in the same way
 * as the int version but with logging. Dropped packets are logged at level 5. Each middle packet
 * logs the bytes gathered so far, as UTF-8 text, together with the packet counts at level 2.
 */
package com.xm.sdk.interfaces.av;

import com.xm.sdk.log.XMLog;

import java.io.UnsupportedEncodingException;

public final class ShortPacketAssembler {
	/**已收包数 */
	private short packetCount;
	/**数据组包偏移量 */
	private int dataOffset;
	/** 组包缓冲*/
	private byte[] buffer = new byte[1024 * 1024];
	/**	当前帧号   */
	private int frameKey;

	public ShortPacketAssembler() {

	}

	/**
	 * 按序号组包
	 * 
	 * @param data
	 *            数据缓存
	 * @param key
	 *            帧号
	 * @param cnt
	 *            总包数
	 * @param num
	 *            包序号
	 * @return 完整数据
	 */
	public final byte[] assemble(byte[] data, short key, short cnt, short num) {

		if (frameKey == -1 || frameKey != key) {
			frameKey = key;
			packetCount = 0;
			dataOffset = 0;
		}
		packetCount++;
		// Packets must arrive numbered 1, 2, 3 in order within a frame; after one mismatch the
		// count stays ahead, so the remainder of that frame is dropped too.
		if (packetCount != num) {
			XMLog.log(5, "Drop frame ?? m_CurPacketNum!=curPacketNum");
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
			// This copy exists only to be logged; the frame keeps building in buffer and the
			// method still returns null.
			byte[] dataSend = new byte[dataOffset];
			System.arraycopy(buffer, 0, dataSend, 0, dataSend.length);

			try {
				XMLog.log(2, new String(dataSend, "utf-8"));
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				XMLog.log(e);
			}

			XMLog.log(2, "packetCnt=" + cnt + ",curPacketNum=" + num);

		} else {
			dataOffset = 0;
			XMLog.log(2, "packetCnt=" + cnt + ",curPacketNum=" + num);
		}
		return null;
	}
}
