// Stand-in for the native media library of the door-viewer SDK (com.jalvivia.sdk.FFmpegNative).
// G.711 A-law audio and the YUV to RGB conversion are done in Java; there is no H.264 decoder
// here, so video frames decode to null, and the decoder's SDK check always refuses.
package com.jalvivia.sdk;

public class FFmpegNative {
    private static int width;
    private static int height;
    private static int frameRate;

    public static int ffmpeginit(int w, int h, int fps) {
        width = w;
        height = h;
        frameRate = fps;
        return 0;
    }

    // Always refused: no licence of the native decoder can be checked here.
    public static int checkSDK(byte[] h264, int len) {
        return 0;
    }

    // No H.264 decoder: frameSize keeps the size given to ffmpeginit, the frame decodes to null.
    public static byte[] decodevideo(byte[] h264, int len, int type, int[] frameSize) {
        frameSize[0] = width;
        frameSize[1] = height;
        return null;
    }

    // Planar YUV 4:2:0 (Y, then U, then V) to packed RGB, 3 bytes a pixel.
    public static byte[] YUVtoRGB(byte[] yuv, int w, int h) {
        if (yuv == null || yuv.length < w * h * 3 / 2) return null;
        byte[] rgb = new byte[w * h * 3];
        int uBase = w * h;
        int vBase = uBase + (w / 2) * (h / 2);
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = (yuv[j * w + i] & 0xFF) - 16;
                int c = (j / 2) * (w / 2) + i / 2;
                int u = (yuv[uBase + c] & 0xFF) - 128;
                int v = (yuv[vBase + c] & 0xFF) - 128;
                if (y < 0) y = 0;
                int r = (1192 * y + 1634 * v) >> 10;
                int g = (1192 * y - 833 * v - 400 * u) >> 10;
                int b = (1192 * y + 2066 * u) >> 10;
                int o = (j * w + i) * 3;
                rgb[o] = (byte) clamp(r);
                rgb[o + 1] = (byte) clamp(g);
                rgb[o + 2] = (byte) clamp(b);
            }
        }
        return rgb;
    }

    // G.711 A-law to 16-bit little-endian PCM: two output bytes for each input byte.
    public static byte[] decode711a(byte[] alaw, int len) {
        byte[] pcm = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            int a = (alaw[i] & 0xFF) ^ 0x55;
            int exp = (a & 0x70) >> 4;
            int mant = a & 0x0F;
            int s = exp == 0 ? (mant << 4) + 8 : ((mant << 4) + 0x108) << (exp - 1);
            if ((a & 0x80) == 0) s = -s;
            pcm[i * 2] = (byte) s;
            pcm[i * 2 + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    // 16-bit little-endian PCM to G.711 A-law: one output byte for each sample.
    public static byte[] encodePCM(byte[] pcm, int len) {
        byte[] alaw = new byte[len / 2];
        for (int i = 0; i < alaw.length; i++) {
            int s = (short) ((pcm[i * 2] & 0xFF) | (pcm[i * 2 + 1] << 8));
            int sign = s >= 0 ? 0x80 : 0;
            if (s < 0) s = -s - 1;
            if (s > 32767) s = 32767;
            int exp = 7;
            for (int mask = 0x4000; (s & mask) == 0 && exp > 0; mask >>= 1) exp--;
            int mant = exp == 0 ? (s >> 4) & 0x0F : (s >> (exp + 3)) & 0x0F;
            alaw[i] = (byte) ((sign | (exp << 4) | mant) ^ 0x55);
        }
        return alaw;
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 255 ? 255 : x);
    }
}
