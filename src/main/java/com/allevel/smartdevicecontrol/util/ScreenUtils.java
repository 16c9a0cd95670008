/*
 * Reads the display size in pixels from a context's resources and switches an activity's window in
 * and out of full-screen display. fullScreen changes the window flag that hides the status bar.
 * setSystemUIVisible changes the decor view's system UI flags. The two act separately, so undoing
 * one does not undo the other.
 */
package com.allevel.smartdevicecontrol.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSceenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Hides the status bar for a full-screen video, or shows it again.
     */
    public static void fullScreen(Activity activity, boolean enable) {
        // Edits to the returned LayoutParams take effect only when they are passed back through
        // setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (enable) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows or hides the status and navigation bars; hidden, they come back on a swipe.
     */
    public static void setSystemUIVisible(Activity activity, boolean show) {
        View decorView = activity.getWindow().getDecorView();
        if (show) {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set below, including the
            // layout ones.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // The LAYOUT flags let content draw under the bars, so the layout does not jump when
            // the bars hide or reappear.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
