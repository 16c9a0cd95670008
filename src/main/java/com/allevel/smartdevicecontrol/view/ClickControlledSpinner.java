package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner whose tap goes to OnClickMyListener instead of opening the dropdown, so the caller can
 * refresh the items first and then open it with performClick.
 */
public class ClickControlledSpinner extends AppCompatSpinner {
    private OnClickMyListener mOnClickMyListener;

    public ClickControlledSpinner(Context context) {
        super(context);
    }

    public ClickControlledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickMyListener(OnClickMyListener listener) {
        mOnClickMyListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnClickMyListener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mOnClickMyListener.onClickm();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnClickMyListener {
        void onClickm();
    }
}
