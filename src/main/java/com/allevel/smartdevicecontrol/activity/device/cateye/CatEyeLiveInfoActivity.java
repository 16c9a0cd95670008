/*
 * Shows a live video stream from a peephole camera device and lets the user record video, take
 * snapshots, mute audio, talk back and dial a stored phone number. onResume binds to P2PService,
 * and the P2PCam binder it returns gets a GLFrameSurface and a background connect call. Results
 * come back through notify, which either schedules reconnects or passes successful replies to
 * dispatchAction. dispatchAction starts video and audio after login, enables the controls once
 * video starts, and fills in the battery and signal indicators. The accelerometer listener and the
 * full-screen buttons switch between portrait and landscape layouts. Leaving through onBackPressed
 * or onPause calls stop, which ends any recording and tears down the camera session and the
 * service binding.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.BuildConfig;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeUpdateInfoPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.DisplayUtil;
import com.allevel.smartdevicecontrol.util.FileUtils;
import com.allevel.smartdevicecontrol.util.ScreenUtils;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.GLFrameSurface;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every action control exists twice, once in the portrait bar and once in the landscape overlay.
 * Both copies share the same listeners and are kept checked or unchecked together.
 */
public class CatEyeLiveInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, P2PBaseCallBack, GLFrameSurface.GLInterface, View.OnClickListener, View.OnTouchListener, CatEyeContract.CatEyeUpdateInfoView {


    private static final int FULL_HD = 0;
    private static final int HD = 1;
    private static final int SD = 2;
    /**
     * Equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. It is passed to setRequestedOrientation and
     * compared with getRequestedOrientation.
     */
    private static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    /**
     * Equals ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE. It is requested when the sensor
     * sees the device turned the opposite way from normal landscape.
     */
    private static final int SCREEN_ORIENTATION_REVER_LANDSCAPE = 8;

