/*
 * Runs the detail screen for one door lock. It shows the lock's online state, battery, bolt and
 * door states, alarms and latest records, and it opens the lock over Bluetooth LE. initView reads
 * the Device and DeviceBean extras, restores keysId, registers both receivers and binds the views.
 * initData needs those fields; it starts the BLE link and sends the first state, record, key-id
 * and door-angle queries from AsyncTasks through BaseApplication.getSerial(). Results arrive as
 * local broadcasts handled by DeviceStateReceiver, while link events and unlock results come
 * through the BleCallBack methods. Shared flags tie these paths together: needReconnect lets
 * bleClose restart the link, notFront blocks record refreshes while paused, and recrodTypes pairs
 * each record reply with its query.
 */
package com.allevel.smartdevicecontrol.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quarirel.ble.BleCallBack;
import cn.quarirel.ble.BleTools;

import com.valletix.n_life.info.K1RecordInfo;
import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.LockAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.DoubleWaveView;
import com.allevel.smartdevicecontrol.view.ReboundScrollView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Serves as the click listener for its views, the BleCallBack for BleTools and the scroll listener
 * for the header's ReboundScrollView. initData reads bluetoothMac, mDevice, deviceBean and uid,
 * which initView sets, so initData only works after initView.
 */
public class DoorLockInformationActivity extends BaseActivity implements OnClickListener, BleCallBack, ReboundScrollView.OnScrollChangeListener {
    /**
     * 门锁实时开锁图形方的方式
     */
    public static final String UNLOCK_TYPE_GRAPHICS = "1";
    private static final String TAG = "DoorLockInformationActi";
    /**
     * imageRing1 and imageRing2 are rotated by rotateanim and reveAnim, which save their angles in
     * img1Degree and img2Degree. imageRing3 is only faded and hidden here, never rotated.
     */
    private ImageView imageRing1;
    private ImageView imageRing2;
    private ImageView imageRing3;
    /**
     * Target of the view RotateAnimation in openDoorLockAnim. It is stopped with clearAnimation,
     * not cancel, because it is a view Animation and not an ObjectAnimator.
     */
    private ImageView imageLcokRing;
    /**
     * The unlock button. While alphaAnim is fading it, its tag holds that ObjectAnimator; the tag
     * is cleared once the fade reaches its end value.
     */
    private LinearLayout linearLock;
    private ImageView imageOnline;
    private TextView textOnline;
    private TextView textGatewayState;
    private ImageView imageOnLock;
    private ImageView imageAntiLock;
    private ImageView imageGatewayState;
    private LockAdapter adapter;
    /**
     * Backing list of the record adapter. It is filled either from a gateway record reply or from
     * BLE records in getRecord, and in both paths it is padded with null entries up to 30 items,
     * so the adapter receives null elements.
     */
    private List<K1RecordInfo> infoList;
    /**
     * Stays null below API 21 or when bluetoothMac fails checkBluetoothAddress. onClick treats a
     * null value as a BLE init failure and shows the ble_init_faild toast.
     */
    private BluetoothAdapter adpter;
    private BleTools bleTools;
    /**
     * Key id passed to bleTools.openK1. It is restored from application storage under loginName +
     * "_keysId_" + sub id, and it is replaced and stored again when a key-id broadcast for this
     * lock arrives. While it is 0, onClick refuses to unlock and shows the lock_not_add_user
     * toast.
     */
    private int keysId;
    /**
     * Created in initView on the main thread. It delays the openK1 and setLockTime calls, and
     * stopLink drops every pending post so that none of them runs after the page is closed.
     */
    private Handler mHandler;
    private String bluetoothMac;
    private TextView textElectricity;
    private TextView textOnLock;
    private TextView textAntiLock;
    private ImageView imageElectricity;
    private Device mDevice;
    private DeviceBean deviceBean;
    private DeviceStateReceiver stateReceiver;
    private ReboundScrollView scrollView;
    private FrameLayout iconLayout;
    /**
     * Header geometry measured in initVariable after the first layout. onScrollChanged maps scroll
     * offsets onto it, and all three values stay 0 until initVariable has run.
     */
    float waterWaveHeight;
    float distanceY;
    float distanceX;
    private DoubleWaveView waterWavesView;
    private TextView onlineState;
    /**
     * Last rotation angle of each ring, written on every animator frame. A new swing or spin
     * starts from this angle, so the ring does not jump back to 0 when one animator replaces
     * another.
     */
    private float img1Degree;
    private float img2Degree;
    /**
     * anim and anim2 are the endless swings from rotateanim, and anim3 and anim4 are the one-shot
     * spins from reveAnim. Every path that tears the rings down cancels all four.
     */
    private ObjectAnimator anim, anim2;
    private ObjectAnimator anim3, anim4;
    /**
     * Counts how many times the 10 s connection wait in setText ended without a writable link. The
     * first two failures show ble_doorlock_connect, the third and later ones show
     * ble_connect_fail, and a successful openK1 callback resets the count to 0.
     */
    private int count;
    /**
     * The 0–100 percent progress animator from setText. Bluetooth STATE_OFF, the alarm panels,
     * stopLink paths and onClick cancel it, and onBackPressed also sets it to null.
     */
    private ValueAnimator animator;
    /**
     * Alarm panel. While it is visible, setText cancels its progress on the next frame and hides
     * the percentage.
     */
    private LinearLayout exceptionLayout;
    private TextView progressTv;
    int onlineStateWidth;
    /**
     * Set to true in onResume and on Bluetooth STATE_ON; bleClose restarts the link only while it
     * is true.
     */
    private boolean needReconnect;
    /**
     * Built on the first failed connection wait and reused after that; later failures only change
     * its message before it is shown again.
     */
    private AlertDialog mAlerDialog;
    /**
     * Shared by popupWindowShow and popupWindowDoorOpen, so it holds the close icon of whichever
     * of those popups was inflated last.
     */
    private ImageView closeIcon;
    private TextView text2;
    private TextView reFresh;
    private TextView text3;
    private ImageView icon;
    /**
     * Both layouts belong to the popup inflated by popupWindowShow2. They are reassigned on every
     * call, as are icon2, handIv, text2 and text3, so they are only valid after that method has
     * run.
     */
    private RelativeLayout sseLayout, k1Layout;
    /**
     * The kind of each record query sent and not yet answered, oldest first: 0 for normal
     * records, 1 for alarm records. The replies do not say which kind they answer.
     */
    private final Queue<Integer> recrodTypes = new ConcurrentLinkedQueue<>();
    private ImageView imageRound;
    private ImageView backImageView;
    private String deviceSubId;
    private String pwd;
    /**
     * Built from deviceBean.getuId() by Util.getUidBytes. While it is null, every serial query
     * task sends nothing and the settings button does nothing for managers.
     */
    private byte[] uid;
    /**
     * initData sets this to false, so the first onResume only flips it to true. Every later
     * onResume sees true and sends QueryAlarmListTask.
     */
    private boolean isStartUp;//首次onResume时不查询报警记录
    private ImageView doorOpenDescIv;
    private TextView doorOpenDescTv;
    /**
     * Set when the user taps the door-state item on a 3D model. popupWindowDoorOpen dims the
     * window and shows its popup only while this is true. No code here sets it back to false, so
     * later door-angle replies also open the popup.
     */
    private boolean needShowDoor3dPop;

