/*
 * Opens the cat-eye call screen for the device serial in the "sn" extra when a broadcast of type
 * 71 arrives and no call screen is already up, after first broadcasting a local "close" message.
 * Every other type is ignored.
 */
package com.allevel.smartdevicecontrol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCallActivity;

public class CatEyeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "type" extra reads as -1, which matches no case, so nothing happens.
        int type = intent.getIntExtra("type", -1);
        String sn = intent.getStringExtra("sn");


        switch (type) {
            // incoming video call
            case 71:
                //视频求需要关闭列表
                if (!BaseApplication.catCallUiUp) {
                    // Sent before the activity starts, so that screens listening locally for this
                    // action can close before the call screen appears.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.allevel.cat.eye.close"));
                    Intent dialogIntent = new Intent(context, CatEyeCallActivity.class);
                    dialogIntent.putExtra("sn", sn);
                    // NEW_TASK is required because a receiver's context is not an Activity.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                }

                break;
        }
    }
}
