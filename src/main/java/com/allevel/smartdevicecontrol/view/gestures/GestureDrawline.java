package com.allevel.smartdevicecontrol.view.gestures;

import android.content.Context;

import com.allevel.smartdevicecontrol.view.gesture.Drawl;

/**
 * Pattern pad for the app's gesture password. When verifying, a finished pattern goes to
 * checkedSuccess; when setting a new one it goes to onGestureCodeInput.
 */
public class GestureDrawline extends Drawl {
    private final boolean mIsVerify;
    private final GestureCallBack mCallBack;

    public GestureDrawline(Context context, boolean isVerify, GestureCallBack callBack) {
        super(context, null);
        mIsVerify = isVerify;
        mCallBack = callBack;
    }

    @Override
    protected void onPatternFinished(String code) {
        if (mCallBack == null) {
            return;
        }
        if (mIsVerify) {
            mCallBack.checkedSuccess(code);
        } else {
            mCallBack.onGestureCodeInput(code);
        }
    }

    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess(String inputCode);
    }
}
