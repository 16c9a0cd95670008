/*
 * Runs one TCP link per thread. run connects, joins Global.group, releases the caller's latch
 * whether or not the connect succeeded, then reads frames until the stream fails and passes each
 * frame to the handler for its device category. send builds frames through the encoder for the
 * category. close leaves the group and notifies the application. A LAN login waiter gets its
 * answer through loginResult and loginLatch.
 */
package com.valletix.n_life.utils;

import com.valletix.n_life.BaseApplication;
import com.valletix.n_life.event.CmdTypeEnum;
import com.valletix.n_life.event.ResponseTypeEnum;
import com.valletix.n_life.handler.processing.GaEncoderProcessing;
import com.valletix.n_life.handler.processing.GaHandlerProcessing;
import com.valletix.n_life.handler.processing.IrEncoderProcessing;
import com.valletix.n_life.handler.processing.IrHandlerProcessing;
import com.valletix.n_life.handler.processing.WifiEncoderProcessing;
import com.valletix.n_life.handler.processing.WifiHandlerProcessing;
import com.valletix.n_life.model.RequestMessage;
import com.valletix.n_life.test.TestCrc;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 与网关（或中转服务器）之间的TCP连接
 *
 * 帧格式（大端）：
 * 0x5A | 设备类别 1字节（CmdTypeEnum） | 控制类型 2字节 | sn 16字节（ASCII，不足补0） | 数据长度 2字节 | 数据 | CRC-8 1字节
 * 请求帧的sn是目标sn，应答帧的sn是发送方sn；CRC-8/SMBus 从设备类别算到数据末尾。
 */
public class SocketUtil extends Thread {

	public static final int HEAD = 0x5A;
	public static final int SN_LENGTH = 16;

	/** 局域网登录应答的结果，loginGaByLan 等待它 */
	public static volatile int loginResult;
	/**
	 * dispatch counts this down only when it is not null, and only after loginResult is written
	 * and the handler has run, so a waiter released by it reads the new result.
	 */
	public static volatile CountDownLatch loginLatch;

	private String ip;
	private int port;
	private CountDownLatch countDownLatch;
	private Socket socket;

	public SocketUtil(String ip, int port, CountDownLatch countDownLatch) {
		this.ip = ip;
		this.port = port;
		this.countDownLatch = countDownLatch;
	}