    /**
     * Binds everything the other methods rely on: extras, stored keysId, receivers, views, click
     * listeners and the record list. initVariable is deferred with post so that it runs after
     * layout, when getLocationOnScreen and getHeight return real sizes instead of 0.
     */
    @Override
    protected void initView() {
        // The activity is passed as both arguments and implements BleCallBack, so BLE events come
        // back to the callback methods below.
        bleTools = BleTools.getInstance(this, this);
        if (stateReceiver == null) {
            stateReceiver = new DeviceStateReceiver();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            deviceBean = bundle.getParcelable("deviceBean");
        }
        // Without a deviceBean, deviceSubId and uid stay null and keysId stays 0, so no serial
        // query is sent and unlocking is refused.
        if (deviceBean != null) {
            deviceSubId = deviceBean.getDevicceSubId();
            uid = Util.getUidBytes(deviceBean.getuId());
            keysId = BaseApplication.getApplication().getInt(Global.loginName + "_keysId_" + deviceBean.getDevicceSubId());
        }
        // The BUNDLE_MODEL extra must be present, because the Device is dereferenced here without
        // a check.
        bluetoothMac = mDevice.getBluetoothMac();
        registerReceiver();
        mActionBar.hide();
        ImageView imageSetting = (ImageView) findViewById(R.id.btn_actionbar_setting);
        backImageView = (ImageView) findViewById(R.id.btn_back);
        imageRing1 = (ImageView) findViewById(R.id.image_ring);
        imageRing2 = (ImageView) findViewById(R.id.image_ring2);
        imageRing3 = (ImageView) findViewById(R.id.image_ring3);
        imageLcokRing = (ImageView) findViewById(R.id.image_lock_ring);
        linearLock = (LinearLayout) findViewById(R.id.linear_lock);
        exceptionLayout = (LinearLayout) findViewById(R.id.layout_exception);
        iconLayout = (FrameLayout) findViewById(R.id.icon_layout);
        linearLock.setOnClickListener(this);
        // Starts the idle swing of the two rings so that anim and anim2 exist before
        // openDoorLockAnim or isVisibility cancel them.
        rotateanim();
        RecyclerView recordList = (RecyclerView) findViewById(R.id.lock_record);
        // With nested scrolling off, the record list moves with the outer ReboundScrollView, whose
        // scroll offsets drive the header effect in onScrollChanged.
        recordList.setNestedScrollingEnabled(false);
        recordList.setHasFixedSize(true);
        imageSetting.setOnClickListener(this);
        backImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout indoorAntiLock = (LinearLayout) findViewById(R.id.indoor_anti_lock);
        LinearLayout onLock = (LinearLayout) findViewById(R.id.on_the_lock);
        LinearLayout gateWay = (LinearLayout) findViewById(R.id.phone_unlock);
        progressTv = (TextView) findViewById(R.id.txt_progress);
        textOnline = (TextView) findViewById(R.id.text_online);
        textOnline.setOnClickListener(this);
        indoorAntiLock.setOnClickListener(this);
        onLock.setOnClickListener(this);
        gateWay.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_gateway);
        linearLayout.setOnClickListener(this);
        imageOnline = (ImageView) findViewById(R.id.image_online);
        onlineState = (TextView) findViewById(R.id.lock_state_tv);
        imageElectricity = (ImageView) findViewById(R.id.image_electricity);
        textElectricity = (TextView) findViewById(R.id.text_electricity);
        imageAntiLock = (ImageView) findViewById(R.id.image_anti_lock);
        textAntiLock = (TextView) findViewById(R.id.text_anti_lock);
        imageOnLock = (ImageView) findViewById(R.id.image_on_lock);
        textOnLock = (TextView) findViewById(R.id.text_on_lock);
        imageGatewayState = (ImageView) findViewById(R.id.image_unlock);
        textGatewayState = (TextView) findViewById(R.id.text_unlock);
        scrollView = (ReboundScrollView) findViewById(R.id.custom_scroll_view);
        scrollView.setOnScrollChangeListener(this);
        waterWavesView = (DoubleWaveView) findViewById(R.id.water_view);
        reFresh = (TextView) findViewById(R.id.text_refresh);
        reFresh.setOnClickListener(this);
        textException = (TextView) findViewById(R.id.text_exception);
        btnDetails = (Button) findViewById(R.id.btn_details);
        imageRound = (ImageView) findViewById(R.id.image_round);
        infoList = new ArrayList<>();
        adapter = new LockAdapter(this, infoList);
        recordList.setAdapter(adapter);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setItemAnimator(new DefaultItemAnimator());
        mHandler = new Handler();
        // Runs on the next main-thread message, after the first layout pass. Calling initVariable
        // directly here would measure views that still report zero size.
        imageSetting.post(new Runnable() {
            @Override
            public void run() {
                initVariable();
            }
        });
    }

    /**
     * When the alarm-record screen started with request code 1 returns result 100, this undoes
     * isVisibility. It hides the alarm panel and progress, shows the rings and the lock button,
     * turns the wave green again and restarts the swing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 100) {
            progressTv.setVisibility(View.GONE);
            exceptionLayout.setVisibility(View.GONE);
            imageRing1.setVisibility(View.VISIBLE);
            imageRing2.setVisibility(View.VISIBLE);
            imageRing3.setVisibility(View.VISIBLE);
            linearLock.setAlpha(1);
            linearLock.setVisibility(View.VISIBLE);
            waterWavesView.setColor(getResources().getColor(R.color.theme_green));
            rotateanim();
        }
    }

    /**
     * Starts the BLE link on API 21 and later, then sends the first round of gateway queries. It
     * also sets the 3D and device-type specific icons. It reads fields from initView and
     * dereferences deviceBean, so it needs initView to have run first.
     */
    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= 21) {
            // checkBluetoothAddress only accepts the upper-case colon-separated form. Any other
            // string leaves adpter null and is shown as text in the refresh view.
            if (BluetoothAdapter.checkBluetoothAddress(bluetoothMac)) {
                adpter = BluetoothAdapter.getDefaultAdapter();
                // If Bluetooth is off, enable() only starts the adapter, and the link is opened
                // later by mBluetoothStateReceiver on STATE_ON with goBack false. If it is already
                // on, the link starts here with goBack true.
                if (!adpter.isEnabled()) {
                    adpter.enable();
                } else {
                    bleTools.startBLE(bluetoothMac, true);
                }
            } else {
                reFresh.setText(bluetoothMac);
            }
        } else {
            BaseApplication.showShortToast(R.string.os_version_toLow);
        }
        // Asks for state channels 1 to 8. DeviceStateReceiver acts on keys 1 and 3 to 8 of the
        // reply map.
        List<Integer> chlList = new ArrayList<>();
        for (int i = 1; i < 9; i++) {
            chlList.add(i);
        }
        // A Device without a uid starts with the offline text and wave colour. The same test later
        // makes refresh and connected read records over BLE instead of the gateway.
        if (mDevice.getuId() == null) {
            onlineState.setTextColor(getResources().getColor(R.color.state_color));
            onlineState.setText(R.string.connstus_disconnect);
            waterWavesView.setColor(getResources().getColor(R.color.state_color));
        }
        // The record reply triggers an alarm query in the receiver, so the alarm panel is filled
        // on start even though the first onResume skips its own alarm query.
        new QueryDeviceStateTask(chlList).execute();
        new QueryRecordListTask().execute();
        new QueryKeysIdTask().execute();
        // These three attribute ids mark a model with the door-angle module. has3d changes what
        // the door-state item does in onClick, and textOnline shows "-" until the first door state
        // arrives.
        if (mDevice.getAtrrId() == Constants.K13D || mDevice.getAtrrId() == Constants.S53D || mDevice.getAtrrId() == Constants._6683D) {
            has3d = true;
            textOnline.setText("-");
            new QueryDevice3dStateTask().execute();
        }
        // Device types fall into two groups with different bolt icons. 209, 211, 212 and 213 get
        // the anti-lock and on-lock icons; 210 and 215 get the indoor and outdoor lock icons and
        // the outdoor text. Any other type keeps the layout's icons.
        if ("209".equals(deviceBean.getDeviceType()) || "211".equals(deviceBean.getDeviceType()) || "212".equals(deviceBean.getDeviceType()) || "213".equals(deviceBean.getDeviceType())) {
            imageAntiLock.setImageResource(R.drawable.indoor_anti_lock_not);
            imageOnLock.setImageResource(R.drawable.on_lock_not);
        } else if ("210".equals(deviceBean.getDeviceType()) || "215".equals(deviceBean.getDeviceType())) {
            imageAntiLock.setImageResource(R.drawable.indoor_lock);
            imageOnLock.setImageResource(R.drawable.outdoor_lock);
            textOnLock.setText(R.string.outdoor_not_lifted);
        }
        // Must come after the queries above, so that the first onResume after start-up does not
        // send a second alarm query.
        isStartUp = false;
    }

    /**
     * Spins the refresh icon twice, a start plus one repeat of 1200 ms each, while the refresh
     * text is hidden. The frame that lands exactly on 360 degrees swaps them back; the final frame
     * of the animation always does.
     */
    private void rotatAnim() {
        reFresh.setVisibility(View.GONE);
        imageRound.clearAnimation();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageRound, "rotation", 0.0f, 360.0f);
        objectAnimator.setDuration(1200);
        objectAnimator.setRepeatCount(1);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value == 360) {
                    imageRound.setVisibility(View.GONE);
                    reFresh.setVisibility(View.VISIBLE);
                }
            }
        });
        objectAnimator.start();
    }

    /**
     * Marks the page as in front and reconnectable, sends an alarm query on every resume except
     * the first, and reloads the lock info from the server.
     */
    @Override
    protected void onResume() {
        needReconnect = true;
        notFront = false;
        if (isStartUp) {
            new QueryAlarmListTask().execute();
        }
        isStartUp = true;
        // A successful reply sets pwd, which decides between gesture edit and verify in onClick,
        // and unlockMode. If the body is empty, unlockMode keeps its earlier value. On the first
        // resume that value is null, so the graphics mode is pushed to the server; the result of
        // that push is ignored.
        HttpClient.queryLockInfo(deviceSubId, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes);
                    if (!TextUtils.isEmpty(json)) {
                        Util.getValueByAttr(json, "lock_uid");
                        pwd = Util.getValueByAttr(json, "lock_pwd");
                        unlockMode = Util.getValueByAttr(json, "unlockMode");
                    }
                    if (unlockMode == null || unlockMode.equals("") || !unlockMode.equals(DoorLockInformationActivity.UNLOCK_TYPE_GRAPHICS)) {
                        HttpClient.setUnLockMode(deviceSubId, DoorLockInformationActivity.UNLOCK_TYPE_GRAPHICS, new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is passed on to onFailure, which does nothing, so pwd and
                    // unlockMode keep their earlier values.
                    onFailure(statusCode, headers, bytes, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {

            }

        });
        super.onResume();
    }

    /**
     * While notFront is true, DeviceStateReceiver skips record refreshes for stype 2 and 11
     * broadcasts.
     */
    @Override
    public void onPause() {
        super.onPause();
        notFront = true;
    }

    /**
     * Dispatches taps on the settings, bolt, gateway, door-state, refresh and lock views. Each
     * popup branch inflates its popup first, because the view fields it then changes are only set
     * by that inflation.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                // Managers go through a gesture screen first. GestureEditActivity opens when no
                // lock_pwd has been loaded, GestureVerifyActivity otherwise. pwd stays null until
                // the onResume request succeeds, so an early tap opens the edit screen. Other
                // users go straight to DoorLockSettingActivity.
                if (getLoginInfo().isGaManager()) {
                    if (uid != null) {
                        if (TextUtils.isEmpty(pwd)) {
                            bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putString("deviceSubId", deviceSubId);
                            bundle.putByteArray("uid", uid);
                            bundle.putParcelable("deviceBean", deviceBean);
                            Util.openActivity(this, GestureEditActivity.class, bundle);
                        } else {
                            bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putString("deviceSubId", deviceSubId);
                            bundle.putByteArray("uid", uid);
                            bundle.putParcelable("deviceBean", deviceBean);
                            Util.openActivity(this, GestureVerifyActivity.class, bundle);
                        }
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    bundle.putByteArray("uid", uid);
                    bundle.putParcelable("deviceBean", deviceBean);
                    Util.openActivity(this, DoorLockSettingActivity.class, bundle);
                }
                break;

            // popupWindowShow assigns icon, which the 210/215 branch reads right after, so the
            // call must come first.
            case R.id.indoor_anti_lock:
                popupWindowShow(v);

                if ("210".equals(deviceBean.getDeviceType()) || "215".equals(deviceBean.getDeviceType())) {
                    icon.setImageResource(R.drawable.sse_antilock);
                }
                break;

            // For 210 and 215 the sse layout replaces the k1 layout and the outdoor text is used.
            // Every other type keeps the k1 layout with the lock_pop icon and hides the hand
            // image.
            case R.id.on_the_lock:
                popupWindowShow2(v);
                if ("210".equals(deviceBean.getDeviceType()) || "215".equals(deviceBean.getDeviceType())) {
                    sseLayout.setVisibility(View.VISIBLE);
                    k1Layout.setVisibility(View.GONE);
                    text2.setText(R.string.how_lock_out_door);
                } else {
                    text2.setText(R.string.how_lock_door);
                    icon2.setImageResource(R.drawable.lock_pop);
                    handIv.setVisibility(View.GONE);
                }
                break;

            // For 210 and 215 the k1 layout is hidden and text3 shows ad_interactive. Other types
            // swap the icon and make the hand INVISIBLE, which keeps its space. Both paths then
            // set text2 to gateway_interactive.
            case R.id.phone_unlock:
                popupWindowShow2(v);
                if ("210".equals(deviceBean.getDeviceType()) || "215".equals(deviceBean.getDeviceType())) {
                    k1Layout.setVisibility(View.GONE);
                    text3.setVisibility(View.VISIBLE);
                    text3.setText(R.string.ad_interactive);
                } else {
                    icon2.setImageResource(R.drawable.lock_k1_ad);
                    handIv.setVisibility(View.INVISIBLE);
                }
                text2.setText(R.string.gateway_interactive);
                break;

            // On 3D models the tap sends a fresh door-state query behind a wait dialog. The set.3d
            // callback dismisses the dialog and, with needShowDoor3dPop now true, opens the
            // door-angle popup. Other models open OpenRecordActivity.
            case R.id.linear_gateway:
                if (has3d) {
                    showWaitDialog(getString(R.string.flush));
                    needShowDoor3dPop = true;
                    new QueryDevice3dStateTask().execute();
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    Util.openActivity(this, OpenRecordActivity.class, bundle);
                }
                break;
            // A Device without a uid reads records over BLE, answered in getRecord. Otherwise a
            // gateway record query is sent, whose reply also triggers an alarm query.
            case R.id.text_refresh:
                imageRound.setVisibility(View.VISIBLE);
                if (mDevice.getuId() == null) {
                    bleTools.getRecords();
                } else {
                    new QueryRecordListTask().execute();
                }
                rotatAnim();
                break;

            // Unlocks only when Bluetooth is set up, switched on and keysId is non-zero. A
            // connected, writable link opens at once. Otherwise the lock button fades out over 500
            // ms and a percentage fades in over 1000 ms. setText then counts for 10 s and opens
            // the lock as soon as the link becomes writable.
            case R.id.linear_lock:
                if (adpter != null) {
                    if (adpter.isEnabled()) {
                        if (keysId != 0) {
                            if (bleTools.isConnected() && bleTools.canWiteable()) {
                                bleTools.openK1(keysId, null);
                            } else {
                                // Cancels the previous progress and fades first; otherwise an
                                // older animator would keep writing alpha or visibility over the
                                // new ones.
                                if (animator != null) {
                                    animator.cancel();
                                }
                                if (linearLock.getTag() != null) {
                                    ValueAnimator animator = (ValueAnimator) linearLock.getTag();
                                    animator.cancel();
                                }
                                if (progressTv.getTag() != null) {
                                    ValueAnimator animator = (ValueAnimator) progressTv.getTag();
                                    animator.cancel();
                                }
                                linearLock.clearAnimation();
                                progressTv.clearAnimation();
                                // The fade-out starts from alpha 1, so the listener in alphaAnim
                                // sees start 1 and hides the button when it reaches 0.
                                linearLock.setAlpha(1);
                                alphaAnim(linearLock, 1, 0, 500L);
                                progressTv.setAlpha(0);
                                progressTv.setVisibility(View.VISIBLE);
                                alphaAnim(progressTv, 0, 1, 1000L);
                                setText(progressTv, 10000);
                            }
                        } else {
                            Toast.makeText(this, R.string.lock_not_add_user, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.ble_open_tips, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.ble_init_faild, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows a full-screen transparent popup and dims the whole window to alpha 0.8. A new
     * PopupWindow replaces popup on each call. The dismiss listener keeps the same params object
     * and writes alpha 1 back, which undoes the dimming.
     */
    private void popupWindowShow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_window_laoytout, null);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.8f;
        window.setAttributes(params);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        closeIcon = (ImageView) contentView.findViewById(R.id.image_close);
        icon = (ImageView) contentView.findViewById(R.id.image_icon);
        TextView text = (TextView) contentView.findViewById(R.id.text_name);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // The popup is MATCH_PARENT in both directions, so it covers the window whatever the
        // gravity and offsets.
        popup.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Fields below are shared between the popup builders and their callers; each is overwritten by
     * the next inflation.
     */
    private PopupWindow popup2;

    private ImageView icon2;
    private ImageView handIv;
    private PopupWindow popup;
    private Button btnDetails;
    private TextView textException;
    /**
     * Last unlockMode read from the server in onResume; it keeps its value when a reply body is
     * empty.
     */
    private String unlockMode;
    /**
     * True between onPause and the next onResume.
     */
    private boolean notFront;
    /**
     * Set in initData for the three 3D attribute ids; it switches the door-state tap from opening
     * records to querying the door.
     */
    private boolean has3d;
    private PopupWindow popup3;

    /**
     * Same dimming and dismissal as popupWindowShow. It also assigns icon2, handIv, text2,
     * k1Layout, sseLayout and text3, which onClick changes right after the call.
     */
    private void popupWindowShow2(View view) {
        View popForLockdoor = LayoutInflater.from(this).inflate(R.layout.popu_window_layout2, null);
        popup2 = new PopupWindow(popForLockdoor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup2.setBackgroundDrawable(new ColorDrawable(0));
        popup2.setFocusable(true);
        popup2.setOutsideTouchable(true);
        popup2.setOutsideTouchable(true);
        popup2.setFocusable(true);
        popup2.setOutsideTouchable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.8f;
        window.setAttributes(params);
        popup2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        ImageView closeIcon = (ImageView) popForLockdoor.findViewById(R.id.image_close);
        icon2 = (ImageView) popForLockdoor.findViewById(R.id.image_icon);
        handIv = (ImageView) popForLockdoor.findViewById(R.id.image_hand);
        text2 = (TextView) popForLockdoor.findViewById(R.id.text_name);
        k1Layout = (RelativeLayout) popForLockdoor.findViewById(R.id.k1_layout);
        sseLayout = (RelativeLayout) popForLockdoor.findViewById(R.id.sse_layout);
        text3 = (TextView) popForLockdoor.findViewById(R.id.action_introduce_tv);
        ImageView icon1 = (ImageView) popForLockdoor.findViewById(R.id.image_icon_1);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup2.dismiss();
            }
        });
        popup2.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Inflates the door-angle popup on every type 2 set.3d reply, even when it will not be shown.
     * This is needed because the reply handler writes doorOpenDescTv and doorOpenDescIv right
     * after the call. The window is dimmed and the popup shown only while needShowDoor3dPop is
     * true, so an unshown popup leaves the window alpha unchanged.
     */
    private void popupWindowDoorOpen(View view) {
        View popForLockdoor = LayoutInflater.from(this).inflate(R.layout.popu_window_layout3, null);
        popup3 = new PopupWindow(popForLockdoor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup3.setBackgroundDrawable(new ColorDrawable(0));
        popup3.setFocusable(true);
        popup3.setOutsideTouchable(true);
        popup3.setOutsideTouchable(true);
        popup3.setFocusable(true);
        popup3.setOutsideTouchable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (needShowDoor3dPop) {
            params.alpha = 0.8f;
            window.setAttributes(params);
        }
        popup3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        closeIcon = (ImageView) popForLockdoor.findViewById(R.id.image_close);
        doorOpenDescIv = (ImageView) popForLockdoor.findViewById(R.id.image_icon);
        doorOpenDescTv = (TextView) popForLockdoor.findViewById(R.id.text_name);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup3.dismiss();
            }
        });
        if (needShowDoor3dPop) {
            popup3.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
        }
    }


    /**
     * Swings each ring from its saved angle to 120 degrees in 6500 ms and back, forever. After a
     * complete reveAnim the saved angle is 5400 % 360 = 0, so the swing runs 0–120. A spin stopped
     * at 2000 degrees leaves 200, and the swing then runs between 200 and 120.
     */
    private void rotateanim() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        anim = ObjectAnimator.ofFloat(imageRing1, "rotation", img1Degree, 120);
        anim.setInterpolator(linearInterpolator);
        anim.setDuration(6500);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                img1Degree = (float) animation.getAnimatedValue();
            }
        });
        anim.start();
        anim2 = ObjectAnimator.ofFloat(imageRing2, "rotation", img2Degree, 120);
        anim2.setInterpolator(linearInterpolator);
        anim2.setDuration(6500);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                img2Degree = (float) animation.getAnimatedValue();
            }
        });
        anim2.start();
    }

    /**
     * Spins both rings from their saved angle to 5400 degrees (15 turns) over 15 s. The saved
     * angle is stored modulo 360 so rotateanim can resume from it. openDoorLockAnim ends the spin
     * after about 7 s, before it reaches 5400.
     */
    private void reveAnim() {
        anim3 = ObjectAnimator.ofFloat(imageRing1, "rotation", img1Degree, 5400f);
        anim3.setInterpolator(new AccelerateDecelerateInterpolator());//先加速后减速
        anim3.setDuration(15000);
        anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                img1Degree = (float) animation.getAnimatedValue() % 360;
            }
        });
        anim3.start();
        anim4 = ObjectAnimator.ofFloat(imageRing2, "rotation", img2Degree, 5400);
        anim4.setInterpolator(new AccelerateDecelerateInterpolator());//先加速后减速
        anim4.setDuration(15000);
        anim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                img2Degree = (float) animation.getAnimatedValue() % 360;
            }
        });
        anim4.start();
    }

    /**
     * Fades a view between alpha 0 and 1. The animator is stored in the view's tag so that other
     * code can find and cancel it; the cast back to ValueAnimator holds because ObjectAnimator
     * extends it. Only the pairs 1→0 and 0→1 change visibility, and only when the frame reaches
     * the exact end value.
     */
    private void alphaAnim(final View view, final int start, final int end, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        view.setTag(animator);
        animator.setDuration(duration);
        animator.start();
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The final frame of a fade-out sets INVISIBLE, which keeps the layout space, and
                // clears the tag. A fade cancelled before its end leaves both unchanged.
                if (start == 1 && value == 0) {
                    view.setVisibility(View.INVISIBLE);
                    view.setTag(null);
                }
                if (start == 0 && value == 1) {
                    view.setVisibility(View.VISIBLE);
                    view.setTag(null);
                }
            }
        });
    }

    /**
     * Counts 0 to 100 percent over duration while waiting for the BLE link to become writable.
     * ofInt truncates, so 100 appears only on the final frame. The run ends in one of three ways:
     * the alarm panel appears, the link becomes writable and the lock is opened, or the count
     * reaches 100 and the failure dialog is shown.
     */
    private void setText(final TextView v, final long duration) {
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The alarm panel wins over the unlock attempt; progress is stopped and hidden and
                // the lock button stays as isVisibility left it.
                if (exceptionLayout.getVisibility() == View.VISIBLE) {
                    animator.cancel();
                    progressTv.setVisibility(View.GONE);
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                v.setText(String.format("%d%%", value));
                // Opening waits until the count passes 2 percent. With the accelerate-decelerate
                // curve over 10 s, the value first reaches 3 about 1.1 s in. The fades are then
                // reversed, the counter is cancelled and openK1 is posted 201 ms later.
                if (value > 2 && bleTools.canWiteable()) {
                    progressTv.setAlpha(1);
                    alphaAnim(progressTv, 1, 0, 500L);
                    linearLock.setAlpha(0);
                    linearLock.setVisibility(View.VISIBLE);
                    alphaAnim(linearLock, 0, 1, 1000L);
                    animator.cancel();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleTools.openK1(keysId, null);
                        }
                    }, 200 + 1);
                }

                // A link that is still not writable at 100 percent counts as a failed attempt. The
                // dialog is shown and the lock button fades back in so the user can try again.
                if (value == 100) {
                    if (!bleTools.canWiteable()) {
                        count++;
                        if (mAlerDialog == null) {
                            mAlerDialog = new AlertDialog(DoorLockInformationActivity.this).builder().setCancelable(false).setMsg(getString(R.string.ble_connect_fail)).
                                    setPositiveButton(getString(R.string.ok), new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mAlerDialog.dismmis();
                                        }
                                    });
                        }
                        // With count at 1 or 2 the message is ble_doorlock_connect; from the third
                        // failure on it is ble_connect_fail.
                        if (count > 2) {
                            mAlerDialog.setMsg(getString(R.string.ble_connect_fail));
                        } else {
                            mAlerDialog.setMsg(getString(R.string.ble_doorlock_connect));
                        }
                        mAlerDialog.show();
                        progressTv.setAlpha(1);
                        alphaAnim(progressTv, 1, 0, 500L);
                        linearLock.setAlpha(0);
                        linearLock.setVisibility(View.VISIBLE);
                        alphaAnim(linearLock, 0, 1, 1000L);
                    }
                }
            }
        });
    }

    /**
     * Measures the header after layout. distanceY is the vertical gap between the centres of the
     * lock button and the back button, distanceX a horizontal offset, and waterWaveHeight the
     * scroll range handled by onScrollChanged.
     */
    public void initVariable() {
        int[] location1 = new int[2];
        linearLock.getLocationOnScreen(location1);

        int[] location2 = new int[2];
        backImageView.getLocationOnScreen(location2);

        // Example: lock top 540 and height 120, back top 40 and height 40 give 540 + 60 − 40 −
        // 20.0 = 540. The lock half-height uses integer division, so an odd height loses half a
        // pixel.
        distanceY = location1[1] + linearLock.getHeight() / 2 - location2[1] - backImageView.getHeight() / 2.0f;
        // Example: lock x 300, back x 20 and back width 80 give 300 + 20 − 20 = 300; the width
        // quarter is integer division.
        distanceX = location1[0] + location2[0] - backImageView.getWidth() / 4;

        // Equals 9/11 of the wave view's height; a 660 px view gives 660 − 120 = 540.
        waterWaveHeight = waterWavesView.getHeight() - waterWavesView.getHeight() / 5.5f;

        onlineStateWidth = onlineState.getWidth();

        scrollView.setDisdance((int) waterWaveHeight);
    }

    /**
     * Shrinks and moves the header toward the back button as the page scrolls. Offsets past
     * waterWaveHeight change nothing, so the header keeps its last state.
     */
    @Override
    public void onScrollChanged(ReboundScrollView v, int x, int y, int oldx, int oldy) {

        if (y <= waterWaveHeight) {
            // A step of more than 2 px toward the content snaps the scroll to the end of the wave
            // area.
            if ((y - oldy) > 2) {
                v.smoothScrollToSlow(0, (int) waterWaveHeight, 180);
            }
            // The offset is clamped to distanceY. With distanceY 540 and y 270, ratio 0.5 gives
            // scale 0.64, alpha 0.5 and a shift of half of distanceX left and 270 up.
            int currH = y > distanceY ? (int) distanceY : y;
            float ratio = currH / distanceY;

            // At ratio 1 the header scales to 0.28. A negative y from an overscroll pushes scale
            // and alpha above 1, and the clamps below bring them back to 1.
            float scale = 1f - 0.72f * ratio;
            float alpha = 1f - ratio;
            float translateX = ratio * (distanceX);
            if (scale < 0) scale = 0f;
            if (scale > 1) scale = 1f;
            if (alpha < 0) alpha = 0f;
            if (alpha > 1) {
                alpha = 1;
            }

            if (currH <= distanceY) {
                iconLayout.setTranslationX(-translateX);
                iconLayout.setTranslationY(-currH);
                iconLayout.setScaleX(scale);
                iconLayout.setScaleY(scale);

                imageRing1.setAlpha(alpha);
                imageRing2.setAlpha(alpha);
                imageRing3.setAlpha(alpha);
                onlineState.setAlpha(alpha);

                backImageView.setAlpha(alpha);
                waterWavesView.setWaveHeight(alpha);//设置water浪高(渐变)
            }
            // With distanceY 540 the back button disappears once y passes 486, where alpha falls
            // below 0.1.
            if (alpha < 0.1) {
                backImageView.setVisibility(View.GONE);
            } else {
                backImageView.setVisibility(View.VISIBLE);
            }
            // The wave follows every offset inside the wave area, unlike the header, which stops
            // moving at distanceY.
            waterWavesView.setTranslationY(-y);//设置线条位置
        }
    }

    /**
     * Handles the app's local broadcasts for this page. The status, report, key-id and alarm
     * actions are applied only when their uid extra equals mDevice.getuId(). The record action is
     * matched through recrodTypes instead, and the version, delete and set.3d actions make no uid
     * check.
     */
    class DeviceStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.allevel.k1lock.status.callback":
                    //门锁状态
                    Map<Integer, String> stateMap = (Map<Integer, String>) intent.getSerializableExtra("stateMap");
                    byte[] uid = intent.getByteArrayExtra("uid");
                    // Needs a non-empty map for this lock; keys are the channel numbers requested
                    // in initData and values are strings.
                    if (stateMap != null && stateMap.size() > 0 && Arrays.equals(mDevice.getuId(), uid))
                        for (Map.Entry<Integer, String> entry : stateMap.entrySet()) {
                            int key = entry.getKey();
                            String value = entry.getValue();
                            switch (key) {
                                case 1://门锁在线状态
                                    String connectState = entry.getValue();
                                    // Only "0" and "1" change the view; any other value leaves the
                                    // online state as it was.
                                    switch (connectState) {
                                        case "0"://掉线
                                            onlineState.setTextColor(getResources().getColor(R.color.state_color));
                                            onlineState.setText(R.string.connstus_disconnect);
                                            waterWavesView.setColor(getResources().getColor(R.color.state_color));
                                            break;
                                        case "1"://连接上
                                            onlineState.setTextColor(getResources().getColor(R.color.theme_green));
                                            onlineState.setText(R.string.connstus_connected);
                                            waterWavesView.setColor(getResources().getColor(R.color.theme_green));
                                            break;
                                    }
                                    break;
                                // The text shows any value with a percent sign, but the icon and
                                // colour change only for exactly 100, 80, 60, 40, 20, 0 or 00. For
                                // example, "75" shows "75%" next to the previous icon. 40 and
                                // above are green, 20 and 0 use state_color.
                                case 3:
                                    textElectricity.setText(value + "%");
                                    switch (value) {
                                        case "100":
                                            imageElectricity.setImageResource(R.drawable.battery100);
                                            textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                            break;
                                        case "80":
                                            imageElectricity.setImageResource(R.drawable.battery80);
                                            textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                            break;
                                        case "60":
                                            imageElectricity.setImageResource(R.drawable.battery60);
                                            textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                            break;
                                        case "40":
                                            imageElectricity.setImageResource(R.drawable.battery40);
                                            textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                            break;
                                        case "20":
                                            imageElectricity.setImageResource(R.drawable.battery20);
                                            textElectricity.setTextColor(context.getResources().getColor(R.color.state_color));
                                            break;
                                        case "0":
                                        case "00":
                                            imageElectricity.setImageResource(R.drawable.lock_battery_no);
                                            textElectricity.setTextColor(context.getResources().getColor(R.color.state_color));
                                            break;
                                    }
                                    break;
                                // Ignored for types 210 and 215. "0" also sets a 5 px top margin
                                // on the label, and "1" leaves that margin as it is.
                                case 4:
                                    if (!"210".equals(deviceBean.getDeviceType()) && !"215".equals(deviceBean.getDeviceType())) {
                                        if (value.equals("0")) {
                                            textAntiLock.setText(R.string.indoor_not_locked);
                                            imageAntiLock.setImageResource(R.drawable.indoor_anti_lock_not);
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textAntiLock.getLayoutParams();
                                            params.setMargins(0, 5, 0, 0);
                                            textAntiLock.setLayoutParams(params);
                                        } else if (value.equals("1")) {
                                            textAntiLock.setText(R.string.indoor_lock);
                                            imageAntiLock.setImageResource(R.drawable.indoor_anti_lock);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (!"210".equals(deviceBean.getDeviceType()) && !"215".equals(deviceBean.getDeviceType())) {
                                        if (value.equals("0")) {
                                            textOnLock.setText(R.string.not_lifted);
                                            imageOnLock.setImageResource(R.drawable.on_lock_not);
                                        } else if (value.equals("1")) {
                                            textOnLock.setText(R.string.locked_up);
                                            imageOnLock.setImageResource(R.drawable.on_lock);
                                        }
                                    }
                                    break;
                                case 6:
                                    if (value.equals("0")) {
                                        textGatewayState.setText(R.string.gateway_interaction);
                                        imageGatewayState.setImageResource(R.drawable.phone_unlock_not);
                                    } else if (value.equals("1")) {
                                        textGatewayState.setText(R.string.gateway_interactive_open);
                                        imageGatewayState.setImageResource(R.drawable.phone_unlock);
                                    }
                                    break;
                                // Skipped for types 209, 211, 212 and 213, so it applies to 210,
                                // 215 and any other type. Both values use the outdoor_lock icon;
                                // only the text changes.
                                case 7:
                                    if ("209".equals(deviceBean.getDeviceType()) || "212".equals(deviceBean.getDeviceType()) || "211".equals(deviceBean.getDeviceType()) || "213".equals(deviceBean.getDeviceType())) {
                                        break;
                                    }
                                    imageOnLock.setImageResource(R.drawable.outdoor_lock);
                                    if (value.equals("0")) {
                                        textOnLock.setText(R.string.outdoor_not_lifted);
                                    } else if (value.equals("1")) {
                                        textOnLock.setText(R.string.outdoor_lifted);
                                    }
                                    break;
                                // Skipped for the same four types. Both values keep the
                                // indoor_lock icon and differ only in text and in the margin set
                                // on "0".
                                case 8:
                                    if ("209".equals(deviceBean.getDeviceType()) || "212".equals(deviceBean.getDeviceType()) || "211".equals(deviceBean.getDeviceType()) || "213".equals(deviceBean.getDeviceType())) {
                                        break;
                                    }

                                    if (value.equals("0")) {
                                        textAntiLock.setText(R.string.indoor_not_locked);
                                        imageAntiLock.setImageResource(R.drawable.indoor_lock);
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textAntiLock.getLayoutParams();
                                        params.setMargins(0, 5, 0, 0);
                                        textAntiLock.setLayoutParams(params);
                                    } else if (value.equals("1")) {
                                        textAntiLock.setText(R.string.indoor_lock);
                                        imageAntiLock.setImageResource(R.drawable.indoor_lock);
                                    }
                                    break;
                            }
                        }

                    break;

                // Carries one state at a time as stype and stateValue. The stype numbers overlap
                // with the stateMap keys above, and 2, 11 and 13 are handled only here.
                case "com.allevel.k1lock.report.state.callback":
                    //门锁上报状态
                    int k1_locls_stype = intent.getIntExtra("stype", -1);
                    String stateValue = intent.getStringExtra("stateValue");
                    byte[] stateUid = intent.getByteArrayExtra("uid");
                    if (Arrays.equals(mDevice.getuId(), stateUid)) {
                        switch (k1_locls_stype) {
                            case 1://掉线
                                if (stateValue.equals("0")) {
                                    onlineState.setTextColor(getResources().getColor(R.color.state_color));
                                    onlineState.setText(R.string.connstus_disconnect);
                                    waterWavesView.setColor(getResources().getColor(R.color.state_color));
                                } else if (stateValue.equals("1")) {
                                    onlineState.setTextColor(getResources().getColor(R.color.theme_green));
                                    onlineState.setText(R.string.connstus_connected);
                                    waterWavesView.setColor(getResources().getColor(R.color.theme_green));
                                }
                                break;
                            // Only "1" is acted on. It resets the bolt labels to their "not" texts
                            // for the device-type group, sets the 5 px margin for every type and,
                            // while the page is in front, reloads the records.
                            case 2:
                                if (stateValue.equals("1")) {
                                    if ("210".equals(deviceBean.getDeviceType()) || "215".equals(deviceBean.getDeviceType())) {
                                        textAntiLock.setText(R.string.indoor_not_locked);
                                        imageAntiLock.setImageResource(R.drawable.indoor_lock);
                                    }
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textAntiLock.getLayoutParams();
                                    params.setMargins(0, 5, 0, 0);
                                    textAntiLock.setLayoutParams(params);
                                    if ("209".equals(deviceBean.getDeviceType()) || "212".equals(deviceBean.getDeviceType()) || "211".equals(deviceBean.getDeviceType()) || "213".equals(deviceBean.getDeviceType())) {
                                        textOnLock.setText(R.string.not_lifted);
                                    } else if ("210".equals(deviceBean.getDeviceType()) || "215".equals(deviceBean.getDeviceType())) {
                                        textOnLock.setText(R.string.outdoor_not_lifted);
                                    }
                                    // A paused page skips this reload; onResume then sends only an
                                    // alarm query, not a record query.
                                    if (!notFront) {
                                        new QueryRecordListTask().execute();
                                    }
                                }
                                break;
                            case 3:
                                textElectricity.setText(stateValue + "%");
                                switch (stateValue) {
                                    case "100":
                                        imageElectricity.setImageResource(R.drawable.battery100);
                                        textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                        break;
                                    case "80":
                                        imageElectricity.setImageResource(R.drawable.battery80);
                                        textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                        break;
                                    case "60":
                                        imageElectricity.setImageResource(R.drawable.battery60);
                                        textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                        break;
                                    case "40":
                                        imageElectricity.setImageResource(R.drawable.battery40);
                                        textElectricity.setTextColor(context.getResources().getColor(R.color.green));
                                        break;
                                    case "20":
                                        imageElectricity.setImageResource(R.drawable.battery20);
                                        textElectricity.setTextColor(context.getResources().getColor(R.color.state_color));
                                        break;
                                    case "0":
                                    case "00":
                                        imageElectricity.setImageResource(R.drawable.lock_battery_no);
                                        textElectricity.setTextColor(context.getResources().getColor(R.color.state_color));
                                        break;
                                }
                                break;
                            case 4:
                                if (!"210".equals(deviceBean.getDeviceType()) && !"215".equals(deviceBean.getDeviceType())) {
                                    if (stateValue.equals("0")) {
                                        textAntiLock.setText(R.string.indoor_not_locked);
                                        imageAntiLock.setImageResource(R.drawable.indoor_anti_lock_not);
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textAntiLock.getLayoutParams();
                                        params.setMargins(0, 5, 0, 0);
                                        textAntiLock.setLayoutParams(params);
                                    } else if (stateValue.equals("1")) {
                                        textAntiLock.setText(R.string.indoor_lock);
                                        imageAntiLock.setImageResource(R.drawable.indoor_anti_lock);
                                    }
                                }
                                break;
                            case 5:
                                if (!"210".equals(deviceBean.getDeviceType()) && !"215".equals(deviceBean.getDeviceType())) {
                                    if (stateValue.equals("0")) {
                                        textOnLock.setText(R.string.not_lifted);
                                        imageOnLock.setImageResource(R.drawable.on_lock_not);
                                    } else if (stateValue.equals("1")) {
                                        textOnLock.setText(R.string.locked_up);
                                        imageOnLock.setImageResource(R.drawable.on_lock);
                                    }
                                }
                                break;
                            case 6:
                                if (stateValue.equals("0")) {
                                    textGatewayState.setText(R.string.gateway_interaction);
                                    imageGatewayState.setImageResource(R.drawable.phone_unlock_not);
                                } else if (stateValue.equals("1")) {
                                    textGatewayState.setText(R.string.gateway_interactive_open);
                                    imageGatewayState.setImageResource(R.drawable.phone_unlock);
                                }
                                break;
                            case 7:
                                if ("209".equals(deviceBean.getDeviceType()) || "212".equals(deviceBean.getDeviceType()) || "211".equals(deviceBean.getDeviceType()) || "213".equals(deviceBean.getDeviceType())) {
                                    break;
                                }
                                imageOnLock.setImageResource(R.drawable.outdoor_lock);
                                if (stateValue.equals("0")) {
                                    textOnLock.setText(R.string.outdoor_not_lifted);
                                } else if (stateValue.equals("1")) {
                                    textOnLock.setText(R.string.outdoor_lifted);
                                }
                                break;
                            case 8:
                                if ("209".equals(deviceBean.getDeviceType()) || "212".equals(deviceBean.getDeviceType()) || "211".equals(deviceBean.getDeviceType()) || "213".equals(deviceBean.getDeviceType())) {
                                    break;
                                }
                                if (stateValue.equals("0")) {
                                    textAntiLock.setText(R.string.indoor_not_locked);
                                    imageAntiLock.setImageResource(R.drawable.indoor_lock);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textAntiLock.getLayoutParams();
                                    params.setMargins(0, 5, 0, 0);
                                    textAntiLock.setLayoutParams(params);
                                } else if (stateValue.equals("1")) {
                                    textAntiLock.setText(R.string.indoor_lock);
                                    imageAntiLock.setImageResource(R.drawable.indoor_lock);
                                }
                                break;

                            case 11:
                                //门锁记录刷新通知
                                if (!notFront) {
                                    new QueryRecordListTask().execute();
                                }
                                break;

                            // Any positive number shows the door as open; 0 or a negative number
                            // shows it closed. A non-numeric value is logged and leaves the views
                            // unchanged.
                            case 13:
                                try {
                                    int doorValue = (Integer.parseInt(stateValue));
                                    if (doorValue > 0) {
                                        textOnline.setText(R.string.door_state_open);
                                        imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    } else {
                                        textOnline.setText(R.string.door_state_close);
                                        imageOnline.setImageResource(R.drawable.icon_door_state_close);
                                    }
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    break;
                // recrodType decides how a reply is read: 0 means normal records, 1 means alarm
                // records. The gateway answers in the order it was asked, so each reply is read
                // as the oldest query still waiting; a reply to no query of this page (another
                // screen's) is not read. A normal-record reply always chains an alarm query, so
                // the usual order is records first, then alarms.
                case "com.allevel.query.record.list.callback":
                    intent.getIntExtra("page", -1);
                    List<K1RecordInfo> list = (List<K1RecordInfo>) intent.getSerializableExtra("infos");
                    int recrodType = recrodTypes.isEmpty() ? -1 : recrodTypes.poll();
                    // Replaces the list and pads it to 30 entries; for example 12 records get 18
                    // nulls. The adapter is redrawn after the alarm query has been started.
                    if (recrodType == 0) {
                        infoList.clear();
                        infoList.addAll(list);
                        if (infoList.size() < 30) {
                            for (int i = infoList.size(); i < 30; i++) {
                                infoList.add(null);
                            }
                        }
                        new QueryAlarmListTask().execute();
                        adapter.notifyDataSetChanged();
                    } else if (recrodType == 1) {
                        // Scans in order and acts only on the first record whose state is 1, then
                        // leaves the loop. A state-1 record with a code outside 1 to 7 still ends
                        // the scan but shows nothing. Code 6 goes through lowPowerIsVisibility,
                        // every other handled code through isVisibility.
                        for (int k = 0; k < list.size(); k++) {
                            K1RecordInfo info = list.get(k);
                            if (info.getState() == 1) {
                                switch (info.getCode()) {
                                    case 1://密码错误报警事件
                                        isVisibility();
                                        textException.setText(R.string.tips_wifi_wrongpassword);
                                        break;
                                    case 2://指纹
                                        isVisibility();
                                        textException.setText(R.string.finger_error);
                                        break;
                                    case 3://暴力破坏
                                        isVisibility();
                                        textException.setText(R.string.violent_destruction);
                                        break;
                                    case 4://长时间开锁异常告警
                                        isVisibility();
                                        textException.setText(R.string.longtime_open_exception);
                                        break;
                                    case 5://钥匙异常报警事件
                                        isVisibility();
                                        textException.setText(R.string.key_exception);
                                        break;
                                    case 6:
                                        lowPowerIsVisibility();
                                        textException.setText(R.string.low_battery);
                                        break;
                                    case 7:
                                        isVisibility();
                                        textException.setText(R.string.anti_locking_unlock_alarm);
                                        break;
                                }
                                break;
                            }
                        }
                    }
                    break;

                // Only a reply for this lock replaces keysId and stores it under the same key
                // initView reads. A missing extra is stored as -1.
                case "com.allevel.unlock.key.id.callback":
                    //获取你的开门的id
                    intent.getStringExtra("userName");
                    byte[] puid = intent.getByteArrayExtra("uid");

                    if (Arrays.equals(puid, mDevice.getuId())) {
                        keysId = intent.getIntExtra("keysId", -1);
                        Log.d(TAG, "keysId: " + keysId);
                        BaseApplication.getApplication().putInt(Global.loginName + "_keysId_" + deviceBean.getDevicceSubId(), keysId);
                    }
                    break;

                // Removes the dots and reads the rest as one number. For example "5.0.1" becomes
                // 501, which is stored because it is at least 500, while "4.9" becomes 49 and is
                // ignored. A non-numeric string is logged.
                case "com.allevel.read.door.lock.information.callback":
                    //获取门锁的版本号信息
                    String lockVersion = intent.getStringExtra("value");
                    try {
                        lockVersion = lockVersion.replace(".", "");
                        int currentVersion = Integer.parseInt(lockVersion);
                        if (currentVersion >= 500) {
                            mDevice.setDeviceVersion(currentVersion);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Closes the page when any device deletion is reported; there is no uid check for
                // this action.
                case "com.allevel.delete.device.success.callback":
                    finish();
                    break;

                // Uses the same code-to-text mapping as the alarm records, plus code 8 for
                // locking_pose_alarm. Unknown codes are ignored.
                case "com.allevel.abnormal.alarm.push.callback":
                    int code = intent.getIntExtra("code", -1);
                    intent.getStringExtra("memberName");
                    byte[] alarmUid = intent.getByteArrayExtra("uid");
                    if (Arrays.equals(mDevice.getuId(), alarmUid)) {
                        switch (code) {
                            case 1://密码错误报警事件
                                isVisibility();
                                textException.setText(R.string.tips_wifi_wrongpassword);
                                break;

                            case 2://指纹
                                isVisibility();
                                textException.setText(R.string.finger_error);
                                break;

                            case 3://暴力破坏
                                isVisibility();
                                textException.setText(R.string.violent_destruction);
                                break;

                            case 4://长时间开锁异常告警
                                isVisibility();
                                textException.setText(R.string.longtime_open_exception);
                                break;

                            case 5://钥匙异常报警事件
                                isVisibility();
                                textException.setText(R.string.key_exception);
                                break;

                            case 6:
                                lowPowerIsVisibility();
                                textException.setText(R.string.low_battery);
                                break;

                            case 7:
                                isVisibility();
                                textException.setText(R.string.anti_locking_unlock_alarm);
                                break;

                            case 8:
                                isVisibility();
                                textException.setText(R.string.locking_pose_alarm);
                                break;
                        }
                    }
                    break;

                // The wait dialog from onClick is dismissed first, whatever the reply. State 35
                // shows the time-out text. Otherwise only type 2, the door angle, is handled.
                case "com.allevel.set.3d.callback":
                    int id = intent.getIntExtra("type", -1);
                    int num = intent.getIntExtra("state", -1);
                    int value = intent.getIntExtra("value", -1);

                    dismissWaitDialog();
                    if (num == 35) {
                        textOnline.setText(R.string.text_time_out);
                    } else {
                        switch (id) {
                            case 2:
                                // popupWindowDoorOpen must run before the next line, because it
                                // creates the doorOpenDescTv and doorOpenDescIv views written
                                // there.
                                popupWindowDoorOpen(textOnline);
                                doorOpenDescTv.setText(String.format(getString(R.string.lock_door_open_desc), value + ""));

                                // The value is sorted into bands: 0 is closed, then up to 10, 30,
                                // 50, 90, 120, 150 and 180 pick the matching image. For example,
                                // 45 shows door_open_50. Values below 0, including the -1 default,
                                // take the first open band; values above 180 leave the icon and
                                // text unchanged.
                                if (value == 0) {
                                    textOnline.setText(R.string.door_state_close);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_close);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_0);
                                } else if (value <= 10) {
                                    textOnline.setText(R.string.door_state_open);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_10);
                                } else if (value <= 30) {
                                    textOnline.setText(R.string.door_state_open);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_30);
                                } else if (value <= 50) {
                                    textOnline.setText(R.string.door_state_open);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_50);
                                } else if (value <= 90) {
                                    textOnline.setText(R.string.door_state_open);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_90);
                                } else if (value <= 120) {
                                    textOnline.setText(R.string.door_state_open);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_120);
                                } else if (value <= 150) {
                                    textOnline.setText(R.string.door_state_open);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_150);
                                } else if (value <= 180) {
                                    textOnline.setText(R.string.door_state_open);
                                    imageOnline.setImageResource(R.drawable.icon_door_state_open);
                                    doorOpenDescIv.setImageResource(R.drawable.door_open_180);
                                }

                                break;
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Swaps the lock area for the alarm panel: the wave turns to state_color, every ring, progress
     * and fade animator is stopped, and the rings, lock button and progress are hidden. The
     * details button opens AbnormalAlarmRecordActivity with request code 1, and a result of 100
     * from it is undone in onActivityResult.
     */
    private void isVisibility() {
        waterWavesView.setColor(getResources().getColor(R.color.state_color));
        if (anim != null) {
            anim.cancel();
        }
        if (anim2 != null) {
            anim2.cancel();
        }
        if (anim3 != null) {
            anim3.cancel();
        }
        if (anim4 != null) {
            anim4.cancel();
        }
        if (animator != null) {
            animator.cancel();
        }
        if (linearLock.getTag() != null) {
            ValueAnimator animator = (ValueAnimator) linearLock.getTag();
            animator.cancel();
        }
        if (progressTv.getTag() != null) {
            ValueAnimator animator = (ValueAnimator) progressTv.getTag();
            animator.cancel();
        }
        // clearAnimation only stops view Animations such as the lock ring's RotateAnimation; the
        // ObjectAnimators above need their own cancel.
        imageRing1.clearAnimation();
        imageRing2.clearAnimation();
        imageLcokRing.clearAnimation();
        progressTv.clearAnimation();
        imageRing1.setVisibility(View.INVISIBLE);
        imageRing2.setVisibility(View.INVISIBLE);
        imageRing3.setVisibility(View.INVISIBLE);
        linearLock.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
        exceptionLayout.setVisibility(View.VISIBLE);
        btnDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoorLockInformationActivity.this, AbnormalAlarmRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                intent.putExtras(bundle);
                intent.putExtra("uid", uid);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Reaches the same end state as isVisibility, with the cancels in a different order. It is
     * used for low-battery code 6.
     */
    private void lowPowerIsVisibility() {
        waterWavesView.setColor(getResources().getColor(R.color.state_color));
        if (animator != null) {
            animator.cancel();
        }
        if (anim != null) {
            anim.cancel();
        }
        if (anim2 != null) {
            anim2.cancel();
        }
        if (anim3 != null) {
            anim3.cancel();
        }
        if (anim4 != null) {
            anim4.cancel();
        }
        if (linearLock.getTag() != null) {
            ValueAnimator animator = (ValueAnimator) linearLock.getTag();
            animator.cancel();
        }
        if (progressTv.getTag() != null) {
            ValueAnimator animator = (ValueAnimator) progressTv.getTag();
            animator.cancel();
        }
        imageRing1.clearAnimation();
        imageRing2.clearAnimation();
        imageLcokRing.clearAnimation();
        progressTv.clearAnimation();
        imageRing1.setVisibility(View.INVISIBLE);
        imageRing2.setVisibility(View.INVISIBLE);
        imageRing3.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
        linearLock.setVisibility(View.INVISIBLE);
        exceptionLayout.setVisibility(View.VISIBLE);
        btnDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoorLockInformationActivity.this, AbnormalAlarmRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                intent.putExtras(bundle);
                intent.putExtra("uid", uid);
                startActivityForResult(intent, 1);
            }
        });
    }


    /**
     * Sends the key-id request for this lock and the logged-in user on a background thread. The
     * key-id broadcast carries the answer back into keysId.
     */
    class QueryKeysIdTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            if (uid != null) {
                BaseApplication.getSerial().getK1KeysId(uid, BaseActivity.getLoginInfo().getUserName());
            }
            return null;
        }

    }


    /**
     * Sends the channel list from initData for this lock. The status broadcast's stateMap carries
     * the channel values back.
     */
    class QueryDeviceStateTask extends AsyncTask<Object, Integer, Object> {
        List<Integer> stateList;

        public QueryDeviceStateTask(List<Integer> stateList) {
            this.stateList = stateList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object... params) {
            if (uid != null) {
                BaseApplication.getSerial().getK1DeviceStates(uid, stateList);
            }
            return null;
        }

    }

    /**
     * Requests the normal record list for this lock; with no uid it sends nothing and queues
     * nothing.
     */
    class QueryRecordListTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Queued on the background thread before the request goes out, only when a link is
            // there to send it. The receiver takes it on the main thread when the reply comes back.
            if (uid != null) {
                if (Global.group.size() > 0) {
                    recrodTypes.add(0);
                }
                // The same three attribute ids that set has3d choose the 3D variant of the
                // request.
                if (mDevice.getAtrrId() == Constants.K13D || mDevice.getAtrrId() == Constants.S53D || mDevice.getAtrrId() == Constants._6683D) {
                    BaseApplication.getSerial().getK1RecordListAnd3D(uid, 0, 1, 31, "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                } else {
                    BaseApplication.getSerial().getK1RecordList(uid, 0, 1, 31, "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                }
            }
            return null;
        }
    }


    /**
     * Before asking for alarm records, repairs a lost link. With an empty Global.group it
     * reconnects and sleeps 1 s on the background thread.
     */
    class QueryAlarmListTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            if (Global.group.size() < 1) {
                // Queries sent on the lost link get no reply.
                recrodTypes.clear();
                BaseApplication.getApplication().reConnect("");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Marks the coming reply as alarm records. Apart from this mark, the request differs
            // from QueryRecordListTask only in its second argument: 2 here, 0 there.
            if (uid != null) {
                // If the group is still empty after the wait, the request is sent without a queued
                // type, so its reply is not read.
                if (Global.group.size() > 0) {
                    recrodTypes.add(1);
                }
                if (mDevice.getAtrrId() == Constants.K13D || mDevice.getAtrrId() == Constants.S53D || mDevice.getAtrrId() == Constants._6683D) {
                    BaseApplication.getSerial().getK1RecordListAnd3D(uid, 2, 1, 31, "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                } else {
                    BaseApplication.getSerial().getK1RecordList(uid, 2, 1, 31, "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                }
            }
            return null;
        }
    }

    /**
     * Asks the lock's door module for its state. In the set.3d callback only type 2 replies are
     * acted on.
     */
    class QueryDevice3dStateTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            if (uid != null) {
                BaseApplication.getSerial().set3DModule(uid, 2, 1);
            }
            return null;
        }
    }


    /**
     * Follows the system Bluetooth adapter state. A missing extra gives 0, which matches none of
     * the STATE_ constants, so nothing happens.
     */
    private BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {

                case BluetoothAdapter.STATE_OFF:
                    Log.i(TAG, "blueState: STATE_OFF");
                    if (animator != null) {
                        animator.cancel();
                    }
                    // Only a fully shown percentage is faded out, and the lock button comes back
                    // only while the rings are visible, that is, while no alarm panel has replaced
                    // them.
                    if (progressTv.getAlpha() == 1) {
                        alphaAnim(progressTv, 1, 0, 500L);
                        if (imageRing1.getVisibility() == View.VISIBLE) {
                            linearLock.setAlpha(0);
                            linearLock.setVisibility(View.VISIBLE);
                            alphaAnim(linearLock, 0, 1, 1000L);
                        }
                    }
                    break;
                // Completes the enable() path of initData: the link starts here with goBack false
                // and reconnects are allowed again.
                case BluetoothAdapter.STATE_ON:
                    if (!TextUtils.isEmpty(bluetoothMac)) {
                        bleTools.startBLE(bluetoothMac, false);
                        needReconnect = true;
                    }
                    Log.i(TAG, "blueState: STATE_ON");
                    break;
                // needReconnect is cleared before close, so a bleClose that follows does not try
                // to reopen the link while the adapter is going down.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    needReconnect = false;
                    bleTools.close();
                    Log.i(TAG, "blueState: STATE_TURNING_OFF");
                    break;

                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i(TAG, "blueState: STATE_TURNING_ON");
                    break;
            }
        }
    };

    /**
     * App actions go through LocalBroadcastManager, while ACTION_STATE_CHANGED is a system
     * broadcast and needs the context registration. onDestroy unregisters both.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.k1lock.status.callback");
        intentFilter.addAction("com.allevel.k1lock.report.state.callback");
        intentFilter.addAction("com.allevel.query.record.list.callback");
        intentFilter.addAction("com.allevel.unlock.key.id.callback");
        intentFilter.addAction("com.allevel.read.door.lock.information.callback");
        intentFilter.addAction("com.allevel.delete.device.success.callback");
        intentFilter.addAction("com.allevel.abnormal.alarm.push.callback");
        intentFilter.addAction("com.allevel.abnormal.alarm.push.callback");
        intentFilter.addAction("com.allevel.set.3d.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, intentFilter);
        registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * The UI work is posted with runOnUiThread, so this callback can arrive on any thread. A
     * Device without a uid fetches its records over BLE, and the lock button becomes clickable
     * again.
     */
    @Override
    public void connected() {
        Log.d(TAG, "connected: ");
        if (mDevice.getuId() == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bleTools.getRecords();
                }
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                linearLock.setClickable(true);
            }
        });
    }

    @Override
    public void connecting() {

    }

    @Override
    public void scanning(BluetoothDevice device) {

    }

    /**
     * Swings the lock ring 26 degrees about its bottom-right corner and back: 3500 ms each way
     * plus a 10 ms offset, about 7 s in all. fillAfter keeps its final angle, which is back at 0.
     * It relies on anim and anim2 existing, which rotateanim in initView guarantees.
     */
    private void openDoorLockAnim() {

        RotateAnimation rotateAnimation = new RotateAnimation(0, 26, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3500);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setStartOffset(10);
        imageLcokRing.startAnimation(rotateAnimation);
        // At start, the swing gives way to the fast spin and the button is disabled so the user
        // cannot tap again. At end, the spin is stopped and the swing resumes from the saved
        // angle.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                anim.cancel();
                imageRing1.clearAnimation();
                anim2.cancel();
                imageRing2.clearAnimation();
                reveAnim();
                linearLock.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim3.cancel();
                imageRing1.clearAnimation();
                anim4.cancel();
                imageRing2.clearAnimation();
                rotateanim();
                linearLock.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Handles the lock's unlock result. Code 15 posts setLockTime after 250 ms, and
     * setLockTimeStatus retries the open on success. Code 4 reports that gateway interaction is
     * open, and code 0 plays the open animation. Other codes are only logged.
     */
    @Override
    public void openK1(final int code) {
        Log.d(TAG, "openK1: " + code);
        // Any result from the lock resets the failure count, so the next failed wait shows
        // ble_doorlock_connect again.
        count = 0;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 15) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleTools.setLockTime();
                        }
                    }, 250);
                } else if (code == 4) {
                    BaseApplication.showShortToast(R.string.gateway_interactive_is_open);
                } else if (code == 0) {
                    openDoorLockAnim();
                }
            }
        });
    }

    @Override
    public void readSn(String sn) {

    }

    @Override
    public void readMac(String mac) {

    }

    /**
     * Converts BLE records into the n_life record type used by the adapter. The list update and
     * the adapter notification are posted to the UI thread.
     */
    @Override
    public void getRecord(int index, final List<cn.quarirel.ble.K1RecordInfo> list) {
        // index is only logged; the whole list replaces infoList on each call.
        Log.d(TAG, "getRecord: " + index);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        com.valletix.n_life.info.K1RecordInfo tempInfo;
        infoList.clear();
        for (cn.quarirel.ble.K1RecordInfo tempK1Info : list) {
            tempInfo = new com.valletix.n_life.info.K1RecordInfo();
            tempInfo.setId(tempK1Info.getId());
            tempInfo.setState(tempK1Info.getState());
            tempInfo.setMemberName(tempK1Info.getMemberName());
            tempInfo.setCode(tempK1Info.getCode());
            tempInfo.setDateTime(tempK1Info.getDateTime());
            tempInfo.setType(tempK1Info.getType());
            infoList.add(tempInfo);

        }
        // 记录不足30条时用null补齐
        if (infoList.size() < 30) {
            for (int i = infoList.size(); i < 30; i++) {
                infoList.add(null);
            }
        }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bleRssi(int rssi) {
        Log.d(TAG, "bleRssi: " + rssi);
    }

    /**
     * Reconnects after every close while needReconnect is true; onBackPressed, onDestroy and
     * STATE_TURNING_OFF end the loop by clearing it.
     */
    @Override
    public void bleClose(String address, boolean goBack) {
        Log.d(TAG, "bleClose ");
        if (needReconnect && !TextUtils.isEmpty(bluetoothMac)) {
            if (bleTools != null) {
                bleTools.startBLE(bluetoothMac, goBack);
            }
        }

    }

    /**
     * Second half of the code 15 chain from openK1. A 0 result retries the open 250 ms later; any
     * other code only logs, and the attempt ends there.
     */
    @Override
    public void setLockTimeStatus(int code) {
        Log.d(TAG, "setLockTimeStatus: " + code);
        if (code == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleTools.openK1(keysId, null);
                }
            }, 250);
        }
    }

    @Override
    public void setSn(int resoult) {

    }

    @Override
    public void disableBT() {
        adpter.isEnabled();
    }

    /**
     * Closes the BLE link whatever postState says.
     */
    @Override
    public void resetBle(int postState) {
        if (bleTools != null) {
            bleTools.close();
        }
    }


    /**
     * stopLink runs first, so pending posts and reconnects stop before both receivers are
     * unregistered and the page goes away.
     */
    @Override
    protected void onDestroy() {
        stopLink();
        if (animator != null) {
            animator.cancel();
        }

        if (mBluetoothStateReceiver != null) {
            unregisterReceiver(mBluetoothStateReceiver);
        }
        if (stateReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        super.onDestroy();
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
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_lock_information;
    }

    /**
     * Stops the link and every running animation before leaving. animator is set to null so that
     * no later cancel reaches the finished counter.
     */
    @Override
    public void onBackPressed() {
        stopLink();
        if (imageRing1 != null) {
            imageRing1.clearAnimation();
        }
        if (imageRing2 != null) {
            imageRing2.clearAnimation();
        }
        if (imageLcokRing != null) {
            imageLcokRing.clearAnimation();
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onBackPressed();
    }

    /**
     * Shared teardown for onBackPressed and onDestroy. needReconnect is cleared before close so
     * bleClose does not reopen the link. Removing all handler callbacks drops any pending openK1
     * or setLockTime post.
     */
    private void stopLink() {
        needReconnect = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bleTools != null) {
            bleTools.close();
        }
        if (anim != null) {
            anim.cancel();
        }
        if (anim2 != null) {
            anim2.cancel();
        }
        if (anim3 != null) {
            anim3.cancel();
        }
        if (anim4 != null) {
            anim4.cancel();
        }
    }
}
