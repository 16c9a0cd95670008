// Stand-in for the OpenGL YUV renderer of the video display library (com.yuv.display).
// Plain: it keeps the last frame handed to it and clears the view to black on each draw.
package com.yuv.display;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class YuvRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView view;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;

    public YuvRenderer(Context context, GLSurfaceView view, DisplayMetrics displayMetrics) {
        this.view = view;
    }

    void update(byte[] yuv, int width, int height) {
        synchronized (this) {
            frame = yuv;
            frameWidth = width;
            frameHeight = height;
        }
        view.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
