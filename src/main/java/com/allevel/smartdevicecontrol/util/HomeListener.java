/*
 * Registers one broadcast receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context and turns
 * the broadcast's reason extra into calls on a KeyFun callback. startListen and stopListen must be
 * paired around the screen's lifetime. The registered flag turns a repeated start or stop into a
 * no-op.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a screen when the user presses the home key, opens the recent apps or long-presses home,
 * from the system's close-dialogs broadcast.
 */
public class HomeListener {

    public interface KeyFun {
        void home();

        void recent();

        void longHome();
    }

    /**
     * The broadcast names its cause in this extra. Only the three reasons below are acted on, and
     * any other value or a missing extra is ignored.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    private final Context mContext;
    private final IntentFilter mHomeBtnIntentFilter;
    private final HomeBtnReceiver mHomeBtnReceiver;
    private KeyFun mKeyFun;
    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean registered;

    public HomeListener(Context context) {
        mContext = context;
        mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeBtnReceiver = new HomeBtnReceiver();
    }

    public void setInterface(KeyFun keyFun) {
        mKeyFun = keyFun;
    }

    public void startListen() {
        if (!registered) {
            mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
            registered = true;
        }
    }

    public void stopListen() {
        if (registered) {
            mContext.unregisterReceiver(mHomeBtnReceiver);
            registered = false;
        }
    }

    private class HomeBtnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a callback the broadcast is dropped, so setInterface may come before or
            // after startListen.
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mKeyFun == null) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mKeyFun.home();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mKeyFun.recent();
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                // The assist reason is the one reported as a long press of home.
                mKeyFun.longHome();
            }
        }
    }
}
