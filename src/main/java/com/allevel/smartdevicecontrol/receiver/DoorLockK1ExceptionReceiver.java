/*
 * Turns an abnormal-alarm push broadcast from a K1 door lock into a system notification. Tapping
 * it opens the alarm record screen for the lock's uid. onReceive stores the context, looks up the
 * device name by uid and maps alarm codes 1, 2, 4, 5 and 8 to message strings before calling
 * showNotify. showNotify numbers notifications with a static counter and tags them with this
 * class's name. It also uses a separate application-wide counter for PendingIntent request codes.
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
import com.allevel.smartdevicecontrol.activity.AbnormalAlarmRecordActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * 门锁异常广播
 */
public class DoorLockK1ExceptionReceiver extends BroadcastReceiver {

    private Context context;
    /**
     * Static, so the count carries on across receiver instances instead of restarting at 0 for
     * each broadcast.
     */
    private static int notifyId = 0;
    public static int initialValue=1;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals("com.allevel.abnormal.alarm.push.callback")) {
            byte[] uuid = intent.getByteArrayExtra("uid");
            // A missing "code" extra reads as -1. That value passes the non-zero check below but
            // matches no case, so nothing is posted.
            int code = intent.getIntExtra("code", -1);

            String devicename = BaseApplication.getApplication().getDBHelper().getDeviceSubIdByUid(Util.getUid(uuid));
            intent.getStringExtra("memberName");

            // Both a uid and a non-zero code are required. Codes other than 1, 2, 4, 5 and 8 (for
            // example 3) reach the default branch and post nothing.
            if (uuid != null && code!=0) {

                // Unlike DoorLockExceptionReceiver, the title here comes from a string resource.
                String titile_doorlock = context.getResources().getString(R.string.title_lock);
                String exception_info = "";
                switch (code) {
                    case 1:
                        exception_info = context.getResources().getString(R.string.input_ped_error);
                        showNotify(uuid, code, devicename, titile_doorlock, exception_info);
                        break;
                    case 2:
                        exception_info = context.getResources().getString(R.string.fingerprint_error);
                        showNotify(uuid, code, devicename, titile_doorlock, exception_info);
                        break;
                    case 4:
                        exception_info = context.getResources().getString(R.string.longtime_open_exception);
                        showNotify(uuid, code, devicename, titile_doorlock, exception_info);
                        break;
                    case 5:
                        exception_info = context.getResources().getString(R.string.key_exception);
                        showNotify(uuid, code, devicename, titile_doorlock, exception_info);
                        break;
                    case 8:
                        exception_info = context.getResources().getString(R.string.posture_exception);//姿态报警
                        showNotify(uuid, code, devicename, titile_doorlock, exception_info);
                        break;
                    default:
                        break;

                }
            }


        }
    }

    private void showNotify(byte[] uuid, int code, String devicename, String titile_doorlock, String exception_info) {


        // The first id is 1. Ids stay distinct across receiver objects, and the tag sets them apart from other receivers.
        notifyId++;
        Intent intent = new Intent(context, AbnormalAlarmRecordActivity.class);
        Bundle bundle = new Bundle();
        // The alarm record screen receives a new empty Device under "BUNDLE_MODEL" together with
        // the lock's uid, and needSkipToOtherView is set to false.
        bundle.putSerializable("BUNDLE_MODEL", new Device());
        bundle.putByteArray("uid", uuid);
        bundle.putBoolean("needSkipToOtherView", false);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code comes from the shared application counter, not notifyId. It stays
        // unique across the app's receivers, so FLAG_UPDATE_CURRENT does not overwrite the uid of
        // another pending notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, BaseApplication.MREQUESTCODE++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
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
        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
        // Android identifies a notification by the pair of tag and id. Id 1 here therefore does
        // not replace the untagged id 1 posted by DoorLockExceptionReceiver.
        manager.notify(DoorLockK1ExceptionReceiver.class.getName(), notifyId, notification);
    }
}
