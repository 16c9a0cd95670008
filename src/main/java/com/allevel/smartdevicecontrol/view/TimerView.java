/*
 * start builds a new CountDownTimer from the current countdown length and cancels any earlier one.
 * Each one-second tick writes the remaining time as minutes and seconds, and onFinish writes 00:00
 * and calls the optional listener. Detaching the view from its window cancels the timer, so no
 * finish call comes after that.
 */
package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text showing a countdown as mm:ss. It counts 30 minutes unless setCountDownTimes gave another
 * time, and tells onCountDownFinishListener when it reaches zero.
 */
public class TimerView extends AppCompatTextView {
    /**
     * 30 minutes in milliseconds. setCountDownTimes changes it only for later start calls.
     */
    private long mCountDownTimes = 30 * 60 * 1000;
    private CountDownTimer mTimer;
    private onCountDownFinishListener mFinishListener;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimes(long millis) {
        mCountDownTimes = millis;
    }

    public void setOnCountDownFinishListener(onCountDownFinishListener listener) {
        mFinishListener = listener;
    }

    public void start() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(mCountDownTimes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are floored to whole seconds, so 125,400 ms shows 02:05.
                // Minutes are not capped, so 90 minutes shows 90:00.
                long seconds = millisUntilFinished / 1000;
                setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                setText("00:00");
                if (mFinishListener != null) {
                    mFinishListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public interface onCountDownFinishListener {
        void onFinish();
    }
}