	@Override
	public void run() {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(ip, port), 5000);
			// The link joins the group before the latch below is released, so a waiter that checks
			// the group's size sees this link.
			Global.group.add(this);
		} catch (IOException e) {
			e.printStackTrace();
			socket = null;
		}
		// 连接成功或失败都放行等待者，由 Global.group 的大小判断是否连上
		countDownLatch.countDown();
		if (socket == null) {
			return;
		}
		try {
			// An exception here is printed and swallowed so the read loop still starts.
			BaseApplication.getInstance().clientActive();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				// Blocks for the next frame. A null from a failed CRC is skipped; end of stream
				// throws, which ends the loop and closes the link.
				byte[] frame = readFrame(in);
				if (frame == null) {
					continue;
				}
				dispatch(frame);
			}
		} catch (IOException e) {
			System.out.println("网关连接断开：" + ip + ":" + port);
		} finally {
			close();
		}
	}

	/**
	 * 按设备类别交给对应的解析类
	 */
	private void dispatch(byte[] frame) {
		int cmdType = frame[1];
		int type = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
		int snLength = 0;
		// The sn ends at the first zero byte, or after all 16 bytes if there is none.
		while (snLength < SN_LENGTH && frame[4 + snLength] != 0) {
			snLength++;
		}
		byte[] sn = new byte[snLength];
		System.arraycopy(frame, 4, sn, 0, snLength);
		// Wraps the data section without copying, at offset 22 with length total minus 23, so the
		// header and CRC are left out; a 26-byte frame yields 3 bytes.
		ByteBuf body = Unpooled.wrappedBuffer(frame, 6 + SN_LENGTH, frame.length - 7 - SN_LENGTH);
		try {
			if (cmdType == CmdTypeEnum.GA.getVal()) {
				if (type == ResponseTypeEnum.RESPONSE_LOGIN_LAN.getVal()) {
					// Reads by absolute index, so the handler still gets the body from its start.
					loginResult = body.getByte(body.readerIndex());
				}
				GaHandlerProcessing.processing(type, body);
				if (type == ResponseTypeEnum.RESPONSE_LOGIN_LAN.getVal() && loginLatch != null) {
					loginLatch.countDown();
				}
			} else if (cmdType == CmdTypeEnum.IR.getVal()) {
				IrHandlerProcessing.processing(type, body, sn);
			} else if (cmdType == CmdTypeEnum.WIFI.getVal()) {
				WifiHandlerProcessing.processing(type, body, sn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送一条请求，数据部分由对应的编码类写入
	 */
	public synchronized void send(int cmdType, String sn, RequestMessage message) {
		// The method is synchronized, so frames sent from several threads do not interleave on the
		// stream. An unknown category gets no encoder and goes out with an empty data section.
		ByteBuf body = Unpooled.buffer();
		if (cmdType == CmdTypeEnum.GA.getVal()) {
			GaEncoderProcessing.processing(message, body);
		} else if (cmdType == CmdTypeEnum.IR.getVal()) {
			IrEncoderProcessing.processing(message, body);
		} else if (cmdType == CmdTypeEnum.WIFI.getVal()) {
			WifiEncoderProcessing.processing(message, body);
		}
		byte[] data = new byte[body.readableBytes()];
		body.readBytes(data);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(frame(cmdType, message.getHeader().getControlType(), sn, data));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			close();
		}
	}

	public void close() {
		// remove returns false when this link has already left or never joined, so the work below
		// runs at most once per connection, whether close is called from send or from run's
		// finally.
		if (!Global.group.remove(this)) {
			return;
		}
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			BaseApplication.getInstance().clientClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 组帧
	 */
	public static byte[] frame(int cmdType, int controlType, String sn, byte[] data) {
		// Adds 23 bytes around the data: head, category, 2 type bytes, 16 sn bytes, 2 length bytes
		// and the CRC; 3 data bytes make a 26-byte frame.
		byte[] frame = new byte[data.length + 7 + SN_LENGTH];
		frame[0] = (byte) HEAD;
		frame[1] = (byte) cmdType;
		frame[2] = (byte) (controlType >> 8);
		frame[3] = (byte) controlType;
		if (sn != null) {
			// The sn is encoded in the platform charset. More than 16 bytes are cut off, fewer
			// leave zero padding, and a null sn leaves all zeros.
			byte[] snBytes = sn.getBytes();
			System.arraycopy(snBytes, 0, frame, 4, Math.min(snBytes.length, SN_LENGTH));
		}
		frame[4 + SN_LENGTH] = (byte) (data.length >> 8);
		frame[5 + SN_LENGTH] = (byte) data.length;
		System.arraycopy(data, 0, frame, 6 + SN_LENGTH, data.length);
		frame[frame.length - 1] = (byte) crc(frame, frame.length - 1);
		return frame;
	}

	/**
	 * 读一帧，返回整帧；校验不对的帧丢弃并返回null
	 */
	public static byte[] readFrame(DataInputStream in) throws IOException {
		int head = in.readUnsignedByte();
		// Bytes before a 0x5A head are discarded, which resyncs the reader after stray bytes.
		while (head != HEAD) {
			head = in.readUnsignedByte();
		}
		byte[] start = new byte[5 + SN_LENGTH];
		in.readFully(start);
		int length = ((start[3 + SN_LENGTH] & 0xFF) << 8) | (start[4 + SN_LENGTH] & 0xFF);
		byte[] frame = new byte[length + 7 + SN_LENGTH];
		frame[0] = (byte) HEAD;
		System.arraycopy(start, 0, frame, 1, start.length);
		in.readFully(frame, 6 + SN_LENGTH, length + 1);
		if ((frame[frame.length - 1] & 0xFF) != crc(frame, frame.length - 1)) {
			System.out.println("CRC校验失败，丢弃该帧");
			return null;
		}
		return frame;
	}

	/**
	 * CRC-8/SMBus，从设备类别字节算起
	 */
	private static int crc(byte[] frame, int end) {
		// The CRC covers the bytes from index 1 up to end minus one; for a 26-byte frame, end is
		// 25 and 24 bytes are checked.
		byte[] data = new byte[end - 1];
		System.arraycopy(frame, 1, data, 0, data.length);
		return TestCrc.Crc8Gen_smbus(data, data.length);
	}
}
