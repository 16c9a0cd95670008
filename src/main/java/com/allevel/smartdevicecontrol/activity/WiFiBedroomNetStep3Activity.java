/*
 * Final bedroom setup screen: it counts down from 120 seconds and closes itself when the count
 * reaches zero. TimerTask queues an empty message one second ahead. handleMessage either
 * decrements the counter and queues the next message, or finishes the activity at zero. Each
 * message also refreshes the countdown text. onDestroy removes queued messages so that no tick
 * runs after the screen is gone.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;

public class WiFiBedroomNetStep3Activity extends BaseActivity {

    @BindView(R.id.text_second_timer)
    TextView textSecondTimer;
    /**
     * Seconds left. For example, the first message arrives at 1s and shows 119, the message at
     * 120s shows 0, and the message at 121s finishes the activity.
     */
    private int totalSecond = 120;

    private Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At zero no new message is queued, so the chain stops; the text below is still set
            // once more before the activity closes.
            if(totalSecond <= 0){
                timerHandler.removeCallbacks(timerTask);
                finish();
            } else{
                totalSecond --;
                timerTask.run();
            }
            // The counter is read after the branch, so the text shows the value it has just been
            // decremented to.
            String msgString = totalSecond + "秒后连接成功";
            textSecondTimer.setText(msgString);
        }
    };

    class TimerTask implements Runnable {
        @Override
        public void run() {
            // What code 0 means: the tick message that onDestroy later removes by the same code.
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private TimerTask timerTask;

    @Override
    protected void initView() {

        timerTask = new TimerTask();
        // The first tick is queued here, so the display first changes one second after the view is
        // set up.
        timerTask.run();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(timerTask);
        // the countdown ticks are queued as messages, not as the runnable
        timerHandler.removeMessages(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wi_fi_bedroom_net_step3;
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
