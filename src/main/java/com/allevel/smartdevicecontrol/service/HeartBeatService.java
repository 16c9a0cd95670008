/*
 * Sends a heartbeat through BaseApplication.getSerial() every 10 seconds from a Timer. Each send
 * starts a watcher thread that waits for a reply broadcast arriving through LocalBroadcastManager.
 * The receiver stamps the reply time and marks the socket up. The watcher marks the socket down
 * while no reply is newer than the send, and asks the application to reconnect if none arrives in
 * time. A repeated start tears down the previous timer and receiver first.
 */
package com.allevel.smartdevicecontrol.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatService extends Service {
	private static final String TAG = HeartBeatService.class.getSimpleName();
	/**
	 * Only the most recent watcher is kept, so it is the one destroy_2 interrupts.
	 */
	private CheckHBThread mCheckHBThread;

	// 延时时间 0秒
	private int mDelay = 0; 
	// 周期时间 10秒
	private int mPeriod = 10000; 
	private Timer mTimer;

	/**
	 * Written by the timer thread and by the receiver, read by watcher threads. The two times are
	 * only compared as a difference.
	 */
	private long mSendTime;
	private long mReceiveTime;
	/**
	 * Cleared by destroy_2, which stops both new sends and running watcher loops.
	 */
	private boolean bSendHB = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.i(TAG, "onStartCommand");
		// Cancels the old timer and unregisters the receiver, so repeated starts never stack
		// timers or double-register. bSendHB is set back to true only after this, because
		// destroy_2 clears it.
		if(mTimer!=null) {
			destroy_2();
		}
		bSendHB = true;
		mTimer = new Timer();
		try{
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(bSendHB) {
						mSendTime = System.currentTimeMillis();
						BaseApplication.getSerial().sendHeartbeat();
						LogUtil.i(TAG, "send heart beat message");
						mCheckHBThread = new CheckHBThread();
						try {
							mCheckHBThread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, mDelay, mPeriod);
		} catch (Exception e){
			LogUtil.d(TAG, "heartbeat service exception : " + e.getLocalizedMessage());
		}	
		
		// 注册心跳回复接收广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zontck.smartdevicecontrol.heartbeat");
		LocalBroadcastManager.getInstance(this).registerReceiver(heartBeatReceiver,filter);
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroy_2();
		LogUtil.i(TAG, "onDestroy");
	}

	private void destroy_2(){
		bSendHB = false;
		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		
			if(heartBeatReceiver!=null){
				LocalBroadcastManager.getInstance(this).unregisterReceiver(heartBeatReceiver);
			}
		
			if (mCheckHBThread != null) {
				try {
					mCheckHBThread.interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mCheckHBThread = null;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks once a second. A reply newer than the last send ends the wait. With no reply,
	 * the check where count exceeds 11 comes at about 13 s and
	 * reconnects. That is longer than the 10 s period, so the next tick's watcher is already
	 * running.
	 */
	class CheckHBThread extends Thread {
		@Override
		public void run() {
			try {
				int count = 0;
				while (bSendHB) {
					Thread.sleep(1000);
					// A difference of zero or more means no reply has come since the last send.
					// For example, a send at 20000 with a reply at 15000 gives 5000, so the socket
					// is marked down.
					if (mSendTime - mReceiveTime >= 0) {
						BaseApplication.socketStates = false;
					} else {
						break;
					}
					if (count > 11) {
						BaseApplication.getApplication().reConnect(TAG);
						break;
					}
					count++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 接收心跳回复
	BroadcastReceiver heartBeatReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.zontck.smartdevicecontrol.heartbeat")){
				// A reply stamped after the send makes the difference negative, which ends the
				// watcher's wait on its next check.
				mReceiveTime = System.currentTimeMillis();
				BaseApplication.socketStates = true;
				LogUtil.i(TAG, "receive heart beat response message");
			}
		}
	};
}
