/*
 * Runs the last Wi-Fi curtain joining screen, which has a 120-second countdown on a main-thread
 * handler and a background Esptouch task. The task sends the SSID, BSSID and password from the
 * intent extras. initView starts the countdown and initData starts the task, and whichever ends
 * first decides the outcome. A successful result stops the countdown and closes the screen;
 * reaching zero shows a failure toast and closes it. The back key and back button are refused.
 * onDestroy stops both the countdown and the task, and a shared lock guards the task reference.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.esptouch.result.EsptouchTask;
import com.allevel.smartdevicecontrol.esptouch.result.IEsptouchListener;
import com.allevel.smartdevicecontrol.esptouch.result.IEsptouchResult;
import com.allevel.smartdevicecontrol.esptouch.result.IEsptouchTask;
import com.allevel.smartdevicecontrol.esptouch.util.EspWifiAdminSimple;
import com.allevel.smartdevicecontrol.util.LogUtil;

import java.util.List;

/**
 * 入网界面
 */
public class WiFiCurtainNetStep3Activity extends BaseActivity {
    @BindView(R.id.text_second_timer)
    TextView textSecondTimer;
    private int totalSecond = 120;

    /**
     * Each message 0 is one tick. Above zero it decrements and schedules the next tick; at zero it
     * reports failure and finishes. From 120, the 120th tick shows 0, and the next tick, about 121
     * seconds in, ends the screen. The label is updated after either branch.
     */
    private Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(totalSecond<=0){
                timerHandler.removeCallbacks(timerTask);
                Toast.makeText(WiFiCurtainNetStep3Activity.this,"入网失败",Toast.LENGTH_SHORT).show();
                finish();
            }else {
                totalSecond--;
                timerTask.run();
            }
            // [120秒后连接成功]
            String strMsg = totalSecond + "秒后连接成功";
            textSecondTimer.setText(strMsg);
        }
    };

    private TimerTask timerTask;

    private EspTouchAsyncTask espTouchAsyncTask;

    @Override
    protected void onBackButtonClick() {
        Toast.makeText(this,"入网中，暂时无法跳转",Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts message 0 with a 1000 ms delay. It is called directly, not posted, so each call
     * schedules exactly one tick.
     */
    class TimerTask implements Runnable{
        @Override
        public void run() {
            timerHandler.sendEmptyMessageDelayed(0,1000);
        }
    }

    @Override
    protected void initView() {
        ((TextView)mActionBar.getCustomView().findViewById(R.id.text_actionbar_cancel)).setVisibility(View.VISIBLE);
        timerTask = new TimerTask();
        timerTask.run();
    }

    private IEsptouchListener myListener = new IEsptouchListener() {

        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            onEsptoucResultAddedPerform(result);
        }

    };

    /**
     * runOnUiThread keeps the toast on the main thread, whatever thread delivers the result.
     */
    private void onEsptoucResultAddedPerform(final IEsptouchResult result) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String text = result.getBssid() + " is connected to the wifi";
                Toast.makeText(WiFiCurtainNetStep3Activity.this, text,
                        Toast.LENGTH_LONG).show();
            }

        });
    }

    private class EspTouchAsyncTask extends AsyncTask<String, Void, List<IEsptouchResult>> {
        /**
         * Guards mEspTouchTask so that its creation in doInBackground does not interleave with its
         * interruption in onPreExecute or onDestroy.
         */
        private final Object mLock = new Object();
        private IEsptouchTask mEspTouchTask;

        EspWifiAdminSimple wifiAdminSimple = new EspWifiAdminSimple(WiFiCurtainNetStep3Activity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            synchronized (mLock) {
                if (mEspTouchTask != null) {
                    mEspTouchTask.interrupt();
                }
            }
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount = -1;
            synchronized (mLock) {
                // Params are read by position: SSID, BSSID, password, then the wanted result count
                // as a decimal string. This matches the order in initData.
                String apSsid = wifiAdminSimple.getWifiConnectedSsidAscii(params[0]);
                String apBssid = params[1];
                String apPassword = params[2];
                String taskResultCountStr = params[3];
                taskResultCount = Integer.parseInt(taskResultCountStr);
                // A cancel that arrives before the Esptouch task exists returns here, so nothing
                // is sent.
                if (isCancelled()) {
                    return null;
                }
                mEspTouchTask = new EsptouchTask(apSsid, apBssid, apPassword,WiFiCurtainNetStep3Activity.this);
                mEspTouchTask.setEsptouchListener(myListener);
            }
            // This runs outside the lock, so onDestroy can still take the lock and interrupt the
            // task while it executes.
            List<IEsptouchResult> resultList = mEspTouchTask.executeForResults(taskResultCount);
            return resultList;
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            // Only the first entry decides between cancelled, success and failure. A task stopped
            // with cancel() gets onCancelled instead of this callback, so the null return above
            // never reaches here.
            IEsptouchResult firstResult = result.get(0);
            // nothing to report if the task was cancelled
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be displayed, if it is more than maxDisplayCount,
                // just show the count of redundant ones
                final int maxDisplayCount = 5;
                // Up to five results are logged. With seven results, five lines are written,
                // followed by a note that 2 more were not shown.
                if (firstResult.isSuc()) {
                    timerHandler.removeMessages(0);
                    StringBuilder sb = new StringBuilder();
                    for (IEsptouchResult resultInList : result) {
                        sb.append("Esptouch success, bssid = " + resultInList.getBssid()
                            + ",InetAddress = " + resultInList.getInetAddress().getHostAddress() + "\n");
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }

                    if (count < result.size()) {
                        sb.append("\nthere's " + (result.size() - count) + " more result(s) without showing\n");
                    }
                    LogUtil.e("onPostExecute","========" + sb.toString());
                    // the device has joined: the countdown is stopped and the screen closes
                    finish();
                } else {
                    // On failure only a log line is written, and the countdown keeps running to
                    // zero.
                    LogUtil.e("onPostExecute","========" + "Esptouch fail");
                }

            }
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String apSSid = bundle.getString("apSSid");
            String apPassword = bundle.getString("apPassword");
            String apBSSid = bundle.getString("apBSSid");

            espTouchAsyncTask = new EspTouchAsyncTask();
            // The fourth argument asks for one result. Without extras no task starts, and only the
            // countdown can end the screen.
            espTouchAsyncTask.execute(apSSid,apBSSid,apPassword,"1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(timerTask);
        // the countdown runs on delayed messages, so drop the pending tick too
        timerHandler.removeMessages(0);
        // Cancels the AsyncTask with interruption. It then takes the lock used when the task is
        // created and interrupts the Esptouch task if one exists.
        if (espTouchAsyncTask != null) {
            espTouchAsyncTask.cancel(true);
            synchronized (espTouchAsyncTask.mLock) {
                if (espTouchAsyncTask.mEspTouchTask != null) {
                    espTouchAsyncTask.mEspTouchTask.interrupt();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super; the toast matches onBackButtonClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this,"入网中，暂时无法跳转",Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.add_curtain_motor;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wi_fi_scroll_curtain_net_step3;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
