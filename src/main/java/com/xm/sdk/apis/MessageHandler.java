/*
 * Unpacks a message Bundle holding valueType, cmdCode and DataBuff on the Handler's thread, and
 * forwards the payload, decoded as UTF-8 JSON, to the owner's callback. One valueType goes to
 * dispatchDeviceCmd with the device id. The other goes to dispatchPush only when
 * DeviceApiClient.checkResultCode accepts the command. Decoding or JSON errors are printed and the
 * message is dropped.
 */
package com.xm.sdk.apis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class MessageHandler extends Handler{
    private DeviceApiClient owner;


    MessageHandler(DeviceApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // Bundle.getInt returns 0 for a missing key, so a message without valueType matches
        // neither branch and is ignored.
        int valueType = data.getInt("valueType");
        int command = data.getInt("cmdCode");
        byte[] buffer = data.getByteArray("DataBuff");

        try {
            if (valueType == 1437226410) {

                if (buffer == null) {
                    owner.callback.dispatchDeviceCmd(owner.deviceId, command, new JSONObject());
                }else{
                    String jObjectStr = new String(buffer,"utf-8");
                    // An empty decoded string sends nothing on this path, unlike the push path
                    // below, which dispatches an empty JSONObject.
                    if(!jObjectStr.equals("")) {
                        JSONObject jobject = new JSONObject(jObjectStr);
                        owner.callback.dispatchDeviceCmd(owner.deviceId, command, jobject);
                    }
                }

            } else if (valueType == 1438340539) {
                // A null payload here goes to dispatchPush with an empty JSONObject, after the
                // result-code check.
                if (buffer == null) {
                    if (DeviceApiClient.checkResultCode(owner, command))
                        owner.callback.dispatchPush(command, new JSONObject());
                    return;
                }
                if (DeviceApiClient.checkResultCode(owner, command)) {
                    String jstr = "";
                    jstr = new String(buffer, "utf-8");
                    if(!jstr.equals("")) {
                        JSONObject jobject = new JSONObject(jstr);
                        owner.callback.dispatchPush(command, jobject);
                    }else
                        owner.callback.dispatchPush(command, new JSONObject());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
