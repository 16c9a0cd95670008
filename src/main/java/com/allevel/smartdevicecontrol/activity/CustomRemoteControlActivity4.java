/*
 * Runs a 20-second countdown while waiting for a local broadcast that reports a custom infrared
 * key was added. A Handler message ticks once a second, driven by a Runnable that reschedules
 * itself. The countdown starts in initData, and only when the launching intent has extras. The
 * receiver is registered in initView and unregistered in onDestroy, which also cancels the tick.
 * Whether the broadcast arrives or the timer runs out, the activity finishes and opens
 * CustomRemoteControlDetailActivity with the irid bytes.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * 用户红外遥控器，添加遥控器
 *
 */
public class CustomRemoteControlActivity4 extends BaseActivity {
    protected static final String TAG = CustomRemoteControlActivity4.class.getSimpleName();

    @BindView(R.id.textView_second)
    TextView textViewSecond;

    /**
     * Seconds remaining. Each tick displays the value before decrementing it, so the screen shows
     * 20, 19, ... down to 1. The timeout fires on the tick that shows 1, about 19 seconds after
     * the first tick.
     */
    private int secondsLeft = 20;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    /**
     * The irid bytes from the launching intent, passed on to the detail screen on both exit paths.
     * They stay null if initData returned early.
     */
    private byte[] irKeys ;
    private boolean isAddKey= false;
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so ticks run
     * on the main thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Captured before the decrement. For example, with secondsLeft at 20, the text shows
            // 20 and the field becomes 19.
            String temp = "" + secondsLeft;
            secondsLeft--;
            textViewSecond.setText(String.format(getString(R.string.ir_learn_second), temp));
            if (secondsLeft < 1 ){
                // By the time this message is handled, the runnable has already reposted itself.
                // Removing it here stops the next tick from firing after the activity finishes.
                handler.removeCallbacks(runnable);
                BaseApplication.showShortToast(R.string.add_failed);
                finish();
                Bundle bundle = new Bundle();
                bundle.putByteArray("irid", irKeys);
                Util.openActivityNoHistory(CustomRemoteControlActivity4.this, CustomRemoteControlDetailActivity.class,
                        bundle);
            }
        }
    };

    /**
     * Each run queues one tick message and then schedules itself again 1000 ms later. It keeps
     * ticking until removeCallbacks is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getSupportActionBar().getCustomView();
        // The null check ensures the receiver is created and registered only once per instance.
        if (mBroadCastReceiver == null){
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no extras, the countdown never starts and irKeys stays null. The screen then just
        // waits for a broadcast.
        if ( intent.getExtras() == null){
            return ;
        }
        isAddKey = intent.getBooleanExtra("isAddKey", false);
        irKeys = intent.getByteArrayExtra("irid");
        // A delay of 0 makes the first tick, showing 20, happen right away rather than after one
        // second.
        handler.postDelayed(runnable, 0);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_add_custom_remotecontrol;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.custom_remotecontrol_add_step4;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // The sender must use this exact action string for the broadcast to reach this receiver.
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");//只有持有相同的action的接受者才能接收此广播
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    /**
     * 接收广播
     */
    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String irinfoType = intent.getStringExtra(Constants.IR_DATA_TYPE);
                // Only the add-key result type is handled; any other IR data type is ignored.
                if (Constants.IR_CUSTOM_REMOTE_CONTROL_ADDKEY.equals(irinfoType)){
                    int index = intent.getIntExtra("key", -1 );
                    // Index 0 is ignored, so the countdown keeps running. A missing "key" extra
                    // yields -1, which is not 0, so it is still forwarded.
                    if ( index == 0)return;
                    String keyname = intent.getStringExtra("keyName");
                    intent.getIntExtra("state", -1);
                    Bundle bundle = new Bundle();
                    bundle.putString("keyName", keyname);
                    bundle.putInt("key",index);
                    bundle.putByteArray("irid", irKeys);
                    // Cancels the countdown before leaving, so the timeout toast and a second
                    // detail screen cannot follow.
                    handler.removeCallbacks(runnable);
                    finish();
                    Util.openActivityNoHistory(CustomRemoteControlActivity4.this,
                            CustomRemoteControlDetailActivity.class, bundle);

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler does not update or finish an already destroyed
        // activity.
        handler.removeCallbacks(runnable);
        if (mBroadCastReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }
}
