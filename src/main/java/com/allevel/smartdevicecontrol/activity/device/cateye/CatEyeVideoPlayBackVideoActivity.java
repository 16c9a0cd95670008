/*
 * Plays a cat-eye recording in a VideoView, taking the source, its kind and a display name from
 * the launching intent, and lets the user save or share it. The source is either a local file
 * served through a FileProvider content URI, or a path handed straight to the player, which the
 * download button also fetches over HTTP. An accelerometer listener turns the screen between
 * portrait and landscape, and changeLayout then resizes the video frame. mConfigurationStatus is
 * the orientation state that the listener, the rotate buttons and changeLayout all share. A bound
 * P2PService supplies the camera handle: its results arrive through notify, and its playback token
 * drives the stop and play/pause buttons.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.BuildConfig;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.DisplayUtil;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ScreenUtils;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.GLFrameSurface;
import com.allevel.smartdevicecontrol.view.mediacontroller.CustomMediaController;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CatEyeVideoPlayBackVideoActivity extends BaseActivity implements P2PBaseCallBack {
    // 播放
    private static final int VIDEO_PLAY = 0;
    // 暂停
    private static final int VIDEO_PUASE = 1;
    // 停止
    private static final int VIDEO_STOP = 2;

    private VideoView liveView;
    private ImageView loadingIv;
    private FrameLayout parentFl;
    private LinearLayout dsll;

    private ImageView playControlIv;
    /**
     * Camera handle cast from the service binder in onServiceConnected; it is null until the bind
     * completes, and the buttons and the login callback call it.
     */
    private P2PService.P2PCam cam;
    private Sensor sensor;
    private SensorManager sm;
    private Handler mHandler;
    private GLFrameSurface surface;
    /**
     * Playback session id taken from a successful CAT_EYE_VIDEO_PLAY_BACK_RESULT and passed with
     * each playbackVideoControl command; it stays 0 until that result arrives.
     */
    private int token;
    /**
     * Current orientation as a Configuration.ORIENTATION_* value, seeded from the display rotation
     * and then updated by the sensor listener and changeLayout; initVideoWindowLayout reads it to
     * size the video.
     */
    private int mConfigurationStatus;
    // 屏幕方向传感器监听
    private OrientationSensorListener listener;

    private int videoW, videoH, videoF;
    /**
     * Starts at 0, which is VIDEO_PLAY, so the first play/pause tap sends a pause command.
     */
    private int playStatus;
    /**
     * Created only when PUSH_BUILD_TYPE is nonzero, so every use checks for null.
     */
    private PowerManager.WakeLock wl;
    private String filePath;
    /**
     * Either "uri", where filePath is a local file served through FileProvider, or "path", where
     * filePath goes straight to the player and is also the download URL.
     */
    private String pathType;
    private TextView shareBtn;
    private ImageView downloadIv;
    private String fileName;
    /**
     * Kept in a field so the anonymous scanner client can call scanFile and disconnect on the
     * connection that created it.
     */
    private MediaScannerConnection msc;
    /**
     * True for 3600 ms after a rotate button tap; while it is set, the sensor listener makes no
     * orientation change, so it cannot undo the user's choice.
     */
    private boolean isClickFullScreen;
    /**
     * Height of the video view after its first layout; the sensor listener acts only once this is
     * above 0.
     */
    private int sv_height;

    @Override
    protected void initView() {
        mActionBar.hide();
        liveView = (VideoView) findViewById(R.id.live_view);
        loadingIv = (ImageView) findViewById(R.id.loading_iv);

        ImageView bgIv = (ImageView) findViewById(R.id.background_iv);

        ImageView liveViewFS = (ImageView) findViewById(R.id.portrait_full_screen_iv);

        parentFl = (FrameLayout) findViewById(R.id.live_view_layout);
        RelativeLayout videoTopLayout = (RelativeLayout) findViewById(R.id.live_top_layout);
        RelativeLayout fullVideoTopLayout = (RelativeLayout) findViewById(R.id.land_top_info_layout);
        playControlIv = (ImageView) findViewById(R.id.video_play_control_iv);
        ImageView btnStop = (ImageView) findViewById(R.id.btn_stop);
        TextView videoTimeTv = (TextView) findViewById(R.id.time_tv);
        downloadIv = (ImageView) findViewById(R.id.download_iv);
        dsll = (LinearLayout) findViewById(R.id.photo_known_layout);
        // The spinner keeps turning until onInfo reports a code other than buffering start.
        loadingIv.startAnimation(Util.getRotateAnimations());

    }

    @Override
    protected void initData() {
        mHandler = new Handler();
        // pathType must be non-null, and any value other than "uri" or "path" leaves the player
        // with no source.
        filePath = getIntent().getStringExtra("path");
        pathType = getIntent().getStringExtra("pathType");
        fileName = getIntent().getStringExtra("fileName");

        // A content URI means the file is already on the device, so the download button is hidden.
        if (pathType.equals("uri")) {
            liveView.setVideoURI(getFileUri(filePath));
            downloadIv.setVisibility(View.GONE);

        } else if (pathType.equals("path")) {
            liveView.setVideoPath(filePath);

        }
        MediaController mc = new CustomMediaController(this);
        mc.setAnchorView(liveView);
        mc.setMediaPlayer(liveView);
        liveView.setMediaController(mc);
        liveView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call the completion listener; the error is only logged.
                Log.e("onError", what + "  " + extra);
                return true;
            }
        });
        liveView.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                Log.e("onInfo", what + "  " + extra);
                // Buffering start shows and spins the loading image; every other info code hides
                // it.
                if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadingIv.setVisibility(View.VISIBLE);
                    loadingIv.startAnimation(Util.getRotateAnimations());
                } else {
                    loadingIv.clearAnimation();
                    loadingIv.setVisibility(View.GONE);
                }
                return true;
            }
        });
        liveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        liveView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
            }
        });
        liveView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
            }
        });
        // VideoView holds the start request until the source is prepared.
        liveView.start();
        liveView.requestFocus();

        // Seeds mConfigurationStatus from the display rotation: 0 and 180 degrees count as
        // portrait, 90 and 270 as landscape.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
        } else {
            mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
        }

        // The accelerometer drives automatic rotation through OrientationSensorListener; onStop
        // unregisters it.
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            listener = new OrientationSensorListener();
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        // The wake lock is only taken when PUSH_BUILD_TYPE is nonzero. It and the sensor listener
        // are released in onBackPressed and onStop, and taken again in onRestart.
        if (BuildConfig.PUSH_BUILD_TYPE.intValue() != 0) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while this screen is
            // open.
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "CatEyeLiveInfoActivity");
            if (wl != null) {
                wl.acquire();
            }
        }

        // Records the view height once after the first layout pass; removing the listener inside
        // the callback stops it firing on every later layout.
        ViewTreeObserver vto2 = liveView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                liveView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sv_height = liveView.getHeight();
            }
        });
        // The camera handle arrives asynchronously through connection; onDestroy unbinds it.
        bindService(new Intent(this, P2PService.class), connection, BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cam = (P2PService.P2PCam) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        if (wl != null) {
            wl.acquire();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sm.unregisterListener(listener);
        // The isHeld check matters because onBackPressed may already have released the lock before
        // the activity stops.
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(connection);
    }

    private Uri getFileUri(String path) {
        // The authority is the package name plus ".provider", and the file must lie inside a
        // directory that provider exposes, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
    }


    /**
     * Clears the manual-rotation flag; it is posted 3600 ms after a rotate button tap so the
     * sensor listener regains control.
     */
    private Runnable fullScreenRun = new Runnable() {

        @Override
        public void run() {
            isClickFullScreen = false;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called for configuration changes the activity handles itself; it syncs system UI, the
        // info panel and the video size to the new orientation.
        changeLayout(newConfig);
    }

    @Override
    public Set<Integer> getSubscriptionIds() {
        Set<Integer> ids = new HashSet<Integer>();
        ids.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        ids.add(P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_RESULT);
        ids.add(P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_CTRL_RESULT);
        ids.add(P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_OVER);
        return ids;
    }

    @Override
    public void onBackPressed() {
        if (wl != null) {
            // Releasing here, before the activity stops, means onStop finds the lock no longer
            // held and skips its own release.
            wl.release();
        }
        sm.unregisterListener(listener);
        super.onBackPressed();
    }

    @Override
    public <T> void notify(T... args) {
        // args[0] is the P2P result id, and args[1] is a JSONObject array whose first element
        // holds the payload; both are read before switching to the UI thread.
        int type = (Integer) args[0];
        final JSONObject data = ((JSONObject[]) args[1])[0];
        final String result = data.optString("result");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Playback over ignores the result field and only resets the control image; every
                // other id is acted on only when result is "ok", and otherwise a connection-failed
                // toast shows.
                if (type == P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_OVER) {
                    playControlIv.setImageResource(R.drawable.btn_play);
                } else {
                    if ("ok".equals(result)) {
                        switch (type) {
                            case P2PConstants.CAT_EYE_VIDEO_PLAY_BACK_RESULT:
                                // Later stop and play/pause commands send this token.
                                token = data.optInt("token");
                                playControlIv.setImageResource(R.drawable.btn_pause);
                                break;
                            case P2PConstants.CAT_EYE_LOGIN_RESULT:
                                // A successful login requests playback right away, with two empty
                                // strings and 0.
                                Log.e("cam", "" + cam.playVideo("", "", 0));
                                break;
                        }
                    } else {
                        BaseApplication.showShortToast(R.string.connstus_connection_failed);
                    }
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.land_back_iv:
            case R.id.portrait_back_iv:
                onBackPressed();
                break;
            case R.id.btn_stop:
                // Stop sends VIDEO_STOP (2) but leaves playStatus unchanged.
                cam.playbackVideoControl(token, VIDEO_STOP);
                break;
            case R.id.video_play_control_iv:
                // From VIDEO_PLAY the tap sends VIDEO_PUASE (1) and records it; from VIDEO_PUASE
                // it sends VIDEO_PLAY (0). Each branch also swaps the control image.
                switch (playStatus) {
                    case VIDEO_PLAY:
                        playControlIv.setImageResource(R.drawable.btn_pause);
                        cam.playbackVideoControl(token, VIDEO_PUASE);
                        playStatus = VIDEO_PUASE;
                        break;
                    case VIDEO_PUASE:
                        playControlIv.setImageResource(R.drawable.btn_play);
                        cam.playbackVideoControl(token, VIDEO_PLAY);
                        playStatus = VIDEO_PLAY;
                        break;
                }
                break;
            case R.id.portrait_full_screen_iv: {

                // Cancelling any pending reset first means only the latest tap's 3600 ms window
                // counts; during that window the flag keeps the sensor from reversing the forced
                // landscape.
                mHandler.removeCallbacks(fullScreenRun);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                isClickFullScreen = true;
                mHandler.postDelayed(fullScreenRun, 3600L);
            }
            break;
            case R.id.land_portrait_screen_iv:

                // Same window as the full-screen button, here forcing portrait.
                mHandler.removeCallbacks(fullScreenRun);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isClickFullScreen = true;
                mHandler.postDelayed(fullScreenRun, 3600L);
                break;
            case R.id.download_iv:
                // Saves without sharing; this button is hidden for "uri" sources.
                fileDownload(filePath, false);
                break;
            case R.id.share_iv:
                // A local "uri" source is shared directly; any other source is downloaded first
                // and shared from the saved file.
                if (pathType.equals("uri")) {
                    shareFile(filePath);
                } else {
                    fileDownload(filePath, true);
                }
                break;
        }

    }

    private void changeLayout(Configuration configuration) {
        // Landscape hides system UI and the info panel; portrait and an undefined orientation both
        // show them and count as portrait.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.setSystemUIVisible(this, false);
            mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
            dsll.setVisibility(View.GONE);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.setSystemUIVisible(this, true);
            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
            dsll.setVisibility(View.VISIBLE);
        } else {
            ScreenUtils.setSystemUIVisible(this, true);
            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
            dsll.setVisibility(View.VISIBLE);
        }
        // Resizing must come after the status update above, because initVideoWindowLayout reads
        // mConfigurationStatus.
        initVideoWindowLayout();
    }

    /**
     * Sizes the parent frame and the video view together: portrait gets full width by 220 dp,
     * landscape the full display metrics, e.g. 2340 x 1080 px on such a display. The casts require
     * liveView's parent to be a FrameLayout and parentFl's parent to be a RelativeLayout.
     */
    private void initVideoWindowLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int height = dm.heightPixels;
        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) liveView.getLayoutParams();
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parentFl.getLayoutParams();
        if (mConfigurationStatus == Configuration.ORIENTATION_PORTRAIT) {

            parentParams.width = screenWidth;
            parentParams.height = DisplayUtil.dip2px(this, 220f);
            videoParams.width = screenWidth;
            videoParams.height = DisplayUtil.dip2px(this, 220f);

        } else if (mConfigurationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            int w1 = screenWidth;
            int h = height;
            parentParams.width = w1;
            parentParams.height = h;
            videoParams.width = w1;
            videoParams.height = h ;
        }
        liveView.setLayoutParams(videoParams);
        parentFl.setLayoutParams(parentParams);
    }

    private void shareFile(String path) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND); // 设置分享行为
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri = getFileUri(path);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The grant flags let the receiving app read the FileProvider URI, which is set both as
        // the stream extra and as the data.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share.setDataAndType(uri, "video/*");
        // A failure to open the chooser is only printed, so sharing then does nothing visible.
        try {
            startActivity(Intent.createChooser(share, fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fileDownload(String urlString, final boolean needShare) {
        // Saves as "P_" plus fileName under a fixed relative folder resolved by
        // Util.getDownLoadFileSavePath, so a repeat download of the same fileName targets the same
        // file.
        String str = "/smarthome/cateye/vanviot/P_" + fileName;
        File path = Util.getDownLoadFileSavePath(str);
        HttpClient.downloadFile(urlString, new FileAsyncHttpResponseHandler(path) {
            @Override
            public void onStart() {
                super.onStart();
                // The wait dialog opens here, shows the percentage in onProgress, and is dismissed
                // on failure or success.
                showWaitDialog("");
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, final File file) {
                BaseApplication.showShortToast(R.string.request_download_error);

                dismissWaitDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, final File file) {
                dismissWaitDialog();
                // With needShare, the saved file is shared through FileProvider, so it must lie in
                // a directory the provider exposes.
                if (needShare) {
                    shareFile(file.getAbsolutePath());
                } else {
                    // Otherwise the file goes to the media scanner so media apps can list it:
                    // connect, then scanFile once connected, then disconnect when the scan
                    // completes.
                    msc = new MediaScannerConnection(CatEyeVideoPlayBackVideoActivity.this, new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                            msc.scanFile(file.getAbsolutePath(), "video/*");
                        }

                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            msc.disconnect();

                            // If the scan gives a null uri, toString throws inside the try and the
                            // completion toast is skipped, but the saved-path toast below still
                            // shows. Toasts use runOnUiThread because scanner callbacks may not
                            // arrive on the main thread.
                            try {
                                Log.e(s, uri.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseApplication.showShortToast(R.string.pic_download_complete);

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CatEyeVideoPlayBackVideoActivity.this, "视频已保存至：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    });
                    msc.connect();

                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percentage with no fraction digits: 512 of 2048 bytes gives 0.25 x 100 = 25,
                // shown as "25%". A totalSize of 0 gives a float NaN or infinity rather than an
                // exception.
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                String result = numberFormat.format((float) bytesWritten / (float) totalSize * 100);
                showWaitDialog(result + "%");

            }

        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_video_play_back_video;
    }

    public class OrientationSensorListener implements SensorEventListener {
        OrientationSensorListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Acts only when no rotate-button window is open and the view has been laid out.
            if (!isClickFullScreen && sv_height > 0) {
                int rotationValue = 0;
                // The readings are negated before use, and rotationValue stays 0 unless the tilt
                // test passes.
                float xValue = -event.values[0];
                float yValue = -event.values[1];
                float zValue = -event.values[2];

                // 设备倾斜足够时才计算旋转角度
                if (4 * (xValue * xValue + yValue * yValue) >= zValue * zValue) {
                    // Turns the in-plane gravity direction into degrees (57.29578 per radian),
                    // with upright portrait at 0. Upright, raw y is about 9.8, so yValue is -9.8,
                    // atan2(9.8, 0) is 90 and 90 - 90 = 0.
                    rotationValue = 90 - Math.round((float) Math.atan2(-yValue, xValue) * 57.29578F);

                    // Wraps into 0..359. With the left edge down, raw x is about 9.8, so atan2(0,
                    // -9.8) is about 180, and 90 - 180 = -90 becomes 270.
                    if (rotationValue >= 360) {
                        rotationValue -= 360;
                    }
                    if (rotationValue < 0) {
                        rotationValue += 360;
                    }
                }
                // Bands: 265..315 forces landscape, 345..15 (wrapping) portrait, and 50..135
                // reverse landscape. Upside down (135..225), the gaps between bands and exactly 0,
                // which includes a nearly flat device, change nothing.
                if (rotationValue <= 50 || rotationValue >= 135) {
                    if (rotationValue > 135 && rotationValue < 225) {

                    } else if (rotationValue > 265 && rotationValue < 315) {
                        // Each switch also needs the current status to be the opposite orientation
                        // and the requested orientation to be one it may replace, so repeated
                        // events in the same band do not set the orientation again.
                        if (mConfigurationStatus == Configuration.ORIENTATION_PORTRAIT
                                && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
                        }
                    } else if ((rotationValue > 345 && rotationValue < 360) || (rotationValue > 0 && rotationValue < 15)) {
                        if (mConfigurationStatus == Configuration.ORIENTATION_LANDSCAPE
                                && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mConfigurationStatus = Configuration.ORIENTATION_PORTRAIT;
                        }
                    }
                } else {
                    // Between 50 and 135 the screen turns to reverse landscape; with the right
                    // edge down, raw x is about -9.8, atan2(0, 9.8) is 0, and 90 - 0 = 90.
                    if (mConfigurationStatus == Configuration.ORIENTATION_PORTRAIT
                            && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        mConfigurationStatus = Configuration.ORIENTATION_LANDSCAPE;
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
