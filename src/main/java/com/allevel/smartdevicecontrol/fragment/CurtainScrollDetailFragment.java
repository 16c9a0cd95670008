/*
 * Drives a curtain motor over the serial link and mirrors its position with an 8.5-second height
 * animation of the curtain image. Buttons send fully open (100), fully closed (0), stop, or one of
 * four preset positions read from per-device preferences, and each send is paired with an
 * animation toward the matching height. On resume it asks the motor for its status and position,
 * and the fragment reacts to local broadcasts that move the image, enable or disable the controls,
 * show the limit dialog and store the reverse flag. The receiver is registered in initView and
 * unregistered in onDestroy.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.dialog.CurtainAlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

public class CurtainScrollDetailFragment extends BaseFragment implements CurtainAlertDialog.CancelListener {

    @BindView(R.id.image_curtain_open)
    ImageView imageOpenCurtain;
    @BindView(R.id.image_curtain_close)
    ImageView imageCloseCurtain;
    @BindView(R.id.image_curtain_stop)
    ImageView imageStopCurtain;
    @BindView(R.id.image_meeting)
    ImageView imageModelMeeting;
    @BindView(R.id.image_work)
    ImageView imageModelWork;
    @BindView(R.id.image_sleeping)
    ImageView imageModelSleep;
    @BindView(R.id.image_getbed)
    ImageView imageModelBed;
    @BindView(R.id.window_bracket)
    ImageView imageWindowBracket;
    @BindView(R.id.image_curtain)
    ImageView imageCurtain;
    @BindView(R.id.image_axis)
    ImageView imageAxis;

    /**
     * Length in milliseconds of every curtain height animation.
     */
    private static final int DURATION = 8500;
    private Handler mHandler;
    /**
     * Preset positions, 50 until onResume replaces them with stored values; each is sent as the
     * motor target and passed to percentAnim.
     */
    private int meeting_percent = 50;
    private int work_percent = 50;
    private int sleep_percent = 50;
    private int getup_percent = 50;
    /**
     * Targets sent for the close and open buttons; percentAnim maps 0 to the bracket height, as
     * closeAnim does, and 100 to zero height, as openAnim does.
     */
    private int close_all = 0;
    private int open_all = 100;
    private float max;
    private int verticalHeight;
    private byte[] uid;
    private Device mDevice;
    private String sn;
    /**
     * True after a preset or broadcast position animation, false after open, close or stop; while
     * true the stop button does nothing.
     */
    private boolean isMeetingModel;
    private CallBroadCastReceiver callBroadCastReceiver;
    private CurtainAlertDialog curtainAlertDialog;
    /**
     * Cached copy of the stored reverse flag, refreshed in onResume and after each motor status
     * broadcast.
     */
    private boolean bReverse;
    /**
     * One animator reused by every animation, created on first use.
     */
    private ValueAnimator valueAnimator;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_scroll_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDevice = (Device)args.getSerializable("BUNDLE_MODEL");
            if (mDevice != null) {
                uid = mDevice.getuId();
                // Bytes are joined as signed decimal numbers, so a uid of {1, 2, 3} gives "123"
                // and a byte of 0xF0 adds "-16"; this string prefixes the preference keys.
                sn = "" +  mDevice.getuId()[0] + mDevice.getuId()[1] + mDevice.getuId()[2];
            }
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        imageOpenCurtain.setOnClickListener(this);
        imageCloseCurtain.setOnClickListener(this);
        imageStopCurtain.setOnClickListener(this);
        imageModelMeeting.setOnClickListener(this);
        imageModelWork.setOnClickListener(this);
        imageModelSleep.setOnClickListener(this);
        imageModelBed.setOnClickListener(this);
        // The host must be an AppCompatActivity whose action bar has a custom view holding
        // btn_actionbar_setting, or this line throws.
        ImageButton button = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        // Measuring with UNSPECIFIED gives the images their own preferred sizes, so
        // getMeasuredHeight has a value before the first layout pass. The animations read these
        // heights as their start and end points.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageCurtain.measure(w, h);
        imageWindowBracket.measure(w, h);
        verticalHeight = imageCurtain.getMeasuredHeight();
        if (callBroadCastReceiver == null) {
            callBroadCastReceiver = new CallBroadCastReceiver();
        }
        registerReceiver();
    }

    @Override
    protected void initData() {
        super.initData();
        mHandler = new Handler();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Presets are reread on every resume, so values stored while this screen was paused are
        // picked up.
        meeting_percent = getPerenctValue(Constants.CURTAIN_MEETING_PRECENT);
        work_percent = getPerenctValue(Constants.CURTAIN_WORK_PRECENT);
        sleep_percent = getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT);
        getup_percent = getPerenctValue(Constants.CURTAIN_GETUP_PRECENT);
        // The replies are not read here; the fragment reacts only to the position and motor status
        // broadcasts.
        BaseApplication.getSerial().queryElectricMotorStatus(uid);
        BaseApplication.getSerial().queryCurtainPosition(uid);
        bReverse = getReverseState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(callBroadCastReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_curtain_open:
                BaseApplication.getSerial().openOrCloseCurtain(uid, open_all);
                openAnim();
                break;
            case R.id.image_curtain_close:
                BaseApplication.getSerial().openOrCloseCurtain(uid, close_all);
                closeAnim();
                break;
            case R.id.image_curtain_stop:
                if (!isMeetingModel) {
                    BaseApplication.getSerial().stopOperatingCurtain(uid);
                    stopAnim();
                }
                break;
            case R.id.image_meeting:
                BaseApplication.getSerial().openOrCloseCurtain(uid, meeting_percent);
                percentAnim(meeting_percent);
                break;
            case R.id.image_work:
                BaseApplication.getSerial().openOrCloseCurtain(uid, work_percent);
                percentAnim(work_percent);
                break;
            case R.id.image_sleeping:
                BaseApplication.getSerial().openOrCloseCurtain(uid, sleep_percent);
                percentAnim(sleep_percent);
                break;
            case R.id.image_getbed:
                BaseApplication.getSerial().openOrCloseCurtain(uid, getup_percent);
                percentAnim(getup_percent);
                break;
            case R.id.btn_actionbar_setting:
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "CURTAIN_PORTRAIT_SETTING");
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
        }
    }

    private boolean getReverseState() {
        String sn = "" +  mDevice.getuId()[0] + mDevice.getuId()[1] + mDevice.getuId()[2];
        bReverse = BaseApplication.getApplication().getBoolean(sn + Constants.CURTAIN_REVERSE_STATE);
        return bReverse;
    }

    private void registerReceiver() {
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("com.zontck.smartdevicecontrol.curtainpostion");
        dynamic_filter.addAction("zontck.add.electric.motor.status");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(callBroadCastReceiver, dynamic_filter);
    }

    /**
     * Reads a stored int under the uid prefix joined with the key, for example "123" followed by
     * the meeting key.
     */
    private int getPerenctValue(String key) {
        String sn = "" +  mDevice.getuId()[0] + mDevice.getuId()[1] + mDevice.getuId()[2];
        return BaseApplication.getApplication().getInt( sn + key);
    }

    private void setViewEnable(boolean enable) {
        imageModelMeeting.setEnabled(enable);
        imageModelWork.setEnabled(enable);
        imageModelSleep.setEnabled(enable);
        imageModelBed.setEnabled(enable);
        imageCloseCurtain.setEnabled(enable);
        imageOpenCurtain.setEnabled(enable);
        imageStopCurtain.setEnabled(enable);
    }

    private void closeAnim() {
        isMeetingModel = false;
        performAnimate(imageCurtain, imageCurtain.getMeasuredHeight(), imageWindowBracket.getMeasuredHeight());
        imageCloseCurtain.setEnabled(false);
        imageOpenCurtain.setEnabled(true);
    }

    private void openAnim() {
        isMeetingModel = false;
        performAnimate(imageCurtain, imageCurtain.getMeasuredHeight(), 0);
        imageOpenCurtain.setEnabled(false);
        imageCloseCurtain.setEnabled(true);
    }

    private void percentAnim(int closePercent) {
        isMeetingModel = true;
        int h = imageWindowBracket.getMeasuredHeight();
        // Height shrinks as the value grows. With a 400 px bracket, 30 gives 400 - 120 = 280 and
        // 100 gives 0; values above 100 would go negative and are clamped to 0 below.
        int offset = h - (int) (closePercent * h / (float) 100);
        int toHeight = offset < 0 ? 0 : offset;
        performAnimate(imageCurtain, imageCurtain.getMeasuredHeight(), toHeight);
        // Both open and close stay enabled after a preset, since the curtain is left between its
        // ends.
        imageCloseCurtain.setEnabled(true);
        imageOpenCurtain.setEnabled(true);
    }

    private void stopAnim() {
        isMeetingModel = false;
        // Cancelling leaves the curtain image at whatever height it reached.
        if (valueAnimator != null) valueAnimator.cancel();
        imageCloseCurtain.setEnabled(true);
        imageOpenCurtain.setEnabled(true);
    }

    private void showLimitDialog() {
        // The dialog is built once and shown again on later limit reports.
        if (curtainAlertDialog == null) {
            curtainAlertDialog = new CurtainAlertDialog(getActivity(), true, uid);
        }
        curtainAlertDialog.setCancelListener(this);
        curtainAlertDialog.show();
    }

    @Override
    public void cancel() {
        if (curtainAlertDialog != null) {
            curtainAlertDialog.dismiss();
            // Closing the limit dialog also disables every control until a status broadcast with
            // operable 1 enables them again.
            setViewEnable(false);
        }
    }

    private void performAnimate(final View target, final int start, final int end) {
        // The animator runs from 1 to 100, so the first frame already applies 1 percent of the
        // move.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(1, 100);
        }
        // Old listeners are dropped so that only the bounds of the latest call drive the height
        // when a new animation interrupts one in progress.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //获得当前动画的进度值，整型，1-100之间
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                //计算当前进度占整个动画过程的比例，浮点型，0-1之间
                float fraction = currentValue / 100f;
                // IntEvaluator gives start + fraction * (end - start); going from 400 to 0, a
                // value of 50 sets 200.
                target.getLayoutParams().height = mEvaluator.evaluate(fraction, start, end);
                target.requestLayout();
            }
        });
        valueAnimator.setDuration(DURATION).start();
    }

    private class CallBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A position report moves the image to that value; a missing extra defaults to 0, the
            // closed height.
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.curtainpostion")) {
                int position = intent.getIntExtra("value", 0);
                percentAnim(position);
            } else if (intent.getAction().equals("zontck.add.electric.motor.status")) {
                int operate = intent.getIntExtra("operable", 0);
                int rever = intent.getIntExtra("reverse", 0);
                // Operable values other than 0 and 1 leave the controls as they are.
                if (operate == 1) {
                    setViewEnable(true);
                } else if (operate == 0) {
                    setViewEnable(false);
                    showLimitDialog();
                }
                // Any nonzero reverse value stores true, and the cached flag is read back from
                // storage right after.
                if (rever == 0) {
                    BaseApplication.getApplication().putBoolean(sn + Constants.CURTAIN_REVERSE_STATE, false);
                } else {
                    BaseApplication.getApplication().putBoolean(sn + Constants.CURTAIN_REVERSE_STATE, true);
                }
                bReverse = getReverseState();
            }
        }
    }
}
