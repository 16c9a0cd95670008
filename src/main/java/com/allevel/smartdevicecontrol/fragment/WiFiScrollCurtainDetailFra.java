/*
 * Controls one Wi-Fi roller curtain. Buttons send open, close or preset-percentage commands
 * through BaseApplication.getSerial(), and an image of the curtain is animated by scaling it
 * vertically from its top edge. onCreate takes the Device from the arguments. onResume loads the
 * stored preset percentages and the reverse flag, keyed by the first three uid bytes, and queries
 * position and motor status. Open and close also start a TimerThread that counts elapsed
 * milliseconds into timeIndex alongside the 3000 ms animation, so a stop press can freeze both and
 * turn the progress into a fixed layout height. The flags canOpen, canClose, canStop and
 * openOrCloseFlag are shared between clicks and animation callbacks to decide which action may
 * start or stop.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 描述： Wi-Fi卷帘
 */

public class WiFiScrollCurtainDetailFra extends BaseFragment {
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
    private Device mDevice;
    /**
     * Device id bytes passed to every serial command; stays null when no Device argument was
     * given.
     */
    private byte[] uid;

    private int meeting_percent = 50;// 开会模式开合比例
    private int work_percent = 50;// 工作模式开合比例
    private int sleep_percent = 50;// 休眠模式开合比例
    private int getup_percent = 50;// 起床模式开合比例
    /**
     * Also the bound the TimerThread counts timeIndex up to, so timeIndex / duration is the
     * elapsed fraction of an open or close animation.
     */
    private int duration = 3000;// 窗帘动画持续时间
    /**
     * Y scale used by the last open or close animation; setCurrentParams reads it to convert
     * elapsed time into pixels.
     */
    private float max;// 开合比例小数
    private String openFlag = "open";// 开合标识打开
    private String closeFlag = "close";// 开合标识关闭
    private String otherFlag = "other";// 预设模式标志
    /**
     * Compared with equals against the three flags above; it starts empty, so a stop press before
     * any action only resets the button flags.
     */
    private String openOrCloseFlag = "";// 正在开启还是正在关闭
    private TimerThread timerThread;
    /**
     * Volatile because the TimerThread writes it while the UI thread reads it in setCurrentParams.
     */
    private volatile int timeIndex;// 动画时间索引
    private boolean canStop = false;// 默认可否停止窗帘
    private boolean canOpen = true;// 默认窗帘可以打开
    private boolean canClose = true;// 默认窗帘可以关闭
    private int close_all = 0;// 全关
    private int open_all = 100;// 全开
    /**
     * Natural height of the curtain image before any scaling; resetParams restores the layout to
     * it.
     */
    private int verticalHeight;// 竖着时候的高度
    /**
     * When true, the open and close buttons swap meaning in onClick and swap drawables in openAll
     * and closeAll.
     */
    private boolean bReverse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevice must be set here, because onResume builds preference keys from its uid.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            if (mDevice != null)
                uid = mDevice.getuId();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取记录的开合状态
        meeting_percent = getPerenctValue(Constants.CURTAIN_MEETING_PRECENT);
        work_percent = getPerenctValue(Constants.CURTAIN_WORK_PRECENT);
        sleep_percent = getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT);
        getup_percent = getPerenctValue(Constants.CURTAIN_GETUP_PRECENT);
        // 查询当前开合比例
        BaseApplication.getSerial().queryCurtainPosition(uid);
        // 获取记录的正反控状态
        bReverse = getReverseState();
        // 查询窗帘状态
        BaseApplication.getSerial().queryElectricMotorStatus(uid);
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
        // actionBar 设置
        ImageButton actionBarSetting = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);
        actionBarSetting.setVisibility(View.VISIBLE);
        actionBarSetting.setOnClickListener(this);
        // 先取高度
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 最大Y轴值
        imageCurtain.measure(width, height);
        verticalHeight = imageCurtain.getMeasuredHeight();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected int getFragmentRes() {
        return R.layout.wifi_scroll_curtain_detail_fragment;
    }

    /**
     * 计时线程
     */
    class TimerThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (timeIndex < duration) {
                try {
                    Thread.sleep(1);
                    timeIndex++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_curtain_open:// 开启窗帘
                // With bReverse the open button closes the curtain and the close button opens it.
                if (bReverse) {
                    closeAll();
                } else {
                    openAll();
                }
                break;
            case R.id.image_curtain_close:// 关闭窗帘
                if (bReverse) {
                    openAll();
                } else {
                    closeAll();
                }
                break;
            case R.id.image_curtain_stop:// 停止窗帘
                // Ignored after a preset-mode animation, because setCurrentParams can only convert
                // open or close progress.
                if (!openOrCloseFlag.equals(otherFlag)) {
                    // canStop is true only while an open or close animation runs, since each
                    // onAnimationEnd clears it; a later press only re-enables all actions.
                    if (canStop) {
                        if (timerThread != null) {
                            // Interrupting first stops timeIndex from advancing before
                            // setCurrentParams reads it.
                            timerThread.interrupt();
                        }
                        // The layout height is fixed before clearAnimation drops the fill-after
                        // scale, so the curtain stays near its visible size instead of jumping
                        // back to its base height.
                        setCurrentParams(openOrCloseFlag);
                        imageCurtain.clearAnimation();
                    }
                    canClose = true;
                    canStop = false;
                    canOpen = true;
                }
                break;
            case R.id.image_meeting:
                // The device command is sent before the local animation; passing false also resets
                // both button drawables to their enabled state.
                BaseApplication.getSerial().openOrCloseCurtain(uid, meeting_percent);
                openPercent(false, meeting_percent);
                break;
            case R.id.image_work:
                BaseApplication.getSerial().openOrCloseCurtain(uid, work_percent);
                openPercent(false, work_percent);
                break;
            case R.id.image_sleeping:
                BaseApplication.getSerial().openOrCloseCurtain(uid, sleep_percent);
                openPercent(false, sleep_percent);
                break;
            case R.id.image_getbed:
                BaseApplication.getSerial().openOrCloseCurtain(uid, getup_percent);
                openPercent(false, getup_percent);
                break;
            case R.id.btn_actionbar_setting:
                // Opens CommonActivity with a task key and the device, so its settings screen
                // knows which curtain to edit.
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "CURTAIN_PORTRAIT_SETTING");
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取记录的开合状态
     *
     * @param key 开合类型
     * @return 开合值
     */
    private int getPerenctValue(String key) {
        // The key prefix is the decimal values of the first three uid bytes joined together; bytes
        // 1, 2, 3 give "123", and a byte of -1 gives "-1".
        String deviceUid = mDevice.getuId()[0] + "" + mDevice.getuId()[1] + mDevice.getuId()[2];
        return BaseApplication.getApplication().getInt(deviceUid + key);
    }

    /**
     * 正反控状态
     *
     * @return 是否反控
     */
    private boolean getReverseState() {
        String deviceUid = mDevice.getuId()[0] + "" + mDevice.getuId()[1] + mDevice.getuId()[2];
        bReverse = BaseApplication.getApplication().getBoolean(deviceUid + Constants.CURTAIN_REVERSE_STATE);
        return bReverse;
    }

    /**
     * 关闭窗帘
     */
    private void closeAll() {
        // 启动计时线程
        if (canClose) {
            // The old thread is stopped before timeIndex restarts from 0 for the new run.
            if (timerThread != null) {
                timerThread.interrupt();
            }
            timeIndex = 0;
            timerThread = new TimerThread();
            timerThread.start();
            closeAnim();
        }
        // The flags and command are applied even when canClose was false, so a repeated close
        // press re-sends 0 without restarting the animation.
        canClose = false;
        canStop = true;
        canOpen = true;
        BaseApplication.getSerial().openOrCloseCurtain(uid, close_all);
        // With bReverse the open button is the one that closes, so it is disabled and the close
        // button is re-enabled.
        if (bReverse) {
            imageOpenCurtain.setEnabled(false);
            imageOpenCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.open_h));
            imageCloseCurtain.setEnabled(true);
            imageCloseCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shut_));

        } else {
            imageCloseCurtain.setEnabled(false);
            imageCloseCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shut_h));
            imageOpenCurtain.setEnabled(true);
            imageOpenCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.open_));
        }
    }

    /**
     * 开启窗帘
     */
    private void openAll() {
        if (canOpen) {
            canStop = true;
            if (timerThread != null) {
                timerThread.interrupt();
            }
            timeIndex = 0;
            timerThread = new TimerThread();
            timerThread.start();
            openAnim();
        }
        canClose = true;
        canStop = true;
        canOpen = false;
        // 100 is the fully open value; preset buttons send their stored percentage on the same
        // scale.
        BaseApplication.getSerial().openOrCloseCurtain(uid, open_all);
        if (bReverse) {
            imageCloseCurtain.setEnabled(false);
            imageCloseCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.open_h));
            imageOpenCurtain.setEnabled(true);
            imageOpenCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shut_));
        } else {
            imageOpenCurtain.setEnabled(false);
            imageOpenCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shut_h));
            imageCloseCurtain.setEnabled(true);
            imageCloseCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.open_));
        }
    }

    /**
     * 关闭动画
     */
    private void closeAnim() {
        openOrCloseFlag = closeFlag;
        max = getMaxToY();
        // Y grows from 1 to max with the pivot at the top edge, so the curtain lengthens downward
        // from its roller; fillAfter keeps the final scale after the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f,
                1.0f,
                1.0f,
                max,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        imageCurtain.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                canStop = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 开启窗帘动画
     */
    private void openAnim() {
        // resetParams only requests a new layout, so getHeight in getOpenMaxY still returns a
        // height fixed by a previous stop. The animation then starts at that visible size: 600
        // over a natural 200 gives a start scale of 3.0.
        resetParams();
        openOrCloseFlag = openFlag;
        max = getOpenMaxY();
        // Shrinks from max back to 1 toward the top edge, ending at the natural height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f,
                1.0f,
                max,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        imageCurtain.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                canStop = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 获取开启动画Y轴最大值
     *
     * @return float
     */
    private float getMaxToY() {
        //  轴图片的宽高
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageWindowBracket.measure(width, height);
        imageAxis.measure(width, height);
        imageAxis.getHeight();
        int imageWindowBracketHeight = imageWindowBracket.getHeight();
        // 最大Y轴值
        imageCurtain.measure(width, height);
        int imageCurtainHeight = imageCurtain.getHeight();
        float mayY = (imageWindowBracketHeight + 2) / (float) imageCurtainHeight;
        return Float.parseFloat(format4(mayY));
    }

    /**
     * 保留4位小数
     *
     * @param d 数值
     * @return 格式化后的字符串
     */
    public static String format4(double d) {
        // 固定小数点符号，保证结果可被 Float.parseFloat 解析
        DecimalFormat formater = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP rounding at four places: 1/3 gives "0.3333" and 2/3 gives "0.6667".
        formater.setRoundingMode(RoundingMode.HALF_UP);
        return formater.format(d);
    }

    /**
     * 重置窗帘控件参数
     */
    private void resetParams() {
        // The width is pinned to the current width and the height to verticalHeight; the change
        // takes effect at the next layout pass.
        ViewGroup.LayoutParams params = imageCurtain.getLayoutParams();
        params.width = imageCurtain.getWidth();
        params.height = verticalHeight;
        imageCurtain.setLayoutParams(params);
    }

    /**
     * 动画停止获取当前的宽高
     *
     * @param openOrClose 开合标识
     */
    private void setCurrentParams(String openOrClose) {
        // Converts the elapsed fraction into pixels. getHeight is the laid-out height, which the
        // scale animation does not change. Closing with height 200, max 4.05 and timeIndex 1500 of
        // 3000 gives 200 + 405 = 605, which is under a bracket of 808, so the result is 505.
        // Opening with the same values gives 810 - 405 = 405, so the result is 455.
        int height = imageCurtain.getHeight();
        int axisHeight = imageWindowBracket.getHeight();
        int width = imageCurtain.getWidth();
        int params;
        if (openOrClose.equals(openFlag)) {
            params = (int) (max * height - (max * timeIndex) / duration * height);
        } else {
            params = (int) ((max * timeIndex) / duration * height) + height;
        }
        // The floor keeps the fixed height from ever falling below the current height.
        if (params < height) {
            params = height;
        }
        ViewGroup.LayoutParams temParams = imageCurtain.getLayoutParams();
        temParams.width = width;
        // The height is capped one pixel under the bracket height.
        if (params > axisHeight) {
            temParams.height = axisHeight - 1;
        } else {
            if (openOrClose.equals(openFlag)) {
                if (params < height) {
                    temParams.height = height;
                } else {
                    temParams.height = params + 50;
                }
            } else {
                temParams.height = params - 100;
            }
        }
        imageCurtain.setLayoutParams(temParams);
    }

    /**
     * 获取开启动画Y轴最大值
     *
     * @return float
     */
    private float getOpenMaxY() {
        // After a stop, the laid-out height differs from the natural one and the ratio between
        // them becomes the start scale. Otherwise the animation starts from the fully closed scale
        // that closeAnim ends at.
        int height = imageCurtain.getHeight();
        if (verticalHeight != height) {
            return Float.parseFloat(format4(height / (float) verticalHeight));
        } else {
            return getMaxToY();
        }
    }

    /**
     * 动画到具体的比例
     *
     * @param percent 开合比例
     */
    private void openPercent(boolean isSetting, int percent) {
        // Marks a preset move, so a stop press is ignored until the next open or close.
        openOrCloseFlag = otherFlag;
        canOpen = true;
        canClose = true;
        if (!isSetting) {
            imageOpenCurtain.setEnabled(true);
            imageOpenCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shut_));
            imageCloseCurtain.setEnabled(true);
            imageCloseCurtain.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.open_));
        }
        resetParams();
        // The device reads 100 as fully open, but the scale grows as the curtain drops, so the
        // closed share is drawn: 100 % open gives 0, 0 % open gives 100.
        percent = open_all - percent;
        // Fully open gives a closed share of 0, which skips the offset and is then raised to the
        // floor of 1. A preset of 50 becomes 50, and then 64.
        if (percent != open_all) {
            // 默认换算偏差14单位
            percent += 14;
        }
        // E.g. max 4.04 and a closed share of 64 give 2.5856; the floor of 1 keeps the curtain at
        // least at its base height.
        float params = getMaxToY() * percent / 100;
        if (params < 1) {
            params = 1;
        }
        // The animation always starts from scale 1 and has no listener, so canStop is left as it
        // was.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f,
                1.0f,
                1.0f,
                params,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        imageCurtain.startAnimation(scaleAnimation);
    }

}
