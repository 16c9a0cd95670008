/*
 * Encodes 8000 Hz mono 16-bit PCM into AAC-LC with the platform MediaCodec. Each output packet
 * gets a 7-byte ADTS header so packets can be written back to back as a raw .aac stream. The
 * constructor builds and starts the codec. encode feeds one chunk and drains the ready output in
 * the same call, and reset releases the codec and builds a new one. Static helpers also turn
 * packed RGB bytes into an ARGB Bitmap, which StreamRecorder uses for JPEG snapshots.
 */
package com.jalvivia.sdk.media;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

//音频编码
public class AacEncoder {
	/**
	 * Fixed at 8000 Hz, the same rate StreamRecorder.initAudio uses for its AudioRecord and
	 * AudioTrack.
	 */
	private int sampleRate = 8000;
	private String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
	/**
	 * Stays null if createEncoderByType throws, and then the buffer fields are left unset as well.
	 */
	private MediaCodec codec;
	private ByteBuffer[] inputBuffers;
	private ByteBuffer[] outputBuffers;
	private MediaCodec.BufferInfo bufferInfo;

	public AacEncoder() {
		createEncoder();
		// The minimum record buffer size is only logged, not kept.
		int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		Log.e("bufferSizeInBytes*****", bufferSizeInBytes + "");
	}
	/**
	 * Returns null for empty input, or if createBitmap throws, for example when the array holds
	 * fewer than w*h pixels. The stride equals w, so rows are read packed with no padding.
	 */
	public static Bitmap toBitmap(byte[] buf, int w, int h) {
		int[] rgb = toArgb(buf);
		if(rgb == null) return null;
		try {
			Bitmap mBitmap = Bitmap.createBitmap(rgb, 0, w, w, h, Bitmap.Config.ARGB_8888);
			return mBitmap;
		} catch (Exception e) {
			return null;
		}
	}

	// 将RGB888字节数据打包为ARGB像素，不足3字节的尾部填充为不透明黑色
	private static int[] toArgb(byte[] rgbBytes) {
		if(rgbBytes.length == 0) return null;
		boolean needCompand = rgbBytes.length % 3 != 0;

		// Example: 7 bytes give 2 full pixels plus one padded pixel, so the array has 3 entries.
		int[] rgb = new int[rgbBytes.length/3 + (needCompand?1:0)];
		if(!needCompand){
			for (int i = 0; i < rgb.length; i++) {
				// Java bytes are signed, so 0xFF arrives as -1. The shift followed by the mask
				// keeps only its eight bits in place: -1 << 16 masked gives 0xFF0000.
				int r = rgbBytes[i * 3];
				int g = rgbBytes[i * 3 + 1];
				int b = rgbBytes[i * 3 + 2];
				r = ((r << 16) & 0xff0000);
				g = ((g << 8) & 0xff00);
				b = b & 0xff;
				rgb[i] = 0xff000000 | r | g | b;
			}
		} else {
			for (int i = 0; i < rgb.length -1; i++) {
				int r = rgbBytes[i * 3];
				int g = rgbBytes[i * 3 + 1];
				int b = rgbBytes[i * 3 + 2];
				r = ((r << 16) & 0xff0000);
				g = ((g << 8) & 0xff00);
				b = b & 0xff;
				rgb[i] = 0xff000000 | r | g | b;
			}
			rgb[rgb.length -1] = 0xff000000;
		}
		return rgb;
	}
	private void createEncoder() {
		try {
			MediaFormat format = MediaFormat.createAudioFormat(mimeType,
					sampleRate, 1);
			format.setInteger(MediaFormat.KEY_BIT_RATE,
					64000);
			format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
			format.setInteger(MediaFormat.KEY_CHANNEL_MASK,
					AudioFormat.CHANNEL_IN_MONO);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE,
					MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			// 640 bytes is the chunk size AudioCaptureThread reads: 320 16-bit samples, which is
			// 40 ms at 8000 Hz.
			format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 640);
			codec = MediaCodec.createEncoderByType(mimeType);
			codec.configure(format, null, null,
					MediaCodec.CONFIGURE_FLAG_ENCODE);

		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null == codec) {
			Log.e("AudioRecorder", "create mediaEncode failed");
			return;
		}
		// The buffer arrays are fetched only after start. encode fetches them again on every call.
		codec.start();
		inputBuffers = codec.getInputBuffers();
		outputBuffers = codec.getOutputBuffers();
		bufferInfo = new MediaCodec.BufferInfo();
	}

	public final void reset() {
		try {
			// The old codec is released before createEncoder replaces it, so nothing queued
			// carries over. VideoWriteThread calls this after each recording ends.
			codec.stop();
			codec.release();
			createEncoder();
		} catch (IllegalStateException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Feeds one PCM chunk if an input buffer is free (else the chunk is dropped) and drains every
	 * packet that is ready, without waiting. Returns null
	 * while the encoder has nothing to emit; when several packets come out, only the last one is
	 * returned. data must fit in the input buffer.
	 */
	public final byte[] encode(byte[] data) {
		// Read again on each call because reset swaps in a new codec with new buffers.
		inputBuffers = codec.getInputBuffers();
		outputBuffers = codec.getOutputBuffers();
		bufferInfo = new MediaCodec.BufferInfo();
		// A timeout of 0 returns a negative index at once when no input buffer is free, and the
		// chunk is then skipped.
		int inputBufferIndex = codec.dequeueInputBuffer(0);
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
			inputBuffer.clear();
			inputBuffer.limit(data.length);
			inputBuffer.put(data);
			// Presentation time and flags are passed as 0 for every chunk.
			codec.queueInputBuffer(inputBufferIndex, 0, data.length, 0, 0);
		}
		// Format-change and buffer-change notices also come back as negative values, and they end
		// the drain loop just like an empty queue.
		int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
		byte[] outarray = null;
		while (outputBufferIndex >= 0) {
			int outBitsSize = bufferInfo.size;
			int outPacketSize = outBitsSize + 7;	// 7 is ADTS header size
			ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
			outputBuffer.position(bufferInfo.offset);
			outputBuffer.limit(bufferInfo.offset + outBitsSize);
			outarray = new byte[outPacketSize];
			outarray[0] = (byte) 0xFF;
			outarray[1] = (byte) 0xF1;
			outarray[2] = (byte) (0x6C);
			// Bytes 3 to 5 carry the 13-bit frame length, which includes the header. For a
			// 100-byte payload the length is 107, giving byte 3 = 0x40, byte 4 = 107 >> 3 = 13,
			// and byte 5 = (3 << 5) + 0x1F = 0x7F.
			outarray[3] = (byte) ((outPacketSize >> 11) + (0x01 << 6));
			outarray[4] = (byte) ((outPacketSize & 0x7FF) >> 3);
			outarray[5] = (byte) (((outPacketSize & 7) << 5) + 0x1F);
			outarray[6] = (byte) 0xFC;
			outputBuffer.get(outarray, 7, outBitsSize);
			outputBuffer.position(bufferInfo.offset);
			codec.releaseOutputBuffer(outputBufferIndex, false);
			outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
		}
		return outarray;
	}

}
