/*
 * Runs the incoming-call screen for a cat-eye device named by the "sn" extra. It rings the default
 * ringtone and binds to P2PService. Once bound, it attaches a GL surface for video and, a second
 * later, fetches device info if the camera is not yet connected; that info starts a connect on a
 * background executor. Connection events come back through notify, which retries some failure
 * codes up to a limit and passes successful events to dispatchAction on the UI thread. Accept and
 * voice start streams at once when already connected, otherwise when the login result arrives.
 * Back, hang-up and reject all end in destroy_2, which tears everything down and finishes.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.BuildConfig;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeInfoPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.view.GLFrameSurface;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CatEyeCallActivity extends BaseActivity implements P2PBaseCallBack, GLFrameSurface.GLInterface, View.OnClickListener, CatEyeContract.CatEyeInfoView {

    /**
     * Created in initData. Asks the server about the device and reports back through
     * catEyeInfoView or showErrorMsg.
     */
    private CatEyeContract.CatEyeInfoPresenter catEyeInfoPresenter;
    private LinearLayout liveView;
    private PowerManager.WakeLock wl;
    /**
     * Binder from P2PService, set in onServiceConnected. It stays null until the service is bound.
     */
    private P2PService.P2PCam cam;
    /**
     * Runs the camera's connect and stream-start calls off the UI thread.
     */
    private PriorityExecutor executor;
    /**
     * Last bean passed to connect, kept so the delayed retries in notify can reconnect with it.
     */
    private CatEyeInfoBean catEyeInfoBean;
    /**
     * Main-thread handler. It holds the unanswered-call timeout, the connect retries and the
     * delayed connection check, and destroy_2 clears them all.
     */
    private Handler mHandler;

    /**
     * Set by onBackPressed. Once true, notify drops every event and closes the screen again
     * instead of handling it.
     */
    private boolean isQuit;

    private MediaPlayer mMediaPlayer;
    /**
     * True once the user has accepted or chosen voice. A login result that arrives later then
     * starts the streams itself.
     */
    private boolean hasClick;
    /**
     * Set when login succeeds or when the delayed check after binding finds the camera already
     * connected.
     */
    private boolean isConn;

    private GLFrameSurface surface;
    /**
     * Set only by accept, so the voice path starts audio alone when login completes.
     */
    private boolean needVideo;
    private LinearLayout controlLayout;
    private TextView rejectTv, acceptTv, voiceTv, hangupTv, callStatusTv;
    private String sn;
    /**
     * Incremented by each connect; notify retries only while it is below 6. Setting it to 100
     * blocks further retries. Example: the first connect makes it 1, and each failure retries
     * until the connect that makes it 6 fails, at which point the status text is shown. That gives
     * six attempts in all.
     */
    private int reconnectCount;
    private FrameLayout previewfl;

    @Override
    protected void setFlags(Window window) {
        // These flags let the call screen appear over the lock screen, switch the display on and
        // keep it on while ringing.
        super.setFlags(window);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView() {
        // Application-wide flag marking that the call screen is up; onDestroy clears it.
        BaseApplication.catCallUiUp = true;
        mActionBar.hide();
        liveView = (LinearLayout) findViewById(R.id.live_view);

        rejectTv = (TextView) findViewById(R.id.reject_tv);
        acceptTv = (TextView) findViewById(R.id.accept_tv);
        voiceTv = (TextView) findViewById(R.id.to_voice_tv);
        hangupTv = (TextView) findViewById(R.id.hang_up_tv);
        callStatusTv = (TextView) findViewById(R.id.call_status_tv);
        previewfl = (FrameLayout) findViewById(R.id.preview_fl);
        controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        rejectTv.setOnClickListener(this);
        acceptTv.setOnClickListener(this);
        voiceTv.setOnClickListener(this);
        hangupTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Serial number of the ringing device. It is used for the server calls, the device-number
        // lookup and the info request.
        sn = getIntent().getStringExtra("sn");
        executor = PriorityExecutor.createLongPool();
        catEyeInfoPresenter = new CatEyeInfoPresenterImpl(this, this);
        // The presenter is told about this sn before the service is bound, so it runs ahead of any
        // connect this screen makes.
        catEyeInfoPresenter.notifyServerDisconnectP2P(sn);
        try {
            // If binding throws, the exception is only printed, cam stays null and no connect is
            // attempted.
            bindService(new Intent(CatEyeCallActivity.this, P2PService.class), connection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHandler = new Handler();
        // Unanswered call: notify about it after one minute and close the screen. Posted with this
        // screen as its token, so answering cancels it alone.
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The notification is shown only when the sn maps to a stored device number. The
                // screen closes either way.
                String deviceno = BaseApplication.getApplication().getDBHelper().getDeviceNoBySn(sn);
                if (!TextUtils.isEmpty(deviceno)) {
                    DeviceBean bean = new DeviceBean();
                    bean.setDeviceno(deviceno);
                    bean.setSn(sn);
                    Intent intent = new Intent(CatEyeCallActivity.this, CatEyeMainInfoActivity.class);
                    intent.putExtra("deviceBean", bean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Incrementing the shared request code keeps each PendingIntent distinct, so
                    // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(CatEyeCallActivity.this, BaseApplication.MREQUESTCODE++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    BaseApplication.getApplication().showNotification(2, pendingIntent, getString(R.string.cateye_doorbell_alarm), getString(R.string.cateye_call_request));
                }
                onBackPressed();
            }
        }, this, SystemClock.uptimeMillis() + 60 * 1000);

        // The screen wake lock is taken only when PUSH_BUILD_TYPE is non-zero; destroy_2 releases
        // it if held.
        if (BuildConfig.PUSH_BUILD_TYPE != 0) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "CatEyeLiveInfoActivity");
            if (wl != null) {
                wl.acquire();
            }
        }
        // Posted to the view's queue, so ringing begins after initData has returned.
        acceptTv.post(new Runnable() {
            @Override
            public void run() {
                startAlarm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startAlarm() {
        try {
            // If create fails and returns null, the following call throws, the exception is
            // printed and nothing rings.
            mMediaPlayer = MediaPlayer.create(this, getSystemDefaultRingtoneUri());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start(); // 开始播放
                }
            });
            // MediaPlayer.create returns an already prepared player
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the ids in getSubscriptionIds. data[0] is the event id. data[1] is an Integer
     * array for a connection failure and a JSONObject array for any other event. UI work is posted
     * with runOnUiThread, so the caller's thread does not matter here.
     */
    @Override
    public <T> void notify(T... data) {
        if (isQuit) {
            reconnectCount = 100;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
            return;
        }
        int typeValue = (Integer) data[0];
        if (typeValue == P2PConstants.CAT_EYE_CONN_FAILED) {
            Integer[] content = (Integer[]) data[1];
            int ret = content[0];
            // Codes -6 and -3 are retried one second later while fewer than six attempts have been
            // made. After that, setConnectStatus shows them as disconnect and timeout.
            if (ret == -6 || ret == -3) {
                if (reconnectCount < 6) {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect(catEyeInfoBean);
                        }
                    }, 1000);
                } else {
                    setConnectStatus(content[0]);
                }
            } else {
                // The listed codes get the same retry-then-status handling. Any other failure code
                // is ignored, leaving the status text unchanged.
                switch (ret) {
                    case -11:
                    case -12:
                    case -13:
                    case -14:
                    case -15:
                    case -18:
                    case -19:
                    case -20:
                        if (reconnectCount < 6) {

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connect(catEyeInfoBean);
                                }
                            }, 1000);
                        } else {
                            setConnectStatus(content[0]);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Any other subscribed event carries a JSON reply. Only a "result" of "ok" reaches
            // dispatchAction; anything else shows the failure text.
            JSONObject[] info = (JSONObject[]) data[1];
            final JSONObject jsonObject = info[0];
            final String result = jsonObject.optString("result");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("ok".equals(result)) {
                        dispatchAction(typeValue, jsonObject);
                    } else {
                        callStatusTv.setText(R.string.connstus_connection_failed);
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread and reacts to successful camera events. Stop events are subscribed but
     * fall through with no action.
     */
    private void dispatchAction(int typeValue, JSONObject jsonObject) {
        switch (typeValue) {
            case P2PConstants.CAT_EYE_LOGIN_RESULT:
                // Login succeeded, so the count is set past the retry limit.
                reconnectCount = 100;
                isConn = true;
                // Covers a click that came before the connection existed. Video starts only after
                // accept, and audio always starts.
                if (hasClick) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {

                            if (needVideo) {
                                int video = cam.startVideo();
                                Log.e("cam videoRet", video + "");
                            }
                            int ret = cam.startAudio();
                            Log.e("cam audioRet", ret + "");
                        }
                    });
                }
                break;
            case P2PConstants.CAT_EYE_VIDEO_START:
                // The first video frame replaces the preview frame.
                previewfl.setVisibility(View.GONE);
                break;
            case P2PConstants.CAT_EYE_AUDIO_START:
                callStatusTv.setText(R.string.txtSpeaking);
                // Two-way talk begins only once audio has started.
                cam.startTalk();
                break;
        }
    }

    @Override
    public Set<Integer> getSubscriptionIds() {
        Set<Integer> set = new HashSet<>();
        set.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        set.add(P2PConstants.CAT_EYE_CONN_FAILED);
        set.add(P2PConstants.CAT_EYE_VIDEO_START);
        set.add(P2PConstants.CAT_EYE_VIDEO_STOP);
        set.add(P2PConstants.CAT_EYE_AUDIO_START);
        set.add(P2PConstants.CAT_EYE_AUDIO_STOP);
        set.add(P2PConstants.CAT_EYE_TALK_START);
        set.add(P2PConstants.CAT_EYE_TALK_STOP);
        return set;
    }

    @Override
    public void onBackPressed() {
        // Setting isQuit first makes any event still in flight close the screen instead of acting
        // on it.
        isQuit = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        // Does not call super; destroy_2 finishes the activity itself.
        dismissWaitDialog();
        destroy_2();
    }

    /**
     * Tears down the call in one pass: it cancels pending work, stops the camera streams and
     * disconnects, then unbinds the service, drops the surface, releases the wake lock and
     * finishes.
     */
    private void destroy_2() {
        // A null token removes every pending callback: the timeout, any reconnect retry and the
        // delayed connection check.
        mHandler.removeCallbacksAndMessages(null);

        if (cam != null) {
            int talkRet = cam.stopTalk();
            int audioRet = cam.stopAudio();
            int videoRet = cam.stopVideo();
            cam.stop();
            Log.e("CatEyeLiveInfoActivity", audioRet + ", " + videoRet + ", " + talkRet);
            cam.releaseAudio();
            cam.disConnectDevice();
            // Unregistering stops the service from calling notify on this finishing screen.
            cam.removeCallBacks(this);
        }
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which is
            // caught and printed here.
            unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        surface = null;
        liveView.removeAllViews();
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.catCallUiUp = false;
    }

    private Uri getSystemDefaultRingtoneUri() {
        // Falls back to nothing chosen by this app: it reads the phone's current default ringtone
        // setting.
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    @Override
    public void down(boolean down) {

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_call;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every button stops the ringtone first.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        switch (v.getId()) {
            case R.id.reject_tv:
                // Reject tears down directly without setting isQuit.
                destroy_2();
                break;
            case R.id.hang_up_tv:
                onBackPressed();
                break;
            case R.id.accept_tv:
                hasClick = true;
                needVideo = true;
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
                // When already connected, both streams start now. Otherwise the login result
                // starts them, using hasClick and needVideo set above.
                if (cam.isConnected()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            int videoRet = cam.startVideo();
                            int ret = cam.startAudio();
                            Log.e("cam", videoRet + " , " + ret);
                        }
                    });
                }
                // Swaps the answer controls for the hang-up button.
                controlLayout.setVisibility(View.GONE);
                hangupTv.setVisibility(View.VISIBLE);
                // Cancels the one-minute unanswered-call timeout. A pending reconnect and the
                // delayed service check stay.
                mHandler.removeCallbacksAndMessages(this);
                break;
            case R.id.to_voice_tv:

                // needVideo stays false, so this path only ever starts audio.
                hasClick = true;
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
                if (cam.isConnected()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            int ret = cam.startAudio();
                            Log.e("cam", ret + "");
                        }
                    });

                }
                controlLayout.setVisibility(View.GONE);
                hangupTv.setVisibility(View.VISIBLE);
                mHandler.removeCallbacksAndMessages(this);
                break;
        }
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeInfoPresenter presenter) {
    }

    @Override
    public void showView(boolean show) {

    }

    @Override
    public void queryResult(List<CatEyeMemberUserBean> beans) {

    }

    @Override
    public void freePackage(String mGoodplan) {

    }

    @Override
    public void showData(List<CatEyeSecurityCenterDataBean> beans) {

    }

    @Override
    public void catEyePushSettingView(boolean status, boolean isSystem) {

    }

    @Override
    public void catEyeInfoView(CatEyeInfoBean catEyeInfoBean) {
        // The presenter's device info starts the first connection attempt.
        connect(catEyeInfoBean);
    }

    private void connect(CatEyeInfoBean catEyeInfoBean) {
        // Counted even when the bean is null, so a missing bean still uses up an attempt.
        reconnectCount++;
        if (catEyeInfoBean != null) {
            this.catEyeInfoBean = catEyeInfoBean;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Blocking device connect runs on the executor. Its outcome arrives later
                    // through notify.
                    cam.connectDevice(catEyeInfoBean);
                }
            });
        } else {
            // Without a bean there is nothing to retry with, so retries are blocked and the user
            // sees an error toast.
            reconnectCount = 100;
            BaseApplication.showShortToast(R.string.request_get_data_error);
        }
    }

    @Override
    public void showSuccessMsg(String missStr) {

    }

    private void setConnectStatus(final int ret) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as ret < 0; zero or positive codes leave the text as it is. Each known
                // negative code gets its own message, and any other gets the generic failure text.
                if (ret < -0) {
                    if (ret == -6) {
                        callStatusTv.setText(R.string.connstus_disconnect);
                    } else if (ret == -3) {
                        callStatusTv.setText(R.string.connstus_connection_timeout);
                    } else if (ret == -17) {
                        callStatusTv.setText(R.string.connstus_connection_max);
                    } else {
                        callStatusTv.setText(R.string.connstus_connection_failed);
                    }
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Any presenter error shows the same generic toast, whatever errorMsg says.
        BaseApplication.showShortToast(R.string.request_get_data_error);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the service's camera handle. Registering this screen routes the
            // subscribed events to notify.
            cam = (P2PService.P2PCam) service;
            cam.addCallBacks(CatEyeCallActivity.this);
            surface = new GLFrameSurface(CatEyeCallActivity.this);
            surface.setGLInterface(CatEyeCallActivity.this);
            // The surface is handed to the camera for video output before it is added to the
            // layout.
            cam.initVideo(surface);
            liveView.addView(surface);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // One second after binding: a camera not yet connected gets its info fetched,
                    // which leads to connect. An already connected one is just marked as
                    // connected.
                    if (!cam.isConnected()) {
                        catEyeInfoPresenter.getCatEyeInfo(sn);
                    } else {
                        isConn = true;
                    }
                }
            }, 1000);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
