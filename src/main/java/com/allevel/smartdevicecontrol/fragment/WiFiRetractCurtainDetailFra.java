/*
 * Controls a WiFi retracting curtain: it sends open, close, preset-percentage and stop commands
 * for one Device over BaseApplication.getSerial(), and it animates two strip images to show the
 * curtain moving. The device comes from the fragment arguments. Each time the fragment resumes, it
 * reloads that device's four preset percentages and its reverse-direction flag from app storage
 * and queries the curtain position. Full open and close runs share state: canOpenOrClose,
 * openOrCloseFlag, a TimerThread counting elapsed, and max. The stop button reads that state to
 * freeze the strips at a width that approximates elapsed time. Position broadcasts received over
 * LocalBroadcastManager redraw the strips with openPercent.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Locale;

/**
 * The layout views are injected by ButterKnife.bind in initView, so they are null before initView
 * runs.
 */
public class WiFiRetractCurtainDetailFra extends BaseFragment {


    @BindView(R.id.window)
    ImageView imageWindow;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.image_meeting)
    ImageView imageMeeting;
    @BindView(R.id.image_work)
    ImageView imageWork;
    @BindView(R.id.image_sleeping)
    ImageView imageSleeping;
    @BindView(R.id.image_getbed)
    ImageView imageGetbed;
    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.image_stop)
    ImageView imageStop;
    @BindView(R.id.open)
    ImageView open;

    private ImageButton settingBtn;
    /**
     * originalLeftWidth is measured once in initView, and originalRightWidth copies it. max is the
     * scale factor set by the last open() or close(), and setCurrentParams reuses it.
     */
    private int originalLeftWidth, originalRightWidth, max;
    private ScaleAnimation scale;
    /**
     * close_all and open_all are the device's end positions. The four preset percentages default
     * to 50 until initData loads the stored values.
     */
    private int close_all = 0;//关窗
    private int open_all = 100;//开窗
    private int meeting_percent = 50;//会客
    private int work_percent = 50;//工作
    private int sleep_percent = 50;//休眠
    private int getup_percent = 50;//起床
    private byte[] uid;
    /**
     * When true, the open and close buttons swap roles: each calls the other's method.
     */
    private boolean bReverse;
    /**
     * Length in milliseconds of every strip animation, and the upper bound for the timer count.
     */
    private int duration = 3000;
    private Device mDevice;
    /**
     * Gate for openAll and closeAll. A full run clears it when it starts, and it is set again when
     * the left animation ends, when stop is pressed, or when openPercent runs.
     */
    private boolean canOpenOrClose = true;
    private TimerThread thread;
    /**
     * volatile because TimerThread increments it while the main thread resets and reads it. It
     * counts 1 ms sleeps, so it approximates elapsed milliseconds.
     */
    private volatile int elapsed = 0;
    /**
     * Holds openFlag or closeFlag during a full run and otherFlag after a preset or broadcast
     * move. The stop case and setCurrentParams read it.
     */
    private String openOrCloseFlag = "";
    private String openFlag = "open";
    private String closeFlag = "close";
    private String otherFlag = "other";
    private int position;
    private CallBroadCastReceiver mBroadCastReceiver;

    /**
     * Takes the Device passed under BUNDLE_MODEL and keeps its uid, which every serial command in
     * this class is addressed to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            uid = mDevice.getuId();
        }
    }

    @Override
    protected void initView(View root) {
        // Binding must come first, because the measuring and image swaps below use the injected
        // views.
        ButterKnife.bind(this, root);
        // The settings button lives in the action bar's custom view, not in the fragment layout.
        // It is wired by hand here and reaches the btn_actionbar_setting case of onClick, which
        // the @OnClick list does not include.
        settingBtn = ((AppCompatActivity) getActivity()).getSupportActionBar()
                .getCustomView().findViewById(R.id.btn_actionbar_setting);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);

        // Registers only while no receiver exists. onDestroy nulls the field, so a new instance
        // registers again.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new CallBroadCastReceiver();
            registerBoradcastReceiver();
        }

        // Measuring with UNSPECIFIED specs gives the strip's natural width even before layout has
        // run. The right strip is assumed to have the same width.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageLeft.measure(w, h);
        originalLeftWidth = imageLeft.getMeasuredWidth();
        originalRightWidth = originalLeftWidth;

        // Setting 1 forces the images without the _en suffix and setting 2 forces the _en images.
        // Any other value follows the default locale, switching to _en unless the language is zh.
        int languageType = BaseApplication.getApplication().getInt("app_language");
        Locale locale = Locale.getDefault();
        if (languageType == 1) {
            imageMeeting.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_meeting));
            imageWork.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_work));
            imageSleeping.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_sleep));
            imageGetbed.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_getbed));
        } else if (languageType == 2) {
            imageMeeting.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_meeting_en));
            imageWork.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_work_en));
            imageSleeping.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_sleep_en));
            imageGetbed.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_getbed_en));
        } else {
            if (!locale.getLanguage().equals("zh")) {
                imageMeeting.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_meeting_en));
                imageWork.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_work_en));
                imageSleeping.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_sleep_en));
                imageGetbed.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_curtain_getbed_en));
            }
        }
    }


    /**
     * Runs from onResume, so presets or direction changed on the settings screen take effect when
     * the user returns here.
     */
    @Override
    protected void initData() {
        meeting_percent = getPerenctValue(Constants.CURTAIN_MEETING_PRECENT);
        work_percent = getPerenctValue(Constants.CURTAIN_WORK_PRECENT);
        sleep_percent = getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT);
        getup_percent = getPerenctValue(Constants.CURTAIN_GETUP_PRECENT);
        // Only sends the query. The strips move to a position only when CallBroadCastReceiver gets
        // a position broadcast.
        BaseApplication.getSerial().queryCurtainPosition(uid);
        bReverse = getReverseState();

    }

    /**
     * A LocalBroadcastManager registration only receives broadcasts sent through
     * LocalBroadcastManager inside this app process.
     */
    public void registerBoradcastReceiver() {
        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.curtainpostion");
        // 注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver,
                myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mBroadCastReceiver);
            mBroadCastReceiver = null;
        }
    }

    /**
     * Counts elapsed up to duration, one millisecond per sleep. An interrupt ends the loop early,
     * leaving elapsed at the count reached so far. Sleep granularity can make the count lag real
     * time.
     */
    class TimerThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (elapsed < duration) {
                try {
                    Thread.sleep(1);
                    elapsed++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    @OnClick({R.id.open, R.id.image_stop, R.id.image_close,
            R.id.image_meeting, R.id.image_work, R.id.image_sleeping, R.id.image_getbed})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                // Opens CommonActivity on the curtain settings task for this device. Values saved
                // there are reloaded by initData when this fragment resumes.
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CURTAINSETTING");
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.open:
                if (bReverse) {
                    closeAll();
                } else {
                    openAll();
                }
                break;
            case R.id.image_meeting:
                // Preset buttons send the percentage and animate through openPercent without
                // starting the timer. openPercent sets openOrCloseFlag to otherFlag, so a later
                // stop press does nothing for these moves.
                BaseApplication.getSerial().openOrCloseCurtain(uid, meeting_percent);
                openPercent(meeting_percent);
                break;
            case R.id.image_work:
                BaseApplication.getSerial().openOrCloseCurtain(uid, work_percent);
                openPercent(work_percent);
                break;
            case R.id.image_sleeping:
                BaseApplication.getSerial().openOrCloseCurtain(uid, sleep_percent);
                openPercent(sleep_percent);
                break;
            case R.id.image_getbed:
                BaseApplication.getSerial().openOrCloseCurtain(uid, getup_percent);
                openPercent(getup_percent);
                break;
            case R.id.image_close:
                if (bReverse) {
                    openAll();
                } else {
                    closeAll();
                }
                break;
            // Stop always reopens the gate. For a full run it stops the timer and removes the
            // animations, then fixes the strips at a layout width derived from elapsed and sends
            // the stop command.
            case R.id.image_stop:
                canOpenOrClose = true;
                // After a preset or broadcast move the flag is otherFlag, so neither the strips
                // nor the device get a stop.
                if (!(openOrCloseFlag == otherFlag)) {
                    if ((thread != null))
                        thread.interrupt();
                    imageLeft.clearAnimation();
                    imageRight.clearAnimation();
                    setCurrentParams(openOrCloseFlag);
                    BaseApplication.getSerial().stopOperatingCurtain(uid);
                    // elapsed below duration means the run was cut short. onAnimationEnd pins
                    // elapsed to duration after a finished run, which leaves the buttons as that
                    // run set them.
                    if (elapsed < duration) {
                        open.setEnabled(true);
                        open.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_on_enable));
                        imageClose.setEnabled(true);
                        imageClose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_off_enable));
                    }
                }
                break;
        }
    }

    //打开窗帘
    private void openAll() {
        // Ignored while another full run is still animating. resetParams restores the resting
        // width first, so the scale animation starts from the strip's natural size and not from a
        // width left by a stop.
        if (canOpenOrClose) {
            canOpenOrClose = false;
            openOrCloseFlag = openFlag;
            resetParams();
            BaseApplication.getSerial().openOrCloseCurtain(uid, 100);
            if (thread != null)
                thread.interrupt();
            // Reset after interrupting the previous timer, so the new thread counts this run from
            // zero.
            elapsed = 0;
            thread = new WiFiRetractCurtainDetailFra.TimerThread();
            thread.start();
            open();
            // Either way, the button that started the run is disabled and the other is enabled.
            // With bReverse set, the close button calls openAll.
            if (bReverse) {
                imageClose.setEnabled(false);
                imageClose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_off_disabled));
                open.setEnabled(true);
                open.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_on_enable));
            } else {
                open.setEnabled(false);
                open.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_on_disabled));
                imageClose.setEnabled(true);
                imageClose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_off_enable));
            }
        }
    }

    //关闭窗帘
    private void closeAll() {
        // Mirror of openAll: it sends 0, animates with close(), and disables whichever button
        // started the run.
        if (canOpenOrClose) {
            canOpenOrClose = false;
            openOrCloseFlag = closeFlag;
            resetParams();
            BaseApplication.getSerial().openOrCloseCurtain(uid, 0);
            if (thread != null)
                thread.interrupt();
            elapsed = 0;
            thread = new WiFiRetractCurtainDetailFra.TimerThread();
            thread.start();
            close();
            if (bReverse) {
                open.setEnabled(false);
                open.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_on_disabled));
                imageClose.setEnabled(true);
                imageClose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_off_enable));
            } else {
                imageClose.setEnabled(false);
                imageClose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_off_disabled));
                open.setEnabled(true);
                open.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_on_enable));
            }
        }
    }


    //获取窗帘百分比
    private int getPerenctValue(String value) {
        // The storage key is the decimal text of the first three uid bytes followed by the suffix.
        // Bytes are signed, so {1, -2, 3} gives "1-23" plus the suffix. The uid must hold at least
        // three bytes.
        String mac = "" + mDevice.getuId()[0] + mDevice.getuId()[1] + mDevice.getuId()[2];
        return BaseApplication.getApplication().getInt(mac + value);
    }

    //获取开关方向
    private boolean getReverseState() {
        // Uses the same three-byte key prefix as getPerenctValue, and also stores the result in
        // the field.
        String mac = "" + mDevice.getuId()[0] + mDevice.getuId()[1] + mDevice.getuId()[2];
        bReverse = BaseApplication.getApplication()
                .getBoolean(mac + Constants.CURTAIN_REVERSE_STATE);
        return bReverse;
    }

    //获取窗帘可关闭最大值
    private int getMaxToX() {
        // Strip width must be nonzero, or the integer division throws ArithmeticException.
        // Example: a window 800 wide and a strip 100 wide give 400 / 100 + 1 = 5.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageWindow.measure(w, h);
        int widthWindow = imageWindow.getMeasuredWidth();
        imageLeft.measure(w, h);
        return (int) (widthWindow * 0.5) / imageLeft.getMeasuredWidth() + 1;
    }

    private void close() {
        // With the example widths, max is 6: both strips grow to six times their resting width
        // over duration.
        max = getMaxToX() + 1;
        float toX = max;
        // The left strip pivots at its left edge and grows rightwards, and the right strip pivots
        // at its right edge and grows leftwards, so they meet in the middle. fillAfter keeps the
        // final scale on screen.
        scale = new ScaleAnimation(1, toX, 1, 1, Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(duration);
        scale.setFillAfter(true);
        // Only the left strip's animation has a listener. Its end decides when the gate reopens
        // for both strips.
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //必须在动画结束后修改
                if (!canOpenOrClose) {
                    // canOpenOrClose still false means stop was not pressed during this run,
                    // because stop sets it to true first. The timer is stopped and elapsed pinned
                    // to duration, so a later stop press leaves the buttons alone.
                    if (thread != null)
                        thread.interrupt();
                    elapsed = duration;
                }
                canOpenOrClose = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageLeft.startAnimation(scale);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scale1 = new ScaleAnimation(1, toX, 1, 1, Animation.RELATIVE_TO_SELF, (float) 1
                , Animation.RELATIVE_TO_SELF, (float) 1);
        scale1.setDuration(duration);
        scale1.setFillAfter(true);
        animationSet.addAnimation(scale1);
        animationSet.setFillAfter(true);
        imageRight.startAnimation(animationSet);

    }

    /**
     * Reverse of close(): both strips shrink from max back to their resting width, with the same
     * pivots and the same end-of-animation handling.
     */
    private void open() {
        max = getMaxToX() + 1;
        float fromX = max;
        scale = new ScaleAnimation(fromX, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(duration);
        scale.setFillAfter(true);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //必须在动画结束后修改
                if (!canOpenOrClose) {
                    if (thread != null)
                        thread.interrupt();
                    elapsed = duration;
                }
                canOpenOrClose = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageLeft.startAnimation(scale);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scale1 = new ScaleAnimation(fromX, 1, 1, 1, Animation.RELATIVE_TO_SELF, (float) 1
                , Animation.RELATIVE_TO_SELF, (float) 1);
        scale1.setDuration(duration);
        scale1.setFillAfter(true);
        animationSet.addAnimation(scale1);
        animationSet.setFillAfter(true);
        imageRight.startAnimation(animationSet);

    }


    //打开窗帘百分比
    private void openPercent(int percent) {
        // A percentage move has no timer or listener, so the flag is set to otherFlag for the stop
        // case, the gate is reopened, and both end buttons are enabled again.
        openOrCloseFlag = otherFlag;
        canOpenOrClose = true;
        open.setEnabled(true);
        open.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_on_enable));
        imageClose.setEnabled(true);
        imageClose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_off_enable));
        resetParams();
        float toXs;
        int maxs = getMaxToX() + 1;
        // The device reads 100 as fully open, so the strips scale with the closed share, 0 being
        // the open resting width. Example: maxs 8 and 50 percent give 4.0. Results below 1 are
        // held at 1 so the strips never shrink below their resting width.
        percent = open_all - percent;
        float s = ((float) maxs * (float) percent) / 100;
        // Example: maxs 6 and 90 percent give 6 × 10 / 100 = 0.6, which is raised to 1.
        if (s < 1) {
            toXs = 1;
        } else {
            toXs = s;
        }

        // Always animates from the resting scale 1, with the same pivots as close(), so the strips
        // jump back to resting width before growing to toXs.
        scale = new ScaleAnimation(1, toXs, 1, 1, Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(duration);
        scale.setFillAfter(true);
        imageLeft.startAnimation(scale);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scale1 = new ScaleAnimation(1, toXs, 1, 1, Animation.RELATIVE_TO_SELF, (float) 1
                , Animation.RELATIVE_TO_SELF, (float) 1);
        scale1.setDuration(duration);
        scale1.setFillAfter(true);
        animationSet.addAnimation(scale1);
        animationSet.setFillAfter(true);
        imageRight.startAnimation(animationSet);
    }

    @Override
    public void onResume() {
        // initData runs on every resume, which reloads the presets and direction and sends a new
        // position query each time.
        super.onResume();
        initData();
    }

    /**
     * Puts both strips back to the measured natural width at their current height. Without this, a
     * width fixed by setCurrentParams after a stop would be multiplied by the next scale
     * animation.
     */
    private void resetParams() {
        ViewGroup.LayoutParams params1 = imageLeft.getLayoutParams();
        params1.height = imageLeft.getHeight();
        params1.width = originalLeftWidth;
        imageLeft.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = imageRight.getLayoutParams();
        params2.height = imageRight.getHeight();
        params2.width = originalRightWidth;
        imageRight.setLayoutParams(params2);
    }

    /**
     * clearAnimation drops the scaled look, so this turns the elapsed share of duration into a
     * fixed layout width that approximates where the strips had got to.
     */
    private void setCurrentParams(String openFlag) {
        int height = imageLeft.getHeight();
        int leftWidth, rightWidth;
        if (openFlag.equals(this.openFlag)) {
            // Opening counts down from max widths. Example: max 6, width 100, elapsed 1500 of 3000
            // gives 600 − 3 × 100 = 300.
            leftWidth = (int) (max * originalLeftWidth
                    - ((float) (max * elapsed) / duration) * originalLeftWidth);
            rightWidth = (int) (max * originalLeftWidth
                    - ((float) (max * elapsed) / duration) * originalLeftWidth);

        } else {
            // Closing counts up from one width. With the same numbers it gives 3 × 100 + 100 =
            // 400.
            leftWidth = (int) (((float) (max * elapsed) / duration) * originalLeftWidth)
                    + originalLeftWidth;
            rightWidth = (int) (((float) (max * elapsed) / duration) * originalLeftWidth)
                    + originalLeftWidth;
        }

        // Neither strip is made narrower than its resting width. An opening run near its end would
        // otherwise compute a width near zero.
        if (leftWidth < originalLeftWidth) {
            leftWidth = originalLeftWidth;
        }
        if (rightWidth < originalLeftWidth) {
            rightWidth = originalLeftWidth;
        }
        ViewGroup.LayoutParams params1 = imageLeft.getLayoutParams();
        params1.height = height;
        params1.width = leftWidth;
        imageLeft.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = imageRight.getLayoutParams();
        params2.height = height;
        params2.width = rightWidth;
        imageRight.setLayoutParams(params2);


    }

    @Override
    protected int getFragmentRes() {
        // Layout inflated for this fragment.
        return R.layout.wifi_curtain_detail_fragment;
    }

    /**
     * Receives the position broadcasts registered in registerBoradcastReceiver. It keeps the
     * reported value in position and redraws the strips through openPercent, so a later stop press
     * does not act on the move.
     */
    private class CallBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again even though the filter registers only this one action.
            if (action.equals("com.zontck.smartdevicecontrol.curtainpostion")) {
                // A missing extra reads as 0, the fully closed value.
                position = intent.getIntExtra("value", 0);
                if (position == open_all) {
                    open.setEnabled(false);
                    open.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_on_disabled));
                } else if (position == close_all) {
                    imageClose.setEnabled(false);
                    imageClose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_off_disabled));
                }
                openPercent(position);
            }
        }
    }
}