    /**
     * Holds a Configuration.ORIENTATION_* value, set by initView, changeLayout and the sensor
     * listener. initVideoWindowLayout, the record-timer labels and the sensor branches all read
     * this field rather than the live configuration.
     */
    private int mConfigurationStatus;// 当前屏幕方向
    private LinearLayout liveView;
    /**
     * Binder received in onServiceConnected. It is null until the service connects, and
     * onCheckedChanged and stop check it before any camera call.
     */
    private P2PService.P2PCam cam;
    private LinearLayout controlLayout;
    private RelativeLayout topLayout;
    private GLFrameSurface surface;
    private CheckBox recordCb;
    private CheckBox picCb;
    private CheckBox muteCb;
    private CheckBox videoCb;
    /**
     * Shared by picture and video saves, so each capture replaces the previous connection; its own
     * callbacks disconnect it once the scan completes.
     */
    private MediaScannerConnection msc;
    /**
     * Written on the executor thread when recording starts, and read by the media scan when
     * recording stops.
     */
    private String recordMP4Path;
    private ImageView backgroundIv;
    private TextView remainTimeTv;
    /**
     * Turns true only when the background fade after video start finishes. It gates sensor-driven
     * rotation and decides whether stop saves a last picture on exit.
     */
    private boolean isStartVideo;
    private ImageView loadingIv;
    /**
     * Set on the executor right after startRecordVideo returns. stop uses it to end a recording
     * that is still running.
     */
    private boolean isRecord;
    private boolean isTalk;
    /**
     * Start time in milliseconds. It drives the timer text and the five-second minimum recording
     * length.
     */
    private long recordStartTime;
    /**
     * Long-lived pool for the blocking work: connecting, starting and stopping recording, and the
     * sensor orientation math.
     */
    private PriorityExecutor executor;
    /**
     * Created on the UI thread in initData, so the runnables it posts (timer ticks, reconnect
     * retries, message clears) run on the UI thread.
     */
    private Handler mHandler;
    private View cropView;
    private boolean needPush;
    private boolean isAudio;
    /**
     * Video width, height and frame rate from the CAT_EYE_VIDEO_START reply. They are passed
     * unchanged to startRecordVideo.
     */
    private int videoW;
    private int videoH;
    private int videoF;
    private ImageView portraitFullScreenIv;
    private FrameLayout parentFl;
    private RelativeLayout infoLayout;
    private TextView statusTv;
    private TextView powerTv;
    private RelativeLayout landTopLayout;
    private ImageView landFullScreenIv;
    private AlertDialog alertDialog;
    private TextView landRemainTimeTv;
    private CheckBox landRecordCb;
    private CheckBox landPicCb;
    private CheckBox landMuteCb;
    private CheckBox landVideoCb;
    private CloseReceiver closeReceiver;
    private boolean isAdded;
    private CheckBox talkIv;
    /**
     * While true, the sensor listener ignores readings so that a manual orientation switch is not
     * immediately undone.
     */
    private boolean isClickFullScreen;
    private CheckBox landTalkIv;
    private boolean isNeedVoice;
    /**
     * Set by onBackPressed. The background connect result and notify check it and finish instead
     * of carrying on.
     */
    private boolean quit;
    private TextView phoneIv;
    private LinearLayout landInfoLayout;
    private Sensor sensor;
    private SensorManager sm;
    private ImageView powerIv;
    /**
     * Device info passed in by the caller. connect needs it, and it is handed back in the result
     * intent on exit.
     */
    private CatEyeInfoBean catEyeInfoBean;
    private LinearLayout powerll;
    private ImageView wifiIv;
    private LinearLayout wifill;
    private DeviceBean deviceBean;
    /**
     * Counts connect attempts. notify retries only while this is below 6, and any JSON reply sets
     * it to 100 so that no further retries are scheduled.
     */
    private int reconnectCount;
    /**
     * Order matters here: this activity is registered as a callback before connecting so that
     * replies reach notify, and the surface is created and added to liveView before initVideo
     * hands it to the camera.
     */
    private ServiceConnection connection = new ServiceConnection() {

        // Nothing is cleaned up here; teardown happens in destroy_2 and stop.
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cam = (P2PService.P2PCam) service;
            cam.addCallBacks(CatEyeLiveInfoActivity.this);
            surface = new GLFrameSurface(CatEyeLiveInfoActivity.this);
            surface.setGLInterface(CatEyeLiveInfoActivity.this);
            liveView.addView(surface);
            cam.initVideo(surface);
            connect();

        }
    };
    private ImageView backIv;
    /**
     * Shows the time since recordStartTime on both timer labels and reposts itself every second.
     * It keeps running until removeCallbacks in a stop path or removeCallbacksAndMessages in
     * destroy_2.
     */
    private Runnable timeRun = new Runnable() {

        @Override
        public void run() {
            remainTimeTv.setText(Util.getDistanceTime(recordStartTime,
                    System.currentTimeMillis()));
            landRemainTimeTv.setText(Util.getDistanceTime(recordStartTime,
                    System.currentTimeMillis()));
            mHandler.postDelayed(this, 1000);
        }
    };
    private PowerManager.WakeLock wl;
    /**
     * Posted 3.6 s after a full-screen button press so that the sensor listener can act again.
     */
    private Runnable fullScreenRun = new Runnable() {

        @Override
        public void run() {
            isClickFullScreen = false;
        }
    };

    /**
     * Counts the attempt, then runs the blocking cam.connectDevice on the executor to keep the UI
     * thread free; the outcome arrives later through notify. With no device info from the intent,
     * it only shows a toast, unless the user is quitting.
     */
    private void connect() {
        reconnectCount++;//重连次数
        if (catEyeInfoBean != null) {
            executor.execute(new Runnable() {// 开始执行P2P连接

                @Override
                public void run() {
                    int result = cam.connectDevice(catEyeInfoBean);
                    // If the user left while connectDevice was blocking, the counter is pinned at
                    // 100 so notify schedules no retry, and the activity finishes on the UI
                    // thread.
                    if (quit) {
                        reconnectCount = 100;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        });
                        return;
                    }
                    Log.e("connectDevice ", result + "");
                }
            });
        } else {
            if (quit) {
                reconnectCount = 100;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
                return;
            }
            BaseApplication.showShortToast(R.string.cateye_data_clear);
        }
    }


    /**
     * Posts to the UI thread because it is reached from notify. Any non-negative code clears the
     * status text; -6, -3 and -17 each get their own message resource, and every other negative
     * code gets connstus_connection_failed.
     */
    private void setConnectStatus(final int ret) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ret >= 0) {
                    statusTv.setText("");
                    return;
                }
                switch (ret) {
                    case -6:
                        statusTv.setText(R.string.connstus_disconnect);
                        break;
                    case -3:
                        statusTv.setText(R.string.connstus_connection_timeout);
                        break;
                    case -17:
                        statusTv.setText(R.string.connstus_connection_max);
                        break;
                    default:
                        statusTv.setText(R.string.connstus_connection_failed);
                }

            }
        });

    }

    private void showError(final int ret) {
        if (ret < 0) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setText("");
                    statusTv.setText(R.string.connstus_connection_failed);
                }
            });
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_live_info;
    }

    /**
     * Every action control starts disabled, and dispatchAction enables them all when video starts.
     */
    @Override
    protected void initView() {
        mActionBar.hide();
        liveView = (LinearLayout) findViewById(R.id.live_view);
        cropView = findViewById(R.id.view_crop);
        recordCb = (CheckBox) findViewById(R.id.record_video_cb);
        picCb = (CheckBox) findViewById(R.id.record_pic_cb);
        muteCb = (CheckBox) findViewById(R.id.mute_cb);
        videoCb = (CheckBox) findViewById(R.id.video_cb);
        loadingIv = (ImageView) findViewById(R.id.loading_iv);
        backgroundIv = (ImageView) findViewById(R.id.background_iv);
        remainTimeTv = (TextView) findViewById(R.id.time_remain_tv);
        portraitFullScreenIv = (ImageView) findViewById(R.id.portrait_full_screen_iv);
        parentFl = (FrameLayout) findViewById(R.id.live_view_layout);
        backIv = (ImageView) findViewById(R.id.portrait_back_iv);
        phoneIv = (TextView) findViewById(R.id.phoneIv);
        talkIv = (CheckBox) findViewById(R.id.record_voice_iv);
        controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        topLayout = (RelativeLayout) findViewById(R.id.live_top_layout);
        infoLayout = (RelativeLayout) findViewById(R.id.cateye_info_ll);
        statusTv = (TextView) findViewById(R.id.state_tv);
        powerTv = (TextView) findViewById(R.id.power_tv);
        powerIv = (ImageView) findViewById(R.id.power_iv);
        wifiIv = (ImageView) findViewById(R.id.wifi_iv);
        powerll = (LinearLayout) findViewById(R.id.power_ll);
        wifill = (LinearLayout) findViewById(R.id.wifi_ll);
        recordCb.setOnCheckedChangeListener(this);
        picCb.setOnCheckedChangeListener(this);
        muteCb.setOnCheckedChangeListener(this);
        videoCb.setOnCheckedChangeListener(this);
        if (portraitFullScreenIv != null) {
            portraitFullScreenIv.setOnClickListener(this);
        }
        backIv.setOnClickListener(this);
        landFullScreenIv = (ImageView) findViewById(R.id.land_portrait_screen_iv);
        ImageView landBackIv = (ImageView) findViewById(R.id.land_back_iv);
        landTopLayout = (RelativeLayout) findViewById(R.id.land_top_layout);
        landInfoLayout = (LinearLayout) findViewById(R.id.land_info_layout);
        landTalkIv = (CheckBox) findViewById(R.id.land_record_voice_iv);
        landRemainTimeTv = (TextView) findViewById(R.id.land_time_remain_tv);
        landRecordCb = (CheckBox) findViewById(R.id.land_record_video_cb);
        landPicCb = (CheckBox) findViewById(R.id.land_record_pic_cb);
        landMuteCb = (CheckBox) findViewById(R.id.land_mute_cb);
        landVideoCb = (CheckBox) findViewById(R.id.land_video_cb);
        landRecordCb.setOnCheckedChangeListener(this);
        landPicCb.setOnCheckedChangeListener(this);
        landMuteCb.setOnCheckedChangeListener(this);
        landVideoCb.setOnCheckedChangeListener(this);
        landTalkIv.setOnCheckedChangeListener(this);
        talkIv.setOnCheckedChangeListener(this);
        recordCb.setEnabled(false);
        picCb.setEnabled(false);
        muteCb.setEnabled(false);
        videoCb.setEnabled(false);
        talkIv.setEnabled(false);
        portraitFullScreenIv.setEnabled(false);
        landRecordCb.setEnabled(false);
        landPicCb.setEnabled(false);
        landMuteCb.setEnabled(false);
        landVideoCb.setEnabled(false);
        landTalkIv.setEnabled(false);
        landFullScreenIv.setEnabled(false);
        phoneIv.setEnabled(false);
        if (landFullScreenIv != null) {
            landFullScreenIv.setOnClickListener(this);
        }
        if (landBackIv != null) {
            landBackIv.setOnClickListener(this);
        }
        phoneIv.setOnClickListener(this);
        // Takes the starting orientation from the display rotation: 90 or 270 degrees counts as
        // landscape, 0 or 180 as portrait.
        int screenRotate = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        if (screenRotate != Surface.ROTATION_0 && screenRotate != Surface.ROTATION_180) {
            mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Both extras must be present. deviceBean.getSn() and catEyeInfoBean.getDidString() are called
     * here without a null check.
     */
    @Override
    protected void initData() {
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfoBean");
        executor = PriorityExecutor.createLongPool();
        mHandler = new Handler();
        catEyeUpdateInfoPresenter = new CatEyeUpdateInfoPresenterImpl(this, this);
        catEyeUpdateInfoPresenter.notifyServerDisconnectP2P(deviceBean.getSn());
        // The placeholder background is the last picture saved for this device, using the same
        // directory and .jpg naming that takeLastPic writes to when leaving.
        String picPath = FileUtils.getLastpicturePath() + "/" + catEyeInfoBean.getDidString() + ".jpg";
        if (!TextUtils.isEmpty(catEyeInfoBean.getPhoneNum())) {
            phoneIv.setVisibility(View.VISIBLE);
        }
        // Memory and disk caching are off so that a file rewritten in place at this path is loaded
        // fresh on each visit.
        Glide.with(this)
                .load(picPath)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.a_a)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                ).into(backgroundIv);
        //注册sensor传感器
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 取得sensor传感器
        if (sm != null) {
            sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            listener = new OrientationSensorListener();
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        // Listens for the local close broadcast; onBackPressed unregisters it.
        registerReceiver();
        // The dim wake lock is taken only for builds where PUSH_BUILD_TYPE is not 0.
        // onBackPressed() and onStop release it and the sensor listener; onRestart takes both again.
        if (BuildConfig.PUSH_BUILD_TYPE != 0) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "CatEyeLiveInfoActivity");
            if (wl != null) {
                wl.acquire();
            }
        }
    }



    /**
     * The single exit path. It sets quit first so background work and later notify calls stop,
     * then releases the wake lock, sensor listener and close receiver. It runs stop with quit set,
     * so a last picture is saved if video was playing. Teardown errors are only logged, and the
     * finally block still returns catEyeInfoBean with result code 100 and finishes.
     */
    @Override
    public void onBackPressed() {
        quit = true;
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        try {
            sm.unregisterListener(listener);
            LocalBroadcastManager.getInstance(CatEyeLiveInfoActivity.this).unregisterReceiver(closeReceiver);
            stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissWaitDialog();
            Intent intent = new Intent();
            intent.putExtra("catEyeInfoBean", catEyeInfoBean);
            setResult(100, intent);
            finish();
        }
    }

    /**
     * Portrait and landscape copies share one case each, and setCheck and clearCheck mirror the
     * new state onto both. If the binder is not set yet, a toast is shown and the box keeps its
     * new state. Exceptions from camera calls are caught and shown with the same toast.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (cam == null) {
                BaseApplication.showShortToast(R.string.linking);
                return;
            }
            switch (buttonView.getId()) {
                case R.id.land_mute_cb:
                case R.id.mute_cb:
                    // Checking mute calls stopAudio; unchecking calls startAudio.
                    if (isChecked) {
                        isAudio = cam.stopAudio() >= 0;
                        setCheck(muteCb);
                        setCheck(landMuteCb);
                    } else {
                        if (cam.startAudio() >= 0) {
                            isAudio = false;
                        }
                        clearCheck(muteCb);
                        clearCheck(landMuteCb);
                    }
                    break;
                case R.id.video_cb:
                case R.id.land_video_cb:
                    // This pair only flips needPush; no camera call is made.
                    if (isChecked) {
                        needPush = false;
                        setCheck(videoCb);
                        setCheck(landVideoCb);
                    } else {
                        needPush = true;
                        clearCheck(videoCb);
                        clearCheck(landVideoCb);
                    }
                    break;
                // Only checking acts. When its flash ends, showCropAnim unchecks the box again,
                // which brings this method back with isChecked false and nothing to do.
                case R.id.record_pic_cb:
                case R.id.land_record_pic_cb:
                    if (isChecked) {
                        // The file name comes from FileUtils.getDateJpgPath under the app's cateye
                        // directory. The scan that follows registers the file with the platform
                        // media store.
                        final String filePath = Util.getDownLoadFileSavePath("/smarthome/cateye/vanviot/" + "P_" + FileUtils.getDateJpgPath())
                                .getAbsolutePath();
                        cam.takePic(filePath);
                        showCropAnim(cropView);
                        // Scanning takes two steps: connect leads to onMediaScannerConnected,
                        // which starts the scan. onScanCompleted disconnects, posts the saved
                        // message through runOnUiThread, and clears it 1.5 s later.
                        msc = new MediaScannerConnection(this,
                                new MediaScannerConnection.MediaScannerConnectionClient() {

                                    public void onMediaScannerConnected() {
                                        msc.scanFile(filePath, "image/*");
                                    }

                                    public void onScanCompleted(String path, Uri uri) {
                                        msc.disconnect();
                                        try {
                                            Log.e(path, uri.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                statusTv.setText(Html.fromHtml(getString(R.string.cateye_record_create)));
                                            }
                                        });
                                        mHandler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                statusTv.setText("");
                                            }
                                        }, 1500);
                                    }
                                });
                        msc.connect();

                    }
                    break;
                case R.id.record_video_cb:
                case R.id.land_record_video_cb:
                    // The path is built and startRecordVideo is called on the executor, so
                    // isRecord turns true slightly after the box shows checked. The timer and its
                    // label start here on the UI thread.
                    if (isChecked) {
                        remainTimeTv.setText("");
                        landRemainTimeTv.setText("");
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                recordMP4Path = Util.getDownLoadFileSavePath("/smarthome/cateye/vanviot/" + "P_" + FileUtils.getDateMP4Path())
                                        .getAbsolutePath();
                                cam.startRecordVideo(recordMP4Path, videoW, videoH, videoF);
                                isRecord = true;
                            }
                        });
                        setCheck(recordCb);
                        setCheck(landRecordCb);
                        recordStartTime = System.currentTimeMillis();
                        mHandler.post(timeRun);
                        // Only the label for the current orientation is shown. changeLayout swaps
                        // the labels if the device turns while recording.
                        if (mConfigurationStatus == Configuration.ORIENTATION_PORTRAIT) {
                            remainTimeTv.setVisibility(View.VISIBLE);
                            landRemainTimeTv.setVisibility(View.GONE);
                        } else {
                            remainTimeTv.setVisibility(View.GONE);
                            landRemainTimeTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A recording shorter than five seconds cannot be stopped. For example,
                        // unchecking 3000 ms after start re-checks both boxes, shows a toast and
                        // returns, and recording continues.
                        if (System.currentTimeMillis() - recordStartTime < 5000) {
                            setCheck(recordCb);
                            setCheck(landRecordCb);
                            BaseApplication.showShortToast(R.string.cateye_record_time_to_short);
                            return;
                        }
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                cam.stopRecordVideo();
                            }
                        });
                        // Both record boxes stay disabled until 1.5 s after the saved file has
                        // been scanned and its message shown.
                        recordCb.setEnabled(false);
                        landRecordCb.setEnabled(false);
                        clearCheck(recordCb);
                        clearCheck(landRecordCb);
                        remainTimeTv.setText("");
                        landRemainTimeTv.setText("");
                        mHandler.removeCallbacks(timeRun);
                        remainTimeTv.setVisibility(View.GONE);
                        landRemainTimeTv.setVisibility(View.GONE);
                        isRecord = false;
                        msc = new MediaScannerConnection(this,
                                new MediaScannerConnection.MediaScannerConnectionClient() {

                                    public void onMediaScannerConnected() {
                                        msc.scanFile(recordMP4Path, "video/*");
                                    }

                                    public void onScanCompleted(String path, Uri uri) {
                                        msc.disconnect();
                                        // If the scan returns a null uri, toString throws, and the
                                        // catch shows the raw file path instead of the formatted
                                        // message.
                                        try {
                                            Log.e(path, uri.toString());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    statusTv.setText(Html.fromHtml(getString(R.string.cateye_record_create)));
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    statusTv.setText("视频已保存至：" + recordMP4Path);
                                                }
                                            });
                                        }
                                        mHandler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                statusTv.setText("");
                                                recordCb.setEnabled(true);
                                                landRecordCb.setEnabled(true);
                                            }
                                        }, 1500);
                                    }
                                });
                        msc.connect();
                    }
                    break;
                case R.id.record_voice_iv:
                case R.id.land_record_voice_iv:
                    // isTalk follows the startTalk result and is cleared only when stopTalk
                    // succeeds. While it is true, sensor rotation is paused.
                    if (isChecked) {
                        isTalk = cam.startTalk() >= 0;
                        setCheck(landTalkIv);
                        setCheck(talkIv);
                    } else {
                        if (cam.stopTalk() >= 0) {
                            isTalk = false;
                        }
                        clearCheck(talkIv);
                        clearCheck(landTalkIv);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.showShortToast(R.string.linking);
        }
    }


    /**
     * Each resume shows the spinner and binds the service again. onPause tore the previous binding
     * down, so onServiceConnected rebuilds the surface and connection every time the activity
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadingIv.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(Util.getRotateAnimations());
        // Re-enables the sensor listener, which onPause blocked.
        isClickFullScreen = false;

        try {
            bindService(new Intent(this, P2PService.class), connection,
                    BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces portrait and blocks the sensor before teardown. When quitting, onBackPressed has
     * already run stop, so it is skipped here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        isClickFullScreen = true;
        if (!quit) {
            stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        if (wl != null) {
            wl.acquire();
        }
    }

    /**
     * Only the sensor listener and the wake lock are dropped here; the camera session was already
     * stopped in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sm.unregisterListener(listener);
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }

    /**
     * Deletes the previous snapshot, then has the camera write the current frame to the same path
     * just before teardown. initData shows that file as the background on the next visit.
     */
    private void takeLastPic() {
        final String picPath = FileUtils.getLastpicturePath() + "/" + cam.getCurrentDidString() + ".jpg";
        FileUtils fileUtils = new FileUtils();
        fileUtils.deleteFile(picPath);
        cam.takePic(picPath);
        destroy_2();
    }

    /**
     * Tears down in this order: stop talk, audio and video (their results are logged), stop the
     * camera, release audio, disconnect, remove this callback, unbind.
     * removeCallbacksAndMessages(null) also cancels timeRun, fullScreenRun and any pending retry.
     * The surface view is discarded, and onServiceConnected creates a new one.
     */
    private void destroy_2() {
        Log.e("setXvc destroy", cam.stopTalk() + ", " + cam.stopAudio() + ", " + cam.stopVideo());
        cam.stop();
        cam.releaseAudio();
        cam.disConnectDevice();
        cam.removeCallBacks(this);
        try {
            unbindService(connection);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mHandler.removeCallbacksAndMessages(null);

        clearCheck(talkIv);
        clearCheck(landTalkIv);
        liveView.removeAllViews();
        surface = null;
        isStartVideo = false;
    }


    // 接收消息
    @Override
    public Set<Integer> getSubscriptionIds() {
        // These are the event ids that notify receives. dispatchAction handles most of them;
        // CAT_EYE_CONN_FAILED is handled in notify itself, and the video-stop and both talk ids
        // reach dispatchAction but match no case.
        Set<Integer> ids = new HashSet<>();
        ids.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        ids.add(P2PConstants.CAT_EYE_VIDEO_START);
        ids.add(P2PConstants.CAT_EYE_VIDEO_STOP);
        ids.add(P2PConstants.CAT_EYE_AUDIO_START);
        ids.add(P2PConstants.CAT_EYE_AUDIO_STOP);
        ids.add(P2PConstants.CAT_EYE_TALK_START);
        ids.add(P2PConstants.CAT_EYE_TALK_STOP);
        ids.add(P2PConstants.CAT_EYE_SET_VEDIO_RESOLUTION);
        ids.add(P2PConstants.CAT_EYE_CONN_FAILED);
        ids.add(P2PConstants.CAT_EYE_GET_DEVICE_RESULT);
        return ids;
    }

    // 接收到消息
    @Override
    public <T> void notify(T... arg) {
        // arg[0] is the event id. For CAT_EYE_CONN_FAILED, arg[1] is an Integer[] of codes;
        // otherwise it is a JSONObject[] whose first element carries "result". Once quit is set,
        // any event just finishes the activity.
        if (quit) {
            reconnectCount = 100;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onBackPressed();
                }
            });
            return;
        }
        int id = (Integer) arg[0];
        // 34: connection state change, arg[1] carries the result codes
        if (id == P2PConstants.CAT_EYE_CONN_FAILED) {
            Integer[] ret = (Integer[]) arg[1];
            // Each listed code schedules connect after 2 s while reconnectCount is below 6. The
            // first attempt from onServiceConnected makes the count 1, so retries run at counts 1
            // to 5, and a failure after the sixth attempt shows a status message instead. Codes
            // not listed are ignored.
            switch (ret[0]) {
                case -14:
                case -19:
                case -20:
                case -18:
                case -11:
                case -13:
                case -15:
                case -12:
                case -3:
                case -6: {
                    if (reconnectCount < 6) {
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                connect();
                            }
                        }, 2000);
                    } else {
                        setConnectStatus(ret[0]);
                    }
                }
                break;

                default:
            }
        } else {
            JSONObject result = ((JSONObject[]) arg[1])[0];
            String msg = result.optString("result");
            // Any JSON reply, ok or not, ends the retry loop; only "ok" replies are acted on.
            reconnectCount = 100;
            if ("ok".equals(msg)) {
                dispatchAction(id, result);
            } else {
                BaseApplication.showShortToast(R.string.connstus_connection_failed);
            }
        }
    }

    private CatEyeContract.CatEyeUpdateInfoPresenter catEyeUpdateInfoPresenter;

    /**
     * Per-event handling for successful replies. Work that touches views is posted with
     * runOnUiThread.
     */
    private void dispatchAction(int id, JSONObject result) {
        switch (id) {
            case P2PConstants.CAT_EYE_LOGIN_RESULT:
                // After login, video and audio are requested; their start events come back through
                // notify.
                final int ret = cam.startVideo();
                final int i = cam.startAudio();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusTv.setText("");
                    }
                });
                Log.e("cam", ret + " , " + i);
                break;
            case P2PConstants.CAT_EYE_AUDIO_START:
                isAudio = true;
                break;
            case P2PConstants.CAT_EYE_AUDIO_STOP:
                isAudio = false;
                break;
            case P2PConstants.CAT_EYE_VIDEO_START:
                // Missing keys give 0 through optInt.
                videoW = result.optInt("videowidth");
                videoH = result.optInt("videoheight");
                videoF = result.optInt("videoframerate");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loadingIv.clearAnimation();
                        loadingIv.setVisibility(View.GONE);
                        backgroundIv.setVisibility(View.GONE);
                        // The snapshot background fades out over 3 s. Only when the fade ends does
                        // isStartVideo turn true, which enables sensor rotation and the
                        // last-picture save on exit.
                        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                        animation.setDuration(3000);
                        animation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                isStartVideo = true;
                            }
                        });
                        backgroundIv.startAnimation(animation);
                        recordCb.setEnabled(true);
                        picCb.setEnabled(true);
                        muteCb.setEnabled(true);
                        videoCb.setEnabled(true);
                        talkIv.setEnabled(true);
                        portraitFullScreenIv.setEnabled(true);
                        landRecordCb.setEnabled(true);
                        landPicCb.setEnabled(true);
                        landMuteCb.setEnabled(true);
                        landVideoCb.setEnabled(true);
                        landTalkIv.setEnabled(true);
                        landFullScreenIv.setEnabled(true);
                        phoneIv.setEnabled(true);
                    }
                });
                // Requests battery and signal; the answer arrives as CAT_EYE_GET_DEVICE_RESULT.
                cam.getDeviceInfo();
                break;
            case P2PConstants.CAT_EYE_SET_VEDIO_RESOLUTION:
                dismissWaitDialog();
                break;
            case P2PConstants.CAT_EYE_GET_DEVICE_RESULT:
                try {
                    final int battery = result.optInt("battery_level");
                    // The signal arrives as text with a "db" suffix, so "-60db" parses to -60,
                    // which setWifiIv maps to cat_eye_wifi_60. An empty or non-numeric value
                    // throws; the error is logged and the indicators are not updated.
                    final int sign = Integer.parseInt(result.optString("signal").replace("db", ""));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setBattery(battery);
                            setWifiIv(sign);
                            infoLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * If recording is running, it is stopped and the recording UI is reset first. A quitting
     * session with video playing then saves a last picture before teardown; otherwise teardown
     * runs directly. With no binder yet, only the binding, handler callbacks and surface view are
     * cleared.
     */
    private void stop() {
        if (cam != null) {
            if (isRecord) {
                cam.stopRecordVideo();
                clearCheck(recordCb);
                clearCheck(landRecordCb);
                mHandler.removeCallbacks(timeRun);
                remainTimeTv.setVisibility(View.GONE);
                landRemainTimeTv.setVisibility(View.GONE);
                statusTv.setText("");
                isRecord = false;
                Log.e("stop", "stopRecordVideo");
            }
            if (isStartVideo && quit) {
                takeLastPic();
            } else {
                destroy_2();
            }
        } else {
            try {
                unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.removeCallbacksAndMessages(null);
            liveView.removeAllViews();
            surface = null;
            isStartVideo = false;
        }
    }

    /**
     * Runs the full exit path and finish first, then opens the dialer pre-filled with the number;
     * ACTION_DIAL does not place the call.
     */
    private void callPhone(String phoneNum) {
        onBackPressed();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel://" + phoneNum));
        startActivity(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeLayout(newConfig);
    }

    @Override
    public void showView(boolean isGone) {
        if (landTopLayout.getVisibility() == View.VISIBLE) {
            landTopLayout.setVisibility(View.GONE);
            landInfoLayout.setVisibility(View.GONE);
        } else {
            landTopLayout.setVisibility(View.VISIBLE);
            landInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void down(boolean isScrool) {
    }

    /**
     * The full-screen buttons request landscape or portrait and block the sensor for 3.6 s so it
     * does not switch straight back. Any pending unblock is removed first, which restarts the
     * window. The landscape back button only returns to portrait; the portrait back button exits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.portrait_full_screen_iv:
                mHandler.removeCallbacks(fullScreenRun);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isClickFullScreen = true;
                mHandler.postDelayed(fullScreenRun, 3600);
                break;
            case R.id.portrait_back_iv:
                onBackPressed();
                break;
            case R.id.land_back_iv:
            case R.id.land_portrait_screen_iv:
                mHandler.removeCallbacks(fullScreenRun);
                setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                isClickFullScreen = true;
                mHandler.postDelayed(fullScreenRun, 3600);
                break;
            case R.id.phoneIv:
                // The phone button is made visible only when a number is stored (see initData and
                // changeLayout).
                callPhone(catEyeInfoBean.getPhoneNum());
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (cam.stopTalk() >= 0) {
                    isTalk = false;
                }
                if (isNeedVoice) {
                    muteCb.performClick();
                }
                if (!isTalk) {
                    talkIv.setBackgroundResource(R.drawable.sce_button_intercom_normal);
                    landTalkIv.setBackgroundResource(R.drawable.sce_button_intercom_normal);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                isNeedVoice = !muteCb.isChecked();
                if (isAudio) {
                    muteCb.performClick();
                }
                isTalk = cam.startTalk() >= 0;
                if (isTalk) {
                    talkIv.setBackgroundResource(R.drawable.sce_button_intercom);
                    landTalkIv.setBackgroundResource(R.drawable.sce_button_intercom);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void uploadImgResult() {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Every presenter error shows the same fixed toast, whatever msg holds.
        BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void updatePicInfoResult() {
        // This presenter result tears down the camera session.
        destroy_2();
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeUpdateInfoPresenter presenter) {

    }


    /**
     * Landscape hides the system UI and every overlay so only the video shows, and puts the
     * surface in move mode 2. Portrait, and any other orientation value, restores the portrait
     * bars and move mode 1, and brings the phone button back only when a number is stored.
     * initVideoWindowLayout runs last because it reads mConfigurationStatus, which is set above.
     */
    private void changeLayout(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.setSystemUIVisible(CatEyeLiveInfoActivity.this, false);
            if (surface != null) {
                surface.setMove(2);
            }
            mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
            controlLayout.setVisibility(View.GONE);
            landTopLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            landInfoLayout.setVisibility(View.GONE);
            phoneIv.setVisibility(View.INVISIBLE);
            infoLayout.setVisibility(View.GONE);
            if (isRecord) {
                remainTimeTv.setVisibility(View.GONE);
                landRemainTimeTv.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.setSystemUIVisible(CatEyeLiveInfoActivity.this, true);
            if (surface != null) {
                surface.setMove(1);
            }
            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
            controlLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            landTopLayout.setVisibility(View.GONE);
            landInfoLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catEyeInfoBean.getPhoneNum())) {
                phoneIv.setVisibility(View.VISIBLE);
            }
            if (isRecord) {
                remainTimeTv.setVisibility(View.VISIBLE);
                landRemainTimeTv.setVisibility(View.GONE);
            }
        } else {
            ScreenUtils.setSystemUIVisible(CatEyeLiveInfoActivity.this, true);
            if (surface != null) {
                surface.setMove(1);
            }
            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
            controlLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            landTopLayout.setVisibility(View.GONE);
            landInfoLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catEyeInfoBean.getPhoneNum())) {
                phoneIv.setVisibility(View.VISIBLE);
            }
            if (isRecord) {
                remainTimeTv.setVisibility(View.VISIBLE);
                landRemainTimeTv.setVisibility(View.GONE);
            }
        }
        initVideoWindowLayout();
    }

    /**
     * In portrait, the video gets a full-width strip 220 dp high; in landscape, it fills the
     * display size read from DisplayMetrics. The outer FrameLayout and the inner liveView get the
     * same size.
     */
    private void initVideoWindowLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        FrameLayout.LayoutParams liveViewParam = (FrameLayout.LayoutParams) liveView
                .getLayoutParams();
        RelativeLayout.LayoutParams liveViewLayoutParam = (RelativeLayout.LayoutParams) parentFl
                .getLayoutParams();
        if (mConfigurationStatus == Configuration.ORIENTATION_PORTRAIT) {
            liveViewLayoutParam.width = screenWidth;
            liveViewLayoutParam.height = DisplayUtil.dip2px(
                    CatEyeLiveInfoActivity.this, 220.0f);
            liveViewParam.width = screenWidth;
            liveViewParam.height = DisplayUtil
                    .dip2px(CatEyeLiveInfoActivity.this, 220.0f);
        } else if (mConfigurationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth += 0;
            liveViewLayoutParam.width = screenWidth;
            liveViewLayoutParam.height = screenHeight;
            liveViewParam.height = screenHeight;
            liveViewParam.width = screenWidth;
        }
        liveView.setLayoutParams(liveViewParam);
        parentFl.setLayoutParams(liveViewLayoutParam);
    }

    /**
     * A short flash: the crop overlay fades from 0.1 to 0.5 alpha and back, 80 ms each, then is
     * hidden and both picture boxes are unchecked. The listeners are attached right after
     * startAnimation, during the same UI pass, so the start callback still fires when drawing
     * begins.
     */
    private void showCropAnim(final View view) {
        final AlphaAnimation alphaAnimationIn = new AlphaAnimation(0.1f, 0.5f);
        final AlphaAnimation alphaAnimationOut = new AlphaAnimation(0.5f, 0.1f);
        alphaAnimationIn.setDuration(80);
        alphaAnimationOut.setDuration(80);
        view.startAnimation(alphaAnimationIn);
        alphaAnimationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(alphaAnimationOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                picCb.setChecked(false);
                landPicCb.setChecked(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Registered only for the close action through LocalBroadcastManager. On receipt it exits
     * through onBackPressed.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.allevel.cat.eye.close".equals(intent.getAction())) {
                    CatEyeLiveInfoActivity.this.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CatEyeLiveInfoActivity.this.onBackPressed();
            }
        }
    }

    /**
     * Uses local broadcasts, so the close action has to be sent through LocalBroadcastManager
     * inside this app.
     */
    private void registerReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.cat.eye.close");
        LocalBroadcastManager.getInstance(CatEyeLiveInfoActivity.this).registerReceiver(closeReceiver, filter);
    }

    @Override
    public void home() {
        // The base home action runs first, then the normal exit path cleans up and finishes.
        super.home();
        onBackPressed();
    }

    /**
     * Reflects state onto the paired box from inside onCheckedChanged. The Util calls bracket
     * setChecked, with true before and false after, and must stay paired in that order.
     */
    private void clearCheck(CompoundButton checkBox) {
        Util.clearCheckBoxListener(checkBox, true);
        checkBox.setChecked(false);
        Util.clearCheckBoxListener(checkBox, false);
    }

    private void setCheck(CompoundButton checkBox) {
        Util.clearCheckBoxListener(checkBox, true);
        checkBox.setChecked(true);
        Util.clearCheckBoxListener(checkBox, false);
    }

    private void setBattery(int battery) {
        // The text shows the raw percentage. The icon buckets are 0–10, 11–19, 20–39, 40–59, 60–79
        // and 80–100, so 45 picks cat_eye_power_60. A value outside 0–100 leaves the previous
        // icon.
        powerTv.setText(String.format("%d%%", battery));
        if (battery >= 0 && battery <= 10) {
            powerIv.setImageResource(R.drawable.cat_eye_power_0);
        } else if (battery > 10 && battery < 20) {
            powerIv.setImageResource(R.drawable.cat_eye_power_20);
        } else if (battery >= 20 && battery < 40) {
            powerIv.setImageResource(R.drawable.cat_eye_power_40);
        } else if (battery >= 40 && battery < 60) {
            powerIv.setImageResource(R.drawable.cat_eye_power_60);
        } else if (battery >= 60 && battery < 80) {
            powerIv.setImageResource(R.drawable.cat_eye_power_80);
        } else if (battery >= 80 && battery <= 100) {
            powerIv.setImageResource(R.drawable.cat_eye_power_100);
        }
    }

    private void setWifiIv(int sign) {
        // Thresholds are in the reported dB: above -55 gives the full icon, -75 up to below -55
        // the 60 icon, -95 up to below -75 the 40 icon, and anything else the 20 icon.
        if (sign > -55) {
            wifiIv.setImageResource(R.drawable.cat_eye_wifi_100);
        } else if (sign >= -75 && sign < -55) {
            wifiIv.setImageResource(R.drawable.cat_eye_wifi_60);
        } else if (sign >= -95 && sign < -75) {
            wifiIv.setImageResource(R.drawable.cat_eye_wifi_40);
        } else {
            wifiIv.setImageResource(R.drawable.cat_eye_wifi_20);
        }
    }

    /**
     * Created and registered in initData, registered again in onRestart, and unregistered in
     * onStop and onBackPressed.
     */
    private OrientationSensorListener listener;


    /**
     * 方向变化监听
     */
    public class OrientationSensorListener implements SensorEventListener {

        OrientationSensorListener() {
        }

        @Override
        public void onSensorChanged(final SensorEvent event) {
            // Readings are ignored while talking, during the 3.6 s window after a button switch,
            // and before video has started. Otherwise the orientation math runs on the executor.
            if (isTalk) {
                return;
            }
            if (isClickFullScreen) {//如果点击全屏按钮,一定时间内测试无效
                return;
            }
            if (!isStartVideo) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The axes are negated, then the in-plane tilt angle comes from atan2, is
                    // converted to degrees at 57.29578 per radian, and is shifted so that upright
                    // portrait reads 0. For example, values (-9.8, 0, 0) give atan2 0, degree 90,
                    // which requests reverse landscape; values (9.8, 0, 0) give 180, then -90,
                    // normalized to 270, which requests landscape.
                    float x = -event.values[0];
                    float y = -event.values[1];
                    float z = -event.values[2];
                    int orientation = -1;
                    // When z² is more than four times the in-plane part, the device lies nearly
                    // flat and orientation becomes 0. That value matches no branch below, so
                    // nothing changes.
                    if (4 * (x * x + y * y) >= z * z) {
                        float angle = (float) Math.atan2(-y, x);
                        int degree = Math.round(angle * 57.29578f);
                        degree = (90 - degree);
                        if (degree >= 360) {
                            degree -= 360;
                        }
                        if (degree < 0) {
                            degree += 360;
                        }
                        orientation = degree;
                    }else{
                        orientation = 0;
                    }
                    // Bands: 51–134 requests reverse landscape, 266–314 landscape, and 346–360 or
                    // 1–14 portrait. 136–224 matches but does nothing, and readings in the gaps
                    // leave the orientation alone. Each switch also updates mConfigurationStatus
                    // so that repeated readings do not request it again.
                    if (orientation > 50 && orientation < 135) {//判断竖放手机摄像头朝左
                        if (mConfigurationStatus == Configuration.ORIENTATION_PORTRAIT) {
                            if (getRequestedOrientation() == SCREEN_ORIENTATION_PORTRAIT ||
                                    getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                                    getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                                setRequestedOrientation(SCREEN_ORIENTATION_REVER_LANDSCAPE);
                                mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
                            }
                        }
                    } else if (orientation > 135 && orientation < 225) {//判断竖放手机摄像头朝下
                    } else if (orientation > 265 && orientation < 315) {//判断竖放手机摄像头朝右
                        if (mConfigurationStatus == Configuration.ORIENTATION_PORTRAIT) {
                            if (getRequestedOrientation() == SCREEN_ORIENTATION_PORTRAIT ||
                                    getRequestedOrientation() == SCREEN_ORIENTATION_REVER_LANDSCAPE ||
                                    getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
                            }
                        }
                    } else if (((orientation > 345 && orientation <= 360) ||
                            (orientation > 0 && orientation < 15))) {//判断竖放手机摄像头朝上
                        // Portrait is requested only from a landscape state, when the current
                        // request is either landscape or unspecified.
                        if (mConfigurationStatus == Configuration.ORIENTATION_LANDSCAPE
                                && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                                getRequestedOrientation() == SCREEN_ORIENTATION_REVER_LANDSCAPE ||
                                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)) {
                            setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
                        }
                    }
                }

            });
        }

        public void onAccuracyChanged(Sensor s, int accuracy) {
        }
    }
}
