/*
 * Hides the soft keyboard when a touch starts outside the focused EditText. dispatchTouchEvent
 * checks each ACTION_DOWN against the focused view's box in window coordinates, using the two
 * static helpers.
 */
package com.allevel.smartdevicecontrol.activity.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseEditTextAutoCloseActivity extends AppCompatActivity {

    /**
     * 隐藏输入法
     */
    public static Boolean hideInputMethod(Context mContext, View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 是否触摸在EditText外面
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // A null focus, or any view that is not an EditText, fails the instanceof check, so
        // nothing is hidden.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The bounds are strict. With left 100 and width 200, right is 300, so an x of exactly
            // 100 or 300 counts as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 如果点击位置不在EditText区域内则隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                if (hideInputMethod(this, v)) {
                    // The down event is consumed only when the keyboard was actually hidden;
                    // otherwise it is dispatched normally.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
