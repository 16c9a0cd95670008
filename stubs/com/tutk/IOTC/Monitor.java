// Stand-in for the IP-camera SDK's video view (com.tutk.IOTC.Monitor), used in layouts. It shows
// the frames an attached Camera delivers for its channel (none arrive without a camera), reports
// touches to registered MRegisterMonitiorListeners and sends pan/tilt commands (IO control 4097)
// to the attached camera.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Monitor extends View implements IRegisterIOTCListener, View.OnTouchListener {

    private static final int IOTYPE_PTZ_COMMAND = 4097;
    private static final byte PTZ_STOP = 0;
    private static final byte PTZ_UP = 1;
    private static final byte PTZ_DOWN = 2;
    private static final byte PTZ_LEFT = 3;
    private static final byte PTZ_RIGHT = 6;

    private final List<MRegisterMonitiorListener> mMonitorListeners = new ArrayList<MRegisterMonitiorListener>();
    private final Rect mDest = new Rect();
    private Camera mCamera;
    private int mAVChannel = -1;
    private Bitmap mLastFrame;
    private float mMaxZoom = 1.f;
    private int mScreenWidth;
    private int mScreenHeight;

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachCamera(Camera camera, int avChannel) {
        mCamera = camera;
        mAVChannel = avChannel;
        mCamera.registerIOTCListener(this);
    }

    public void deattachCamera() {
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
            mCamera = null;
        }
        mAVChannel = -1;
    }

    public void registerMonitor(MRegisterMonitiorListener listener) {
        if (!mMonitorListeners.contains(listener)) {
            mMonitorListeners.add(listener);
        }
    }

    public void unregisterMonitor(MRegisterMonitiorListener listener) {
        mMonitorListeners.remove(listener);
    }

    /**
     * This stub only stores the limit, because onDraw always stretches the last frame over the
     * view and never zooms. The SDK's Monitor uses this value to bound pinch zoom on the picture.
     */
    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public void setScreenSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public void TurnToLeftOn() {
        sendPtz(PTZ_LEFT);
    }

    public void TurnToRightOn() {
        sendPtz(PTZ_RIGHT);
    }

    public void TurnToUpOn() {
        sendPtz(PTZ_UP);
    }

    public void TurnToDownOn() {
        sendPtz(PTZ_DOWN);
    }

    public void PtzStop() {
        sendPtz(PTZ_STOP);
    }

    // control, speed, point, limit, aux, channel, 2 reserved bytes
    private void sendPtz(byte control) {
        if (mCamera != null) {
            byte[] data = new byte[8];
            data[0] = control;
            data[1] = 8;
            data[5] = (byte) mAVChannel;
            mCamera.sendIOCtrl(mAVChannel, IOTYPE_PTZ_COMMAND, data);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        for (MRegisterMonitiorListener listener : new ArrayList<MRegisterMonitiorListener>(mMonitorListeners)) {
            listener.receiveMonitorInfo((int) event.getX(), (int) event.getY(), event.getAction());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap frame = mLastFrame;
        if (frame == null) {
            return;
        }
        int width = mScreenWidth > 0 ? mScreenWidth : getWidth();
        int height = mScreenHeight > 0 ? mScreenHeight : getHeight();
        mDest.set(0, 0, width, height);
        canvas.drawBitmap(frame, null, mDest, null);
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
        if (avChannel == mAVChannel) {
            mLastFrame = bmp;
            postInvalidate();
        }
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData, int extraData) {
    }
}
