// Stand-in for the frame feeder of the video display library (com.yuv.display): hands each decoded
// YUV frame and its size ([0] width, [1] height) to the renderer.
package com.yuv.display;

public class YuvFrameDrawer {
    private final YuvRenderer renderer;

    public YuvFrameDrawer(YuvRenderer renderer) {
        this.renderer = renderer;
    }

    public void drawFrame(byte[] yuv, int[] frameSize) {
        if (yuv == null) return;
        renderer.update(yuv, frameSize[0], frameSize[1]);
    }
}
