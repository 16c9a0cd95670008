package com.allevel.smartdevicecontrol.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 60 second countdown on a "send code" button: while it runs the button is disabled, shows the
 * seconds left and takes the timing colour; at the end it gets its label and normal colour back.
 */
public class MyCountTimer extends CountDownTimer {
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private final TextView mButton;
    private final int mNormalColor;
    private final int mTimingColor;
    private final CharSequence mNormalText;

    /**
     * @param normalColor colour resource of the idle button
     * @param timingColor colour resource while counting
     */
    public MyCountTimer(TextView button, int normalColor, int timingColor) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        mButton = button;
        mNormalColor = normalColor;
        mTimingColor = timingColor;
        mNormalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setTextColor(ContextCompat.getColor(mButton.getContext(), mTimingColor));
        mButton.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setTextColor(ContextCompat.getColor(mButton.getContext(), mNormalColor));
        mButton.setText(mNormalText);
    }
}
