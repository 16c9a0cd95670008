// Stand-in for the IP-camera SDK's listener interface (com.tutk.IOTC.IRegisterIOTCListener):
// callbacks a Camera sends to its registered listeners.
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {

    void receiveFrameData(Camera camera, int avChannel, Bitmap bmp);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    // Not every listener handles extra info, so it has an empty default.
    default void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData, int extraData) {
    }
}
