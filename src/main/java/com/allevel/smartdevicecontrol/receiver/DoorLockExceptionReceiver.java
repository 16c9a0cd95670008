/*
 * Turns a door-lock exception broadcast into a system notification with a sound. The notification
 * opens the exception list for the lock whose uid is attached. onReceive stores the context and
 * maps event codes 1 to 4 to a message string, then calls showNotify. showNotify takes the next
 * number from the application-wide counter and uses it both as the notification id and as the
 * PendingIntent request code.
 */
package com.allevel.smartdevicecontrol.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.ExceptionWarnListActivity;

/**
 * 门锁异常广播
 */
public class DoorLockExceptionReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive and read by showNotify, so showNotify must only be
     * called after that assignment.
     */
    private Context context;
    /**
     * Ids come from the application's shared counter. A notification posted with an id already showing replaces
     * it.
     */
    private int notifyId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Only this action is handled; any other action leaves the receiver doing nothing.
        if (intent.getAction().equals("com.android.doorlock.exception")) {
            byte[] uuid = intent.getByteArrayExtra("uid");
            // When the extra is missing, the event reads as 0x09, which matches no case, so no
            // notification is posted.
            byte event = intent.getByteExtra("event", (byte) 0x09);
            // An event of -1 returns at once; the switch below would also ignore it.
            if (event == -1) {
                return;
            }
            // The title is a fixed literal, while the message text comes from string resources.
            String titile_doorlock = "门锁";
            String exception_info = "";
            switch (event) {
                case 0x01:
                    exception_info = context.getResources().getString(R.string.input_ped_error);
                    showNotify(uuid, titile_doorlock, exception_info);
                    break;
                case 0x02:
                    exception_info = context.getResources().getString(R.string.fingerprint_error);
                    showNotify(uuid, titile_doorlock, exception_info);
                    break;
                case 0x03:
                    exception_info = context.getResources().getString(R.string.destroy_exception);
                    showNotify(uuid, titile_doorlock, exception_info);
                    break;
                case 0x04:
                    exception_info = context.getResources().getString(R.string.longtime_open_exception);
                    showNotify(uuid, titile_doorlock, exception_info);
                    break;


            }


        }
    }

    /**
     * Builds a notification titled with the lock name and showing the given message. Tapping it
     * opens ExceptionWarnListActivity with the lock's uid in the extras.
     */
    private void showNotify(byte[] uuid , String titile_doorlock ,String exception_info) {
        // Post-increment hands out the current value and then advances the shared counter. For
        // example, a counter at 5 gives notifyId 5 and leaves the counter at 6, so the next alarm
        // gets 6 and does not replace this one.
        notifyId = BaseApplication.MREQUESTCODE++;
        Intent intent = new Intent(context, ExceptionWarnListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByteArray("uid",uuid);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Giving each PendingIntent a distinct request code keeps the uid extras of earlier
        // notifications from being overwritten by FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,  notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder compat = new NotificationCompat.Builder(context);
        compat.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(titile_doorlock)
                .setAutoCancel(true)
                .setContentText(exception_info)
                .setContentIntent(pendingIntent);
        Notification notification = compat.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        // Adds the default notification sound on top of whatever defaults the builder set.
        notification.defaults = notification.defaults|Notification.DEFAULT_SOUND;
        // Posted without a tag, so only the id identifies this notification.
        manager.notify(notifyId, notification);
    }
}
